/*
 * Connects a StayReceiverPeiSongActivity to the thirteen views it declares with @BindView and
 * later disconnects them. The constructor finds each view in source by id, casts it to the type of
 * its field and stores it on the target. unbind nulls the same thirteen fields and then the
 * target. The ids and types here must match the activity's annotations and the layout it inflates.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.widgt.MultipleLayout;

public class StayReceiverPeiSongActivity_ViewBinding<T extends StayReceiverPeiSongActivity> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread. Each findRequiredViewAsType throws an IllegalStateException
     * naming the quoted field when its id is missing under source, so the layout must contain all
     * thirteen ids.
     */
    @UiThread
    public StayReceiverPeiSongActivity_ViewBinding(T target, View source) {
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
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

        // Cleared only after every field, so the null check at the top rejects repeated calls.
        this.target = null;
    }
}
