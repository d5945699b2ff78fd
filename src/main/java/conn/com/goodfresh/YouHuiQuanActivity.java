/*
 * Shows the current user's coupons in three tabs, unused, used and expired, each labelled with its
 * count. initData2 shows the progress dialog and requests page 1 of type "1". The observer in
 * getDataList hides the dialog and, on code 200, rebuilds the tab titles, sets a new
 * BaseYouHuiQuanAdapter on the ViewPager and links the TabLayout to it. The subscription handle is
 * disposed in onDestroy. Leaving by the back arrow or the back key first broadcasts the action
 * intent with a "success" extra.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import conn.com.adapter.BaseYouHuiQuanAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.VoucherListBean;
import conn.com.request.RequestUtils;
import conn.com.tool.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券列表页
 */
public class YouHuiQuanActivity extends BaseActivity {
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.tabLayoutQuan)
    TabLayout  mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager  mViewPager;
    /**
     * Replaced with a fresh map on every getDataList call.
     */
    Map<String, String> requestParams;
    private List<String> titleLists = new ArrayList<>();
    BaseYouHuiQuanAdapter adapter;
    /**
     * Holds only the latest subscription, set in onSubscribe and checked in onDestroy.
     */
    private Disposable disposable;
    /**
     * Broadcast action used by both exit paths; a receiver must register for this same string to
     * hear it.
     */
    public static final String action = "jasondfhfdfhffg";

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(action);
                intent.putExtra("success", "success");
                sendBroadcast(intent);
                finish();
            }
        });
        setSwipeBackEnable(false);
        String userId = getUserId_2();
        cloudProgressDialog.show();
        getDataList(userId, "1", 1);
    }

    private void getDataList(String userId, String type, int page) {
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("type", type);
        // The page number is sent as text, so page 1 becomes "1".
        requestParams.put("page", "" + page);
        RequestUtils.voucherList(requestParams, new Observer<VoucherListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;

            }

            @Override
            public void onNext(@NonNull VoucherListBean voucherListBean) {
                // Dismissed before the code check, so the dialog closes for server errors as well
                // as successes.
                cloudProgressDialog.dismiss();
                if (voucherListBean.getCode() == 200) {
                    // Cleared first so a later response does not append to older titles. With
                    // counts "3", "1" and "0", the titles become 未使用(3), 已使用(1) and 已过期(0).
                    titleLists.clear();
                    String unused_count = voucherListBean.getData().getUnused_count();
                    String used_count = voucherListBean.getData().getUsed_count();
                    String expire_count = voucherListBean.getData().getExpire_count();
                    titleLists.add("未使用(" + unused_count + ")");
                    titleLists.add("已使用(" + used_count + ")");
                    titleLists.add("已过期(" + expire_count + ")");
                    // A new adapter is built for every successful response and receives the whole
                    // bean along with the titles.
                    adapter = new BaseYouHuiQuanAdapter(getSupportFragmentManager(), context, titleLists, voucherListBean);
                    mViewPager.setAdapter(adapter);
                    // setupWithViewPager creates one tab per adapter page, so the loop that gives
                    // each tab adapter.getTabView(i) as its custom view must run after it.
                    mTabLayout.setupWithViewPager(mViewPager);
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        mTabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
                    }
                } else {
                    // On a non-200 code only the server message is shown, and the pager keeps
                    // whatever it showed before.
                    ToastUtils.showRoundRectToast(voucherListBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cloudProgressDialog.dismiss();
                // For network or parsing failures, the exception message is appended to the
                // data_error string.
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_you_hui_quan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Ends the request if it is still pending, so its callbacks do not touch views of the
        // destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The broadcast goes out before super.onBackPressed finishes the activity.
        Intent intent = new Intent(action);
        intent.putExtra("success", "success");
        sendBroadcast(intent);
        super.onBackPressed();
    }
}
