/*
 * Shows a product's reviews in a list that loads page by page, using the goods_id passed in the
 * starting Intent. initData2 loads page 1, and the list's refresh and load-more callbacks call
 * getData to reload page 1 or getMore to fetch the next page. Both send their results through
 * handler as message 1 or 2. Message 1 replaces the list and its adapter, and message 2 appends to
 * the existing ones. The pageIndex field is shared by all of these: it advances before a load-more
 * request and goes back one when that request fails.
 */
package conn.com.goodfresh;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import conn.com.adapter.FreshMorePingJiaAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.FreshPingJiaMoreBean;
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

public class FreshPingJiaMoreActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.recyView)
    MyXRecyclerView mRecyView;

    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Replaced with a fresh map on each request, so one request's parameters never carry into the
     * next.
     */
    Map<String, String> params;
    FreshMorePingJiaAdapter adapter;
    /**
     * The last page number requested, starting at 1; it is incremented before getMore is called.
     */
    int pageIndex = 1;
    /**
     * Replaced on each page-1 load and added to on each later page; the adapter is built from this
     * list.
     */
    List<FreshPingJiaMoreBean.FreshPingJiaMoreInfo> pingJiaList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fresh_ping_jia_more;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        //监听回退
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreshPingJiaMoreActivity.this.finish();
            }
        });
        mRecyView.setRefreshProgressStyle(5);
        mRecyView.setLoadingMoreProgressStyle(17);
        mRecyView.setArrowImageView(R.drawable.default_ptr_flip);
        // If the Intent has no goods_id extra, this is null and null is what gets sent in every
        // request.
        String goodId = getIntent().getStringExtra("goods_id");
        mRecyView.refresh();
        pageIndex = 1;
        // Loads the first page right away instead of waiting for the user to pull.
        getData(goodId, pageIndex);
        mRecyView.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getData(goodId,pageIndex);
            }

            @Override
            public void onLoadMore() {
                // When offline, the load-more spinner is stopped and pageIndex is left as it is,
                // so the next attempt asks for the same page again.
                if(!NetWork.isNetworkAvailable(context)){
                    ToastUtil.showShort(context,"请检查网络设置");
                    mRecyView.loadMoreComplete();
                }else{
                    // Advanced before the request, and getMore steps it back if that same page
                    // fails.
                    pageIndex++;
                    getMore(goodId,pageIndex);
                }
            }

        });

    }

    /**
     * The pageIndex parameter hides the field of the same name, so each callback uses the page
     * number that was sent.
     */
    private void getData(String goodId, int pageIndex){
        params = new HashMap<>();
        params.put("goods_id",goodId);
        params.put("page",pageIndex+"");
        RequestUtils.morePingJia(params, new Observer<FreshPingJiaMoreBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull FreshPingJiaMoreBean value) {
                // The refresh indicator is stopped on any server reply, including replies whose
                // code is not 200.
                mRecyView.refreshComplete(true);
                if(value.getCode() == 200){
                    // The result goes through handler, so the adapter is changed in handleMessage
                    // rather than inside this callback.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = value;
                    handler.sendMessage(message);
                }else{
                    ToastUtils.showRoundRectToast(value.getMsg());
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
     * Sends the same request as getData, but the handler treats the result as page data to add
     * after the current rows.
     */
    private void getMore(String goodId, int pageIndex){
        params = new HashMap<>();
        params.put("goods_id",goodId);
        params.put("page",pageIndex+"");
        RequestUtils.morePingJia(params, new Observer<FreshPingJiaMoreBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull FreshPingJiaMoreBean value) {
                mRecyView.loadMoreComplete();
                if(value.getCode() == 200){
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = value;
                    handler.sendMessage(message);
                }else{
                    // Steps back only if no other request has changed the page since. For example,
                    // a pull-to-refresh sets pageIndex to 1 while page 3 is still loading, so a
                    // failure of page 3 sees 1 ≠ 3 and leaves page 1 as it is.
                    if (FreshPingJiaMoreActivity.this.pageIndex == pageIndex) {
                        FreshPingJiaMoreActivity.this.pageIndex--;
                    }
                    ToastUtils.showRoundRectToast(value.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                if (FreshPingJiaMoreActivity.this.pageIndex == pageIndex) {
                    FreshPingJiaMoreActivity.this.pageIndex--;
                }
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Created while the activity is being built, so messages are handled on that thread; what 1 is
     * a fresh first page and what 2 is a page to append.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    FreshPingJiaMoreBean bean = (FreshPingJiaMoreBean) msg.obj;
                    pingJiaList = bean.getData();
                    // A null list in the reply becomes an empty list, so the adapter and later
                    // appends always have a list to work on.
                    if (pingJiaList == null) pingJiaList = new ArrayList<>();
                    // A new adapter and layout manager are set on every page-1 load, so a refresh
                    // replaces everything shown before.
                    adapter = new FreshMorePingJiaAdapter(context, pingJiaList);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    mRecyView.setLayoutManager(manager);
                    mRecyView.setAdapter(adapter);
                    break;
                case 2:
                    FreshPingJiaMoreBean bean2 = (FreshPingJiaMoreBean) msg.obj;
                    List<FreshPingJiaMoreBean.FreshPingJiaMoreInfo> pingJiaList2 = bean2.getData();
                    if(pingJiaList2 != null) {
                        pingJiaList.addAll(pingJiaList2);
                        // The start position is the size before the append. For example, with 10
                        // rows and 5 new ones, size becomes 15 and the range is (15 − 5 = 10, 5).
                        adapter.notifyItemRangeInserted(pingJiaList.size() - pingJiaList2.size(), pingJiaList2.size());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back presses go to BaseActivity's scrollToFinishActivity, and the default back handling
        // is not called.
        scrollToFinishActivity();
    }
}
