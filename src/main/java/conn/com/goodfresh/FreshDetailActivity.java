/*
 * Shows one product's detail page. On setup it reads the store, user and product ids, requests the
 * goods detail, and passes a successful result through a Handler message to the main thread. There
 * the banner, price labels, first review, detail images, recommended-goods grid and click handlers
 * are filled in. Adding to the cart, from the main button or a recommended item, sends a request;
 * on success it raises the count held in the BadgeView and plays a fly-to-cart animation built by
 * startAnim and setAnim. Two registered broadcasts reload the detail, and leaving the page
 * broadcasts the badge text under action.
 */
package conn.com.goodfresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.allenliu.badgeview.BadgeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import conn.com.adapter.BaseRecyclerViewAdapter;
import conn.com.adapter.GoodsDetailGuessAdapter;
import conn.com.adapter.ServerImgAdapter;
import conn.com.banner.Banner;
import conn.com.banner.Transformer;
import conn.com.base.BaseActivity;
import conn.com.bean.AddCardBean;
import conn.com.bean.GoodsDetailBean;
import conn.com.eventbus.EventBusCarrier;
import conn.com.request.RequestUtils;
import conn.com.tool.ActivityCollector;
import conn.com.tool.BitmapUtils;
import conn.com.tool.ScreenUtils;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.GlideCenterCropLoader;
import conn.com.widgt.MultipleLayout;
import conn.com.widgt.ObservableScrollView;
import conn.com.widgt.RoundCornerDrawable;
import conn.com.widgt.ScrollViewListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class FreshDetailActivity extends BaseActivity{

    /**
     * Intent action for the broadcast sent when the page is left by the back key or the back icon,
     * carrying store_id and the badge text as cartAllNum.
     */
    public static final String action = "jasonfasjhlh";

    @BindView(R.id.TuiJianRecyView)
    RecyclerView TuiJianRecyView;
    @BindView(R.id.iv_cart)
    ImageView iv_cart;
    @BindView(R.id.ivImgCard)
    ImageView ivImgCard;

    /**
     * Floating copy of the product picture, created again on each startAnim call and moved into
     * the overlay by setAnim.
     */
    private ImageView animImageView;
    /**
     * Rebuilt on each setAnim call. The horizontal part runs at a constant rate while the vertical
     * part accelerates, so the combined path curves down toward the cart icon.
     */
    TranslateAnimation horizontalAnim;
    TranslateAnimation verticalAnim;
    /**
     * Overlay container from Util.createAnimLayout that holds the floating view; a new one is made
     * for every animation.
     */
    private ViewGroup anim_mask_layout;

    @BindView(R.id.ivUserAvatar)
    CircleImageView mPingIcon;
    @BindView(R.id.tvPingName)
    TextView tvPingName;
    @BindView(R.id.tvPingTime)
    TextView tvPingTime;
    @BindView(R.id.tvPingContent)
    TextView tvPingContent;
    @BindView(R.id.llPingJia)
    LinearLayout llPingJia;
    @BindView(R.id.llTuiJian)
    LinearLayout llTuiJian;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvGood_sn)
    TextView tvGood_sn;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvOldMoney)
    TextView tvOldMoney;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvDay)
    TextView tvDay;
    OkHttpClient httpClient = new OkHttpClient();
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btnAddCart)
    Button btnAddCart;
    @BindView(R.id.tvLookMore)
    TextView tvLookMore;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.recyViewImg)
    RecyclerView recyViewImg;
    @BindView(R.id.multipleLayout)
    MultipleLayout multipleLayout;
    @BindView(R.id.badgeView)
    BadgeView badgeView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.tvKg)
    TextView tvKg;
    @BindView(R.id.tvSale)
    TextView tvSale;

    /**
     * Banner height, measured once after layout in initListener. Until then it is 0, so any
     * positive scroll falls into the fully opaque branch of the scroll listener.
     */
    private int imageHeight;
    /**
     * Both lists are reused across reloads and cleared before they are refilled, so a
     * broadcast-triggered refresh replaces the images instead of appending to them.
     */
    private List<String> bannerImgs = new ArrayList<>();
    private List<String> imgDetails = new ArrayList<>();
    /**
     * Cart count copied from the badge text just before addCard increments it.
     */
    private int goodsCount = 0;
    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity. Only
     * what == 1, carrying a GoodsDetailBean from getData, is handled; other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    GoodsDetailBean obj = (GoodsDetailBean) msg.obj;
                    String goods_sn = obj.getData().getGoods_sn();
                    String url = obj.getData().getUrl();
                    final List<String> bannerImages = obj.getData().getImage_arr();
                    List<String> content_arr = obj.getData().getContent_arr();

                    // Clearing first keeps a reload from duplicating entries; a null array from
                    // the server leaves the list empty.
                    bannerImgs.clear();
                    imgDetails.clear();
                    if (bannerImages != null) {
                        bannerImgs.addAll(bannerImages);
                    }

                    if (content_arr != null) {
                        imgDetails.addAll(content_arr);
                    }

                    // Every load targets the same view, so the last URL in the list is the one
                    // that stays shown. ivImgCard is also the start point and picture for the main
                    // button's add-to-cart animation.
                    for (int i = 0; i < bannerImgs.size(); i++) {
                        if(Util.isValidContextForGlide(context)){
                            Glide.with(context).load(bannerImgs.get(i)).into(ivImgCard);
                        }
                    }

                    // Rotates every 4000 ms with centre-cropped images and a zoom-in page
                    // transition.
                    banner.setImages(bannerImgs).setDelayTime(4000).isAutoPlay(true).setBannerStyle(2)
                            .setImageLoader(new GlideCenterCropLoader()).setBannerAnimation(Transformer.ZoomIn).start();


                    final String goods_name = obj.getData().getGoods_name();
                    String goods_title = obj.getData().getGoods_title();
                    String goods_price = obj.getData().getGoods_price();
                    String market_price = obj.getData().getMarket_price();
                    String weight = obj.getData().getWeight();
                    String storage_condition = obj.getData().getStorage_condition();
                    String shelf_life = obj.getData().getShelf_life();
                    String goods_sn1 = obj.getData().getGoods_sn();
                    final int comment_num = obj.getData().getComment_num();
                    final int cart_goods_num = obj.getData().getCart_goods_num();
                    final int is_sell = obj.getData().getIs_sell();
                    String sale_number = obj.getData().getSale_number();

                    final String storeGoodsIdValue = obj.getData().getStore_goods_id();

                    final List<GoodsDetailBean.GoodsDetailCommentInfo> comment = obj.getData().getComment();
                    tvName.setText(goods_name);
                    tvContent.setText(goods_title);
                    tvMoney.setText(goods_price);
                    tvOldMoney.setText(market_price);
                    tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                    tvOldMoney.getPaint().setAntiAlias(true);//抗锯齿

                    tvKg.setText(weight);
                    tvSave.setText(storage_condition);
                    tvDay.setText(shelf_life);
                    // The goods serial is shown inside 【】 brackets.
                    tvGood_sn.setText("【" + goods_sn1 + "】");

                    tvSale.setText("已售" + sale_number);


                    // is_sell == 0 marks the item as sold out: the button turns WhiteSmoke with
                    // the sell_finish text, and the click handler below checks the same captured
                    // value before adding anything.
                    if (is_sell == 0) {
                        btnAddCart.setBackgroundResource(R.color.WhiteSmoke);
                        btnAddCart.setText(getString(R.string.sell_finish));
                    } else {
                        btnAddCart.setBackgroundResource(R.color.app_color);
                        btnAddCart.setText("加入购物车");
                    }
                    // Seeds the badge with the server's cart count; INVISIBLE at zero keeps its
                    // layout space. addCard later reads this badge text back as the base to
                    // increment.
                    badgeView.setBadgeCount(cart_goods_num);
                    if (cart_goods_num > 0) {
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        badgeView.setVisibility(View.INVISIBLE);
                    }

                    // Only the first review is shown. An empty list hides the review block; a null
                    // list leaves the block as laid out, with the views not filled.
                    if (comment != null) {
                        if (comment.size() == 0) {
                            llPingJia.setVisibility(View.GONE);
                        } else {
                            String header_img = comment.get(0).getHeader_img();
                            String username = comment.get(0).getUsername();
                            String date_added = comment.get(0).getDate_added();
                            String comment1 = comment.get(0).getComment();

                            if (Util.isValidContextForGlide(context)) {
                                Glide.with(context).load(header_img).into(mPingIcon);
                            }
                            tvPingName.setText(username);
                            tvPingTime.setText(date_added);
                            tvPingContent.setText(comment1);
                            tvLookMore.setText("查看更多(" + comment_num + ")");
                        }
                    }


                    final String goodsIdValue = obj.getData().getGoods_id();
                    // This handler is attached even when there are no reviews; it opens the full
                    // review list for this goods_id.
                    tvLookMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, FreshPingJiaMoreActivity.class);
                            intent.putExtra("goods_id", goodsIdValue);
                            startActivity(intent);
                        }
                    });

                    // Detail images stack vertically. With nested scrolling turned off, the outer
                    // ObservableScrollView does the scrolling, so its listener sees the full page
                    // movement.
                    ServerImgAdapter adapter = new ServerImgAdapter(context, imgDetails);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    recyViewImg.setLayoutManager(manager);
                    recyViewImg.setAdapter(adapter);
                    recyViewImg.setNestedScrollingEnabled(false);
                    recyViewImg.setFocusable(false);

                    final List<GoodsDetailBean.GoodsDetailGuessInfo> guess_goods = obj.getData().getGuess_goods();
                    // The recommendation block is hidden only for a non-null empty list; a null
                    // list is still passed to the adapter below.
                    if (guess_goods != null) {
                        if (guess_goods.size() == 0) {
                            llTuiJian.setVisibility(View.GONE);
                        }
                    }

                    GoodsDetailGuessAdapter adapter1 = new GoodsDetailGuessAdapter(context, guess_goods);
                    // Two-column grid of recommended goods.
                    GridLayoutManager manager1 = new GridLayoutManager(context, 2);
                    TuiJianRecyView.setLayoutManager(manager1);
                    TuiJianRecyView.setAdapter(adapter1);
                    TuiJianRecyView.setNestedScrollingEnabled(false);
                    TuiJianRecyView.setFocusable(false);

                    // Opens another instance of this page with only store_goods_id, so that page's
                    // getData sends no goods_id.
                    adapter1.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                            String store_goods_id = guess_goods.get(position).getStore_goods_id();
                            Intent intent = new Intent(context, FreshDetailActivity.class);
                            intent.putExtra("store_goods_id", store_goods_id);
                            startActivity(intent);
                        }
                    });

                    // Cart icon on a recommended item. A sold-out item shows a toast, and a
                    // missing user id sends the user to login. Otherwise addCard runs with type 2,
                    // so the animation starts from the tapped icon and uses its picture.
                    adapter1.setOnItemShopingClickListener(new GoodsDetailGuessAdapter.OnItemShoppingClickListener() {
                        @Override
                        public void onItemShopingClick(ImageView ivShopCar, int position) {
                            int sell = guess_goods.get(position).getIs_sell();
                            if (sell == 0) {
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            } else {
                                // userId is assigned only in initData2, so after logging in from
                                // here it stays empty until the page is opened again.
                                if (TextUtils.isEmpty(userId)) {
                                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                    startActivity(new Intent(context, LoginActivity.class));
                                } else {
                                    String Store_goods_id = guess_goods.get(position).getStore_goods_id();
                                    cloudProgressDialog.show();
                                    addCard(userId, storeId, Store_goods_id, ivShopCar,2);
                                }
                            }
                        }
                    });

                    // Main add button. It uses type 1 and ivImgCard, so the flight starts from the
                    // centre of the product image.
                    btnAddCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (is_sell == 0) {
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            } else {
                                if (TextUtils.isEmpty(userId)) {
                                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                    startActivity(new Intent(context, LoginActivity.class));
                                } else {
                                    cloudProgressDialog.show();
                                    addCard(userId, storeId, storeGoodsIdValue, ivImgCard,1);
                                }
                            }
                        }
                    });

                    // Unlike the add buttons, this reads the user id again at click time through
                    // getUserId_2 instead of using the cached userId.
                    iv_cart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String token = getUserId_2();
                            if (TextUtils.isEmpty(token)) {
                                ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                Intent intent = new Intent(context, ShopCartActivity.class);
                                startActivity(intent);
                            }
                        }
                    });

                    // Shares the first banner image; if there are no banner images, tapping does
                    // nothing.
                    final String shareGoodsId = obj.getData().getStore_goods_id();
                    rlShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bannerImages != null && !bannerImages.isEmpty()) {
                                shareMiniProgram(goods_name, goods_title, bannerImages.get(0), shareGoodsId);
                            }
                        }
                    });
                    // Runs after each successful load. Each reload adds one more self-removing
                    // layout listener and replaces the scroll listener.
                    initListener();
                    break;
            }
        }
    };

    /**
     * Posts user, store and goods ids to the cart endpoint. The progress dialog shown by the
     * caller is dismissed on both result and error. A code of 200 raises the badge by one and
     * starts the animation; any other code shows the server's message.
     */
    private void addCard(String userId, String storeId, String Store_goods_id, final ImageView ivShopCar,final int type) {
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("store_id", storeId);
        requestParams.put("store_goods_id", Store_goods_id);
        RequestUtils.addCart(requestParams, new Observer<AddCardBean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull AddCardBean addCardBean) {
                cloudProgressDialog.dismiss();
                if (addCardBean.getCode() == 200) {
                    String badgeCount = badgeView.getBadgeCount();
                    // The badge text is the base to increment: "3" becomes goodsCount 3, then 4 is
                    // shown. If the text is empty, the value left from the previous add is
                    // incremented instead.
                    if (!TextUtils.isEmpty(badgeCount)) {
                        int i = Integer.parseInt(badgeCount);
                        goodsCount = i;
                    }

                    goodsCount++;
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setBadgeCount(goodsCount);
                    startAnim(ivShopCar,type);
                } else {
                    ToastUtils.showRoundRectToast(addCardBean.getMsg());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the detail request from whichever ids are non-empty. For example, a page opened from
     * a recommendation sends only store_goods_id, plus store_id and user_id when present. Code 200
     * hands the bean to the handler and shows content. Another code shows the empty state with the
     * server message, and an error shows the error state, whose retry calls this again.
     */
    private void getData(String goodsId, String userId, String storeId, String Store_goods_id) {
        // requestParams is a shared field; each request replaces it with a fresh map.
        requestParams = new HashMap<>();
        if (!TextUtils.isEmpty(goodsId)) {
            requestParams.put("goods_id", goodsId);
        }
        if (!TextUtils.isEmpty(storeId)) {
            requestParams.put("store_id", storeId);
        }

        if (!TextUtils.isEmpty(Store_goods_id)) {
            requestParams.put("store_goods_id", Store_goods_id);
        }

        if (!TextUtils.isEmpty(userId)) {
            requestParams.put("user_id", userId);
        }
        RequestUtils.goodsDetail(requestParams, new Observer<GoodsDetailBean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull GoodsDetailBean obj) {
                if (obj.getCode() == 200) {
                    // Message.obtain takes a message from the pool instead of allocating a new
                    // one.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = obj;
                    handler.sendMessage(message);
                    multipleLayout.showContent();
                } else {
                    multipleLayout.showEmpty();
                    ToastUtils.showRoundRectToast(obj.getMsg());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                multipleLayout.showError();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Wires the header fade that follows the scroll position.
     */
    private void initListener() {
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call means the height is read once, after the
                // banner has a real size.
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = banner.getHeight();
            }
        });

        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // At the top (y <= 0) the header is transparent, the title is hidden and the back
                // icon has no tint. Inside the banner height, alpha = 255 * y / imageHeight. With
                // imageHeight 600 and y 150, scale is 0.25 and alpha is 63 (63.75 truncated), so
                // the back button background alpha becomes 192. Past the banner, the header is
                // fully white and the back background fully transparent.
                if (y <= 0) {
                    headLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tvTitle.setVisibility(View.GONE);
                    iv_back.clearColorFilter();
                } else if (y > 0 && y <= imageHeight) {
                    float scale = (float) y / imageHeight;
                    float alpha = (255 * scale);
                    headLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    iv_back.getBackground().setAlpha(255 - (int) alpha);
                    iv_back.setColorFilter(getResources().getColor(R.color.app_color));
                    // The icon depends on direction: scrolling down (y growing) shows the dark
                    // icon and the title, and scrolling up restores the plain icon. The title is
                    // hidden again only at y <= 0.
                    if (oldy<y){
                        iv_back.setImageResource(R.drawable.ic_back_dark);
                        tvTitle.setVisibility(View.VISIBLE);
                    }else if(oldy>y){
                        iv_back.setImageResource(R.drawable.ic_back);
                    }

                } else {
                    headLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    iv_back.getBackground().setAlpha(0);
                }
            }
        });
    }


    /**
     * Reloads the detail when a broadcast with a non-empty success extra arrives, so badge and
     * stock reflect changes made elsewhere.
     */
    BroadcastReceiver cartSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getExtras().getString("success"))) {
                getData(goodsId, userId, storeId, storeGoodsId);
            }
        }
    };

    /**
     * Reloads on either a non-empty success or a non-empty fail extra; an intent carrying both
     * triggers two requests.
     */
    BroadcastReceiver cartResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getExtras().getString("success"))) {
                getData(goodsId, userId, storeId, storeGoodsId);
            }
            if (!TextUtils.isEmpty(intent.getExtras().getString("fail"))) {
                getData(goodsId, userId, storeId, storeGoodsId);
            }
        }
    };

    /**
     * Set in initData2 and read later by the receivers, the retry button and the add-to-cart
     * handlers.
     */
    String storeId;
    String userId;
    String goodsId;
    String storeGoodsId;
    Map<String, String> requestParams;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fresh_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends the same broadcast as the back icon, but posts no EventBus event.
     */
    @Override
    public void onBackPressed() {
        String badgeCount = badgeView.getBadgeCount();
        Intent intent = new Intent(action);
        intent.putExtra("store_id", storeId);
        intent.putExtra("cartAllNum", badgeCount);
        sendBroadcast(intent);
        super.onBackPressed();
    }

    /**
     * Order matters: the ids are read before getData uses them, and showLoading runs before the
     * request so the callback can switch to content, empty or error.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String badgeCount = badgeView.getBadgeCount();
                Intent intent = new Intent(action);
                intent.putExtra("store_id", storeId);
                intent.putExtra("cartAllNum", badgeCount);
                sendBroadcast(intent);

                // Also posts the badge text on the default EventBus.
                EventBusCarrier carrier = new EventBusCarrier();
                carrier.setObject(badgeCount);
                EventBus.getDefault().post(carrier);

                finish();
            }
        });
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackground(Color.RED);
        badgeView.setTextSize(10);

        ScreenUtils.setTheme(context, this);
        setSwipeBackEnable(false);
        ActivityCollector.addActivity(this);
        // Store id comes from the userStore_id preferences; the empty default leaves store_id out
        // of the detail request.
        storeId = context.getSharedPreferences("userStore_id", MODE_PRIVATE).getString("store_id", "");
        userId = getUserId_2();
        goodsId = getIntent().getStringExtra("goods_id");
        storeGoodsId = getIntent().getStringExtra("store_goods_id");

        multipleLayout.showLoading();
        getData(goodsId, userId, storeId, storeGoodsId);

        multipleLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(goodsId, userId, storeId, storeGoodsId);
            }
        });
        // The receivers are registered after the first request has started, and onDestroy
        // unregisters them.
        registerReceiver(cartSuccessReceiver, new IntentFilter("yykkjjhllfddd"));

        registerReceiver(cartResultReceiver, new IntentFilter("jason.broadcast.gkh"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cartSuccessReceiver != null) {
            unregisterReceiver(cartSuccessReceiver);
        }

        if (cartResultReceiver != null) {
            unregisterReceiver(cartResultReceiver);
        }
    }

    // 动画
    public void startAnim(final ImageView ivShopCar,final int type) {
        // Type 1 starts from the product image, while type 2 starts from the tapped icon. The
        // picture is taken from ivShopCar and clipped round at 100 dp; without a drawable,
        // small_shop is used.
        int[] start_location = new int[2];
        if(type==1){
            ivImgCard.getLocationInWindow(start_location);
        }else {
            ivShopCar.getLocationInWindow(start_location);
        }
        animImageView = new ImageView(context);
        Drawable drawable = ivShopCar.getDrawable();
        if (drawable != null) {
            RoundCornerDrawable round = Util.drawableCircle(drawable, Util.dip2Px(context, 100), Util.dip2Px(context, 100));
            animImageView.setBackgroundDrawable(round);
            setAnim(animImageView, start_location,type);
        } else {
            animImageView.setImageResource(R.drawable.small_shop);
            setAnim(animImageView, start_location,type);
        }
    }

    /**
     * Places the view in a fresh overlay at start_location and moves it by the distance to the
     * cart icon. For example, a start of (100, 900) and a cart at (40, 1800) give endX -60 and
     * endY 900. For type 1, the motion begins half the image width and height in, so the flight
     * starts from the image centre.
     */
    private void setAnim(final View v, int[] start_location,final int type) {
        anim_mask_layout = null;
        anim_mask_layout = Util.createAnimLayout(context);
        anim_mask_layout.addView(v);
        final View view = Util.addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];
        iv_cart.getLocationInWindow(end_location);

        // 计算位移
        int endX = end_location[0] - start_location[0]; // 动画位移的X坐标
        int endY = end_location[1] - start_location[1]; // 动画位移的y坐标
        if(type==1){
            int measuredWidth = ivImgCard.getMeasuredWidth();
            horizontalAnim = new TranslateAnimation(measuredWidth/2, endX, 0, 0);
            int measuredHeight = ivImgCard.getMeasuredHeight();
            verticalAnim = new TranslateAnimation(0, 0, measuredHeight/2, endY);
        }else {
            horizontalAnim = new TranslateAnimation(0, endX, 0, 0);
            verticalAnim = new TranslateAnimation(0, 0, 0, endY);
        }

        horizontalAnim.setInterpolator(new LinearInterpolator());
        horizontalAnim.setRepeatCount(0);// 动画重复执行的次数
        horizontalAnim.setFillAfter(true);

        verticalAnim.setInterpolator(new AccelerateInterpolator());
        verticalAnim.setRepeatCount(0);// 动画重复执行的次数
        horizontalAnim.setFillAfter(true);

        // Shrinks to 20 percent around the default top-left pivot.
        ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.2f, 1, 0.2f);
        scaleAnim.setInterpolator(new AccelerateInterpolator());
        scaleAnim.setRepeatCount(0);// 动画重复执行的次数
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(300);// 设置动画持续时间

        // Passing false lets each child keep its own interpolator, giving linear horizontal motion
        // and accelerated vertical and scale motion.
        final AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(scaleAnim);
        set.addAnimation(verticalAnim);
        set.addAnimation(horizontalAnim);
        // A duration set on an AnimationSet is pushed to every child, so the 300 ms set on
        // scaleAnim becomes 800 ms.
        set.setDuration(800);// 设置动画持续时间
        view.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the floating copy, then pulses the cart icon with shop_car_scale.
                v.setVisibility(View.GONE);
                Animation scale = AnimationUtils.loadAnimation(context, R.anim.shop_car_scale);
                iv_cart.startAnimation(scale);
            }
        });
        set.setFillAfter(false);
    }

    /**
     * Loads the banner image with Glide and shares it as a WeChat mini program card through
     * ShareSDK. The cast assumes the loaded resource is a BitmapDrawable, and the bitmap goes to
     * BitmapUtils.compressImage with 128. The mini program path carries Store_goods_id so the card
     * opens this product.
     */
    private void shareMiniProgram(final String name, final String title, final String banner, final String Store_goods_id) {
        Glide.with(context).load(banner).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap compressImage = BitmapUtils.compressImage(((BitmapDrawable) resource).getBitmap(), 128);// 用户分享微信小程序的图片
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(name);// 用户分享微信小程序的标题
                params.setText(title);// 微信小程序的简介
                params.setUrl("https://a.app.qq.com/o/simple.jsp?pkgname=conn.com.goodfresh&fromcase=40003");
                params.setImageData(compressImage);// bitmap图片
                params.setWxMiniProgramType(0);// 0表示正式版，测试版(1)，体验版(2)
                params.setWxPath("pages/commodityDetail/commodityDetail?id=" + Store_goods_id);// 用户分享微信小程序的路径
                params.setWxUserName("YOUR_MINI_PROGRAM_ID");// 用户分享微信小程序的原始id
                params.setWxWithShareTicket(true);
                params.setShareType(11);// 分享类型：微信小程序
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // The result listener only prints success or cancel; errors are ignored.
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        System.out.println("onComplete ----> 分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        System.out.println("onComplete ----> 分享取消");
                    }
                });
                wechat.share(params);
            }
        });
    }
}
