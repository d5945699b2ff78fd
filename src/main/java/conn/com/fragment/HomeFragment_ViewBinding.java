/*
 * Stores 13 views from a HomeFragment's layout on the fragment's fields. Among them are an error
 * layout, a GradationScrollView, a PullRefreshLayout, a SimpleToolbar, a ConvenientBanner and four
 * RecyclerViews. unbind nulls the same 13 fields and then the fragment reference.
 */
package conn.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import conn.com.goodfresh.R;
import conn.com.pullrefreshlayout.PullRefreshLayout;
import conn.com.widgt.GradationScrollView;
import conn.com.widgt.SimpleToolbar;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.error_ll = Utils.findRequiredViewAsType(source, R.id.error_ll, "field 'error_ll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", GradationScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    // Several fields differ from their ids: homeBar comes from scrolling_img_toolbar, nBanner from
    // convenientBanner, recyclerViewCate from recyViewCate and homeCuXiaoRecyView from
    // home_recyView.
    target.homeBar = Utils.findRequiredViewAsType(source, R.id.scrolling_img_toolbar, "field 'homeBar'", SimpleToolbar.class);
    // The id starts with a capital R, RlAddressGray, unlike the field rlAddressGray; an id spelled
    // in lowercase in the layout would not match.
    target.rlAddressGray = Utils.findRequiredViewAsType(source, R.id.RlAddressGray, "field 'rlAddressGray'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    // The layout must declare a ConvenientBanner, or a subclass of it, under this id for the type
    // check to pass.
    target.nBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'nBanner'", ConvenientBanner.class);
    target.recyclerViewCate = Utils.findRequiredViewAsType(source, R.id.recyViewCate, "field 'recyclerViewCate'", RecyclerView.class);
    target.llCuXiao = Utils.findRequiredViewAsType(source, R.id.llCuXiao, "field 'llCuXiao'", LinearLayout.class);
    target.homeCuXiaoRecyView = Utils.findRequiredViewAsType(source, R.id.home_recyView, "field 'homeCuXiaoRecyView'", RecyclerView.class);
    target.teSeRecyView = Utils.findRequiredViewAsType(source, R.id.teSeRecyView, "field 'teSeRecyView'", RecyclerView.class);
    target.tuijianRecyView = Utils.findRequiredViewAsType(source, R.id.tuijianRecyView, "field 'tuijianRecyView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.error_ll = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.homeBar = null;
    target.rlAddressGray = null;
    target.tvAddress = null;
    target.rlSearch = null;
    target.nBanner = null;
    target.recyclerViewCate = null;
    target.llCuXiao = null;
    target.homeCuXiaoRecyView = null;
    target.teSeRecyView = null;
    target.tuijianRecyView = null;

    this.target = null;
  }
}
