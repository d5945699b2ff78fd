/*
 * Shows the user's messages in a pull-to-refresh list. initData2 and a pull refresh load page 1,
 * and load-more requests the next page. Each RequestUtils observer posts a successful bean to the
 * Handler as what 1, which replaces the list and adapter, or what 2, which appends. The Handler is
 * created with the activity, so its list changes run on the thread that created it. currentPage is
 * shared by both paths and is stepped back when a load-more fails. Leaving by back press, the back
 * icon or a swipe sends a broadcast with a success extra.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import conn.com.adapter.MessageAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.MessageListBean;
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

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class MessageActivity extends BaseActivity{
    @BindView(R.id.recyView)
    MyXRecyclerView mRecyView;
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.llNoMessage)
    LinearLayout llNoMessage;

    /**
     * Last page requested: starts at 1, is reset to 1 on refresh, is raised before each load-more
     * and is lowered again if that load fails.
     */
    int currentPage = 1;
    Map<String, String> requestParams;
    MessageAdapter messageAdapter;
    private List<MessageListBean.MessageListInfo> allDatas = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MessageListBean bean1 = (MessageListBean) msg.obj;
                    // Each page-1 result builds a new adapter and layout manager, so earlier pages
                    // are dropped; a null list becomes empty so that the empty-state view shows.
                    allDatas = bean1.getData();
                    if (allDatas == null) allDatas = new ArrayList<>();
                    messageAdapter = new MessageAdapter(context, allDatas);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    mRecyView.setLayoutManager(manager);
                    mRecyView.setAdapter(messageAdapter);
                    if (allDatas.size() == 0) {
                        llNoMessage.setVisibility(View.VISIBLE);
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    MessageListBean bean2 = (MessageListBean) msg.obj;
                    List<MessageListBean.MessageListInfo> moreDatas1 = bean2.getData();
                    if (moreDatas1 != null) {
                        allDatas.addAll(moreDatas1);
                        // Needs messageAdapter from an earlier what 1 result. The inserted range
                        // starts at the old size: with 20 items and 10 new ones, the list grows to
                        // 30 and positions 20 to 29 are announced.
                        messageAdapter.notifyItemRangeInserted(allDatas.size() - moreDatas1.size(), moreDatas1.size());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Action of the broadcast sent on leaving; all three exit paths attach the same success extra.
     */
    public static final  String  action="jasondfhfdfhff";
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(action);
        intent.putExtra("success","success");
        // The broadcast is sent before scrollToFinishActivity closes the screen.
        sendBroadcast(intent);
        scrollToFinishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(action);
                intent.putExtra("success","success");
                sendBroadcast(intent);
                finish();
            }
        });
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // Runs on each scroll state change of a swipe, not only when the page closes.
                Intent intent=new Intent(action);
                intent.putExtra("success","success");
                sendBroadcast(intent);
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
        mRecyView.setRefreshProgressStyle(5);
        mRecyView.setLoadingMoreProgressStyle(17);
        mRecyView.setArrowImageView(R.drawable.default_ptr_flip);
        final String userId = getUserId_2();
        // Shows the refresh indicator; the explicit getData call loads page 1, and its observer
        // ends the indicator.
        mRecyView.refresh();
        currentPage = 1;
        getData(userId , currentPage);
        mRecyView.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;//重新加载后  page页已经不确定，所以要初始化
                getData(userId, currentPage);
            }

            @Override
            public void onLoadMore() {
                // Without a network connection, the page counter is left unchanged and the
                // load-more state is ended at once.
                if (!NetWork.isNetworkAvailable(context)) {
                    ToastUtil.showShort(context, "请检查网络设置");
                    mRecyView.loadMoreComplete();
                } else {
                    // The counter is raised before the request, and the new number travels as
                    // pagetag so that a failure can undo it.
                    currentPage++;
                    getMore(userId, currentPage);
                }
            }
        });
    }



    /**
     * Sends user_id and page as strings; the parameter currentPage shadows the field. The refresh
     * indicator is ended in both onNext and onError. A code of 200 hands the bean to the Handler
     * as what 1, and any other code only shows the server message.
     */
    private void getData(String userId, int currentPage) {
        requestParams = new HashMap<String, String>();
        requestParams.put("user_id", userId);
        requestParams.put("page", currentPage + "");
        RequestUtils.messageList(requestParams, new Observer<MessageListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull MessageListBean messageBean) {
                mRecyView.refreshComplete(true);
                if (messageBean.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = messageBean;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(messageBean.getMsg());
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

    //获得更多的数据
    private void getMore(String userId, final int pagetag) {
        // Same request as getData, but success is posted as what 2, and load-more completion is
        // signalled instead of refresh completion.
        requestParams = new HashMap<String, String>();
        requestParams.put("user_id", userId);
        requestParams.put("page", pagetag + "");
        RequestUtils.messageList(requestParams, new Observer<MessageListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull MessageListBean messageBean) {
                mRecyView.loadMoreComplete();
                if (messageBean.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = messageBean;
                    handler.sendMessage(message);
                } else {
                    // The counter is lowered only if no later page has been asked for since.
                    // Example: currentPage 4 with failed pagetag 4 goes back to 3; if the user
                    // already requested page 5, it stays at 5.
                    if (currentPage == pagetag) currentPage--;
                    ToastUtils.showRoundRectToast(messageBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRecyView.loadMoreComplete();
                if (currentPage == pagetag) currentPage--;
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
