/*
 * Butterknife view binding for MineReceiveAddressActivity. The constructor looks up the back icon,
 * address list and add button by id in source and assigns them to the activity's fields.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls the
 * fields and the target, so a second call throws IllegalStateException.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MineReceiveAddressActivity_ViewBinding<T extends MineReceiveAddressActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MineReceiveAddressActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
        target.recyViewAddress = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyViewAddress'", RecyclerView.class);
        target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btnAddAddress, "field 'btnAddAddress'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCallBack = null;
        target.recyViewAddress = null;
        target.btnAddAddress = null;

        this.target = null;
    }
}
