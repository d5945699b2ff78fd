/*
 * Opens a web page whose address comes from the Intent's url extra, in an in-app WebView with a
 * progress bar. An optional xieyi extra sets the title. Nothing loads if url is empty or the
 * device is offline. The chrome client drives the progress bar and approves location requests. The
 * view client handles image blocking, page errors and SSL failures, and sends tel: and three
 * app-specific link schemes to other apps through ACTION_VIEW. All other links load in the same
 * WebView.
 */
package conn.com.goodfresh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lany.library.ProgressWebView;

import conn.com.base.BaseActivity;
import conn.com.net.NetWork;
import conn.com.tool.ToastUtil;

public class HomeBannerActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView mCallBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.web_progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.webView)
    ProgressWebView mWebView;

    /**
     * The starting address, also used by the back button to tell whether the user is still on the
     * first page.
     */
    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_banner;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");

        String xieyi = getIntent().getStringExtra("xieyi");
        if(!TextUtils.isEmpty(xieyi)){
            // The title is set only when xieyi has text, so otherwise the layout's default title
            // stays.
            tvTitle.setText(xieyi);
        }
        mCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes when there is no history, or when the WebView is back on the starting
                // url even though it has history. Otherwise it goes back one page. The hardware
                // back key does not use this path.
                if(mWebView.canGoBack()){
                    if(mWebView.getUrl().equals(url)){
                        finish();
                    }else{
                        mWebView.goBack();
                    }
                }else{
                    finish();
                }
            }
        });

        /**
         * 设置webView
         */
        if (!TextUtils.isEmpty(url)) {
            // When offline, the only result is a toast; no settings are applied and no page is
            // loaded.
            if (!NetWork.isNetworkAvailable(context)) {
                ToastUtil.showShort(context, getString(R.string.data_error));
            } else {
                mWebView.getSettings().setJavaScriptEnabled(true);
                final WebSettings webSettings = mWebView.getSettings();
                webSettings.setSupportZoom(true);
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);         //设置文字大小
                webSettings.setUseWideViewPort(true);
                //支持缩放(适配到当前屏幕)
                webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局

                webSettings.setLoadWithOverviewMode(true);
                webSettings.setJavaScriptEnabled(true);

                // The cache is used whenever it has an entry, and the network only when it does
                // not, so stale content can be shown.
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webSettings.setAllowFileAccess(true);
                //支持屏幕缩放
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);

                webSettings.setAppCacheEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setGeolocationEnabled(true);
                // The app cache goes to a private "cache" directory of the app.
                webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());

                // Pinch zoom stays on through the settings above; only the on-screen zoom buttons
                // are hidden.
                webSettings.setDisplayZoomControls(false);
                webSettings.supportMultipleWindows();
                webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
                //保存表单数据
                webSettings.setSavePassword(true);
                webSettings.setSaveFormData(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                //支持自动加载图片
                webSettings.setLoadsImagesAutomatically(true);

                // Loading starts before the two clients below are set, so the first events of this
                // load may happen before they are attached.
                mWebView.loadUrl(url);

                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                        // Grants location to any origin that asks, without keeping the grant (the
                        // third argument is false), so later requests reach this callback again.
                        callback.invoke(origin, true, false);
                        super.onGeolocationPermissionsShowPrompt(origin, callback);
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // At 100 the bar is hidden. Any lower value shows it again if hidden and
                        // updates its progress, so a new page load brings the bar back.
                        if (newProgress == 100) {
                            mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                        } else {
                            if (mProgressBar.getVisibility() == View.GONE) {
                                mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                            }
                            mProgressBar.setProgress(newProgress);//设置进度值
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });

// 监听webView事件
                mWebView.setWebViewClient(new WebViewClient() {

                    //  页面结束
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Turns network images back on when each page finishes, and also switches
                        // on automatic image loading if it was off.
                        mWebView.getSettings().setBlockNetworkImage(false);
                        if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                            mWebView.getSettings().setBlockNetworkImage(false);
                            mWebView.getSettings().setLoadsImagesAutomatically(true);
                        }
                    }

                    // 页面开始
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                        // The check is strictly greater than 21, so API 21 itself keeps the
                        // default mixed-content rule.
                        if (Build.VERSION.SDK_INT > 21) {
                            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        }

                        mWebView.getSettings().setBlockNetworkImage(false);

                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        // Only a failure of the main document swaps in a blank page; failed
                        // sub-resources such as images leave the page in place.
                        if (request.isForMainFrame()) {
                            mWebView.loadUrl("about:blank");
                        }
                    }

                    //  SSL证书错误时取消加载
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Calling super and then cancel() makes the load stop on any certificate
                        // error, with no option to proceed.
                        super.onReceivedSslError(view, handler, error);
                        handler.cancel();
                    }

                    //  是否重写URL
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                        // Both branches load the link themselves and return true, so the WebView
                        // never handles a navigation on its own. In the else branch, url refers to
                        // the activity's starting address.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Uri uri = webResourceRequest.getUrl();

                            try {

                                // These prefixes are sent to another app as an ACTION_VIEW Intent,
                                // and the WebView stays on its current page.
                                if (uri.toString().startsWith("tel:")) {
                                    Intent surveyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
                                    startActivity(surveyIntent);


                                } else if (uri.toString().startsWith("openapp.jdmobile://")) {

                                    Intent surveyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
                                    startActivity(surveyIntent);

                                } else if (uri.toString().startsWith("ctrip://")) {
                                    Intent surveyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
                                    startActivity(surveyIntent);

                                } else if (uri.toString().startsWith("youku://")) {
                                    Intent surveyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
                                    startActivity(surveyIntent);

                                } else {
                                    webView.loadUrl(uri.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            webView.loadUrl(url);
                        }
                        return true;
                    }

                    //  是否重写URL2
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {

                                if (url.toString().startsWith("tel:")) {
                                    Intent surveyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
                                    startActivity(surveyIntent);

                                } else if (url.toString().startsWith("openapp.jdmobile://")) {

                                    Intent surveyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
                                    startActivity(surveyIntent);

                                } else if (url.toString().startsWith("ctrip://")) {
                                    Intent surveyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
                                    startActivity(surveyIntent);
                                } else {
                                    webView.loadUrl(url.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            webView.loadUrl(url);
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the title-bar back button, the back key does not step back through WebView
        // history; it goes straight to BaseActivity's scrollToFinishActivity.
        scrollToFinishActivity();
    }
}
