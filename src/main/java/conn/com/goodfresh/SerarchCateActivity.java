/*
 * Runs a product search screen: typing in the search field shows result, history or hot-keyword
 * panels, and one second after each text change it posts the keyword to the search service and
 * fills a list from the reply. Each searched keyword is first saved to a comma-joined history
 * cache, newest first, which feeds the history tag layout. On start, a background POST loads hot
 * keywords and the cart count. Tapping a list item's cart icon adds the goods to the cart, bumps
 * the badge and flies a shrinking copy of the item image to the cart button. Cart counts are kept
 * in sync with other screens through broadcasts sent and received here.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allenliu.badgeview.BadgeView;
import com.google.gson.Gson;

import conn.com.adapter.SearchDataAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.AddCardBean;
import conn.com.bean.SearchDataBean;
import conn.com.bean.SearchHotBean;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.DensityUtil;
import conn.com.tool.SearchHistoryCacheUtils;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.FlowLayout;
import conn.com.widgt.MyXRecyclerView;
import conn.com.widgt.RoundCornerDrawable;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class SerarchCateActivity extends BaseActivity {
    SearchDataAdapter searchDataAdapter;
    private ImageView ivClear, ivCallBack;
    private EditText etSearchContent;
    private LinearLayout llHistory;
    private MyXRecyclerView mListViewResult;
    private LinearLayout mLLTuiJian;
    private ImageView mDel;
    /**
     * Request parameters, rebuilt as a new map by each search and add-to-cart call before it is
     * handed to the request.
     */
    private Map<String, String> maps;
    OkHttpClient httpClient = new OkHttpClient();
    private FlowLayout search_page_flowlayout, his_flowLayout;
    String userId, storeId;
    private ImageView animImageView;            //动画
    private ViewGroup anim_mask_layout;
    private FloatingActionButton fabCard;
    private BadgeView badgeViewCount;
    /**
     * Local copy of the cart count used by addCard; it is reloaded from the badge text before each
     * increment when that text is not empty.
     */
    int cartBadgeCount = 0;
    private static final int DO_SEARCH = 1;
    /**
     * Action of the broadcasts this screen sends with the cart count in "cartAllNum"; it is not
     * one of the two actions the receiver registers for in initData2.
     */
    public static final String action = "jason.broadcast.hjlhljkl";
    /**
     * Rows of the latest successful search; the item listeners look up goods by adapter position
     * in this list, so it must be the list the adapter was built with.
     */
    List<SearchDataBean.SearchDataInfo> searchDataList = new ArrayList<>();
    private LinearLayout llResult;

    /**
     * Receives the delayed message queued by the text watcher and runs a search with whatever the
     * field holds when the message arrives.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            StartSearch();
        }
    };

    /**
     * Reads the trimmed field text; blank text sends nothing and saves nothing. A non-blank
     * keyword is saved to history before the request is made, so keywords whose search fails are
     * still recorded.
     */
    private void StartSearch() {
        String timeSearch = etSearchContent.getText().toString().trim();
        if (!TextUtils.isEmpty(timeSearch)) {
            save(timeSearch);
            maps = new HashMap<>();
            maps.put("user_id", userId);
            maps.put("keyword", timeSearch);
            // store_id is sent only when the starting intent supplied one; otherwise the request
            // carries just user_id and keyword.
            if (!TextUtils.isEmpty(storeId)) {
                maps.put("store_id", storeId);
            }
            RequestUtils.getSearchList(maps, new Observer<SearchDataBean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull SearchDataBean searchDataBean) {
                    // Only code 200 counts as success; the bean is passed to the hander on the
                    // main looper, where the list and adapter are built, and the refresh indicator
                    // is finished with success.
                    if (searchDataBean.getCode() == 200) {
                        Message message = Message.obtain();
                        message.what = DO_SEARCH;
                        message.obj = searchDataBean;
                        hander.sendMessage(message);
                        mListViewResult.refreshComplete(true);
                    } else {
                        ToastUtils.showRoundRectToast(searchDataBean.getMsg());
                        mListViewResult.refreshComplete(false);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ToastUtils.showRoundRectToast(getString(R.string.data_error)+e.getMessage());
                    mListViewResult.refreshComplete(false);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 加入购物车
     * user_id   用户id
     * store_id  门店id
     * store_goods_id  门店商品id
     */
    private void addCard(String userId, String storeId, String store_goods_id, ImageView imageView) {
        maps = new HashMap<>();
        maps.put("user_id", userId);
        maps.put("store_id", storeId);
        maps.put("store_goods_id", store_goods_id);
        RequestUtils.addCart(maps, new Observer<AddCardBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AddCardBean addCardBean) {
                cloudProgressDialog.dismiss();
                // On success the count is taken from the badge text when present, so counts set by
                // broadcasts or the history load win over the local field. Example: badge shows
                // "3", cartBadgeCount becomes 3, then 4, and the badge shows 4. With an empty
                // badge the field's own value is incremented, 0 giving 1.
                if (addCardBean.getCode() == 200) {
                    String count = badgeViewCount.getBadgeCount();
                    if (!TextUtils.isEmpty(count)) {
                        int intCount = Integer.parseInt(count);
                        cartBadgeCount = intCount;
                    }
                    cartBadgeCount++;
                    badgeViewCount.setVisibility(View.VISIBLE);
                    badgeViewCount.setBadgeCount(cartBadgeCount);
                    // The fly-to-cart animation starts only after the server accepts the item; its
                    // end handler broadcasts the updated badge text.
                    startAnim(imageView);
                } else {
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

    /**
     * Loads hot keywords and the cart count for the user. The POST runs on a new thread, and every
     * outcome hops back with runOnUiThread before touching views or dismissing the progress
     * dialog, which initData2 and the receiver's reload rely on being closed.
     */
    private void getHistory(String userId) {
        final Map<String, String> maps = new HashMap<>();
        // An empty or null user id is left out of the body rather than sent as a blank value.
        if (!TextUtils.isEmpty(userId)) {
            maps.put("user_id", userId);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.historySearch, maps, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showRoundRectToast(getString(R.string.loading_error));
                                cloudProgressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        // Bodies that are not JSON are not parsed; they get the generic data error
                        // toast.
                        if (Util.isJson(body)) {
                            Gson gson = new Gson();
                            final SearchHotBean hotBean = gson.fromJson(body, SearchHotBean.class);
                            if (hotBean.getCode() == 200) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cloudProgressDialog.dismiss();
                                        // Hot keywords go to the recommendation tags, and the
                                        // server's cart count replaces the badge; a count of 0 or
                                        // less hides the badge.
                                        List<String> hot_keyword = hotBean.getData().getHot_keyword();
                                        initTuiJian(hot_keyword);
                                        int cart_num = hotBean.getData().getCart_goods_num();
                                        badgeViewCount.setBadgeCount(cart_num);
                                        if (cart_num > 0) {
                                            badgeViewCount.setVisibility(View.VISIBLE);
                                        } else {
                                            badgeViewCount.setVisibility(View.GONE);
                                        }
                                        //发送广播
                                        String badgeCount = badgeViewCount.getBadgeCount();
                                        // Rebroadcasts the badge text so other screens listening
                                        // for this action can show the same cart count.
                                        Intent intent = new Intent(action);
                                        intent.putExtra("cartAllNum", badgeCount);
                                        sendBroadcast(intent);
                                        //进入购物车
                                        fabCard.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(context, ShopCartActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showRoundRectToast(hotBean.getMsg());
                                        cloudProgressDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                    cloudProgressDialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the history panel only when a cache string exists; with none the panel is hidden and
     * no tags are set. The cache is split on commas into tags, newest first as written by save.
     */
    private void initSearchHistory() {
        String cache = SearchHistoryCacheUtils.readHistory(context);
        if (cache != null) {
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
            return;
        }
        String[] split = cache.split(",");
        List<String> strings = new ArrayList<>();
        for (String s : split) {
            strings.add(s);
        }
        if (strings.size() > 0) {
            his_flowLayout.setListData(strings, 0);
            his_flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
                @Override
                public void TagClick(String tag) {
                    etSearchContent.setText("");
                    etSearchContent.setText(tag);
                    etSearchContent.setSelection(etSearchContent.getText().length());
                    DensityUtil.hideSoftInput(context, etSearchContent);
                }
            });
        }
    }

    /**
     * Fills the hot-keyword layout in colourful mode; a tapped tag replaces the search text and so
     * triggers a search through the text watcher.
     */
    private void initTuiJian(List<String> hot_keyword) {
        search_page_flowlayout.setColorful(true);
        search_page_flowlayout.setListData(hot_keyword, 1);
        search_page_flowlayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public void TagClick(String tag) {
                etSearchContent.setText("");
                etSearchContent.setText(tag);
                etSearchContent.setSelection(etSearchContent.getText().length());
            }
        });
    }


    /**
     * 保存搜索名
     *
     * @param name 搜索名
     */
    private void save(String name) {
        String cache = SearchHistoryCacheUtils.readHistory(context);
        // The new name is put first, so the stored string stays newest first.
        StringBuilder append = new StringBuilder(name);
        if (cache == null) {
            SearchHistoryCacheUtils.saveHistory(append.toString(), context);
            // First entry: stored alone, and the history tags are rebuilt at once.
            updateData();
        } else {
            append.append("," + cache);
            // A name is left out only when an entry equals it. With cache "apple,pear", saving
            // "pear" stores nothing. Saving "app" stores "app,apple,pear", newest first.
            if (!Arrays.asList(cache.split(",")).contains(name)) {
                SearchHistoryCacheUtils.saveHistory(append.toString(), context);
                updateData();
            }
        }
    }

    /**
     * 创建动画层
     */
    private void setAnim(final View v, int[] startLocation, View addShoppingCarView) {
        anim_mask_layout = null;
        anim_mask_layout = Util.createAnimLayout(context);
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = Util.addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];//存储动画结束位置的X、Y坐标
        // The target is the cart button's position in the window, the same coordinate space as
        // startLocation.
        fabCard.getLocationInWindow(endLocation);
        // 计算位移
        int endX = endLocation[0] - startLocation[0];// 动画位移的X坐标
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Horizontal motion is linear while vertical motion accelerates, so the view traces a
        // falling curve rather than a straight line toward the cart.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Shrinks the view to a fifth of its size over the flight, scaling about its top-left
        // corner since no pivot is given.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setRepeatCount(0);// 动画重复执行的次数
        scaleAnimation.setFillAfter(true);

        // false keeps each child's own interpolator instead of one shared one; the 800 ms duration
        // is set on the set and so covers all three children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The flying view is hidden at the end so it does not stay on the overlay after
                // the move.
                v.setVisibility(View.GONE);
                //动画减小效果
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.shop_car_scale);
                fabCard.startAnimation(animation1);
                String cartNum = badgeViewCount.getBadgeCount();
                //发送广播
                Intent intent = new Intent(action);
                intent.putExtra("cartAllNum", cartNum);
                sendBroadcast(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Rebuilds the history tags from the cache; a missing cache yields an empty array, so after
     * clearing the layout is left with no tags. Called after each stored save and after clearing
     * history.
     */
    private void updateData() {
        String cache = SearchHistoryCacheUtils.readHistory(context);
        String[] split = new String[0];
        if (cache != null) {
            split = cache.split(",");
        }
        his_flowLayout.cleanTag();
        his_flowLayout.setData(split);
        his_flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
            @Override
            public void TagClick(String tag) {
                etSearchContent.setText("");
                etSearchContent.setText(tag);
                etSearchContent.setSelection(etSearchContent.getText().length());
            }
        });
    }

    /**
     * Main-thread handler for search results; each DO_SEARCH message replaces the result list and
     * creates a fresh adapter and layout manager for it.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DO_SEARCH:
                    SearchDataBean searchDataBean = (SearchDataBean) msg.obj;
                    searchDataList = searchDataBean.getData();
                    searchDataAdapter = new SearchDataAdapter(context, searchDataList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    mListViewResult.setLayoutManager(linearLayoutManager);
                    mListViewResult.setAdapter(searchDataAdapter);
                    searchDataAdapter.setOnItemShopingClickListener(new SearchDataAdapter.OnItemShoppingClickListener() {
                        @Override
                        public void onItemShopingClick(ImageView ivShoping, int position) {
                            // Goods with is_sell 0 only get the sold-out toast; others show the
                            // progress dialog and go to addCard with the tapped icon, which is
                            // used as the animation start.
                            if (searchDataList.get(position).getIs_sell() == 0) {
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            } else {
                                String store_goods_id = searchDataList.get(position).getStore_goods_id();
                                cloudProgressDialog.show();
                                addCard(userId, storeId, store_goods_id, ivShoping);
                            }
                        }
                    });
                    searchDataAdapter.setOnItemClickListener(new SearchDataAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Opens the goods detail screen for the tapped row, passing its
                            // store_goods_id.
                            String store_goods_id = searchDataList.get(position).getStore_goods_id();
                            Intent intent = new Intent(context, FreshDetailActivity.class);
                            intent.putExtra("store_goods_id", store_goods_id);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 清空搜索内容
     */
    public void ClearContent(View view) {
        etSearchContent.setText("");
        ivClear.setVisibility(View.GONE);
    }

    /**
     * Removes the cached history and then rebuilds the tags, which with no cache leaves the
     * history layout empty.
     */
    public void ClearSearchHistory(View view) {
        SearchHistoryCacheUtils.clearHistory(context);
        his_flowLayout.cleanTag();
        updateData();
    }


    /**
     * Receives cart count updates from other screens. A missing extras bundle is ignored.
     * "cartAllNum" is trimmed and parsed; unparsable or empty values leave the badge untouched.
     */
    BroadcastReceiver cartBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String badgeCount = extras.getString("cartAllNum");
            Integer parsedCount = null;
            if (!TextUtils.isEmpty(badgeCount)) {
                try {
                    parsedCount = Integer.parseInt(badgeCount.trim());
                } catch (NumberFormatException e) {
                    parsedCount = null;
                }
            }
            if (parsedCount != null) {
                int intCount = parsedCount;
                // Example: " 5 " shows the badge with 5; "0" hides it but still stores 0, so a
                // later addCard reads 0 and shows 1.
                if (intCount > 0) {
                    badgeViewCount.setVisibility(View.VISIBLE);
                    badgeViewCount.setBadgeCount(intCount);
                } else {
                    badgeViewCount.setVisibility(View.GONE);
                    badgeViewCount.setBadgeCount(intCount);
                }
            }
            // Any non-empty "success" extra reloads hot keywords and the cart count from the
            // server.
            String string = extras.getString("success");
            if (!TextUtils.isEmpty(string)) {
                getHistory(userId);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered for two actions in initData2; it is unregistered once here.
        if (cartBroadcastReceiver != null) {
            unregisterReceiver(cartBroadcastReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 执行开始动画
     *
     * @param addView 加入购物车的view
     */
    public void startAnim(ImageView addView) {
        int[] start_location = new int[2];//一个int数组，用来存储ImageView的X、Y坐标
        addView.getLocationInWindow(start_location);//获取ImageView在窗口的位置（X、Y坐标）
        animImageView = new ImageView(context);
        Drawable drawable = addView.getDrawable();
        if (drawable != null) {
            //设置图标
            RoundCornerDrawable drawableCircle = Util.drawableCircle(drawable, Util.dip2Px(context, 100), Util.dip2Px(context, 100));
            animImageView.setBackgroundDrawable(drawableCircle);
            setAnim(animImageView, start_location, addView);
        } else {
            animImageView.setImageResource(R.drawable.small_shop);
            setAnim(animImageView, start_location, addView);
        }
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Views must be bound first: everything below uses them, and initViews also loads the
        // cached history tags.
        initViews();
        userId = getUserId_2();
        Intent intent = getIntent();
        // storeId may be null when the caller passes none; StartSearch then omits store_id, while
        // addCard still sends it.
        storeId = intent.getStringExtra("store_id");
        mListViewResult.setRefreshProgressStyle(5);
        mListViewResult.setLoadingMoreProgressStyle(17);
        mListViewResult.setArrowImageView(R.drawable.default_ptr_flip);
        mListViewResult.setNoMore(true);
        // 刷新监听
        mListViewResult.setLoadingListener(new MyXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                StartSearch();
            }

            @Override
            public void onLoadMore() {
                mListViewResult.setNoMore(true);
            }
        });
        badgeViewCount.setTextColor(Color.WHITE);
        badgeViewCount.setBadgeBackground(Color.RED);
        badgeViewCount.setTextSize(12);
        // The dialog shown here is dismissed by every outcome of getHistory.
        cloudProgressDialog.show();
        getHistory(userId);
        // The same receiver listens for two actions; both carry the same extras handled in
        // onReceive.
        registerReceiver(cartBroadcastReceiver, new IntentFilter("jasonfasjhlh"));
        registerReceiver(cartBroadcastReceiver, new IntentFilter("yykkjjhllfddd"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_serarch_cate;
    }

    /**
     * Binds views and wires the text watcher, history tags and buttons; the listeners assume all
     * views found here exist in the layout.
     */
    public void initViews() {
        ivClear = (ImageView) findViewById(R.id.iv_clear_content);
        ivCallBack = (ImageView) findViewById(R.id.search_iv_back);
        etSearchContent = (EditText) findViewById(R.id.et_search_content);
        llHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        llResult = (LinearLayout) findViewById(R.id.ll_search_result);
        mListViewResult = (MyXRecyclerView) findViewById(R.id.lv_search_result);
        mLLTuiJian = (LinearLayout) findViewById(R.id.ll_search_tuijian);
        search_page_flowlayout = (FlowLayout) findViewById(R.id.search_page_flowlayout);
        his_flowLayout = (FlowLayout) findViewById(R.id.his_flowLayout);
        mDel = (ImageView) findViewById(R.id.delete);
        fabCard = (FloatingActionButton) findViewById(R.id.fabCard);
        badgeViewCount = (BadgeView) findViewById(R.id.badgeViewCount);
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text shows history and hot keywords and hides results; any text does the
                // reverse and shows the clear icon.
                if (charSequence.length() == 0) {
                    llResult.setVisibility(View.GONE);
                    llHistory.setVisibility(View.VISIBLE);
                    mLLTuiJian.setVisibility(View.VISIBLE);
                } else if (charSequence.length() > 0) {
                    if (llHistory.getVisibility() == View.VISIBLE) {
                        llHistory.setVisibility(View.GONE);
                    }
                    llResult.setVisibility(View.VISIBLE);
                    mLLTuiJian.setVisibility(View.GONE);
                    if (ivClear.getVisibility() == View.GONE)
                        ivClear.setVisibility(View.VISIBLE);
                }
                // Each change queues its own message one second ahead and earlier ones are not
                // removed, so every change leads to a search, each reading the field's text when
                // it runs.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the clear icon once the field is empty, including when it was emptied by a
                // tag tap or the clear button.
                if (editable.length() == 0) {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        initSearchHistory();
        ivCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DensityUtil.hideSoftInput(context, etSearchContent);
                SerarchCateActivity.this.finish();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field brings back the history and hot panels through the text
                // watcher; the hint is reset to the search prompt.
                etSearchContent.setText("");
                etSearchContent.setHint("搜索");
            }
        });
        mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the history cache and tags, then hides the whole history panel.
                ClearSearchHistory(mListViewResult);
                llHistory.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses close the screen through the base class's scroll-to-finish routine instead
        // of the default handling.
        scrollToFinishActivity();
    }


}
