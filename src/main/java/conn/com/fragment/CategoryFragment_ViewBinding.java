/*
 * Wires a CategoryFragment to its layout by looking up 31 views in the source view and storing
 * each on a fragment field; unbind clears the same fields in the same order and releases the
 * fragment. The views form two parallel sets, the second named with an Other suffix. Each set has
 * a holder and a real TabLayout, a CustomScrollView, a container, an image, and line and bottom
 * RelativeLayouts. The constructor must run before unbind, and unbind may run only once.
 */
package conn.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import conn.com.goodfresh.R;
import conn.com.widgt.CustomScrollView;
import conn.com.widgt.MultipleLayout;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryFragment_ViewBinding(T target, View source) {
    // The fragment is kept so unbind can reach it later; while it is non-null, the bindings are
    // live.
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given type; the
    // quoted text names the field in that message.
    target.multipleLayout = Utils.findRequiredViewAsType(source, R.id.multipleLayout, "field 'multipleLayout'", MultipleLayout.class);
    target.listCategory = Utils.findRequiredViewAsType(source, R.id.listCategory, "field 'listCategory'", ListView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    // holderTabLayout and realTabLayout are two separate TabLayouts, bound from tablayout_holder
    // and tablayout_real.
    target.holderTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_holder, "field 'holderTabLayout'", TabLayout.class);
    target.realTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_real, "field 'realTabLayout'", TabLayout.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.ivLine, "field 'ivLine'", ImageView.class);
    target.ivLineHidden = Utils.findRequiredViewAsType(source, R.id.ivLineHidden, "field 'ivLineHidden'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.llReal = Utils.findRequiredViewAsType(source, R.id.llReal, "field 'llReal'", LinearLayout.class);
    target.textCate = Utils.findRequiredViewAsType(source, R.id.textCate, "field 'textCate'", TextView.class);
    // From here on, several field names differ from their ids: rlLineMoren is bound from rlLine
    // and rlShowBottmMoren from rlShowBottm, so searching by field name will not find the layout
    // id.
    target.rlLineMoren = Utils.findRequiredViewAsType(source, R.id.rlLine, "field 'rlLineMoren'", RelativeLayout.class);
    target.rlShowBottmMoren = Utils.findRequiredViewAsType(source, R.id.rlShowBottm, "field 'rlShowBottmMoren'", RelativeLayout.class);
    target.rlLineReal = Utils.findRequiredViewAsType(source, R.id.rlLineReal, "field 'rlLineReal'", RelativeLayout.class);
    target.rlShowBottmReal = Utils.findRequiredViewAsType(source, R.id.rlShowBottmReal, "field 'rlShowBottmReal'", RelativeLayout.class);
    target.rlXiaoLiangIn = Utils.findRequiredViewAsType(source, R.id.rlXiaoLiangIn, "field 'rlXiaoLiangIn'", RelativeLayout.class);
    // The Other set repeats the first set's view kinds under ids ending in _other or Other.
    target.holderTabLayoutOther = Utils.findRequiredViewAsType(source, R.id.tablayout_holder_other, "field 'holderTabLayoutOther'", TabLayout.class);
    // This id is spelled tablayout_real_Other with a capital O, unlike tablayout_holder_other
    // above; the layout must use the same spelling.
    target.realTabLayoutOther = Utils.findRequiredViewAsType(source, R.id.tablayout_real_Other, "field 'realTabLayoutOther'", TabLayout.class);
    target.scrollViewOther = Utils.findRequiredViewAsType(source, R.id.scrollViewOther, "field 'scrollViewOther'", CustomScrollView.class);
    target.containerOther = Utils.findRequiredViewAsType(source, R.id.containerOther, "field 'containerOther'", LinearLayout.class);
    target.ivImgOther = Utils.findRequiredViewAsType(source, R.id.ivImgOther, "field 'ivImgOther'", ImageView.class);
    target.llRealOther = Utils.findRequiredViewAsType(source, R.id.llRealOther, "field 'llRealOther'", LinearLayout.class);
    target.rlXiaoLiangInOther = Utils.findRequiredViewAsType(source, R.id.rlXiaoLiangInOther, "field 'rlXiaoLiangInOther'", RelativeLayout.class);
    target.textCateOther = Utils.findRequiredViewAsType(source, R.id.textCateOther, "field 'textCateOther'", TextView.class);
    target.ivOtherXia = Utils.findRequiredViewAsType(source, R.id.ivOtherXia, "field 'ivOtherXia'", ImageView.class);
    target.ivOtherHiddenLine = Utils.findRequiredViewAsType(source, R.id.ivOtherHiddenLine, "field 'ivOtherHiddenLine'", ImageView.class);
    target.rlLineOther = Utils.findRequiredViewAsType(source, R.id.rlLineOther, "field 'rlLineOther'", RelativeLayout.class);
    // Bound from rlShowBottmOther; the field adds Moren, as rlShowBottmMoren does in the first
    // set.
    target.rlShowBottmOtherMoren = Utils.findRequiredViewAsType(source, R.id.rlShowBottmOther, "field 'rlShowBottmOtherMoren'", RelativeLayout.class);
    target.rlLineRealOther = Utils.findRequiredViewAsType(source, R.id.rlLineRealOther, "field 'rlLineRealOther'", RelativeLayout.class);
    target.rlShowBottmRealOther = Utils.findRequiredViewAsType(source, R.id.rlShowBottmRealOther, "field 'rlShowBottmRealOther'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so the fragment holds no views after unbind.
    target.multipleLayout = null;
    target.listCategory = null;
    target.rlSearch = null;
    target.holderTabLayout = null;
    target.realTabLayout = null;
    target.ivLine = null;
    target.ivLineHidden = null;
    target.scrollView = null;
    target.container = null;
    target.ivImg = null;
    target.llReal = null;
    target.textCate = null;
    target.rlLineMoren = null;
    target.rlShowBottmMoren = null;
    target.rlLineReal = null;
    target.rlShowBottmReal = null;
    target.rlXiaoLiangIn = null;
    target.holderTabLayoutOther = null;
    target.realTabLayoutOther = null;
    target.scrollViewOther = null;
    target.containerOther = null;
    target.ivImgOther = null;
    target.llRealOther = null;
    target.rlXiaoLiangInOther = null;
    target.textCateOther = null;
    target.ivOtherXia = null;
    target.ivOtherHiddenLine = null;
    target.rlLineOther = null;
    target.rlShowBottmOtherMoren = null;
    target.rlLineRealOther = null;
    target.rlShowBottmRealOther = null;

    // Clearing target last marks these bindings as released.
    this.target = null;
  }
}
