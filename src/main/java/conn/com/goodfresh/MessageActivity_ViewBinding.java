/*
 * Fills MessageActivity's tvCallBack, mRecyView and llNoMessage fields from views found by id in a
 * source view. unbind sets them to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.widgt.MyXRecyclerView;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    // mRecyView must be a MyXRecyclerView, because the lookup checks the view against that class.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'mRecyView'", MyXRecyclerView.class);
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.llNoMessage, "field 'llNoMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.mRecyView = null;
    target.llNoMessage = null;

    this.target = null;
  }
}
