/*
 * Shows the details of one order, loaded by the order_id passed in the launching Intent, and lets
 * the user buy the same goods again or phone the rider or customer service. initData2 reads the
 * extras, adjusts which controls show for the status code, shows the loading state and calls
 * getData. On a 200 reply, getData hands the bean to handler as message 1, which fills every view
 * and attaches the click listeners using values from that reply. Confirming a repeat purchase
 * shows cloudProgressDialog and runs repeatBuy, whose OkHttp callback returns to the UI thread to
 * close the dialog and open ShopCartActivity or show a toast. Every phone action first requests
 * CALL_PHONE through Acp, then asks for confirmation before starting ACTION_CALL.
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

import conn.com.adapter.StayPayDetailAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.ShopCardBean;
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
import io.reactivex.annotations.NonNull;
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

/**
 * Extends BaseActivity, which supplies the context and cloudProgressDialog fields and the
 * getUserId_2 and scrollToFinishActivity methods used below, and calls getLayoutId and initData2
 * as overrides.
 */
public class StayOrderRepeatActivity extends BaseActivity {
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.recyViewGoods)
    RecyclerView recyViewGoods;
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvShangpinMoney)
    TextView tvShangpinMoney;
    @BindView(R.id.tvPeiSongMoney)
    TextView tvPeiSongMoney;
    @BindView(R.id.tvYouHuiMoney)
    TextView tvYouHuiMoney;
    @BindView(R.id.tvYingFuMoney)
    TextView tvYingFuMoney;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDetailAddress)
    TextView tvDetailAddress;
    @BindView(R.id.tvBeiZhu)
    TextView tvBeiZhu;
    @BindView(R.id.multipleLayout)
    MultipleLayout multipleLayout;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvRealMoneyMoney)
    TextView tvRealMoneyMoney;
    @BindView(R.id.rlRealMoney)
    RelativeLayout rlRealMoney;
    @BindView(R.id.rlYouHuiQuan)
    RelativeLayout rlYouHuiQuan;
    @BindView(R.id.rlCallPhone)
    RelativeLayout rlCallPhone;
    @BindView(R.id.tvCallPhone)
    TextView tvCallPhone;
    @BindView(R.id.rlBeiZhu)
    RelativeLayout rlBeiZhu;
    @BindView(R.id.tvGeName)
    TextView tvGeName;
    @BindView(R.id.tvYuYueTime)
    TextView tvYuYueTime;
    @BindView(R.id.rllYueYueTime)
    RelativeLayout rllYueYueTime;
    @BindView(R.id.llKeFu)
    LinearLayout llKeFu;
    /**
     * The one client that both repeatBuy and cancelOrder pass to NetWork.doPost, so this
     * activity's POST requests share its connection pool.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Used by getData, which replaces it with a fresh map before filling it; repeatBuy and
     * cancelOrder build their own.
     */
    Map<String, String> params;
    /**
     * Bound to the ivUserAvatar view; it only receives the rider's head image when the order reply
     * has a non-empty rider name.
     */
    @BindView(R.id.ivUserAvatar)
    CircleImageView ivUserAvatarIcon;
    /**
     * Set once in initData2 from getUserId_2 and sent as user_id by getData, repeatBuy and
     * cancelOrder.
     */
    String userId;
    /**
     * Copied from the status_code extra; only initData2 reads it, to choose which controls are
     * visible.
     */
    String statusCode;
    /**
     * Intent action of the broadcast that cancelOrder sends after a successful cancel; it is
     * public so receivers elsewhere can register for the same value.
     */
    public static final String action = "jasodfghghgkjhn";
    /**
     * Optional store_id extra; repeatBuy adds it to the request only when it is non-empty.
     */
    String storeId;


    @Override
    protected int getLayoutId() {
        // Layout that holds every view bound by the @BindView fields above.
        return R.layout.activity_stay_order_repeat;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onBackPressed() {
        // A back press goes through scrollToFinishActivity, while the toolbar back icon in
        // initData2 calls finish directly.
        scrollToFinishActivity();
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The back icon closes the screen right away, with no confirmation.
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // order_id is read here only to request the details; the repeat-buy listener later uses
        // the order_id returned by the server instead.
        Intent intent = getIntent();
        String order_id = intent.getStringExtra("order_id");
        statusCode = intent.getStringExtra("status_code");
        storeId = intent.getStringExtra("store_id");
        userId = getUserId_2();
        // A null or unlisted status, like "2", keeps the layout's default visibility. "5" and "6"
        // hide the buy-again button. "7" and "8" reveal the row that opens map navigation.
        if ("2".equals(statusCode)) {
        } else if ("5".equals(statusCode)) {

            tvBuy.setVisibility(View.GONE);
        } else if ("6".equals(statusCode)) {
            tvBuy.setVisibility(View.GONE);
        } else if ("7".equals(statusCode)) {
            rlCallPhone.setVisibility(View.VISIBLE);
        } else if ("8".equals(statusCode)) {
            rlCallPhone.setVisibility(View.VISIBLE);
        }
        // The loading view stays up until the observer swaps in content, empty or error.
        multipleLayout.showLoading();
        getData(userId, order_id);

    }


    private void getData(String userId, String order_id) {
        // A fresh map on every call, so no keys remain from an earlier request.
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", order_id);
        // The reply is not used here directly: on code 200 it is posted to handler, which builds
        // the screen on the main thread.
        RequestUtils.orderDetail(params, new Observer<StayPayDetailBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayDetailBean stayPayDetailBean) {
                // The content view is shown before the code is checked; for any code other than
                // 200 it is at once replaced by the empty view and the server msg is toasted.
                multipleLayout.showContent();
                if (stayPayDetailBean.getCode() == 200) {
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
            public void onError(@NonNull Throwable e) {
                // A transport or parse failure shows the error view and a toast of data_error
                // followed by the exception's message.
                multipleLayout.showError();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates it; this field is
     * built with the activity on the main thread, so message 1 is handled there. Any other what
     * value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    StayPayDetailBean stayPayDetailBean = (StayPayDetailBean) msg.obj;
                    // The reply is expected to hold a data object with an address; the region
                    // (big_addr) and the street address are joined with no separator.
                    StayPayDetailBean.StayPayDetailAddressInfo stayPayDetailAddressInfo = stayPayDetailBean.getData().getAddress();
                    String addr = stayPayDetailAddressInfo.getAddress();
                    String bigAdde = stayPayDetailAddressInfo.getBig_addr();
                    String consignee = stayPayDetailAddressInfo.getConsignee();
                    String mobile = stayPayDetailAddressInfo.getMobile();
                    tvDetailAddress.setText(bigAdde + addr);
                    // The name and mobile number are joined with two spaces, so a consignee "Li"
                    // with mobile "123" displays as "Li  123".
                    tvName.setText(consignee + "  " + mobile);
                    List<StayPayDetailBean.StayPayDetailGoodsInfo> goods = stayPayDetailBean.getData().getGoods();
                    // A new adapter and layout manager are attached each time message 1 arrives,
                    // replacing any earlier list.
                    StayPayDetailAdapter stayPayDetailAdapter = new StayPayDetailAdapter(context, goods);
                    // Vertical scrolling and nested scrolling are switched off, so the goods list
                    // does not scroll by itself and moves with the page's outer scroll.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    recyViewGoods.setLayoutManager(linearLayoutManager);
                    recyViewGoods.setAdapter(stayPayDetailAdapter);
                    recyViewGoods.setNestedScrollingEnabled(false);
                    String goodsMoney = stayPayDetailBean.getData().getGoods_money();
                    String postMoney = stayPayDetailBean.getData().getPost_money();
                    String payableMoney = stayPayDetailBean.getData().getPayable_money();
                    String paymentMonery = stayPayDetailBean.getData().getPayment_money();
                    String discountMoney = stayPayDetailBean.getData().getDiscount_money();
                    final String buyerMeaage = stayPayDetailBean.getData().getBuyer_message();
                    String orderSn = stayPayDetailBean.getData().getOrder_sn();
                    String orderTime = stayPayDetailBean.getData().getDate_added();
                    String payType = stayPayDetailBean.getData().getPay_type();
                    // date_added is passed through DensityUtils.formatTime before it is shown as
                    // the order time.
                    orderTime = DensityUtils.formatTime(orderTime);
                    String name = stayPayDetailBean.getData().getRider_name();
                    String headimg = stayPayDetailBean.getData().getRider_headimg();
                    String yuyueTime = stayPayDetailBean.getData().getPost_time();
                    // The reservation time, discount and actual payment rows are only made visible
                    // when their value is non-empty; otherwise they keep their layout visibility.
                    // A discount of "5.00" shows as "¥5.00".
                    if (!TextUtils.isEmpty(yuyueTime)) {
                        rllYueYueTime.setVisibility(View.VISIBLE);
                       tvYuYueTime.setText(yuyueTime);
                    }
                    if (!TextUtils.isEmpty(discountMoney)) {
                        rlYouHuiQuan.setVisibility(View.VISIBLE);
                        tvYouHuiMoney.setText("¥" + discountMoney);
                    }
                    final String riderPhone = stayPayDetailBean.getData().getRider_phone();
                    // The rider's avatar and name are set only when a rider name exists; the
                    // avatar URL is loaded as given.
                    if (!TextUtils.isEmpty(name)) {
                        Glide.with(context).load(headimg).into(ivUserAvatarIcon);
                        tvGeName.setText(name);
                    }

                    // Goods, delivery and payable amounts always get the ¥ prefix, whether or not
                    // they are empty.
                    tvShangpinMoney.setText("¥" + goodsMoney);
                    tvPeiSongMoney.setText("¥" + postMoney);
                    tvYingFuMoney.setText("¥" + payableMoney);
                    if (!TextUtils.isEmpty(paymentMonery)) {
                        rlRealMoney.setVisibility(View.VISIBLE);
                        tvRealMoneyMoney.setText("¥" + paymentMonery);
                    }
                    tvOrderSn.setText(orderSn);
                    tvOrderTime.setText(orderTime);
                    tvPayType.setText(payType);
                    tvBeiZhu.setText(buyerMeaage);

                    // Tapping the note row opens the note dialog only when the buyer left a
                    // message.
                    rlBeiZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(buyerMeaage)) {
                                showbeiZhuDiglog(buyerMeaage);
                            }
                        }
                    });
                    // Captured as final so the buy-again listener can use the order id from this
                    // reply.
                    final String order_id = stayPayDetailBean.getData().getOrder_id();
                    tvBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRepeatDiglog(order_id);
                        }
                    });
                    // Each tap asks Acp for CALL_PHONE. If it is granted, the call confirmation
                    // dialog opens; if it is denied, a snackbar lists the denied permissions
                    // followed by the perssion_no_toast text.
                    tvCallPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Acp.getInstance(context).request(new AcpOptions.Builder()
                                            .setPermissions(Manifest.permission.CALL_PHONE)
                                            .build(),
                                    new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            showCallDiglog(riderPhone);
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {
                                            SnackBarUtils.showSnackBar(StayOrderRepeatActivity.this, permissions.toString() + getString(R.string.perssion_no_toast));
                                        }
                                    });
                        }
                    });
                    // The rider and delivery coordinates and the distance are passed on as the
                    // reply's strings, with no parsing. initData2 makes this row visible only for
                    // status "7" or "8".
                    final String rider_lat = stayPayDetailBean.getData().getRider_lat();
                    final String riderLng = stayPayDetailBean.getData().getRider_lng();
                    final String userLng = stayPayDetailBean.getData().getAddress().getLng();
                    final String userLat = stayPayDetailBean.getData().getAddress().getLat();
                    final String km = stayPayDetailBean.getData().getKm();
                    // open map navigation between rider and delivery address
                    rlCallPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NavigationLocationActivity.class);
                            intent.putExtra("rider_lat", rider_lat);
                            intent.putExtra("rider_lng", riderLng);
                            intent.putExtra("user_lng", userLng);
                            intent.putExtra("user_lat", userLat);
                            intent.putExtra("km", km);
                            startActivity(intent);
                        }
                    });

                    // The customer service number comes from the same reply and goes through the
                    // same permission check as the rider call.
                    final String customer_service = stayPayDetailBean.getData().getCustomer_service();
                    llKeFu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Acp.getInstance(context).request(new AcpOptions.Builder()
                                            .setPermissions(Manifest.permission.CALL_PHONE)
                                            .build(),
                                    new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            showKeFuDiglog(customer_service);
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {
                                            SnackBarUtils.showSnackBar(StayOrderRepeatActivity.this, permissions.toString() + getString(R.string.perssion_no_toast));
                                        }
                                    });
                        }
                    });
                    break;
            }
        }
    };


    private void showbeiZhuDiglog(String buyerMeaage) {
        // A single-button dialog titled as the order note; its button listener does nothing.
        MyAlertDialog diglog = DiglogUtils.diglogsetTitle(context, "订单备注", buyerMeaage)
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        diglog.show();
    }


    private void showRepeatDiglog(final String orderId) {
        // Cancel does nothing. Confirm shows cloudProgressDialog before starting the request, and
        // every outcome path in repeatBuy dismisses it.
        MyAlertDialog diglog = DiglogUtils.diglogInstance(context, "再次购买?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cloudProgressDialog.show();
                        repeatBuy(orderId);
                    }
                });
        diglog.show();
    }

    private void repeatBuy(String orderId) {
        // A local final map, so the request thread can capture it; store_id is only added when
        // storeId is non-empty.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        if(!TextUtils.isEmpty(storeId)){
            params.put("store_id",storeId);
        }
        params.put("order_id", orderId);
        // The POST is started from a new thread. Every callback path moves to the UI thread with
        // runOnUiThread before touching the dialog, a toast or startActivity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.repeatBuy, params, new Callback() {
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
                        // The body can be read only once, so it is kept in s, which is used both
                        // for the code check and later for the Gson parse.
                        final String s = response.body().string();
                        // A body that Util.isJson rejects takes the outer else branch and shows
                        // data_error.
                        boolean json = Util.isJson(s);
                        if (json) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // getInt and getString throw JSONException when code or msg is
                                // missing; the catch below turns that into a data_error toast.
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                // On success the whole response, not only a data field, is parsed
                                // as a ShopCardBean and passed to ShopCartActivity as the
                                // shopCardBean extra; this activity stays on the back stack.
                                if (code == 200) {
                                    //成功
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ShopCardBean shopCardBean = new Gson().fromJson(s, ShopCardBean.class);
                                            Intent intent = new Intent(context, ShopCartActivity.class);
                                            intent.putExtra("shopCardBean", shopCardBean);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // Any other code shows the server's msg text as given.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Any exception from parsing or from the UI runnable setup ends in
                                // the same data_error toast; the exception text is not shown.
                                String message = e.getMessage();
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

    private void showCallDiglog(final String riderPhone) {
        // ACTION_CALL places the call directly with the URI "tel:" plus the rider's number, so
        // "123" becomes "tel:123". It relies on the CALL_PHONE grant obtained in the tap listener.
        MyAlertDialog diglog = DiglogUtils.diglogInstance(context, "是否拨打电话？")
                .setPositiveButton("拨打电话", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + riderPhone));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        diglog.show();
    }


    private void showKeFuDiglog(String customerSerivice) {
        // Same flow as the rider call, but the number is the customer service value captured from
        // the order reply.
        final String phoneNumber = customerSerivice;
        MyAlertDialog diglog = DiglogUtils.diglogInstance(context, "是否联系客服？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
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
     * Posts to the cancelFenLiangOrder endpoint with the same threading and reply parsing as
     * repeatBuy. It dismisses cloudProgressDialog on every outcome but never shows it itself.
     */
    private void cancelOrder(final String order_id) {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", order_id);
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
                        final String s = response.body().string();
                        boolean json = Util.isJson(s);
                        if (json) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                // On success the msg is toasted, then broadcast as the success
                                // extra under action before finish, so receivers get it while this
                                // screen closes.
                                if (code == 200) {
                                    //成功
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                            Intent intent = new Intent(action);
                                            intent.putExtra("success", msg);
                                            sendBroadcast(intent);
                                            finish();
                                        }
                                    });
                                } else {
                                    // A non-200 code keeps the screen open and only shows the
                                    // server message.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                String message = e.getMessage();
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


}
