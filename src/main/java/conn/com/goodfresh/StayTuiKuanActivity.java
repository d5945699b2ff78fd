/*
 * Shows the details of one order, looked up by the "order_id" extra, and lets the user act on it.
 * initData2 reads the user id and order id, shows the loading state and calls getData. getData
 * runs RequestUtils.orderDetail, and a code-200 bean is passed to handler as what 1. The handler
 * fills the address, goods list, amounts and order info, and attaches click listeners that open
 * ApplyTuiKuanActivity, StayAddPingJiaActivity, a remark dialog or a call to customer service.
 * delOrder and cancelOrder post to the server on a new thread with the shared okHttpClient and
 * userId. On code 200 they broadcast under action and finish the screen.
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

import conn.com.adapter.StayPingJiaDetailAdapter;
import conn.com.base.BaseActivity;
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
 * Members used here but not declared here, such as context, cloudProgressDialog, getUserId_2 and
 * scrollToFinishActivity, come from the BaseActivity chain.
 */
public class StayTuiKuanActivity extends BaseActivity {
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
     * The handler only ever sets rlYouHuiQuan and rlRealMoney to VISIBLE and never hides them, so
     * their hidden state before data arrives comes from the layout.
     */
    @BindView(R.id.rlYouHuiQuan)
    RelativeLayout rlYouHuiQuan;
    @BindView(R.id.tvYouHuiMoney)
    TextView tvYouHuiMoney;
    @BindView(R.id.rlRealMoney)
    RelativeLayout rlRealMoney;
    @BindView(R.id.tvRealMoneyMoney)
    TextView tvRealMoneyMoney;
    @BindView(R.id.tvPingJia)
    TextView tvPingJia;
    @BindView(R.id.rlBeiZhu)
    RelativeLayout rlBeiZhu;
    @BindView(R.id.tvBeiZhu)
    TextView tvBeiZhu;
    /**
     * Set once in initData2 and later read by delOrder and cancelOrder, so those requests assume
     * initData2 has already run.
     */
    String userId;
    /**
     * A single client per activity, shared by the delete and cancel requests.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Replaced with a new map on each getData call; delOrder and cancelOrder build their own local
     * maps, which shadow this field.
     */
    Map<String, String> requestParams;

    /**
     * Intent action for the broadcast sent after a delete or cancel succeeds; receivers must match
     * this exact string and read the server message from the "success" extra.
     */
    public static final String action = "jasodfghghgkjhn";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_tui_kuan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing else happens here; the screen's setup is done in initData2.
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onBackPressed() {
        // The system back key goes through scrollToFinishActivity, but the on-screen back arrow
        // calls finish directly.
        scrollToFinishActivity();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActivityCollector.addActivity(this);
        // If the extra is missing, order_id is null and is passed to the request unchanged.
        String order_id = getIntent().getStringExtra("order_id");
        userId = getUserId_2();
        // The loading state stays until getData's observer switches multipleLayout to content,
        // empty or error.
        multipleLayout.showLoading();
        getData(userId, order_id);
    }


    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the activity, which
     * is the main thread, so handleMessage may update views; only what 1 is handled and any other
     * message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final StayPayDetailBean obj = (StayPayDetailBean) msg.obj;
                    StayPayDetailBean.StayPayDetailAddressInfo address = obj.getData().getAddress();
                    final String address1 = address.getAddress();
                    final String big_addr = address.getBig_addr();
                    String consignee = address.getConsignee();
                    String mobile = address.getMobile();
                    // The order id for the click listeners below comes from the address info, not
                    // from the intent extra, so both screens this one opens receive the server's
                    // value.
                    final String orderId = address.getOrder_id();

                    // The two address parts are joined with no separator, with big_addr first.
                    tvDetailAddress.setText(big_addr + address1);
                    tvName.setText(consignee + "  " + mobile);

                    //处理商品
                    final List<StayPayDetailBean.StayPayDetailGoodsInfo> goods = obj.getData().getGoods();
                    // The adapter and the refund listener below share the same goods list, so a
                    // pos from the adapter indexes the matching item.
                    final StayPingJiaDetailAdapter shangPingDetailAdapter = new StayPingJiaDetailAdapter(context, goods);
                    // Turning off vertical scrolling here, together with
                    // setNestedScrollingEnabled(false), leaves all scrolling to the surrounding
                    // layout.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    recyViewGoods.setLayoutManager(layoutManager);
                    recyViewGoods.setAdapter(shangPingDetailAdapter);
                    recyViewGoods.setNestedScrollingEnabled(false);

                    // Each item's callback sends orderId, plus that item's goods_id and number, to
                    // ApplyTuiKuanActivity.
                    shangPingDetailAdapter.setOnItemTuiKuanListener(new StayPingJiaDetailAdapter.OnItemTuiKuanListener() {
                        @Override
                        public void onItemTuiKuanClick(View view, int pos) {
                            String goods_id = goods.get(pos).getGoods_id();
                            String number = goods.get(pos).getNumber();
                            Intent intent = new Intent(context, ApplyTuiKuanActivity.class);
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("goods_id", goods_id);
                            intent.putExtra("number", number);
                            startActivity(intent);
                        }
                    });

                    //处理价格详情
                    final String goods_money = obj.getData().getGoods_money();
                    String post_money = obj.getData().getPost_money();
                    String payable_money = obj.getData().getPayable_money();
                    String payment_money = obj.getData().getPayment_money();
                    String discount_money = obj.getData().getDiscount_money();
                    final String buyer_message = obj.getData().getBuyer_message();
                    String order_sn = obj.getData().getOrder_sn();
                    String date_added = obj.getData().getDate_added();
                    String pay_type = obj.getData().getPay_type();
                    String orderTime = DensityUtils.formatTime(date_added);

                    // Amounts are shown as the server sends them, with only a "¥" prefix; for
                    // example, "12.50" becomes "¥12.50", and no number formatting takes place.
                    tvShangpinMoney.setText("¥" + goods_money);
                    tvPeiSongMoney.setText("¥" + post_money);
                    tvYingFuMoney.setText("¥" + payable_money);
                    // TextUtils.isEmpty treats null and "" the same, so the paid and discount rows
                    // appear only when the server sends a non-empty value.
                    if (!TextUtils.isEmpty(payment_money)) {
                        rlRealMoney.setVisibility(View.VISIBLE);
                        tvRealMoneyMoney.setText("¥" + payment_money);
                    }
                    if (!TextUtils.isEmpty(discount_money)) {
                        rlYouHuiQuan.setVisibility(View.VISIBLE);
                        tvYouHuiMoney.setText("¥" + discount_money);
                    }
                    tvOrderSn.setText(order_sn);
                    tvOrderTime.setText(orderTime);
                    tvPayType.setText(pay_type);
                    tvBeiZhu.setText(buyer_message);

                    rlBeiZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the remark row does nothing when buyer_message is null or
                            // empty.
                            if (!TextUtils.isEmpty(buyer_message)){
                                showbeiZhuDiglog(buyer_message);
                            }
                        }
                    });
                    tvPingJia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, StayAddPingJiaActivity.class);
                            intent.putExtra("order_id", orderId);
                            startActivity(intent);
                        }
                    });
                    //进行联系客服
                    final String customer_service = obj.getData().getCustomer_service();
                    llKeFu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acp asks for CALL_PHONE first, because the ACTION_CALL in
                            // showKeFuDiglog needs it; if granted, the confirm dialog opens, and
                            // if denied, a snackbar lists the denied permissions.
                            Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE).build(),
                                    new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            showKeFuDiglog(customer_service);
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {
                                            SnackBarUtils.showSnackBar(StayTuiKuanActivity.this, permissions.toString() + getString(R.string.perssion_no_toast));
                                        }
                                    });
                        }
                    });

                    break;
            }
        }
    };


    /**
     * Builds user_id and order_id into requestParams and hands an Observer to
     * RequestUtils.orderDetail; the screen is filled only through handler.
     */
    private void getData(String userId, String orderId) {
        requestParams = new HashMap<String, String>();
        requestParams.put("user_id", userId);
        requestParams.put("order_id", orderId);
        Observer<StayPayDetailBean> observerHome = new Observer<StayPayDetailBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayDetailBean homeBeanTuiJian) {
                // Content is shown before the code check so that a non-200 reply can then switch
                // the layout to the empty state.
                multipleLayout.showContent();
                // For example, code 200 posts the bean as what 1, while code 500 shows the server
                // msg and the empty state instead.
                if (homeBeanTuiJian.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = homeBeanTuiJian;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(homeBeanTuiJian.getMsg());
                    multipleLayout.showEmpty();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                multipleLayout.showError();
                // The exception message is appended to the data_error text.
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        RequestUtils.orderDetail(requestParams, observerHome);
    }

    //删除订单
    private void delOrder(String order_id) {

        // Posts the delete on a background thread. The caller must have shown cloudProgressDialog
        // first; every branch of the callback below dismisses it. On code 200
        // the server message is broadcast under action as "success", and then the screen finishes.
        final Map<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("order_id", order_id);
        // Every piece of UI work in the callback below is wrapped in runOnUiThread, so it reaches
        // the views correctly whichever thread doPost calls back on.
        new Thread(new Runnable() {
            @Override
            public void run() {

                NetWork.doPost(okHttpClient, HttpUrlTool.BASE_URL + HttpUrlTool.deleteOrder, requestParams, new Callback() {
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
                        // The body is read into a string once and then parsed from that string.
                        String string = response.body().string();
                        // A body that Util.isJson rejects skips parsing and shows data_error.
                        if (Util.isJson(string)) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(string);
                                // getInt and getString throw when "code" or "msg" is missing,
                                // which lands in the catch below and shows a data error.
                                final int code = jsonObject1.getInt("code");
                                final String msg1 = jsonObject1.getString("msg");
                                if (code == 200) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg1);
                                            // The broadcast is sent before finish, so listeners
                                            // learn of the deletion while this screen closes.
                                            Intent intent1 = new Intent(action);
                                            intent1.putExtra("success", msg1);
                                            sendBroadcast(intent1);
                                            finish();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg1);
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

    //取消订单
    private void cancelOrder(String order_id) {
        // Follows the same contract as delOrder: the caller shows cloudProgressDialog first, and
        // every callback branch dismisses it.
        final Map<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("order_id", order_id);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Only the endpoint differs from delOrder; the handling of the response is the
                // same.
                NetWork.doPost(okHttpClient, HttpUrlTool.BASE_URL + HttpUrlTool.cancelOrder, requestParams, new Callback() {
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
                        String string = response.body().string();
                        if (Util.isJson(string)) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(string);
                                final int code = jsonObject1.getInt("code");
                                final String msg1 = jsonObject1.getString("msg");
                                if (code == 200) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg1);
                                            // A successful cancel broadcasts under the same action
                                            // as a delete, so receivers can tell the two apart
                                            // only by the "success" message text.
                                            Intent intent1 = new Intent(action);
                                            intent1.putExtra("success", msg1);
                                            sendBroadcast(intent1);
                                            finish();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg1);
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
     * Shows a confirm dialog; the positive button shows cloudProgressDialog before calling
     * delOrder, as delOrder's callbacks require.
     */
    private void showDelDiglog(final String orderId) {
        MyAlertDialog diglogInstance = DiglogUtils.diglogInstance(context, "确定删除订单?");
        diglogInstance.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog must be showing before delOrder runs, because each of its
                // callback branches dismisses it.
                cloudProgressDialog.show();
                delOrder(orderId);
            }
        }).show();
    }

    private void showKeFuDiglog(final String customer) {
        MyAlertDialog alertDialog = DiglogUtils.diglogInstance(context, "是否联系客服？");
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // ACTION_CALL places the call at once with the "tel:" URI, for example "tel:" +
                // "4001234567", instead of opening the dialer.
                Uri data = Uri.parse("tel:" + customer);
                intent.setData(data);
                startActivity(intent);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertDialog.show();
    }

    private void showbeiZhuDiglog(String beizhu) {
        // Shows the full remark text under a fixed title, with one button that only closes the
        // dialog.
        DiglogUtils.diglogsetTitle(context, "订单备注", beizhu).setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
}
