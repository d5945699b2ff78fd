/*
 * Shows the Youzan shop page inside an X5-based YouzanBrowser and handles page loading,
 * pull-to-refresh, login, file choosing and back navigation around it. onViewCreated looks up the
 * views, subscribes to the browser's auth, chooser and state events, shows the progress dialog and
 * loads the shop home page. The WebViewClient dismisses that dialog when the page finishes or
 * fails. The refresh gesture stays disabled until the state event fires. login sends a user id to
 * the server, and the reply goes through handler to code that syncs the returned token into both
 * the SDK and the browser.
 */
package comm.com.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdkx5.YouzanBrowser;

import comm.com.bean.YouZanLoginBean;
import comm.com.goodfresh.HttpUrlTool;
import comm.com.goodfresh.R;
import comm.com.net.RequestUtils;
import comm.com.tool.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class YouZanFragment extends WebViewFragment {

    /**
     * Request code kept for login results, 0x1000 (4096); onActivityResult treats any result with
     * this code as a login result, so a chooser request using 4096 would never reach receiveFile.
     */
    private static final int CODE_REQUEST_LOGIN = 0x1000;
    private YouzanBrowser mView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Request parameters for login, replaced by a new map on each call.
     */
    Map<String, String> maps;

    LinearLayout llCallBack;
    TextView tvShare;
    TextView tvClose;

    OkHttpClient client = new OkHttpClient();

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the fragment; onNext posts here so the token sync runs there and not
     * necessarily on the thread that delivers the network result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, the value login uses; other messages are ignored.
            switch (msg.what) {
                case 1:
                    YouZanLoginBean youZanLoginBean = (YouZanLoginBean) msg.obj;
                    // A code of 200 means the reply carries a token; any other code shows the
                    // server's msg as a toast and leaves the session as it was.
                    if (youZanLoginBean.getCode() == 200) {
                        YouZanLoginBean.TokenBean tokenBean = youZanLoginBean.getToken();
                        YouZanLoginBean.TokenBean.DataBean dataBean = tokenBean.getData();
                        String access_token = dataBean.getAccess_token();
                        String cookie_key = dataBean.getCookie_key();
                        String cookoie_value = dataBean.getCookie_value();

                        YouzanToken token = new YouzanToken();
                        token.setAccessToken(access_token);
                        token.setCookieKey(cookie_key);
                        token.setCookieValue(cookoie_value);
                        // The token is synced globally through YouzanSDK and also into this
                        // browser instance.
                        YouzanSDK.sync(context, token);
                        mView.sync(token);

                    } else {
                        ToastUtil.showLong(context, youZanLoginBean.getMsg());
                    }
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        setupYouzan();

        // Shown before loading starts; onPageFinished or onReceivedError dismisses it.
        cloudProgressDialog.show();
        // Both branches load the same home page; the version check only guards
        // setMixedContentMode, which needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixed content: plain-HTTP images load, plain-HTTP scripts do not
            mView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            mView.loadUrl("https://shop.example/home");
        } else {
            mView.loadUrl("https://shop.example/home");
        }
    }

    private void setupViews(View contentView) {
        mView = getWebView();
        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.fresh);
        TextView tvFresh = (TextView) contentView.findViewById(R.id.tvFresh);
        llCallBack = (LinearLayout) contentView.findViewById(R.id.llCallBack);
        // Manual reload button, which works even while pull-to-refresh is still disabled.
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.reload();
            }
        });
        mView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                cloudProgressDialog.dismiss();
                super.onPageFinished(webView, s);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Dismisses the dialog on failure as well, so a failed load does not leave it
                // showing.
                cloudProgressDialog.dismiss();
            }
        });

        // refresh
        mRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED);
        // Pull-to-refresh starts disabled; the AbsStateEvent subscriber in setupYouzan turns it
        // on.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then reloads and stops the spinner; the spinner is cleared when
                // the reload starts, not when the page finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.reload();
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    private void setupYouzan() {

        // open the login page when the shop asks for a login
        mView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                if (needLogin) {
                    mView.loadUrl(HttpUrlTool.LoginUrl);
                }
            }
        });

        // 设置上传文件响应事件
        mView.subscribe(new AbsChooserEvent() {
            @Override 
            public void call(Context context, Intent intent, int requestCode)
                    throws ActivityNotFoundException {
                // The SDK's request code is passed on unchanged, so onActivityResult can route the
                // picked file back through receiveFile.
                startActivityForResult(intent, requestCode);
            }
        });

        // 设置web状态事件
        mView.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // Stops any running refresh animation and enables the gesture once the state event
                // arrives.
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setEnabled(true);
            }
        });
    }

    /**
     * Sends user_id to the youzanLogin request; a reply is forwarded to handler as message 1,
     * while an error only shows the loading_err toast.
     */
    private void login(final String user_id) {
        maps = new HashMap<>();
        maps.put("user_id", user_id);
        RequestUtils.youzanLogin(maps, new Observer<YouZanLoginBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull YouZanLoginBean youZanLoginBean) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = youZanLoginBean;
                handler.sendMessage(message);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showLong(context, getResources().getString(R.string.loading_err));
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected int getWebViewId() {
        return R.id.view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_you_zan;
    }

    /**
     * Returns true when the browser went back a page; MainActivity treats false as nothing left to
     * go back to and moves the task to the background.
     */
    @Override
    public boolean onBackPressed() {
        return getWebView().pageGoBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a failed or cancelled login changes anything here; RESULT_OK is left as it is.
        if (CODE_REQUEST_LOGIN == requestCode) {
            if (Activity.RESULT_OK != resultCode) {
                mView.syncNot();// 清理本地COOKIE
            }
        } else {
            // Every other request code is treated as a file-chooser result; data may be null when
            // the user cancels and is passed on as it is.
            mView.receiveFile(requestCode, data);
        }
    }

    /**
     * Callback contract with one method that receives this fragment's YouzanBrowser.
     */
    public interface FragmentInteraction {
        void process(YouzanBrowser view);
    }
}
