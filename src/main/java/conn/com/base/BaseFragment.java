/*
 * Base fragment that loads its data as soon as its view exists, with no visibility check.
 * onCreateView inflates the root view once and keeps it, binding views on every creation.
 * onViewCreated then creates the loading dialogs, sets light status-bar text and adds a status-bar
 * spacer, and calls initUI before initData. onDestroyView detaches the kept root from its parent
 * so the next onCreateView can return it again. It also forwards permission results to child
 * fragments and offers list-merging and fragment-replacing helpers.
 */
package conn.com.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import conn.com.diglog.MyZLoadingDialog;
import conn.com.diglog.ViewLoading;
import conn.com.tool.StatusBarUtil;
import conn.com.widgt.ViewColor;

import java.util.List;

/**
 * 不用懒加载的fragment
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected ViewGroup rootView;
    protected View statusBarView;

    public abstract int getRootViewId();

    public abstract void initData();

    public abstract void initUI();
    /**
     * Replaces lastList with isList when isAdd is false, and appends it when isAdd is true. For
     * example, with [a,b] and [c], false gives [c] and true gives [a,b,c]. A null list leaves
     * everything unchanged. The lock is the class object, so it is shared by every instance.
     */
    public <T> void toSetList(List<T> lastList, List<T> isList, boolean isAdd) {
        if (lastList == null || isList == null)
            return;
        synchronized (BaseFragment.class) {
            if (!isAdd)
                lastList.clear();
            lastList.addAll(isList);
        }
    }
    public MyZLoadingDialog cloudProgressDialog;
    public ViewLoading viewLoading;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();

        // The cached root is reused when the view is recreated. Views are still rebound against it
        // each time.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(getRootViewId(), container, false);
        }
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (cloudProgressDialog == null) {
            cloudProgressDialog = new MyZLoadingDialog(context);
            cloudProgressDialog.setCanceledOnTouchOutside(false);
        }

        if (viewLoading == null) {
            viewLoading = new ViewLoading(context, "", false);
        }
        //沉浸式状态栏，改变状态栏文字颜色
        StatusBarUtil.StatusBarLightMode(getActivity(), true);
        addStatusBar();
        // initUI runs before initData, so data code can rely on views already being set up.
        initUI();
        initData();

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public String getUserId() {
        return context.getSharedPreferences(
                "FreshUser", Context.MODE_APPEND)
                .getString("user_id", "");
    }

    public View getRootView() {
        return rootView;
    }

    public void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        getFragmentManager().beginTransaction().replace(containerViewId, fragment).commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the cached root from its old parent lets it be attached again when it is
        // returned next time.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void addStatusBar() {
        // The spacer is built only once. A reused root already holds it, so it is not added twice.
        if (statusBarView == null) {
            statusBarView = new View(getContext());
            int statusBarHeight = ViewColor.getStatusBarHeight(getActivity());
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, statusBarHeight);
            statusBarView.setLayoutParams(params);
            statusBarView.requestLayout();
            if (rootView != null) {
                // Index 0 places the spacer, which has the status-bar height and the screen width,
                // above the layout's own children.
                rootView.addView(statusBarView, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //获取所有托管的子Fragment
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            // Child fragments do not receive results requested through this fragment, so each
            // non-null child is called directly.
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    //让Fragment调用权限处理结果
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}
