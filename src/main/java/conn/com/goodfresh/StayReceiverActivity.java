/*
 * Shows the details of one order, and lets the user cancel it, call the rider or customer service,
 * or start NavigationLocationActivity with the rider and user coordinates. initData2 reads the
 * order id and status code from the launching intent, sets which action views show for that
 * status, and asks getData for the order detail. A successful reply travels to the handler as a
 * Message; the handler fills every view and attaches the click listeners that need values from
 * that reply. cancelOrder posts from a worker thread and returns to the UI thread for every
 * outcome. On success it broadcasts the action constant and closes the screen.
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
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.adapter.StayPayDetailAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.StayPayDetailBean;
import conn.com.diglog.MyAlertDialog;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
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
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class StayReceiverActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.multipleLayout)
    MultipleLayout multipleLayout;
    @BindView(R.id.llKeFu)
    LinearLayout llKeFu;
    @BindView(R.id.tvCancelOrder)
    TextView tvCancelOrder;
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
    @BindView(R.id.rlCallPhone)
    RelativeLayout rlCallPhone;
    @BindView(R.id.ivUserAvatar)
    CircleImageView ivUserAvatarIcon;
    @BindView(R.id.tvGeName)
    TextView tvGeName;
    @BindView(R.id.tvCallPhone)
    TextView tvCallPhone;
    @BindView(R.id.rlYouHuiQuan)
    RelativeLayout rlYouHuiQuan;
    @BindView(R.id.tvYouHuiMoney)
    TextView tvYouHuiMoney;
    @BindView(R.id.rlRealMoney)
    RelativeLayout rlRealMoney;
    @BindView(R.id.tvRealMoneyMoney)
    TextView tvRealMoneyMoney;
    @BindView(R.id.rlBeiZhu)
    RelativeLayout rlBeiZhu;
    @BindView(R.id.tvBeiZhu)
    TextView tvBeiZhu;
    @BindView(R.id.rllYueYueTime)
    RelativeLayout rllYueYueTime;
    @BindView(R.id.tvYuYueTime)
    TextView tvYuYueTime;

    /**
     * Receives the order detail from getData. Only what == 1 is handled, and obj must then be a
     * StayPayDetailBean. The handler is built as a field while the activity is constructed, so its
     * messages run on the main thread, where the view updates below must happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final StayPayDetailBean stayPayDetailBean = (StayPayDetailBean) msg.obj;
                    // Precondition: the reply's data and its address object must both be present,
                    // because their getters are called here before any view is filled.
                    final StayPayDetailBean.StayPayDetailAddressInfo address = stayPayDetailBean.getData().getAddress();
                    String address1 = address.getAddress();
                    String big_addr = address.getBig_addr();
                    String consignee = address.getConsignee();
                    final String mobile = address.getMobile();

                    // The two address parts are joined with no separator; for example, "District "
                    // and "No. 5 Road" give "District No. 5 Road". Any spacing has to come from
                    // the server values.
                    tvDetailAddress.setText(big_addr + address1);
                    // Consignee and mobile share one line, with two spaces between them; for
                    // example, "Name  123456".
                    tvName.setText(consignee + "  " + mobile);

                    List<StayPayDetailBean.StayPayDetailGoodsInfo> goods = stayPayDetailBean.getData().getGoods();
                    StayPayDetailAdapter adapter = new StayPayDetailAdapter(context, goods);
                    // Vertical scrolling is turned off so the goods list does not scroll on its
                    // own. Together with disabling nested scrolling below, this leaves drag
                    // gestures to the enclosing views.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    recyViewGoods.setLayoutManager(layoutManager);
                    recyViewGoods.setAdapter(adapter);
                    recyViewGoods.setNestedScrollingEnabled(false);

                    //商品总金额
                    final String goods_money = stayPayDetailBean.getData().getGoods_money();
                    //配送费
                    String post_money = stayPayDetailBean.getData().getPost_money();
                    //应付金额
                    String payable_money = stayPayDetailBean.getData().getPayable_money();
                    //实付金额
                    String payment_money = stayPayDetailBean.getData().getPayment_money();
                    String discount_money = stayPayDetailBean.getData().getDiscount_money();
                    final String buyerMessage = stayPayDetailBean.getData().getBuyer_message();
                    String order_sn = stayPayDetailBean.getData().getOrder_sn();
                    String date_added = stayPayDetailBean.getData().getDate_added();
                    String pay_type = stayPayDetailBean.getData().getPay_type();

                    // The raw date_added value is never shown; only the text from
                    // DensityUtils.formatTime reaches the view.
                    String orderTime = DensityUtils.formatTime(date_added);

                    String rider_name = stayPayDetailBean.getData().getRider_name();
                    String rider_headimg = stayPayDetailBean.getData().getRider_headimg();

                    String post_time = stayPayDetailBean.getData().getPost_time();
                    // This code only ever switches the appointment, coupon and paid-amount rows to
                    // visible and never hides them. When a value is empty, the row keeps whatever
                    // visibility the layout gives it.
                    if (!TextUtils.isEmpty(post_time)) {
                        rllYueYueTime.setVisibility(View.VISIBLE);
                        tvYuYueTime.setText(post_time);
                    }

                    //设置优惠券以及优惠券金额
                    if (!TextUtils.isEmpty(discount_money)) {
                        rlYouHuiQuan.setVisibility(View.VISIBLE);
                        tvYouHuiMoney.setText("¥"+discount_money);
                    }

                    //骑手电话
                    final String rider_phone = stayPayDetailBean.getData().getRider_phone();
                    // The rider's avatar and name are filled only when a rider name exists.
                    // rider_phone is read either way, so the call button dials whatever value the
                    // server sent.
                    if (!TextUtils.isEmpty(rider_name)) {
                        Glide.with(context).load(rider_headimg).into(ivUserAvatarIcon);
                        tvGeName.setText(rider_name);
                    }

                    // The note row always shows the buyer message, but tapping it opens the dialog
                    // only when the message is non-empty.
                    tvBeiZhu.setText(buyerMessage);
                    rlBeiZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(buyerMessage)) {
                                showbeiZhuDiglog(buyerMessage);
                            }
                        }
                    });
                    // Amounts are shown exactly as sent, with the yuan sign in front; for example,
                    // a goods_money of "12.50" is shown as "¥12.50".
                    tvShangpinMoney.setText("¥" + goods_money);
                    tvPeiSongMoney.setText("¥" + post_money);
                    tvYingFuMoney.setText("¥" + payable_money);
                    if (!TextUtils.isEmpty(payment_money)) {
                        rlRealMoney.setVisibility(View.VISIBLE);
                        tvRealMoneyMoney.setText("¥" + payment_money);
                    }
                    tvOrderSn.setText(order_sn);
                    tvOrderTime.setText(orderTime);
                    tvPayType.setText(pay_type);
                    final String order_id = stayPayDetailBean.getData().getOrder_id();
                    final String rider_lat = stayPayDetailBean.getData().getRider_lat();
                    final String riderLng = stayPayDetailBean.getData().getRider_lng();
                    final String userLng = stayPayDetailBean.getData().getAddress().getLng();
                    final String userLat = stayPayDetailBean.getData().getAddress().getLat();
                    final String km = stayPayDetailBean.getData().getKm();

                    // The progress dialog is shown before the request, and each outcome in
                    // cancelOrder dismisses it, so every branch there must keep its dismiss call.
                    tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cloudProgressDialog.show();
                            cancelOrder(order_id);
                        }
                    });

                    tvCallPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //去拨打电话
                            Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE
                            ).build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    showCallDiglog(rider_phone);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    SnackBarUtils.showSnackBar(StayReceiverActivity.this, permissions.toString() + getString(R.string.perssion_no_toast));
                                }

                            });
                        }
                    });

                    // Tapping this row starts NavigationLocationActivity and passes the rider and
                    // user coordinates and km as string extras, exactly as they came in the reply,
                    // under the keys shown.
                    rlCallPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, NavigationLocationActivity.class);
                            intent.putExtra("rider_lat", rider_lat);
                            intent.putExtra("rider_lng", riderLng);
                            intent.putExtra("user_lng", userLng);
                            intent.putExtra("user_lat", userLat);
                            intent.putExtra("km", km);
                            startActivity(intent);
                        }
                    });
                    //客服电话
                    final String customer_service = stayPayDetailBean.getData().getCustomer_service();

                    // This uses the same permission gate as the rider call button, but the dialog
                    // dials the customer service number from the reply.
                    llKeFu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE
                            ).build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    showKeFuDiglog(customer_service);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    SnackBarUtils.showSnackBar(StayReceiverActivity.this, permissions.toString() + getString(R.string.perssion_no_toast));
                                }

                            });
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Holds the request parameters of the latest getData call; cancelOrder builds its own local
     * map instead.
     */
    Map<String, String> params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_receiver;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String order_id = getIntent().getStringExtra("order_id");

        // The status code arrives as a string and is compared by value. A null or unknown value
        // falls to the last branch below.
        statusCode = getIntent().getStringExtra("status_code");

        // Stored in a field because cancelOrder needs the same user id later.
        userId = getUserId_2();

        // Only status "2" offers cancellation. Statuses "7" and "8" hide it and show the row that
        // opens NavigationLocationActivity. Any other value, null included, just hides
        // cancellation.
        if ("2".equals(statusCode)) {
            tvCancelOrder.setVisibility(View.VISIBLE);
        } else if ("7".equals(statusCode)) {
            tvCancelOrder.setVisibility(View.GONE);
            rlCallPhone.setVisibility(View.VISIBLE);
        } else if ("8".equals(statusCode)) {
            tvCancelOrder.setVisibility(View.GONE);
            rlCallPhone.setVisibility(View.VISIBLE);
        } else {
            tvCancelOrder.setVisibility(View.GONE);
        }
        multipleLayout.showLoading();
        getData(userId, order_id);
    }

    String statusCode;
    String userId;

    /**
     * Posts a cancellation for order_id with the stored userId; the caller has already shown
     * cloudProgressDialog. Each outcome dismisses it on the UI thread. A network failure shows
     * loading_error, and a non-JSON body or a parse problem shows data_error. Code 200 shows the
     * server msg, broadcasts and finishes; any other code only shows the msg.
     */
    private void cancelOrder(String order_id) {
        //申请退单
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", order_id);
        // The post starts from a new thread so it stays off the UI thread. Its callbacks therefore
        // also run off that thread, which is why each one goes through runOnUiThread before it
        // touches the dialog or shows a toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.cancelFenLiangOrder, params, new Callback() {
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
                        // An OkHttp body can be read only once, so it is kept as a string and used
                        // for both the JSON check and the parse.
                        final String string = response.body().string();
                        if (Util.isJson(string)) {
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                // getInt and getString throw when a key is missing or has the
                                // wrong type. That lands in the catch below and is reported as
                                // data_error.
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");

                                if (code == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                            // Components registered for this action receive the
                                            // server message in the "success" extra.
                                            Intent intent = new Intent(action);
                                            intent.putExtra("success", msg);
                                            sendBroadcast(intent);
                                            finish();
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
     * Requests the order detail and reports the outcome on multipleLayout. Code 200 hands the bean
     * to the handler with what = 1. Any other code shows the server msg and the empty state. An
     * error shows the error state and a toast with the exception message appended to data_error.
     */
    private void getData(String user_id, String order_id) {
        params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("order_id", order_id);
        RequestUtils.orderDetail(params, new Observer<StayPayDetailBean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull StayPayDetailBean stayPayDetailBean) {
                // Content is shown before the code is checked; showEmpty below replaces it when
                // the code is not 200.
                multipleLayout.showContent();
                int code = stayPayDetailBean.getCode();
                if (code == 200) {
                    // Message.obtain takes a message from the pool, and what must be 1 to match
                    // the handler's only case.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = stayPayDetailBean;
                    handler.sendMessage(message);
                } else {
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

    @Override
    public void onBackPressed() {
        scrollToFinishActivity();
    }

    /**
     * Asks before dialing the rider. Only the positive button acts: it starts ACTION_CALL with a
     * tel: URI, so "123" becomes tel:123. Callers reach this only after CALL_PHONE is granted,
     * which ACTION_CALL needs.
     */
    private void showCallDiglog(final String phone) {
        MyAlertDialog myAlertDialog = DiglogUtils.diglogInstance(context, "是否拨打电话？");
        myAlertDialog.setPositiveButton("拨打电话", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拨打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        myAlertDialog.show();
    }

    /**
     * Follows the same flow as showCallDiglog with customer-service wording; the number comes from
     * the reply's customer_service field.
     */
    private void showKeFuDiglog(final String phone) {
        MyAlertDialog myAlertDialog = DiglogUtils.diglogInstance(context, "是否联系客服？");
        myAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拨打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        myAlertDialog.show();
    }

    /**
     * The broadcast action sent after a successful cancellation. It is public so receivers
     * elsewhere can register for the same string.
     */
    public final static String action = "jasodfghghgkjhn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base class's onCreate.
        super.onCreate(savedInstanceState);

    }

    /**
     * Called only with a non-empty note. The dialog is read-only, and its single button has no
     * action of its own.
     */
    private void showbeiZhuDiglog(String beiZhu) {
        DiglogUtils.diglogsetTitle(context, "订单备注", beiZhu).
                setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * One client per activity instance, used only by cancelOrder. As a field, it is created even
     * when no cancellation happens.
     */
    OkHttpClient httpClient = new OkHttpClient();


}
