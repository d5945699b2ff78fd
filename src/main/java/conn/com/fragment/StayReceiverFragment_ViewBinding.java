/*
 * Looks up the fragment's recycler view and no-data image by ID and assigns them to its fields.
 * unbind sets both fields to null and clears the target, so calling unbind a second time throws
 * IllegalStateException.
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

public class StayReceiverFragment_ViewBinding<T extends StayReceiverFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StayReceiverFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this ID or if the view is of another type; the string
    // names the field in that error.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'mRecyView'", MyXRecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyView = null;
    target.ivNoData = null;

    this.target = null;
  }
}
