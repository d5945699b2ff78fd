/*
 * Shows the details of a paid order and lets the user close the purchase flow or phone customer
 * service. initData2 registers the screen with ActivityCollector, reads "order_id" from the
 * launching intent, shows the loading state and calls getData, which sends user_id and order_id
 * through RequestUtils.orderDetail. A response with code 200 is wrapped in a Message with what 1
 * and posted to the handler. The handler then fills the address, goods list, amounts, order info
 * and rider info, and attaches the click handlers for the note and customer-service rows. Any
 * other code shows a toast and the empty state, and a failed request shows the error state.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.adapter.StayPayDetailAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.StayPayDetailBean;
import conn.com.diglog.MyAlertDialog;
import conn.com.request.RequestUtils;
import conn.com.tool.ActivityCollector;
import conn.com.tool.DensityUtils;
import conn.com.tool.DiglogUtils;
import conn.com.tool.SnackBarUtils;
import conn.com.tool.ToastUtils;
import conn.com.widgt.MultipleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 支付成功activity
 */

public class OrderPaySuccessActivity extends BaseActivity {

    /**
     * Each field below is assigned by OrderPaySuccessActivity_ViewBinding from the id in its
     * annotation. It is null before binding and after unbind.
     */
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.multipleLayout)
    MultipleLayout multipleLayout;
    @BindView(R.id.llKeFu)
    LinearLayout llKeFu;
    @BindView(R.id.tvDetailAddress)
    TextView tvDetailAddress;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.recyViewGoods)
    RecyclerView recyViewGoods;
    @BindView(R.id.tvShangpinMoney)
    TextView tvShangpinMoney;
    @BindView(R.id.tvPeiSongMoney)
    TextView tvPeiSongMoney;
    @BindView(R.id.tvYingFuMoney)
    TextView tvYingFuMoney;
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    /**
     * Bound to R.id.ivUserAvatar even though the field name differs. It holds the rider's head
     * image.
     */
    @BindView(R.id.ivUserAvatar)
    CircleImageView ivUserAvatarIcon;
    @BindView(R.id.tvGeName)
    TextView tvGeName;
    @BindView(R.id.rlBeiZhu)
    RelativeLayout rlBeiZhu;
    @BindView(R.id.tvBeiZhu)
    TextView tvBeiZhu;
    /**
     * Made visible by the handler on each successful load, just before the paid amount is written
     * into tvRealMoneyMoney.
     */
    @BindView(R.id.rlRealMoney)
    RelativeLayout rlRealMoney;
    @BindView(R.id.tvRealMoneyMoney)
    TextView tvRealMoneyMoney;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The views are used here, so the bindings must already be in place. userId is stored in the
     * field before getData runs.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {


        // Registering the screen lets the tvSubmit handler's finishAll close it together with
        // every other activity registered the same way.
        ActivityCollector.addActivity(OrderPaySuccessActivity.this);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCollector.finishAll();
            }
        });


        userId = getUserId_2();

        // If the extra is absent, order_id is null, and HashMap accepts that null as the
        // "order_id" value.
        String order_id = getIntent().getStringExtra("order_id");
        // The loading state lasts until onNext or onError switches the layout.
        multipleLayout.showLoading();
        getData(userId, order_id);
    }

    private void getData(String userId, String order_id) {
        // A new map is made on every call and replaces the requestParams field, so earlier
        // parameters never leak into a later request.
        requestParams = new HashMap<String, String>();
        requestParams.put("user_id", userId);
        requestParams.put("order_id", order_id);
        RequestUtils.orderDetail(requestParams, new Observer<StayPayDetailBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayDetailBean obj) {
                // The content state is set before the code is checked, so a non-200 response
                // briefly switches to content and then to empty.
                multipleLayout.showContent();
                if (obj.getCode() == 200) {

                    // Message.obtain takes a pooled message. what 1 is the only value the handler
                    // acts on, and obj carries the whole bean.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = obj;
                    handler.sendMessage(message);

                } else {
                    ToastUtils.showRoundRectToast(obj.getMsg());
                    multipleLayout.showEmpty();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                multipleLayout.showError();
                // The text is the data_error string followed by the exception message. A null
                // message is appended as the literal "null".
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    public void onBackPressed() {
        // Back press goes through BaseActivity's scrollToFinishActivity rather than the default
        // finish.
        scrollToFinishActivity();
    }

    /**
     * This is only called from the permission callback's onGranted, so CALL_PHONE is held when
     * ACTION_CALL starts. phoneStr is appended unchanged after "tel:".
     */
    private void showKeFuDiglog(final String phoneStr) {
        final MyAlertDialog diglog = DiglogUtils.diglogInstance(context, "是否联系客服？");
        diglog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();//创建打电话的意图
                intent.setAction(Intent.ACTION_CALL);//设置打电话的动作
                intent.setData(Uri.parse("tel:" + phoneStr));//设置打电话的数据
                startActivity(intent);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        diglog.show();
    }

    /**
     * Read-only dialog that shows the buyer's message as its content, with the 确定 button placed in
     * the negative slot.
     */
    private void showbeiZhuDiglog(final String buyerMessage) {
        MyAlertDialog diglog = DiglogUtils.diglogsetTitle(context, "订单备注", buyerMessage);
        diglog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        diglog.show();
    }

    /**
     * Created without a Looper argument, so it is tied to the looper of the thread that builds the
     * activity. Its case 1 turns the order bean into screen content.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:

                    // The cast matches what onNext posts with what 1.
                    StayPayDetailBean stayPayDetailBean = (StayPayDetailBean) msg.obj;

                    // getData() and getAddress() are dereferenced without null checks, so the
                    // response must include both.
                    StayPayDetailBean.StayPayDetailAddressInfo address = stayPayDetailBean.getData().getAddress();
                    final String addresss = address.getAddress();//详细地址
                    final String big_addr = address.getBig_addr();//大概地址
                    final String consignee = address.getConsignee();//客户名字
                    final String mobile = address.getMobile();//客户电话

                    // The two parts are joined with no separator, e.g. "Area A" + "Road 1" shows
                    // as "Area ARoad 1".
                    tvDetailAddress.setText(big_addr + addresss);
                    // Name and phone are separated by two spaces.
                    tvName.setText(consignee + "  " + mobile);

                    List<StayPayDetailBean.StayPayDetailGoodsInfo> goodsListData = stayPayDetailBean.getData().getGoods();
                    StayPayDetailAdapter orderGoodsAdapter = new StayPayDetailAdapter(context, goodsListData);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;//禁止滑动进行嵌套
                        }
                    };
                    // The non-scrolling layout manager plus disabled nested scrolling make the
                    // list lay out every item, leaving scrolling to the enclosing layout.
                    recyViewGoods.setLayoutManager(layoutManager);
                    recyViewGoods.setAdapter(orderGoodsAdapter);
                    recyViewGoods.setNestedScrollingEnabled(false);

                    //获取底部金额

                    final String goods_money = stayPayDetailBean.getData().getGoods_money();//商品总额
                    // The amounts are strings from the server and are shown with "¥" prepended,
                    // with no formatting, e.g. "12.50" becomes "¥12.50".
                    final String post_money = stayPayDetailBean.getData().getPost_money();//配送费
                    final String payable_money = stayPayDetailBean.getData().getPayable_money();//应付金额
                    final String payment_money = stayPayDetailBean.getData().getPayment_money();//实付金额

                    final String buyerMessage = stayPayDetailBean.getData().getBuyer_message();//买家留言
                    final String order_sn = stayPayDetailBean.getData().getOrder_sn();//订单号
                    final String date_added = stayPayDetailBean.getData().getDate_added();//下单时间
                    final String pay_type = stayPayDetailBean.getData().getPay_type();//支付方式
                    // date_added is converted by DensityUtils.formatTime before display.
                    final String orderTime = DensityUtils.formatTime(date_added);
                    //骑手信息
                    final String rider_name = stayPayDetailBean.getData().getRider_name();//骑手名字
                    final String rider_headimg = stayPayDetailBean.getData().getRider_headimg();//骑手头像
                    final String rider_phone = stayPayDetailBean.getData().getRider_phone();//骑手电话

                    // Rider avatar and name are set only when rider_name is non-empty. Otherwise
                    // both views keep their layout defaults, and rider_headimg is not checked on
                    // its own.
                    if (!TextUtils.isEmpty(rider_name)) {
                        Glide.with(context).load(rider_headimg).into(ivUserAvatarIcon);
                        tvGeName.setText(rider_name);
                    }


                    tvShangpinMoney.setText("¥" + goods_money);
                    tvPeiSongMoney.setText("¥" + post_money);

                    tvYingFuMoney.setText("¥" + payable_money);

                    // The paid-amount row is made visible on every successful load.
                    rlRealMoney.setVisibility(View.VISIBLE);
                    tvRealMoneyMoney.setText("¥" + payment_money);

                    tvOrderSn.setText(order_sn);
                    tvOrderTime.setText(orderTime);
                    tvPayType.setText(pay_type);
                    // The note text is shown even when empty, but a tap on the row opens the
                    // dialog only when there is text.
                    tvBeiZhu.setText(buyerMessage);
                    rlBeiZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(buyerMessage)) {
                                showbeiZhuDiglog(buyerMessage);
                            }
                        }
                    });
                    // The number is captured when the data loads. Each tap on the customer-service
                    // row requests CALL_PHONE again before the confirm dialog appears.
                    final String customer_service = stayPayDetailBean.getData().getCustomer_service();//客服号码
                    llKeFu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions("android.permission.CALL_PHONE").build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    showKeFuDiglog(customer_service);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    // The denied list prints in List.toString form, e.g.
                                    // "[android.permission.CALL_PHONE]", followed by the
                                    // perssion_no_toast string.
                                    SnackBarUtils.showSnackBar(OrderPaySuccessActivity.this, permissions.toString() + getString(R.string.perssion_no_toast));

                                }
                            });
                        }
                    });

                    break;
                // Any other what value is ignored.
                default:
                    break;
            }
        }
    };
    public static final String action = "jasodfghghgkjhn";
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Set in initData2 before getData uses it.
     */
    String userId;
    /**
     * Replaced with a new map on every getData call.
     */
    Map<String, String> requestParams;
}
