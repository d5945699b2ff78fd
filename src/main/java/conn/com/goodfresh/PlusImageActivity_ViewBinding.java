/*
 * The constructor copies four views from source into the target's fields. unbind nulls those
 * fields and the stored target.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the back arrow, title, delete icon and pager of PlusImageActivity. A lookup throws when an
 * id is missing or has another view type.
 */
public class PlusImageActivity_ViewBinding<T extends PlusImageActivity> implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public PlusImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    // The layout id viewPagerImg feeds the field named mViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerImg, "field 'mViewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.tvTitle = null;
    target.ivDelete = null;
    target.mViewPager = null;

    // Drops the activity reference so this binder does not keep it alive.
    this.target = null;
  }
}
