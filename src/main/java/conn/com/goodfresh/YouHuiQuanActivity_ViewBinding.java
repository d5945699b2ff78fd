/*
 * Binds the YouHuiQuanActivity back arrow, TabLayout and ViewPager by id and clears them on
 * unbind. Each lookup fails if its id is missing or the view has another type.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class YouHuiQuanActivity_ViewBinding<T extends YouHuiQuanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public YouHuiQuanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    // The TabLayout field is read from the tabLayoutQuan id.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayoutQuan, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Nulling target last makes a second unbind throw.
    this.target = null;
  }
}
