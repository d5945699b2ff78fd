/*
 * Shows the goods of one child category, taken from the fragment arguments, in a two-column grid.
 * Tapping an item opens its detail screen. Tapping the shopping icon on an item that is for sale
 * posts an add-to-cart request. On success the request raises the badge count shown in the host
 * activity and plays an animation that flies the item image to the activity's cart button. Every
 * request subscription is kept in a CompositeDisposable that is cleared in onDestroy. All setup
 * happens in initView; loadData does nothing.
 */
package conn.com.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.allenliu.badgeview.BadgeView;

import conn.com.adapter.TabCategoryAdapter;
import conn.com.base.LazyloadFragment;
import conn.com.bean.AddCardBean;
import conn.com.bean.CategoryTwoBean;
import conn.com.goodfresh.FreshDetailActivity;
import conn.com.goodfresh.R;
import conn.com.request.RequestUtils;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.RoundCornerDrawable;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TabCategoryFragment extends LazyloadFragment {
    @BindView(R.id.recyView)
    RecyclerView mRecyView;
    Map<String,String> params;
    BadgeView badgeView;
    FloatingActionButton cartButton;
    String storeId ;
    /**
     * Before each increment, this is refreshed from the badge's own text, so the badge text is the
     * real count.
     */
    int badgeCount = 0;
    String userId;
    private ImageView animImageView;
    private ViewGroup anim_mask_layout;//动画层
    /**
     * Collects addCart subscriptions so that onDestroy can drop their callbacks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_category;
    }

    @Override
    public void onDestroy() {
        // Clearing disposes any pending add-to-cart request, so its handlers cannot touch views or
        // the badge after the fragment is destroyed.
        disposables.clear();
        if(cloudProgressDialog != null) {
            cloudProgressDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * The category info is stored in the arguments under the key "info" and is required by
     * initView.
     */
    public static TabCategoryFragment newInstance(CategoryTwoBean.CategoryTwoChildCateInfo info){
        TabCategoryFragment fragment = new TabCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info",info);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {

        CategoryTwoBean.CategoryTwoChildCateInfo info = (CategoryTwoBean.CategoryTwoChildCateInfo) getArguments().getSerializable("info");
        final ArrayList<CategoryTwoBean.CategoryTwoChildCateGoodsInfo> goods = info.getGoods();
        // The badge and cart button come from the host activity's layout, not from the fragment's
        // own layout.
        badgeView = getActivity().findViewById(R.id.catebadgeViewCount);
        cartButton = getActivity().findViewById(R.id.catefabCard);

        TabCategoryAdapter adapter = new TabCategoryAdapter(context,goods);
        mRecyView.setLayoutManager(new GridLayoutManager(context,2));
        mRecyView.setAdapter(adapter);
        // The store id comes from the "userStore_id" preferences. When it is missing it becomes
        // empty, and addCard then leaves store_id out of the request.
        SharedPreferences sp = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE);
        storeId = sp.getString("store_id","");
        userId = getUserId();
        adapter.setOnItemShopingClickListener(new TabCategoryAdapter.OnItemShoppingClickListener() {
            @Override
            public void onItemShopingClick(ImageView view,int position) {
                // An is_sell value of 0 shows the sell_finish message and sends nothing; any other
                // value goes on to the request.
                int is_sell = goods.get(position).getIs_sell();
                if(is_sell == 0){
                    ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                }else {
                    String store_goods_id = goods.get(position).getStore_goods_id();
                    // Shown before the request starts; it is dismissed in both onNext and onError.
                    cloudProgressDialog.show();
                    addCard(userId,storeId,store_goods_id,view);
                }
            }
        });

        adapter.setOnItemClickListener(new TabCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,int position) {
                String store_goods_id = goods.get(position).getStore_goods_id();
                Intent intent = new Intent(context, FreshDetailActivity.class);
                intent.putExtra("store_goods_id",store_goods_id);
                startActivity(intent);
            }
        });
    }
    /**
     * Posts the add-to-cart request. The tapped ImageView is passed through so that the animation
     * can start from its position.
     */
    private void addCard(String userId, String storeId, String goodsId, final ImageView view){
        params = new HashMap<>();
        params.put("user_id",userId);
        if(!TextUtils.isEmpty(storeId)) {
            params.put("store_id", storeId);
        }
        params.put("store_goods_id",goodsId);
        RequestUtils.addCart(params, new Observer<AddCardBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull AddCardBean bean) {
                cloudProgressDialog.dismiss();
                if(bean.getCode() == 200){
                    // Reads the current badge text before incrementing. For example, "3" is parsed
                    // to 3 and then shown as 4. Empty text keeps the field's previous value.
                    String badgecount = badgeView.getBadgeCount();
                    if(!TextUtils.isEmpty(badgecount)){
                        badgeCount = Integer.parseInt(badgecount);
                    }
                    badgeCount++;
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setBadgeCount(badgeCount);
                    startAnim(view);

                }else {
                    ToastUtils.showRoundRectToast(bean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error)+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Builds a temporary image from the tapped item's drawable, made circular at 100dp square.
     * When the view has no drawable, a fixed resource is used instead. The view's window position
     * is the starting point.
     */
    public void startAnim(ImageView view){
        int []location = new int[2];
        view.getLocationInWindow(location);
        animImageView = new ImageView(context);
        Drawable drawable  = view.getDrawable();
        if(drawable != null) {
            RoundCornerDrawable cornerDrawable = Util.drawableCircle(drawable, Util.dip2Px(context, 100f), Util.dip2Px(context, 100f));
            animImageView.setBackgroundDrawable(cornerDrawable);
            setAnim(animImageView,location);
        }else {
            animImageView.setImageResource(com.amap.api.navi.R.drawable.landfront_95);
            setAnim(animImageView,location);
        }
    }


    /**
     * Animates from the tapped item toward the cart button. For example, a start at (100,500) and
     * a cart at (600,1200) give x=500 and y=700. The image moves 540 px horizontally at a constant
     * rate and 700 px vertically with acceleration, and it shrinks to 20% over 800 ms. The
     * mismatched interpolators bend the path into a curve.
     */
    private void setAnim(final View animView, int[] locations){
        anim_mask_layout = null;
        anim_mask_layout = Util.createAnimLayout(context);
        anim_mask_layout.addView(animView);
        // The animation runs on the view returned here, while the listener toggles the visibility
        // of the original animView.
        View view = Util.addViewToAnimLayout(anim_mask_layout,animView,locations);
        int []locationEnd = new int[2];
        cartButton.getLocationInWindow(locationEnd);
        int x = locationEnd[0] - locations[0];
        int y = locationEnd[1] - locations[1];

        //位移B
        TranslateAnimation translateXB = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,0f,TranslateAnimation.ABSOLUTE,x+40,
                TranslateAnimation.ABSOLUTE,0f,TranslateAnimation.ABSOLUTE,0f);
        translateXB.setInterpolator(new LinearInterpolator());
        translateXB.setRepeatCount(0);
        translateXB.setFillAfter(true);

        //位移A
        Animation translateA = new TranslateAnimation(TranslateAnimation.ABSOLUTE,0f,TranslateAnimation.ABSOLUTE,0f,TranslateAnimation.ABSOLUTE,0f,TranslateAnimation.ABSOLUTE,y);
        translateA.setInterpolator(new AccelerateInterpolator());
        translateA.setRepeatCount(0);
        translateXB.setFillAfter(true);
        //缩放
        Animation scale = new ScaleAnimation(1.0f,0.2f,1.0f,0.2f);
        scale.setInterpolator(new AccelerateInterpolator());//加速
        scale.setRepeatCount(0);
        scale.setFillAfter(true);
        //组合动画
        final AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(scale);
        set.addAnimation(translateA);
        set.addAnimation(translateXB);
        // Setting the duration on the set applies 800 ms to all three child animations.
        set.setDuration(800);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.shop_car_scale);
                cartButton.startAnimation(animation1);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
