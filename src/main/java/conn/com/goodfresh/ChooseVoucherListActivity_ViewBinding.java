/*
 * Assigns ChooseVoucherListActivity's three view fields from source by id in the constructor and
 * clears them in unbind; each lookup throws if its view is missing or of the wrong type.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooseVoucherListActivity_ViewBinding<T extends ChooseVoucherListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseVoucherListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.recyViewQuan = Utils.findRequiredViewAsType(source, R.id.recyViewQuan, "field 'recyViewQuan'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.recyViewQuan = null;
    target.tvCancel = null;

    this.target = null;
  }
}
