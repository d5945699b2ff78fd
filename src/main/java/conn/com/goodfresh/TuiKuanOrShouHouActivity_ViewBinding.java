/*
 * Binds TuiKuanOrShouHouActivity's back image, tab layout, view pager and phone text view by id
 * under source, and unbind sets them back to null.
 */
package conn.com.goodfresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TuiKuanOrShouHouActivity_ViewBinding<T extends TuiKuanOrShouHouActivity> implements Unbinder
{
    protected T target;

    @UiThread
    public TuiKuanOrShouHouActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        target.tvCallBack = Utils.findRequiredViewAsType(source, R.id.tvCallBack, "field 'tvCallBack'", ImageView.class);
        // The layout id tabLayoutShou fills the field mTabLayout; the id and field names differ,
        // so renaming either needs this line changed too.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayoutShou, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.tvKeFu = Utils.findRequiredViewAsType(source, R.id.tvKeFu, "field 'tvKeFu'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // target is nulled at the end, so a repeated unbind call throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCallBack = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.tvKeFu = null;

        this.target = null;
    }
}
