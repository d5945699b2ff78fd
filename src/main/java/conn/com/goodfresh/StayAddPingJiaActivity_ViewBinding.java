/*
 * Binds the views of the review screen into the fields of a StayAddPingJiaActivity, and later
 * clears them, in the Butter Knife Unbinder style. The constructor looks up each of the nine views
 * by id in the given source view and casts it to the field's type. unbind then nulls the same nine
 * fields and the stored target, so it can run only once.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class StayAddPingJiaActivity_ViewBinding<T extends StayAddPingJiaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StayAddPingJiaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or the view has another type, so a layout that lacks one of these ids cannot be bound.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", CircleImageView.class);
    target.etPingJia = Utils.findRequiredViewAsType(source, R.id.etPingJia, "field 'etPingJia'", EditText.class);
    target.tvSatisfied = Utils.findRequiredViewAsType(source, R.id.tvSatisfied, "field 'tvSatisfied'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSubmit = null;
    target.tvCallBack = null;
    target.ratingBar = null;
    target.recyView = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivImg = null;
    target.etPingJia = null;
    target.tvSatisfied = null;

    this.target = null;
  }
}
