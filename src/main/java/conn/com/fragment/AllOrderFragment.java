/*
 * Lists the user's orders in a paged, pull-to-refresh list and routes each row action to a
 * confirmation dialog, a network call or another screen. Network results arrive on worker threads
 * or Rx callbacks and reach the handler by message code: 1 rebuilds the adapter from a first page,
 * 2 appends a further page, 3 turns the pay-parameters response into an Alipay or WeChat payment,
 * and SDK_PAY_FLAG handles the Alipay outcome. The page field is shared by refresh, load-more and
 * each successful cancelOrder, cancelTuiOrder or delOrder call, which reset it to 1 and reload.
 * payType must be set in the pay-method dialog before toPay runs, since both the request and the
 * handler read it. Broadcast receivers registered in initView trigger reloads and are unregistered
 * in onDestroy.
 */
package conn.com.fragment;

import conn.com.net.HttpUrlTool;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import conn.com.adapter.StayAllOrderAdapter;
import conn.com.base.LazyloadFragment;
import conn.com.bean.ShopCardBean;
import conn.com.bean.StayPayBean;
import conn.com.goodfresh.LookPingJiaActivity;
import conn.com.goodfresh.R;
import conn.com.goodfresh.ShopCartActivity;
import conn.com.goodfresh.StayAddPingJiaActivity;
import conn.com.goodfresh.StayOrderNormalActivity;
import conn.com.goodfresh.StayOrderRepeatActivity;
import conn.com.goodfresh.StayPayOrderDetailActivity;
import conn.com.goodfresh.StayPingJiaActivity;
import conn.com.goodfresh.StayReceiverActivity;
import conn.com.goodfresh.StayTuiKuanActivity;
import conn.com.goodfresh.SyayOrderCancelActivity;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.DiglogUtils;
import conn.com.tool.PayResult;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.MyXRecyclerView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 全部订单
 */
public class AllOrderFragment extends LazyloadFragment {

    @BindView(R.id.recyView)
    MyXRecyclerView mRecyView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;

    /**
     * Page number of the last requested list page; refresh and every reload reset it to 1,
     * onLoadMore increments it, and getMore decrements it again when that page fails so the next
     * load-more retries the same number.
     */
    int page = 1;
    /**
     * Replaced by a new adapter on every handler code-1 message; code-2 messages only notify it,
     * so a load-more result assumes a code-1 load has already built it.
     */
    StayAllOrderAdapter orderAdapter;
    String userId;
    /**
     * A single client shared by the cancel, refund, delete, re-buy and pay POST calls below.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Overwritten by each request builder; every method copies it into a final local before
     * starting its thread, so the request sent is the map built in that call even if another
     * action reassigns this field meanwhile.
     */
    Map<String, String> requestParams;

    /**
     * Rows currently shown; click listeners read it by position at click time, so after a
     * load-more they also reach appended rows, and after a refresh they read the newly assigned
     * list.
     */
    private List<StayPayBean.StayPayInfo> AllDatas = new ArrayList<>();
    //微信支付
    IWXAPI wxApi;
    /**
     * Read once in initView from the "userStore_id" preferences, defaulting to the empty string;
     * forwarded to the adapter, several detail screens and the re-buy request.
     */
    String storeId;
    //支付方式：1 支付宝，2 微信
    int payType;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * messages sent from the network and payment threads are handled there, where views and
     * dialogs are touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    StayPayBean stayPayBean1 = (StayPayBean) msg.obj;
                    // A missing data array becomes an empty list so the size check below shows the
                    // empty-state image instead of failing.
                    AllDatas = stayPayBean1.getData();
                    if (AllDatas == null) AllDatas = new ArrayList<>();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    if (orderAdapter != null) {
                        // The previous adapter's timers are cancelled before it is discarded;
                        // onDestroy does the same for the last adapter.
                        orderAdapter.cancelAllTimers();
                    }
                    // A new layout manager and adapter are installed on every first-page load, so
                    // all row listeners below must be attached again each time.
                    orderAdapter = new StayAllOrderAdapter(context, AllDatas,storeId);
                    mRecyView.setLayoutManager(linearLayoutManager);
                    mRecyView.setAdapter(orderAdapter);
                    // Empty result shows ivNoData; for example a first page with 0 orders makes
                    // the image visible, with 3 orders it is hidden.
                    if (AllDatas.size() == 0) {
                        ivNoData.setVisibility(View.VISIBLE);
                    } else {
                        ivNoData.setVisibility(View.GONE);
                    }

                    // orderType comes from the adapter; showCancelDiglog sends 0 to cancelOrder
                    // and any other value to cancelTuiOrder.
                    orderAdapter.setOnCancelListener(new StayAllOrderAdapter.OnItemCancelClickListener() {
                        @Override
                        public void onItemCancelClick(View view, int position, int orderType) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            showCancelDiglog(order_id, orderType);
                        }
                    });

                    // Paying starts with the bottom sheet that chooses payType, not with a direct
                    // request.
                    orderAdapter.setOnPayListener(new StayAllOrderAdapter.OnItemPayListener() {
                        @Override
                        public void onItemPaylClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            showBottonDiglog(order_id);
                        }
                    });

                    // Deletion is only requested after the user confirms in showDelDiglog.
                    orderAdapter.setOnItemDelListener(new StayAllOrderAdapter.OnItemDelClickListener() {
                        @Override
                        public void onItemDelClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            showDelDiglog(order_id);
                        }
                    });

                    // Re-buy also goes through a confirmation dialog; on success repeatBuy opens
                    // the cart screen instead of reloading the list.
                    orderAdapter.setOnItemRepeatListener(new StayAllOrderAdapter.OnItemRepeatClickListener() {
                        @Override
                        public void onItemRepeatClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            showRepeatDiglog(order_id);
                        }
                    });


                    // Opens StayAddPingJiaActivity with only the order id; no store id is passed
                    // here.
                    orderAdapter.setOnItemPingJiaListener(new StayAllOrderAdapter.OnItemPingJiaClickListener() {
                        @Override
                        public void onItemPingJiaClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            Intent intent = new Intent(context, StayAddPingJiaActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                        }
                    });

                    // Same as above but opens LookPingJiaActivity to view rather than add.
                    orderAdapter.setOnLookPingJiaListener(new StayAllOrderAdapter.OnItemLookPingJiaListener() {
                        @Override
                        public void onItemLooklClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            Intent intent = new Intent(context, LookPingJiaActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                        }
                    });

                    // Row taps pick a detail screen from order_status_code; the codes are compared
                    // as plain numbers and only those listed below have their own branch.
                    orderAdapter.setOnItemClickListener(new StayAllOrderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            int order_status_code = AllDatas.get(position).getOrder_status_code();

                            // Codes 0 and 4 both open SyayOrderCancelActivity with order_id and
                            // store_id.
                            if (order_status_code == 0) {
                                Intent intent = new Intent(context, SyayOrderCancelActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("store_id", storeId);
                                startActivity(intent);
                            } else if (order_status_code == 1) {
                                Intent intent = new Intent(context, StayPayOrderDetailActivity.class);
                                intent.putExtra("order_id", order_id);
                                startActivity(intent);
                            } else if (order_status_code == 2) {
                                Intent intent = new Intent(context, StayReceiverActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("status_code", "" + order_status_code);
                                startActivity(intent);
                            } else if (order_status_code == 5) {
                                Intent intent = new Intent(context, StayOrderRepeatActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("store_id", storeId);
                                intent.putExtra("status_code", "" + order_status_code);
                                startActivity(intent);
                            } else if (order_status_code == 6) {
                                Intent intent = new Intent(context, StayOrderRepeatActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("store_id", storeId);
                                intent.putExtra("status_code", "" + order_status_code);
                                startActivity(intent);
                            } else if (order_status_code == 7) {
                                Intent intent = new Intent(context, StayOrderRepeatActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("store_id", storeId);
                                intent.putExtra("status_code", "" + order_status_code);
                                startActivity(intent);
                            } else if (order_status_code == 8) {
                                Intent intent = new Intent(context, StayOrderRepeatActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("store_id", storeId);
                                intent.putExtra("status_code", "" + order_status_code);
                                startActivity(intent);
                            } else if (order_status_code == 3) {
                                Intent intent = new Intent(context, StayPingJiaActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("store_id", storeId);
                                startActivity(intent);
                            } else if (order_status_code == 9) {
                                Intent intent = new Intent(context, StayPingJiaActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("store_id", storeId);
                                startActivity(intent);
                            } else if (order_status_code == 4) {
                                Intent intent = new Intent(context, SyayOrderCancelActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("store_id", storeId);
                                startActivity(intent);
                            } else if (order_status_code == 11) {
                                Intent intent = new Intent(context, StayTuiKuanActivity.class);
                                intent.putExtra("order_id", order_id);
                                startActivity(intent);
                            } else if (order_status_code == 12) {
                                Intent intent = new Intent(context, StayTuiKuanActivity.class);
                                intent.putExtra("order_id", order_id);
                                startActivity(intent);
                            } else {
                                // Every code not matched above, such as 10 or a negative value,
                                // falls back to StayOrderNormalActivity.
                                Intent intent = new Intent(context, StayOrderNormalActivity.class);
                                intent.putExtra("order_id", order_id);
                                startActivity(intent);
                            }
                        }
                    });

                    break;
                case 2:
                    StayPayBean stayPayBean = (StayPayBean) msg.obj;
                    // A null data array for a further page is ignored, leaving the list and page
                    // as they are.
                    List<StayPayBean.StayPayInfo> dataFoot = stayPayBean.getData();
                    if (dataFoot != null) {
                        AllDatas.addAll(dataFoot);
                        // The inserted range starts at the old size: with 10 rows and 10 new ones,
                        // addAll gives 20, so the range is start 20 - 10 = 10, count 10.
                        orderAdapter.notifyItemRangeInserted(AllDatas.size() - dataFoot.size(), dataFoot.size());
                    }
                    break;
                case 3:
                    String resultData = (String) msg.obj;
                    // Dismissed here because toPay hands a JSON response to this case instead of
                    // dismissing the dialog itself.
                    cloudProgressDialog.dismiss();

                    // Alipay path: the response's "sign" field is a string passed straight to
                    // showPay; a missing field or malformed JSON lands in the catch and shows the
                    // data-error toast.
                    if (payType == 1) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultData.toString());
                            String sign = jsonObject.getString("sign");
                            showPay(sign);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showRoundRectToast(getString(R.string.data_error));
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(resultData.toString());
                            // WeChat path: "sign" is a nested object whose fields fill the PayReq;
                            // any missing key throws JSONException and no request is sent.
                            JSONObject tmp = jsonObject.getJSONObject("sign");
                            PayReq request = new PayReq();
                            request.appId = tmp.getString("appid");
                            request.partnerId = tmp.getString("partnerid");
                            request.prepayId = tmp.getString("prepayid");
                            request.nonceStr = tmp.getString("noncestr");
                            request.timeStamp = tmp.getString("timestamp");
                            request.packageValue = tmp.getString("package");
                            request.sign = tmp.getString("sign");
                            request.extData = "app data";
                            // The app is registered with the WeChat API before each request, using
                            // the same id given to createWXAPI in initView.
                            wxApi.registerApp("YOUR_WECHAT_APP_ID");
                            wxApi.sendReq(request);
                            // Writes a "success" marker into the "weixinPay" preferences after
                            // sendReq; weixinPayReceiver clears the whole file when the pay
                            // broadcast arrives.
                            SharedPreferences.Editor editor = context.getSharedPreferences("weixinPay", Context.MODE_PRIVATE).edit();
                            editor.putString("success", "success");
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showRoundRectToast(getString(R.string.data_error));
                        }
                    }
                    break;
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // PayResult reads the status from the map that showPay's thread posted as
                    // msg.obj.
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // A successful payment reloads from page 1 so the order shows its new
                        // state.
                        page = 1;
                        getList(userId, "0", page);
                    } else {
                        ToastUtils.showRoundRectToast(getString(R.string.pay_fail));
                    }
                    break;
                }
            }
        }
    };
    /**
     * Kept apart from the codes 1, 2 and 3 so the handler switch can tell the Alipay result apart;
     * as a compile-time constant it is a legal case label even though it is declared after the
     * handler.
     */
    private static final int SDK_PAY_FLAG = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initView() {
        // Cached for the click, receiver and action methods; loadData reads getUserId again into a
        // local instead of this field.
        userId = getUserId();

        //微信支付
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // An absent preference yields the empty string, and repeatBuy then leaves store_id out of
        // its request.
        SharedPreferences preferences6 = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE);
        storeId = preferences6.getString("store_id", "");


        mRecyView.setRefreshProgressStyle(5);
        mRecyView.setLoadingMoreProgressStyle(17);
        mRecyView.setArrowImageView(com.amap.api.navi.R.drawable.amap_navi_over_data_yaw_icon);
        // Pull-down and scroll-to-end both reuse the list request with type "0"; only the page
        // number and the handler code differ.
        mRecyView.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Without a network, loadMoreComplete is still called so the footer stops
                // spinning, and page is left unchanged.
                if (!NetWork.isNetworkAvailable(context)) {
                    ToastUtil.showShort(context, "请检查网络设置");
                    mRecyView.loadMoreComplete();
                } else {
                    // Incremented before the request; getMore undoes this on failure, so for
                    // example page 2 becomes 3 and returns to 2 if page 3 cannot be loaded.
                    page++;
                    getMore(userId, "0", page);
                }

            }

            @Override
            public void onRefresh() {
                // A pull-down always restarts from page 1, and the code-1 handler then replaces
                // all rows.
                page = 1;
                getList(userId, "0", page);
            }
        });

        //刷新当前页面的广播
        IntentFilter refreshIntentFilter = new IntentFilter("jasodfghghgkn");
        // refreshReceiver is registered once per filter, and each action it listens on leads to
        // the same page-1 reload when the broadcast carries a non-empty "success" extra.
        context.registerReceiver(refreshReceiver, refreshIntentFilter);
        IntentFilter cancleOrderIntentFilter = new IntentFilter("jasodfghghgkjhn");
        context.registerReceiver(refreshReceiver, cancleOrderIntentFilter);
        IntentFilter cancleTuiOrderIntentFilter = new IntentFilter("jasodfghghgknhjgh");
        context.registerReceiver(refreshReceiver, cancleTuiOrderIntentFilter);
        IntentFilter delIntentFilter = new IntentFilter("jasodfghghgkjhn");
        context.registerReceiver(refreshReceiver, delIntentFilter);

        IntentFilter pingjiaIntentFilter = new IntentFilter("jasodfghghgkjhn");
        context.registerReceiver(refreshReceiver, pingjiaIntentFilter);
        IntentFilter cancelTuiIntentFilter = new IntentFilter("jasodfghghgknhjgh");
        context.registerReceiver(refreshReceiver, cancelTuiIntentFilter);

        //微信支付
        IntentFilter weixinIntent = new IntentFilter("weixinpay");
        // The "weixinpay" action is handled separately because it also clears stored pay state and
        // shows the success toast.
        context.registerReceiver(weixinPayReceiver, weixinIntent);

    }

    @Override
    protected void loadData() {
        String userId = getUserId();
        // Starts the view's refresh state, then the first page is requested directly with page
        // reset to 1.
        mRecyView.refresh();
        page = 1;
        getList(userId, "0", page);
    }

    //刷新当前页面的Receiver
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getExtras is dereferenced directly, so the broadcast is expected to carry an extras
            // bundle; an empty or missing "success" value does nothing.
            String content = intent.getExtras().getString("success");
            if (!TextUtils.isEmpty(content)) {
                page = 1;
                getList(userId, "0", page);
            }
        }
    };

    //微信支付
    BroadcastReceiver weixinPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null when the extra is absent, which TextUtils.isEmpty treats
            // as empty, so such broadcasts are ignored.
            String content = intent.getStringExtra("success");
            if (!TextUtils.isEmpty(content)) {
                //清除微信支付
                SharedPreferences currentPreferences = context.getSharedPreferences("weixinPay", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = currentPreferences.edit();
                // clear removes every key in "weixinPay", not only "success"; commit writes
                // synchronously before the toast and reload.
                editor.clear();
                editor.commit();

                ToastUtils.showRoundRectToast(getString(R.string.pay_success));
                page = 1;
                getList(userId, "0", page);
            }
        }
    };

    //取消订单
    private void cancelOrder(String order_id) {
        // Posts user_id and order_id to the cancelOrder endpoint; the caller has already shown
        // cloudProgressDialog, and every outcome below dismisses it.
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("order_id", order_id);
        final Map<String, String> params = requestParams;

        // The POST is started from a new thread; UI work from the callback is posted back with
        // runOnUi.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.cancelOrder, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                cloudProgressDialog.dismiss();
                                ToastUtils.showRoundRectToast(getString(R.string.loading_error));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once into a string, since it is needed both for the
                        // JSON check and for parsing.
                        final String responseText = response.body().string();
                        // Non-JSON bodies skip parsing and show the data-error toast; JSON missing
                        // "code" or "msg" throws and reaches the catch, which shows the same
                        // toast.
                        if (Util.isJson(responseText)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseText);
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                // Only code 200 counts as success; any other code shows the
                                // server's msg and leaves the list as it is.
                                if (code == 200) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                    // On success the list is reloaded from page 1 so the cancelled
                                    // order's new state appears.
                                    page = 1;
                                    getList(userId, "0", page);
                                } else {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        cloudProgressDialog.dismiss();
                                        ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                    }
                                });
                            }
                        } else {
                            runOnUi(new Runnable() {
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


    //申请退款
    private void cancelTuiOrder(String order_id) {
        // Same request and response handling as cancelOrder, but posts to the cancelFenLiangOrder
        // endpoint; showCancelDiglog chooses it when orderType is not 0.
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("order_id", order_id);
        final Map<String, String> params = requestParams;

        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.cancelFenLiangOrder, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                cloudProgressDialog.dismiss();
                                ToastUtils.showRoundRectToast(getString(R.string.loading_error));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String responseText = response.body().string();
                        if (Util.isJson(responseText)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseText);
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                if (code == 200) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                    // Success here also resets to page 1 and reloads the whole
                                    // list.
                                    page = 1;
                                    getList(userId, "0", page);
                                } else {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        cloudProgressDialog.dismiss();
                                        ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                    }
                                });
                            }
                        } else {
                            runOnUi(new Runnable() {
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

    //删除订单
    private void delOrder(String order_id) {
        // Same shape as cancelOrder but posts to the deleteOrder endpoint; on code 200 the list
        // reloads from page 1, so the deleted row disappears.
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("order_id", order_id);
        final Map<String, String> params = requestParams;

        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.deleteOrder, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                cloudProgressDialog.dismiss();
                                ToastUtils.showRoundRectToast(getString(R.string.loading_error));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String responseText = response.body().string();
                        if (Util.isJson(responseText)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseText);
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                if (code == 200) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                    page = 1;
                                    getList(userId, "0", page);
                                } else {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        cloudProgressDialog.dismiss();
                                        ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                    }
                                });
                            }
                        } else {
                            runOnUi(new Runnable() {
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

    //取消订单提示框
    private void showCancelDiglog(final String order_id, final int orderType) {
        // The negative button has an empty handler, so choosing it only closes the dialog and
        // sends no request.
        DiglogUtils.diglogInstance(context, "是否取消订单?").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the request starts; cancelOrder and
                // cancelTuiOrder dismiss it on every path.
                cloudProgressDialog.show();
                // orderType 0 picks cancelOrder; any other value, such as 1, picks cancelTuiOrder.
                if (orderType == 0) {
                    cancelOrder(order_id);
                } else {
                    cancelTuiOrder(order_id);
                }
            }
        }).show();
    }

    //删除订单提示框
    private void showDelDiglog(final String order_id) {
        DiglogUtils.diglogInstance(context, "确定删除订单?").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delOrder dismisses this progress dialog whether the delete succeeds or fails.
                cloudProgressDialog.show();
                delOrder(order_id);
            }
        }).show();
    }

    //再次购买
    private void showRepeatDiglog(final String order_id) {
        DiglogUtils.diglogInstance(context, "再次购买?").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // repeatBuy dismisses this dialog on each outcome, including the successful jump
                // to the cart.
                cloudProgressDialog.show();
                repeatBuy(order_id);
            }
        }).show();
    }

    /**
     * Posts user_id, order_id and, when known, store_id to the repeatBuy endpoint; on code 200 the
     * full response is parsed as a ShopCardBean and handed to ShopCartActivity.
     */
    private void repeatBuy(String order_id) {
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        // An empty storeId, for example when no store was saved, leaves store_id out of the
        // request entirely.
        if (!TextUtils.isEmpty(storeId)) {
            requestParams.put("store_id", storeId);
        }
        requestParams.put("order_id", order_id);
        final Map<String, String> params = requestParams;

        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.repeatBuy, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                cloudProgressDialog.dismiss();
                                ToastUtils.showRoundRectToast(getString(R.string.loading_error));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String responseText = response.body().string();
                        if (Util.isJson(responseText)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseText);
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                if (code == 200) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            Gson gson = new Gson();
                                            // The whole response text, not only its data field, is
                                            // parsed, so ShopCardBean must match the top-level
                                            // JSON shape.
                                            ShopCardBean shopCardBean = gson.fromJson(responseText, ShopCardBean.class);
                                            Intent intent = new Intent(context, ShopCartActivity.class);
                                            intent.putExtra("shopCardBean", shopCardBean);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        cloudProgressDialog.dismiss();
                                        ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                    }
                                });
                            }
                        } else {
                            runOnUi(new Runnable() {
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

    //获取订单列表
    private void getList(String userId, String status, int page) {
        // Requests one page of orders through RequestUtils; only a code-200 response reaches the
        // handler as message 1, which replaces every row.
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        // The list is always requested with type "0"; callers pass the literal string.
        requestParams.put("type", status);
        requestParams.put("page", "" + page);
        RequestUtils.orderList(requestParams, new Observer<StayPayBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayBean stayPayBean) {
                // The refresh indicator is stopped before the code is checked, so it stops on both
                // success and a server error.
                mRecyView.refreshComplete(true);
                if (stayPayBean.getCode() == 200) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = stayPayBean;
                    handler.sendMessage(msg);
                } else {
                    // A non-200 response only shows the server's message; the existing rows and
                    // page stay as they were.
                    ToastUtils.showRoundRectToast(stayPayBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A transport or parse error stops the refresh with false and appends the
                // exception message to the data-error text.
                mRecyView.refreshComplete(false);
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    //加载更多订单
    private void getMore(String userId, String status, int page) {
        // Builds the same request as getList for the next page, but a success is sent as message
        // 2, which appends rather than replaces.
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("type", status);
        requestParams.put("page", "" + page);

        RequestUtils.orderList(requestParams, new Observer<StayPayBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayBean stayPayBean) {
                // The load-more footer is reset before the code is checked, so it stops on every
                // response.
                mRecyView.loadMoreComplete();
                if (stayPayBean.getCode() == 200) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = stayPayBean;
                    handler.sendMessage(msg);
                } else {
                    // Undoes the increment from onLoadMore so the next scroll asks for the same
                    // page again; the field is named through AllOrderFragment.this because the
                    // parameter page shadows it.
                    AllOrderFragment.this.page--;
                    ToastUtils.showRoundRectToast(stayPayBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                // Same rollback on a failed request: for example page 4 goes back to 3.
                AllOrderFragment.this.page--;
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Packs the given type string into the argument bundle under "type" before returning the
     * fragment.
     */
    public static AllOrderFragment newInstance(String type) {
        AllOrderFragment fragment = new AllOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;

    }

    //支付方式选择
    private void showBottonDiglog(final String orderId) {
        // Inflates the pay-method sheet; each option dismisses it, sets payType, shows the
        // progress dialog and then calls toPay, in that order, so toPay already sees the chosen
        // type.
        View bottomView = View.inflate(context, R.layout.layout_pay_diglog, null);
        final Dialog dialog = DiglogUtils.showBottomDiglog(context, bottomView);

        TextView tvWeiXin = (TextView) bottomView.findViewById(R.id.tvWeiXin);
        TextView tvAlipay = (TextView) bottomView.findViewById(R.id.tvAlipay);
        tvWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 2 selects the WeChat branch in handler case 3.
                payType = 2;
                cloudProgressDialog.show();
                toPay(orderId);
            }
        });
        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 1 selects the Alipay branch in handler case 3.
                payType = 1;
                cloudProgressDialog.show();
                toPay(orderId);
            }
        });
    }

    //付款
    private void toPay(String orderId) {
        // Requests pay parameters for one order, sending payType as a string such as "1" or "2".
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("order_id", orderId);
        requestParams.put("pay_type", "" + payType);
        final Map<String, String> params = requestParams;

        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.orderGoPay, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showRoundRectToast(getString(R.string.loading_error));
                                cloudProgressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A JSON body is passed raw to the handler as message 3, which parses it
                        // according to payType and dismisses the progress dialog.
                        String responseText = response.body().string();
                        if (Util.isJson(responseText)) {
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = responseText;
                            handler.sendMessage(message);
                        } else {
                            // Non-JSON bodies never reach the handler, so the progress dialog is
                            // dismissed here instead.
                            runOnUi(new Runnable() {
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
     * 支付宝支付业务
     */
    private void showPay(final String payInfo) {
        // Runs the Alipay payment on a new thread and posts the result map to the handler as
        // SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask is built with the hosting activity; payV2 returns only when the payment
                // flow ends, which is why it runs on this thread.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(payInfo, true);

                // A new Message is created here rather than obtained from the pool; the handler
                // treats it the same way.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            // Both receivers are unregistered from the same context they were registered on in
            // initView.
            context.unregisterReceiver(refreshReceiver);
        }
        if (weixinPayReceiver != null) {
            context.unregisterReceiver(weixinPayReceiver);
        }
        if (orderAdapter != null) {
            // Stops the last adapter's timers so they do not keep running after the fragment is
            // gone.
            orderAdapter.cancelAllTimers();
        }
    }
}
