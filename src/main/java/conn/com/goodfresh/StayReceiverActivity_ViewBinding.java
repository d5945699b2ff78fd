/*
 * Connects a StayReceiverActivity to the views of its layout and later disconnects them. The
 * constructor looks up twenty-five views in source by resource id, casts each to the type of its
 * field and stores it on the target. unbind then writes null to the same twenty-five fields and
 * drops the target. Binding must happen before the activity touches these fields, and unbind may
 * run only once per binding.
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
 * The type parameter T lets a subclass of StayReceiverActivity use this binding too. The fields it
 * writes must be non-private and in the same package, since they are assigned directly.
 */
public class StayReceiverActivity_ViewBinding<T extends StayReceiverActivity> implements Unbinder {
    /**
     * Set from construction until unbind. unbind treats null here as its marker that the bindings
     * were already cleared.
     */
    protected T target;

    /**
     * Must run on the UI thread, as the annotation says, because it reads the view hierarchy under
     * source. findRequiredViewAsType throws an IllegalStateException that names the quoted field
     * when an id is absent, and fails the cast when the view has another class. A layout lacking
     * any of these ids therefore fails here, not later with a NullPointerException.
     */
    @UiThread
    public StayReceiverActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
        target.multipleLayout = Utils.findRequiredViewAsType(source, R.id.multipleLayout, "field 'multipleLayout'", MultipleLayout.class);
        target.llKeFu = Utils.findRequiredViewAsType(source, R.id.llKeFu, "field 'llKeFu'", LinearLayout.class);
        target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tvCancelOrder, "field 'tvCancelOrder'", TextView.class);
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
        // The field name and the layout id differ here: ivUserAvatarIcon is filled from
        // R.id.ivUserAvatar, so renaming either side means editing this line.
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

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCallBack = null;
        target.multipleLayout = null;
        target.llKeFu = null;
        target.tvCancelOrder = null;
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

        // Cleared last, after every field, so the null check above rejects any later call.
        this.target = null;
    }
}
