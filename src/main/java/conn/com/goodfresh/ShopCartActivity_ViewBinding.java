/*
 * Connects ShopCartActivity's thirteen view fields to its layout through ButterKnife. The
 * constructor finds each view by id in source, casts it, and assigns it to the activity. The
 * fields include a SlideRecyclerView and a GradationScrollView, which are the app's own widget
 * classes. findRequiredViewAsType throws if any id is absent or has the wrong type. unbind() sets
 * all thirteen fields to null and then clears target.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.widgt.GradationScrollView;
import conn.com.widgt.SlideRecyclerView;

public class ShopCartActivity_ViewBinding<T extends ShopCartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShopCartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", SlideRecyclerView.class);
    // The field name differs from the layout id: it starts with a lowercase "t", while
    // R.id.TuiJianRecyView starts with an uppercase "T".
    target.tuiJianRecyView = Utils.findRequiredViewAsType(source, R.id.TuiJianRecyView, "field 'tuiJianRecyView'", RecyclerView.class);
    // The id check_box_all is bound to the camel-case field checkBoxAll.
    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.check_box_all, "field 'checkBoxAll'", CheckBox.class);
    target.ivTuiJianLine = Utils.findRequiredViewAsType(source, R.id.ivTuiJianLine, "field 'ivTuiJianLine'", ImageView.class);
    target.btnGoLook = Utils.findRequiredViewAsType(source, R.id.btnGoLook, "field 'btnGoLook'", Button.class);
    target.btnCart_shop = Utils.findRequiredViewAsType(source, R.id.btnCart_shop, "field 'btnCart_shop'", Button.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    target.ivImag = Utils.findRequiredViewAsType(source, R.id.ivImag, "field 'ivImag'", ImageView.class);
    target.llLookButton = Utils.findRequiredViewAsType(source, R.id.llLookButton, "field 'llLookButton'", LinearLayout.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tvDel, "field 'tvDel'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", GradationScrollView.class);
    target.tvShiXiao = Utils.findRequiredViewAsType(source, R.id.tvShiXiao, "field 'tvShiXiao'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes unbind usable only once per binding. A repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCallBack = null;
    target.recyView = null;
    target.tuiJianRecyView = null;
    target.checkBoxAll = null;
    target.ivTuiJianLine = null;
    target.btnGoLook = null;
    target.btnCart_shop = null;
    target.tvAllMoney = null;
    target.ivImag = null;
    target.llLookButton = null;
    target.tvDel = null;
    target.scrollView = null;
    target.tvShiXiao = null;

    // Clearing target last is what lets the guard above detect an earlier unbind.
    this.target = null;
  }
}
