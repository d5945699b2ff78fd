/*
 * Base screen for the app's activities. onCreate enables swipe-back from the left edge, locks the
 * screen to portrait and inflates the subclass layout. It then binds views, sets light status-bar
 * text, creates the shared loading dialogs and registers the activity with ExitAppliation, and
 * calls initData2 last. getResources pins the font scale to the default, so text ignores the
 * system size setting. postForm sends a form request and handles the reply's code and msg on the
 * main thread.
 */
package conn.com.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import conn.com.appliation.ExitAppliation;
import conn.com.diglog.MyZLoadingDialog;
import conn.com.diglog.ViewLoading;
import conn.com.net.NetWork;
import conn.com.tool.StatusBarUtil;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * Both context and activity are set to this in onCreate, so they are null until then.
     */
    protected Context context;
    protected AppCompatActivity activity;
    /**
     * Created once in onCreate; postForm shows it before each request and dismisses it on every
     * outcome.
     */
    public MyZLoadingDialog cloudProgressDialog;
    public ViewLoading viewLoading;
    public SwipeBackLayout mSwipeBackLayout;

    /**
     * Called at the end of onCreate, after views are bound and both loading dialogs exist, so
     * subclasses can use them here.
     */
    protected abstract void initData2(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    public Context getContext() {
        return context;
    }

    // 字体大小不随系统设置变化
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // When fontScale is not 1 (for example 1.3), a default Configuration with fontScale 1 is
        // applied to these resources. Later calls then see 1 and skip the update.
        if (res.getConfiguration().fontScale != 1) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public String getUserId_2() {
        // Returns an empty string when no user is stored.
        return context.getSharedPreferences("FreshUser", Context.MODE_APPEND).getString("user_id", "");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calls getResources again to restore the default scale after a system change.
        if (newConfig.fontScale != 1)
            getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // A left-edge drag only starts the swipe-back when it begins within this edge size.
        mSwipeBackLayout.setEdgeSize(200);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must come before ButterKnife.bind, which looks up views in the content set here.
        setContentView(getLayoutId());
        activity = this;
        context = this;
        ButterKnife.bind(this);
        //沉浸式状态栏，改变状态栏文字颜色
        StatusBarUtil.StatusBarLightMode(this, true);
        context = this;
        if (cloudProgressDialog == null) {
            cloudProgressDialog = new MyZLoadingDialog(context);
            cloudProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (viewLoading == null) {
            viewLoading = new ViewLoading(context, "加载中", true);
        }
        //将当前的activity存到ExitApplication这个类里，便于统一的管理。
        ExitAppliation.getInstance().addActivity(this);
        initData2(savedInstanceState);
    }

    /**
     * Posts the form with the loading dialog up. Back on the main thread: a failed call or a reply
     * that is not the code/msg envelope gets a toast; otherwise the server's msg is shown and, on
     * code 200, onSuccess runs.
     */
    protected void postForm(OkHttpClient client, String url, Map<String, String> params, final Runnable onSuccess) {
        // Depends on onCreate having created cloudProgressDialog; calling this earlier fails on
        // null.
        cloudProgressDialog.show();
        NetWork.doPost(client, url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cloudProgressDialog.dismiss();
                        ToastUtils.showRoundRectToast("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before posting to the UI thread, because
                // reading it is blocking I/O.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cloudProgressDialog.dismiss();
                        if (!Util.isJson(result)) {
                            ToastUtils.showRoundRectToast("数据异常");
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            // A missing code or msg throws and ends in the "数据异常" toast. For
                            // {"code":200,"msg":"ok"}, the code shows "ok" and runs onSuccess. For
                            // code 500, it only shows the msg. An exception thrown by onSuccess is
                            // caught by the same handler.
                            int code = object.getInt("code");
                            ToastUtils.showRoundRectToast(object.getString("msg"));
                            if (code == 200) {
                                onSuccess.run();
                            }
                        } catch (Exception e) {
                            ToastUtils.showRoundRectToast("数据异常");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
