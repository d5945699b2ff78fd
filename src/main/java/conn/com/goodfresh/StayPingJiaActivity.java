/*
 * Shows the detail page of one order and offers review, repeat purchase, per-item refund, and
 * phone calls to the rider or to support. initData2 reads order_id and store_id from the intent,
 * shows the loading state and calls getData. getData sends the server reply to handler as message
 * 1, and handleMessage fills the views and attaches the click listeners from that reply. A repeat
 * purchase posts to the repeatBuy endpoint from a worker thread, then opens the shopping cart with
 * the parsed reply. The fields userId, storeId and orderId hold what initData2 read, and the
 * request methods use them from there.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.Manifest;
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
import com.google.gson.Gson;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.adapter.StayPingJiaDetailAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.ShopCardBean;
import conn.com.bean.StayPayDetailBean;
import conn.com.diglog.MyAlertDialog;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.ActivityCollector;
import conn.com.tool.DensityUtils;
import conn.com.tool.DiglogUtils;
import conn.com.tool.SnackBarUtils;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.MultipleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 待评价
 */

public class StayPingJiaActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.multipleLayout)
    MultipleLayout multipleLayout;
    @BindView(R.id.tvDetailAddress)//地址
            TextView tvDetailAddress;
    @BindView(R.id.tvName)
            TextView tvName;
    ;
    @BindView(R.id.recyViewGoods)
    RecyclerView recyViewGoods;
    @BindView(R.id.tvShangpinMoney)
    TextView tvShangpinMoney;
    @BindView(R.id.tvPeiSongMoney)
    TextView tvPeiSongMoney;
    @BindView(R.id.tvYingFuMoney)
    TextView tvYingFuMoney;
    @BindView(R.id.rlRealMoney)//实付
            RelativeLayout rlRealMoney;
    @BindView(R.id.tvRealMoneyMoney)
    TextView tvRealMoneyMoney;
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.rlBeiZhu)
    RelativeLayout rlBeiZhu;
    @BindView(R.id.tvBeiZhu)
    TextView tvBeiZhu;
    @BindView(R.id.tvGeName)
    TextView tvGeName;//个人信息
    /**
     * Reassigned with a new map on every getData call. repeatBuy builds its own local map and does
     * not touch this one.
     */
    Map<String, String> requestParams;
    @BindView(R.id.rlCallPhone)
    RelativeLayout rlCallPhone;
    @BindView(R.id.ivUserAvatar)
    CircleImageView ivUserAvatarIcon;
    @BindView(R.id.tvCallPhone)
    TextView tvCallPhone;
    @BindView(R.id.tvPingJia)
    TextView tvPingJia;
    @BindView(R.id.tvBuy)
    TextView tvBuy;


    /**
     * One client per activity instance, shared by every repeat-purchase request.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Set in initData2 from getUserId_2 and sent as user_id by both getData and repeatBuy.
     */
    String userId;
    @BindView(R.id.tvYouHuiMoney)
    TextView tvYouHuiMoney;
    @BindView(R.id.rlYouHuiQuan)
    RelativeLayout rlYouHuiQuan;
    @BindView(R.id.llKeFu)
    LinearLayout llKeFu;
    /**
     * The store_id intent extra, which repeatBuy sends only when it is non-empty.
     */
    String storeId;
    /**
     * The order_id intent extra, used only for the detail request. The handler's buttons use the
     * order id read from the reply's address block instead.
     */
    String orderId;

    /**
     * Back presses go through scrollToFinishActivity, while the tvCallBack arrow calls finish
     * directly.
     */
    @Override
    public void onBackPressed() {
        scrollToFinishActivity();
    }

    /**
     * Created with the no-argument constructor on the activity's main thread, so handleMessage
     * runs on that looper and may touch views. Only what 1 is handled; any other message is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the bean getData sent after checking code 200. getData() and
                    // getAddress() are used without a null check.
                    StayPayDetailBean stayPayDetailBean = (StayPayDetailBean) msg.obj;
                    StayPayDetailBean.StayPayDetailAddressInfo address = stayPayDetailBean.getData().getAddress();
                    String detailAddress = address.getAddress();//详细地址
                    String big_addr = address.getBig_addr();//大地址
                    String consignee = address.getConsignee();//收货人
                    String mobile = address.getMobile();//收货人手机号
                    // This local shadows the orderId field, so refund, repeat purchase and review
                    // all send the order_id from the reply's address block, not the intent extra.
                    String orderId = address.getOrder_id();
                    tvDetailAddress.setText(big_addr + detailAddress);
                    // Name and mobile are joined by two spaces, e.g. "A" and "123" show as "A
                    // 123". The address line above is big_addr directly followed by detailAddress
                    // with no separator.
                    tvName.setText(consignee + "  " + mobile);
                    //商品
                    final List<StayPayDetailBean.StayPayDetailGoodsInfo> goods = stayPayDetailBean.getData().getGoods();
                    StayPingJiaDetailAdapter stayPayDetailGoodsAdapter = new StayPingJiaDetailAdapter(context, goods);
                    // Vertical scrolling is disabled in the layout manager and nested scrolling is
                    // turned off below, so the list lays out all goods and never scrolls on its
                    // own.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                        @Override
                        public boolean canScrollVertically() {//设置recyclerview不能滑动
                            return false;
                        }
                    };
                    recyViewGoods.setLayoutManager(linearLayoutManager);
                    recyViewGoods.setAdapter(stayPayDetailGoodsAdapter);
                    recyViewGoods.setNestedScrollingEnabled(false);//设置recyclerview不能滑动

                    // position indexes the same goods list the adapter was built with. Each row's
                    // refund therefore opens ApplyTuiKuanActivity with that row's goods_id and
                    // number plus the order id.
                    stayPayDetailGoodsAdapter.setOnItemTuiKuanListener(new StayPingJiaDetailAdapter.OnItemTuiKuanListener() {
                        @Override
                        public void onItemTuiKuanClick(View view, int position) {
                            String goods_id = goods.get(position).getGoods_id();
                            String number = goods.get(position).getNumber();
                            Intent intent = new Intent(context, ApplyTuiKuanActivity.class);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("goods_id", goods_id);
                            intent.putExtra("number", number);
                            startActivity(intent);
                        }
                    });
                    //金额信息
                    String goods_money = stayPayDetailBean.getData().getGoods_money();
                    String post_money = stayPayDetailBean.getData().getPost_money();
                    String payable_money = stayPayDetailBean.getData().getPayable_money();
                    String payment_money = stayPayDetailBean.getData().getPayment_money();
                    String discount_money = stayPayDetailBean.getData().getDiscount_money();
                    String buyer_message = stayPayDetailBean.getData().getBuyer_message();
                    //订单信息
                    String order_sn = stayPayDetailBean.getData().getOrder_sn();
                    String date_added = stayPayDetailBean.getData().getDate_added();
                    String pay_type = stayPayDetailBean.getData().getPay_type();
                    // date_added is shown only after formatting by DensityUtils.formatTime, never
                    // raw.
                    String orderTime = DensityUtils.formatTime(date_added);
                    //配送信息
                    String rider_name = stayPayDetailBean.getData().getRider_name();
                    String rider_headimg = stayPayDetailBean.getData().getRider_headimg();
                    final String rider_phone = stayPayDetailBean.getData().getRider_phone();
                    // Avatar and name are filled only when rider_name is non-empty. Otherwise
                    // those views keep what the layout gives them, and rider_headimg is ignored
                    // even if set.
                    if (!TextUtils.isEmpty(rider_name)) {
                        Glide.with(context).load(rider_headimg).into(ivUserAvatarIcon);
                        tvGeName.setText(rider_name);
                    }
                    //有优惠金额显示
                    if (!TextUtils.isEmpty(discount_money)) {
                        rlYouHuiQuan.setVisibility(View.VISIBLE);
                        tvYouHuiMoney.setText("¥" + discount_money);
                    }
                    // Amounts are shown as received with a "¥" prefix, with no parsing or
                    // rounding. A null value shows as "¥null" through string concatenation.
                    tvShangpinMoney.setText("¥" + goods_money);//商品金额
                    tvPeiSongMoney.setText("¥" + post_money);//配送金额
                    tvYingFuMoney.setText("¥" + payable_money);//应付金额
                    // The real-payment row is forced visible on every successful load, whatever
                    // payment_money holds.
                    rlRealMoney.setVisibility(View.VISIBLE);//显示实付
                    tvRealMoneyMoney.setText("¥" + payment_money);//实付
                    tvOrderSn.setText(order_sn);//订单编号
                    tvOrderTime.setText(orderTime);//下单时间,格式化
                    tvPayType.setText(pay_type);//支付方式

                    // The note text is set even when empty, but tapping rlBeiZhu opens the dialog
                    // only when buyer_message is non-empty.
                    tvBeiZhu.setText(buyer_message);//备注
                    rlBeiZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(buyer_message)) {
                                showbeiZhuDiglog(buyer_message);
                            }
                        }
                    });
                    //再次购买
                    tvBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cloudProgressDialog.show();
                            repeatBuy(orderId);
                        }
                    });
                    //评价
                    tvPingJia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, StayAddPingJiaActivity.class);
                            intent.putExtra("order_id", orderId);
                            startActivity(intent);
                        }
                    });
                    //拨打电话
                    tvCallPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Acp.getInstance(context).
                                    request(new AcpOptions.
                                                    Builder().
                                                    setPermissions(Manifest.permission.CALL_PHONE).
                                                    build(),
                                            new AcpListener() {
                                                @Override
                                                public void onGranted() {
                                                    showCallDiglog(rider_phone);
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions) {
                                                    SnackBarUtils.showSnackBar(StayPingJiaActivity.this, permissions.toString() +
                                                            getString(R.string.perssion_no_toast));
                                                }
                                            });
                        }
                    });
                    //联系客服
                    String customer_service = stayPayDetailBean.getData().getCustomer_service();
                    llKeFu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Acp.getInstance(context).
                                    request(new AcpOptions.
                                                    Builder().
                                                    setPermissions(Manifest.permission.CALL_PHONE).
                                                    build(),
                                            new AcpListener() {
                                                @Override
                                                public void onGranted() {
                                                    showKeFuDiglog(customer_service);
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions) {
                                                    SnackBarUtils.showSnackBar(StayPingJiaActivity.this, permissions.toString() +
                                                            getString(R.string.perssion_no_toast));

                                                }
                                            });
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 请求数据
     *
     * @param userId
     * @param orderId
     */
    private void getData(String userId, String orderId) {
        // Sends user_id and order_id to RequestUtils.orderDetail and drives multipleLayout from
        // the Observer. A code-200 reply goes to the handler; any other code shows the server's
        // msg and the empty state; an error shows the error state with the exception message.
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("order_id", orderId);
        RequestUtils.orderDetail(requestParams, new Observer<StayPayDetailBean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull StayPayDetailBean stayPayDetailBean) {
                // showContent runs before the code check, so a non-200 reply switches to content
                // and then at once to the empty state.
                multipleLayout.showContent();
                if (stayPayDetailBean.getCode() == 200) {
                    // The bean is handed to handler as what 1 instead of being rendered here, so
                    // the view work happens in handleMessage on the main looper whichever thread
                    // onNext runs on.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = stayPayDetailBean;
                    handler.sendMessage(message);
                } else {
                    //请求数据失败
                    ToastUtils.showRoundRectToast(stayPayDetailBean.getMsg());
                    multipleLayout.showEmpty();
                }

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                multipleLayout.showError();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 再次购买
     */
    private void repeatBuy(String orderId) {
        // The request map is a fresh local, so each call sends its own values. user_id and
        // order_id are always sent, and store_id only when storeId is non-empty.
        final Map<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        if (!TextUtils.isEmpty(storeId)) {
            requestParams.put("store_id", storeId);
        }
        requestParams.put("order_id", orderId);
        String RequestUrl = HttpUrlTool.BASE_URL + HttpUrlTool.repeatBuy;
        // The post starts from a new thread, and every outcome is handed back with runOnUiThread,
        // since the callback may run off the main thread while dialogs, toasts and startActivity
        // need it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, RequestUrl, requestParams, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cloudProgressDialog.dismiss();
                                ToastUtils.showRoundRectToast(getString(R.string.loading_error));
                            }
                        });

                    }

                    @Override

                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once into result, which is then both checked and
                        // parsed, since an OkHttp response body can be consumed only once.
                        final String result = response.body().string();
                        // Every outcome dismisses cloudProgressDialog. Non-JSON text or a JSON
                        // error shows data_error. A code other than 200 shows the server's msg.
                        // Code 200 parses the whole reply into ShopCardBean and opens
                        // ShopCartActivity with it under "shopCardBean". A network failure,
                        // handled above, shows loading_error.
                        if (Util.isJson(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // getInt and getString throw JSONException when code or msg is
                                // absent, which lands in the catch below.
                                final int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                if (code == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            Gson gson = new Gson();
                                            ShopCardBean cardBean = gson.fromJson(result, ShopCardBean.class);
                                            Intent intent = new Intent(context, ShopCartActivity.class);
                                            intent.putExtra("shopCardBean", cardBean);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cloudProgressDialog.dismiss();
                                        ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                    }
                                });
                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cloudProgressDialog.dismiss();
                                    ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                }
                            });

                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 弹出框(拨打电话)
     *
     * @param phone
     */
    private void showCallDiglog(final String phone) {
        // The positive button dials phone with ACTION_CALL and a "tel:" URI, e.g. "123" becomes
        // tel:123. The negative button's handler is empty.
        MyAlertDialog myAlertDialog = DiglogUtils.diglogInstance(context, "是否拨打电话？");
        myAlertDialog.setPositiveButton("拨打电话", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }
        );
        myAlertDialog.show();
    }

    /**
     * 弹出框(联系客服)
     *
     * @param phone
     */
    private void showKeFuDiglog(final String phone) {
        // Works like showCallDiglog and differs only in the prompt and button text. phone here is
        // the customer_service value from the reply.
        MyAlertDialog myAlertDialog = DiglogUtils.diglogInstance(context, "是否联系客服？");
        myAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }
        );
        myAlertDialog.show();
    }

    /**
     * 弹出框(备注)
     *
     * @param remark
     */
    private void showbeiZhuDiglog(final String remark) {
        // Shows remark in a titled dialog whose only button has an empty handler.
        DiglogUtils.diglogsetTitle(context, "订单备注", remark).
                setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The order matters here. orderId and userId must be set before getData uses them, and
        // showLoading comes before the request so that the reply can replace it.
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderId = getIntent().getStringExtra("order_id");
        storeId = getIntent().getStringExtra("store_id");
        userId = getUserId_2();
        multipleLayout.showLoading();
        getData(userId, orderId);
        // Registers this activity with ActivityCollector after the detail request has been
        // started.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_ping_jia;
    }
}
