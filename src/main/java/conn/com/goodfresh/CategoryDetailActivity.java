/*
 * Shows one category's sub-categories: an advert banner, one tab per child category backed by a
 * ViewPager of TabCategoryFragment pages, and a cart button with a count badge. initData2 wires
 * the click handlers, calls initData, then registers cartReceiver for three broadcast actions.
 * initData reads cat_id, store_id and cat_name from the launching intent and calls getData.
 * getData's onNext rebuilds the badge, banner and tabs from the categoryTwo response, and each
 * cart broadcast carrying a non-empty extra repeats that request. Leaving by the back arrow or the
 * back key broadcasts the badge text as the cartAllNum extra under the action held in the action
 * constant.
 */
package conn.com.goodfresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allenliu.badgeview.BadgeView;

import conn.com.adapter.BaseFragmentItemAdapter;
import conn.com.banner.Banner;
import conn.com.banner.OnBannerListener;
import conn.com.banner.Transformer;
import conn.com.base.BaseActivity;
import conn.com.bean.CategoryTwoBean;
import conn.com.fragment.TabCategoryFragment;
import conn.com.request.RequestUtils;
import conn.com.tool.ActivityCollector;
import conn.com.tool.SizeUtils;
import conn.com.tool.ToastUtils;
import conn.com.widgt.GlideImageLoader;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryDetailActivity extends BaseActivity {
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv_head_banner)
    conn.com.banner.Banner mBanner;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.catefabCard)
    FloatingActionButton catefabCard;
    @BindView(R.id.catebadgeViewCount)
    BadgeView badgeViewCount;
    /**
     * Replaced with a new map on every getData call, so keys from an earlier request never carry
     * over.
     */
    Map<String, String> params;
    String userId;
    String catId;
    String storeId;
    String cartAllNum;//购物车中商品总数量
    /**
     * Like cartAllNum, these hold whatever the most recent cart broadcast carried; onStart only
     * calls setIndicator while all three are empty.
     */
    String successExtra;
    String failExtra;


    /**
     * Both lists are cleared and refilled on each successful response, so repeated requests do not
     * duplicate banner images or tab titles.
     */
    private List<String> bannerImgs = new ArrayList<>();
    List<String> cateNames = new ArrayList<>();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The badge text is sent as the cartAllNum extra before finishing, the same
                // broadcast onBackPressed sends.
                String str = badgeViewCount.getBadgeCount();
                Intent intent = new Intent("jason.broadcast.hjlhljklf");
                intent.putExtra("cartAllNum", str);
                sendBroadcast(intent);

                finish();
            }
        });
        setSwipeBackEnable(false);
        badgeViewCount.setTextColor(Color.WHITE);
        badgeViewCount.setBadgeBackground(Color.RED);
        badgeViewCount.setTextSize(12);
        catefabCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopCartActivity.class);
                startActivity(intent);
            }
        });
        ActivityCollector.addActivity(this);
        // initData starts the first request; the receivers registered below only trigger later
        // refreshes.
        initData();

        registerReceiver(cartReceiver, new IntentFilter("yykkjjhllfddd"));
        registerReceiver(cartReceiver, new IntentFilter("jasonfasjhlh"));
        context.registerReceiver(cartReceiver, new IntentFilter("jason.broadcast.gkh"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_detail;
    }

    /**
     * 获取数据
     *
     * @param userId
     */
    private void getData(String userId, String catId, String storeId) {

        // user_id and cat_id are always put, even when null, while store_id is added only when
        // non-empty, so a missing store id sends no store_id key at all.
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("cat_id", catId);
        if (!TextUtils.isEmpty(storeId)) {
            params.put("store_id", storeId);
        }
        RequestUtils.categoryTwo(params, new Observer<CategoryTwoBean>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CategoryTwoBean bean) {
                // The dialog shown in initData is dismissed on both the success path and the error
                // path.
                cloudProgressDialog.dismiss();
                if (bean.getCode() == 200) {
                    bannerImgs.clear();
                    cateNames.clear();
                    // Example: a count of 3 shows the badge as 3; a count of 0 hides the badge and
                    // broadcasts its text at once, as leaving the screen does.
                    int cart_goods_num = bean.getData().getCart_goods_num();
                    badgeViewCount.setBadgeCount(cart_goods_num);
                    if (cart_goods_num > 0) {
                        badgeViewCount.setVisibility(View.VISIBLE);
                    } else {
                        String str = badgeViewCount.getBadgeCount();
                        Intent intent = new Intent("jason.broadcast.hjlhljklf");
                        intent.putExtra("cartAllNum", str);
                        sendBroadcast(intent);
                        badgeViewCount.setVisibility(View.GONE);
                    }
                    // With no adverts the banner is still started, just with an empty image list.
                    ArrayList<CategoryTwoBean.CategoryTwoAdvInfo> adv = bean.getData().getAdv();
                    if (adv != null) {
                        for (int i = 0; i < adv.size(); i++) {
                            bannerImgs.add(adv.get(i).getAd_pic());
                        }
                    }

                    // The banner is restarted with the refreshed list on every successful
                    // response, advancing every 4000 ms.
                    mBanner.setImages(bannerImgs).setDelayTime(4000).isAutoPlay(true).setBannerStyle(2).
                            setImageLoader(new GlideImageLoader()).
                            setBannerAnimation(Transformer.Default).
                            start();
                    //监听
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                        }
                    });

                    // A null child list is swapped for an empty one so initFragments and
                    // setOffscreenPageLimit get zero items. Example: 4 child categories give 4
                    // fragments, 4 tab titles and an offscreen limit of 4, keeping every page
                    // alive.
                    ArrayList<CategoryTwoBean.CategoryTwoChildCateInfo> child_cate = bean.getData().getChild_cate();
                    if (child_cate != null) {
                        for (int i = 0; i < child_cate.size(); i++) {
                            String cat_name = child_cate.get(i).getCat_name();
                            cateNames.add(cat_name);
                        }
                    } else {
                        child_cate = new ArrayList<>();
                    }
                    // Fragments and titles are matched by index; both come from child_cate in the
                    // same order.
                    BaseFragmentItemAdapter adapter = new BaseFragmentItemAdapter(getSupportFragmentManager(),
                            initFragments(child_cate), cateNames);
                    mViewPager.setAdapter(adapter);

                    mViewPager.setOffscreenPageLimit(child_cate.size());
                    mTabLayout.setupWithViewPager(mViewPager);
                    // Posted so setIndicator runs after setupWithViewPager has created the tab
                    // views it resizes.
                    mTabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            setIndicator();
                        }
                    });

                } else {
                    // On a non-200 code the lists were not cleared, so the previous banner and
                    // tabs stay as they were.
                    ToastUtils.showRoundRectToast(bean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initData() {
        // userId comes from BaseActivity and is reused by every refresh triggered by cartReceiver.
        userId = getUserId_2();
        catId = getIntent().getStringExtra("cat_id");
        storeId = getIntent().getStringExtra("store_id");
        String cat_name = getIntent().getStringExtra("cat_name");
        // With no cat_name extra the title keeps its layout text.
        if (!TextUtils.isEmpty(cat_name)) {
            tvTitle.setText(cat_name);
        }
        cloudProgressDialog.show();
        getData(userId, catId, storeId);
    }

    /**
     * 初始化Fragments
     */
    private List<Fragment> initFragments(ArrayList<CategoryTwoBean.CategoryTwoChildCateInfo> child_cate) {
        List<Fragment> mFragments = new ArrayList<Fragment>();
        for (int i = 0; i < child_cate.size(); i++) {
            mFragments.add(TabCategoryFragment.newInstance(child_cate.get(i)));
        }
        return mFragments;
    }


    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    /**
     * The three extras are checked independently. Example: a broadcast carrying both cartAllNum
     * and success runs getData twice.
     */
    BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cartAllNum = intent.getExtras().getString("cartAllNum");
            if (!TextUtils.isEmpty(cartAllNum)) {
                getData(userId, catId, storeId);
            }
            successExtra = intent.getExtras().getString("success");
            if (!TextUtils.isEmpty(successExtra)) {
                getData(userId, catId, storeId);
            }
            failExtra = intent.getExtras().getString("fail");
            if (!TextUtils.isEmpty(failExtra)) {
                getData(userId, catId, storeId);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cartReceiver != null) {
            // One unregister call removes every filter registered for this receiver in initData2.
            unregisterReceiver(cartReceiver);
        }

    }

    @Override
    public void onStart() {


        super.onStart();
        // Posted so the tab views are laid out first; on the first start getData's own post also
        // calls setIndicator.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {

                // Here the indicator is adjusted only while no cart broadcast has been received since
                // the activity was created.
                if (TextUtils.isEmpty(cartAllNum) && TextUtils.isEmpty(successExtra) && TextUtils.isEmpty(failExtra)) {
                    setIndicator();
                }
            }
        });

    }

    /**
     * 通过反射把每个 tab 的宽度设为其文字宽度，并加上左右外边距
     */
    public void setIndicator() {
        try {
            // Reads the private mTabStrip field of TabLayout and each tab's mTextView. If a field
            // is not found, the exception is caught and the loop stops, so the remaining tabs keep
            // their default size.
            Field mTabStrip = mTabLayout.getClass().getDeclaredField("mTabStrip");
            mTabStrip.setAccessible(true);
            LinearLayout ll = (LinearLayout) mTabStrip.get(mTabLayout);
            // 10 dp converted to pixels, used as both side margins of every tab.
            int left = SizeUtils.dip2px(getContext(), 10);
            int right = left;
            for (int i = 0; i < ll.getChildCount(); i++) {
                View child = ll.getChildAt(i);
                TextView mTextView = null;

                Field f = child.getClass().getDeclaredField("mTextView");
                f.setAccessible(true);
                mTextView = (TextView) f.get(child);

                // With the padding removed, the tab's width is the text width alone, and the
                // selection indicator under the tab becomes as wide as the text.
                child.setPadding(0, 0, 0, 0);

                int width = 0;
                width = mTextView.getWidth();
                // A text view that has not been laid out yet reports width 0. measure(0, 0) uses
                // unspecified specs and yields the text's natural width instead.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = width;// 根据文字长度自定义线条长度
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed has already run, but the badge view is still readable, so its text
        // can be broadcast.
        String str = badgeViewCount.getBadgeCount();
        Intent intent = new Intent("jason.broadcast.hjlhljklf");
        intent.putExtra("cartAllNum", str);
        sendBroadcast(intent);

    }

    /**
     * Equals the literal action used in the three sendBroadcast calls of this class.
     */
    public static final String action = "jason.broadcast.hjlhljklf";

}
