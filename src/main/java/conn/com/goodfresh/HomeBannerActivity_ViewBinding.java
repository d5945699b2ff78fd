/*
 * Fills HomeBannerActivity's four view fields from the source view when constructed and clears
 * them on unbind, which throws if called twice.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lany.library.ProgressWebView;

/**
 * Binds the back arrow, title, progress bar and web view of HomeBannerActivity. Field names differ
 * from the ids for mCallBack, mProgressBar and mWebView.
 */
public class HomeBannerActivity_ViewBinding<T extends HomeBannerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBannerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The view is looked up by the id tvCallBack but stored in the field mCallBack. The field name
    // in the message is what a failed lookup reports.
    target.mCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'mCallBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The web view must be the library's ProgressWebView, or the type check fails.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ProgressWebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCallBack = null;
    target.tvTitle = null;
    target.mProgressBar = null;
    target.mWebView = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}
