/*
 * Connects SettingActivity's six view fields to its layout through ButterKnife. The constructor
 * looks up each view by id in source and casts it to the field's type. findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind() sets every field back to null and
 * drops the reference to the activity.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rlAbout, "field 'rlAbout'", RelativeLayout.class);
    target.rlClear = Utils.findRequiredViewAsType(source, R.id.rlClear, "field 'rlClear'", RelativeLayout.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rlVersion, "field 'rlVersion'", RelativeLayout.class);
    target.btnExitLogin = Utils.findRequiredViewAsType(source, R.id.btnExitLogin, "field 'btnExitLogin'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.rlAbout = null;
    target.rlClear = null;
    target.tvCache = null;
    target.rlVersion = null;
    target.btnExitLogin = null;

    this.target = null;
  }
}
