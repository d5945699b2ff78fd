/*
 * Connects a LookPingJiaActivity to eight views found by id inside a source view, storing each in
 * a field of the activity, and sets those fields back to null in unbind. The constructor must run
 * first; unbind then clears the target reference as well, so a second unbind call throws
 * IllegalStateException.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class LookPingJiaActivity_ViewBinding<T extends LookPingJiaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LookPingJiaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses Utils.findRequiredViewAsType, which fails with an error naming the quoted
    // field if the id is missing from the source view or the view is not of the given class.
    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", CircleImageView.class);
    // The field RatingBarRider is filled from the ratingBar id, so here the field name and the
    // layout id differ.
    target.RatingBarRider = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'RatingBarRider'", RatingBar.class);
    target.tvSatisfied = Utils.findRequiredViewAsType(source, R.id.tvSatisfied, "field 'tvSatisfied'", TextView.class);
    target.tvPingJia = Utils.findRequiredViewAsType(source, R.id.tvPingJia, "field 'tvPingJia'", TextView.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivImg = null;
    target.RatingBarRider = null;
    target.tvSatisfied = null;
    target.tvPingJia = null;
    target.recyView = null;

    this.target = null;
  }
}
