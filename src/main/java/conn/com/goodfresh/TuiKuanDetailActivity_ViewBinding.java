/*
 * Binds TuiKuanDetailActivity's ten view fields (the back image, eight text views and the image
 * list) to views found by id under source, and unbind clears them again.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TuiKuanDetailActivity_ViewBinding<T extends TuiKuanDetailActivity> implements Unbinder
{
    protected T target;

    @UiThread
    public TuiKuanDetailActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view is of another class,
        // so a renamed or removed view fails here when the activity binds, not later at first use.
        target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
        target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvTuiKuanType = Utils.findRequiredViewAsType(source, R.id.tvTuiKuanType, "field 'tvTuiKuanType'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvTuiKuanStateTime = Utils.findRequiredViewAsType(source, R.id.tvTuiKuanStateTime, "field 'tvTuiKuanStateTime'", TextView.class);
        target.tvQuestionText = Utils.findRequiredViewAsType(source, R.id.tvQuestionText, "field 'tvQuestionText'", TextView.class);
        target.recyViewImg = Utils.findRequiredViewAsType(source, R.id.recyViewImg, "field 'recyViewImg'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // Guards against a second unbind: target is set to null below, so calling again throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCallBack = null;
        target.tvOrderSn = null;
        target.tvTime = null;
        target.tvMoney = null;
        target.tvTuiKuanType = null;
        target.tvState = null;
        target.tvDesc = null;
        target.tvTuiKuanStateTime = null;
        target.tvQuestionText = null;
        target.recyViewImg = null;

        // Dropping the reference lets the activity be collected even if this binding object is
        // still held somewhere.
        this.target = null;
    }
}
