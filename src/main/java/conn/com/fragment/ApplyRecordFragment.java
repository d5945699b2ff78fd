/*
 * Shows a user's refund records page by page in a pull-to-refresh MyXRecyclerView, and opens
 * TuiKuanDetailActivity with the tapped record's refund_id. getList and getMoreList send the same
 * RequestUtils.tuikuanOrderList request, differing only in page. Each posts an accepted response
 * to the handler, as message 1, which replaces the list and adapter, or as message 2, which
 * appends to them. The page field is shared: refresh sets it to 1, and load-more raises it before
 * the request and lowers it again on failure. onDestroyView cancels pending requests and drops
 * queued messages.
 */
package conn.com.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import conn.com.adapter.ApplyRecordAdapter;
import conn.com.base.LazyloadFragment;
import conn.com.base.TuiKuangOrderListBean;
import conn.com.goodfresh.R;
import conn.com.goodfresh.TuiKuanDetailActivity;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.widgt.MyXRecyclerView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class ApplyRecordFragment extends LazyloadFragment {
    OkHttpClient httpClient = new OkHttpClient();
    String userId;
    /**
     * Last page requested, counted from 1.
     */
    int page = 1;
    @BindView(R.id.recyView)
    MyXRecyclerView mRecyView;
    Map<String, String> params;

    ApplyRecordAdapter adapter;
    List<TuiKuangOrderListBean.TuiKuangOrderListInfo> orderList = new ArrayList<>();//退款退货列表
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_record;
    }

    @Override
    protected void initView() {
        mRecyView.setRefreshProgressStyle(5);
        mRecyView.setLoadingMoreProgressStyle(17);
        mRecyView.setArrowImageView(R.drawable.amap_navi_over_data_yaw_icon);
        // Read once here; every later request from the listener or from loadData reuses it.
        userId = getUserId();
        mRecyView.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList(userId, page);
            }

            @Override
            public void onLoadMore() {
                // When offline, the footer is still told to finish and page stays unchanged, so
                // the next attempt asks for the same page.
                if (!NetWork.isNetworkAvailable(context)) {
                    ToastUtil.showShort(context, "请检查网络设置");
                    mRecyView.loadMoreComplete();
                } else {
                    page++;
                    getMoreList(userId, page);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        mRecyView.refresh();
        page = 1;
        getList(userId, page);
    }

    @Override
    public void onDestroyView() {
        // Cancelling pending requests keeps their callbacks from touching mRecyView once the view
        // is gone.
        disposables.clear();
        // A null token removes every queued message, so responses that were already posted are
        // dropped too.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void getList(String userId, int page) {
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", "" + page);
        params.put("type", "4");
        params.put("refund_type", "2");
        RequestUtils.tuikuanOrderList(params, new Observer<TuiKuangOrderListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull TuiKuangOrderListBean tuiKuangOrderListBean) {
                // The header is stopped before the code check, so it ends whether the server
                // accepts the request or not.
                mRecyView.refreshComplete(true);
                if (tuiKuangOrderListBean.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = tuiKuangOrderListBean;
                    // Applying the result in the handler runs the list and adapter changes on the
                    // Looper of the thread that built the fragment.
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(tuiKuangOrderListBean.getMsg());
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
     * page is final so the callbacks can compare it with the field and roll back only their own
     * request.
     */
    private void getMoreList(String userId, final int page) {
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", "" + page);
        params.put("type", "4");
        params.put("refund_type", "2");
        RequestUtils.tuikuanOrderList(params, new Observer<TuiKuangOrderListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull TuiKuangOrderListBean tuiKuangOrderListBean) {
                mRecyView.loadMoreComplete();
                if (tuiKuangOrderListBean.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = tuiKuangOrderListBean;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(tuiKuangOrderListBean.getMsg());
                    // Example: at page 2, load-more sets page to 3. If page 3 fails and no refresh
                    // has reset the field, it returns to 2, and the next load-more asks for 3
                    // again. If a refresh set it to 1 in the meantime, the check fails and 1 is
                    // kept.
                    if (ApplyRecordFragment.this.page == page) ApplyRecordFragment.this.page--;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                if (ApplyRecordFragment.this.page == page) ApplyRecordFragment.this.page--;
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    TuiKuangOrderListBean bean = (TuiKuangOrderListBean) msg.obj;
                    // Null data becomes an empty list, so the adapter and the click lookup below
                    // never see null.
                    orderList = bean.getData() != null ? bean.getData() : new ArrayList<TuiKuangOrderListBean.TuiKuangOrderListInfo>();
                    adapter = new ApplyRecordAdapter(context, orderList);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    mRecyView.setLayoutManager(manager);
                    mRecyView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new ApplyRecordAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The field is read at click time, so items appended by message 2 are
                            // found too.
                            String refund_id = orderList.get(position).getRefund_id();
                            Intent intent = new Intent(context, TuiKuanDetailActivity.class);
                            intent.putExtra("refund_id", refund_id);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    TuiKuangOrderListBean bean1 = (TuiKuangOrderListBean) msg.obj;
                    // This local shadows the field, which is why the field is reached through
                    // ApplyRecordFragment.this below; a page with null data is ignored.
                    List<TuiKuangOrderListBean.TuiKuangOrderListInfo> orderList = bean1.getData();
                    if (orderList != null) {
                        ApplyRecordFragment.this.orderList.addAll(orderList);
                        // The insert starts where the old items ended: 10 items plus a page of 10
                        // gives size 20, so positions 10 to 19 are announced as new.
                        adapter.notifyItemRangeInserted(ApplyRecordFragment.this.orderList.size() - orderList.size(), orderList.size());
                    }
                    break;
            }
        }
    };
}
