/*
 * Binds the showPhotosActivity field mViewPager to the vp_photos view, which must be a
 * ViewPagerFixed, and nulls it on unbind.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.foamtrace.photopicker.widget.ViewPagerFixed;

public class showPhotosActivity_ViewBinding<T extends showPhotosActivity> implements Unbinder {
  protected T target;

  @UiThread
  public showPhotosActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'mViewPager'", ViewPagerFixed.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is set to null once the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}
