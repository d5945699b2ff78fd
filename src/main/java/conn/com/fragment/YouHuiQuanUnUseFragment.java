/*
 * Shows a paged list of vouchers for request type "1". Its first page comes from a VoucherListBean
 * passed to newInstance, not from an initial fetch. Later pages come from pull-to-refresh through
 * getDataList and load-more through getMoreList. Both post to handler, which builds the adapter
 * (what 1) or appends rows (what 2). When a row is clicked, a broadcast is sent with the action
 * constant and then finishActivity is called. pageNo is shared by refresh, load-more and the
 * failure path.
 */
package conn.com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import conn.com.adapter.YouHuiQuanUnUseAdapter;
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

public class YouHuiQuanUnUseFragment extends LazyloadFragment {

    @BindView(R.id.recyView)
    MyXRecyclerView mRecyView;
    String userId ;
    OkHttpClient httpClient = new OkHttpClient();
    Map<String, String> params;
    /**
     * Page counter; refresh sets it to 1, load-more raises it, and a failed load-more lowers it.
     */
    int pageNo = 1;

    List<VoucherListBean.VoucherListListInfo> dataList = new ArrayList<>();
    YouHuiQuanUnUseAdapter adapter;

    /**
     * Intent action used for the item-click broadcast; a receiver has to register this exact
     * string to get it.
     */
    public static final String action="jasonghkjhhjllffffhhh";

    /**
     * Voucher list read from the fragment arguments in initView.
     */
    VoucherListBean listBean;


    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * fragment. The arguments path and the request callbacks all reach the list only through this
     * handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    VoucherListBean listBean = (VoucherListBean) msg.obj;

                    // A page-1 result replaces the list and adapter, and a null list becomes empty
                    // so that appends can use addAll.
                    dataList = listBean.getData().getList();
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    adapter = new YouHuiQuanUnUseAdapter(context, dataList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    mRecyView.setLayoutManager(linearLayoutManager);
                    mRecyView.setAdapter(adapter);

                    // The listener is set on each new adapter, so clicks keep working after a
                    // refresh builds a replacement.
                    adapter.setOnItemClickListener(new YouHuiQuanUnUseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                           // Sends the broadcast with the extra "change"="change", then calls
                           // finishActivity; the clicked position is not read.
                           Intent intent = new Intent(action);
                            intent.putExtra("change","change");
                            context.sendBroadcast(intent);
                            finishActivity();
                        }
                    });

                    break;
                case 2 :
                    VoucherListBean listBeanMore = (VoucherListBean) msg.obj;
                    List<VoucherListBean.VoucherListListInfo> moreList = listBeanMore.getData().getList();
                    // An append of 6 rows onto 20 makes the size 26, so the range reported starts
                    // at 26 - 6 = 20 and counts 6. This needs an adapter from an earlier what 1
                    // message.
                    if (moreList != null) {
                        dataList.addAll(moreList);
                        adapter.notifyItemRangeInserted(dataList.size() - moreList.size(), moreList.size());
                    }


                    break;
            }
        }
    };

    /**
     * Puts the list into the arguments under the key "listBean", which initView reads back.
     * initView calls getArguments() with no null check, so the fragment needs arguments set, as
     * this factory does.
     */
    public static YouHuiQuanUnUseFragment newInstance (VoucherListBean listBean) {
        YouHuiQuanUnUseFragment fragment = new YouHuiQuanUnUseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("listBean",listBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // A non-null list is queued as a what 1 message, so the list is built when the handler
        // runs it rather than inside this call. A null list leaves the view empty until a refresh.
        listBean = ((VoucherListBean) getArguments().getSerializable("listBean"));
        if (listBean != null) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = listBean;
            handler.sendMessage(message);
        }
        userId = getUserId();
        mRecyView.setRefreshProgressStyle(5);
        mRecyView.setLoadingMoreProgressStyle(17);
        mRecyView.setArrowImageView(com.amap.api.navi.R.drawable.amap_navi_over_data_yaw_icon);
        mRecyView.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and replaces whatever the arguments supplied.
                pageNo = 1;
                getDataList(userId,"1",pageNo);

            }

            @Override
            public void onLoadMore() {
                // Offline: stop the indicator and keep pageNo, so the same page is asked for next
                // time.
                if (!NetWork.isNetworkAvailable(context)) {
                    ToastUtil.showShort(context, "请检查网络设置");
                    mRecyView.loadMoreComplete();
                } else {
                    // Raised before the request so it names the next page.
                    pageNo++;
                    getMoreList(userId,"1", pageNo);
                }
            }
        });
    }

    /**
     * Requests one page. A 200 reply is posted as what 1; any other code shows the server message
     * and leaves the list unchanged.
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
                // Ends the refresh indicator before the code check.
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

    private void getMoreList(String userId, String type, int pageNo) {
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
                    // Lowers pageNo by one whenever this request fails with a non-200 code, so the
                    // next load-more asks for the same page number.
                    YouHuiQuanUnUseFragment.this.pageNo--;
                    ToastUtils.showRoundRectToast(listBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                // On an error the indicator stops and pageNo is lowered by one in the same way.
                YouHuiQuanUnUseFragment.this.pageNo--;
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Left empty, so this tab starts no fetch of its own; its first rows come only from the
     * newInstance arguments.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_you_hui_quan_un_use;
    }


}
