/*
 * Fills MainActivity's bottomNavigationView and frameLayout fields from views found by id in a
 * source view. unbind sets both fields and its own target to null, so calling it twice throws
 * IllegalStateException.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    // frameLayout comes from the fragmentContent id, the container MainActivity puts its fragments
    // into.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragmentContent, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomNavigationView = null;
    target.frameLayout = null;

    this.target = null;
  }
}
