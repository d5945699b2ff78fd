/*
 * Shows a paged list of vouchers fetched with request type "2", with pull-to-refresh and load-more
 * on the bound list view. Refresh and loadData call getDataList, and load-more calls getMoreList.
 * Both send a successful response to handler, which either rebuilds the adapter from page 1 (what
 * 1) or appends a later page (what 2). The pageNo field is shared by every path: refresh resets it
 * to 1, each load-more raises it first, and a failed load-more lowers it again. An append needs
 * the adapter that only a page-1 message creates.
 */
package conn.com.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import conn.com.adapter.YouHuiQuanFinishAdapter;
import conn.com.base.LazyloadFragment;
import conn.com.bean.VoucherListBean;
import conn.com.goodfresh.R;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.widgt.MyXRecyclerView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class YouHuiQuanFinishFragment extends LazyloadFragment {

    @BindView(R.id.recyView)
    MyXRecyclerView mRecyView;
    OkHttpClient httpClient = new OkHttpClient();
    Map<String, String> params;
    String userId ;
    /**
     * Next page to request; the only page counter, shared by refresh, load-more and the failure
     * rollback.
     */
    int pageNo = 1;

    List<VoucherListBean.VoucherListListInfo> dataList = new ArrayList<>();
    YouHuiQuanFinishAdapter adapter;

    /**
     * The no-argument constructor ties this handler to the Looper of the thread that built the
     * fragment. The request callbacks only post messages here, so every list and adapter change
     * happens inside handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    VoucherListBean listBean = (VoucherListBean) msg.obj;

                    // A page-1 result replaces the whole list and gets a fresh adapter and layout
                    // manager, so a refresh drops earlier pages. A null list becomes empty so that
                    // a later append can still call addAll.
                    dataList = listBean.getData().getList();
                    if (dataList == null) dataList = new ArrayList<>();
                    adapter = new YouHuiQuanFinishAdapter(context, dataList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    mRecyView.setLayoutManager(linearLayoutManager);
                    mRecyView.setAdapter(adapter);

                    break;
                case 2 :
                    VoucherListBean listBeanMore = (VoucherListBean) msg.obj;
                    List<VoucherListBean.VoucherListListInfo> moreList = listBeanMore.getData().getList();
                    // Appends only when the server sent a list. The inserted range starts at the
                    // old size: with 10 rows and 5 new ones, size becomes 15 and 15 - 5 = 10, so
                    // rows 10 to 14 are announced.
                    if (moreList != null) {
                        dataList.addAll(moreList);
                        adapter.notifyItemRangeInserted(dataList.size() - moreList.size(), moreList.size());
                    }


                    break;
            }
        }
    };

    @Override
    protected void initView() {
        userId = getUserId();
        mRecyView.setRefreshProgressStyle(5);
        mRecyView.setLoadingMoreProgressStyle(17);
        mRecyView.setArrowImageView(com.amap.api.navi.R.drawable.amap_navi_over_data_yaw_icon);
        mRecyView.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1.
                pageNo = 1;
                getDataList(userId,"2",pageNo);
            }

            @Override
            public void onLoadMore() {
                // When offline, the load-more indicator is stopped and pageNo stays unchanged, so
                // no page is skipped.
                if (!NetWork.isNetworkAvailable(context)) {
                    ToastUtil.showShort(context, "请检查网络设置");
                    mRecyView.loadMoreComplete();
                } else {
                    // Raised before the request so that getMoreList asks for the following page; a
                    // failed request lowers it again.
                    pageNo++;
                    getMoreList(userId,"2", pageNo);
                }
            }
        });
    }

    /**
     * Fetches one page and posts a 200 response as what 1. Any other code shows the server message
     * and leaves the shown list as it is.
     */
    private void getDataList(String userId, String type, int pageNo) {
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("type", type);
        params.put("page", pageNo + "");

        RequestUtils.voucherList(params, new Observer<VoucherListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull VoucherListBean listBean) {
                // Stops the refresh indicator before the code check, so it stops for non-200
                // replies too.
                mRecyView.refreshComplete(true);
                if (listBean.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = listBean;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(listBean.getMsg());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.refreshComplete(false);
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The parameter is final so the callbacks can compare the page they asked for with the field's
     * current value.
     */
    private void getMoreList(String userId, String type, final int pageNo) {
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("type", type);
        params.put("page", pageNo + "");

        RequestUtils.voucherList(params, new Observer<VoucherListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull VoucherListBean listBean) {
                mRecyView.loadMoreComplete();
                if (listBean.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = listBean;
                    handler.sendMessage(message);
                } else {
                    // Rolls back only if no refresh or load-more has moved pageNo since. If the
                    // request for page 3 fails while pageNo is still 3, pageNo becomes 2 and the
                    // next load-more asks for page 3 again. If a refresh has set it to 1 in the
                    // meantime, it stays 1.
                    if (YouHuiQuanFinishFragment.this.pageNo == pageNo) {
                        YouHuiQuanFinishFragment.this.pageNo--;
                    }
                    ToastUtils.showRoundRectToast(listBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                // Same guarded rollback for a failed request, after stopping the load-more
                // indicator.
                if (YouHuiQuanFinishFragment.this.pageNo == pageNo) {
                    YouHuiQuanFinishFragment.this.pageNo--;
                }
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void loadData() {
        // Resets paging, shows the refresh indicator, then fetches page 1 with type "2".
        pageNo = 1;
        mRecyView.refresh();
        getDataList(userId,"2",pageNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_you_hui_quan_finish;
    }

}
