/*
 * Butterknife view binding for NickNameActivity. It finds the back icon, nickname field and submit
 * button by id and assigns them to the activity's fields, throwing if a view is missing or has the
 * wrong type. unbind nulls the fields and the target, and a repeated call throws
 * IllegalStateException.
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

public class NickNameActivity_ViewBinding<T extends NickNameActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NickNameActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
        target.etNewNickName = Utils.findRequiredViewAsType(source, R.id.etNewNickName, "field 'etNewNickName'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCallBack = null;
        target.etNewNickName = null;
        target.btnSubmit = null;

        this.target = null;
    }
}
