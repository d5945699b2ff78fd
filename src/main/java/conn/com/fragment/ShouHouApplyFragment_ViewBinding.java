/*
 * Binds the single recycler view of a ShouHouApplyFragment's layout to mRecyView and clears it on
 * unbind. The lookup is required and type-checked, and a second unbind throws because the target
 * is already null.
 */
package conn.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.goodfresh.R;
import conn.com.widgt.MyXRecyclerView;

public class ShouHouApplyFragment_ViewBinding<T extends ShouHouApplyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShouHouApplyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view at id recyView must be a MyXRecyclerView, or the lookup fails.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'mRecyView'", MyXRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyView = null;

    this.target = null;
  }
}
