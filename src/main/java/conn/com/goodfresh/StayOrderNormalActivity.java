/*
 * Shows the details of one pending order and lets the user call customer service. initData2 reads
 * the order id from the intent, shows the loading state and calls getData. getData's observer
 * either hands the response bean to handler as message 1 or shows an empty or error state. The
 * handler's case 1 fills in the address, goods list, amounts, order number, time, pay type and
 * note, and wires the note and service click listeners. cancelOrder posts a cancellation on a new
 * thread and brings every outcome back to the UI thread, where it dismisses cloudProgressDialog
 * and, on success, broadcasts action and finishes.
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

public class StayOrderNormalActivity extends BaseActivity {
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
    /**
     * Set in initData2 and read again by cancelOrder for its user_id parameter.
     */
    String userId;

    /**
     * Intent action broadcast after a successful cancellation, carrying the server message under
     * the extra success; receivers must register for this same string.
     */
    public static final String action = "jasodfghghgkjhn";


    /**
     * Used by getData. cancelOrder builds its own map, which its thread posts.
     */
    Map<String, String> params;

    /**
     * Used only by cancelOrder's direct post; getData goes through RequestUtils instead.
     */
    OkHttpClient httpClient = new OkHttpClient();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed()
    {
        // Back presses go through scrollToFinishActivity instead of the default handling, since
        // super.onBackPressed is not called.
        scrollToFinishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_order_normal;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        /**
         * 返回
         */
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order id comes from the order_id extra of the launching intent; if that extra is
        // absent, null is put into the request map as order_id.
        String orderId = getIntent().getStringExtra("order_id");
        userId = getUserId_2();
        // Loading stays on screen until one of getData's observer callbacks replaces it with the
        // content, empty or error state.
        multipleLayout.showLoading();
        getData(userId, orderId);
    }

    /**
     * Receives the detail bean from getData's observer as a message with what set to 1 and does
     * all the view updates for it; other what values are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    StayPayDetailBean stayPayDetailBean = (StayPayDetailBean) msg.obj;
                    //地址
                    StayPayDetailBean.StayPayDetailAddressInfo address = stayPayDetailBean.getData().getAddress();
                    String detailAddress = address.getAddress();
                    String bigAddress = address.getBig_addr();
                    String consignee = address.getConsignee();
                    String mobile = address.getMobile();
                    // The two address parts are joined with no separator, so a big address A and a
                    // detail B show as AB; consignee and mobile are joined by two spaces.
                    tvDetailAddress.setText(bigAddress + detailAddress);
                    tvName.setText(consignee + "  " + mobile);

                    //商品信息
                    List<StayPayDetailBean.StayPayDetailGoodsInfo> lists =stayPayDetailBean.getData().getGoods();
                    StayPayDetailAdapter stayPayDetailAdapter = new StayPayDetailAdapter(context,lists);
                    // With vertical scrolling turned off here and nested scrolling disabled below,
                    // the goods list does not scroll by itself.
                    LinearLayoutManager manager = new LinearLayoutManager(context){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    recyViewGoods.setLayoutManager(manager);
                    recyViewGoods.setAdapter(stayPayDetailAdapter);
                    recyViewGoods.setNestedScrollingEnabled(false);

                    //金额
                    String goodsMoney = stayPayDetailBean.getData().getGoods_money();
                    String postMoney = stayPayDetailBean.getData().getPost_money();
                    String payableMoney = stayPayDetailBean.getData().getPayable_money();
                    String paymentMoney = stayPayDetailBean.getData().getPayment_money();
                    String disCountMoney = stayPayDetailBean.getData().getDiscount_money();
                    final String buyerMessage = stayPayDetailBean.getData().getBuyer_message();
                    String orderSn = stayPayDetailBean.getData().getOrder_sn();
                    String orderTime = stayPayDetailBean.getData().getDate_added();
                    String payType = stayPayDetailBean.getData().getPay_type();

                    String orderTimeStr = DensityUtils.formatTime(orderTime);
                    // Each amount is shown as the server string with a yuan sign in front, so
                    // 12.50 becomes ¥12.50; no number parsing or rounding is done.
                    tvShangpinMoney.setText("¥"+goodsMoney);
                    tvPeiSongMoney.setText("¥"+postMoney);
                    tvYingFuMoney.setText("¥"+payableMoney);
                    // The paid-amount and discount rows are made visible only when their values
                    // are non-empty. TextUtils.isEmpty treats null and the empty string alike, and
                    // nothing here hides the rows again, so otherwise they keep the layout's
                    // initial visibility.
                    if(!TextUtils.isEmpty(paymentMoney)){
                        rlRealMoney.setVisibility(View.VISIBLE);

                        tvRealMoneyMoney.setText("¥"+paymentMoney);
                    }
                    if(!TextUtils.isEmpty(disCountMoney)){
                        rlYouHuiQuan.setVisibility(View.VISIBLE);
                        tvYouHuiMoney.setText("¥"+disCountMoney);
                    }
                    tvOrderSn.setText(orderSn);
                    tvOrderTime.setText(orderTimeStr);
                    tvPayType.setText(payType);
                    tvBeiZhu.setText(buyerMessage);
                    /**
                     * 订单备注
                     */
                    rlBeiZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The note dialog opens only for a non-empty buyer message;
                            // buyerMessage is final so that this listener can capture it.
                            if(!TextUtils.isEmpty(buyerMessage)){
                                showbeiZhuDiglog(buyerMessage);
                            }
                        }
                    });
                    /**
                     * 客服电话
                     */
                    final String kefu = stayPayDetailBean.getData().getCustomer_service();
                    llKeFu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // CALL_PHONE is requested first because the dial intent uses the CALL
                            // action, which places the call directly. The confirmation dialog
                            // appears only once the permission is granted, and a denial shows a
                            // snackbar listing the denied permissions.
                            Acp.getInstance(context).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.CALL_PHONE)
                                    .build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    showKeFuDiglog(kefu);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    SnackBarUtils.showSnackBar(StayOrderNormalActivity.this, permissions.toString() + getString(R.string.perssion_no_toast));
                                }
                            });

                        }
                    });
                    break;
            }
        }
    };
    /**
     * 客服电话
     */
    private void showKeFuDiglog(final String kefu) {
        // The call is placed only from the positive button, through a tel: URI built from the
        // service number, so 12345 becomes tel:12345; the negative button's listener does nothing
        // itself.
        final MyAlertDialog serviceDialog = DiglogUtils.diglogInstance(context,"是否联系客服？");
        serviceDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + kefu));
                startActivity(intent);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        serviceDialog.show();
    }
    /**
     * 弹出备注
     * @param buyerMessage
     */
    private void showbeiZhuDiglog(String buyerMessage) {
        // Shows the full buyer message in a dialog titled with the order-note text, with a single
        // confirm button whose listener does nothing itself.
        final MyAlertDialog myAlertDialog = DiglogUtils.diglogsetTitle(context, "订单备注", buyerMessage);
        myAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Builds the user_id and order_id map in the params field and subscribes to
     * RequestUtils.orderDetail; views are filled only through handler, never directly inside
     * onNext.
     */
    private void getData(String userId, String orderid) {
        params = new HashMap<>();
        params.put("user_id",userId);
        params.put("order_id",orderid);
        RequestUtils.orderDetail(params, new Observer<StayPayDetailBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayDetailBean stayPayDetailBean) {
                // showContent runs before the code check, so a non-200 response switches to
                // content and then to showEmpty; only code 200 reaches the handler.
                multipleLayout.showContent();
                if(stayPayDetailBean.getCode()==200){
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = stayPayDetailBean;
                    handler.sendMessage(msg);
                }else{
                    ToastUtils.showRoundRectToast(stayPayDetailBean.getMsg());
                    multipleLayout.showEmpty();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                /**
                 * 出错
                 */
                multipleLayout.showError();
                // The toast appends the throwable's message to the data_error string, so a null
                // message appears as the text null.
                ToastUtils.showRoundRectToast(getString(R.string.data_error)+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts user_id and order_id to HttpUrlTool.BASE_URL plus cancelOrder on a new thread; every
     * outcome below dismisses cloudProgressDialog on the UI thread.
     */
    private void cancelOrder(String orderid) {
        //初始化请求数据
        final Map<String, String> params = new HashMap<>();
        //向请求添加键值对
        params.put("user_id",userId);
        params.put("order_id",orderid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.cancelOrder, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // runOnUiThread is used because the dialog and toast calls must happen on
                        // the UI thread.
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
                        // The OkHttp response body can be read only once, so the string is kept in
                        // data and reused for both the JSON check and the parsing.
                        final String data = response.body().string();//服务器返回的数据
                        if(Util.isJson(data)){
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // getInt and getString throw JSONException if code or msg is
                                // missing; the catch below turns that into the data_error toast.
                                final int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                if(code==200){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                            // On code 200 the message is broadcast under action
                                            // before finish, so receivers registered for that
                                            // action can react to the cancellation.
                                            Intent intent = new Intent(action);
                                            intent.putExtra("success",msg);
                                            sendBroadcast(intent);
                                            finish();
                                        }
                                    });
                                }else{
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
                        }else{
                            // A body that Util.isJson rejects is handled like a parse failure and
                            // shows data_error.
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
