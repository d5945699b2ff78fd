/*
 * Drives the shop's home screen. It gets a device location or an address the user picked, asks the
 * server for home data, and renders the banner, category grid, promotion, feature and
 * recommendation lists from the reply. A located or chosen position reaches homeData, and its
 * HomeBean (or one cached in ACache at start-up) is posted as message 1 to the handler, whose
 * handleMessage builds every adapter and click listener. Pull-to-refresh reads coordinates saved
 * in the "saveAddress" preferences, but the latitude, longitude, city and district fields override
 * them once an address is picked or geocoded. Each render may show a voucher dialog, then a
 * version check that can download and install an update.
 */
package conn.com.fragment;

import conn.com.net.HttpUrlTool;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.allenliu.badgeview.BadgeView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.maning.updatelibrary.InstallUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.adapter.HomeCateGridViewAdapter;
import conn.com.adapter.HomeChildDataAdapter;
import conn.com.adapter.HomeTeSeAdapter;
import conn.com.adapter.MoneyRedPackageAdapter;
import conn.com.adapter.TuiJianHomeAdapter;
import conn.com.base.BaseFragment;
import conn.com.bean.AddCardBean;
import conn.com.bean.HomeBean;
import conn.com.bean.HomeShowDiglogBean;
import conn.com.goodfresh.CategoryDetailActivity;
import conn.com.goodfresh.ChooseAddressActivity;
import conn.com.goodfresh.FreshDetailActivity;
import conn.com.goodfresh.HomeBannerActivity;
import conn.com.goodfresh.LoginActivity;
import conn.com.goodfresh.R;
import conn.com.goodfresh.SerarchCateActivity;
import conn.com.net.NetWork;
import conn.com.pullrefreshlayout.PullRefreshLayout;
import conn.com.request.RequestUtils;
import conn.com.tool.DensityUtil;
import conn.com.tool.DiglogUtils;
import conn.com.tool.SnackBarUtils;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.tool.Tools;
import conn.com.tool.Util;
import conn.com.tool.VersionUtil;
import conn.com.widgt.ACache;
import conn.com.widgt.CustomHeaderView;
import conn.com.widgt.GradationScrollView;
import conn.com.widgt.RoundCornerDrawable;
import conn.com.widgt.SimpleToolbar;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Registers itself as both the one-shot location listener and the geocode listener, so both the
 * device fix and forward geocoding of a picked address land back in this fragment.
 */
public class HomeFragment extends BaseFragment implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.convenientBanner)
    ConvenientBanner nBanner;
    @BindView(R.id.recyViewCate)
    RecyclerView recyclerViewCate;
    @BindView(R.id.scrolling_img_toolbar)
    SimpleToolbar homeBar;
    @BindView(R.id.home_recyView)
    RecyclerView homeCuXiaoRecyView;
    @BindView(R.id.llCuXiao)
    LinearLayout llCuXiao;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.teSeRecyView)
    RecyclerView teSeRecyView;
    @BindView(R.id.tuijianRecyView)
    RecyclerView tuijianRecyView;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.RlAddressGray)
    RelativeLayout rlAddressGray;
    @BindView(R.id.scrollView)
    GradationScrollView scrollView;
    @BindView(R.id.error_ll)
    LinearLayout error_ll;
    /**
     * Created anew on each dingWei call and stopped in onDestroy; null until location permission
     * is granted and location services are on.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Banner image URLs, cleared and refilled from the banner list on each render so the banner
     * never shows stale pages from an earlier response.
     */
    public ArrayList<String> localImages = new ArrayList<>();
    /**
     * Scratch lists for the category grid: the first and second halves of the server's category
     * list, merged alternately into allCates, which the grid adapter and its click handler both
     * index.
     */
    List<HomeBean.HomeCateInfo> firstColumnCates = new ArrayList<>();
    List<HomeBean.HomeCateInfo> secondColumnCates = new ArrayList<>();
    List<HomeBean.HomeCateInfo> allCates = new ArrayList<>();
    /**
     * Request code for the address picker; onActivityResult also handles 300, which
     * showLocationDiglog uses for the system location settings screen.
     */
    private static final int REQUEST_PLACE = 100;
    private GeocodeSearch geocodeSearch;
    /**
     * Zero until set by onActivityResult or onGeocodeSearched; homeData treats any non-zero value
     * as an override of the coordinates passed to it. The locals of the same name in
     * onLocationChanged do not touch these fields.
     */
    double latitude;
    double longitude;
    /**
     * Set only from an address chosen in ChooseAddressActivity or from geocoding; when non-empty,
     * homeData sends it instead of the city passed in.
     */
    String city;
    String district;
    /**
     * The three host callbacks are assigned in onAttach from the context, so they refer to the
     * hosting activity.
     */
    private onClickCardListner mListener;
    private onClickCateListner mClickListener;
    private onCartNumListner mNumListener;
    /**
     * Cart icon added to the third bottom-navigation tab in initData; startAnim uses it as the end
     * point of the fly-to-cart animation.
     */
    ImageView cartImageView;
    private ImageView animImageView;
    BadgeView cartBadgeView;
    /**
     * Records whether the toolbar is in its opaque, scrolled state, so each scroll threshold
     * crossing switches the style only once instead of on every scroll event.
     */
    boolean titleBarExpanded = false;

    /**
     * Read once in initUI; an empty value makes the click handlers send the user to login, and
     * homeData then omits user_id from the request.
     */
    String userId;

    /**
     * Single OkHttp client reused for the version check.
     */
    OkHttpClient httpClient = new OkHttpClient();

    @Override
    public int getRootViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initUI() {
        // The cache and geocoder must exist before the cached render below runs and before any
        // address result arrives.
        userId = getUserId();
        cache = ACache.get(context);
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        initListeners();
        SharedPreferences sharedPreferences = context.getSharedPreferences("saveAddress", Context.MODE_PRIVATE);
        final String cityName = sharedPreferences.getString("city", "");
        final String longitude = sharedPreferences.getString("jingdu", "");
        final String latitude = sharedPreferences.getString("weidu", "");
        final String ditrict = sharedPreferences.getString("ditrct", "");
        //获取缓存数据
        homeBean = (HomeBean) cache.getAsObject("homeCache");
        // Renders the last cached home data at once, so the screen has content before the location
        // fix and network reply arrive; both later feed the same handler path.
        if (homeBean != null) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = homeBean;
            handler.sendMessage(message);
        }

        // Retry tap on the error view: if location services are off the settings prompt is shown
        // again, otherwise the request is repeated with the coordinates last saved by
        // onLocationChanged.
        error_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isOPen(context) == false) {
                    showLocationDiglog();
                } else {
                    cloudProgressDialog.show();
                    homeData(sharedPreferences.getString("jingdu", ""), sharedPreferences.getString("weidu", ""),
                            sharedPreferences.getString("city", ""), sharedPreferences.getString("ditrct", ""));
                }
            }
        });
    }


    @Override
    public void initData() {
        // Reaches into the host activity's bottom navigation: child 0 is the menu view, and tab
        // index 2 gets an inflated cart image used as the animation target.
        BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.bottomNavigationView);
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        //获取到底部导航栏的某一项，这里为2
        BottomNavigationItemView successTab = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        View badge = LayoutInflater.from(context).inflate(R.layout.shapping_img, bottomNavigationMenuView, false);
        cartImageView = (ImageView) badge.findViewById(R.id.imageCard);
        successTab.addView(badge);
        //获取购物车角标
        cartBadgeView = (BadgeView) getActivity().findViewById(R.id.badgeView);

        // Starts the location chain: permission, then location-service check, then a single fix in
        // dingWei, which in turn triggers the first home request.
        getDingWeiPermission();
        refreshLayout.setLoadMoreEnable(false);
        // Load-more is disabled and any load-more callback is finished at once; only pull-down
        // refresh reloads data.
        refreshLayout.setHeaderView(new CustomHeaderView(context), 2);
        //刷新监听
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullRefreshLayout drawerLayout) {
                refreshLayout.finishLoadMore(false);
            }

            // Re-reads the saved address on every pull, so a newer fix saved by onLocationChanged
            // is used; the field overrides inside homeData still take precedence.
            @Override
            public void onRefresh(PullRefreshLayout drawerLayout) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("saveAddress", Context.MODE_PRIVATE);
                String cityName = sharedPreferences.getString("city", "");
                String longitude = sharedPreferences.getString("jingdu", "");
                String latitude = sharedPreferences.getString("weidu", "");
                String ditrict = sharedPreferences.getString("ditrct", "");
                homeData(longitude, latitude, cityName, ditrict);
            }

        });
        // Both hidden-state listeners hide the toolbar for state 0 and show it for any other
        // state, keeping it out of the way of the refresh header.
        refreshLayout.setOnHiddenClickListener(new PullRefreshLayout.OnHiddenClickListener() {
            @Override
            public void onHiddenClick(int state) {
                if (state == 0) {
                    homeBar.setVisibility(View.GONE);
                } else {
                    homeBar.setVisibility(View.VISIBLE);
                }
            }
        });
        refreshLayout.setOnRefreshHiddenClickListener(new PullRefreshLayout.OnRefreshHiddenClickListener() {
            @Override
            public void onRefreshHiddenClick(int state) {
                if (state == 0) {
                    homeBar.setVisibility(View.GONE);
                } else {
                    homeBar.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Result of the permission request: on grant it checks that location services are enabled
     * before locating, and on denial it shows the refused permission names in a snackbar.
     */
    private AcpListener perssionLocation = new AcpListener() {
        @Override
        public void onGranted() {
            if (Tools.isOPen(context) == false) {
                showLocationDiglog();
            } else {
                dingWei();
            }
        }

        @Override
        public void onDenied(List<String> permissions) {
            SnackBarUtils.showSnackBar(getActivity(), permissions.toString() + getString(R.string.perssion_no_toast));
        }
    };

    /**
     * Requests coarse location together with external storage write in one prompt; the listener
     * above only checks location services, not which of the two was granted.
     */
    private void getDingWeiPermission() {
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                perssionLocation);
    }

    private void initListeners() {
        // Switches the toolbar between transparent and opaque white as the content scrolls past
        // the banner.
        scrollView.setOnScrollChangedListener(new GradationScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Threshold is half the banner height left below the toolbar: with a 600 px banner
                // and a 150 px toolbar the bar turns opaque once scrollY reaches 225.
                int heightBanner = nBanner.getHeight() - homeBar.getHeight();
                // The two conditions give hysteresis: the opaque style turns on at the threshold
                // but only goes back to transparent at scroll position 0, not when scrolling back
                // under the threshold.
                if (scrollView.getScrollY() >= (heightBanner) / 2 && !titleBarExpanded) {
                    homeBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    rlAddressGray.setVisibility(View.GONE);
                    expand();
                    titleBarExpanded = true;
                } else if (scrollView.getScrollY() <= 0
                        && titleBarExpanded) {
                    // The grey address row is shown only in the transparent state, where it sits
                    // over the banner.
                    rlAddressGray.setVisibility(View.VISIBLE);
                    homeBar.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    reduce();
                    titleBarExpanded = false;
                }
            }
        });


        // Picking an address returns through onActivityResult with REQUEST_PLACE and one of three
        // result codes.
        rlAddressGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseAddressActivity.class);
                startActivityForResult(intent, REQUEST_PLACE);
            }
        });


    }

    /**
     * Hands the search box its current layout params again and starts an auto transition, so any
     * resulting layout change animates; reduce does the same for the opposite state.
     */
    private void expand() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlSearch.getLayoutParams();
        rlSearch.setLayoutParams(layoutParams);
        beginTransition(rlSearch);
    }

    private void reduce() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlSearch.getLayoutParams();
        rlSearch.setLayoutParams(layoutParams);
        beginTransition(rlSearch);
    }


    /**
     * Kept as a field but rebuilt on each beginTransition call.
     */
    private TransitionSet mSet;

    /**
     * beginDelayedTransition animates whatever layout changes happen inside the container in the
     * next frame, over 100 ms here.
     */
    void beginTransition(ViewGroup container) {
        mSet = new AutoTransition();
        mSet.setDuration(100);
        TransitionManager.beginDelayedTransition(container, mSet);
    }


    /**
     * Configures a single high-accuracy fix over HTTP without preferring GPS; the result arrives
     * in onLocationChanged.
     */
    private void dingWei() {
        mlocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(false);
        mLocationOption.setInterval(1000);
        mlocationClient.setLocationListener(this);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        // Options must be fully built before setLocationOption and startLocation, since the client
        // uses them from that point.
        mLocationOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();

    }

    /**
     * Handles the one-shot fix. A zero error code means success; any other code is only logged,
     * leaving the screen on cached or empty data.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                int locationType = aMapLocation.getLocationType();
                String city = aMapLocation.getCity();
                String district = aMapLocation.getDistrict();
                String street = aMapLocation.getStreet();
                String streetNum = aMapLocation.getStreetNum();
                String poiName = aMapLocation.getPoiName();
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                // Display address is city, district and street plus the AOI name, or the POI name
                // with "附近" appended when there is no AOI name.
                String totalAddress = aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet();
                if (TextUtils.isEmpty(aMapLocation.getAoiName())) {
                    totalAddress = totalAddress + aMapLocation.getPoiName() + "附近";
                } else {
                    totalAddress = totalAddress + aMapLocation.getAoiName();
                }
                String textLook = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getAoiName();
                // These saved values are what pull-to-refresh and the error-view retry later read;
                // longitude goes under "jingdu" and latitude under "weidu". commit writes them
                // synchronously before the request below.
                SharedPreferences.Editor editor = context.getSharedPreferences("saveAddress", Context.MODE_PRIVATE).edit();
                editor.putString("city", "" + city);
                editor.putString("jingdu", "" + longitude);
                editor.putString("weidu", "" + latitude);
                editor.putString("ditrct", "" + district);
                editor.putString("totalAddress", totalAddress);
                editor.putString("street", street);
                editor.putString("streetNum", streetNum);
                editor.putString("poiName", poiName);
                editor.putString("textlook", textLook);
                editor.commit();
                tvAddress.setText(poiName);
                // With no cached data the fix is used at once behind a progress dialog; with
                // cached data already shown, the refresh animation and request are delayed by one
                // second instead.
                if (homeBean == null) {
                    cloudProgressDialog.show();
                    error_ll.setVisibility(View.GONE);
                    homeData(longitude + "", latitude + "", city, district);
                } else {
                    // Runs on the handler's looper; the lambda uses the fix's local values, not
                    // the override fields.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.autoRefresh(homeBar);
                            homeData(longitude + "", latitude + "", city, district);
                        }
                    }, 1000);
                }
            } else {
                // Only the error code and message are logged; no retry or user message follows.
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }


    /**
     * Shared by addCard, homeData and showNewDiglog; each replaces it with a fresh map before
     * filling it, so parameters of one request do not leak into another.
     */
    Map<String, String> requestParams;


    /**
     * Adds one store item to the cart on the server, then notifies the host, raises the cart badge
     * by one and flies the tapped image into the cart icon. The caller shows the progress dialog
     * first; both outcomes dismiss it.
     */
    private void addCard(final String userId, final String storeId, final String storeGoodsId, final ImageView startImageView) {
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        requestParams.put("store_id", storeId);
        requestParams.put("store_goods_id", storeGoodsId);
        RequestUtils.addCart(requestParams, new Observer<AddCardBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AddCardBean addCardBean) {
                // The dialog is dismissed before the code check, so it closes for failed codes
                // too.
                cloudProgressDialog.dismiss();
                int code = addCardBean.getCode();
                if (code == 200) {
                    if (mListener != null) {
                        mListener.setOnClickCardListner(storeId, storeGoodsId);
                    }
                    // The badge text is the source of truth when present: badge "3" sets
                    // goodsCount to 3, and the increment below makes it 4. With an empty badge the
                    // previous goodsCount plus one is used.
                    String badgeCount = cartBadgeView.getBadgeCount();
                    int badgenum = 0;
                    if (!TextUtils.isEmpty(badgeCount)) {
                        badgenum = Integer.parseInt(badgeCount);
                        goodsCount = badgenum;
                    }
                    goodsCount = goodsCount + 1;
                    cartBadgeView.setVisibility(View.VISIBLE);
                    cartBadgeView.setBadgeCount(goodsCount);
                    // The animation receives goodsCount after the increment, so the badge value it
                    // shows matches the new count.
                    startAnim(startImageView);
                } else {
                    ToastUtils.showRoundRectToast(addCardBean.getMsg());
                }


            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Network or parse failure: the dialog closes and the error message is appended to
                // a generic data error text.
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Message 1 carries a HomeBean from either the cache or homeData and rebuilds the whole home
     * screen from it; other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Lists and the store id are captured as finals, so every click listener built
                    // below reads the data of the render that created it.
                    final HomeBean homeBean = (HomeBean) msg.obj;
                    final List<HomeBean.HomeBannerInfo> banner = homeBean.getData().getBanner();
                    final List<HomeBean.HomePromoteInfo> promote = homeBean.getData().getPromote();
                    final List<HomeBean.HomeCateAdvInfo> cate_adv = homeBean.getData().getCate_adv();
                    final List<HomeBean.HomeGuessInfo> guess_goods = homeBean.getData().getGuess_goods();
                    HomeBean.HomeInfo data = homeBean.getData();
                    final String storeId = data.getStore_id();
                    int cart_goods_num = data.getCart_goods_num();
                    int is_show_error_msg = data.getIs_show_error_msg();
                    String error_msg = data.getError_msg();
                    // The host is told about the cart count only when it is positive; zero leaves
                    // the host's badge as it was.
                    if (cart_goods_num > 0) {
                        mNumListener.onCartNum(cart_goods_num);
                    }
                    if (is_show_error_msg == 1) {
                        SnackBarUtils.showSnackBar(getActivity(), error_msg);
                    }
                    // Store id is saved for other screens and is also passed to category, search
                    // and add-to-cart calls from this render.
                    SharedPreferences.Editor editor = context.getSharedPreferences("userStore_id", Context.MODE_PRIVATE).edit();
                    editor.putString("store_id", storeId);
                    editor.commit();
                    // Clearing first prevents banner pages from accumulating across refreshes.
                    localImages.clear();
                    for (int i = 0; i < banner.size(); i++) {
                        String ad_pic = banner.get(i).getAd_pic();
                        localImages.add(ad_pic);
                    }
                    //轮播图控件
                    nBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, localImages)
                            //设置指示器及其位置
                            .setPageIndicator(new int[]{R.drawable.amap_navi_route_icon_input_add_pressed, R.drawable.amap_navi_route_icon_input_back_btn})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                    // All three lists are cleared on each render, so the grid adapter created
                    // below sees only the new categories.
                    firstColumnCates.clear();
                    secondColumnCates.clear();
                    allCates.clear();
                    //首页标签
                    final List<HomeBean.HomeCateInfo> cate = data.getCate();
                    if (cate != null) {
                        // Even count: with categories c0..c3 the first half is c0,c1 and the
                        // second c2,c3, interleaved as c0,c2,c1,c3.
                        if (cate.size() % 2 == 0) {
                            for (int i = 0; i < cate.size() / 2; i++) {
                                firstColumnCates.add(cate.get(i));
                            }
                            for (int i = 0; i < cate.size() / 2; i++) {
                                secondColumnCates.add(cate.get(cate.size() / 2 + i));
                            }
                            for (int j = 0; j < firstColumnCates.size(); j++) {
                                allCates.add(firstColumnCates.get(j));
                                allCates.add(secondColumnCates.get(j));
                            }
                        } else {
                            // Odd count puts the extra item in the first half: with c0..c4 the
                            // halves are c0,c1,c2 and c3,c4, merged as c0,c3,c1,c4,c2; the size
                            // check skips the missing partner of c2. A null list leaves the grid
                            // empty.
                            for (int i = 0; i < (cate.size() + 1) / 2; i++) {
                                firstColumnCates.add(cate.get(i));
                            }
                            for (int i = (cate.size() + 1) / 2; i < cate.size(); i++) {
                                secondColumnCates.add(cate.get(i));
                            }
                            for (int j = 0; j < firstColumnCates.size(); j++) {
                                allCates.add(firstColumnCates.get(j));
                                if (j < secondColumnCates.size()) {
                                    allCates.add(secondColumnCates.get(j));
                                }
                            }
                        }
                    }


                    HomeCateGridViewAdapter cateGridViewAdapter = new HomeCateGridViewAdapter(context, allCates);
                    // A horizontal grid with two spans fills each column top then bottom, so the
                    // interleaved order puts the first half along the top row and the second half
                    // along the bottom row.
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
                    recyclerViewCate.setLayoutManager(layoutManager);
                    recyclerViewCate.setAdapter(cateGridViewAdapter);
                    cateGridViewAdapter.setOnItemClickListener(new HomeCateGridViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Category pages need a logged-in user; without one the tap goes to
                            // login instead.
                            if (TextUtils.isEmpty(userId)) {
                                ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                String cat_id = allCates.get(position).getCat_id();
                                String cat_name = allCates.get(position).getCat_name();

                                Intent intent = new Intent(context, CategoryDetailActivity.class);
                                intent.putExtra("cat_id", cat_id);
                                intent.putExtra("store_id", storeId);
                                intent.putExtra("cat_name", cat_name);
                                startActivity(intent);

                            }
                        }
                    });
                    //广告图
                    nBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position indexes the banner list captured at render time, which
                            // matches localImages because both come from the same list in the same
                            // order.
                            String ad_link = banner.get(position).getAd_link();
                            String ad_type = banner.get(position).getAd_type();
                            /*(1静态页 2一级类别 3商品详情）*/
                            if ("1".equals(ad_type)) {
                                Intent intent = new Intent(context, HomeBannerActivity.class);
                                intent.putExtra("url", ad_link);
                                startActivity(intent);
                            } else if ("2".equals(ad_type)) {
                                // Category-type banners are not opened here; the host handles them
                                // through the category callback with type 1 and the link.
                                mClickListener.ClickCateListner(1, ad_link, position);
                            } else if ("3".equals(ad_type)) {
                                Intent intent = new Intent(context, FreshDetailActivity.class);
                                intent.putExtra("goods_id", ad_link);
                                startActivity(intent);
                            }
                        }
                    });

                    //正在促销
                    if (promote != null) {
                        // Section visibility follows the promotion count; a null list leaves the
                        // visibility as it was.
                        if (promote.size() == 0) {
                            llCuXiao.setVisibility(View.GONE);
                        } else {
                            llCuXiao.setVisibility(View.VISIBLE);
                        }
                    }
                    // Nested scrolling is disabled so the outer scroll view owns vertical
                    // scrolling; this list scrolls sideways.
                    HomeChildDataAdapter homeCuXiaoAdapter = new HomeChildDataAdapter(context, promote);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
                    layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    homeCuXiaoRecyView.setLayoutManager(layoutManager1);
                    homeCuXiaoRecyView.setAdapter(homeCuXiaoAdapter);
                    homeCuXiaoRecyView.setNestedScrollingEnabled(false);
                    homeCuXiaoRecyView.setHasFixedSize(true);
                    homeCuXiaoRecyView.setFocusable(false);
                    // Add-to-cart from a promotion requires login and a non-zero is_sell flag; a
                    // zero flag only shows the sold-out toast.
                    homeCuXiaoAdapter.setOnItemShopingClickListener(new HomeChildDataAdapter.OnItemShoppingClickListener() {
                        @Override
                        public void onItemShopingClick(ImageView startImageView, int pos) {
                            if (TextUtils.isEmpty(userId)) {
                                ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                int is_sell = promote.get(pos).getIs_sell();
                                if (is_sell == 0) {
                                    ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                                } else {
                                    String string_goods_id = promote.get(pos).getStore_goods_id();
                                    cloudProgressDialog.show();
                                    addCard(userId, storeId, string_goods_id, startImageView);
                                }

                            }
                        }
                    });
                    homeCuXiaoAdapter.setOnItemClickListener(new HomeChildDataAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {
                            String store_goods_id = promote.get(pos).getStore_goods_id();
                            Intent intent = new Intent(context, FreshDetailActivity.class);
                            intent.putExtra("store_goods_id", store_goods_id);
                            startActivity(intent);
                        }
                    });
                    //特色专区
                    HomeTeSeAdapter homeTeSeAdapter = new HomeTeSeAdapter(context, cate_adv);
                    // Feature-zone rows are laid out vertically inside the outer scroll view; the
                    // adapter reports the category id or store goods id itself for some clicks.
                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
                    teSeRecyView.setLayoutManager(layoutManager2);
                    teSeRecyView.setAdapter(homeTeSeAdapter);
                    teSeRecyView.setNestedScrollingEnabled(false);
                    // The start tap needs no login, unlike the image tap below, and both open the
                    // same category screen with the zone's name.
                    homeTeSeAdapter.setOnItemStartClickListener(new HomeTeSeAdapter.OnItemClickStartListener() {
                        @Override
                        public void onItemStartClick(String id, int pos) {
                            String ad_name = cate_adv.get(pos).getAd_name();
                            Intent intent = new Intent(context, CategoryDetailActivity.class);
                            intent.putExtra("cat_id", id);
                            intent.putExtra("store_id", storeId);
                            intent.putExtra("cat_name", ad_name);
                            startActivity(intent);
                        }
                    });

                    //特色专区图片
                    homeTeSeAdapter.setOnItemImgClickListener(new HomeTeSeAdapter.OnItemClickImgListener() {
                        @Override
                        public void onItemImgClick(View v, int position) {
                            if (TextUtils.isEmpty(userId)) {
                                ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                String ad_name = cate_adv.get(position).getAd_name();
                                String ad_link = cate_adv.get(position).getAd_link();
                                Intent intent = new Intent(context, CategoryDetailActivity.class);
                                intent.putExtra("cat_id", ad_link);
                                intent.putExtra("store_id", storeId);
                                intent.putExtra("cat_name", ad_name);
                                startActivity(intent);
                            }
                        }
                    });


                    //特色专区购物车
                    homeTeSeAdapter.setOnItemShopingClickListener(new HomeTeSeAdapter.OnItemShoppingClickListener() {
                        // The adapter supplies the store goods id directly, so no is_sell check is
                        // done here, unlike the promotion and recommendation lists.
                        @Override
                        public void onItemShopingClick(ImageView startImageView, int pos, String storeGoodsId) {
                            if (TextUtils.isEmpty(userId)) {
                                ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                cloudProgressDialog.show();
                                addCard(userId, storeId, storeGoodsId, startImageView);
                            }
                        }
                    });
                    //特色商品详情
                    homeTeSeAdapter.setOnItemClickListener(new HomeTeSeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos, String storeGoodsId) {
                            Intent intent = new Intent(context, FreshDetailActivity.class);
                            intent.putExtra("store_goods_id", storeGoodsId);
                            startActivity(intent);

                        }
                    });
                    //猜你喜欢
                    TuiJianHomeAdapter tuiJianHomeAdapter = new TuiJianHomeAdapter(context, guess_goods);
                    // Recommendations use a vertical two-column grid; the click handlers index
                    // guess_goods by adapter position.
                    GridLayoutManager layoutManager3 = new GridLayoutManager(context, 2);
                    tuijianRecyView.setLayoutManager(layoutManager3);
                    tuijianRecyView.setAdapter(tuiJianHomeAdapter);
                    tuijianRecyView.setNestedScrollingEnabled(false);
                    tuijianRecyView.setHasFixedSize(true);
                    tuijianRecyView.setFocusable(false);
                    tuiJianHomeAdapter.setOnItemShopingClickListener(new TuiJianHomeAdapter.OnItemShoppingClickListener() {
                        @Override
                        public void onItemShopingClick(ImageView startImageView, int pos) {
                            if (TextUtils.isEmpty(userId)) {
                                ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                                startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                // Same sold-out guard as the promotion list: is_sell 0 blocks the
                                // add-to-cart request.
                                int is_sell = guess_goods.get(pos).getIs_sell();
                                if (is_sell == 0) {
                                    ToastUtils.showRoundRectToast(getString(R.string.sell_finish));
                                } else {
                                    String string_goods_id = guess_goods.get(pos).getStore_goods_id();
                                    cloudProgressDialog.show();
                                    addCard(userId, storeId, string_goods_id, startImageView);
                                }

                            }
                        }
                    });
                    tuiJianHomeAdapter.setOnItemClickListener(new TuiJianHomeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {
                            String store_goods_id = guess_goods.get(pos).getStore_goods_id();
                            Intent intent = new Intent(context, FreshDetailActivity.class);
                            intent.putExtra("store_goods_id", store_goods_id);
                            startActivity(intent);
                        }
                    });

                    // Search needs the store id of this render; it is rebound on each render so it
                    // always carries the latest one.
                    rlSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without login only a toast appears; unlike the other handlers, this
                            // one does not open the login screen.
                            if (TextUtils.isEmpty(userId)) {
                                ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                            } else {
                                Intent intent = new Intent(context, SerarchCateActivity.class);
                                intent.putExtra("store_id", storeId);
                                startActivity(intent);
                            }
                        }
                    });

                    // Chains the follow-up dialogs: the voucher check calls getVersion itself once
                    // done, so the version check follows either branch.
                    int is_show_voucher = homeBean.getData().getIs_show_voucher();
                    if (is_show_voucher == 1) {
                        showNewDiglog();
                    } else {
                        getVersion();
                    }
                    // Re-shows the content in case an earlier failure had hidden it behind the
                    // error view.
                    refreshLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    };


    /**
     * Last data loaded from the cache in initUI; onLocationChanged uses its null state to decide
     * between an immediate and a delayed request.
     */
    HomeBean homeBean;
    ACache cache;
    /**
     * Running cart count, synced from the badge text on each successful add-to-cart.
     */
    private int goodsCount = 0;

    /**
     * Builds the home request and sends it. Each of lng, lat, city and district comes from the
     * matching field when that is set, else from the argument, and is left out when both are
     * empty; user_id is added only when logged in.
     */
    private void homeData(String nlongitude, String nlatitude, String ncity, String ndistrict) {
        requestParams = new HashMap<>();
        // Example: after geocoding sets longitude to 116.4, a pull-to-refresh passing the saved
        // "113.2" still sends lng "116.4"; only while the field is 0 does the argument count.
        if (longitude != 0) {
            requestParams.put("lng", "" + longitude);
        } else {
            if (TextUtils.isEmpty(nlongitude)) {

            } else {
                requestParams.put("lng", "" + nlongitude);
            }
        }

        if (latitude != 0) {
            requestParams.put("lat", "" + latitude);
        } else {
            if (TextUtils.isEmpty(nlatitude)) {

            } else {
                requestParams.put("lat", "" + nlatitude);
            }
        }
        // City and district use emptiness instead of zero as the unset test, with the same
        // field-over-argument order as the coordinates.
        if (!TextUtils.isEmpty(city)) {
            requestParams.put("city", city);
        } else {
            if (TextUtils.isEmpty(ncity)) {

            } else {
                requestParams.put("city", ncity);
            }

        }
        if (!TextUtils.isEmpty(district)) {
            requestParams.put("district", district);
        } else {
            if (TextUtils.isEmpty(ndistrict)) {

            } else {
                requestParams.put("district", ndistrict);
            }
        }
        if (!TextUtils.isEmpty(userId)) {
            requestParams.put("user_id", userId);
        }

        // Success goes to the handler as message 1; failure swaps the content for the error view.
        RequestUtils.getHomeList(requestParams, new Observer<HomeBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull HomeBean homeBean) {
                // Dialog, refresh spinner and error view are reset on any reply, including ones
                // with a non-200 code.
                cloudProgressDialog.dismiss();
                refreshLayout.finishRefresh();
                error_ll.setVisibility(View.GONE);
                // Only code 200 triggers a render; other codes show the server message and keep
                // whatever content is on screen.
                if (homeBean.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = homeBean;
                    handler.sendMessage(message);

                    // The response is cached only while the district field is empty, and that
                    // field is set only by onActivityResult and onGeocodeSearched.
                    if (TextUtils.isEmpty(district)) {
                        cache.put("homeCache", homeBean);
                    }
                } else {
                    ToastUtils.showRoundRectToast(homeBean.getMsg());
                }

                // Runs after every reply, whatever its code, and notifies the host with fixed
                // arguments.
                if (mListener != null) {
                    mListener.setOnClickCardListner("466", "");
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure the content is hidden and the error view shown; tapping it retries
                // through the listener set in initUI.
                cloudProgressDialog.dismiss();
                refreshLayout.finishRefresh();
                error_ll.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Banner page holder: createView builds the ImageView that UpdateUI later loads into, so the
     * banner must call them in that order for each holder.
     */
    public class NetworkImageHolderView implements Holder<String> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //用代码创建图片控件
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // The same drawable serves as placeholder while loading and as the image when loading
            // fails.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.amap_navi_sou9)
                    .error(R.drawable.amap_navi_sou9);
            Glide.with(context).load(data).apply(requestOptions).into(imageView);

        }
    }

    /**
     * Implemented by the host: notified after a successful add-to-cart and after each home reply.
     */
    public interface onClickCardListner {
        void setOnClickCardListner(String storeId, String storeGoodsId);
    }

    /**
     * Implemented by the host: receives category-type banner taps with the type, link and banner
     * position.
     */
    public interface onClickCateListner {
        void ClickCateListner(int type, String link, int position);
    }

    /**
     * Implemented by the host: receives the server's cart item count when it is positive.
     */
    public interface onCartNumListner {
        void onCartNum(int num);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement all three interfaces; otherwise these casts throw
        // ClassCastException when the fragment is attached.
        mListener = (onClickCardListner) context;
        mNumListener = (onCartNumListner) context;
        mClickListener = (onClickCateListner) context;
    }

    //地址回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the address picker (REQUEST_PLACE) and the return from location settings (300);
        // for the picker, data must be non-null.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PLACE && data != null) {
            if (resultCode == ChooseAddressActivity.RESULT_CODE_INPUTTIPS && data != null) {
                // A search tip is geocoded from city, area and title; the new position is applied
                // later in onGeocodeSearched, not here. Tips with no city name are ignored.
                PoiItem poiItem = data.getParcelableExtra("tip");
                String cityName = poiItem.getCityName();
                if (cityName != null) {
                    geocode(poiItem.getCityName() + poiItem.getAdName() + poiItem.getTitle());
                    tvAddress.setText(poiItem.getTitle());
                }
            } else if (resultCode == ChooseAddressActivity.RESULT_CODE_CURRENT_INPUTTIPS && data != null) {
                // A current-address result brings coordinates directly, so no geocoding is needed;
                // these fields then override saved values in homeData.
                city = data.getStringExtra("city");
                district = data.getStringExtra("ditrict");
                String address = data.getStringExtra("address");
                String longitudes = data.getStringExtra("lng");
                String latitudes = data.getStringExtra("lat");

                // Coordinates are parsed only when longitude text is present; a missing value
                // keeps the earlier field values.
                if (!TextUtils.isEmpty(longitudes)) {
                    longitude = Double.parseDouble(longitudes);
                    latitude = Double.parseDouble(latitudes);
                }

                // Starts the refresh animation for the new address; the picked address text is
                // shown right after.
                refreshLayout.autoRefresh(homeBar);
                tvAddress.setText(address);
            } else if (resultCode == ChooseAddressActivity.CURRENT_ADDRESS && data != null) {
                // Current-address results go through geocoding of the full address text, while the
                // shorter POI name is displayed.
                String currentAddress = data.getStringExtra("currentAddress");
                String poiName = data.getStringExtra("poiName");
                geocode(currentAddress);
                tvAddress.setText(poiName);
            }
        } else if (requestCode == 300) {
            // Back from system location settings: if still off the prompt reappears, otherwise the
            // content is restored and a new fix is requested.
            if (Tools.isOPen(context) == false) {
                showLocationDiglog();
            } else {
                error_ll.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                dingWei();
            }
        }

    }

    /**
     * Forward geocodes an address text asynchronously; the result arrives in onGeocodeSearched.
     */
    public void geocode(String address) {
        // The null city argument leaves the search area unrestricted; trim removes surrounding
        // spaces from the joined address parts.
        GeocodeQuery query = new GeocodeQuery(address.trim(), null);
        geocodeSearch.getFromLocationNameAsyn(query);

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only rCode 1000 is handled; any other code is ignored without a message.
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // The first geocode match wins; its coordinates, city and district become the
                // override fields that homeData prefers.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                latitude = address.getLatLonPoint().getLatitude();
                longitude = address.getLatLonPoint().getLongitude();
                city = address.getCity();
                district = address.getDistrict();
                // Refresh runs after the fields are set, so the reload uses the geocoded position.
                refreshLayout.autoRefresh(homeBar);
            } else {
                ToastUtil.showShort(context, "地址信息有误");
            }
        }

    }

    /**
     * Reverse geocoding is never requested here, so this required interface method does nothing.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Builds a floating copy of the tapped image at its window position and animates it toward the
     * cart icon via Tools.setAnim, passing the current count.
     */
    public void startAnim(ImageView startImageView) {
        int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        startImageView.getLocationInWindow(startLocation);// 获取按钮在窗口中的X、Y坐标，作为动画起点
        animImageView = new ImageView(context);
        Drawable drawable = startImageView.getDrawable();
        // With a drawable the copy is a 100 dp circle of it; without one a fixed image is used, so
        // the animation runs either way.
        if (drawable != null) {
            // 绘制成圆形
            RoundCornerDrawable roundCornerDrawable = Util.drawableCircle(drawable, Util.dip2Px(context, 100), Util.dip2Px(context, 100));
            animImageView.setBackgroundDrawable(roundCornerDrawable);
            Tools.setAnim(context, animImageView, startLocation, cartImageView, cartBadgeView, goodsCount);
        } else {
            animImageView.setImageResource(R.drawable.landfront_95);
            Tools.setAnim(context, animImageView, startLocation, cartImageView, cartBadgeView, goodsCount);
        }
    }

    /**
     * Shows the non-cancelable update dialog with the server's notes and version name; the update
     * button asks for storage permission and then starts the download.
     */
    private void showUpDigLog(final String content, final String vision) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.UpdateDialog);
        final View view = LayoutInflater.from(context).inflate(R.layout.version_upload, null);
        builder.setView(view);
        builder.create();
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        // Width is adjusted after show, because the dialog window exists only once shown.
        DensityUtil.setWidthWindowSize(context, dialog);
        TextView tv_description = view.findViewById(R.id.tv_description);
        Button btn_update = view.findViewById(R.id.btn_update);
        TextView tvVersion = view.findViewById(R.id.tvVersion);
        tv_description.setText(content);
        tvVersion.setText("V" + vision);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage write permission is needed to save the package to external storage;
                // denial only shows a toast, and the dialog stays open.
                Acp.getInstance(context).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                upData();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showLong(context, permissions.toString() + getString(R.string.perssion_no_toast));
                            }
                        });
            }
        });
    }

    /**
     * Hands the downloaded file to the install helper; both outcomes only show a toast.
     */
    private void installApk(String path) {
        InstallUtils.installAPK(getActivity(), path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                ToastUtil.showLong(context, "正在安装程序");
            }

            @Override
            public void onFail(Exception e) {
                ToastUtil.showLong(context, "安装失败");
            }

        });


    }

    /**
     * Downloads the update package into external storage while a progress dialog shows the
     * percentage, then starts installation; failure or cancel only closes the dialog.
     */
    public void upData() {

        View view = View.inflate(context, R.layout.verion_update_item_diglog, null);
        final AlertDialog dialog = DiglogUtils.showDiglogs(context, view);
        final TextView progressText = view.findViewById(R.id.progressValue);
        final ProgressBar progressBar = view.findViewById(R.id.progesss1);
        // Fixed target path, so each download overwrites the file of the previous one.
        String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/apk/shopapp.apk";
        InstallUtils.with(context)
                //下载地址
                .setApkUrl(HttpUrlTool.HOST_URL + "apk/shopapp.apk")
                //下载保存的文件的完整路径
                .setApkPath(apkPath)
                //下载回调
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String path) {
                        // Install is started before the progress dialog is closed.
                        installApk(path);
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        // Percent done, computed in long arithmetic before the int cast: 1,000,000
                        // of 4,000,000 bytes gives 25.
                        int progress = (int) (current * 100 / total);
                        progressBar.setProgress(progress);
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(progressBar.getProgress());
                        buffer.append("%");
                        progressText.setText(buffer);
                    }

                    // Download failure closes the dialog after a toast; no retry is offered.
                    @Override
                    public void onFail(Exception e) {
                        ToastUtil.showLong(context, "下载失败");
                        dialog.dismiss();
                    }

                    @Override
                    public void cancle() {

                        dialog.dismiss();
                    }
                })
                //开始下载
                .startDownload();
    }

    /**
     * Posts UI work to the main thread only while the fragment is attached; after detachment the
     * runnable is dropped.
     */
    private void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Asks the server for the latest version and shows the update dialog when it is newer than the
     * installed one. The request starts from a new thread; every outcome posts dismissal of the
     * progress dialog back through runOnUi.
     */
    private void getVersion() {
        new Thread(new Runnable() {
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.VersionUpdate, new Callback() {
                    public void onFailure(Call call, IOException e) {
                        runOnUi(new Runnable() {
                            public void run() {
                                ToastUtil.showLong(context, getString(R.string.loading_error));
                                cloudProgressDialog.dismiss();
                            }
                        });
                    }

                    public void onResponse(Call call, Response response) throws IOException {
                        String body = null;
                        // The body is read once as text and checked to be JSON before parsing;
                        // non-JSON replies take the data-error branch.
                        body = response.body().string();
                        if (Util.isJson(body)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(body);

                                String versionName = jsonObject.getString("versionName");
                                final int versionCode = jsonObject.getInt("versionCode");

                                // The installed version code arrives as a double and is truncated
                                // to int: an installed 12.0 becomes 12, so a server versionCode of
                                // 13 triggers the dialog.
                                double versionCodeNow = VersionUtil.getVersionCode(context);
                                Double version = new Double(versionCodeNow);
                                int i = version.intValue();
                                final String content = jsonObject.getString("content");
                                // Strictly lower only; an equal or higher installed version just
                                // dismisses the progress dialog.
                                if (i < versionCode) {
                                    runOnUi(new Runnable() {
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            showUpDigLog(content, versionName);
                                        }
                                    });

                                } else {
                                    runOnUi(new Runnable() {
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                        }
                                    });

                                }

                            } catch (Exception e) {
                                // Missing keys or wrong types in the JSON end here and show the
                                // generic data error.
                                e.printStackTrace();
                                runOnUi(new Runnable() {
                                    public void run() {
                                        ToastUtil.showLong(context, getString(R.string.data_error));
                                        cloudProgressDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            runOnUi(new Runnable() {
                                public void run() {
                                    ToastUtil.showLong(context, getString(R.string.data_error));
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
     * Prompts to enable location services; the positive button opens system settings for request
     * 300, the negative one leaves the error view showing.
     */
    private void showLocationDiglog() {
        String contentMsg = getString(R.string.no_open_loacation);
        DiglogUtils.diglogNoTitleNotCancelable(context, contentMsg).setPositiveButton("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 300 is what onActivityResult checks to retry locating on return.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 300);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel replaces the content with the error view, whose tap listener offers the
                // prompt again.
                error_ll.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }).show();
    }

    /**
     * Stops and releases the location client if one was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }

    }

    /**
     * Resumes banner auto-paging every 4000 ms; the isTurning check keeps it from being started
     * twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (nBanner != null) {
            if (!nBanner.isTurning()) {
                nBanner.startTurning(4000);
            }
        }
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        // Stops auto-paging while the fragment is not visible.
        super.onPause();
        if (nBanner != null) {
            nBanner.stopTurning();
        }

    }


    /**
     * Fetches voucher info for the user and, when the server flags it, shows a red-packet dialog
     * listing the vouchers. Each path, including errors and non-200 codes, ends by calling
     * getVersion, either at once or after the dialog is closed.
     */
    private void showNewDiglog() {
        requestParams = new HashMap<>();
        requestParams.put("user_id", userId);
        RequestUtils.homeShow(requestParams, new Observer<HomeShowDiglogBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull HomeShowDiglogBean homeShowDiglogBean) {
                // A non-200 code shows the server message but still runs the version check.
                if (homeShowDiglogBean.getCode() == 200) {
                    int is_show_voucher = homeShowDiglogBean.getData().getIs_show_voucher();
                    // The flag is checked again in this reply even though the home data already
                    // set it, so the dialog appears only when both agree.
                    if (is_show_voucher == 1) {
                        View view = View.inflate(context, R.layout.money_red_package_layout, null);
                        AlertDialog dialog = DiglogUtils.showHomeDiglogs(context, view);
                        RecyclerView recyclerView = view.findViewById(R.id.recyView);
                        TextView tvMoney = view.findViewById(R.id.tvMoney);
                        Button btnLingQu = view.findViewById(R.id.btnLingQu);
                        ImageView ivClose = view.findViewById(R.id.ivClose);
                        tvMoney.setText(homeShowDiglogBean.getData().getVoucher_content());
                        List<HomeShowDiglogBean.HomeShowVoucherInfo> voucher_list = homeShowDiglogBean.getData().getVoucher_list();
                        MoneyRedPackageAdapter moneyRedPackageAdapter = new MoneyRedPackageAdapter(context, voucher_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(moneyRedPackageAdapter);
                        // Both the claim button and the close icon only dismiss and go on to the
                        // version check; no claim request is sent from here.
                        btnLingQu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                getVersion();
                            }
                        });

                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                getVersion();
                            }
                        });

                    } else {
                        // No voucher to show, so the version check follows at once.
                        getVersion();
                    }
                } else {
                    ToastUtils.showRoundRectToast(homeShowDiglogBean.getMsg());
                    getVersion();
                }
            }

            // Failure shows the error text and still runs the version check, so a failed voucher
            // call does not stop the update prompt.
            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
                getVersion();
            }

            @Override
            public void onComplete() {

            }
        });


    }
}
