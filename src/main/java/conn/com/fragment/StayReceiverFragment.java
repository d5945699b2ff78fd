/*
 * Shows a paged list of the user's orders, always requested with type "2", with pull-to-refresh,
 * load-more, tap-to-open and a cancel action on each row. getList and getMore send the same
 * order-list request and pass a successful result to the handler: message 1 replaces the list and
 * builds a new adapter, while message 2 appends. The shared page field is reset to 1 by every full
 * reload and incremented by load-more. A failed load-more steps it back. Page 1 is reloaded after
 * a successful cancel, and also when a broadcast carrying a non-empty "success" extra arrives.
 */
package conn.com.fragment;

import conn.com.net.HttpUrlTool;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import conn.com.adapter.StayReceiverAdapter;
import conn.com.base.LazyloadFragment;
import conn.com.bean.StayPayBean;
import conn.com.goodfresh.R;
import conn.com.goodfresh.StayReceiverActivity;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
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

public class StayReceiverFragment  extends LazyloadFragment{
    @BindView(R.id.recyView)
    MyXRecyclerView mRecyView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    /**
     * One-based page counter. A failed load-more rolls it back, so it names the last page that was
     * actually appended. For example, if page 3 fails, it returns to 2 and the next load-more asks
     * for 3 again.
     */
    int page = 1;
    StayReceiverAdapter adapter;
    /**
     * HTTP client used by cancelOrder for the refund post; the list requests go through
     * RequestUtils instead.
     */
    OkHttpClient client = new OkHttpClient();
    /**
     * Rebuilt for every list request, so it holds the parameters of the most recent getList or
     * getMore call.
     */
    Map<String,String> params;
    /**
     * Rows currently shown. Message 1 replaces this list and message 2 appends to it. The click
     * listeners read it at click time, so a position always indexes the latest contents.
     */
    private List<StayPayBean.StayPayInfo> AllDatas = new ArrayList<>();
    String userId;

    /**
     * The state string is stored in the arguments under the key "type".
     */
    public static StayReceiverFragment newInstance(String state){
        StayReceiverFragment fragment = new StayReceiverFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type",state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stay_receiver;
    }

    @Override
    protected void initView() {
        userId = getUserId();
        mRecyView.setRefreshProgressStyle(5);
        mRecyView.setLoadingMoreProgressStyle(17);
        mRecyView.setArrowImageView(com.amap.api.navi.R.drawable.amap_navi_over_data_yaw_icon);
        mRecyView.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the result arrive as message 1, which discards the
                // old rows instead of appending.
                page = 1;
                getList(userId,"2",page);
            }

            @Override
            public void onLoadMore() {
                // The network check comes before the increment, so an offline attempt does not
                // advance the page. Calling loadMoreComplete stops the footer spinner that the
                // gesture started.
                if(!NetWork.isNetworkAvailable(context)){
                    ToastUtil.showShort(context,"请检查网络设置");
                    mRecyView.loadMoreComplete();
                    return;
                }
                page ++;
                getMore(userId,"2",page);
            }
        });

        //接收通知完成页面刷新
        IntentFilter intentFilter = new IntentFilter("jasodfghghgkjhn");
        // Paired with the unregister in onDestroy; the receiver is registered once for each
        // initView call.
        context.registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void loadData() {
        // Reads the user id into a local, then shows the refresh indicator and loads page 1 from
        // scratch.
        String userId =  getUserId();
        page=1;
        mRecyView.refresh();
        getList(userId,"2",page);

    }

    /**
     * Requests one page and finishes the refresh indicator on every outcome. A code of 200
     * forwards the bean to the handler as message 1; any other code shows the server's msg and
     * leaves the list untouched.
     */
    private void getList(String userId, String type, final int page){
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("type",type);
        params.put("page",""+page);
        RequestUtils.orderList(params, new Observer<StayPayBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayBean stayPayBean) {
                // The indicator is stopped before the code is checked, so it stops even when the
                // server reports an error.
                mRecyView.refreshComplete(true);
                if(stayPayBean.getCode() == 200){
                    Message message =Message.obtain();
                    message.what = 1;
                    message.obj = stayPayBean;
                    handler.sendMessage(message);
                }else {
                    ToastUtils.showRoundRectToast(stayPayBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.refreshComplete(false);
                ToastUtils.showRoundRectToast(getString(R.string.data_error)+e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Requests the next page for appending. Unlike getList, a non-200 code or an error decrements
     * the page counter so the same page is retried on the next load-more.
     */
    private void getMore(String userId, String type, int page){
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("type",type);
        params.put("page",""+page);
        RequestUtils.orderList(params, new Observer<StayPayBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayPayBean stayPayBean) {
                mRecyView.loadMoreComplete();
                if(stayPayBean.getCode() == 200){
                    Message message =Message.obtain();
                    message.what = 2;
                    message.obj = stayPayBean;
                    handler.sendMessage(message);
                }else {
                    // The qualifier is needed because the parameter named page shadows the field;
                    // a plain page-- would only change the local copy.
                    StayReceiverFragment.this.page--;
                    ToastUtils.showRoundRectToast(stayPayBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                StayReceiverFragment.this.page--;
                ToastUtils.showRoundRectToast(getString(R.string.data_error)+e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. The list and adapter are changed only inside handleMessage.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    StayPayBean bean = (StayPayBean) msg.obj;
                    // Null data is replaced by an empty list, so the no-data image is shown
                    // instead of the code failing on size().
                    AllDatas = bean.getData();
                    if (AllDatas == null) AllDatas = new ArrayList<>();
                    // A fresh adapter and layout manager are installed on every page-1 load, and
                    // the click listeners are attached again to the new adapter.
                    adapter = new StayReceiverAdapter(context,AllDatas);
                    LinearLayoutManager manager= new LinearLayoutManager(context);
                    mRecyView.setLayoutManager(manager);
                    mRecyView.setAdapter(adapter);
                    if(AllDatas.size() ==0){
                        ivNoData.setVisibility(View.VISIBLE);
                    }else {
                        ivNoData.setVisibility(View.GONE);
                    }
                    adapter.setOnItemClickListener(new StayReceiverAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            int stateCode = AllDatas.get(position).getOrder_status_code();
                            Intent intent = new Intent(context,StayReceiverActivity.class);
                            intent.putExtra("order_id",order_id);
                            // The numeric status code is passed on as a string extra.
                            intent.putExtra("status_code",stateCode+"");
                            startActivity(intent);
                        }
                    });

                    adapter.setOnIteCancelClickListener(new StayReceiverAdapter.OnItemCancelClickListener() {
                        @Override
                        public void onItemCancelClick(View view, int position) {
                            String order_id = AllDatas.get(position).getOrder_id();
                            showCancelDiglog(order_id);
                        }
                    });
                    break;

                // Assumes that a message 1 has already created the adapter. When data is null,
                // nothing changes.
                case 2:
                    StayPayBean bean1 = (StayPayBean) msg.obj;
                    List<StayPayBean.StayPayInfo> datas = bean1.getData();
                    if(datas != null) {
                        AllDatas.addAll(datas);
                        // The start index is the old size. For example, 10 existing rows plus 5
                        // new ones give a size of 15, so the inserted range starts at 15 - 5 = 10
                        // and has a count of 5.
                        adapter.notifyItemRangeInserted(AllDatas.size() - datas.size(), datas.size());
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Confirmation before cancelling. The negative button adds no action of its own. The positive
     * button shows the progress dialog, which each branch of cancelOrder dismisses.
     */
    private void showCancelDiglog(final String order_id){
        DiglogUtils.diglogInstance(context,"是否取消订单?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cloudProgressDialog.show();
                        cancelOrder(order_id);
                    }
                })
                .show();
    }

    /**
     * Posts user_id and order_id to the refund endpoint on a new thread. Each UI update is
     * switched back through runOnUi, which drops it when the fragment is no longer attached.
     */
    private void cancelOrder(final String order_id) {
        // Local map captured by the worker thread; it is separate from the params field used by
        // the list requests.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", order_id);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(client, HttpUrlTool.BASE_URL + HttpUrlTool.cancelFenLiangOrder, params, new Callback() {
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
                        // Reads the whole response body as one string before any parsing.
                        final String json = response.body().string();
                        // Bodies that are not JSON skip parsing and show the generic data error.
                        if(Util.isJson(json)) {
                            try {
                                JSONObject object = new JSONObject(json);
                                // getInt and getString throw when "code" or "msg" is missing,
                                // which leads to the catch block below.
                                final int code = object.getInt("code");
                                final String msg = object.getString("msg");
                                if (code == 200) {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                    // After a successful cancel, page 1 is reloaded so that the
                                    // cancelled order leaves the list.
                                    page = 1;
                                    getList(userId,"2",page);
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
                        }else {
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
     * Reloads page 1 only when the broadcast carries a non-empty "success" string; any other
     * broadcast on this action is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String success = intent.getExtras().getString("success");
            if(!TextUtils.isEmpty(success)){
                page = 1;
                getList(userId,"2",page);
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            // Balances the registerReceiver call made in initView.
            context.unregisterReceiver(receiver);
        }
    }
}
