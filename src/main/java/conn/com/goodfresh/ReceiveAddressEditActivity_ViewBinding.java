/*
 * Connects the activity's @BindView fields to views in the given layout and releases them again.
 * The constructor looks up each id under source and assigns the view, cast to its field's type, to
 * the matching field. unbind then nulls those same fields and its own target reference, so a
 * second unbind call throws.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReceiveAddressEditActivity_ViewBinding<T extends ReceiveAddressEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiveAddressEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the quoted field when the id is missing
    // or its view has another type, so a layout lacking any of these ids stops the binding.
    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.lianXiAddress = Utils.findRequiredViewAsType(source, R.id.lianXiAddress, "field 'lianXiAddress'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.etMenPai = Utils.findRequiredViewAsType(source, R.id.etMenPai, "field 'etMenPai'", EditText.class);
    target.llMan = Utils.findRequiredViewAsType(source, R.id.llMan, "field 'llMan'", LinearLayout.class);
    target.cbMan = Utils.findRequiredViewAsType(source, R.id.cbMan, "field 'cbMan'", CheckBox.class);
    target.llWoman = Utils.findRequiredViewAsType(source, R.id.llWoman, "field 'llWoman'", LinearLayout.class);
    target.cbWoman = Utils.findRequiredViewAsType(source, R.id.cbWoman, "field 'cbWoman'", CheckBox.class);
    target.cbHome = Utils.findRequiredViewAsType(source, R.id.cbHome, "field 'cbHome'", CheckBox.class);
    target.cbCompany = Utils.findRequiredViewAsType(source, R.id.cbCompany, "field 'cbCompany'", CheckBox.class);
    target.cbParent = Utils.findRequiredViewAsType(source, R.id.cbParent, "field 'cbParent'", CheckBox.class);
    target.cbSchool = Utils.findRequiredViewAsType(source, R.id.cbSchool, "field 'cbSchool'", CheckBox.class);
    // The field checkboxAddress is bound to the layout id checkbox; the two names differ.
    target.checkboxAddress = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkboxAddress'", CheckBox.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btnFinish, "field 'btnFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of the first unbind, so this guard makes any later call
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.etName = null;
    target.etPhone = null;
    target.lianXiAddress = null;
    target.tvAddress = null;
    target.etMenPai = null;
    target.llMan = null;
    target.cbMan = null;
    target.llWoman = null;
    target.cbWoman = null;
    target.cbHome = null;
    target.cbCompany = null;
    target.cbParent = null;
    target.cbSchool = null;
    target.checkboxAddress = null;
    target.btnFinish = null;

    this.target = null;
  }
}
