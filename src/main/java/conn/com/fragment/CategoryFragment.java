/*
 * Drives the category shopping screen: a left list of top-level categories and, on the right, an
 * ad banner, two strips of sub-category tabs and one section view per sub-category stacked in a
 * scroll view. Network responses from getData and getRightData are not applied directly. Their
 * beans are posted to the handler, which rebuilds the lists, tabs and sections: message 1 fills
 * the first panel, and message 2 fills a second panel that replaces it once a category is picked.
 * Tabs, the drop-down grid popup and the scroll position stay in step through shared fields such
 * as mDatalist, choosePos, isScroll and isJump. Adding goods goes through addCard, which bumps the
 * bottom cart badge and starts the cart animation.
 */
package conn.com.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allenliu.badgeview.BadgeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.adapter.CategoryAdapter;
import conn.com.adapter.GridViewPopupAdapter;
import conn.com.base.BaseFragment;
import conn.com.bean.AddCardBean;
import conn.com.bean.CategoryListBean;
import conn.com.bean.CategoryRightListBean;
import conn.com.goodfresh.FreshDetailActivity;
import conn.com.goodfresh.HomeBannerActivity;
import conn.com.goodfresh.LoginActivity;
import conn.com.goodfresh.MainActivity;
import conn.com.goodfresh.R;
import conn.com.goodfresh.SerarchCateActivity;
import conn.com.request.RequestUtils;
import conn.com.tool.ToastUtils;
import conn.com.tool.Tools;
import conn.com.tool.Util;
import conn.com.widgt.AnchorViewCategory;
import conn.com.widgt.AnchorViewCategoryOther;
import conn.com.widgt.CustomScrollView;
import conn.com.widgt.MultipleLayout;
import conn.com.widgt.MyGridView;
import conn.com.widgt.RoundCornerDrawable;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The host must implement onClickCardCateListner, since onAttach casts it. Its layout must also
 * hold the bottomNavigationView and badgeView that initData looks up.
 */
public class CategoryFragment extends BaseFragment{
    @BindView(R.id.multipleLayout)
    MultipleLayout multipleLayout;
    @BindView(R.id.textCate)
    TextView textCate;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.tablayout_holder)
    TabLayout holderTabLayout;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(com.mylhyl.acp.R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.tablayout_real)
    TabLayout realTabLayout;
    @BindView(R.id.rlLine)
    RelativeLayout rlLineMoren;
    @BindView(R.id.rlLineReal)
    RelativeLayout rlLineReal;
    @BindView(R.id.llReal)
    LinearLayout llReal;
    @BindView(R.id.rlShowBottm)
    RelativeLayout rlShowBottmMoren;
    @BindView(R.id.rlShowBottmReal)
    RelativeLayout rlShowBottmReal;
    @BindView(R.id.ivLine)
    ImageView ivLine;
    @BindView(R.id.ivLineHidden)
    ImageView ivLineHidden;
    /**
     * Rebuilt by initSelectPopup and initSelectPopupOther each time a row is tapped. Both panels
     * share this one field, so the dismiss listener and the delayed item handler act on the popup
     * built most recently.
     */
    private PopupWindow typeSelectPopup;
    private MyGridView gridView;
    private GridViewPopupAdapter popupAdapter;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    OkHttpClient httpClient = new OkHttpClient();
    String userId;
    @BindView(R.id.textCateOther)
    TextView textCateOther;
    @BindView(R.id.ivImgOther)
    ImageView ivImgOther;
    @BindView(R.id.rlLineRealOther)
    RelativeLayout rlLineRealOther;
    @BindView(R.id.rlShowBottmRealOther)
    RelativeLayout rlShowBottmRealOther;
    @BindView(R.id.llRealOther)
    LinearLayout llRealOther;
    @BindView(R.id.tablayout_real_Other)
    TabLayout realTabLayoutOther;
    @BindView(R.id.tablayout_holder_other)
    TabLayout holderTabLayoutOther;
    @BindView(R.id.containerOther)
    LinearLayout containerOther;
    @BindView(R.id.scrollViewOther)
    CustomScrollView scrollViewOther;
    @BindView(R.id.ivOtherHiddenLine)
    ImageView ivOtherHiddenLine;
    @BindView(R.id.ivOtherXia)
    ImageView ivOtherXia;
    @BindView(R.id.rlLineOther)
    RelativeLayout rlLineOther;
    @BindView(R.id.rlShowBottmOther)
    RelativeLayout rlShowBottmOtherMoren;
    @BindView(R.id.listCategory)
    ListView listCategory;
    /**
     * Category id to highlight in the left list. It comes from the "FirstCat_id" preference or
     * from MainActivity's callback, and is set to "" once a matching id is found, so the highlight
     * is applied once.
     */
    String pendingCatId;
    CategoryAdapter categoryAdapter;
    /**
     * Gate for the second panel's delayed tab scrolls. getRightData sets it false before queuing
     * message 2, and a runnable posted at the end of message 2 sets it true 200ms later.
     */
    private boolean isJump;
    /**
     * Last known cart count. addCard refreshes it from the badge text before incrementing it, then
     * passes it to the animation helper.
     */
    private int goodsCount = 0;
    /**
     * Found in the host activity by initData. addCard reads and writes its count.
     */
    BadgeView badgeView;
    /**
     * Image inside the custom view added to the bottom navigation; handed to the cart animation.
     */
    ImageView cardImageView;
    private ImageView animImageView;
    /**
     * Host activity cast in onAttach. It is told about each successful add, with the store id and
     * goods id.
     */
    private onClickCardCateListner mListener;
    String storeId;
    @BindView(R.id.rlXiaoLiangIn)
    RelativeLayout rlXiaoLiangIn;
    @BindView(R.id.rlXiaoLiangInOther)
    RelativeLayout rlXiaoLiangInOther;
    /**
     * Ads of the chosen top-level category. It is a field because the banner click handler reads
     * it long after message 1 returns.
     */
    List<CategoryListBean.CategoryListAdvInfo> advList;
    /**
     * Sub-categories of the chosen top-level category for the first panel; each entry feeds one
     * AnchorViewCategory.
     */
    List<CategoryListBean.CategoryChildListInfo> childCateList;
    /**
     * Request parameters. addCard, getData and getRightData each replace this with a fresh map
     * before filling it.
     */
    Map<String, String> params;
    /** 分类名称  */
    private List<String> catelists = new ArrayList<>();
    /**
     * Parallel to catelists: index i holds the id of the category named at index i. pendingCatId
     * is compared against these ids, and a left-list click sends one to getRightData.
     */
    private List<String> catelistIds = new ArrayList<>();
    /** 二级分类名称 */
    private List<String> mDatalist = new ArrayList<>();

    /**
     * Parallel to mDatalist and shared by both panels. Each load clears and refills both lists
     * together, so their sizes match the tabs built from them.
     */
    private List<String> mDatalistIds = new ArrayList<>();
    /**
     * 分类下标
     */
    int currentPos = 0;
    /** 所有分类数据 */
    private List<CategoryListBean.CategoryListInfo> totalData = new ArrayList<>();
    /** 二级分类布局元素 */
    private List<AnchorViewCategory> anchorList = new ArrayList<>();

    /**
     * Section views of the second panel. Index i lines up with tab i of both "Other" tab strips
     * and with item i of the popup grid.
     */
    private List<AnchorViewCategoryOther> anchorListOther = new ArrayList<>();
    /**
     * Index of the sub-category last chosen by tab, popup or scrolling. A popup opened from the
     * floating row highlights this item.
     */
    private int choosePos;
    private int lastPos = 0;
    /**
     * True when scrolling comes from the user's finger, so onScrollChanged may move the tab
     * selection. Tab picks set it false, so their own smooth scroll does not override the chosen
     * tab.
     */
    private boolean isScroll;
    /**
     * Layout-listener slot reused by both panels. Each listener removes whatever this field holds
     * on its first callback.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    /**
     * Sentinel meaning no pending category matched, far above any real index. When a pending id
     * matches row i, message 1 reads ads and sub-categories from row i instead of currentPos, then
     * resets it.
     */
    int unselectedPos  = 100000;

    /**
     * Created without an explicit looper, so it runs on the looper of the thread that builds the
     * fragment, whichever thread the network callbacks use. Message 1 carries a CategoryListBean
     * for the first panel; message 2 carries a CategoryRightListBean for the second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CategoryListBean cateListBean = (CategoryListBean) msg.obj;
                    // 获取一级分类数据
                    totalData = cateListBean.getData();
                    // Every derived list is cleared before refilling, so a repeated response does
                    // not append to the old names, ids and sections.
                    catelists.clear();
                    catelistIds.clear();
                    mDatalist.clear();
                    mDatalistIds.clear();
                    anchorList.clear();
                    anchorListOther.clear();

                    // A null category list leaves the names empty. The adapter is still set just
                    // below, so the left list shows no rows instead of stale ones.
                    if(totalData!=null){
                        // 遍历一级分类名称
                        for (int i = 0; i < totalData.size(); i++){
                            String cat_name = totalData.get(i).getCat_name();
                            String cat_id = totalData.get(i).getCat_id();
                            catelists.add(cat_name);
                            catelistIds.add(cat_id);
                        }
                    }

                    // 设置分类adapter
                    categoryAdapter = new CategoryAdapter(context, catelists);
                    listCategory.setAdapter(categoryAdapter);

                    // 点击提醒页面的分类id
                    if(!TextUtils.isEmpty(pendingCatId)){
                        // Example: with ids ["5","9","12"] and pending "9", row 1 is highlighted,
                        // 1 goes into unselectedPos and the pending id is cleared. With no match,
                        // the sentinel stays and row currentPos supplies the ads and children.
                        for(int i = 0; i<catelistIds.size();i++){
                            if(pendingCatId.equals(catelistIds.get(i))){
                                categoryAdapter.setSelectItem(i);
                                unselectedPos = i;
                                categoryAdapter.notifyDataSetChanged();
                                pendingCatId = "";
                            }
                        }

                    }

                    // With no data, the handler stops here, before the banner, the sub-category
                    // tabs and the left-list click handler are set up.
                    if(totalData == null){
                        break;
                    }

                    if(unselectedPos != 100000){
                        // 获取一级分类广告
                        advList = totalData.get(unselectedPos).getAdv();
                    }else{
                        // 获取一级分类广告
                        advList = totalData.get(currentPos).getAdv();
                    }

                    // The same drawable is shown while a picture loads and when it fails.
                    RequestOptions options = new RequestOptions()
                            .placeholder(com.amap.api.navi.R.drawable.amap_navi_sou9)
                            .error(com.amap.api.navi.R.drawable.amap_navi_sou9);

                    // Every ad loads into the same ImageView. Glide cancels an earlier request
                    // when a new one targets the same view, so the banner ends on the last ad's
                    // picture.
                    for(int i = 0;advList != null && i<advList.size();i++){
                        String ad_pic = advList.get(i).getAd_pic();
                        Glide.with(context).load(ad_pic).apply(options).into(ivImg);
                    }

                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the last ad, whose picture is shown, decides the click. Type "1" opens its link as a
                            // url page, type "3" opens goods detail with the link as goods_id, and
                            // any other type does nothing.
                            if(advList != null && advList.size() > 0){
                                String ad_link = advList.get(advList.size() - 1).getAd_link();
                                String ad_type = advList.get(advList.size() - 1).getAd_type();
                                // ad_type为1 是连接跳转
                                if("1".equals(ad_type)){
                                    Intent intent = new Intent(context,HomeBannerActivity.class);
                                    intent.putExtra("url",ad_link);
                                    startActivity(intent);
                                }else if("2".equals(ad_type)){

                                    // ad_type为3 是商品跳转
                                }else if("3".equals(ad_type)){
                                    Intent intent = new Intent(context,FreshDetailActivity.class);
                                    intent.putExtra("goods_id",ad_link);
                                    startActivity(intent);

                                }
                            }

                        }
                    });

                    // 获取二级分类数据
                    if(unselectedPos != 100000){
                        childCateList = totalData.get(unselectedPos).getChild_cate();
                        // Reset right after use, so the next reload falls back to currentPos
                        // unless a new pending id matches.
                        unselectedPos =100000;
                    }else{
                        childCateList = totalData.get(currentPos).getChild_cate();
                    }

                    // When the category has no children, the tabs, sections and every scroll, tab
                    // and popup listener below are skipped.
                    if(childCateList != null){
                        for (int j = 0; j < childCateList.size(); j++){
                            String cat_id1 = childCateList.get(j).getCat_id();
                            String cat_name = childCateList.get(j).getCat_name();
                            mDatalist.add(cat_name);
                            mDatalistIds.add(cat_id1);
                        }

                        // 增加 二级标题入隐藏栏和漂浮栏
                        for (int i = 0; i < mDatalist.size(); i++) {
                            // Both strips receive identical tabs in the same order, so a tab index
                            // in either strip refers to the same entry of mDatalist and
                            // anchorList.
                            holderTabLayout.addTab(holderTabLayout.newTab().setText(mDatalist.get(i)));
                            realTabLayout.addTab(realTabLayout.newTab().setText(mDatalist.get(i)));
                        }

                        // 初始化二级分类页面
                        for (int i = 0; i < mDatalist.size(); i++) {
                            AnchorViewCategory anchorView = new AnchorViewCategory(getActivity());
                            // Each section receives the whole child list plus its own index.
                            anchorView.setData(childCateList, i);
                            anchorList.add(anchorView);
                            container.addView(anchorView);
                            // 加入购物车
                            anchorView.setOnItemShopingClickListener(new AnchorViewCategory.OnItemShoppingClickListener() {
                                @Override
                                public void onItemShopingClick(ImageView ivShoping, List<CategoryListBean.CategoryGoodsListInfo> list, int position) {
                                    // Without a user id, the user is sent to login instead of
                                    // adding the item.
                                    if (TextUtils.isEmpty(userId)) {
                                        ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                        startActivity(new Intent(context, LoginActivity.class));
                                    } else {
                                        //上架 下架
                                        if (list.get(position).getIs_sell() == 0) {
                                            ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                                        } else {
                                            // Reached only when is_sell is not 0. The progress
                                            // dialog shown next is dismissed by addCard's onNext
                                            // or onError.
                                            String store_goods_id = list.get(position).getStore_goods_id();
                                            cloudProgressDialog.show();
                                            addCard(userId, storeId, store_goods_id, ivShoping);
                                        }
                                    }
                                }
                            });

                            // 跳转详情页
                            anchorView.setOnItemClickListener(new AnchorViewCategory.OnItemClickListener() {
                                @Override
                                public void onItemClick(View rl, List<CategoryListBean.CategoryGoodsListInfo> list, int position) {
                                    // Opening the detail page also needs a user id. The
                                    // store_goods_id read here is used only when one exists.
                                    String store_goods_id = list.get(position).getStore_goods_id();
                                    if (TextUtils.isEmpty(userId)) {
                                        ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                        startActivity(new Intent(context, LoginActivity.class));
                                    } else {
                                        Intent intent = new Intent(context, FreshDetailActivity.class);
                                        intent.putExtra("store_goods_id", store_goods_id);
                                        startActivity(intent);
                                    }

                                }
                            });
                        }

                        //测量右侧容器高度
                        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int screenHeight = getScreenHeight();
                                int statusBarHeight = getStatusBarHeight(getActivity());
                                int abovelayoutheight = holderTabLayout.getHeight();
                                //容器高度(屏幕高度-状态栏高度-abovelayoutheight-48)
                                int height = (screenHeight - statusBarHeight - abovelayoutheight - 48);
                                // Removes itself on the first layout pass, so the height is
                                // computed once after the sections are added.
                                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                            }
                        };
                        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);

                        //监听 右侧点击滚动标识
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            // A finger going down or up marks the scrolling that follows as
                            // user-driven. Returning false leaves the event to the scroll view, so
                            // it still scrolls.
                            @Override
                            public boolean onTouch(View v, MotionEvent ev) {
                                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                                    isScroll = true;
                                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                                    isScroll = true;
                                }
                                return false;
                            }

                        });

                        //监听 右侧滚动，然后间距改变左侧位置
                        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
                            @Override
                            public void onScrollChanged(int x, int scrollY, int oldX, int oldY) {
                                //设置LinearLayout距离ScrollView顶部的高度
                                int offset = Math.max(scrollY, rlShowBottmMoren.getTop());
                                // Example: if rlShowBottmMoren sits at 300px, scrollY 120 gives
                                // offset 300, and the floating bar stays at its layout spot.
                                // scrollY 500 gives 500, keeping the bar pinned at the top of the
                                // visible area.
                                llReal.setTranslationY(offset);
                                llReal.setVisibility(View.VISIBLE);
                                //测量 LinearLayout 高度 ，返回文字有行间距的高度，不改变宽度情况，才测量的准确
                                int measuredHeight = llReal.getMeasuredHeight();
                                // For user scrolling, sections are walked from the last back, and
                                // the first one whose top minus 10 is less than scrollY minus the
                                // bar height is selected. Example: bar 100, tops [0, 800, 1600],
                                // scrollY 950 gives 850 > 790, so tab 1 wins. If none qualifies,
                                // the tabs stay unchanged.
                                if (isScroll) {
                                    for (int i = mDatalist.size() - 1; i >= 0; i--) {
                                        int linergap = 10;
                                        if (scrollY - measuredHeight > (anchorList.get(i).getTop() - linergap) ) {
                                            // scrollview 滑到指定视图,实现点击和滑动联动
                                            setScrollPos(i);
                                            return;
                                        }
                                    }
                                }else{
                                    // After a scroll started by a tab pick reaches the very top,
                                    // the selection and title fall back to the first tab.
                                    if(0 == scrollY){
                                        scrollView.smoothScrollTo(0,scrollY);
                                        realTabLayout.setScrollPosition(0,0,true);
                                        String name = (String) realTabLayout.getTabAt(0).getText();
                                        textCate.setText(name);

                                    }
                                }
                            }

                        });

                        //隐藏栏点击和漂浮栏同步
                        realTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {

                                // The target is the section top plus the heights of the floating
                                // bar and the gap row, the same offset the popup uses. This places
                                // the section's start just past both bars.
                                int measuredHeight = llReal.getMeasuredHeight();
                                int gapHeight = rlShowBottmMoren.getMeasuredHeight();
                                //测量 LinearLayout 高度 ，返回文字有行间距的高度，不改变宽度情况，才测量的准确

                                int toScrollHeight = measuredHeight + gapHeight;

                                // Cleared before the smooth scroll, so onScrollChanged does not
                                // re-pick a tab while the scroll animates; the next touch sets it
                                // again.
                                isScroll = false;
                                int j = tab.getPosition();
                                choosePos = tab.getPosition();
                                //当前
                                int top = anchorList.get(j).getTop();
                                scrollView.smoothScrollTo(0, top + toScrollHeight);

                                String text = (String) realTabLayout.getTabAt(j).getText();
                                textCate.setText(text);

                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });

                        holderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {

                                int measuredHeight = llReal.getMeasuredHeight();
                                int gapHeight = rlShowBottmMoren.getMeasuredHeight();
                                //测量 LinearLayout 高度 ，返回文字有行间距的高度，不改变宽度情况，才测量的准确

                                int toScrollHeight = measuredHeight + gapHeight;

                                isScroll = false;
                                int j = tab.getPosition();
                                choosePos = tab.getPosition();
                                //当前
                                int top = anchorList.get(j).getTop();
                                scrollView.smoothScrollTo(0, top + toScrollHeight);

                                String text = (String) holderTabLayout.getTabAt(j).getText();
                                textCate.setText(text);

                                // Only the floating strip's indicator moves here, because the
                                // holder strip already holds the user's selection.
                                realTabLayout.setScrollPosition(j, 0, true);

                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });


                        //弹出选择
                        rlLineMoren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no sub-categories there is nothing to choose, so the popup
                                // is not built.
                                if (mDatalist.size() != 0) {
                                    initSelectPopup(1);
                                    // The arrow icon is swapped while the popup is open; the
                                    // popup's dismiss listener swaps it back.
                                    ivLine.setImageResource(com.amap.api.navi.R.drawable.landfront_40);
                                    if (typeSelectPopup != null && !typeSelectPopup.isShowing()) {
                                        // The popup drops 20px below the anchor row. A popup that
                                        // is already showing is left as it is.
                                        typeSelectPopup.showAsDropDown(rlShowBottmMoren, 0, 20);
                                    }
                                }
                            }
                        });

                        rlLineReal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type 2 sizes the popup to the floating row and highlights
                                // choosePos instead of the first item.
                                initSelectPopup(2);
                                ivLineHidden.setImageResource(com.amap.api.navi.R.drawable.landfront_40);
                                if (typeSelectPopup != null && !typeSelectPopup.isShowing()) {
                                    typeSelectPopup.showAsDropDown(rlShowBottmReal, 0, 20);
                                }
                            }
                        });
                    }

                    listCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // notifyDataSetInvalidated makes the list rebuild its rows, so the new
                            // highlight appears.
                            categoryAdapter.setSelectItem(position);
                            categoryAdapter.notifyDataSetInvalidated();
                            //仓库id
                            currentPos = position;
                            // The store id is re-read on every click, so a store changed elsewhere
                            // applies to the next request.
                            SharedPreferences store = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE);
                            storeId = store.getString("store_id", "");
                            viewLoading.show();
                            String cat_id = catelistIds.get(position);
                            // The response is built into the second panel by message 2.
                            getRightData(userId, cat_id, storeId);
                        }
                    });
                    // This click handler is set again on every message 1 that has data, replacing
                    // the previous one.
                    break;

                case 2:
                    // The response's data object carries both the banner ads and the
                    // sub-categories for this panel.
                    CategoryRightListBean cateRightListBean = (CategoryRightListBean) msg.obj;
                    CategoryRightListBean.CategoryRightListInfo data = cateRightListBean.getData();

                    final List<CategoryRightListBean.CategoryRightListAdvInfo> advRightList = data.getAdv();

                    // Clearing the shared lists hands them to this panel, whose tabs, sections and
                    // popup are rebuilt from them below.
                    mDatalist.clear();
                    mDatalistIds.clear();
                    //第二个分类
                    anchorList.clear();
                    anchorListOther.clear();

                    // Sections from an earlier message 2 are removed, so the container holds only
                    // this category's sections.
                    containerOther.removeAllViews();

                    // Swaps panels: the first scroll view is hidden and the second one is shown.
                    scrollView.setVisibility(View.GONE);
                    scrollViewOther.setVisibility(View.VISIBLE);

                    RequestOptions optionsOther = new RequestOptions()
                            .placeholder(com.amap.api.navi.R.drawable.amap_navi_sou9)
                            .error(com.amap.api.navi.R.drawable.amap_navi_sou9);

                    // As in message 1, every ad targets the same view, so the last ad's picture is
                    // the one displayed.
                    for(int i = 0;advRightList != null && i<advRightList.size();i++){
                        String ad_pic = advRightList.get(i).getAd_pic();
                        Glide.with(context).load(ad_pic).apply(optionsOther).into(ivImgOther);
                    }

                    ivImgOther.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This click reads the first ad. Type "1" opens its link as a url
                            // page, type "3" opens goods detail with the link as goods_id, and any
                            // other type does nothing.
                            if(advRightList != null && advRightList.size() > 0){
                                String ad_link = advRightList.get(0).getAd_link();
                                String ad_type = advRightList.get(0).getAd_type();
                                // ad_type为1 是连接跳转
                                if("1".equals(ad_type)){
                                    Intent intent = new Intent(context,HomeBannerActivity.class);
                                    intent.putExtra("url",ad_link);
                                    startActivity(intent);
                                }else if("2".equals(ad_type)){

                                    // ad_type为3 是商品跳转
                                }else if("3".equals(ad_type)){
                                    Intent intent = new Intent(context,FreshDetailActivity.class);
                                    intent.putExtra("goods_id",ad_link);
                                    startActivity(intent);

                                }
                            }

                        }
                    });

                    List<CategoryRightListBean.CategoryChildRightListInfo> childRightList = data.getChild_cate();

                    // A null child list leaves mDatalist empty, so no sections or tabs are created
                    // for this panel.
                    if(childRightList != null){
                        for (int j = 0; j < childRightList.size(); j++){
                            String cat_id1 = childRightList.get(j).getCat_id();
                            String cat_name = childRightList.get(j).getCat_name();
                            mDatalist.add(cat_name);
                            mDatalistIds.add(cat_id1);
                        }
                    }
                    // Tabs are removed before the listeners are replaced and the tabs re-added, so
                    // the new listeners see the automatic selection of the first tab.
                    holderTabLayoutOther.removeAllTabs();
                    realTabLayoutOther.removeAllTabs();

                    // 点击提醒页面的分类id
                    if(!TextUtils.isEmpty(pendingCatId)){
                        // Only the left-list highlight changes here. The ads and children already
                        // belong to the category id that was requested.
                        for(int i = 0; i<catelistIds.size();i++){
                            if(pendingCatId.equals(catelistIds.get(i))){
                                categoryAdapter.setSelectItem(i);
                                categoryAdapter.notifyDataSetChanged();
                                pendingCatId = "";
                            }
                        }

                    }

                    for (int i = 0; i < mDatalist.size(); i++) {
                        AnchorViewCategoryOther anchorView1 = new AnchorViewCategoryOther(getActivity());
                        // Each section receives the whole response, the names list and its own
                        // index.
                        anchorView1.setData(data, mDatalist, i);
                        anchorListOther.add(anchorView1);
                        containerOther.addView(anchorView1);
                        // 加入购物车
                        anchorView1.setOnItemShopingClickListener(new AnchorViewCategoryOther.OnItemShoppingClickListener() {
                            @Override
                            public void onItemShopingClick(ImageView view, List<CategoryRightListBean.CategoryGoodsListInfo> list, int position) {


                                if (TextUtils.isEmpty(userId)) {
                                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                    startActivity(new Intent(context, LoginActivity.class));
                                } else {
                                    //上架 下架
                                    if (list.get(position).getIs_sell() == 0) {
                                        ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                                    } else {
                                        String store_goods_id = list.get(position).getStore_goods_id();
                                        // addCard dismisses this dialog whether the request
                                        // succeeds or fails.
                                        cloudProgressDialog.show();
                                        addCard(userId, storeId, store_goods_id, view);
                                    }
                                }
                            }
                        });

                        // 跳转详情页

                        anchorView1.setOnItemClickListener(new AnchorViewCategoryOther.OnItemClickListener(){


                            @Override
                            public void onItemClick(View rl, List<CategoryRightListBean.CategoryGoodsListInfo> list, int position) {

                                if (TextUtils.isEmpty(userId)) {
                                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                    startActivity(new Intent(context, LoginActivity.class));
                                } else {
                                    String store_goods_id = list.get(position).getStore_goods_id();
                                    Intent intent = new Intent(context, FreshDetailActivity.class);
                                    intent.putExtra("store_goods_id", store_goods_id);
                                    startActivity(intent);
                                }


                            }
                        });
                    }

                    //测量右侧容器高度
                    listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int screenHeight = getScreenHeight();
                            int statusBarHeight = getStatusBarHeight(getActivity());
                            int abovelayoutheight = holderTabLayoutOther.getHeight();
                            // Removes itself on the first layout pass, so this runs once per load.
                            containerOther.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                        }
                    };
                    containerOther.getViewTreeObserver().addOnGlobalLayoutListener(listener);

                    //监听 右侧点击滚动标识
                    scrollViewOther.setOnTouchListener(new View.OnTouchListener() {
                        // Same touch rule as the first panel: touches make scrolling user-driven
                        // without consuming the event.
                        @Override
                        public boolean onTouch(View v, MotionEvent ev) {
                            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                                isScroll = true;
                            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                                isScroll = true;
                            }
                            return false;
                        }

                    });

                    //监听 右侧滚动，然后间距改变左侧位置
                    scrollViewOther.setCallbacks(new CustomScrollView.Callbacks() {
                        @Override
                        public void onScrollChanged(int x, int scrollY, int oldX, int oldY) {
                            //设置LinearLayout距离ScrollView顶部的高度
                            int offset = Math.max(scrollY, rlShowBottmOtherMoren.getTop());
                            // Same pinning as the first panel: once scrollY passes
                            // rlShowBottmOtherMoren's top, the floating bar follows scrollY.
                            llRealOther.setTranslationY(offset);
                            llRealOther.setVisibility(View.VISIBLE);
                            //测量 LinearLayout 高度 ，返回文字有行间距的高度，不改变宽度情况，才测量的准确
                            int measuredHeight = llRealOther.getMeasuredHeight();
                            int gapHeight = rlShowBottmOtherMoren.getMeasuredHeight();
                            // The threshold here subtracts both the floating bar and the gap row
                            // heights. Example: heights 100 and 40, tops [0, 800], scrollY 950
                            // gives 810 > 790, selecting tab 1.
                            int toScrollHeight = measuredHeight + gapHeight;
                            if (isScroll) {
                                for (int i = mDatalist.size() - 1; i >= 0; i--) {
                                    int linergap = 10;

                                    if (scrollY - toScrollHeight > anchorListOther.get(i).getTop() - linergap ) {
                                        // scrollview 滑到指定视图,实现点击和滑动联动
                                        setScrollPosOther(i);
                                        return;
                                    }
                                }
                            }else{
                                // When scrolling that was not user-driven reaches the top, the
                                // selection and title return to the first tab.
                                if(0 == scrollY){
                                    scrollViewOther.smoothScrollTo(0,scrollY);
                                    realTabLayoutOther.setScrollPosition(0,0,true);
                                    String name = (String) realTabLayoutOther.getTabAt(0).getText();
                                    textCateOther.setText(name);

                                }
                            }
                        }

                    });

                    //隐藏栏点击和漂浮栏同步
                    realTabLayoutOther.clearOnTabSelectedListeners();
                    // Every message 2 adds listeners to the same strips. Clearing first keeps
                    // older listeners, tied to earlier sections, from firing too.
                    realTabLayoutOther.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // The work runs 200ms later and scrolls only when isJump is true.
                            // During the rebuild isJump is still false, so the automatic first-tab
                            // selection only updates the title.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int measuredHeight = llRealOther.getMeasuredHeight();
                                    int gapHeight = rlShowBottmOtherMoren.getMeasuredHeight();
                                    //测量 LinearLayout 高度 ，返回文字有行间距的高度，不改变宽度情况，才测量的准确
                                    int toScrollHeight = measuredHeight + gapHeight;
                                    isScroll = false;
                                    int j = tab.getPosition();
                                    choosePos = tab.getPosition();
                                    //当前
                                    int top = anchorListOther.get(j).getTop();

                                    String text = (String) realTabLayoutOther.getTabAt(j).getText();
                                    textCateOther.setText(text);

                                    if (isJump) {
                                        scrollViewOther.smoothScrollTo(0, top + toScrollHeight);
                                    }
                                }
                            }, 200);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        // Reselecting a tab scrolls at once, without the delay or the isJump
                        // check, so tapping the current tab still jumps back to its section.
                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                            int measuredHeight = llRealOther.getMeasuredHeight();
                            int gapHeight = rlShowBottmOtherMoren.getMeasuredHeight();
                            //测量 LinearLayout 高度 ，返回文字有行间距的高度，不改变宽度情况，才测量的准确
                            int toScrollHeight = measuredHeight + gapHeight;
                            isScroll = false;
                            int j = tab.getPosition();
                            choosePos = tab.getPosition();
                            //当前
                            int top = anchorListOther.get(j).getTop();

                            String text = (String) realTabLayoutOther.getTabAt(j).getText();
                            textCateOther.setText(text);

                            realTabLayoutOther.setScrollPosition(j, 0, true);

                            scrollViewOther.smoothScrollTo(0, top + toScrollHeight);

                        }
                    });

                    // Cleared for the same reason as the floating strip, since both strips get a
                    // new listener on each message 2.
                    holderTabLayoutOther.clearOnTabSelectedListeners();
                    holderTabLayoutOther.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int measuredHeight = llRealOther.getMeasuredHeight();
                                    int gapHeight = rlShowBottmOtherMoren.getMeasuredHeight();
                                    //测量 LinearLayout 高度 ，返回文字有行间距的高度，不改变宽度情况，才测量的准确
                                    int toScrollHeight = measuredHeight + gapHeight;
                                    isScroll = false;
                                    int j = tab.getPosition();
                                    //当前
                                    int top = anchorListOther.get(j).getTop();
                                    choosePos = tab.getPosition();
                                    String text = (String) holderTabLayoutOther.getTabAt(j).getText();
                                    textCateOther.setText(text);

                                    // A pick in the holder strip also moves the floating strip's
                                    // indicator to match.
                                    realTabLayoutOther.setScrollPosition(j, 0, true);
                                    if (isJump) {
                                        scrollViewOther.smoothScrollTo(0, top + toScrollHeight);
                                    }

                                }
                            }, 200);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });

                    // 增加 二级标题入隐藏栏和漂浮栏
                    for (int i = 0; i < mDatalist.size(); i++) {
                        // Adding the first tab to an empty strip selects it, which fires the
                        // listeners set just above.
                        holderTabLayoutOther.addTab(holderTabLayoutOther.newTab().setText(mDatalist.get(i)));
                        realTabLayoutOther.addTab(realTabLayoutOther.newTab().setText(mDatalist.get(i)));
                    }

                    //弹出选择
                    rlLineOther.setOnClickListener(new View.OnClickListener() {
                        // Same popup rules as the first panel, using this panel's rows, icons and
                        // sections.
                        @Override
                        public void onClick(View v) {
                            if (mDatalist.size() != 0) {
                                initSelectPopupOther(1);
                                ivOtherXia.setImageResource(com.amap.api.navi.R.drawable.landfront_40);
                                if (typeSelectPopup != null && !typeSelectPopup.isShowing()) {
                                    typeSelectPopup.showAsDropDown(rlShowBottmOtherMoren, 0, 20);
                                }
                            }
                        }
                    });

                    rlLineRealOther.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initSelectPopupOther(2);
                            ivOtherHiddenLine.setImageResource(com.amap.api.navi.R.drawable.landfront_40);
                            if (typeSelectPopup != null && !typeSelectPopup.isShowing()) {
                                typeSelectPopup.showAsDropDown(rlShowBottmRealOther, 0, 20);
                            }
                        }
                    });

                    // Posted after the tabs are added, so the delayed runnables queued by the
                    // automatic first-tab selection run before this one and still see isJump
                    // false.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isJump = true;

                        }
                    }, 200);
                    break;

            }
        }
    };


    /**
     * 添加购物车
     * @param userId
     * @param storeId
     * @param goodsId
     * @param imageView
     */
    private void addCard(String userId, String storeId, String goodsId, ImageView imageView) {
        // Posts the item to the cart. On code 200, the host is notified, the badge count is read,
        // incremented and shown, and the animation starts from the tapped image. Any other code
        // shows the server message.
        params = new HashMap<>();
        // 设置参数
        params.put("user_id", userId);
        params.put("store_id", storeId);
        params.put("store_goods_id", goodsId);
        // 请求购物车接口
        RequestUtils.addCart(params, new Observer<AddCardBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AddCardBean addCardBean) {
                // 关闭dialog
                cloudProgressDialog.dismiss();
                int code = addCardBean.getCode();
                if (code == 200) {
                    // 通知父容器
                    if (mListener != null) {
                        mListener.setOnClickCardCateListner(storeId, goodsId);
                    }
                    // 获取想购物车中的数量
                    String countCard = badgeView.getBadgeCount();
                    // Empty badge text keeps goodsCount as it was. Example: badge "3" sets
                    // goodsCount to 3, which the increment below turns into 4.
                    if (!TextUtils.isEmpty(countCard)) {
                        int cardCount = Integer.parseInt(countCard);
                        goodsCount = cardCount;
                    }
                    //累加得到最后的数量
                    goodsCount++;
                    // The badge is made visible on every success, covering the case where it was
                    // hidden at zero.
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setBadgeCount(goodsCount);
                    // 开始动画效果
                    startAnim(imageView);
                } else {
                    ToastUtils.showRoundRectToast(addCardBean.getMsg());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The dialog opened by the click handler is also closed on failure, and the error
                // text is appended to the toast.
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }



    /**
     * Loads the full category tree for the first panel. Empty user, category or store ids are left
     * out of the request rather than sent blank.
     */
    private void getData(String userId,String catId,String storeId) {
        params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)){
            params.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(catId)){
            params.put("cat_id", catId);
        }
        //第一个仓库
        if(!TextUtils.isEmpty(storeId)){
            params.put("store_id", storeId);
        }
        RequestUtils.getCategoryList(params, new io.reactivex.Observer<CategoryListBean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(CategoryListBean cateListBean) {
                // 关闭延时转圈圈容器
                cloudProgressDialog.dismiss();
                // Content is shown before the code is checked; a non-200 code then switches to the
                // empty state.
                multipleLayout.showContent();

                // The stored category id is wiped on every response, success or not. initUI has
                // already copied it into pendingCatId, so a later load does not reuse it.
                SharedPreferences cat_id = context.getSharedPreferences("FirstCat_id", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = cat_id.edit();
                edit.clear();
                edit.commit();
                int code = cateListBean.getCode();
                if (code == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = cateListBean;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(cateListBean.getMsg());
                    multipleLayout.showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                cloudProgressDialog.dismiss();
                // The error state offers the retry action wired in initUI.
                multipleLayout.showError();
                ToastUtils.showRoundRectToast(getString(R.string.data_error));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads one top-level category's ads and sub-categories for the second panel. It uses the
     * viewLoading indicator rather than the multipleLayout states.
     */
    private void getRightData(String userId,String catId,String storeId) {
        params = new HashMap<>();
        if(!TextUtils.isEmpty(userId)){
            params.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(catId)){
            params.put("cat_id", catId);
        }
        //第一个仓库
        if(!TextUtils.isEmpty(storeId)){
            params.put("store_id", storeId);

        }

        RequestUtils.getCategoryRightList(params, new io.reactivex.Observer<CategoryRightListBean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(CategoryRightListBean cateRightListBean) {
                SharedPreferences cat_id = context.getSharedPreferences("FirstCat_id", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = cat_id.edit();
                edit.clear();
                edit.commit();
                // 关闭延时转圈圈容器
                viewLoading.dismiss();

                int code = cateRightListBean.getCode();
                if (code == 200) {
                    // Reset before message 2 is queued, so the tab selections fired during the
                    // rebuild do not scroll.
                    isJump = false;
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = cateRightListBean;
                    handler.sendMessage(message);
                } else {
                    // On a non-200 code, the panel already on screen stays as it is.
                    ToastUtils.showRoundRectToast(cateRightListBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                viewLoading.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_category;
    }

    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns 0 when the platform defines no "status_bar_height" dimension.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Builds a fresh grid popup over mDatalist for the first panel. Type 1 anchors it to the
     * inline row; any other type anchors it to the floating row.
     */
    private void initSelectPopup(int type) {
        // 用一个mygridview替换
        gridView = new MyGridView(context);
        // Three items per row, with 20px between columns.
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(20);
        gridView.setBackgroundResource(R.color.myWhite);
        popupAdapter = new GridViewPopupAdapter(context, mDatalist);
        gridView.setAdapter(popupAdapter);
        if (type == 1) {
            // The width matches the anchor row, so the grid lines up under it.
            typeSelectPopup = new PopupWindow(gridView, rlShowBottmMoren.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            typeSelectPopup = new PopupWindow(gridView, rlShowBottmReal.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        typeSelectPopup.setFocusable(true);
        // Being focusable and outside-touchable lets a tap outside close the popup, which runs the
        // dismiss listener.
        typeSelectPopup.setOutsideTouchable(true);
        typeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeSelectPopup.dismiss();
                // Both arrow icons are reset, whichever row opened the popup.
                ivLine.setImageResource(com.amap.api.navi.R.drawable.setting_radio_item_unselect_bg_day);
                ivLineHidden.setImageResource(com.amap.api.navi.R.drawable.setting_radio_item_unselect_bg_day);
            }
        });

        if (type == 1) {
            // Opened from the inline row, the grid highlights item 0; from the floating row, it
            // highlights choosePos.
            popupAdapter.changeState(0);
        } else {
            popupAdapter.changeState(choosePos);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                popupAdapter.changeState(position);
                choosePos = position;
                // The highlight changes at once. 100ms later, the popup closes and the scroll view
                // moves to the section with the same offset a tab pick uses; then the title and
                // floating indicator follow.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int measuredHeight = llReal.getMeasuredHeight();
                        int gapHeight = rlShowBottmMoren.getMeasuredHeight();
                        int offsetHeight = measuredHeight + gapHeight;
                        typeSelectPopup.dismiss();
                        // position indexes anchorList and the tab strips directly, because
                        // mDatalist, the tabs and the sections are built in the same order.
                        int i = anchorList.get(position).getTop();
                        scrollView.smoothScrollTo(0, i + offsetHeight);
                        String text = (String) holderTabLayout.getTabAt(position).getText();
                        textCate.setText(text);

                        realTabLayout.setScrollPosition(position, 0, true);

                    }
                }, 100);

            }

        });
    }

    /**
     * Second-panel counterpart of initSelectPopup. It reads the "Other" rows, icons, sections and
     * tab strips.
     */
    private void initSelectPopupOther(int type) {
        gridView = new MyGridView(context);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(20);
        gridView.setBackgroundResource(R.color.myWhite);
        popupAdapter = new GridViewPopupAdapter(context, mDatalist);
        gridView.setAdapter(popupAdapter);
        if (type == 1) {
            typeSelectPopup = new PopupWindow(gridView, rlShowBottmOtherMoren.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            typeSelectPopup = new PopupWindow(gridView, rlShowBottmRealOther.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        typeSelectPopup.setFocusable(true);
        typeSelectPopup.setOutsideTouchable(true);
        typeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeSelectPopup.dismiss();
                ivOtherXia.setImageResource(com.amap.api.navi.R.drawable.setting_radio_item_unselect_bg_day);
                ivOtherHiddenLine.setImageResource(com.amap.api.navi.R.drawable.setting_radio_item_unselect_bg_day);
            }
        });

        if (type == 1) {
            popupAdapter.changeState(0);
        } else {
            popupAdapter.changeState(choosePos);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                popupAdapter.changeState(position);
                choosePos = position;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int measuredHeight = llRealOther.getMeasuredHeight();
                        int gapHeight = rlShowBottmOtherMoren.getMeasuredHeight();
                        int offsetHeight = measuredHeight + gapHeight;
                        typeSelectPopup.dismiss();
                        int i = anchorListOther.get(position).getTop();
                        scrollViewOther.smoothScrollTo(0, i + offsetHeight);
                        String text = (String) holderTabLayoutOther.getTabAt(position).getText();
                        textCateOther.setText(text);
                        realTabLayoutOther.setScrollPosition(position, 0, true);

                    }
                }, 100);

            }

        });
    }

    private void setScrollPos(int pos) {
        // setScrollPosition moves only the indicators, so no tab is selected, no tab listener
        // fires and no new scroll starts while the user drags.
        realTabLayout.setScrollPosition(pos, 0, true);
        holderTabLayout.setScrollPosition(pos, 0, true);
        lastPos = pos;
        // Recorded so a popup opened from the floating row highlights the section currently in
        // view.
        choosePos = pos;
        String text = (String) realTabLayout.getTabAt(pos).getText();
        textCate.setText(text);
    }

    private void setScrollPosOther(int pos) {
        // Same as setScrollPos, for the second panel's strips and title.
        realTabLayoutOther.setScrollPosition(pos, 0, true);
        holderTabLayoutOther.setScrollPosition(pos, 0, true);
        lastPos = pos;
        choosePos = pos;
        String text = (String) realTabLayoutOther.getTabAt(pos).getText();
        textCateOther.setText(text);

    }

    @Override
    public void initData() {
        // 自定义 View 添加到 item 中的顶部
        BottomNavigationMenuView mainMenu = (BottomNavigationMenuView) ((BottomNavigationView) getActivity().findViewById(R.id.bottomNavigationView)).getChildAt(0);
        // Index 2 is the third item of the host's bottom navigation; the custom view is added
        // inside it.
        BottomNavigationItemView cardView = (BottomNavigationItemView) mainMenu.getChildAt(2);
        View cardPrompt = LayoutInflater.from(context).inflate(R.layout.shapping_img, mainMenu, false);
        cardImageView = (ImageView) cardPrompt.findViewById(R.id.imageCard);
        // imageCard was taken from this view above and is later passed to the cart animation.
        cardView.addView(cardPrompt);

        // 添加购物车徽章
        badgeView = (BadgeView) getActivity().findViewById(R.id.badgeView);
    }

    @Override
    public void initUI() {
        // Store and user ids are read before the first request; addCard and the click handlers use
        // them later.
        SharedPreferences store_id = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE);
        storeId = store_id.getString("store_id", "");

        userId = getUserId();

        //查询到分类id的集合
        SharedPreferences cat_id = context.getSharedPreferences("FirstCat_id", Context.MODE_PRIVATE);
        String str = cat_id.getString("cat_id", "");
        // A stored category id is sent with the request and kept as pendingCatId, so message 1 can
        // highlight and load that row.
        if (!TextUtils.isEmpty(str)) {
            pendingCatId = str;
            multipleLayout.showLoading();
            getData(userId, str, storeId);

        } else {
            multipleLayout.showLoading();
            getData(userId, "", storeId);
        }
        // 点击跳转到分类
        ((MainActivity) getActivity()).setOnClickCateListner(new MainActivity.onClickToCateListner() {
            // Jumps straight to a category: the store id is refreshed, the id is kept for
            // highlighting, and the second panel is requested. The type argument is not read.
            @Override
            public void setOnClickToCateListner(String cateId, int type) {
                SharedPreferences store_id = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE);
                storeId = store_id.getString("store_id", "");
                pendingCatId = cateId;

                getRightData(userId, cateId, storeId);
            }
        });

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SerarchCateActivity.class);
                // The search page receives the store id current at the time of the click.
                intent.putExtra("store_id", storeId);
                startActivity(intent);
            }
        });

        // 分类加载失败跳转
        multipleLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleLayout.showLoading();
                // Retry always reloads without a category id.
                getData(userId, "", storeId);
            }
        });
    }

    /**
     * 购物车需要数据请求，底部购物车增加数据
     */
    public interface onClickCardCateListner {
        /**
         * Called after each successful add, with the store id and the added item's store_goods_id.
         */
        void setOnClickCardCateListner(String storeId, String storeGoodsId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, this cast throws ClassCastException.
        mListener = (onClickCardCateListner) context;
    }

    /**
     * 封装的抛物线动画
     * @param imageView
     */
    public void startAnim(ImageView imageView) {
        // 获取商品图片的坐标
        int[] location = new int[2];
        // The window coordinates of the tapped image are handed to the animation helper.
        imageView.getLocationInWindow(location);

        // 初始化imageView
        animImageView = new ImageView(context);


        // 获取图片对象
        Drawable drawable = imageView.getDrawable();

        if (drawable != null) {
            // A 100dp rounded copy of the item's picture becomes the moving image. With no
            // drawable, the fixed resource below is used instead.
            RoundCornerDrawable cornerDrawable = Util.drawableCircle(drawable, Util.dip2Px(context, 100), Util.dip2Px(context, 100));
            // 设置背景
            animImageView.setBackgroundDrawable(cornerDrawable);
            Tools.setAnim(context, animImageView, location, cardImageView, badgeView, goodsCount);
        } else {
            animImageView.setImageResource(com.amap.api.navi.R.drawable.landfront_95);
            Tools.setAnim(context, animImageView, location, cardImageView, badgeView, goodsCount);
        }
    }

}
