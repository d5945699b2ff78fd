/*
 * Binds the views of a MineFragment's layout onto that fragment's fields and later clears them.
 * The constructor looks up each view by resource id inside the given source view and assigns it
 * after checking it against the expected class. unbind nulls the same fields and then drops the
 * target, so it must come after the constructor and can succeed only once per binding.
 */
package conn.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenliu.badgeview.BadgeView;

import conn.com.goodfresh.R;
import conn.com.widgt.GradationScrollView;
import conn.com.widgt.VpSwipeRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over the fragment type so that a subclass of MineFragment can be bound through the same
 * class.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. Every lookup is required: a layout that lacks one of these ids, or
   * holds a view of another class there, makes the constructor fail instead of leaving a field
   * null. The quoted field text only appears in that failure's message.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mFresh = Utils.findRequiredViewAsType(source, R.id.fresh, "field 'mFresh'", VpSwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", GradationScrollView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    target.userMessage = Utils.findRequiredViewAsType(source, R.id.userMessage, "field 'userMessage'", ImageView.class);
    target.userSetting = Utils.findRequiredViewAsType(source, R.id.userSetting, "field 'userSetting'", ImageView.class);
    // The field name and the view id differ here: mIcon comes from the view with id ivUserAvatar.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'mIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.badgeMessageCount = Utils.findRequiredViewAsType(source, R.id.badgeMessageCount, "field 'badgeMessageCount'", BadgeView.class);
    target.tvYouHuiNum = Utils.findRequiredViewAsType(source, R.id.tvYouHuiNum, "field 'tvYouHuiNum'", TextView.class);
    target.badgeStayCount = Utils.findRequiredViewAsType(source, R.id.badgeStayCount, "field 'badgeStayCount'", BadgeView.class);
    target.badgeReceCount = Utils.findRequiredViewAsType(source, R.id.badgeReceCount, "field 'badgeReceCount'", BadgeView.class);
    target.badgePingJiaCount = Utils.findRequiredViewAsType(source, R.id.badgePingJiaCount, "field 'badgePingJiaCount'", BadgeView.class);
    target.badgeTuiKuanCount = Utils.findRequiredViewAsType(source, R.id.badgeTuiKuanCount, "field 'badgeTuiKuanCount'", BadgeView.class);
    target.rlUserinformation = Utils.findRequiredViewAsType(source, R.id.rlUserinformation, "field 'rlUserinformation'", RelativeLayout.class);
    target.rlUserAddress = Utils.findRequiredViewAsType(source, R.id.rlUserAddress, "field 'rlUserAddress'", RelativeLayout.class);
    target.rlIdea = Utils.findRequiredViewAsType(source, R.id.rlIdea, "field 'rlIdea'", RelativeLayout.class);
    target.rlAllOrder = Utils.findRequiredViewAsType(source, R.id.rlAllOrder, "field 'rlAllOrder'", RelativeLayout.class);
    target.rlTuiJianMa = Utils.findRequiredViewAsType(source, R.id.rlTuiJianMa, "field 'rlTuiJianMa'", RelativeLayout.class);
    target.rlStayPay = Utils.findRequiredViewAsType(source, R.id.rlStayPay, "field 'rlStayPay'", RelativeLayout.class);
    target.rlShouHuo = Utils.findRequiredViewAsType(source, R.id.rlShouHuo, "field 'rlShouHuo'", RelativeLayout.class);
    target.rlPingJia = Utils.findRequiredViewAsType(source, R.id.rlPingJia, "field 'rlPingJia'", RelativeLayout.class);
    target.rlTuiKuan = Utils.findRequiredViewAsType(source, R.id.rlTuiKuan, "field 'rlTuiKuan'", RelativeLayout.class);
    target.rlYouHui = Utils.findRequiredViewAsType(source, R.id.rlYouHui, "field 'rlYouHui'", RelativeLayout.class);
    target.rlKeFu = Utils.findRequiredViewAsType(source, R.id.rlKeFu, "field 'rlKeFu'", RelativeLayout.class);
    // Likewise, tuijianRecyView is bound to the view with id recyView.
    target.tuijianRecyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'tuijianRecyView'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation, as the CallSuper annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields the constructor set, so the fragment stops referencing views of a
    // layout that is going away.
    target.mFresh = null;
    target.toolbar = null;
    target.scrollView = null;
    target.tvLogin = null;
    target.tvMine = null;
    target.userMessage = null;
    target.userSetting = null;
    target.mIcon = null;
    target.userName = null;
    target.tvPhone = null;
    target.badgeMessageCount = null;
    target.tvYouHuiNum = null;
    target.badgeStayCount = null;
    target.badgeReceCount = null;
    target.badgePingJiaCount = null;
    target.badgeTuiKuanCount = null;
    target.rlUserinformation = null;
    target.rlUserAddress = null;
    target.rlIdea = null;
    target.rlAllOrder = null;
    target.rlTuiJianMa = null;
    target.rlStayPay = null;
    target.rlShouHuo = null;
    target.rlPingJia = null;
    target.rlTuiKuan = null;
    target.rlYouHui = null;
    target.rlKeFu = null;
    target.tuijianRecyView = null;

    // Cleared last, after all fields, so the null check above catches any later call.
    this.target = null;
  }
}
