/*
 * Binds TuiJianMaActivity's three view fields to the views with matching ids under source, and
 * unbind sets them back to null.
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

public class TuiJianMaActivity_ViewBinding<T extends TuiJianMaActivity> implements Unbinder
{
    protected T target;

    @UiThread
    public TuiJianMaActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
        // view is not of the given class, so a layout change fails here at bind time.
        target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
        target.etTuiJian = Utils.findRequiredViewAsType(source, R.id.etTuiJian, "field 'etTuiJian'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // target is nulled at the end of unbind, so a second unbind call throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCallBack = null;
        target.etTuiJian = null;
        target.btnSubmit = null;

        this.target = null;
    }
}
