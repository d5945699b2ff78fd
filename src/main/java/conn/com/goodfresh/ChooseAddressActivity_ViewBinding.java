/*
 * Connects ChooseAddressActivity's view fields to its layout. The constructor looks up each view
 * in source by id and assigns it, cast to its type, to the matching field of target, and unbind
 * clears those fields again. findRequiredViewAsType throws an exception naming the field if a view
 * is missing or of another type, so the layout must contain every id listed here.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.widgt.ListViewNesting;

public class ChooseAddressActivity_ViewBinding<T extends ChooseAddressActivity> implements Unbinder {
  /**
   * Set in the constructor and held only until unbind, which sets it back to null.
   */
  protected T target;

  @UiThread
  public ChooseAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAddAddress = Utils.findRequiredViewAsType(source, R.id.tvAddAddress, "field 'tvAddAddress'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.keyWord, "field 'searchView'", SearchView.class);
    target.mInputListView = Utils.findRequiredViewAsType(source, R.id.inputtip_list, "field 'mInputListView'", ListViewNesting.class);
    target.recyViewAddress = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyViewAddress'", RecyclerView.class);
    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.tvMineAddress = Utils.findRequiredViewAsType(source, R.id.tvMineAddress, "field 'tvMineAddress'", TextView.class);
    target.tvFuJinAddress = Utils.findRequiredViewAsType(source, R.id.tvFuJinAddress, "field 'tvFuJinAddress'", TextView.class);
    target.tvShowCurrentAddress = Utils.findRequiredViewAsType(source, R.id.tvShowCurrentAddress, "field 'tvShowCurrentAddress'", TextView.class);
    target.llCurrentAddress = Utils.findRequiredViewAsType(source, R.id.llCurrentAddress, "field 'llCurrentAddress'", LinearLayout.class);
    target.currentName = Utils.findRequiredViewAsType(source, R.id.currentName, "field 'currentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddAddress = null;
    target.tvCity = null;
    target.searchView = null;
    target.mInputListView = null;
    target.recyViewAddress = null;
    target.tvCallBack = null;
    target.tvMineAddress = null;
    target.tvFuJinAddress = null;
    target.tvShowCurrentAddress = null;
    target.llCurrentAddress = null;
    target.currentName = null;

    // Clearing target releases the activity and marks the binding as cleared.
    this.target = null;
  }
}
