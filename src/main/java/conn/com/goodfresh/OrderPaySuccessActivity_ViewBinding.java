/*
 * Binds the views of OrderPaySuccessActivity in the same way as ButterKnife. The constructor looks
 * up each view in source by id, casts it to the field's declared type, and writes it into the
 * target activity's field. unbind nulls every one of those fields and then drops the target
 * reference, so the binding is built once and can be cleared only once.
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

public class OrderPaySuccessActivity_ViewBinding<T extends OrderPaySuccessActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are assigned. unbind sets it to null, and its null check then
   * rejects a second call.
   */
  protected T target;

  /**
   * findRequiredViewAsType fails if an id is missing from source or the view has another type. The
   * quoted field description appears in that failure message.
   */
  @UiThread
  public OrderPaySuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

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
    // The field name differs from the id R.id.ivUserAvatar, and the description string names the
    // field.
    target.ivUserAvatarIcon = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatarIcon'", CircleImageView.class);
    target.tvGeName = Utils.findRequiredViewAsType(source, R.id.tvGeName, "field 'tvGeName'", TextView.class);
    target.rlBeiZhu = Utils.findRequiredViewAsType(source, R.id.rlBeiZhu, "field 'rlBeiZhu'", RelativeLayout.class);
    target.tvBeiZhu = Utils.findRequiredViewAsType(source, R.id.tvBeiZhu, "field 'tvBeiZhu'", TextView.class);
    target.rlRealMoney = Utils.findRequiredViewAsType(source, R.id.rlRealMoney, "field 'rlRealMoney'", RelativeLayout.class);
    target.tvRealMoneyMoney = Utils.findRequiredViewAsType(source, R.id.tvRealMoneyMoney, "field 'tvRealMoneyMoney'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target is cleared, throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.ivUserAvatarIcon = null;
    target.tvGeName = null;
    target.rlBeiZhu = null;
    target.tvBeiZhu = null;
    target.rlRealMoney = null;
    target.tvRealMoneyMoney = null;
    target.tvSubmit = null;

    // Dropping the reference releases the activity and makes the guard above trip on any later
    // call.
    this.target = null;
  }
}
