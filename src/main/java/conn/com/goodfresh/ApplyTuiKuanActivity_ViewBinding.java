/*
 * Wires ApplyTuiKuanActivity's nine @BindView fields to views in its inflated layout, and clears
 * them again. The constructor looks up each id in source and assigns the view, with its type
 * checked, to the matching field of target. The description string passed to
 * Utils.findRequiredViewAsType names the field when the view is missing or has the wrong type.
 * unbind nulls the same nine fields and then target.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.widgt.MultipleLayout;

public class ApplyTuiKuanActivity_ViewBinding<T extends ApplyTuiKuanActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so it also records whether the bindings are
     * still live.
     */
    protected T target;

    @UiThread
    public ApplyTuiKuanActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
        target.tvReson = Utils.findRequiredViewAsType(source, R.id.tvReson, "field 'tvReson'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.rlTuiReson = Utils.findRequiredViewAsType(source, R.id.rlTuiReson, "field 'rlTuiReson'", RelativeLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
        target.recyViewGoods = Utils.findRequiredViewAsType(source, R.id.recyViewGoods, "field 'recyViewGoods'", RecyclerView.class);
        target.multipleLayout = Utils.findRequiredViewAsType(source, R.id.multipleLayout, "field 'multipleLayout'", MultipleLayout.class);
        target.btnAddCart = Utils.findRequiredViewAsType(source, R.id.btnAddCart, "field 'btnAddCart'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end of unbind, a second call throws here instead of
        // touching the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCallBack = null;
        target.tvReson = null;
        target.etContent = null;
        target.rlTuiReson = null;
        target.gridView = null;
        target.tvAllMoney = null;
        target.recyViewGoods = null;
        target.multipleLayout = null;
        target.btnAddCart = null;

        this.target = null;
    }
}
