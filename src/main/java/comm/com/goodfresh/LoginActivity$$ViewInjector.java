/*
 * Binds LoginActivity's three view fields for ButterKnife. inject finds each id in source with
 * findRequiredView, which fails if the view is missing, then casts it to the field's type. reset
 * sets the same fields back to null. Ids and field names must stay in step with the @InjectView
 * annotations in LoginActivity.
 */
package comm.com.goodfresh;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tvCallBack, "field 'tvCallBack'");
      target.tvCallBack = finder.castView(view, R.id.tvCallBack, "field 'tvCallBack'");
      view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
      target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
      view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
      target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
  }

  @Override public void reset(T target) {
      target.tvCallBack = null;
      target.etPhone = null;
      target.btnLogin = null;
  }
}
