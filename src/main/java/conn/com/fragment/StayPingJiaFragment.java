/*
 * Shows a paged list of orders fetched with type "3". It supports pull-to-refresh and load-more,
 * and each row can open a detail screen, open StayAddPingJiaActivity, delete its order after a
 * confirmation, or rebuy the order into the cart. List replies go to a Handler: a first page
 * rebuilds the adapter through message 1, and later pages append rows through message 2. The
 * shared page counter is reset to 1 by refresh, by a successful delete and by the refresh
 * broadcast, and it is rolled back when a load-more fails. The POST actions run OkHttp on a new
 * thread and come back through runOnUi to dismiss the progress dialog the caller showed.
 */
package conn.com.fragment;

import conn.com.net.HttpUrlTool;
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

import butterknife.BindView;

import com.google.gson.Gson;

import conn.com.adapter.StayPingJiaAdapter;
import conn.com.base.LazyloadFragment;
import conn.com.bean.ShopCardBean;
import conn.com.bean.StayPayBean;
import conn.com.goodfresh.R;
import conn.com.goodfresh.ShopCartActivity;
import conn.com.goodfresh.StayAddPingJiaActivity;
import conn.com.goodfresh.StayPingJiaActivity;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.diglog.MyAlertDialog;
import conn.com.tool.DiglogUtils;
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

public class StayPingJiaFragment extends LazyloadFragment {
    /**
     * Assigned by StayPingJiaFragment_ViewBinding from R.id.recyView; it drives both refresh and
     * load-more.
     */
    @BindView(R.id.recyView)
    MyXRecyclerView mRecyView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    /**
     * Holds the number of the last requested page. Each reload resets it to 1. A load-more
     * increments it before the request and decrements it again if that request fails, so the next
     * load-more asks for the same page.
     */
    int page = 1;
    String userId;
    /**
     * Read once in initView from shared preferences and empty when nothing is stored. It is passed
     * to the adapter and the detail screen, and sent with a rebuy only when it is non-empty.
     */
    String storeId;
    /**
     * Replaced by each list request; the action methods build their own local maps instead.
     */
    Map<String, String> params;
    /**
     * One client shared by the delete, rebuy and getPingJia POST calls.
     */
    OkHttpClient client = new OkHttpClient();
    StayPingJiaAdapter adapter;
    /**
     * Holds the rows the adapter shows. A first-page result replaces this reference and a new
     * adapter is built on it, while later pages append to it. Row listeners therefore read
     * positions from the same list the adapter displays.
     */
    private List<StayPayBean.StayPayInfo> AllDatas = new ArrayList<>();
    /**
     * Puts the given type into the arguments bundle under the key "type" and returns the new
     * fragment.
     */
    public static StayPingJiaFragment newInstance(String type) {
        StayPingJiaFragment newFragment = new StayPingJiaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected void initView() {
        // getUserId is inherited; the value is cached here for load-more, refresh, the row actions
        // and the receiver.
        userId = getUserId();
        SharedPreferences sharedPreferences = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE);
        storeId = sharedPreferences.getString("store_id", "");
        mRecyView.setRefreshProgressStyle(5);
        mRecyView.setLoadingMoreProgressStyle(17);
        mRecyView.setArrowImageView(com.amap.api.navi.R.drawable.amap_navi_over_data_yaw_icon);
        mRecyView.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Without a network the load-more indicator is stopped at once and page stays
                // unchanged.
                if (!NetWork.isNetworkAvailable(context)) {
                    ToastUtil.showShort(context, "请检查网络设置");
                    mRecyView.loadMoreComplete();
                } else {
                    // page is advanced before the request and getMore rolls it back on failure.
                    // For example, page 2 becomes 3, and a failed page 3 sets it back to 2.
                    page++;
                    getMore(userId, "3", page);
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, and its reply rebuilds the whole list
                // through handler message 1.
                page = 1;
                getList(userId, "3", page);
            }
        });
        // Registers refreshReceiver for this action, so a broadcast with a non-empty "success"
        // extra reloads the first page; onDestroy unregisters it.
        context.registerReceiver(refreshReceiver, new IntentFilter("jasodfghghgknhjgh"));
        context.registerReceiver(refreshReceiver, new IntentFilter("jasodfghghgknhjgh"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stay_ping_jia;
    }

    @Override
    protected void loadData() {
        // loadData is the lazy-load hook. It reads the user id into a local variable instead of
        // the field and starts again from page 1.
        String userId = getUserId();
        page = 1;
        // Starts the list's refresh indicator; getList's reply stops it with refreshComplete.
        mRecyView.refresh();
        getList(userId, "3", page);
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. List replies reach the views only through handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 carries a first page: the list and adapter are replaced, the empty
                    // image follows the row count, and new row listeners are attached.
                    StayPayBean obj = (StayPayBean) msg.obj;
                    // A first page without data counts as an empty list.
                    AllDatas = obj.getData();
                    if (AllDatas == null) AllDatas = new ArrayList<>();
                    // The adapter gets storeId exactly as it was read in initView, possibly empty.
                    adapter = new StayPingJiaAdapter(context, AllDatas, storeId);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    mRecyView.setLayoutManager(linearLayoutManager);
                    mRecyView.setAdapter(adapter);
                    if (AllDatas.size() == 0) {
                        // ivNoData is set only here, for an empty first page; appended pages never
                        // change it.
                        ivNoData.setVisibility(View.VISIBLE);
                    } else {
                        ivNoData.setVisibility(View.GONE);
                    }
                    adapter.setOnItemClickListener(new StayPingJiaAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Each listener looks up the order id from AllDatas by adapter
                            // position at the moment of the click.
                            String order_id = AllDatas.get(position).getOrder_id();
                            Intent intent = new Intent(context, StayPingJiaActivity.class);
                            intent.putExtra("order_id",order_id);
                            // The detail screen receives both the order id and storeId.
                            intent.putExtra("store_id",storeId);
                            startActivity(intent);
                        }
                    });
                    adapter.setOnItemDelListener(new StayPingJiaAdapter.OnItemDelClickListener() {
                        @Override
                        public void onItemDelClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            // Deletion waits for the confirmation dialog; nothing is sent until
                            // the user confirms.
                            showDelDiglog(order_id);
                        }
                    });
                    adapter.setOnItemRepeatListener(new StayPingJiaAdapter.OnItemRepeatClickListener() {
                        @Override
                        public void onItemRepeatClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            // repeatBuy dismisses this dialog again in each of its response
                            // branches.
                            cloudProgressDialog.show();
                            repeatBuy(order_id);
                        }
                    });
                    adapter.setOnItemPingJiaListener(new StayPingJiaAdapter.OnItemPingJiaClickListener() {
                        @Override
                        public void onItemPingJiaClick(View view, int position) {
                            // The StayAddPingJiaActivity intent carries only the order id, not
                            // storeId.
                            String order_id = AllDatas.get(position).getOrder_id();
                            //去评价
                            Intent intent = new Intent(context, StayAddPingJiaActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    // Message 2 carries a later page. Its rows are appended, and only the new
                    // range is announced. For example, 10 existing rows plus 10 new ones give 20
                    // rows, so insertion starts at 20 - 10 = 10 with a count of 10. A null data
                    // list leaves the list unchanged.
                    StayPayBean obj1 = (StayPayBean) msg.obj;
                    List<StayPayBean.StayPayInfo> data = obj1.getData();
                    if (data != null) {
                        AllDatas.addAll(data);
                        adapter.notifyItemRangeInserted(AllDatas.size() - data.size(), data.size());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 发送订单请求
     *
     * @param userId
     * @param type
     * @param page
     */
    private void getList(String userId, String type, int page) {
        params = new HashMap<>();
        params.put("user_id", userId);//用户ID
        params.put("type", type);
        params.put("page", page + "");//页码
        // The reply is posted to the handler as message 1 instead of touching the adapter in this
        // callback.
        RequestUtils.orderList(params, new Observer<StayPayBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayBean value) {
                // The refresh indicator stops before the code check, so it also stops when the
                // server answers with an error code.
                mRecyView.refreshComplete(true);//刷新完成
                int code = value.getCode();
                if (code == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = value;
                    handler.sendMessage(message);
                } else {
                    // Any code other than 200 shows the server's msg and keeps the current rows.
                    String msg = value.getMsg();
                    ToastUtils.showRoundRectToast(msg);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request ends the refresh with false and shows the error message after
                // the data_error text.
                mRecyView.refreshComplete(false);
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 发送订单请求
     *
     * @param userId
     * @param type
     * @param page
     */
    private void getMore(String userId, String type, int page) {
        // Sends the same request as getList with the already incremented page. Only the reply
        // handling differs: rows are appended through message 2, and the page increment is undone
        // on failure.
        params = new HashMap<>();
        params.put("user_id", userId);//用户ID
        params.put("type", type);
        params.put("page", page + "");//页码
        RequestUtils.orderList(params, new Observer<StayPayBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayBean value) {
                // Stops the load-more indicator before the code check, in the same way getList
                // does for refresh.
                mRecyView.loadMoreComplete();//加载完成
                int code = value.getCode();
                if (code == 200) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = value;
                    handler.sendMessage(message);
                } else {
                    // Undoes the increment from onLoadMore so the page that failed is requested
                    // again next time.
                    StayPingJiaFragment.this.page--;
                    String msg = value.getMsg();
                    ToastUtils.showRoundRectToast(msg);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                // A network failure also rolls the page back, just as an error code does.
                StayPingJiaFragment.this.page--;
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 去评价
     */
    private void getPingJia(final String orderId) {
        // Posts the user id and order id. Code 200 shows msg and reloads page 1; other replies
        // show msg or the data_error text.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);//用户ID
        params.put("order_id", orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(client, HttpUrlTool.BASE_URL + HttpUrlTool.orderPingJiaView, params, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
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
                        // The body is read once as a string, and Util.isJson decides whether it is
                        // parsed or treated as a data error.
                        final String json = response.body().string();
                        boolean isJson = Util.isJson(json);
                        if (isJson) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // getInt and getString throw if code or msg is missing; that is
                                // caught below and shown as data_error.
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
                                    //刷新列表
                                    page = 1;
                                    getList(userId, "3", page);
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

    /*
     *再次购买
     */
    private void repeatBuy(final String orderId) {
        // Runs when a row's rebuy button is tapped, after the progress dialog has been shown.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);//用户ID
        // store_id is sent only when a non-empty store id was saved in preferences.
        if (!TextUtils.isEmpty(storeId)) {
            params.put("store_id", storeId);
        }
        params.put("order_id",orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(client, HttpUrlTool.BASE_URL + HttpUrlTool.repeatBuy, params, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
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
                        boolean isJson = Util.isJson(json);
                        if (isJson) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                final int code = jsonObject.getInt("code");
                                final String message = jsonObject.getString("msg");
                                if (code == 200) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            // On success the whole response body is parsed as
                                            // ShopCardBean and passed to ShopCartActivity under
                                            // the "shopCardBean" extra.
                                            ShopCardBean obj = new Gson().fromJson(json, ShopCardBean.class);
                                            Intent intent = new Intent(context, ShopCartActivity.class);
                                            intent.putExtra("shopCardBean", obj);
                                            startActivity(intent);
                                        }
                                    });

                                } else {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            // A non-200 reply shows the server's msg and stays on
                                            // this screen.
                                            ToastUtils.showRoundRectToast(message);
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
     */
    private void delOrder(final String orderId) {
        // Its only caller is the confirm button in showDelDiglog, which shows the progress dialog
        // first; every branch below dismisses that dialog.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);//用户ID
        params.put("order_id",orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(client, HttpUrlTool.BASE_URL + HttpUrlTool.deleteOrder, params, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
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
                        boolean isJson = Util.isJson(json);
                        if (isJson) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                final int code = jsonObject.getInt("code");
                                final String message = jsonObject.getString("msg");
                                if (code == 200) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(message);
                                        }
                                    });
                                    //刷新列表
                                    page = 1;
                                    getList(userId, "3", page);
                                } else {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(message);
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
     * 显示删除提示框
     */
    private void showDelDiglog(final String orderId) {
        MyAlertDialog diglog = DiglogUtils.diglogInstance(context, "确定删除订单?");
        // The cancel listener does nothing itself, and no request is made.
        diglog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the delete request and dismissed in
                // delOrder's callbacks.
                cloudProgressDialog.show();
                delOrder(orderId);
            }
        }).show();
    }

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a non-empty "success" extra triggers a reload; any other broadcast on this
            // action is ignored.
            String success = intent.getExtras().getString("success");
            if (!TextUtils.isEmpty(success)) {
                page = 1;
                getList(userId,"3",page);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            // Removes the receiver registered in initView so that it does not outlive the
            // fragment.
            context.unregisterReceiver(refreshReceiver);
        }
    }
}
