/*
 * Runs the main screen, where a bottom navigation bar switches between fragments kept in a
 * five-element array; lastfragment holds the shown index, and switchFragment hides the old
 * fragment and shows the new one. Fragments report back through the implemented listener
 * interfaces, which store a pending store or category choice in fields. changeFragment forwards
 * these through the registered onClickMainListner or onClickToCateListner when the cart or
 * category tab is next selected. A broadcast receiver registered in initData2 updates the cart
 * badge and can jump to the category page. initFragment must run before any switch, because
 * switchFragment reads the fragments array.
 */
package conn.com.goodfresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.allenliu.badgeview.BadgeView;

import conn.com.base.BaseActivity;
import conn.com.fragment.CategoryFragment;
import conn.com.fragment.HomeFragment;
import conn.com.fragment.MineFragment;
import conn.com.fragment.ShopCardFragment;
import conn.com.fragment.VideoFragment;
import conn.com.tool.AlexStatusBarUtils;
import conn.com.tool.AndroidBug54971Workaround;
import conn.com.tool.BottomNavigationViewHelper;
import conn.com.tool.ToastUtils;
import conn.com.tool.Tools;

import io.reactivex.annotations.NonNull;

import java.util.Set;

public class MainActivity extends BaseActivity implements ShopCardFragment.onClickActiteListner,

        CategoryFragment.onClickCardCateListner, HomeFragment.onClickCardListner, MineFragment.onClickMineCardListner, HomeFragment.onCartNumListner, HomeFragment.onClickCateListner {

    @BindView(R.id.fragmentContent)
    FrameLayout frameLayout;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    //碎片集合
    private Fragment[] fragments;
    /**
     * 所有的Fragment
     */
    private HomeFragment homeFragment;
    /**
     * The array order fixes the indices used by lastfragment and switchFragment: 0 home, 1
     * category, 2 video, 3 cart, 4 mine.
     */
    private VideoFragment videoFragment;
    private ShopCardFragment shopCardFragment;
    private CategoryFragment categoryFragment;
    private MineFragment mineFragment;
    /**
     * Placed on the third navigation item in initData2 and null before that, so onCartNum and the
     * receiver depend on initData2 having run.
     */
    com.allenliu.badgeview.BadgeView badgeView;
    private int lastfragment;//当前显示的index
    /**
     * Pending values written by the fragment callbacks and the receiver; storeId and categoryId
     * are set to null once forwarded, so each choice is passed on a single time.
     */
    String storeId, categoryId, extraId;
    int categoryPosition;

    /**
     * Receives the pending storeId and extraId when the cart tab is selected; one listener is
     * held, and a later set replaces the earlier one.
     */
    public interface onClickMainListner {
        public void setOnClickMainListner(String cartId, String actitiId);
    }

    private onClickMainListner mListener;

    public void setOnClickMainListner(onClickMainListner mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the pending category id and list position when the category tab is selected.
     */
    public interface onClickToCateListner {
        public void setOnClickToCateListner(String cateId, int currentpostion);
    }

    private onClickToCateListner mCateListener;

    public void setOnClickCateListner(onClickToCateListner mCateListener) {
        this.mCateListener = mCateListener;
    }

    //菜单栏切换
    private BottomNavigationView.OnNavigationItemSelectedListener changeFragment = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // The return value tells BottomNavigationView whether to mark the item selected. It
            // stays false for the cart tab without a user id and for any item id not listed, so
            // the highlight stays on the previous tab.
            boolean isLogin = false;
            switch (item.getItemId()) {
                case R.id.tab_one://首页
                    // Switching only when the index differs avoids hiding and re-showing the
                    // fragment already on screen.
                    if (lastfragment != 0) {
                        switchFragment(lastfragment, 0);
                        lastfragment = 0;
                    }
                    isLogin = true;
                    break;
                case R.id.tab_two://分类
                    // The category choice is forwarded before the switch and then cleared, so
                    // selecting the tab again later does not repeat the same jump.
                    if (!TextUtils.isEmpty(categoryId)) {
                        if (mCateListener != null) {
                            mCateListener.setOnClickToCateListner(categoryId, categoryPosition);
                        }
                        categoryId = null;
                    }
                    if (lastfragment != 1) {
                        switchFragment(lastfragment, 1);
                        lastfragment = 1;
                    }
                    isLogin = true;
                    break;
                case R.id.tab_four://购物车
                    // The cart page needs a user id; without one, a toast is shown and
                    // LoginActivity opens instead of switching.
                    String userId = getUserId_2();
                    if (TextUtils.isEmpty(userId)) {
                        ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        if (!TextUtils.isEmpty(storeId) && mListener != null) {
                            mListener.setOnClickMainListner(storeId, extraId);
                            storeId = null;
                        }
                        // Index 3 in the fragments array is shopCardFragment.
                        if (lastfragment != 3) {
                            switchFragment(lastfragment, 3);
                            lastfragment = 3;
                        }
                        isLogin = true;
                    }
                    break;
                case R.id.tab_five://我的
                    if (lastfragment != 4) {
                        switchFragment(lastfragment, 4);
                        lastfragment = 4;
                    }
                    isLogin = true;
                    break;
            }
            return isLogin;
        }
    };

    //初始化碎片
    private void initFragment() {
        homeFragment = new HomeFragment();
        categoryFragment = new CategoryFragment();
        videoFragment = new VideoFragment();
        shopCardFragment = new ShopCardFragment();
        mineFragment = new MineFragment();
        //初始化数组
        fragments = new Fragment[]{homeFragment, categoryFragment, videoFragment, shopCardFragment, mineFragment};
        lastfragment = 0;
        // Home goes in with replace, so it is already added; switchFragment's isAdded check keeps
        // it from being added again and adds each other fragment on its first display.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, homeFragment).show(homeFragment).commit();
        bottomNavigationView.setOnNavigationItemSelectedListener(changeFragment);
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        //强制取消默认操作
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // 去除图片原本样式
        bottomNavigationView.setItemIconTintList(null);

        setSwipeBackEnable(false);//设置是否可以滑动关闭
        //初始化数据
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Child 0 of the navigation view is its menu view, and child 2 of that is the third item,
        // which receives the badge layout.
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(2);
        View badge = LayoutInflater.from(context).inflate(R.layout.menu_badge, menuView, false);
        badgeView = (BadgeView) badge.findViewById(R.id.badgeView);
        itemView.addView(badge);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackground(Color.RED);
        badgeView.setTextSize(10);
        // Fragments are created after the badge exists, so any early cart count from a fragment
        // finds badgeView set.
        initFragment();
        // The content view is adjusted by the helper only when a navigation bar is shown.
        if (AndroidBug54971Workaround.isNavigationBarShow(this)) {
            AndroidBug54971Workaround.getBottomNavigatorHeight(context);
            AndroidBug54971Workaround.assistActivity(findViewById(android.R.id.content));
        }
        Tools.closeAndroidPDialog();
        // The push alias is a fixed prefix followed by the current user id; the callback ignores
        // the result.
        JPushInterface.setAlias(this, "haoyouxian" + getUserId_2(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        initState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    //加返回键退出程序
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last recorded one only shows a toast and records the
        // time; one within 2000 ms sends the task to the background rather than finishing.
        // Example: presses at 10000 ms and 11500 ms differ by 1500, so the second calls
        // moveTaskToBack. Because exitTime starts at 0, the first press always gives the toast.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showRoundRectToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    //设置显示购物车数量

    @Override
    public void onCartNum(int cartNum) {
        // Makes the badge visible for any count, zero included; the receiver is the path that
        // hides it.
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setBadgeCount(cartNum);
    }

    @Override
    public void setOnClickShopListner(int tabNum) {
        // Only tabNum 2 is acted on. lastfragment is set to 0 before setSelectedItemId, which runs
        // changeFragment for that item; the listener then sees index 0 already shown and does not
        // switch a second time.
        if (tabNum == 2) {
            switchFragment(lastfragment, 0);
            lastfragment = 0;
            bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(0).getItemId());
        }
    }

    @Override
    public void setOnClickCardListner(String storeId, String extraId) {
        // Only records the pair; it is forwarded when the cart tab is next selected.
        this.storeId = storeId;
        this.extraId = extraId;
    }

    @Override
    public void setOnClickCardCateListner(String storeId, String extraId) {
        this.storeId = storeId;
        this.extraId = extraId;
    }

    @Override
    public void setClickMineCardListner(String storeId, String extraId) {
        this.storeId = storeId;
        this.extraId = extraId;
    }

    @Override
    public void ClickCateListner(int tabNum, String cateId, int currentpostion) {
        // The id and position are also written to the FirstCat_id preferences, the position as a
        // string. commit writes synchronously before the tab switch. For tabNum 1, selecting the
        // second menu item runs changeFragment; on the category item, that passes the stored
        // categoryId on and clears it, and it does not switch again because lastfragment is
        // already 1.
        categoryId = cateId;
        categoryPosition = currentpostion;
        SharedPreferences prefs = getSharedPreferences("FirstCat_id",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cat_id", categoryId);
        editor.putString("position", currentpostion + "");
        editor.commit();
        if (tabNum == 1) {
            switchFragment(lastfragment, 1);
            lastfragment = 1;
            bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(1).getItemId());
        }
    }

    //动态注册广播
    private void initState() {
        AlexStatusBarUtils.setCollapsingToolbar(this);
        // One receiver object is registered for each of five action strings, so a broadcast with
        // any of them reaches onReceive.
        this.registerReceiver(cartReceiver, new IntentFilter("jasonfasjhlh"));
        this.registerReceiver(cartReceiver, new IntentFilter("jason.broadcast.hjlhljkl"));
        this.registerReceiver(cartReceiver, new IntentFilter("jason.broadcast.hjlhljklf"));
        this.registerReceiver(cartReceiver, new IntentFilter("yykkjjhllfddd"));
        this.registerReceiver(cartReceiver, new IntentFilter("jasonghkjhhjllffffhhh"));
    }

    BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Three extras are checked independently, so one intent can carry several. cartAllNum
            // updates the pending storeId and the badge, change shows the category page, and
            // noData resets the badge and storeId.
            String newStoreId = intent.getExtras().getString("store_id");
            String cartNum = intent.getExtras().getString("cartAllNum");
            if (!TextUtils.isEmpty(cartNum)) {
                storeId = newStoreId;
                // cartAllNum must be a decimal integer string; parseInt throws
                // NumberFormatException for anything else.
                int cartCount = Integer.parseInt(cartNum);
                // A count of zero or below hides the badge but still stores that count in it.
                if (cartCount > 0) {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setBadgeCount(cartCount);
                } else {
                    badgeView.setVisibility(View.GONE);
                    badgeView.setBadgeCount(cartCount);
                }
            }
            String switchToCategory = intent.getExtras().getString("change");
            if (!TextUtils.isEmpty(switchToCategory)) {
                switchFragment(lastfragment, 1);
                lastfragment = 1;
                bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(1).getItemId());
            }
            String noData = intent.getExtras().getString("noData");
            if (!TextUtils.isEmpty(noData)) {
                badgeView.setVisibility(View.GONE);
                badgeView.setBadgeCount(0);
                storeId = "65";
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cartReceiver != null) {
            // A single unregister removes the receiver for all five filters it was registered
            // with.
            unregisterReceiver(cartReceiver);
        }
    }

    //点击切换fragment
    private void switchFragment(int fromfragment, int tofragment) {
        // Both indices must lie in 0 to 4. Example: a first switch from 0 to 3 hides home, adds
        // the cart fragment to the container and shows it; later switches only hide and show.
        // commitAllowingStateLoss lets the switch run even after state has been saved, accepting
        // that such a change may be lost on restore.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //隐藏
        transaction.hide(fragments[fromfragment]);
        //判断要显示的Fragment是否添加
        if (!fragments[tofragment].isAdded()) {
            transaction.add(R.id.fragmentContent, fragments[tofragment]);
        }
        transaction.show(fragments[tofragment]).commitAllowingStateLoss();
    }
}
