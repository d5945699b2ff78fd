/*
 * Shows one unpaid order fetched by its id and lets the user pay for it by Alipay or WeChat within
 * a time limit, cancel it, read the buyer note or call customer service. initData2 reads order_id,
 * and getData loads the order; a reply with code 200 is posted to the handler's case 1, which
 * fills every view and attaches every click listener. Paying runs showBottonDiglog, then toPay,
 * then handler case 3, which either starts Alipay through showPay (its result returns as
 * SDK_PAY_FLAG) or sends a WeChat PayReq whose result comes back as a "weixinpay" broadcast to
 * payResultReceiver. A successful payment or cancellation is announced by broadcasting action and
 * closing the page; payType is shared state that is set before toPay and read again when its reply
 * arrives.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.alipay.sdk.app.PayTask;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import conn.com.adapter.StayPayDetailAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.StayPayDetailBean;
import conn.com.diglog.MyAlertDialog;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.DensityUtils;
import conn.com.tool.DiglogUtils;
import conn.com.tool.PayResult;
import conn.com.tool.SnackBarUtils;
import conn.com.tool.TimeTools;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.MultipleLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * 待支付订单详情页
 */

public class StayPayOrderDetailActivity extends BaseActivity {
    /**
     * Action of the broadcast sent after a successful payment or cancellation. Its "success" extra
     * holds the text "success" after a payment and the server's message after a cancellation.
     */
    public static final String action = "jasodfghghgkn";

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;

    @BindView(R.id.multipleLayout)
    MultipleLayout multipleLayout;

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

    @BindView(R.id.tvCancelOrder)
    TextView tvCancelOrder;

    @BindView(R.id.tvPay)
    TextView tvPay;

    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;

    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;

    @BindView(R.id.tvPayType)
    TextView tvPayType;

    @BindView(R.id.tvYingFuMoney)
    TextView tvYingFuMoney;

    @BindView(R.id.tvYouHuiMoney)
    TextView tvYouHuiMoney;

    @BindView(R.id.tvBeiZhu)
    TextView tvBeiZhu;

    @BindView(R.id.rlBeiZhu)
    RelativeLayout rlBeiZhu;

    @BindView(R.id.rlYouHuiQuan)
    RelativeLayout rlYouHuiQuan;

    @BindView(R.id.llKeFu)
    LinearLayout llKeFu;

    @BindView(R.id.tvYuYueTime)
    TextView tvYuYueTime;

    /**
     * One client shared by the toPay and cancelOrder requests.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Holds only the parameters of the latest getData call; toPay and cancelOrder build their own
     * local maps.
     */
    Map<String, String> params;

    /**
     * Assigned in initData2 before getData runs and sent as user_id in every request of this page.
     */
    String userId;

    /**
     * Message.what for Alipay results posted by showPay; it must differ from 1 (order details) and
     * 3 (pay-order reply).
     */
    private static final int SDK_PAY_FLAG=100;

    /**
     * Set by the payment-method dialog just before toPay and read again in handler case 3 to
     * choose how the reply is parsed, so it must not change while a request is running.
     */
    int payType;//1:支付宝支付  2:微信支付

    /**
     * Created only when the order still has pay time left, and cancelled in onDestroy.
     */
    TimeCount timeCount;

    /**
     * Every view update from network and SDK threads goes through this handler: what 1 carries the
     * detail bean, SDK_PAY_FLAG carries the Alipay result map and 3 carries the pay-order JSON
     * string.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    //数据正确显示
                    StayPayDetailBean obj= (StayPayDetailBean) msg.obj;

                    // The address line is the big address followed directly by the detailed
                    // address, with no separator; name and mobile are joined by two spaces.
                    StayPayDetailBean.StayPayDetailAddressInfo address = obj.getData().getAddress();
                    String detailAddress = address.getAddress();//详细地址
                    String bigAddress = address.getBig_addr();//大地址
                    String name = address.getConsignee();//收货人名称
                    String mobile = address.getMobile();//电话
                    tvDetailAddress.setText(bigAddress + detailAddress);
                    tvName.setText(name + "  " + mobile);

                    List<StayPayDetailBean.StayPayDetailGoodsInfo> goodsInfo = obj.getData().getGoods();
                    StayPayDetailAdapter adapter = new StayPayDetailAdapter(context, goodsInfo);

                    // With vertical scrolling disabled here and nested scrolling turned off below,
                    // the goods list never scrolls on its own and does not take part in nested
                    // scrolling with a parent view.
                    LinearLayoutManager manager = new LinearLayoutManager(context) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    recyViewGoods.setLayoutManager(manager);
                    recyViewGoods.setAdapter(adapter);
                    recyViewGoods.setNestedScrollingEnabled(false);

                    String goods_money = obj.getData().getGoods_money();//商品金额
                    String payable_money = obj.getData().getPayable_money();//应付款
                    String post_money = obj.getData().getPost_money();//配送费

                    final String order_sn = obj.getData().getOrder_sn();//订单编号
                    String date_added = obj.getData().getDate_added();//下单时间
                    final String buyerMessage = obj.getData().getBuyer_message();//备注
                    String discount_money = obj.getData().getDiscount_money();//减免金额

                    String pay_type = obj.getData().getPay_type();//支付方式

                    String order_id = obj.getData().getOrder_id();//订单id
                    // Only date_added is reformatted before display; the money fields are shown as
                    // received, each prefixed with ¥.
                    String time = DensityUtils.formatTime(date_added);//时间格式处理

                    tvShangpinMoney.setText("¥" + goods_money);
                    tvPeiSongMoney.setText("¥" + post_money);
                    tvYingFuMoney.setText("¥" + payable_money);
                    tvOrderSn.setText(order_sn);
                    tvOrderTime.setText(time);
                    tvPayType.setText(pay_type);

                    // The discount row is made visible in every case, even when discount_money is
                    // zero or empty.
                    rlYouHuiQuan.setVisibility(View.VISIBLE);
                    tvYouHuiMoney.setText("¥" + discount_money);

                    tvBeiZhu.setText(buyerMessage);

                    //备注
                    rlBeiZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking the note row with an empty note opens no dialog.
                            if(!TextUtils.isEmpty(buyerMessage)) {
                                showbeiZhuDiglog(buyerMessage);
                            }
                        }
                    });

                   int allowTime = obj.getData().getAllow_pay_time();//支付剩余时间
                   // allow_pay_time is treated as seconds: 900 becomes a 900000 ms countdown
                   // ticking every 1000 ms, which is 15 minutes. With zero or a negative value, no
                   // pay listener is attached and the button is shown as expired straight away.
                   if(allowTime>0){
                       //进行计时操作
                       timeCount = new TimeCount(allowTime * 1000, 1000);
                       timeCount.start();
                       tvPay.setClickable(true);
                       tvPay.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               //去支付
                               showBottonDiglog(order_id);
                           }
                       });
                   }else{
                       // Same label and state that TimeCount.onFinish sets when a running
                       // countdown ends.
                       tvPay.setText("已失效");
                       tvPay.setClickable(false);
                   }

                    //取消订单
                    tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is read from the bean again at click time; it is the same
                            // value as order_id above.
                            String orderId = obj.getData().getOrder_id();
                            //取消订单
                            showCancelDiglog(orderId);
                        }
                    });

                    //联系客服
                    final String customer_service = obj.getData().getCustomer_service();
                    llKeFu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拨打客服电话
                            //申请权限
                            Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE).build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    //拨打电话
                                   showKeFuDiglog(customer_service);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    SnackBarUtils.showSnackBar(StayPayOrderDetailActivity.this, permissions.toString() + getString(R.string.perssion_no_toast));
                                }
                            });
                        }
                    });

                    break;
                case SDK_PAY_FLAG:
                    // Only the status string "9000" counts as success: it broadcasts action with
                    // "success" and closes the page. Any other status only shows a toast, and the
                    // page stays open so the user can pay again while the timer runs.
                    String resultStatus = new PayResult((Map<String , String>) msg.obj).getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        Intent intent = new Intent(action);
                        intent.putExtra("success", "success");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtils.showRoundRectToast(getString(R.string.pay_fail));
                    }
                    break;
                case 3:
                    //处理支付下单结果

                    String data= (String) msg.obj;
                    // Dismisses the progress dialog that the payment-method click showed; the
                    // failure and non-JSON paths in toPay dismiss it themselves.
                    cloudProgressDialog.dismiss();

                    // For Alipay, "sign" is a string of order info passed straight to showPay. For
                    // WeChat, "sign" is an object whose fields fill the PayReq. A missing key or a
                    // wrong type throws a JSONException, which ends in the data-error toast.
                    if(payType==1){
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            String signData = jsonObject.getString("sign");//获取要签名的字段
                            showPay(signData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showRoundRectToast(getString(R.string.data_error));
                        }
                    }else{
                        //微信支付

                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            JSONObject object = jsonObject.getJSONObject("sign");

                            PayReq payReq = new PayReq();
                            payReq.appId = object.getString("appid");
                            payReq.partnerId =object.getString("partnerid");
                            payReq.prepayId = object.getString("prepayid");
                            payReq.nonceStr = object.getString("noncestr");
                            payReq.timeStamp = object.getString("timestamp");
                            payReq.packageValue = object.getString("package");
                            payReq.sign =  object.getString("sign");
                            payReq.extData = "app data";

                            wxApi.registerApp("YOUR_WECHAT_APP_ID");
                            wxApi.sendReq(payReq);

                            // The flag is written as soon as the request is sent, not when a
                            // result arrives; payResultReceiver clears the whole "weixinPay" file
                            // once a success broadcast comes back.
                            SharedPreferences.Editor edit = getSharedPreferences("weixinPay", Context.MODE_PRIVATE).edit();
                            edit.putString("success", "success");
                            edit.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showRoundRectToast(getString(R.string.data_error));
                        }

                    }
                    break;
            }
        }
    };
    /**
     * Created in initData2 and used only by handler case 3 to send WeChat pay requests.
     */
    IWXAPI wxApi;

    /**
     * Receives the "weixinpay" broadcast registered in initData2. Any non-empty "success" extra
     * counts as a successful payment: it is re-broadcast under action, the "weixinPay" preferences
     * are cleared, a toast is shown and the page closes. A missing or empty extra is ignored.
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String success = intent.getStringExtra("success");
            if (!TextUtils.isEmpty(success)) {
                //表示支付成功
                Intent intent2 = new Intent(action);
                intent2.putExtra("success", "success");
                sendBroadcast(intent2);
                SharedPreferences shared = context.getSharedPreferences("weixinPay", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.clear();
                editor.commit();
                ToastUtils.showRoundRectToast(getString(R.string.pay_success));
                finish();
            }
        }
    };

    /**
     * 去支付
     *
     */
    private void toPay(final String orderId) {
        // The caller must show cloudProgressDialog first, because every outcome of this request
        // dismisses it. payType is sent as the text "1" or "2", and the POST runs on a new thread.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        params.put("pay_type", payType + "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.orderGoPay, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // UI work is posted through runOnUiThread so that it runs on the main
                        // thread whichever thread delivers this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showRoundRectToast(getString(R.string.loading_error));
                                cloudProgressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        // The body is read once. Util.isJson only decides whether the handler gets
                        // the text; the fields inside "sign" are checked later, in handler case 3.
                        final String data = response.body().string();

                        // Valid JSON goes to handler case 3 on the main thread; the handler
                        // dismisses the progress dialog there.
                        if (Util.isJson(data)) {
                            Message message=Message.obtain();
                            message.what=3;
                            message.obj=data;
                            handler.sendMessage(message);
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
     * 选择支付方式对话框
     *
     */
    private void showBottonDiglog(final String orderId) {

        // A bottom sheet with two choices. Each choice closes the sheet, sets payType (2 for
        // WeChat, 1 for Alipay), shows the progress dialog and only then calls toPay, because
        // toPay's callbacks and handler case 3 dismiss that dialog and read payType.
        View view = View.inflate(context, R.layout.layout_pay_diglog, null);
        final Dialog dialog = DiglogUtils.showBottomDiglog(context, view);

        TextView tvWeiXin = (TextView) view.findViewById(R.id.tvWeiXin);
        TextView tvAlipay = (TextView) view.findViewById(R.id.tvAlipay);

        tvWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信支付
                dialog.dismiss();
                payType = 2;
                cloudProgressDialog.show();
                toPay(orderId);
            }
        });

        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //支付宝支付
                dialog.dismiss();
                payType = 1;
                cloudProgressDialog.show();
                toPay(orderId);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    private void cancelOrder(String orderId) {
        // Uses the same new-thread POST pattern as toPay, and the caller again shows the progress
        // dialog first, since every path below dismisses it.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.cancelOrder, params, new Callback() {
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
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        String jsonStr = response.body().string();

                        if (Util.isJson(jsonStr)) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                // A reply without an integer "code" or without "msg" throws here
                                // and ends in the data-error toast.
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");

                                // A code of 200 shows the server message, broadcasts action with
                                // that message as "success" and closes the page. Any other code,
                                // such as 400, only shows the message and keeps the page open.
                                if (code == 200) {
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

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The back arrow closes the page directly, unlike the hardware back key, which goes
        // through onBackPressed.
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created before the order loads, so it already exists when a WeChat pay reply reaches
        // handler case 3.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

        String orderId = getIntent().getStringExtra("order_id");
        // userId must be set before getData here, and later toPay and cancelOrder calls send it
        // too.
        userId = getUserId_2();
        // The loading state stays until onNext or onError replaces it.
        multipleLayout.showLoading();
        getData(userId, orderId);

        // Pairs with the unregisterReceiver call in onDestroy.
        registerReceiver(payResultReceiver, new IntentFilter("weixinpay"));
    }

    private void getData(String userID, String orderID) {
        // Replaces the field on each call instead of reusing the previous map.
        params=new HashMap<>();
        params.put("user_id", userID);
        params.put("order_id", orderID);
        RequestUtils.orderDetail(params, new Observer<StayPayDetailBean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull StayPayDetailBean stayPayDetailBean) {
                // The content state is shown before the code is checked; a code other than 200
                // then switches to the empty state and toasts the server message.
                multipleLayout.showContent();
                if (stayPayDetailBean.getCode() == 200) {
                    // Views are filled only through handler case 1, so binding happens in one
                    // place for every successful load.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = stayPayDetailBean;
                    handler.sendMessage(msg);
                } else {
                    ToastUtils.showRoundRectToast(stayPayDetailBean.getMsg());
                    multipleLayout.showEmpty();
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // A failed request switches to the error state and appends the exception message
                // to the data-error toast.
                multipleLayout.showError();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_pay_order_detail;
    }

    @Override
    public void onBackPressed() {
        // The back key calls scrollToFinishActivity and does not call the default onBackPressed.
        scrollToFinishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 联系客服
     * @param serviceNumber
     */
    private void showKeFuDiglog(final String serviceNumber) {
        // Only reached after CALL_PHONE is granted. "确定" dials the number directly with
        // ACTION_CALL and a tel: URI; the "取消" handler does nothing.
        MyAlertDialog dialog = DiglogUtils.diglogInstance(context, "是否联系客服？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent();
                 intent.setAction(Intent.ACTION_CALL);
                 intent.setData(Uri.parse("tel:" + serviceNumber));
                 startActivity(intent);
             }
         }).setNegativeButton("取消", new View.OnClickListener() {
             @Override
             public void onClick(View v) {

             }
         });
        dialog.show();
    }

    /**
     * 取消订单
     * @param orderId
     */
    private void showCancelDiglog(final String orderId) {
        // Here the negative slot holds the confirm button "确定" and the positive slot holds "取消".
        // Confirming shows the progress dialog and then calls cancelOrder.
        MyAlertDialog dialog = DiglogUtils.diglogInstance(context, "确定取消订单?");
        dialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定
                cloudProgressDialog.show();
                cancelOrder(orderId);
            }
        }).setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initData2 registered.
        if(payResultReceiver!=null){
            unregisterReceiver(payResultReceiver);
        }
        // Cancelling the timer stops onTick and onFinish from updating tvPay after the page is
        // destroyed.
        if(timeCount!=null){
            timeCount.cancel();
        }
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    private void showPay(final String orderInfo) {
        // payV2 blocks until Alipay finishes, so it runs on a new thread. Its result map goes back
        // to the handler as SDK_PAY_FLAG, where the views are updated.
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                PayTask task=new PayTask(StayPayOrderDetailActivity.this);
                Map<String, String> result = task.payV2(orderInfo, true);
                Message message=new Message();
                message.what=SDK_PAY_FLAG;
                message.obj=result;
                handler.sendMessage(message);
            }
        };
        Thread thread=new Thread(runnable);
        thread.start();
    }


    /**
     * 订单备注
     *
     * @param beiZhu
     */
    private void showbeiZhuDiglog(String beiZhu) {
        // A read-only dialog with the title "订单备注", the note text and one button with an empty
        // handler.
        MyAlertDialog dialog = DiglogUtils.diglogsetTitle(context, "订单备注", beiZhu);
        dialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * The countdown that drives the pay button for the time left on the order; it is started in
     * handler case 1 and cancelled in onDestroy.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button reads "已失效" and can no longer be clicked,
            // although its click listener remains attached.
            tvPay.setText("已失效");
            tvPay.setClickable(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // On every tick, about once a second, the label is rebuilt from the remaining
            // milliseconds as formatted by TimeTools, and the button is marked clickable again.
            String countTimeByLong = TimeTools.getCountTimeByLong(millisUntilFinished);
            tvPay.setText("去支付:" + countTimeByLong);
            tvPay.setClickable(true);
        }
    }
}
