/*
 * Looks up the fragment's recycler view by ID and assigns it to its field. unbind sets that field
 * to null and clears the target, so calling unbind a second time throws IllegalStateException.
 */
package conn.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.goodfresh.R;

public class TabCategoryFragment_ViewBinding<T extends TabCategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TabCategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no recyView, or if it is not a RecyclerView.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'mRecyView'", RecyclerView.class);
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
