/*
 * Binds LoginActivity's seven views. The constructor looks up each view by id under source, casts
 * it to the field's type and stores it in the activity's package-private fields. unbind clears
 * those fields and drops the target.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent from the layout
        // or the view has another type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etVerfy = Utils.findRequiredViewAsType(source, R.id.etVerfy, "field 'etVerfy'", EditText.class);
        target.btnVerfy = Utils.findRequiredViewAsType(source, R.id.btnVerfy, "field 'btnVerfy'", Button.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
        target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
        target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
        target.ivWeiXin = Utils.findRequiredViewAsType(source, R.id.ivWeiXin, "field 'ivWeiXin'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhone = null;
        target.etVerfy = null;
        target.btnVerfy = null;
        target.btnLogin = null;
        target.tvCallBack = null;
        target.tvXieYi = null;
        target.ivWeiXin = null;

        this.target = null;
    }
}
