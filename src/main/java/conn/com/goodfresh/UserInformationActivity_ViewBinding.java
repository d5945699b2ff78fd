/*
 * Binds the views of a UserInformationActivity layout into the activity's fields and later clears
 * them. The constructor looks up each view by id under the given root and casts it to the field's
 * type. unbind nulls the same thirteen fields and then drops the target, so each binding can be
 * unbound only once.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInformationActivity_ViewBinding<T extends UserInformationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field in its message, if the id is absent from source
    // or the view is not of the requested class. The layout must therefore hold all thirteen ids
    // with matching view types.
    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.civIcon = Utils.findRequiredViewAsType(source, R.id.civIcon, "field 'civIcon'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBirthDay = Utils.findRequiredViewAsType(source, R.id.tvBirthDay, "field 'tvBirthDay'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.rlNickName, "field 'rlNickName'", RelativeLayout.class);
    // llPhoneNumber, llBirthDay and llIcon are looked up as RelativeLayout like the rl fields, so
    // the views under those ids must be RelativeLayouts.
    target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.llPhoneNumber, "field 'llPhoneNumber'", RelativeLayout.class);
    target.llBirthDay = Utils.findRequiredViewAsType(source, R.id.llBirthDay, "field 'llBirthDay'", RelativeLayout.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rlSex, "field 'rlSex'", RelativeLayout.class);
    target.llIcon = Utils.findRequiredViewAsType(source, R.id.llIcon, "field 'llIcon'", RelativeLayout.class);
    target.rlWeiXin = Utils.findRequiredViewAsType(source, R.id.rlWeiXin, "field 'rlWeiXin'", RelativeLayout.class);
    target.tvWeiXin = Utils.findRequiredViewAsType(source, R.id.tvWeiXin, "field 'tvWeiXin'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.civIcon = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvBirthDay = null;
    target.tvPhone = null;
    target.rlNickName = null;
    target.llPhoneNumber = null;
    target.llBirthDay = null;
    target.rlSex = null;
    target.llIcon = null;
    target.rlWeiXin = null;
    target.tvWeiXin = null;

    // Clearing target last arms the guard above for repeat calls and stops this binding from
    // keeping a reference to the activity.
    this.target = null;
  }
}
