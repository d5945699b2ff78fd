/*
 * Butter Knife binding for BeiZhuActivity. The constructor assigns tvCallBack, etDetail and
 * btnSubmit from source by id, checking each view's type. unbind nulls the three fields and
 * target, so calling it a second time throws IllegalStateException.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BeiZhuActivity_ViewBinding<T extends BeiZhuActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BeiZhuActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCallBack = null;
        target.etDetail = null;
        target.btnSubmit = null;

        this.target = null;
    }
}
