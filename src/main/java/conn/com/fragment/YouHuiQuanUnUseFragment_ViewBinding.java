/*
 * Binds the list view with id recyView from source into mRecyView, and releases it in unbind.
 */
package conn.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.goodfresh.R;
import conn.com.widgt.MyXRecyclerView;

public class YouHuiQuanUnUseFragment_ViewBinding<T extends YouHuiQuanUnUseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YouHuiQuanUnUseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'mRecyView'", MyXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first one target is null, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyView = null;

    this.target = null;
  }
}
