/*
 * Shows the signed-in user's shopping cart and a grid of recommended goods, and keeps both in step
 * with the server by reloading after every change. getData requests the cart list. A response with
 * code 200 is posted as message 1 to handler, which builds fresh adapters and rebinds every click
 * listener, the total price, the badge and the select-all box from that response. Each item action
 * (add, reduce, select, delete, remove sold-out goods) sends its own request and, on code 200,
 * calls getData again. The cart is never edited in place. Broadcast receivers registered in initUI
 * also trigger reloads until onDestroy unregisters them. cartBadge and navCartImage, looked up in
 * the host activity by initData, must exist before a response is handled or an add animation
 * starts.
 */
package conn.com.fragment;

import conn.com.net.HttpUrlTool;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allenliu.badgeview.BadgeView;

import conn.com.adapter.BaseRecyclerViewAdapter;
import conn.com.adapter.LikeMineRecyAdapter;
import conn.com.adapter.ShopCardAdapter;
import conn.com.base.BaseFragment;
import conn.com.bean.AddCardBean;
import conn.com.bean.ShopCardBean;
import conn.com.goodfresh.FreshDetailActivity;
import conn.com.goodfresh.LoginActivity;
import conn.com.goodfresh.MainActivity;
import conn.com.goodfresh.R;
import conn.com.goodfresh.StayPayActivity;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.DiglogUtils;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.GradationScrollView;
import conn.com.widgt.RoundCornerDrawable;
import conn.com.widgt.SlideRecyclerView;
import conn.com.widgt.VpSwipeRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Cart tab fragment. The host activity must implement onClickActiteListner, because onAttach casts
 * the context to it.
 */
public class ShopCardFragment extends BaseFragment {

    /**
     * Container shown together with ivImag when the cart list comes back empty. Its button asks
     * the host to switch tabs.
     */
    @BindView(R.id.llLookButton)
    LinearLayout llLookButton;
    @BindView(R.id.btnGoLook)
    Button btnGoLook;

    @BindView(R.id.ivImag)
    ImageView ivImag;

    /**
     * Pull-to-refresh wrapper. It is enabled only while scrollView is at its top.
     */
    @BindView(R.id.fresh)
    VpSwipeRefreshLayout mFresh;

    @BindView(R.id.recyView)
    SlideRecyclerView recyView;

    /**
     * Two-column grid of the recommended goods from the same cart response.
     */
    @BindView(R.id.TuiJianRecyView)
    RecyclerView tuiJianRecyView;

    @BindView(R.id.check_box_all)
    CheckBox checkBoxAll;

    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;

    @BindView(R.id.tvDel)
    TextView tvDel;

    /**
     * Link to clear sold-out goods. It is visible only when the response reports that invalid
     * goods exist.
     */
    @BindView(R.id.tvShiXiao)
    TextView tvShiXiao;

    @BindView(R.id.btnCart_shop)
    Button btnCart_shop;

    /**
     * Divider above the recommendations. It is hidden when there are none.
     */
    @BindView(R.id.ivTuiJianLine)
    ImageView ivTuiJianLine;

    @BindView(R.id.scrollView)
    GradationScrollView scrollView;


    /**
     * Host activity captured in onAttach. Used to ask for a tab switch when the cart is empty.
     */
    private onClickActiteListner mListener;
    /**
     * Action of the broadcast that resultReceiver sends with the extra tagfresh after a success or
     * fail result.
     */
    public static final String action="jasonhjkhjlgfhfggjg";
    /**
     * Client used only by delete, which posts through NetWork instead of RequestUtils.
     */
    OkHttpClient httpClient=new OkHttpClient();
    String userId;
    String storeId;
    /**
     * Parameters of the most recent request. Each request method replaces this map with a new one,
     * so it only ever holds one call's values. delete copies the reference into a final local
     * before its thread reads it.
     */
    Map<String,String> requestParams;
    /**
     * Badge in the host activity's bottom navigation. The cart response sets it, delete-all zeroes
     * it, and adding from the recommendations increments it locally.
     */
    BadgeView cartBadge;
    /**
     * Image inflated into the cart tab of the bottom navigation by initData. It is the landing
     * point of the add-to-cart animation.
     */
    ImageView navCartImage;
    /**
     * Local badge counter for adds from the recommendations. It is reseeded from the badge text
     * before each increment when that text is not empty.
     */
    private int goodsCount=0;
    /**
     * Handles only what == 1, whose obj is the ShopCardBean from getData. Every other message is
     * ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                     // Each response builds a new adapter over its own goodsList. The listeners
                     // below capture that list, so a click position always indexes the list that
                     // is currently displayed.
                     ShopCardBean shopCardBean= (ShopCardBean) msg.obj;
                    List<ShopCardBean.ShopCardGoodsInfo> goodsList = shopCardBean.getData().getCart().getCart_list();
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    ShopCardAdapter adapter = new ShopCardAdapter(context, goodsList);
                    recyView.setLayoutManager(manager);
                    recyView.setAdapter(adapter);
                    recyView.setNestedScrollingEnabled(false);
                    recyView.setHasFixedSize(true);
                    recyView.setItemViewCacheSize(20);
                    recyView.setDrawingCacheEnabled(true);
                    recyView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    // A null list leaves the empty-state views as they were. An empty list shows
                    // the placeholder image and the browse button, and any other size hides them.
                    if(goodsList!=null){
                        if(goodsList.size()==0){
                            ivImag.setVisibility(View.VISIBLE);
                            llLookButton.setVisibility(View.VISIBLE);
                        }else{
                            ivImag.setVisibility(View.GONE);
                            llLookButton.setVisibility(View.GONE);
                        }
                    }
                    //判断购物车中是否有失效商品
                    int is_have_invalid = shopCardBean.getData().getCart().getIs_have_invalid();
                    // Only the value 1 shows the clear-invalid link. Any other value hides it.
                    if(is_have_invalid==1){
                        tvShiXiao.setVisibility(View.VISIBLE);
                    }else{
                        tvShiXiao.setVisibility(View.GONE);
                    }

                    //结合显示价格
                    String cart_all_price = shopCardBean.getData().getCart().getCart_all_price();
                    final String cart_goods_num = shopCardBean.getData().getCart().getCart_goods_num();
                    int is_selected_all = shopCardBean.getData().getCart().getIs_selected_all();
                    // The total is shown exactly as the server sent it. The checkout button later
                    // compares this text with "0.00".
                    tvAllMoney.setText(cart_all_price);
                    btnCart_shop.setText("去结算");
                    // A null or empty count leaves the badge unchanged. For example, "3" shows a
                    // badge of 3, and "0" hides the badge while still setting its count to 0.
                    if(!TextUtils.isEmpty(cart_goods_num)){
                        int goodNum= Integer.parseInt(cart_goods_num);
                        if(goodNum>0){
                            cartBadge.setVisibility(View.VISIBLE);
                            cartBadge.setBadgeCount(goodNum);

                        }else{
                            cartBadge.setVisibility(View.GONE);
                            cartBadge.setBadgeCount(goodNum);
                        }
                    }

                    // 0 unchecks the select-all box. Any other value checks it.
                    if(is_selected_all==0){
                        checkBoxAll.setChecked(false);
                    }else{
                        checkBoxAll.setChecked(true);
                    }


                    //删除购物车中失效的商品
                    tvShiXiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDelDiglog(userId);
                        }
                    });

                    adapter.setOnItemDelListener(new ShopCardAdapter.OnItemDelListener() {
                        @Override
                        public void onItemDelClick(View view, int position) {
                            // If the item is sold out (is_sell 0), the delete button clears all
                            // invalid goods for the user. Otherwise only this store_goods_id is
                            // deleted. Because type is null in that case, delete leaves the badge
                            // to the reload.
                            String store_goods_id = goodsList.get(position).getStore_goods_id();
                            int is_sell = goodsList.get(position).getIs_sell();
                            cloudProgressDialog.show();
                            if(is_sell==0){
                                delCartShiXiao(userId);
                            }else {
                                delete(store_goods_id,null);
                            }
                        }
                    });
                    adapter.setOnItemAddListener(new ShopCardAdapter.OnItemAddListener() {
                        @Override
                        public void onItemAddClick(View view, int position) {
                            String store_goods_id = goodsList.get(position).getStore_goods_id();
                            // Plus on a sold-out item only shows a toast. Otherwise addCard gets a
                            // null view, so no animation runs and the cart reloads after a short
                            // delay.
                            if(goodsList.get(position).getIs_sell()==0){
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            }else{
                                cloudProgressDialog.show();
                                addCard(userId,storeId, store_goods_id,null);
                            }
                        }
                    });

                    adapter.setOnItemReduceListener(new ShopCardAdapter.OnItemReduceListener() {
                        @Override
                        public void onItemReduceClick(View view, int position, int goodsNum) {
                            String cartId = goodsList.get(position).getCart_id();
                            int is_sell = goodsList.get(position).getIs_sell();
                            if(is_sell==0){
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            }else{
                                // When the quantity is 1, a delete confirmation is shown first.
                                // Larger quantities are reduced straight away.
                                if(goodsNum==1){
                                    showreduceDiglog(cartId);
                                }else{
                                    cloudProgressDialog.show();
                                    reduceCart(userId, cartId);
                                }
                            }
                        }
                    });

                    adapter.setOnItemCheckListener(new ShopCardAdapter.OnItemCheckListener() {
                        @Override
                        public void onIteCheckClick(View view, int position, String isChecked) {
                            // Selects or deselects one item. type stays null, so the request
                            // carries this store_goods_id and the adapter's isChecked string as
                            // is_selected.
                            String store_goods_id2 = goodsList.get(position).getStore_goods_id();
                            int is_sell = goodsList.get(position).getIs_sell();
                            if(is_sell==0){
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            }else{
                                cloudProgressDialog.show();
                                checkSelect(userId,null,isChecked,store_goods_id2);
                            }
                        }
                    });


                    adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
                        @Override
                        public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                            // Opens the detail screen for the tapped cart item by its
                            // store_goods_id.
                            String store_goods_id = goodsList.get(position).getStore_goods_id();
                            Intent intent=new Intent(context,FreshDetailActivity.class);
                            intent.putExtra("store_goods_id",store_goods_id);
                            startActivity(intent);

                        }
                    });

                    //推荐商品
                    final List<ShopCardBean.ShopCardTuiJianInfo> guess_goods = shopCardBean.getData().getGuess_goods();

                    if(guess_goods==null){
                        // A null or empty response hides the divider. A later response with
                        // recommended goods shows it again.
                        ivTuiJianLine.setVisibility(View.GONE);
                    }else{
                        if(guess_goods.size()==0){
                            ivTuiJianLine.setVisibility(View.GONE);
                        }else{
                            ivTuiJianLine.setVisibility(View.VISIBLE);
                        }
                    }

                    GridLayoutManager manager1 = new GridLayoutManager(context, 2);
                    LikeMineRecyAdapter adapter1 = new LikeMineRecyAdapter(context, guess_goods);
                    tuiJianRecyView.setLayoutManager(manager1);
                    tuiJianRecyView.setAdapter(adapter1);
                    tuiJianRecyView.setNestedScrollingEnabled(false);
                    recyView.setHasFixedSize(true);
                    recyView.setItemViewCacheSize(20);
                    recyView.setDrawingCacheEnabled(true);
                    recyView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                   //推荐商品的点击，进入商品详情
                    adapter1.setOnItemClickListener(new LikeMineRecyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                           // A user without an id is sent to the login screen instead of the
                           // detail screen.
                           if(TextUtils.isEmpty(userId)){
                               ToastUtils.showRoundRectToast("请登录后使用");
                               startActivity(new Intent(context,LoginActivity.class));
                           }else{
                               String store_goods_id = guess_goods.get(position).getStore_goods_id();
                               Intent intent=new Intent(context,FreshDetailActivity.class);
                               intent.putExtra("store_goods_id",store_goods_id);
                               startActivity(intent);
                           }
                        }
                    });
                    // The cart icon of a recommendation passes its ImageView to addCard. On
                    // success, the badge is incremented and the image flies to the navigation
                    // cart.
                    adapter1.setOnItemShopingClickListener(new LikeMineRecyAdapter.OnItemShoppingClickListener() {
                        @Override
                        public void onItemShopingClick(ImageView view, int position) {
                            int is_sell = guess_goods.get(position).getIs_sell();
                            if(is_sell==0){
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            }else{
                                String store_goods_id = guess_goods.get(position).getStore_goods_id();
                                cloudProgressDialog.show();
                                addCard(userId,storeId,store_goods_id,view);
                            }
                        }
                    });

                    adapter1.setOnItemClickListener(new LikeMineRecyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if(TextUtils.isEmpty(userId)){
                                ToastUtils.showRoundRectToast("请登录后使用");
                                startActivity(new Intent(context,LoginActivity.class));
                            }else{
                                String store_goods_id = guess_goods.get(position).getStore_goods_id();
                                Intent intent=new Intent(context,FreshDetailActivity.class);
                                intent.putExtra("store_goods_id",store_goods_id);
                                startActivity(intent);
                            }
                        }
                    });

                    //全选的监听
                    checkBoxAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // By the time the click listener runs, the box has already toggled.
                            // Its new state selects the whole cart ("1") or clears it ("0"), using
                            // type "all" and no goods id.
                            if(checkBoxAll.isChecked()){
                                cloudProgressDialog.show();
                                checkSelect(userId,"all","1",null);
                            }else{
                                cloudProgressDialog.show();
                                checkSelect(userId,"all","0",null);
                             }
                        }
                    });

                    //删除购物车中的所有默认被选中的商品
                    tvDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for confirmation, then deletes every selected item with type
                            // "all".
                            showDiglog();

                        }
                    });

                    //去结算
                    btnCart_shop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The displayed total decides. "0.00" means nothing is selected, while
                            // any other text, such as "12.50", opens the payment screen for the
                            // current store.
                            if("0.00".equals(tvAllMoney.getText().toString().trim())){
                                ToastUtils.showRoundRectToast("请选择商品");
                            }else{
                                Intent intent1=new Intent(context, StayPayActivity.class);
                                intent1.putExtra("store_id",storeId);
                                startActivity(intent1);
                            }
                        }
                    });
                    break;
            }
        }
    };


    //添加到购物车的动画
    public void startAnim(ImageView view){
        //获取商品图片的坐标
        int[] location=new int[2];
        view.getLocationInWindow(location);
        animImageView= new ImageView(context);
        //获取商品图片
        Drawable drawable = view.getDrawable();
        // The product's drawable is turned into a rounded 100dp copy for the flying view. Without
        // a drawable, a fixed resource image is used instead.
        if(drawable!=null){
            RoundCornerDrawable roundCornerDrawable = Util.drawableCircle(drawable, Util.dip2Px(context, 100), Util.dip2Px(context, 100));
            animImageView.setBackgroundDrawable(roundCornerDrawable);
            setAnim(animImageView, location);
        }else{
            animImageView.setImageResource(R.drawable.landfront_95);
            setAnim(animImageView,location);
        }

    }

    private ImageView animImageView;
    private ViewGroup anim_mask_layout;

    //加入购物车添加的动画
    private void setAnim(final View view, int[] location) {
        // A fresh animation layer is created for each add. The flying view goes into it at the
        // product's position, and the returned view1 is the one animated.
        anim_mask_layout=null;
        anim_mask_layout=Util.createAnimLayout(context);
        anim_mask_layout.addView(view);//把动画小球添加到动画层
        View view1=Util.addViewToAnimLayout(anim_mask_layout, view, location);
        int[] cart_location = new int[2];
        navCartImage.getLocationInWindow(cart_location); //获取购物车在底部中的坐标
        // The offset from product to cart. For example, a product at (100, 800) and a cart at
        // (540, 1800) give x = 440 and y = 1000.
        int x = cart_location[0] - location[0];
        int y = cart_location[1] - location[1];
        // Horizontal travel is linear while vertical travel accelerates, so the view moves along a
        // curve that falls toward the cart.
        TranslateAnimation translateAnimationX = new  TranslateAnimation(0,x,0,0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY=new TranslateAnimation(0,0,0,y);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // Shrinks the view to 20% of its size on the way to the cart.
        ScaleAnimation animation=new ScaleAnimation(1, 0.2f, 1, 0.2f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        // false lets each child keep its own interpolator. The 800 ms duration set below applies
        // to all three children.
        AnimationSet animationSet=new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(translateAnimationX);
        animationSet.setDuration(800);
        view1.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // When the view lands it is hidden, and the cart reloads 150 ms later so the
                // server's count replaces the locally incremented badge.
                view.setVisibility(View.GONE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(storeId,userId);

                    }
                },150);
            }
        });

    }


    @Override
    public int getRootViewId() {
        return R.layout.fragment_shop_card;
    }

    @Override
    public void initData() {
        //定位到导航栏的购物车的位置 并且动态加载
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) ((BottomNavigationView) getActivity().findViewById(R.id.bottomNavigationView)).getChildAt(0);
        BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(2);
        View view = LayoutInflater.from(context).inflate(R.layout.shapping_img, menuView, false);
        navCartImage= (ImageView) view.findViewById(R.id.imageCard);
        item.addView(view);
        //定位到底部导航的红点位置 并且动态加载
        cartBadge= (BadgeView) getActivity().findViewById(R.id.badgeView);

    }


    @Override
    public void initUI() {
        // The user id comes from BaseFragment. The store id comes from the "userStore_id"
        // preferences and is "" when it has not been saved, in which case getData omits it.
        userId = getUserId();
        SharedPreferences sharedPreferences = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE);
        storeId = sharedPreferences.getString("store_id", "");
        // Shown before the first load. Only getData's onNext and onError dismiss it on this path.
        cloudProgressDialog.show();
        getData(storeId,userId);
        //购物车为空时通知宿主切换页面
        btnGoLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is passed to the host when the empty cart's browse button is tapped.
                mListener.setOnClickShopListner(2);
            }
        });

        //主页切换位置监听的更新
        ((MainActivity)getActivity()).setOnClickMainListner(new MainActivity.onClickMainListner() {
            @Override
            public void setOnClickMainListner(String tag, String value) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE);
                storeId = sharedPreferences.getString("store_id", "");
                getData(storeId, userId);
            }
        });


        //下拉刷新
        mFresh.setDistanceToTriggerSync(200);//设置触发刷新高度
        mFresh.setProgressViewEndTarget(false, 200);//设置下拉出现小圆圈是否是缩放出现, 出现的位置，最大的下拉位置
        mFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 200 ms the reload is started and the spinner is stopped at once, without
                // waiting for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(storeId,userId);
                        mFresh.setRefreshing(false);
                    }
                },200);

            }
        });

        //上下滑动监听的更新
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is allowed only at the top of the scroll view, so dragging down
                // inside the scrolled content scrolls instead of refreshing.
                if(scrollView.getScrollY()==0){
                    mFresh.setEnabled(true);
                }else{
                    mFresh.setEnabled(false);
                }
            }
        });

        // cartReceiver is registered for four actions and resultReceiver for one. onDestroy
        // unregisters both receivers.
        IntentFilter filter=new IntentFilter("jasonfasjhlh");
        context.registerReceiver(cartReceiver,filter);

        IntentFilter filter1=new IntentFilter("jason.broadcast.hjlhljkl");
        context.registerReceiver(cartReceiver,filter1);

        IntentFilter filter2=new IntentFilter("jason.broadcast.hjlhljklf");
        context.registerReceiver(cartReceiver,filter2);

        IntentFilter filter3=new IntentFilter("yykkjjhllfddd");
        context.registerReceiver(cartReceiver,filter3);

        IntentFilter filter4=new IntentFilter("jason.broadcast.gkh");
        context.registerReceiver(resultReceiver,filter4);

    }

    BroadcastReceiver cartReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the extras of the incoming intent. A non-empty cartAllNum or a non-empty
            // success each trigger a reload, so an intent that carries both reloads twice.
            String cartAllNum = intent.getExtras().getString("cartAllNum");
            if(!TextUtils.isEmpty(cartAllNum)){
                getData(storeId, userId);
            }
            String isAdd=intent.getExtras().getString("success");
            if(!TextUtils.isEmpty(isAdd)){
                getData(storeId,userId);
            }
        }
    };

    BroadcastReceiver resultReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A non-empty success or fail each reload the cart and broadcast action with tagfresh.
            // An intent that carries both does this twice.
            String success = intent.getExtras().getString("success");
            if(!TextUtils.isEmpty(success)){
                getData(storeId,userId);
                Intent intent1=new Intent(action);
                intent1.putExtra("tagfresh","tagfresh");
                context.sendBroadcast(intent1);

            }
            String fail = intent.getExtras().getString("fail");
            if(!TextUtils.isEmpty(fail)){
                getData(storeId,userId);
                Intent intent1=new Intent(action);
                intent1.putExtra("tagfresh","tagfresh");
                context.sendBroadcast(intent1);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with ClassCastException if the host does not implement onClickActiteListner.
        mListener = (onClickActiteListner) context;
    }

   public interface onClickActiteListner{
        void setOnClickShopListner(int position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initUI on the same context.
        if(cartReceiver!=null){
            context.unregisterReceiver(cartReceiver);
        }
        if(resultReceiver!=null){
            context.unregisterReceiver(resultReceiver);
        }

    }

    private void getData(final String storeId, final String userId) {
        // Empty values are left out. For example, userId "" with storeId "7" sends only
        // store_id=7.
        requestParams = new HashMap<>();
        if(!TextUtils.isEmpty(userId)){
            requestParams.put("user_id",userId);
        }
        if(!TextUtils.isEmpty(storeId)){
            requestParams.put("store_id",storeId);
        }

        RequestUtils.cardList(requestParams, new Observer<ShopCardBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ShopCardBean shopCardBean) {
                // Any response closes the progress dialog. Only code 200 reaches the handler, and
                // other codes show the server's msg.
                cloudProgressDialog.dismiss();
                int code = shopCardBean.getCode();
                if(code==200){
                    Message message=Message.obtain();
                    message.what=1;
                    message.obj=shopCardBean;
                    handler.sendMessage(message);

                }else{
                    ToastUtils.showRoundRectToast(shopCardBean.getMsg());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                cloudProgressDialog.dismiss();
                // The error message is appended to the generic data-error text.
                ToastUtils.showRoundRectToast(getString(R.string.data_error)+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });



    }


    /**
     * Confirmation before clearing sold-out goods. Confirm shows progress and calls
     * delCartShiXiao, and cancel does nothing.
     */
    private void showDelDiglog(final String user_id){
        DiglogUtils.diglogNoTitle(context,"是否删除失效的商品?").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cloudProgressDialog.show();
                delCartShiXiao(user_id);

            }
        }).show();
    }

    private void showDiglog(){
        // Confirmation before deleting all selected goods. The progress dialog is not shown here,
        // although delete's callbacks dismiss it.
        DiglogUtils.diglogNoTitle(context,getString(R.string.card_dele_text)).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(null,"all");
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }


    //删除失效的商品
    private void delCartShiXiao(String userId) {
        // Only user_id is sent. The server decides which goods count as invalid.
        requestParams=new HashMap<>();
        requestParams.put("user_id",userId);



        RequestUtils.cartShiXiao(requestParams, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                cloudProgressDialog.dismiss();

                try {
                    // The body must be JSON with code and msg. A missing key or bad JSON is caught
                    // and its message toasted, and code 200 reloads with the field storeId.
                    String result=responseBody.string();
                    JSONObject object=new JSONObject(result);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if(code==200){
                        //重新加载购物车
                        getData(storeId,userId);

                    }else{
                        ToastUtils.showRoundRectToast(msg);
                    }
                }catch (Exception e){
                    ToastUtils.showRoundRectToast(e.getMessage());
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


    //删除购物车中的某一个商品信息或者全部删除
    private void delete(final String store_goods_id,final String type) {
         // user_id is always sent. A single item adds store_goods_id, and a whole-cart delete adds
         // type instead.
         requestParams = new HashMap<>();
        requestParams.put("user_id",userId);
        if(!TextUtils.isEmpty(store_goods_id)){
            requestParams.put("store_goods_id",store_goods_id);
        }
        if(!TextUtils.isEmpty(type)){
            requestParams.put("type",type);
        }

        // The post runs on its own thread and OkHttp calls back off the main thread. Every UI
        // change therefore goes through the main-thread handler, while getData is called directly.
        final Map<String,String> deleteParams = requestParams;
        new Thread (new Runnable() {
            @Override
            public void run() {
                // Posts the form synchronously inside the new thread. The OkHttp callbacks below
                // decide the outcome.
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.deleteCart, deleteParams, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showRoundRectToast(context.getString(R.string.loading_error));
                                cloudProgressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String result = response.body().string();
                        // A non-JSON body stops here with a data-error toast, and the cart is not
                        // reloaded.
                        if(!Util.isJson(result)){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showRoundRectToast(context.getString(R.string.data_error));
                                    cloudProgressDialog.dismiss();
                                }
                            });
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            final String msg = object.getString("msg");
                            if(code==200){
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        cloudProgressDialog.dismiss();
                                        // Only a whole-cart delete (type set) zeroes the badge
                                        // straight away. A single-item delete waits for the reload
                                        // to set it.
                                        if(!TextUtils.isEmpty(type)){
                                            cartBadge.setBadgeCount(0);
                                        }

                                    }
                                });
                                getData(storeId,userId);

                            }else{
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showRoundRectToast(msg);
                                        cloudProgressDialog.dismiss();

                                    }
                                });
                            }
                        } catch (Exception e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showRoundRectToast(context.getString(R.string.data_error));
                                    cloudProgressDialog.dismiss();
                                }
                            });
                        }

                    }
                });
            }
        }).start();

    }


    //添加购物车修改购物车的数量
    private void addCard(final String userId, final String storeId, final String store_goods_id, final ImageView view) {
        // All three parameters are put even when null. userId and storeId come from the call, not
        // the fields.
        requestParams = new HashMap<>();
        requestParams.put("user_id",userId);
        requestParams.put("store_id",storeId);
        requestParams.put("store_goods_id",store_goods_id);


        RequestUtils.addCart(requestParams, new Observer<AddCardBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AddCardBean addCardBean) {
                cloudProgressDialog.dismiss();
                int code = addCardBean.getCode();
                if(code==200){
                    //购物车添加商品加的动画
                    if(view!=null){
                        //购物车添加商品数量
                        String badgeCount = cartBadge.getBadgeCount();
                        if(!TextUtils.isEmpty(badgeCount)){
                            goodsCount= Integer.parseInt(badgeCount);
                        }
                        goodsCount++;
                        cartBadge.setVisibility(View.VISIBLE);
                        cartBadge.setBadgeCount( goodsCount);
                        startAnim(view);
                    }else{
                        // Adds from the cart list have no animation, so the cart reloads after 200
                        // ms.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getData(storeId,userId);

                            }
                        },200);

                    }

                }else{
                    ToastUtils.showRoundRectToast(addCardBean.getMsg());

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


//添加购物车中所有默认被选择的商品正和不选被选择的数量
    private void checkSelect(final String userId, final String type, String isSelect, final String isStore_goods_id) {
        // Whole-cart calls pass type "all" and no goods id, while single-item calls pass
        // store_goods_id and no type. is_selected is sent either way.
        requestParams = new HashMap<>();
        requestParams.put("user_id",userId);
        if(!TextUtils.isEmpty(type)){
            requestParams.put("type",type);
        }
        if(!TextUtils.isEmpty(isStore_goods_id)){
            requestParams.put("store_goods_id",isStore_goods_id);
        }
        // "1" selects and "0" deselects, for both the select-all box and single items.
        requestParams.put("is_selected",isSelect);


        RequestUtils.checkCart(requestParams, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                cloudProgressDialog.dismiss();

                try {
                    String result=responseBody.string();
                    JSONObject object=new JSONObject(result);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if(code==200){
                        getData(storeId,userId);

                    }else{
                        ToastUtils.showRoundRectToast(msg);
                    }
                }catch (Exception e){
                    ToastUtils.showRoundRectToast(e.getMessage());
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

    //修改购物车中的商品的数量
    private void reduceCart(final String userId, final String cartId) {
        // The cart line is identified by cart_id rather than store_goods_id, which add and delete
        // use.
        requestParams = new HashMap<>();
        requestParams.put("user_id",userId);
        requestParams.put("cart_id",cartId);



        RequestUtils.cutCart(requestParams, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                cloudProgressDialog.dismiss();

                try {
                    String result=responseBody.string();
                    JSONObject object=new JSONObject(result);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if(code==200){
                        //下载购物车
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getData(storeId,userId);

                            }
                        },200);

                    }else{
                        ToastUtils.showRoundRectToast(msg);
                    }
                }catch (Exception e){
                    ToastUtils.showRoundRectToast(e.getMessage());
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
     * Used when the quantity is 1. Confirm shows progress and calls reduceCart for that cart line,
     * and cancel leaves it.
     */
    private void showreduceDiglog(final String cartId){
        DiglogUtils.diglogNoTitle(context,"您确认删除该商品么？").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cloudProgressDialog.show();
                reduceCart(userId, cartId);

            }
        }).show();
    }


}
