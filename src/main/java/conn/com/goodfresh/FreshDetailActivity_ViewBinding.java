/*
 * Binds the product detail screen's views into the fields of a FreshDetailActivity and later
 * releases them. The constructor looks up 29 views in the given root view by resource id and
 * assigns each one to a field of the target. unbind() sets those same fields to null and then
 * drops the target. Construction must come before unbind(), and unbind() may run only once,
 * because a second call throws. Both steps are marked for the UI thread.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenliu.badgeview.BadgeView;

import conn.com.banner.Banner;
import conn.com.widgt.MultipleLayout;
import conn.com.widgt.ObservableScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets a subclass of FreshDetailActivity be bound with the same fields, since
 * every assignment goes through T.
 */
public class FreshDetailActivity_ViewBinding<T extends FreshDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind(), and a null value here is how
   * unbind() detects that the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public FreshDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivImgCard = Utils.findRequiredViewAsType(source, R.id.ivImgCard, "field 'ivImgCard'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvOldMoney = Utils.findRequiredViewAsType(source, R.id.tvOldMoney, "field 'tvOldMoney'", TextView.class);
    target.llPingJia = Utils.findRequiredViewAsType(source, R.id.llPingJia, "field 'llPingJia'", LinearLayout.class);
    // The id here is ivUserAvatar, not one named after the field, so renaming either the field or
    // the layout id means editing this line and the matching null assignment in unbind().
    target.mPingIcon = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'mPingIcon'", CircleImageView.class);
    target.tvPingName = Utils.findRequiredViewAsType(source, R.id.tvPingName, "field 'tvPingName'", TextView.class);
    target.tvPingTime = Utils.findRequiredViewAsType(source, R.id.tvPingTime, "field 'tvPingTime'", TextView.class);
    target.tvPingContent = Utils.findRequiredViewAsType(source, R.id.tvPingContent, "field 'tvPingContent'", TextView.class);
    target.tvLookMore = Utils.findRequiredViewAsType(source, R.id.tvLookMore, "field 'tvLookMore'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tvSale, "field 'tvSale'", TextView.class);
    target.recyViewImg = Utils.findRequiredViewAsType(source, R.id.recyViewImg, "field 'recyViewImg'", RecyclerView.class);
    target.tvGood_sn = Utils.findRequiredViewAsType(source, R.id.tvGood_sn, "field 'tvGood_sn'", TextView.class);
    target.tvKg = Utils.findRequiredViewAsType(source, R.id.tvKg, "field 'tvKg'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.TuiJianRecyView = Utils.findRequiredViewAsType(source, R.id.TuiJianRecyView, "field 'TuiJianRecyView'", RecyclerView.class);
    target.llTuiJian = Utils.findRequiredViewAsType(source, R.id.llTuiJian, "field 'llTuiJian'", LinearLayout.class);
    target.iv_cart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'iv_cart'", ImageView.class);
    // The badge is looked up like the built-in widgets, so the layout must declare it with the
    // library's BadgeView class for the type check to pass.
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badgeView, "field 'badgeView'", BadgeView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    target.btnAddCart = Utils.findRequiredViewAsType(source, R.id.btnAddCart, "field 'btnAddCart'", Button.class);
    target.multipleLayout = Utils.findRequiredViewAsType(source, R.id.multipleLayout, "field 'multipleLayout'", MultipleLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here because target was set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, so the activity keeps no view references after
    // unbind.
    target.iv_back = null;
    target.scrollView = null;
    target.headLayout = null;
    target.tvTitle = null;
    target.banner = null;
    target.ivImgCard = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvMoney = null;
    target.tvOldMoney = null;
    target.llPingJia = null;
    target.mPingIcon = null;
    target.tvPingName = null;
    target.tvPingTime = null;
    target.tvPingContent = null;
    target.tvLookMore = null;
    target.tvSale = null;
    target.recyViewImg = null;
    target.tvGood_sn = null;
    target.tvKg = null;
    target.tvSave = null;
    target.tvDay = null;
    target.TuiJianRecyView = null;
    target.llTuiJian = null;
    target.iv_cart = null;
    target.badgeView = null;
    target.rlShare = null;
    target.btnAddCart = null;
    target.multipleLayout = null;

    // Cleared last, after all the field writes, so a second call is caught by the null check
    // above.
    this.target = null;
  }
}
