/*
 * Connects 25 views of a layout to fields of a StayOrderRepeatActivity and later lets them go
 * again. The constructor finds each view by resource id beneath the given root view and stores it
 * in the matching field on the target. unbind clears those same fields and then drops the target
 * reference. The constructor must run before the activity reads any of these fields. unbind may
 * run only once per binding, because a second call finds the target already cleared and throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets one binding serve StayOrderRepeatActivity or any subclass of it, since
 * every assignment goes through fields reachable from that type.
 */
public class StayOrderRepeatActivity_ViewBinding<T extends StayOrderRepeatActivity> implements Unbinder {
  /**
   * The activity whose fields were filled. It becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public StayOrderRepeatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.multipleLayout = Utils.findRequiredViewAsType(source, R.id.multipleLayout, "field 'multipleLayout'", MultipleLayout.class);
    target.llKeFu = Utils.findRequiredViewAsType(source, R.id.llKeFu, "field 'llKeFu'", LinearLayout.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tvDetailAddress, "field 'tvDetailAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.recyViewGoods = Utils.findRequiredViewAsType(source, R.id.recyViewGoods, "field 'recyViewGoods'", RecyclerView.class);
    target.tvShangpinMoney = Utils.findRequiredViewAsType(source, R.id.tvShangpinMoney, "field 'tvShangpinMoney'", TextView.class);
    target.tvPeiSongMoney = Utils.findRequiredViewAsType(source, R.id.tvPeiSongMoney, "field 'tvPeiSongMoney'", TextView.class);
    target.tvYingFuMoney = Utils.findRequiredViewAsType(source, R.id.tvYingFuMoney, "field 'tvYingFuMoney'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.rlCallPhone = Utils.findRequiredViewAsType(source, R.id.rlCallPhone, "field 'rlCallPhone'", RelativeLayout.class);
    // The id and the field name differ here: the view with id ivUserAvatar lands in
    // ivUserAvatarIcon. Any error text quotes the field, not the id.
    target.ivUserAvatarIcon = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatarIcon'", CircleImageView.class);
    target.tvGeName = Utils.findRequiredViewAsType(source, R.id.tvGeName, "field 'tvGeName'", TextView.class);
    target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tvCallPhone, "field 'tvCallPhone'", TextView.class);
    target.rlYouHuiQuan = Utils.findRequiredViewAsType(source, R.id.rlYouHuiQuan, "field 'rlYouHuiQuan'", RelativeLayout.class);
    target.tvYouHuiMoney = Utils.findRequiredViewAsType(source, R.id.tvYouHuiMoney, "field 'tvYouHuiMoney'", TextView.class);
    target.rllYueYueTime = Utils.findRequiredViewAsType(source, R.id.rllYueYueTime, "field 'rllYueYueTime'", RelativeLayout.class);
    target.tvYuYueTime = Utils.findRequiredViewAsType(source, R.id.tvYuYueTime, "field 'tvYuYueTime'", TextView.class);
    target.rlRealMoney = Utils.findRequiredViewAsType(source, R.id.rlRealMoney, "field 'rlRealMoney'", RelativeLayout.class);
    target.tvRealMoneyMoney = Utils.findRequiredViewAsType(source, R.id.tvRealMoneyMoney, "field 'tvRealMoneyMoney'", TextView.class);
    target.rlBeiZhu = Utils.findRequiredViewAsType(source, R.id.rlBeiZhu, "field 'rlBeiZhu'", RelativeLayout.class);
    target.tvBeiZhu = Utils.findRequiredViewAsType(source, R.id.tvBeiZhu, "field 'tvBeiZhu'", TextView.class);
  }

  /**
   * A subclass that overrides unbind must still call this one, or these fields would keep
   * referring to the views after they are meant to be released.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The binding's own reference is checked, so a second unbind fails at once instead of nulling
    // fields again on a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, code in the activity that reads any of these fields gets null rather than
    // a view.
    target.tvCallBack = null;
    target.multipleLayout = null;
    target.llKeFu = null;
    target.tvBuy = null;
    target.tvDetailAddress = null;
    target.tvName = null;
    target.recyViewGoods = null;
    target.tvShangpinMoney = null;
    target.tvPeiSongMoney = null;
    target.tvYingFuMoney = null;
    target.tvOrderSn = null;
    target.tvOrderTime = null;
    target.tvPayType = null;
    target.rlCallPhone = null;
    target.ivUserAvatarIcon = null;
    target.tvGeName = null;
    target.tvCallPhone = null;
    target.rlYouHuiQuan = null;
    target.tvYouHuiMoney = null;
    target.rllYueYueTime = null;
    target.tvYuYueTime = null;
    target.rlRealMoney = null;
    target.tvRealMoneyMoney = null;
    target.rlBeiZhu = null;
    target.tvBeiZhu = null;

    // This is cleared last, after the fields, so the null check above trips on every later call.
    this.target = null;
  }
}
