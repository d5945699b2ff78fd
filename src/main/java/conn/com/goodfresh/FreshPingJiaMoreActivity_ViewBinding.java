/*
 * Binds the review list screen's back button and paging list into a FreshPingJiaMoreActivity, and
 * later clears them. Each lookup throws if its id is missing or the view has another type.
 * unbind() nulls both fields and throws if it is called again.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.widgt.MyXRecyclerView;

public class FreshPingJiaMoreActivity_ViewBinding<T extends FreshPingJiaMoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FreshPingJiaMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    // The field is named mRecyView but its layout id is recyView.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'mRecyView'", MyXRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind(), so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.mRecyView = null;

    this.target = null;
  }
}
