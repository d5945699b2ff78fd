/*
 * Shows the details of one order fetched from the server and lets the user delete it, buy its
 * goods again, read the buyer note, or phone customer service. initData2 reads the order and store
 * ids from the launching Intent, shows the loading state and calls getData; on a 200 code the
 * response bean is posted to the Handler, which fills the views and wires the click listeners with
 * the order id and service phone taken from that response. Delete and repeat-buy each start a
 * background thread that posts through NetWork.doPost with the shared OkHttpClient, and their
 * callbacks return to the UI thread to dismiss cloudProgressDialog and report the outcome. userId
 * and storeId are set once in initData2 and read by every later request.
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

public class SyayOrderCancelActivity extends BaseActivity {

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
    @BindView(R.id.rllYueYueTime)
    RelativeLayout rllYueYueTime;
    @BindView(R.id.tvYuYueTime)
    TextView tvYuYueTime;
    @BindView(R.id.rlRealMoney)
    RelativeLayout rlRealMoney;
    @BindView(R.id.tvRealMoneyMoney)
    TextView tvRealMoneyMoney;
    @BindView(R.id.tvDelOrder)
    TextView tvDelOrder;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.rlBeiZhu)
    RelativeLayout rlBeiZhu;
    @BindView(R.id.tvBeiZhu)
    TextView tvBeiZhu;
    /**
     * Holds the parameters of the most recent detail request; getData replaces the map on each
     * call, while the delete and repeat-buy requests build their own local maps.
     */
    Map<String, String> params;
    /**
     * One client instance shared by the delete and repeat-buy requests.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Both are assigned in initData2 before any request is sent; storeId is null when the Intent
     * carries no "store_id" extra, and repeatBuy then leaves that key out.
     */
    String storeId, userId;
    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main thread's looper and handleMessage may touch views; only what == 1 is handled, and any
     * other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // The cast relies on getData putting the response bean into obj with what set
                    // to 1.
                    StayPayDetailBean messageBean = (StayPayDetailBean) message.obj;
                    StayPayDetailBean.StayPayDetailAddressInfo address = messageBean.getData().getAddress();
                    String detail = address.getAddress();
                    String bigAddress = address.getBig_addr();
                    String realName = address.getConsignee();
                    String phone = address.getMobile();
                    // The two parts are joined with no separator; for example big_addr "Area A"
                    // and address "Road 5" display as "Area ARoad 5".
                    tvDetailAddress.setText(bigAddress + detail);
                    tvName.setText(realName + "  " + phone);
                    List<StayPayDetailBean.StayPayDetailGoodsInfo> goodsInfoList = messageBean.getData().getGoods();
                    StayPayDetailAdapter adapter = new StayPayDetailAdapter(context, goodsInfoList);
                    // Vertical scrolling is turned off here and nested scrolling just below, so
                    // the goods list does not scroll on its own.
                    recyViewGoods.setLayoutManager(new LinearLayoutManager(context) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    recyViewGoods.setAdapter(adapter);
                    recyViewGoods.setNestedScrollingEnabled(false);
                    String shangpinMoney = messageBean.getData().getGoods_money();
                    String peisonMoney = messageBean.getData().getPost_money();
                    String yingfuMoney = messageBean.getData().getPayable_money();
                    String shishuMoney = messageBean.getData().getPayment_money();
                    String orderPre = messageBean.getData().getDiscount_money();
                    final String beiZhu = messageBean.getData().getBuyer_message();
                    String orderSn = messageBean.getData().getOrder_sn();
                    String orderTime = messageBean.getData().getDate_added();
                    String payType = messageBean.getData().getPay_type();
                    // The raw date_added value is shown only after DensityUtils.formatTime
                    // formats it.
                    String time = DensityUtils.formatTime(orderTime);
                    // Amounts are shown exactly as the server sends them, with only a ¥ prefix
                    // added; there is no parsing or rounding.
                    tvShangpinMoney.setText("¥" + shangpinMoney);
                    tvPeiSongMoney.setText("¥" + peisonMoney);
                    tvYingFuMoney.setText("¥" + yingfuMoney);
                    // The real-paid row is only made visible when the value is non-empty;
                    // otherwise it keeps whatever visibility the layout gives it.
                    if (!TextUtils.isEmpty(shishuMoney)) {
                        rlRealMoney.setVisibility(View.VISIBLE);
                        tvRealMoneyMoney.setText("¥" + shishuMoney);
                    }
                    tvOrderSn.setText(orderSn);
                    tvOrderTime.setText(time);
                    tvPayType.setText(payType);
                    tvBeiZhu.setText(beiZhu);
                    // The listener captures the note string; when the note is empty or null, a tap
                    // does nothing.
                    rlBeiZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(beiZhu)) {
                                showbeiZhuDiglog(beiZhu);
                            }
                        }
                    });
                    String yuyueTime = messageBean.getData().getPost_time();
                    // The appointment row is shown only when post_time is non-empty.
                    if (!TextUtils.isEmpty(yuyueTime)) {
                        rllYueYueTime.setVisibility(View.VISIBLE);
                        tvYuYueTime.setText(yuyueTime);
                    }
                    // The discount row is shown only when discount_money is non-empty.
                    if (!TextUtils.isEmpty(orderPre)) {
                        rlYouHuiQuan.setVisibility(View.VISIBLE);
                        tvYouHuiMoney.setText("¥" + orderPre);
                    }
                    // The order id used by the delete and buy-again buttons comes from the
                    // response, not from the "order_id" Intent extra.
                    final String orderId = messageBean.getData().getOrder_id();
                    tvDelOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDelDiglog(orderId);
                        }
                    });
                    tvBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showRepeatDiglog(orderId);
                        }
                    });

                    final String kehuPhone = messageBean.getData().getCustomer_service();
                    llKeFu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // CALL_PHONE is requested at run time before the confirm dialog is
                            // opened; on denial a snackbar lists the denied permissions followed
                            // by the perssion_no_toast text.
                            Acp.getInstance(context).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.CALL_PHONE).build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    showKeFuDiglog(kehuPhone);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    SnackBarUtils.showSnackBar(SyayOrderCancelActivity.this, permissions.toString() + getString(R.string.perssion_no_toast));
                                }
                            });
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // BaseActivity inflates this layout; the bound fields above must exist in it.
        return R.layout.activity_syay_order_cancel;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String orderId = getIntent().getStringExtra("order_id");
        storeId = getIntent().getStringExtra("store_id");
        userId = getUserId_2();
        // Loading stays on screen until onNext switches to content or empty, or until onError
        // switches to the error state.
        multipleLayout.showLoading();
        getData(userId, orderId);
    }

    /**
     * Sends user_id and order_id through RequestUtils.orderDetail. The result does not fill the
     * views directly: it is passed to the Handler as message 1.
     */
    private void getData(String userId, final String orderId) {
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        RequestUtils.orderDetail(params, new Observer<StayPayDetailBean>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayDetailBean stayPayDetailBean) {
                // Content is shown before the code is checked, so a non-200 reply briefly switches
                // to content and then to the empty state.
                multipleLayout.showContent();
                if (stayPayDetailBean.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = stayPayDetailBean;
                    handler.sendMessage(message);
                } else {
                    // For any code other than 200, the server's msg is shown and the empty state
                    // replaces the content.
                    ToastUtils.showRoundRectToast(stayPayDetailBean.getMsg());
                    multipleLayout.showEmpty();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request shows the error state, and the toast appends the exception
                // message to the data_error text.
                multipleLayout.showError();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks for confirmation and then starts a CALL intent with a tel: URI; for example, kefuPhone
     * "4001234567" becomes "tel:4001234567". The negative button has an empty listener.
     */
    private void showKeFuDiglog(final String kefuPhone) {
        MyAlertDialog myAlertDialog = DiglogUtils.diglogInstance(context, "是否联系客服？");
        myAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + kefuPhone));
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
     * The progress dialog is shown before repeatBuy starts, and each result path in repeatBuy
     * dismisses it on the UI thread.
     */
    private void showRepeatDiglog(final String orderId) {
        DiglogUtils.diglogInstance(context, "再次购买?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cloudProgressDialog.show();
                repeatBuy(orderId);
            }
        }).show();
    }

    // Broadcast action sent after an order has been deleted
    public static final String action = "jasodfghghgkjhn";

    /**
     * Posts user_id, optional store_id and order_id to the repeat-buy endpoint. A 200 reply opens
     * the shopping cart with the parsed response. Any other code, a non-JSON body, a parse failure
     * or a network failure dismisses the progress dialog and shows a toast.
     */
    private void repeatBuy(String orderId) {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(storeId)) {
            params.put("store_id", storeId);
        }
        params.put("order_id", orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // OkHttp callbacks run off the main thread, so every view or dialog change below
                // is wrapped in runOnUiThread.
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
                        // The body can be read only once, so it is kept as a String and reused
                        // both for the JSON check and for the Gson parse in the success branch.
                        final String content = response.body().string();
                        // A body that Util.isJson rejects is never parsed; it goes straight to the
                        // data_error toast.
                        boolean isJson = Util.isJson(content);
                        if (isJson) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // getInt and getString throw when "code" or "msg" is missing or of
                                // the wrong type, and the catch below turns that into the
                                // data_error toast.
                                final int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");

                                if (code == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            // The full response body, not only a data field, is
                                            // deserialized into ShopCardBean and passed to
                                            // ShopCartActivity under the "shopCardBean" extra.
                                            ShopCardBean shopCardBean = new Gson().fromJson(content, ShopCardBean.class);
                                            Intent intent = new Intent(context, ShopCartActivity.class);
                                            intent.putExtra("shopCardBean", shopCardBean);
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
     * Asks for confirmation and then shows the progress dialog before delOrder starts; delOrder
     * dismisses it on every outcome.
     */
    private void showDelDiglog(final String orderId) {
        DiglogUtils.diglogInstance(context, "确定删除订单?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cloudProgressDialog.show();
                delOrder(orderId);
            }
        }).show();
    }

    /**
     * Shows the full note text under a title, with one button.
     */
    private void showbeiZhuDiglog(String beiZhu) {
        DiglogUtils.diglogsetTitle(context, "订单备注", beiZhu)
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * Has the same threading and response handling as repeatBuy, but sends no store_id. On a 200
     * code it shows msg, broadcasts action with msg under "success", and then finishes; the
     * broadcast is sent before finish() is called.
     */
    private void delOrder(String orderId) {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.deleteOrder, params, new Callback() {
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
                        final String content = response.body().string();
                        boolean isJson = Util.isJson(content);
                        if (isJson) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                final int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                // Only code 200 counts as success; for any other code the server's
                                // msg is shown and the screen stays open.
                                if (code == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                            final Intent intent = new Intent(action);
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
    public void onBackPressed() {
        scrollToFinishActivity();
    }
}
