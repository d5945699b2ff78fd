/*
 * Shows the signed-in user's orders that are waiting for payment in a pull-to-refresh list, and
 * lets the user cancel, delete, open or pay for each row. List loads go through
 * RequestUtils.orderList: getList replaces the list from page 1, getMore appends the next page,
 * and both pass their results to the shared handler. Cancel, delete and pay requests run on new
 * threads through NetWork.doPost with the shared OkHttp client. The signed reply to a pay request
 * goes to the handler, which starts either an Alipay or a WeChat payment depending on payType. A
 * successful action and each of two broadcasts reload page 1 by resetting pageNo before calling
 * getList.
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import conn.com.adapter.StayPayAdapter;
import conn.com.base.LazyloadFragment;
import conn.com.bean.StayPayBean;
import conn.com.goodfresh.R;
import conn.com.goodfresh.StayPayOrderDetailActivity;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.DiglogUtils;
import conn.com.tool.PayResult;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.MyXRecyclerView;

import io.reactivex.Observer;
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
 * 待支付的订单
 */
public class StayPayFragment extends LazyloadFragment {

    @BindView(R.id.recyView)
    MyXRecyclerView mRecyView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    /**
     * One-based number of the last page requested; reset to 1 before each full reload and advanced
     * by onLoadMore.
     */
    int pageNo = 1;
    /**
     * One OkHttp client shared by the cancel, delete and pay requests.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Request parameters for getList and getMore, rebuilt on each call; cancel, delete and pay
     * build their own local maps instead.
     */
    Map<String, String> params;
    StayPayAdapter adapter;
    /**
     * Rows behind the adapter; the click listeners index into this list by position, so it must
     * stay in step with what the adapter shows.
     */
    private List<StayPayBean.StayPayInfo> AllDatas = new ArrayList<>();
    String userId;
    IWXAPI wxApi;
    /**
     * Payment channel picked in the bottom dialog, 1 for Alipay and 2 for WeChat; toPay sends it
     * as pay_type, and handler case 3 reads it again to choose how to parse the reply.
     */
    int payType;
    /**
     * Message code for the Alipay result, kept apart from codes 1, 2 and 3 that this handler also
     * uses.
     */
    private static final int SDK_PAY_FLAG = 100;
    //创建handler，并重写handlerMessage方法
    private Handler handler = new Handler() {
        //重写handlerMessage方法
        @Override
        public void handleMessage(Message msg) {

            // Message codes: 1 replaces the list with a first page, 2 appends a further page, 3
            // carries the raw pay-sign reply from toPay, and SDK_PAY_FLAG carries the Alipay
            // result map.
            switch (msg.what) {
                case 1:
                    StayPayBean obj = (StayPayBean) msg.obj;
                    // A first-page load drops every earlier row; a null data field becomes an
                    // empty list so the size check below cannot fail.
                    AllDatas = obj.getData();
                    if (AllDatas == null) AllDatas = new ArrayList<>();
                    // Every first-page load sets a new adapter and layout manager, so the four
                    // listeners below have to be attached again each time.
                    adapter = new StayPayAdapter(context, AllDatas);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    mRecyView.setLayoutManager(manager);
                    mRecyView.setAdapter(adapter);
                    // The empty-state image is shown only when page 1 returns no rows.
                    if (AllDatas.size() == 0) {
                        ivNoData.setVisibility(View.VISIBLE);
                    } else {
                        ivNoData.setVisibility(View.GONE);
                    }
                    adapter.setOnCancelListener(new StayPayAdapter.OnItemCancelClickListener() {
                        @Override
                        public void onItemCancelClick(View view, int position) {
                            // The order id is looked up in AllDatas when the click happens, so the
                            // position must still point at the same row.
                            String order_id = AllDatas.get(position).getOrder_id();
                            showCancelDiglog(order_id);
                        }
                    });
                    adapter.setOnItemClickListener(new StayPayAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            Intent intent = new Intent(context, StayPayOrderDetailActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                        }
                    });
                    adapter.setOnPayListener(new StayPayAdapter.OnItemPayListener() {
                        @Override
                        public void onItemPaylClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            showBottonDiglog(order_id);
                        }
                    });
                    adapter.setOnDelListener(new StayPayAdapter.OnItemDelListener() {
                        @Override
                        public void onItemDellClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            showDelDiglog(order_id);
                        }
                    });
                    break;
                case 2:
                    //获取data并往list集合里添加
                    StayPayBean obj1 = (StayPayBean) msg.obj;
                    // Example: with 10 rows already shown and 10 new ones, AllDatas grows to 20
                    // and the insertion is reported at index 20 - 10 = 10 for 10 items.
                    List<StayPayBean.StayPayInfo> data = obj1.getData();
                    // A null page adds nothing and leaves pageNo at its advanced value.
                    if (data != null) {
                        AllDatas.addAll(data);
                        adapter.notifyItemRangeInserted(AllDatas.size() - data.size(), data.size());
                    }
                    break;

                case 3:
                    String sign = (String) msg.obj;
                    // Closes the progress dialog that the pay-channel click opened before calling
                    // toPay.
                    cloudProgressDialog.dismiss();
                    // payType 1 takes the Alipay branch; any other value takes the WeChat branch.
                    if (payType == 1) {
                        try {
                            JSONObject json = new JSONObject(sign.toString());
                            // For Alipay the reply's "sign" field is a plain string that is handed
                            // whole to PayTask.
                            String signALiPay = json.getString("sign");
                            showPay(signALiPay);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showRoundRectToast(getString(R.string.data_error));
                        }
                    } else {
                        try {
                            JSONObject json = new JSONObject(sign.toString());
                            // For WeChat the reply's "sign" field is an object whose fields fill
                            // the PayReq one by one; if a field is missing, an exception is thrown
                            // and the catch below shows a data-error toast.
                            JSONObject sign1 = json.getJSONObject("sign");
                            PayReq request = new PayReq();

                            request.appId = sign1.getString("appid");
                            request.partnerId = sign1.getString("partnerid");
                            request.prepayId = sign1.getString("prepayid");
                            request.nonceStr = sign1.getString("noncestr");
                            request.timeStamp = sign1.getString("timestamp");
                            request.packageValue = sign1.getString("package");
                            request.sign = sign1.getString("sign");
                            request.extData = "app data"; // optional
                            // The app is registered with the WeChat API just before each request
                            // is sent.
                            wxApi.registerApp("YOUR_WECHAT_APP_ID");
                            wxApi.sendReq(request);
                            // Stores a marker in the weixinPay preferences after the request is
                            // sent; wxPayReceiver clears it when the pay result broadcast arrives.
                            SharedPreferences share = context.getSharedPreferences("weixinPay", 0);
                            SharedPreferences.Editor edit = share.edit();
                            edit.putString("success", "success");
                            edit.commit();

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showRoundRectToast(getString(R.string.data_error));
                        }
                    }
                    break;

                case SDK_PAY_FLAG: {
                    // The result map comes from the background thread in showPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        pageNo = 1;
                        // On success the list reloads from page 1 so the paid order leaves it.
                        getList(userId, "1", pageNo);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showRoundRectToast(getString(R.string.pay_fail));
                    }
                    break;
                }
            }
        }
    };
    /**
     * 广播接收器,收到通知后刷新数据
     */
    BroadcastReceiver orderChangedReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {


            // Any non-empty "success" extra starts a full reload; the extras bundle is read
            // without a null check, so the sender must attach extras.
            String success = intent.getExtras().getString("success");
            if (!TextUtils.isEmpty(success)) {
                pageNo = 1;
                getList(userId, "1", pageNo);
            }


        }
    };
    /**
     * Receives the WeChat pay outcome on the "weixinpay" action registered in initView; a
     * non-empty "success" extra clears the weixinPay marker, shows a success toast and reloads
     * page 1.
     */
    BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String success = intent.getStringExtra("success");
            if (!TextUtils.isEmpty(success)) {
                SharedPreferences share = context.getSharedPreferences("weixinPay", 0);
                SharedPreferences.Editor edit = share.edit();
                edit.clear();
                edit.commit();
                ToastUtils.showRoundRectToast(getString(R.string.pay_success));
                pageNo = 1;
                getList(userId, "1", pageNo);
            }
        }
    };

    /**
     * 取消订单
     *
     * @param orderId 订单id
     */
    private void cancelOrder(final String orderId) {
        // The progress dialog was opened by the confirm button in showCancelDiglog; every branch
        // below dismisses it.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        // The POST starts from a new thread and its replies arrive in OkHttp callbacks, so all
        // dialog and toast work is routed through runOnUi.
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
                        // The body is read as text once; Util.isJson gates the parsing, so a
                        // non-JSON reply gets a data-error toast instead of throwing.
                        final String json = response.body().string();

                        if (Util.isJson(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                final int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                // Code 200 means the cancel was done: the server's msg is shown
                                // and the list reloads from page 1 so the order disappears; any
                                // other code only shows msg.
                                if (code == 200) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                    pageNo = 1;
                                    getList(userId, "1", pageNo);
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
                                String message = e.getMessage();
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

    /**
     * 删除订单
     *
     * @param orderId
     */
    private void delOrder(final String orderId) {
        // Mirrors cancelOrder against the deleteOrder endpoint, with the same user_id and order_id
        // parameters and the same dismiss, toast and reload handling.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", orderId);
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
                        final String json = response.body().string();

                        if (Util.isJson(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                final int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                if (code == 200) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                    // Reloads from page 1 so the deleted row disappears.
                                    pageNo = 1;
                                    getList(userId, "1", pageNo);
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
                                String message = e.getMessage();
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

    /**
     * 获取订单列表
     *
     * @param user_id
     * @param type
     * @param page
     */
    private void getList(String user_id, String type, int page) {
        params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("type", type);
        // The page number is sent as a decimal string, so 1 becomes "1".
        params.put("page", page + "");
        RequestUtils.orderList(params, new Observer<StayPayBean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull StayPayBean obj) {
                // Ends the pull-to-refresh animation before the code is checked; a non-200 code
                // keeps the current rows and shows the server's message.
                mRecyView.refreshComplete(true);
                if (obj.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = obj;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(obj.getMsg());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // false reports a failed refresh; the toast appends the error's message to the
                // data-error text.
                mRecyView.refreshComplete(false);
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 加载跟多数据
     *
     * @param user_id
     * @param type
     * @param page
     */
    private void getMore(String user_id, String type, int page) {
        // Sends the same request as getList, but the result goes to handler case 2, which appends
        // rows instead of replacing them.
        params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("page", page + "");
        RequestUtils.orderList(params, new Observer<StayPayBean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull StayPayBean obj) {
                mRecyView.loadMoreComplete();
                if (obj.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = obj;
                    handler.sendMessage(message);
                } else {
                    // onLoadMore has already advanced the page, so a rejected or failed page steps
                    // pageNo back: for example it goes from 2 to 3 on scroll and back to 2 on
                    // error, so the next scroll asks for page 3 again.
                    pageNo--;
                    ToastUtils.showRoundRectToast(obj.getMsg());
                }

            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                pageNo--;
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Stores the given type under the "type" key of the arguments bundle; the list requests in
     * this class always send type "1".
     */
    public static StayPayFragment newInstance(String type) {
        StayPayFragment fragment = new StayPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 弹出支付选择对话框
     */
    private void showBottonDiglog(final String orderId) {
        // Inflates the channel-choice sheet; each option dismisses it, sets payType, shows the
        // progress dialog and then calls toPay, in that order, because toPay reads payType when it
        // builds its parameters.
        View view = View.inflate(context, R.layout.layout_pay_diglog, null);
        final Dialog dialog = DiglogUtils.showBottomDiglog(context, view);
        TextView tvWeiXin = (TextView) view.findViewById(R.id.tvWeiXin);
        TextView tvAlipay = (TextView) view.findViewById(R.id.tvAlipay);
        tvWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payType = 2;
                cloudProgressDialog.show();
                toPay(orderId);
            }
        });
        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payType = 1;
                cloudProgressDialog.show();
                toPay(orderId);
            }
        });
    }

    /**
     * 取消订单
     */
    private void showCancelDiglog(final String orderId) {
        // The negative button's listener is empty; only the positive button shows the progress
        // dialog and calls cancelOrder.
        DiglogUtils.diglogInstance(context, "是否取消订单?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cloudProgressDialog.show();
                        cancelOrder(orderId);
                    }
                }).show();
    }

    /**
     * 删除订单
     */
    private void showDelDiglog(final String orderId) {
        // Same confirm pattern for deletion: only the positive button shows the progress dialog
        // and calls delOrder.
        DiglogUtils.diglogInstance(context, "确定删除订单?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cloudProgressDialog.show();
                        delOrder(orderId);
                    }
                }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stay_pay;
    }

    @Override
    protected void initView() {
        // The user id is cached here for the list, cancel, delete and pay requests, so initView
        // has to run before any of them.
        userId = getUserId();
        // The WeChat API object is created once here and reused when handler case 3 sends a
        // PayReq.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        mRecyView.setRefreshProgressStyle(5);//设置下拉刷新动画
        mRecyView.setLoadingMoreProgressStyle(17);//设置上拉刷新动画
        mRecyView.setArrowImageView(com.amap.api.navi.R.drawable.amap_navi_over_data_yaw_icon);//设置默认刷新箭头
        mRecyView.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Without a network the footer stops at once and pageNo stays as it is, so no page
                // is skipped.
                if (!NetWork.isNetworkAvailable(context)) {
                    ToastUtil.showShort(context, "请检查网络设置");
                    mRecyView.loadMoreComplete();
                } else {
                    // pageNo is advanced before the request; getMore steps it back if that page
                    // fails.
                    pageNo++;
                    getMore(userId, "1", pageNo);
                }
            }

            @Override
            public void onRefresh() {
                pageNo = 1;
                getList(userId, "1", pageNo);
            }
        });
        //注册广播，收到通知后刷新数据
        context.registerReceiver(orderChangedReceiver, new IntentFilter("jasodfghghgkn"));
        context.registerReceiver(orderChangedReceiver, new IntentFilter("jasodfghghgkn"));
        context.registerReceiver(wxPayReceiver, new IntentFilter("weixinpay"));
    }

    @Override
    protected void loadData() {
        // Reads the user id again for this load.
        String userId = getUserId();
        // Starts the header refresh animation; onNext or onError in getList ends it.
        mRecyView.refresh();
        pageNo = 1;
        getList(userId, "1", pageNo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receivers registered in initView.
        if (orderChangedReceiver != null) {
            context.unregisterReceiver(orderChangedReceiver);
        }
        if (wxPayReceiver != null) {
            context.unregisterReceiver(wxPayReceiver);
        }
        // adapter stays null if no first page has ever loaded; otherwise its timers are cancelled
        // when the fragment is destroyed.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }






    /**
     * 支付宝支付
     */
    private void showPay(final String sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask is built on the hosting activity; payV2 runs on this thread until it
                // returns a result map, which is posted to the handler under SDK_PAY_FLAG.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(sign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 去支付
     */

    private void toPay(final String orderId) {
        // pay_type is payType as a decimal string: "1" for Alipay, "2" for WeChat.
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
                        final String json = response.body().string();
                        // A JSON reply is passed whole to handler case 3, which dismisses the
                        // progress dialog and parses it; a non-JSON reply is handled here with its
                        // own dismiss and toast.
                        if (Util.isJson(json)) {
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = json;
                            handler.sendMessage(message);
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
}
