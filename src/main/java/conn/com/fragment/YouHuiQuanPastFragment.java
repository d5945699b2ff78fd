/*
 * Shows a paged list of vouchers fetched with request type "3". Pull-to-refresh and loadData go
 * through getDataList, and load-more goes through getMoreList. Each sends a successful response to
 * handler, which builds a new adapter for page 1 or appends a later page to dataList. pageNo is
 * reset on refresh, raised before each load-more, and lowered through rollBackPage when that
 * load-more fails. An append needs an adapter already made by a page-1 message.
 */
package conn.com.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import conn.com.adapter.YouHuiQuanPastAdapter;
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

public class YouHuiQuanPastFragment extends LazyloadFragment {

    @BindView(R.id.recyView)
    MyXRecyclerView mRecyView;
    OkHttpClient httpClient = new OkHttpClient();
    Map<String, String> params;
    String userId ;
    /**
     * Page counter shared by refresh, load-more and rollBackPage; it starts at 1.
     */
    int pageNo = 1;

    List<VoucherListBean.VoucherListListInfo> dataList = new ArrayList<>();
    YouHuiQuanPastAdapter adapter;

    /**
     * Runs on the Looper of the thread that built the fragment. The request callbacks only post to
     * it, so list and adapter changes happen here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    VoucherListBean listBean = (VoucherListBean) msg.obj;

                    // A page-1 result replaces the list and adapter outright. A null list is
                    // replaced by an empty one so that later appends can use addAll.
                    dataList = listBean.getData().getList();
                    if (dataList == null) dataList = new ArrayList<>();
                    adapter = new YouHuiQuanPastAdapter(context, dataList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    mRecyView.setLayoutManager(linearLayoutManager);
                    mRecyView.setAdapter(adapter);
                    break;
                case 2 :
                    VoucherListBean listBeanMore = (VoucherListBean) msg.obj;
                    List<VoucherListBean.VoucherListListInfo> moreList = listBeanMore.getData().getList();
                    // For an append onto 8 rows with 4 new ones, size becomes 12, and the range
                    // reported starts at 12 - 4 = 8 with a count of 4.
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
                // Refresh goes back to page 1 before fetching.
                pageNo = 1;
                getDataList(userId,"3",pageNo);
            }

            @Override
            public void onLoadMore() {
                // With no network, the indicator is stopped and pageNo is left as it was.
                if (!NetWork.isNetworkAvailable(context)) {
                    ToastUtil.showShort(context, "请检查网络设置");
                    mRecyView.loadMoreComplete();
                } else {
                    // Incremented before the call so that the request carries the next page
                    // number.
                    pageNo++;
                    getMoreList(userId,"3", pageNo);
                }
            }
        });
    }

    /**
     * Requests the given page. A 200 reply is posted as what 1; any other code only shows the
     * server message.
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
                // Ends the refresh indicator whatever the reply code is.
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
     * final lets the callbacks pass the requested page to rollBackPage.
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
                    // A non-200 reply undoes the page step, so the next load-more asks for this
                    // page again.
                    rollBackPage(pageNo);
                    ToastUtils.showRoundRectToast(listBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                rollBackPage(pageNo);
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void loadData() {
        // Resets paging, shows the refresh indicator, and fetches page 1 with type "3".
        pageNo = 1;
        mRecyView.refresh();
        getDataList(userId,"3",pageNo);
    }

    /**
     * Lowers pageNo only if it still equals the page that failed. If page 4 fails while pageNo is
     * 4, it becomes 3. If a refresh meanwhile set pageNo to 1, it is left alone, so the refresh is
     * not undone.
     */
    private void rollBackPage(int failedPage) {
        if (pageNo == failedPage) {
            pageNo--;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_you_hui_quan_past;
    }


}
