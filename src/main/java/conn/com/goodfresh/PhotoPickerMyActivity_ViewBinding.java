package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the back arrow, the done button, the photo grid and the empty text of
 * PhotoPickerMyActivity. A lookup throws when an id is missing or has another view type.
 */
public class PhotoPickerMyActivity_ViewBinding<T extends PhotoPickerMyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoPickerMyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.gvPhotos = Utils.findRequiredViewAsType(source, R.id.gvPhotos, "field 'gvPhotos'", GridView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.tvDone = null;
    target.gvPhotos = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
