/*
 * Base fragment that delays loadData until its view is built and it is visible to the user.
 * onCreateView inflates a fresh root each time, sets up dialogs and the status-bar spacer, and
 * runs initView. It then marks the view as ready and checks whether loading can start.
 * setUserVisibleHint sets the visibility flag and repeats that check, so whichever of the two
 * comes last triggers the load.
 */
package conn.com.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import conn.com.diglog.MyZLoadingDialog;
import conn.com.diglog.ViewLoading;
import conn.com.tool.StatusBarUtil;
import conn.com.widgt.ViewColor;

/**
 * 使用了懒加载
 */
public abstract class LazyloadFragment extends Fragment {

    protected Context context;
    protected ViewGroup rootView;
    public MyZLoadingDialog cloudProgressDialog;
    public ViewLoading viewLoading;
    /**
     * These two flags gate loadData. Both must be true, and both are cleared once it runs.
     */
    private boolean isInitView = false;
    private boolean isVisible = false;
    protected View statusBarView;
    public String getUserId() {
        return context.getSharedPreferences(
                "FreshUser", Context.MODE_APPEND)
                .getString("user_id", "");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike BaseFragment, the root is inflated again on each call, so a new spacer is needed
        // for it.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(),container,false);
        context = getActivity();
        ButterKnife.bind(this,rootView);
        if (cloudProgressDialog == null) {
            cloudProgressDialog = new MyZLoadingDialog(context);
            cloudProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (viewLoading == null) {
            viewLoading = new ViewLoading(context, "加载中", true);
        }
        //沉浸式状态栏，改变状态栏文字颜色
        StatusBarUtil.StatusBarLightMode(getActivity(), true);
        addStatusBar();
        initView();
        // Set only after initView, so loadData never runs before views exist.
        isInitView =true;
        isCanLoadData();
        return rootView;
    }

    /**
     * 是否可以加载数据
     * 可以加载数据的条件：
     * 1.视图已经初始化
     * 2.视图对用户可见
     */

    private void isCanLoadData() {
        if (!isInitView) {
            return;
        }

        // If the hint arrives before the view, the load waits and runs here. Clearing both flags
        // means the load runs once per created view. Becoming visible again does not reload until
        // onCreateView runs anew.
        if (isVisible) {
            loadData();
            isInitView = false;
            isVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            isCanLoadData();
        } else {
            // Hiding only clears visibility. A load that has already run is not undone.
            isVisible = false;
        }
    }


    protected abstract int getLayoutId();
    protected abstract void loadData();
    protected abstract void initView();

    protected void finishActivity() {
        // Requires the fragment to be attached, since getActivity is used without a check.
        getActivity().finish();
    }

    /**
     * Runs on the UI thread of the activity the fragment is attached to; dropped when it is no
     * longer attached.
     */
    protected void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    private  void addStatusBar() {
        // A new statusBarView is created for each new root view that does not hold one yet.
        if (statusBarView == null || statusBarView.getParent() != rootView) {
            statusBarView = new View(getContext());
            int statusBarHeight = ViewColor.getStatusBarHeight(getActivity());
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, statusBarHeight);
            statusBarView.setLayoutParams(params);
            statusBarView.requestLayout();
            if (rootView != null) {
                rootView.addView(statusBarView, 0);
            }
        }
    }
}
