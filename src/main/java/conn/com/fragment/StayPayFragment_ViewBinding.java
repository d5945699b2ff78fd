/*
 * Butter Knife binding for StayPayFragment: the constructor finds the list and the empty-state
 * image in the inflated view and assigns them, and unbind clears them.
 */
package conn.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.goodfresh.R;
import conn.com.widgt.MyXRecyclerView;

public class StayPayFragment_ViewBinding<T extends StayPayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StayPayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'mRecyView'", MyXRecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyView = null;
    target.ivNoData = null;

    this.target = null;
  }
}
