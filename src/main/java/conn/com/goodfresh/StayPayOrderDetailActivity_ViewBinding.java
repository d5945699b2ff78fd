/*
 * Looks up nineteen views in a source view hierarchy by resource id and stores each into the
 * matching field of a StayPayOrderDetailActivity, then clears those same fields on unbind. The
 * constructor must run before the activity touches any of these fields. unbind may be called at
 * most once: a second call finds target already null and throws.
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

public class StayPayOrderDetailActivity_ViewBinding<T extends StayPayOrderDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It stays set from construction until unbind, and a null
   * value is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each lookup goes through findRequiredViewAsType, which fails if the id is absent from source
   * or the view is not of the given class. The quoted field text names the field in that failure
   * message.
   */
  @UiThread
  public StayPayOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.multipleLayout = Utils.findRequiredViewAsType(source, R.id.multipleLayout, "field 'multipleLayout'", MultipleLayout.class);
    target.llKeFu = Utils.findRequiredViewAsType(source, R.id.llKeFu, "field 'llKeFu'", LinearLayout.class);
    target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tvCancelOrder, "field 'tvCancelOrder'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tvDetailAddress, "field 'tvDetailAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.recyViewGoods = Utils.findRequiredViewAsType(source, R.id.recyViewGoods, "field 'recyViewGoods'", RecyclerView.class);
    target.tvShangpinMoney = Utils.findRequiredViewAsType(source, R.id.tvShangpinMoney, "field 'tvShangpinMoney'", TextView.class);
    target.tvPeiSongMoney = Utils.findRequiredViewAsType(source, R.id.tvPeiSongMoney, "field 'tvPeiSongMoney'", TextView.class);
    target.tvYingFuMoney = Utils.findRequiredViewAsType(source, R.id.tvYingFuMoney, "field 'tvYingFuMoney'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvYuYueTime = Utils.findRequiredViewAsType(source, R.id.tvYuYueTime, "field 'tvYuYueTime'", TextView.class);
    target.rlYouHuiQuan = Utils.findRequiredViewAsType(source, R.id.rlYouHuiQuan, "field 'rlYouHuiQuan'", RelativeLayout.class);
    target.tvYouHuiMoney = Utils.findRequiredViewAsType(source, R.id.tvYouHuiMoney, "field 'tvYouHuiMoney'", TextView.class);
    target.rlBeiZhu = Utils.findRequiredViewAsType(source, R.id.rlBeiZhu, "field 'rlBeiZhu'", RelativeLayout.class);
    target.tvBeiZhu = Utils.findRequiredViewAsType(source, R.id.tvBeiZhu, "field 'tvBeiZhu'", TextView.class);
  }

  /**
   * Nulls every field the constructor set, in the same order, so the activity no longer holds the
   * views after teardown. It then drops target so that a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local first so the null check and all the field writes act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.multipleLayout = null;
    target.llKeFu = null;
    target.tvCancelOrder = null;
    target.tvPay = null;
    target.tvDetailAddress = null;
    target.tvName = null;
    target.recyViewGoods = null;
    target.tvShangpinMoney = null;
    target.tvPeiSongMoney = null;
    target.tvYingFuMoney = null;
    target.tvOrderSn = null;
    target.tvOrderTime = null;
    target.tvPayType = null;
    target.tvYuYueTime = null;
    target.rlYouHuiQuan = null;
    target.tvYouHuiMoney = null;
    target.rlBeiZhu = null;
    target.tvBeiZhu = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
