/*
 * Shows the signed-in user's account page: the profile header, coupon and order-count badges, a
 * two-column grid of suggested goods, and shortcuts to the account screens. initUI wires the click
 * handlers and starts the first load through getHttpRefresh, which pulls the profile from the
 * server. A successful reply is handed to a Handler, which caches the profile in preferences and
 * fills the views. The same load is rerun by pull-to-refresh and by the broadcast receiver. Adding
 * a suggested item to the cart calls addCard, bumps the cart badge on the bottom navigation and
 * flies a copy of the item image toward the cart icon.
 */
package conn.com.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.allenliu.badgeview.BadgeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.adapter.TuiJianMineAdapter;
import conn.com.base.BaseFragment;
import conn.com.bean.AddCardBean;
import conn.com.bean.MineUserBean;
import conn.com.diglog.MyAlertDialog;
import conn.com.goodfresh.AllOrderActivity;
import conn.com.goodfresh.FreshDetailActivity;
import conn.com.goodfresh.IdeaActivity;
import conn.com.goodfresh.LoginActivity;
import conn.com.goodfresh.MessageActivity;
import conn.com.goodfresh.MineReceiveAddressActivity;
import conn.com.goodfresh.R;
import conn.com.goodfresh.SettingActivity;
import conn.com.goodfresh.TuiJianMaActivity;
import conn.com.goodfresh.TuiKuanOrShouHouActivity;
import conn.com.goodfresh.UserInformationActivity;
import conn.com.goodfresh.YouHuiQuanActivity;
import conn.com.request.RequestUtils;
import conn.com.tool.DiglogUtils;
import conn.com.tool.SnackBarUtils;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.GradationScrollView;
import conn.com.widgt.RoundCornerDrawable;
import conn.com.widgt.VpSwipeRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ivUserAvatar)
    CircleImageView mIcon;
    @BindView(R.id.fresh)
    VpSwipeRefreshLayout mFresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userMessage)
    ImageView userMessage;
    @BindView(R.id.userSetting)
    ImageView userSetting;
    @BindView(R.id.rlUserinformation)
    RelativeLayout rlUserinformation;
    @BindView(R.id.recyView)
    RecyclerView tuijianRecyView;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.tvYouHuiNum)
    TextView tvYouHuiNum;
    @BindView(R.id.rlYouHui)
    RelativeLayout rlYouHui;
    @BindView(R.id.rlAllOrder)
    RelativeLayout rlAllOrder;
    @BindView(R.id.rlStayPay)
    RelativeLayout rlStayPay;
    @BindView(R.id.rlShouHuo)
    RelativeLayout rlShouHuo;
    @BindView(R.id.rlPingJia)
    RelativeLayout rlPingJia;
    @BindView(R.id.rlTuiKuan)
    RelativeLayout rlTuiKuan;
    @BindView(R.id.rlKeFu)
    RelativeLayout rlKeFu;
    @BindView(R.id.rlUserAddress)
    RelativeLayout rlUserAddress;
    @BindView(R.id.rlTuiJianMa)
    RelativeLayout rlTuiJianMa;
    @BindView(R.id.rlIdea)
    RelativeLayout rlIdea;
    @BindView(R.id.badgeMessageCount)
    BadgeView badgeMessageCount;
    @BindView(R.id.badgeStayCount)
    BadgeView badgeStayCount;
    @BindView(R.id.badgeReceCount)
    BadgeView badgeReceCount;
    @BindView(R.id.badgePingJiaCount)
    BadgeView badgePingJiaCount;
    @BindView(R.id.badgeTuiKuanCount)
    BadgeView badgeTuiKuanCount;
    /**
     * Icon inflated into the third bottom-navigation item by initData; setAnim reads its window
     * position as the end point of the fly-to-cart animation.
     */
    ImageView cartIcon;
    /**
     * Badge over the cart tab, found in the host activity's layout; addCard reads and rewrites its
     * count.
     */
    BadgeView cartBadge;
    /**
     * Customer-service number from the last successful profile load; it stays null until one
     * arrives, and the refund screen and the call dialog use whatever it holds.
     */
    String customerServicePhone;
    /**
     * Read once in initUI; an empty value means no user is signed in and sends every guarded
     * action to the login screen.
     */
    String userId;
    /**
     * Read from the "userStore_id" preferences in initUI, defaulting to an empty string.
     */
    String storeId;
    /**
     * Shared by getHttpRefresh and addCard; each request replaces it with a fresh map instead of
     * reusing the old entries.
     */
    Map<String, String> requestParams;
    @BindView(R.id.scrollView)
    GradationScrollView scrollView;
    /**
     * Scroll distance in pixels over which the toolbar fades from transparent to fully opaque
     * white.
     */
    int scrollAlphaRange = 255;
    private ViewGroup anim_mask_layout;//动画显示的布局
    private CircleImageView animImageView;
    /**
     * Last known cart count; addCard overwrites it from the cart badge when that badge has text.
     */
    private int goodsCount = 0;

    /**
     * The host activity must implement onClickMineCardListner, or the cast throws a
     * ClassCastException when the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (onClickMineCardListner) context;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
     * view updates in handleMessage run there and not on the network callback's thread.
     */
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1, posted by getHttpRefresh after a reply with code 200, is handled;
            // other messages are ignored.
            switch (msg.what) {
                case 1:
                    MineUserBean obj = (MineUserBean) msg.obj;
                    String headimg = obj.getData().getHeadimg();
                    String username = obj.getData().getUsername();
                    String mobile = obj.getData().getMobile();
                    String sex = obj.getData().getSex();
                    String birthday = obj.getData().getBirthday();
                    String wx_login = obj.getData().getWx_login();
                    String recommend_code = obj.getData().getRecommend_code();
                    String unused_voucher_count = obj.getData().getUnused_voucher_count();
                    int message_count = obj.getData().getMessage_count();
                    int wait_pay_order = obj.getData().getWait_pay_order();
                    int wait_receive_order = obj.getData().getWait_receive_order();
                    int wait_review_order = obj.getData().getWait_review_order();
                    int wait_refund_order = obj.getData().getWait_refund_order();
                    // Kept in a field so the refund screen and the customer-service call can use
                    // it after this message is processed.
                    customerServicePhone = obj.getData().getCustomer_service();


                    // Caches the profile in "FreshUser" preferences for other screens. user_id is
                    // written from this fragment's field, not from the server reply.
                    SharedPreferences shared = context.getSharedPreferences("FreshUser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = shared.edit();
                    edit.putString("birthday", birthday);
                    edit.putString("Headimg", headimg);
                    edit.putString("mobile", mobile);
                    edit.putString("recommend_code", recommend_code);
                    edit.putString("sex", sex);
                    edit.putString("user_id", userId);
                    edit.putString("user_name", username);
                    edit.putString("wx_login", wx_login);

                    // commit writes synchronously on this thread, so the values are on disk before
                    // the views are filled.
                    edit.commit();

                    // The placeholder shows while the avatar URL loads, and also when Glide cannot
                    // load it.
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.amap_navi_sou9);
                    Glide.with(MineFragment.this.context).load(headimg).apply(options).into(mIcon);
                    userName.setText(username);
                    // The phone number is shown with a telephone symbol in front, so "13800000000"
                    // appears as "☏13800000000".
                    tvPhone.setText("☏" + mobile);
                    // Each count badge follows the same rule: it is shown with the number only
                    // when the count is above zero, and is hidden for zero or negative values. For
                    // example, a message_count of 3 shows a badge reading 3, and 0 hides it.
                    if (message_count > 0) {
                        badgeMessageCount.setVisibility(View.VISIBLE);
                        badgeMessageCount.setBadgeCount(message_count);
                    } else
                        badgeMessageCount.setVisibility(View.GONE);
                    // The voucher count arrives as a string; null or empty text is shown as "0".
                    if (!TextUtils.isEmpty(unused_voucher_count))
                        tvYouHuiNum.setText(unused_voucher_count);
                    else
                        tvYouHuiNum.setText("0");
                    if (wait_pay_order > 0) {
                        badgeStayCount.setVisibility(View.VISIBLE);
                        badgeStayCount.setBadgeCount(wait_pay_order);
                    } else
                        badgeStayCount.setVisibility(View.GONE);
                    if (wait_receive_order > 0) {
                        badgeReceCount.setVisibility(View.VISIBLE);
                        badgeReceCount.setBadgeCount(wait_receive_order);
                    } else
                        badgeReceCount.setVisibility(View.GONE);
                    if (wait_review_order > 0) {
                        badgePingJiaCount.setVisibility(View.VISIBLE);
                        badgePingJiaCount.setBadgeCount(wait_review_order);
                    } else
                        badgePingJiaCount.setVisibility(View.GONE);
                    if (wait_refund_order > 0) {
                        badgeTuiKuanCount.setVisibility(View.VISIBLE);
                        badgeTuiKuanCount.setBadgeCount(wait_refund_order);
                    } else
                        badgeTuiKuanCount.setVisibility(View.GONE);

                    // The adapter and both click listeners are rebuilt on every refresh, and they
                    // close over this refresh's guessList, so positions always index the list that
                    // is on screen.
                    final List<MineUserBean.MineUserGuessInfo> guessList = obj.getData().getGuess_goods();
                    final TuiJianMineAdapter tuiJianMineAdapter = new TuiJianMineAdapter(context, guessList);
                    // Two columns; nested scrolling is turned off so the outer GradationScrollView
                    // handles all scrolling and keeps sending the scroll events that fade the
                    // toolbar.
                    tuijianRecyView.setLayoutManager(new GridLayoutManager(context, 2));
                    tuijianRecyView.setAdapter(tuiJianMineAdapter);
                    tuijianRecyView.setNestedScrollingEnabled(false);
                    tuijianRecyView.setHasFixedSize(true);
                    tuijianRecyView.setFocusable(false);
                    tuiJianMineAdapter.setOnItemShopingClickListener(new TuiJianMineAdapter.OnItemShoppingClickListener() {
                        @Override
                        public void onItemShopingClick(ImageView shopingview, int position) {
                            // The cart button checks conditions in order: a missing user goes to
                            // login first, then an item whose is_sell is 0 only shows a sold-out
                            // toast, and only after both checks is the add-to-cart request sent.
                            if (TextUtils.isEmpty(userId)) {
                                ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (guessList.get(position).getIs_sell() == 0) {
                                    ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                                } else {
                                    String store_goods_id = guessList.get(position).getStore_goods_id();
                                    // The progress dialog opened here is closed in addCard's
                                    // onNext or onError.
                                    cloudProgressDialog.show();
                                    addCard(userId, storeId, store_goods_id, shopingview);
                                }
                            }

                        }
                    });
                    // Tapping a card opens the goods detail screen with that item's
                    // store_goods_id, again only for a signed-in user.
                    tuiJianMineAdapter.setOnItemClickListener(new TuiJianMineAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (TextUtils.isEmpty(userId)) {
                                ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                String store_goods_id = guessList.get(position).getStore_goods_id();
                                Intent intent = new Intent(context, FreshDetailActivity.class);
                                intent.putExtra("store_goods_id", store_goods_id);
                                startActivity(intent);
                            }
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Set in onAttach; addCard notifies it after a successful add.
     */
    private onClickMineCardListner mListener;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // The bottom navigation's first child is its menu view, and child index 2 is the third
        // tab. A cart image is inflated into that tab so the fly-to-cart animation has a target on
        // screen.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) getActivity().findViewById(R.id.bottomNavigationView);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        BottomNavigationItemView carditem = (BottomNavigationItemView) menuView.getChildAt(2);
        // Inflating with the menu view as parent but without attaching gives the new view correct
        // layout params; addView then attaches it to the tab item.
        View cardView = LayoutInflater.from(context).inflate(R.layout.shapping_img, menuView, false);
        cartIcon = (ImageView) cardView.findViewById(R.id.imageCard);
        carditem.addView(cardView);
        // The cart badge lives in the activity's layout, not in this fragment's, so it is looked
        // up through getActivity().
        cartBadge = (BadgeView) getActivity().findViewById(R.id.badgeView);
        badgeMessageCount.setTextColor(Color.WHITE);
        badgeMessageCount.setBadgeBackground(Color.RED);
        // All five badges are white on red; the message badge uses text size 6, the four order
        // badges use 11.
        badgeMessageCount.setTextSize(6);
        badgeStayCount.setTextColor(Color.WHITE);
        badgeStayCount.setBadgeBackground(Color.RED);
        badgeStayCount.setTextSize(11);
        badgeReceCount.setTextColor(Color.WHITE);
        badgeReceCount.setBadgeBackground(Color.RED);
        badgeReceCount.setTextSize(11);
        badgePingJiaCount.setTextColor(Color.WHITE);
        badgePingJiaCount.setBadgeBackground(Color.RED);
        badgePingJiaCount.setTextSize(11);
        badgeTuiKuanCount.setTextColor(Color.WHITE);
        badgeTuiKuanCount.setBadgeBackground(Color.RED);
        badgeTuiKuanCount.setTextSize(11);
    }

    @Override
    public void initUI() {
        // Every clickable tile sends its clicks to onClick, which picks the target screen by view
        // id.
        rlUserinformation.setOnClickListener(this);
        userMessage.setOnClickListener(this);
        userSetting.setOnClickListener(this);
        rlUserAddress.setOnClickListener(this);
        rlIdea.setOnClickListener(this);
        rlTuiJianMa.setOnClickListener(this);
        rlStayPay.setOnClickListener(this);
        rlShouHuo.setOnClickListener(this);
        rlPingJia.setOnClickListener(this);
        rlAllOrder.setOnClickListener(this);
        rlTuiKuan.setOnClickListener(this);
        rlYouHui.setOnClickListener(this);
        rlKeFu.setOnClickListener(this);

        // A signed-out user sees the login prompt and the default avatar instead of the name and
        // phone; the signed-in branch leaves the avatar for the profile load to fill.
        userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            tvLogin.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            mIcon.setImageResource(R.drawable.amap_navi_startpoint);
        } else {
            tvLogin.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
        }
        SharedPreferences shareStore = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE);
        storeId = shareStore.getString("store_id", "");
        // Measures the layout before setRefreshing(true) so the spinner can appear while the first
        // request runs, before the first layout pass.
        mFresh.measure(0, 0);
        mFresh.setRefreshing(true);
        // The first load runs right away. Pull-to-refresh repeats it with the same userId and
        // storeId captured in the fields, and onNext or onError stops the spinner.
        getHttpRefresh(userId, storeId);
        // A pull of 200 px triggers a refresh, and the spinner settles 200 px below its start.
        mFresh.setDistanceToTriggerSync(200);
        mFresh.setProgressViewEndTarget(false, 200);
        mFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHttpRefresh(userId, storeId);
            }
        });
        // Starts the toolbar in its transparent, unscrolled look before any scroll event arrives.
        setSystemBarAlpha(0);
        initListener();
        // One receiver is registered for eight actions; onReceive reloads the page whenever one of
        // them arrives carrying a "success" or "tagfresh" extra.
        context.registerReceiver(refreshReceiver, new IntentFilter("userinfosafh"));

        context.registerReceiver(refreshReceiver, new IntentFilter("jasonghkjhhjll"));

        context.registerReceiver(refreshReceiver, new IntentFilter("jasodfghghgknhjghgfj"));

        context.registerReceiver(refreshReceiver, new IntentFilter("jasondfhfdfhff"));

        context.registerReceiver(refreshReceiver, new IntentFilter("jasondfhfdfhffg"));

        context.registerReceiver(refreshReceiver, new IntentFilter("jasondfhfdfhffghgkhk"));

        context.registerReceiver(refreshReceiver, new IntentFilter("dfhjhsfjhghfgd"));

        context.registerReceiver(refreshReceiver, new IntentFilter("jasonhjkhjlgfhfggjg"));

    }

    /**
     * Loads the profile, counts and suggested goods. Empty ids are left out of the request, so a
     * signed-out user sends only store_id, or no parameters at all when no store is saved.
     */
    private void getHttpRefresh(String userId, String storeId) {
        requestParams = new HashMap<>();
        if (!TextUtils.isEmpty(userId))
            requestParams.put("user_id", userId);
        if (!TextUtils.isEmpty(storeId))
            requestParams.put("store_id", storeId);
        // onSubscribe and onComplete do nothing. Only onNext and onError stop the spinner, and
        // only a reply with code 200 reaches the Handler.
        RequestUtils.refreshMine(requestParams, new Observer<MineUserBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull MineUserBean obj) {
                mFresh.setRefreshing(false);
                // Any other code shows the server's own message and leaves the current views
                // unchanged.
                if (obj.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = obj;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(obj.getMsg());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                mFresh.setRefreshing(false);
                // A failed request shows the generic error text followed by the exception's
                // message.
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Hooks the scroll position to the toolbar's opacity through setSystemBarAlpha.
     */
    private void initListener() {
        scrollView.setOnScrollChangedListener(new GradationScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int scrollY, int oldl, int oldt) {
                // scrollAlphaRange is 255 and the multiplier is 0xFF, so alpha equals scrollY, capped
                // at 255. For example, scrollY 51 gives ratio 0.2 and alpha 51.
                float ratio = (float) scrollY / (float) scrollAlphaRange;
                int alpha = Math.min((int) (ratio * 0xFF), 0xFF);
                setSystemBarAlpha(alpha);
            }

        });
    }
    /**
     * Switches the toolbar and status bar between two looks. At 0 or below they get the drawable
     * background with night icons and the title hidden. From 10 upward they get white at the given
     * alpha with day icons and the title shown. Values 1 to 9 change nothing, so the bar keeps its
     * previous look.
     */
    private void setSystemBarAlpha(int alpha) {
        if (alpha <= 0) {//实现初始状态界面美观
            toolbar.setBackground(getResources().getDrawable(R.drawable.amap_navi_route_select_tab_bg));
            statusBarView.setBackground(getResources().getDrawable(R.drawable.amap_navi_route_select_tab_bg));
            userMessage.setImageResource(R.drawable.prefer_setting_btn_on_night);
            userSetting.setImageResource(R.drawable.routing_preference_night_selector);
            tvMine.setVisibility(View.GONE);
        } else if (alpha >= 10) {//状态栏自定义颜色
            // Alpha 128, for example, gives a half-transparent white bar; 255 gives solid white.
            toolbar.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
            statusBarView.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
            tvMine.setVisibility(View.VISIBLE);
            userMessage.setImageResource(R.drawable.routing_preference_bg_day_selected);
            userSetting.setImageResource(R.drawable.routing_preference_day_selector);
        }
    }
    @Override
    public void onClick(View v) {
        // Every tile except the profile header shows the not-logged-in toast and opens
        // LoginActivity when userId is empty. The profile header goes straight to login without
        // the toast.
        switch (v.getId()) {
            case R.id.userMessage:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.userSetting:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SettingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rlUserinformation:
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UserInformationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rlYouHui:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, YouHuiQuanActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rlAllOrder:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AllOrderActivity.class);
                    // AllOrderActivity receives the order filter as a string type: "0" for all
                    // orders, "1" for waiting to pay, "2" for waiting to receive, "3" for waiting
                    // to review.
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }
                break;
            case R.id.rlStayPay:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AllOrderActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
            case R.id.rlShouHuo:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AllOrderActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
                break;
            case R.id.rlPingJia:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AllOrderActivity.class);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
                break;
            case R.id.rlTuiKuan:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, TuiKuanOrShouHouActivity.class);
                    // Passes the customer-service number from the last profile load; it is null if
                    // no load has succeeded yet.
                    intent.putExtra("kefu_phone", customerServicePhone);
                    startActivity(intent);
                }

                break;
            case R.id.rlUserAddress:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MineReceiveAddressActivity.class);
                    intent.putExtra("mine", "mine");
                    startActivity(intent);
                }

                break;
            case R.id.rlKeFu:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The CALL_PHONE permission is requested first, because the dialog's call
                    // button dials directly with ACTION_CALL. The dialog only opens after the
                    // permission is granted.
                    Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE).build(), new AcpListener() {
                        @Override
                        public void onGranted() {
                            showKeFuDiglog(customerServicePhone);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            // The denial message lists the refused permissions, then the
                            // explanation text.
                            SnackBarUtils.showSnackBar(MineFragment.this.getActivity(), permissions.toString() + getString(R.string.perssion_no_toast));
                        }
                    });

                }
                break;
            case R.id.rlIdea:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, IdeaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rlTuiJianMa:
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, TuiJianMaActivity.class);
                    intent.putExtra("store_id", storeId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void showKeFuDiglog(final String phone) {
        // The dialog shows the phone number. The positive button places the call, and the negative
        // button's listener does nothing itself.
        final MyAlertDialog dialog = DiglogUtils.diglogNoTitle(context, phone);
        dialog.setPositiveButton("呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_CALL dials without a confirmation screen, which is why the permission
                // check in onClick must come first.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                MineFragment.this.startActivity(intent);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Reloads the page for any registered broadcast whose extras carry a non-empty "success" or
     * "tagfresh". When both are present, two requests are sent. The reload uses the userId and
     * storeId held in the fields, which are read only in initUI.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the extras bundle directly, so the senders of these actions are expected to
            // attach extras.
            String success = intent.getExtras().getString("success");
            if (!TextUtils.isEmpty(success)) {
                getHttpRefresh(userId, storeId);
            }
            String tagFresh = intent.getExtras().getString("tagfresh");
            if (!TextUtils.isEmpty(tagFresh)) {
                getHttpRefresh(userId, storeId);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver once, using the same context that registered it in initUI.
        if (refreshReceiver != null)
            context.unregisterReceiver(refreshReceiver);
    }

    /**
     * Implemented by the host activity, which receives the store and goods ids after each
     * successful add to cart.
     */
    public interface onClickMineCardListner {
        void setClickMineCardListner(String storeId, String storeGoodsId);
    }

    //点击加载动画
    public void startAnim(ImageView view) {
        // The start point is the tapped image's position in window coordinates; setAnim measures
        // the cart icon in the same coordinates, so the difference between them is the travel
        // distance.
        int[] start_location = new int[2];
        view.getLocationInWindow(start_location);//获取在窗口内的坐标
        // A new view is built for each animation, so several quick taps can each fly their own
        // copy.
        animImageView = new CircleImageView(context);
        Drawable drawable = view.getDrawable();
        // The tapped image is copied as a round 100 dp background. If it has no drawable, a fixed
        // image flies instead.
        if (drawable != null) {
            RoundCornerDrawable roundCornerDrawable = Util.drawableCircle(drawable, Util.dip2Px(context, 100), Util.dip2Px(context, 100));
            animImageView.setBackgroundDrawable(roundCornerDrawable);
            setAnim(animImageView, start_location);//开始执行动画
        } else {
            animImageView.setImageResource(R.drawable.landfront_95);
            setAnim(animImageView, start_location);//开始执行动画
        }
    }

    // 从点击位置飞向购物车图标的动画
    private void setAnim(final View v, int[] start_location) {
        // A fresh overlay layer is created each time and replaces the field's previous reference.
        // The moving view is added to it and positioned at the start point.
        anim_mask_layout = null;
        anim_mask_layout = Util.createAnimLayout(context);
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        View view = Util.addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];//存储动画结束位置的XY坐标
        // The cart icon's window position is the end point. cartIcon is set in initData, which
        // must run before any item is added to the cart.
        cartIcon.getLocationInWindow(end_location);//cartIcon这个对象就是购物车


        //计算位移
        int endX = end_location[0] - start_location[0] ;// 动画位移的X坐标
        // For a start of (100, 900) and a cart at (540, 1800), the view moves 440 px across and
        // 900 px down.
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        // Horizontal travel is linear while vertical travel accelerates, so the combined path
        // curves downward like a thrown object instead of a straight line.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0,0,0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Shrinks the view to 20% over the flight. With this constructor the pivot is the view's
        // top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,0.2f,1.0f,0.2f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setRepeatCount(0);//动画重复执行的次数
        scaleAnimation.setFillAfter(true);

        // false lets each child keep its own interpolator. setFillAfter(false) on the set means
        // the view is not held at the cart once the set ends.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // The set's 800 ms duration is applied to all three children, so they start and finish
        // together.
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                // The moving view is visible only while the flight runs and is hidden when it
                // ends, so it does not remain over the cart.
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Posts one unit of the given goods to the cart. The caller has already shown the progress
     * dialog, and both onNext and onError close it.
     */
    private void addCard(String userId, final String storeId, final String storeGoodsId, final ImageView shopingview) {
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("store_id", storeId);
        requestParams.put("store_goods_id", storeGoodsId);
        RequestUtils.addCart(requestParams, new Observer<AddCardBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AddCardBean obj) {
                cloudProgressDialog.dismiss();
                if (obj.getCode() == 200) {
                    // The host is told about the add before the badge changes, and only when the
                    // server replies with code 200.
                    if (mListener != null) {
                        mListener.setClickMineCardListner(storeId, storeGoodsId);
                    }
                    // The badge text is the source of the current count. For example, a badge
                    // reading "3" sets goodsCount to 3, and the increment shows 4. With an empty
                    // badge, the field's previous value is incremented instead.
                    String badgeCount = cartBadge.getBadgeCount();
                    if (!TextUtils.isEmpty(badgeCount)) {
                        int i = Integer.parseInt(badgeCount);
                        goodsCount = i;
                    }
                    goodsCount++;
                    cartBadge.setVisibility(View.VISIBLE);
                    cartBadge.setBadgeCount(goodsCount);
                    // Starts the fly-to-cart animation from the tapped cart button only after the
                    // server accepts the add.
                    startAnim(shopingview);
                } else {
                    ToastUtils.showRoundRectToast(obj.getMsg());
                }


            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Closes the dialog and shows the generic error text followed by the exception's
                // message; the badge is left unchanged.
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
