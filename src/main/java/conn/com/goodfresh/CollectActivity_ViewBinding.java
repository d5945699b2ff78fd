/*
 * Binds CollectActivity's tvCallBack and multipleLayout from source by id, throwing if either view
 * is missing or of the wrong type; unbind sets both fields and target back to null.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.widgt.MultipleLayout;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.multipleLayout = Utils.findRequiredViewAsType(source, R.id.multipleLayout, "field 'multipleLayout'", MultipleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.multipleLayout = null;

    this.target = null;
  }
}
