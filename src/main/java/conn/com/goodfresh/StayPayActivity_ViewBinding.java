/*
 * Connects 22 views of a layout to fields of a StayPayActivity and releases them again. The
 * constructor resolves each view by id under the supplied root and assigns it to the target,
 * including a custom NumberAnimTextView and a Button. unbind sets each of those fields back to
 * null and then forgets the target. Binding must happen before the activity touches these fields,
 * and unbinding is allowed only once.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.widgt.NumberAnimTextView;

/**
 * Bounded by StayPayActivity so that the same binding can fill the fields of that activity or of
 * any subclass.
 */
public class StayPayActivity_ViewBinding<T extends StayPayActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; unbind uses that null to refuse a
   * second call.
   */
  protected T target;

  @UiThread
  public StayPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws if the id is missing under source or the found view cannot be cast to the
    // stated class, and its message names the field. No field after a failing one gets assigned.
    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.rlChooseAddress = Utils.findRequiredViewAsType(source, R.id.rlChooseAddress, "field 'rlChooseAddress'", RelativeLayout.class);
    target.rlAddressDetail = Utils.findRequiredViewAsType(source, R.id.rlAddressDetail, "field 'rlAddressDetail'", RelativeLayout.class);
    target.rlArriveTime = Utils.findRequiredViewAsType(source, R.id.rlArriveTime, "field 'rlArriveTime'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tagState = Utils.findRequiredViewAsType(source, R.id.tagState, "field 'tagState'", TextView.class);
    target.tagMoren = Utils.findRequiredViewAsType(source, R.id.tagMoren, "field 'tagMoren'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tvDetailAddress, "field 'tvDetailAddress'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.recyViewGoods = Utils.findRequiredViewAsType(source, R.id.recyViewGoods, "field 'recyViewGoods'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPeiSong = Utils.findRequiredViewAsType(source, R.id.tvPeiSong, "field 'tvPeiSong'", TextView.class);
    // The element with this id in the layout must be a NumberAnimTextView or a subclass of it; a
    // plain TextView there makes the type check throw.
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", NumberAnimTextView.class);
    target.btnSubmitOrder = Utils.findRequiredViewAsType(source, R.id.btnSubmitOrder, "field 'btnSubmitOrder'", Button.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tvBeizhu, "field 'tvBeizhu'", TextView.class);
    target.rlBeiZhu = Utils.findRequiredViewAsType(source, R.id.rlBeiZhu, "field 'rlBeiZhu'", RelativeLayout.class);
    target.rlQuan = Utils.findRequiredViewAsType(source, R.id.rlQuan, "field 'rlQuan'", RelativeLayout.class);
    target.tvQuanSize = Utils.findRequiredViewAsType(source, R.id.tvQuanSize, "field 'tvQuanSize'", TextView.class);
    target.rlErrorText = Utils.findRequiredViewAsType(source, R.id.rlErrorText, "field 'rlErrorText'", RelativeLayout.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tvErrorText, "field 'tvErrorText'", TextView.class);
  }

  /**
   * Overrides in subclasses must call this method so that the fields listed below are still
   * cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reaching this method a second time finds target already null and ends in an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the activity no longer holds these views; later reads of them return
    // null.
    target.tvCallBack = null;
    target.rlChooseAddress = null;
    target.rlAddressDetail = null;
    target.rlArriveTime = null;
    target.tvAddress = null;
    target.tagState = null;
    target.tagMoren = null;
    target.tvDetailAddress = null;
    target.tvUserName = null;
    target.tvPhone = null;
    target.recyViewGoods = null;
    target.tvPrice = null;
    target.tvPeiSong = null;
    target.tvAllMoney = null;
    target.btnSubmitOrder = null;
    target.tvTime = null;
    target.tvBeizhu = null;
    target.rlBeiZhu = null;
    target.rlQuan = null;
    target.tvQuanSize = null;
    target.rlErrorText = null;
    target.tvErrorText = null;

    // Done after the field resets so that the guard at the top rejects any further unbind.
    this.target = null;
  }
}
