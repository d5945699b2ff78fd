/*
 * Lists refund requests for the current user in a pull-to-refresh, load-more recycler view. Each
 * row can open a detail screen or cancel its refund after confirmation. Page requests go through
 * RequestUtils with Rx observers, which post the parsed result to a Handler: message 1 replaces
 * the list and builds a new adapter, message 2 appends to it. The shared page counter is reset to
 * 1 by refresh, loadData and a successful cancel, advanced by load-more and rolled back when a
 * load-more fails.
 */
package conn.com.fragment;

import conn.com.net.HttpUrlTool;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import conn.com.adapter.ShouHuoApplyAdapter;
import conn.com.base.LazyloadFragment;
import conn.com.base.TuiKuangOrderListBean;
import conn.com.goodfresh.R;
import conn.com.goodfresh.TuiKuanDetailActivity;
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

/**
 * 这里我们默认从第一页开始
 *
 */

public class ShouHouApplyFragment  extends LazyloadFragment {
    /**
     * Used only by cancelTuikuan; list pages are requested through RequestUtils instead.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Overwritten by each getList and getMoreList call; cancelTuikuan builds its own local map.
     */
    Map<String,String> params;
    @BindView(R.id.recyView) MyXRecyclerView mRecyView;
    ShouHuoApplyAdapter adapter;

    String userId;
    /**
     * Number of the last page requested; getMoreList's failure paths compare against it before
     * rolling it back.
     */
    int page = 1;
    /**
     * Row callbacks read this list by position at click time, so an index maps to whatever the
     * list holds at that moment.
     */
    List<TuiKuangOrderListBean.TuiKuangOrderListInfo> orderList = new ArrayList<>();
    /**
     * Receives results from the list observers. what 1 carries a first page and what 2 a following
     * page, each as a TuiKuangOrderListBean in obj.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    TuiKuangOrderListBean bean = (TuiKuangOrderListBean) msg.obj;
                    orderList = bean.getData();
                    // A null data field becomes an empty list, so the adapter and the size
                    // arithmetic in case 2 always have a list to work on.
                    if (orderList == null) orderList = new ArrayList<>();
                    // A new adapter and layout manager are set on every first-page result, which
                    // discards rows loaded from earlier pages.
                    adapter = new ShouHuoApplyAdapter(context,orderList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    mRecyView.setLayoutManager(layoutManager);
                    mRecyView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new ShouHuoApplyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The clicked row's refund_id is passed to TuiKuanDetailActivity as
                            // the "refund_id" extra.
                            String refund_id = orderList.get(position).getRefund_id();
                            Intent intent = new Intent(context, TuiKuanDetailActivity.class);
                            intent.putExtra("refund_id",refund_id);
                            startActivity(intent);
                        }
                    });

                    adapter.setOnItemCanCalTuiKuanListener(new ShouHuoApplyAdapter.OnItemCancelTuiKuanListener() {
                        @Override
                        public void onItemCancelTuiKuanClick(View view, int position) {
                            String refundId = orderList.get(position).getRefund_id();
                            // The user id is fetched again here rather than taken from the userId
                            // field set in initView.
                            String userId = getUserId();
                            showCalcelDiglog(refundId,userId);
                        }
                    });
                    break;
                case 2:
                    TuiKuangOrderListBean bean2 = (TuiKuangOrderListBean) msg.obj;
                    List<TuiKuangOrderListBean.TuiKuangOrderListInfo> morelistData = bean2.getData();
                    // A null page adds nothing and sends no change notification.
                    if (morelistData!=null){
                        orderList.addAll(morelistData);
                        // The start index is the size before appending: 10 rows plus 10 new gives
                        // 20, so rows 10 to 19 are reported as inserted.
                        adapter.notifyItemRangeInserted(orderList.size() - morelistData.size(), morelistData.size());
                    }
                    break;
            }
        }
    };


    /**
     * Sends refund_id and user_id from a new thread. Every outcome (network failure, code 200,
     * another code, parse error or a non-JSON body) dismisses the progress dialog and shows a
     * toast through runOnUi.
     */
    private void cancelTuikuan(String refundId,final String userId) {
        final Map<String, String> params = new HashMap<>();
        params.put("refund_id",refundId);
        params.put("user_id",userId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.cancelTuiKuan, params, new Callback() {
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
                        String result = response.body().string();
                        if (Util.isJson(result)){
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                if (code == 200){
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                    // Only code 200 reloads: page goes back to 1 and the list is
                                    // rebuilt from the first page.
                                    page = 1;
                                    getList(userId,page);
                                }else {
                                    runOnUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                }
                            }catch (Exception e){
                                // The exception message is read and discarded; the user sees only
                                // the generic data_error toast.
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
     * Requests one page and, on code 200, hands the bean to the handler as message 1. Any response
     * ends the refresh with true, even one with a non-200 code; an error ends it with false. page
     * is left unchanged on failure.
     */
    private void getList(String userId ,int page){
        params = new HashMap<>();
        params.put("user_id",userId);
        params.put("page",page+"");
        // type and refund_type are fixed values, sent identically by getMoreList.
        params.put("type","4");
        params.put("refund_type","1");
        RequestUtils.tuikuanOrderList(params, new Observer<TuiKuangOrderListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull TuiKuangOrderListBean responseBody) {
                mRecyView.refreshComplete(true);
                if (responseBody.getCode() == 200){
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = responseBody;
                    handler.sendMessage(message);
                }else {
                    ToastUtils.showRoundRectToast(responseBody.getMsg());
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
     * Sends the same request as getList, but its results go to the handler as message 2 to be
     * appended, and load-more is ended on every outcome.
     */
    private void getMoreList(String userId ,int page){
        params = new HashMap<>();
        params.put("user_id",userId);
        params.put("page",page+"");
        params.put("type","4");
        params.put("refund_type","1");
        RequestUtils.tuikuanOrderList(params, new Observer<TuiKuangOrderListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull TuiKuangOrderListBean responseBody) {
                mRecyView.loadMoreComplete();
                if (responseBody.getCode() == 200){
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = responseBody;
                    handler.sendMessage(message);
                }else {
                    // onLoadMore increments page before calling here, so a failed page is undone.
                    // Suppose page 3 was requested and failed: if the field is still 3 it drops to
                    // 2, and the next load-more asks for page 3 again. If a refresh has reset the
                    // field to 1 in the meantime, it is left alone.
                    if (ShouHouApplyFragment.this.page == page) {
                        ShouHouApplyFragment.this.page--;
                    }
                    ToastUtils.showRoundRectToast(responseBody.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                // Same rollback as for a non-200 response.
                if (ShouHouApplyFragment.this.page == page) {
                    ShouHouApplyFragment.this.page--;
                }
                ToastUtils.showRoundRectToast(getString(R.string.data_error)+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * The negative button's handler is empty. Only the positive button starts the cancel request.
     */
    private void showCalcelDiglog(final String refundId, final String userId){
        DiglogUtils.diglogInstance(context,"确定取消退款?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the request so that each outcome in cancelTuikuan has a dialog to
                // dismiss.
                cloudProgressDialog.show();
                cancelTuikuan(refundId,userId);
            }
        }).show();
    }
    @Override
    protected void initView() {
        mRecyView.setRefreshProgressStyle(5);
        mRecyView.setLoadingMoreProgressStyle(17);
        mRecyView.setArrowImageView(R.drawable.amap_navi_over_data_yaw_icon);
        // Read once here and used by every refresh and load-more request.
        userId = getUserId();
        mRecyView.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList(userId,page);
            }

            @Override
            public void onLoadMore() {
                // When offline, load-more ends at once and page keeps its value, so nothing needs
                // rolling back.
                if(!NetWork.isNetworkAvailable(context)){
                    ToastUtil.showShort(context,"请检查网络设置");
                    mRecyView.loadMoreComplete();
                }else{
                    // Incremented before the request; getMoreList undoes this if that page fails.
                    page++;
                    getMoreList(userId,page);
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // Puts the view into its refresh state, then resets page and requests page 1 directly.
        mRecyView.refresh();
        page = 1;
        getList(userId,page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shou_hou_apply;
    }
}
