/*
 * Shows the signed-in user's shopping cart for one store, along with a two-column grid of
 * recommended goods, and sends each cart edit to the server. Edits are adding, reducing,
 * selecting, deleting and clearing invalid goods. A successful edit reloads the cart through
 * getData, which posts the result to handler; handler rebuilds both lists and rebinds every click
 * listener from that fresh ShopCardBean. Request methods share the params field and the inherited
 * cloudProgressDialog. Callers show the dialog before a request, and the callbacks dismiss it.
 * Leaving the screen by the back arrow or the back key broadcasts an intent carrying action.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import conn.com.adapter.BaseRecyclerViewAdapter;
import conn.com.adapter.LikeMineRecyAdapter;
import conn.com.adapter.ShopCardAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.AddCardBean;
import conn.com.bean.ShopCardBean;
import conn.com.eventbus.EventBusCarrier;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.ActivityCollector;
import conn.com.tool.DiglogUtils;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.GradationScrollView;
import conn.com.widgt.SlideRecyclerView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ShopCartActivity extends BaseActivity {

    /**
     * Broadcast action for intents sent when the screen closes ("success" extra) or when the
     * empty-cart button is pressed ("noData" extra).
     */
    public static final String action = "yykkjjhllfddd";
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.recyView)
    SlideRecyclerView recyView;
    @BindView(R.id.scrollView)
    GradationScrollView scrollView;
    /**
     * Read once in initData2 and reused by every request and reload; listeners built in handler
     * read these fields at click time.
     */
    String userId;
    String storeId;
    /**
     * Each request method replaces this field with a new map, so a map already handed to a request
     * is not changed by a later one.
     */
    Map<String, String> params;
    @BindView(R.id.check_box_all)
    CheckBox checkBoxAll;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tvDel)
    TextView tvDel;
    @BindView(R.id.btnCart_shop)
    Button btnCart_shop;
    @BindView(R.id.TuiJianRecyView)
    RecyclerView tuiJianRecyView;
    @BindView(R.id.ivTuiJianLine)
    ImageView ivTuiJianLine;
    @BindView(R.id.ivImag)
    ImageView ivImag;
    @BindView(R.id.tvShiXiao)
    TextView tvShiXiao;
    @BindView(R.id.llLookButton)
    LinearLayout llLookButton;
    @BindView(R.id.btnGoLook)
    Button btnGoLook;
    /**
     * Used only by delete, which posts through NetWork.doPost instead of RequestUtils.
     */
    OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * 加入购物车
     *
     * @param userId
     * @param storeId
     * @param storeGoodsId
     */
    private void addCard(final String userId, final String storeId, String storeGoodsId, final ImageView view) {
        // On code 200 the cart is reloaded 200 ms later on handler's thread; any other code only
        // shows the server message. The view argument is not read here.
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("store_id", storeId);
        params.put("store_goods_id", storeGoodsId);
        RequestUtils.addCart(params, new Observer<AddCardBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AddCardBean s) {
                // Dismissed before the code is checked, so the dialog closes on both outcomes; on
                // success getData runs without reopening it.
                cloudProgressDialog.dismiss();
                if (s.getCode() == 200) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData(storeId, userId);
                        }
                    }, 200);
                } else {
                    ToastUtils.showRoundRectToast(s.getMsg());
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

    /**
     * 选中商品勾选
     *
     * @param userId
     * @param type
     * @param isSelected
     * @param storeGoodsId
     */
    private void checkSelect(final String userId, String type, String isSelected, String storeGoodsId) {
        // Two call shapes are used: type "all" with a null goods id toggles the whole cart, and a
        // null type with a goods id toggles one item. isSelected is "1" or "0"; empty type or id
        // values are left out of the request.
        params = new HashMap<>();
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(storeGoodsId)) {
            params.put("store_goods_id", storeGoodsId);
        }
        params.put("is_selected", isSelected);
        RequestUtils.checkCart(params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody s) {
                cloudProgressDialog.dismiss();
                try {
                    // The body is parsed by hand; a missing "code" or "msg" key throws
                    // JSONException, which lands in the catch and toasts the exception message.
                    String string = s.string();
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        // Reloads with the storeId field rather than a parameter, so the current
                        // store stays in effect.
                        getData(storeId, userId);
                    } else {
                        ToastUtils.showRoundRectToast(msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showRoundRectToast(e.getMessage());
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

    /**
     * 清空失效的商品
     */
    private void delCartShiXiao(final String userId) {
        // Sends only user_id; on code 200 the cart is reloaded and its invalid goods are expected
        // to be gone.
        params = new HashMap<>();
        params.put("user_id", userId);
        RequestUtils.cartShiXiao(params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody s) {
                cloudProgressDialog.dismiss();
                try {
                    String string = s.string();
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        getData(storeId, userId);
                    } else {
                        ToastUtils.showRoundRectToast(msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showRoundRectToast(e.getMessage());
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


    /**
     * 删除商品
     *
     * @param storeGoodsId
     * @param type
     */
    private void delete(String storeGoodsId, String type) {
        // Uses the userId field. Pass a goods id to remove one item, or type "all" with a null id
        // to empty the cart, as showDiglog does.
        params = new HashMap<>();
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(storeGoodsId)) {
            params.put("store_goods_id", storeGoodsId);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // A final local is needed for the anonymous Runnable to capture; it keeps this map even if
        // params is reassigned before the thread runs.
        final Map<String, String> deleteParams = params;
        // The blocking work runs off the UI thread, and every callback branch hops back with
        // runOnUiThread before touching toasts, the dialog or getData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(okHttpClient, HttpUrlTool.BASE_URL + HttpUrlTool.deleteCart, deleteParams, new okhttp3.Callback() {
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
                        // The body can be read only once, so it is kept in s for both the JSON
                        // check and the parse.
                        String s = response.body().string();
                        // A body that Util.isJson rejects falls through to the same data_error
                        // toast as a parse failure.
                        if (Util.isJson(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                // Only code 200 reloads the cart; other codes show the server's
                                // msg and leave the list as it was.
                                if (code == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            getData(storeId, userId);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showRoundRectToast(msg);
                                            cloudProgressDialog.dismiss();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showRoundRectToast(getString(R.string.data_error));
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
     * Fetches the cart list and recommendations. store_id is omitted when storeId is empty, which
     * is the preference default.
     */
    private void getData(String storeId, String userId) {
        params = new HashMap<>();
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(storeId)) {
            params.put("store_id", storeId);
        }
        RequestUtils.cardList(params, new Observer<ShopCardBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ShopCardBean shopCardBean) {
                cloudProgressDialog.dismiss();
                if (shopCardBean.getCode() == 200) {
                    // Hands the bean to handler as message what = 1, the same path initData2 uses
                    // for a cart passed in by the caller. Rendering therefore lives in one place.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = shopCardBean;
                    handler.sendMessage(message);
                } else {
                    // A non-200 code keeps the current list on screen and only shows the server
                    // message.
                    ToastUtils.showRoundRectToast(shopCardBean.getMsg());
                    cloudProgressDialog.dismiss();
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

    /**
     * 购物车数量减去
     *
     * @param userId
     * @param cartId
     */
    private void reduceCart(final String userId, final String cartId) {
        // Decrements by cart_id, not store_goods_id. A success reloads the cart after the same 200
        // ms delay addCard uses.
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("cart_id", cartId);
        RequestUtils.cutCart(params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody s) {
                cloudProgressDialog.dismiss();
                try {
                    String string = s.string();
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    final String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getData(storeId, userId);
                            }
                        }, 200);
                    } else {
                        ToastUtils.showRoundRectToast(msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showRoundRectToast(e.getMessage());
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

    /**
     * 删除失效的商品
     */
    private void showDelDiglog(final String userId) {
        // Cancel does nothing. Confirm shows the progress dialog and clears invalid goods through
        // delCartShiXiao, which reloads on success.
        DiglogUtils.diglogNoTitle(context, "是否删除失效的商品?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cloudProgressDialog.show();
                        delCartShiXiao(userId);
                    }
                })
                .show();
    }

    /**
     * 清空购物车的警告弹窗
     */
    private void showDiglog() {
        // Confirm calls delete(null, "all") to empty the cart; this dialog does not show the
        // progress dialog itself.
        DiglogUtils.diglogNoTitle(context, getString(R.string.card_dele_text))
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(null, "all");
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * 点击减号的弹窗
     */
    private void showreduceDiglog(final String cartId) {
        // Reached when the tapped item's quantity is 1, so the dialog presents the reduction as
        // deleting the item. Confirm then calls reduceCart with the userId field.
        DiglogUtils.diglogNoTitle(context, "您确认删除该商品么？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cloudProgressDialog.show();
                        reduceCart(userId, cartId);
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        // The back arrow sends the same "success" broadcast as onBackPressed, then finishes.
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(action);
                intent.putExtra("success", "success");
                sendBroadcast(intent);
                finish();
            }
        });
        setSwipeBackEnable(false);
        ActivityCollector.addActivity(this);
        // An empty result sends the user to login, and nothing is loaded.
        userId = getUserId_2();
        SharedPreferences userStore_id = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE);
        // Empty when the preference was never written, in which case getData leaves store_id out.
        storeId = userStore_id.getString("store_id", "");
        // On this branch EventBus is not registered and no handler message is sent, so the cart
        // stays unrendered.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showRoundRectToast("请登录后使用");
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            // A cart passed in by the caller is rendered directly, with no request; otherwise the
            // cart is fetched with the progress dialog shown.
            ShopCardBean shopCardBean = (ShopCardBean) getIntent().getSerializableExtra("shopCardBean");
            if (shopCardBean != null) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = shopCardBean;
                handler.sendMessage(message);
            } else {
                cloudProgressDialog.show();
                getData(storeId, userId);
            }
            // Registered only for a signed-in user; handleEvent then reloads the cart when another
            // screen posts an event.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread. The payload is cast to String, and only a non-empty string
     * triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusCarrier carrier) {
        if (!TextUtils.isEmpty((String) carrier.getObject())) {
            getData(storeId, userId);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles only what == 1. Each message builds new adapters and new listeners, and the
     * listeners capture this message's cartList. Positions from clicks therefore index into the
     * most recently rendered list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final ShopCardBean shopCardBean = (ShopCardBean) msg.obj;
                    // Assumes the response has non-null data and cart objects; getCart_list may
                    // still be null.
                    final List<ShopCardBean.ShopCardGoodsInfo> cartList = shopCardBean.getData().getCart().getCart_list();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    final ShopCardAdapter adapter = new ShopCardAdapter(context, cartList);

                    recyView.setLayoutManager(linearLayoutManager);
                    recyView.setAdapter(adapter);
                    recyView.setNestedScrollingEnabled(false);
                    recyView.setHasFixedSize(true);
                    recyView.setItemViewCacheSize(20);
                    recyView.setDrawingCacheEnabled(true);
                    recyView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    // The empty-cart image and the browse button appear only for a non-null empty
                    // list. A null list leaves their visibility unchanged.
                    if (cartList != null) {
                        if (cartList.size() == 0) {
                            ivImag.setVisibility(View.VISIBLE);
                            llLookButton.setVisibility(View.VISIBLE);
                        } else {
                            ivImag.setVisibility(View.GONE);
                            llLookButton.setVisibility(View.GONE);
                        }
                    }

                    // The clear-invalid link is shown only when the server reports is_have_invalid
                    // as 1; any other value hides it.
                    if (shopCardBean.getData().getCart().getIs_have_invalid() == 1) {
                        tvShiXiao.setVisibility(View.VISIBLE);
                    } else {
                        tvShiXiao.setVisibility(View.GONE);
                    }
                    String cart_all_price = shopCardBean.getData().getCart().getCart_all_price();
                    String cart_goods_num_text = shopCardBean.getData().getCart().getCart_goods_num();
                    // An empty count becomes 0, and non-numeric text makes Integer.parseInt throw.
                    // For example, "3" gives 3.
                    int cart_goods_num = TextUtils.isEmpty(cart_goods_num_text) ? 0 : Integer.parseInt(cart_goods_num_text);
                    int is_selected_all = shopCardBean.getData().getCart().getIs_selected_all();
                    // Shows the server's total string unchanged; the checkout button compares this
                    // exact text with "0.00".
                    tvAllMoney.setText(cart_all_price);
                    btnCart_shop.setText("去结算");
                    // Any value other than 0 checks the select-all box, so the box mirrors the
                    // server after every reload.
                    if (is_selected_all == 0) {
                        checkBoxAll.setChecked(false);
                    } else {
                        checkBoxAll.setChecked(true);
                    }
                    tvShiXiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDelDiglog(userId);
                        }
                    });
                    // Items with is_sell 0 are rejected with the sold-out toast. Any other item is
                    // removed on its own through delete with its store_goods_id.
                    adapter.setOnItemDelListener(new ShopCardAdapter.OnItemDelListener() {
                        @Override
                        public void onItemDelClick(View view, int pos) {
                            String store_goods_id = cartList.get(pos).getStore_goods_id();
                            int is_sell = cartList.get(pos).getIs_sell();
                            if (is_sell == 0) {
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            } else {
                                cloudProgressDialog.show();
                                if (is_sell == 0) {
                                    delCartShiXiao(userId);
                                } else {
                                    delete(store_goods_id, null);
                                }
                            }
                        }
                    });

                    // Adds one more of the item through addCard, which reloads the cart on
                    // success; sold-out items are refused first.
                    adapter.setOnItemAddListener(new ShopCardAdapter.OnItemAddListener() {
                        @Override
                        public void onItemAddClick(View view, int pos) {
                            String storeGoodsId = cartList.get(pos).getStore_goods_id();
                            if (cartList.get(pos).getIs_sell() == 0) {
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            } else {
                                cloudProgressDialog.show();
                                addCard(userId, storeId, storeGoodsId, null);
                            }
                        }
                    });

                    adapter.setOnItemReduceListener(new ShopCardAdapter.OnItemReduceListener() {
                        @Override
                        public void onItemReduceClick(View view, int pos, int num) {
                            String cartId = cartList.get(pos).getCart_id();
                            if (cartList.get(pos).getIs_sell() == 0) {
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            } else {
                                if (num == 1) {
                                    showreduceDiglog(cartId);
                                } else {
                                    cloudProgressDialog.show();
                                    reduceCart(userId, cartId);
                                }
                            }
                        }
                    });

                    // Toggles a single item; isSelected comes from the adapter as the new state
                    // string, and the reload then refreshes the totals and the select-all box.
                    adapter.setOnItemCheckListener(new ShopCardAdapter.OnItemCheckListener() {
                        @Override
                        public void onIteCheckClick(View view, int pos, String isSelected) {
                            String storeGoodsId = cartList.get(pos).getStore_goods_id();
                            if (cartList.get(pos).getIs_sell() == 0) {
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            } else {
                                cloudProgressDialog.show();
                                checkSelect(userId, null, isSelected, storeGoodsId);
                            }
                        }
                    });

                    // Opening an item's details works even for sold-out goods, since no is_sell
                    // check is made here.
                    adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                            String store_goods_id = cartList.get(position).getStore_goods_id();
                            Intent intent = new Intent(context, FreshDetailActivity.class);
                            intent.putExtra("store_goods_id", store_goods_id);
                            startActivity(intent);
                        }
                    });

                    // The divider is only hidden here, never made visible again. The grid adapter
                    // still receives the list, even when it is null.
                    final List<ShopCardBean.ShopCardTuiJianInfo> guess_goods = shopCardBean.getData().getGuess_goods();
                    if (guess_goods == null) {
                        ivTuiJianLine.setVisibility(View.GONE);
                    } else {
                        if (guess_goods.size() == 0) {
                            ivTuiJianLine.setVisibility(View.GONE);
                        }
                    }
                    // Recommendations are laid out two per row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                    LikeMineRecyAdapter likeMineRecyAdapter = new LikeMineRecyAdapter(context, guess_goods);
                    tuiJianRecyView.setLayoutManager(gridLayoutManager);
                    tuiJianRecyView.setAdapter(likeMineRecyAdapter);
                    tuiJianRecyView.setNestedScrollingEnabled(false);
                    recyView.setHasFixedSize(true);
                    recyView.setItemViewCacheSize(20);
                    recyView.setDrawingCacheEnabled(true);
                    recyView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    likeMineRecyAdapter.setOnItemClickListener(new LikeMineRecyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            String store_goods_id = guess_goods.get(pos).getStore_goods_id();
                            Intent intent = new Intent(context, FreshDetailActivity.class);
                            intent.putExtra("store_goods_id", store_goods_id);
                            startActivity(intent);
                        }
                    });

                    // Adds a recommended item to this store's cart; a success reloads the cart, so
                    // the item then shows up in the upper list.
                    likeMineRecyAdapter.setOnItemShopingClickListener(new LikeMineRecyAdapter.OnItemShoppingClickListener() {
                        @Override
                        public void onItemShopingClick(ImageView view, int pos) {
                            String storeGoodsId = guess_goods.get(pos).getStore_goods_id();
                            if (guess_goods.get(pos).getIs_sell() == 0) {
                                ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                            } else {
                                cloudProgressDialog.show();
                                addCard(userId, storeId, storeGoodsId, view);
                            }
                        }
                    });

                    //全选
                    checkBoxAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // isChecked already holds the state after the tap, so checking sends
                            // "1" and unchecking sends "0" with type "all". The reload then sets
                            // the box from the server.
                            if (checkBoxAll.isChecked()) {
                                cloudProgressDialog.show();
                                checkSelect(userId, "all", "1", null);
                            } else {
                                cloudProgressDialog.show();
                                checkSelect(userId, "all", "0", null);
                            }
                        }
                    });
                    // Emptying the whole cart is confirmed first through showDiglog.
                    tvDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDiglog();
                        }
                    });
                    // Visible only when the cart is empty. It finishes every activity held by
                    // ActivityCollector and broadcasts action with the "noData" extra.
                    btnGoLook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCollector.finishAll();
                            Intent intent = new Intent(action);
                            intent.putExtra("noData", "noData");
                            sendBroadcast(intent);
                        }
                    });
                    btnCart_shop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A total of exactly "0.00" is read as nothing selected and blocks
                            // checkout. For example, "12.50" opens StayPayActivity with the
                            // current storeId.
                            String money = tvAllMoney.getText().toString().trim();
                            if ("0.00".equals(money)) {
                                ToastUtils.showRoundRectToast("请选择商品");
                            } else {
                                Intent shopIntent = new Intent(context, StayPayActivity.class);
                                shopIntent.putExtra("store_id", storeId);
                                startActivity(shopIntent);
                            }
                        }
                    });
                    break;
            }

        }
    };

    /**
     * Sends the "success" broadcast before the default back handling finishes the screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(action);
        intent.putExtra("success", "success");
        sendBroadcast(intent);
        super.onBackPressed();
    }
}
