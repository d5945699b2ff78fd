/*
 * Fills CategoryDetailActivity's seven view fields from a root view and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, and unbind nulls the same fields
 * and then the target.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenliu.badgeview.BadgeView;

import conn.com.banner.Banner;

public class CategoryDetailActivity_ViewBinding<T extends CategoryDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the activity field in the exception thrown when the id is
    // missing or the view has another type.
    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.iv_head_banner, "field 'mBanner'", Banner.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.catefabCard = Utils.findRequiredViewAsType(source, R.id.catefabCard, "field 'catefabCard'", FloatingActionButton.class);
    target.badgeViewCount = Utils.findRequiredViewAsType(source, R.id.catebadgeViewCount, "field 'badgeViewCount'", BadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvCallBack = null;
    target.tvTitle = null;
    target.mBanner = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.catefabCard = null;
    target.badgeViewCount = null;

    this.target = null;
  }
}
