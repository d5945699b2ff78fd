/*
 * Fills AlterPhoneActivity's five view fields from the source view in the constructor and clears
 * them in unbind, which may run only once.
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

/**
 * Binds the back arrow, phone and code fields and the two buttons of AlterPhoneActivity. A lookup
 * throws when an id is missing or has another view type.
 */
public class AlterPhoneActivity_ViewBinding<T extends AlterPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlterPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup goes by id and checks the view's type. The quoted text names the field in the
    // error thrown on failure.
    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etVerfy = Utils.findRequiredViewAsType(source, R.id.etVerfy, "field 'etVerfy'", EditText.class);
    target.btnVerfy = Utils.findRequiredViewAsType(source, R.id.btnVerfy, "field 'btnVerfy'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.etPhone = null;
    target.etVerfy = null;
    target.btnVerfy = null;
    target.btnSubmit = null;

    // Dropping the target reference marks the binding as cleared.
    this.target = null;
  }
}
