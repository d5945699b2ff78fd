/*
 * Binds the eighteen views of the order detail screen into the package-private fields of a
 * StayOrderNormalActivity, and later clears them, in the Butter Knife Unbinder style. The
 * constructor must run on the UI thread once source holds the inflated layout, because it looks up
 * each view by id in source. unbind must come after it and only once, because it nulls the fields
 * and then the stored target.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.widgt.MultipleLayout;

public class StayOrderNormalActivity_ViewBinding<T extends StayOrderNormalActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public StayOrderNormalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws, naming the field in its message, if source has no view with that id or the
    // view is not of the requested class, so every one of these ids must exist in the layout with
    // a matching type.
    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.multipleLayout = Utils.findRequiredViewAsType(source, R.id.multipleLayout, "field 'multipleLayout'", MultipleLayout.class);
    target.llKeFu = Utils.findRequiredViewAsType(source, R.id.llKeFu, "field 'llKeFu'", LinearLayout.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tvDetailAddress, "field 'tvDetailAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.recyViewGoods = Utils.findRequiredViewAsType(source, R.id.recyViewGoods, "field 'recyViewGoods'", RecyclerView.class);
    target.tvShangpinMoney = Utils.findRequiredViewAsType(source, R.id.tvShangpinMoney, "field 'tvShangpinMoney'", TextView.class);
    target.tvPeiSongMoney = Utils.findRequiredViewAsType(source, R.id.tvPeiSongMoney, "field 'tvPeiSongMoney'", TextView.class);
    target.tvYingFuMoney = Utils.findRequiredViewAsType(source, R.id.tvYingFuMoney, "field 'tvYingFuMoney'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.rlYouHuiQuan = Utils.findRequiredViewAsType(source, R.id.rlYouHuiQuan, "field 'rlYouHuiQuan'", RelativeLayout.class);
    target.tvYouHuiMoney = Utils.findRequiredViewAsType(source, R.id.tvYouHuiMoney, "field 'tvYouHuiMoney'", TextView.class);
    target.rlRealMoney = Utils.findRequiredViewAsType(source, R.id.rlRealMoney, "field 'rlRealMoney'", RelativeLayout.class);
    target.tvRealMoneyMoney = Utils.findRequiredViewAsType(source, R.id.tvRealMoneyMoney, "field 'tvRealMoneyMoney'", TextView.class);
    target.rlBeiZhu = Utils.findRequiredViewAsType(source, R.id.rlBeiZhu, "field 'rlBeiZhu'", RelativeLayout.class);
    target.tvBeiZhu = Utils.findRequiredViewAsType(source, R.id.tvBeiZhu, "field 'tvBeiZhu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulls this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views, so code that runs after
    // unbind must not touch these views.
    target.tvCallBack = null;
    target.multipleLayout = null;
    target.llKeFu = null;
    target.tvDetailAddress = null;
    target.tvName = null;
    target.recyViewGoods = null;
    target.tvShangpinMoney = null;
    target.tvPeiSongMoney = null;
    target.tvYingFuMoney = null;
    target.tvOrderSn = null;
    target.tvOrderTime = null;
    target.tvPayType = null;
    target.rlYouHuiQuan = null;
    target.tvYouHuiMoney = null;
    target.rlRealMoney = null;
    target.tvRealMoneyMoney = null;
    target.rlBeiZhu = null;
    target.tvBeiZhu = null;

    this.target = null;
  }
}
