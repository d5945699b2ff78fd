/*
 * Lets the user pick a delivery location and returns it to the caller through setResult, with one
 * of three result codes depending on where the choice came from. initData2 reads the last saved
 * location from the "saveAddress" preferences and starts a nearby POI search around it. Through
 * initSearchView it also fetches the user's saved addresses from the server, and that response is
 * passed through handler to build the address list. Typing in the search view starts keyword POI
 * searches, and every POI response, nearby or keyword, lands in onPoiSearched and replaces the
 * same result list. A broadcast with action "apphgff" fetches the saved addresses again; the
 * receiver is registered in initData2 and unregistered in onDestroy.
 */
package conn.com.goodfresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zaaach.citypicker.CityPickerActivity;

import conn.com.adapter.ChooseAddressAdapter;
import conn.com.adapter.HomeSearchTipsAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.AddressListBean;
import conn.com.request.RequestUtils;
import conn.com.tool.ToastUtils;
import conn.com.widgt.ListViewNesting;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地址
 */
public class ChooseAddressActivity extends BaseActivity implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.keyWord)
    SearchView searchView;
    @BindView(R.id.tvAddAddress)
    TextView tvAddAddress;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.inputtip_list)
    ListViewNesting mInputListView;
    @BindView(R.id.recyView)
    RecyclerView recyViewAddress;
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.tvMineAddress)
    TextView tvMineAddress;
    @BindView(R.id.tvFuJinAddress)
    TextView tvFuJinAddress;
    @BindView(R.id.tvShowCurrentAddress)
    TextView tvShowCurrentAddress;
    @BindView(R.id.llCurrentAddress)
    LinearLayout llCurrentAddress;
    @BindView(R.id.currentName)
    TextView currentName;
    /**
     * Request code for the city picker; onActivityResult only reacts to this code together with
     * RESULT_OK.
     */
    private final static int REQUEST_CODE_PICK_CITY = 0;
    Map<String, String> params;
    /**
     * city, fullAddress, latitude and longitude are set once from preferences in initData2 and
     * reused whenever the search text is cleared, so the nearby search always targets the stored
     * location, not a city picked later into tvCity.
     */
    String city;
    String fullAddress;
    String latitude;
    String longitude;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    public static final int RESULT_CODE_INPUTTIPS = 101;//搜索结果回传码
    public static final int RESULT_CODE_CURRENT_INPUTTIPS = 102;//收货地址回传码
    public static final int CURRENT_ADDRESS = 103;//当前地址回传码
    /**
     * Status code that onPoiSearched treats as success; any other code leaves the previous result
     * list in place.
     */
    public static final int REQUEST_SUC = 1000;
    private List<PoiItem> mCurrentTipList;//搜索结果集合
    private HomeSearchTipsAdapter mIntipAdapter;//搜索结果适配器
    /**
     * Handles only what == 1, which getAddress posts with an AddressListBean; any other message
     * code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AddressListBean bean = (AddressListBean) msg.obj;
                    final List<AddressListBean.AddressListInfo> addresses = bean.getData();
                    // A new adapter and layout manager are built on every refresh, so a fetch
                    // triggered by the broadcast fully replaces the list; nested scrolling is
                    // turned off so the list scrolls with its parent.
                    ChooseAddressAdapter adapter = new ChooseAddressAdapter(context, addresses);
                    LinearLayoutManager llManager = new LinearLayoutManager(context);
                    recyViewAddress.setLayoutManager(llManager);
                    recyViewAddress.setAdapter(adapter);
                    recyViewAddress.setNestedScrollingEnabled(false);
                    adapter.setOnItemClickListener(new ChooseAddressAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //回传地址
                            String address = addresses.get(position).getAddress();
                            String city = addresses.get(position).getCity();
                            String ditrict = addresses.get(position).getDistrict();
                            String lng = addresses.get(position).getLng();
                            String lat = addresses.get(position).getLat();
                            // The chosen saved address goes back with
                            // RESULT_CODE_CURRENT_INPUTTIPS (102); the extras are keyed exactly as
                            // written here, including "ditrict", so any reader must use the same
                            // keys.
                            Intent i = new Intent();
                            i.putExtra("city", city);
                            i.putExtra("ditrict", ditrict);
                            i.putExtra("address", address);
                            i.putExtra("lng", lng);
                            i.putExtra("lat", lat);
                            setResult(RESULT_CODE_CURRENT_INPUTTIPS, i);
                            finish();
                        }
                    });
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keys "jingdu" and "weidu" fill longitude and latitude; a missing key yields an empty
        // string, and an empty latitude skips the nearby search below.
        SharedPreferences preferences2 = context.getSharedPreferences("saveAddress", Context.MODE_PRIVATE);
        final String totalAddress = preferences2.getString("totalAddress", "");
        city = preferences2.getString("city", "");
        final String ditrct = preferences2.getString("ditrct", "");
        String street = preferences2.getString("street", "");
        longitude = preferences2.getString("jingdu", "");
        latitude = preferences2.getString("weidu", "");
        final String poiName = preferences2.getString("poiName", "");
        tvCity.setText(city);
        currentName.setText(poiName);
        // The three parts are joined with no separator and used as the keyword of the nearby
        // search.
        fullAddress = city + ditrct + street;
        //定位到搜索
        if(TextUtils.isEmpty(latitude)){

        } else {
            // Both coordinates are parsed as doubles here, so this branch relies on longitude
            // being stored whenever latitude is.
            LatLonPoint llPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
            // Searches the joined address text within the stored city, first page, at most 15
            // results, limited to a radius of 100 around the saved point.
            query = new PoiSearch.Query(fullAddress, "", city);
            query.setPageSize(15);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);//设置查询页码
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(llPoint, 100));//设置周边搜索的中心点以及区域
            poiSearch.searchPOIAsyn();//异步搜索
        }
        //添加收货地址
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user id means not logged in: a toast is shown and LoginActivity opens
                // instead of the add-address screen.
                if(TextUtils.isEmpty(getUserId_2())){
                    ToastUtils.showRoundRectToast(getString(R.string.no_login_text));
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    Intent intent = new Intent(context, ReceiveAddressActivity.class);
                    startActivity(intent);
                }

            }
        });
        //选择城市
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked city comes back in onActivityResult and only changes tvCity's text.
                startActivityForResult(new Intent(context, CityPickerActivity.class), REQUEST_CODE_PICK_CITY);
            }
        });
        //选择当前地址
        currentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the saved full address and POI name with CURRENT_ADDRESS (103), without
                // any coordinates.
                Intent intent = new Intent();
                intent.putExtra("currentAddress", totalAddress);
                intent.putExtra("poiName", poiName);
                setResult(CURRENT_ADDRESS, intent);
                finish();
            }
        });
        mInputListView.setOnItemClickListener(this);
        searchView.setOnQueryTextListener(this);
        initSearchView();
        //注册广播接收器
        registerReceiver(addressRefreshReceiver, new IntentFilter("apphgff"));
    }
    //初始化搜索框并加载地址
    private void initSearchView() {
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
        // The request is sent even when the user id is empty; the server's reply code decides
        // between the list and a toast.
        String userId = getUserId_2();
        getAddress(userId);
    }

    private void getAddress(String userId) {
        params = new HashMap<>();
        params.put("user_id", userId);
        RequestUtils.addressList(params, new Observer<AddressListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AddressListBean addressListBean) {
                // The progress dialog is dismissed in both onNext and onError, whatever the reply.
                cloudProgressDialog.dismiss();
                if (addressListBean.getCode() == 200) {
                    // The bean is handed to handler with what = 1 so the list is built inside
                    // handleMessage.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = addressListBean;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(addressListBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful city-picker result is used and a null intent is ignored; the picked
        // city affects later keyword searches, which read tvCity, but not the city field used by
        // nearby searches.
        if(requestCode == REQUEST_CODE_PICK_CITY && resultCode == RESULT_OK){
            if(data == null){
                return;
            }
            String currentCity = data.getStringExtra("picked_city");
            tvCity.setText(currentCity);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; searching happens as
        // the text changes instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        //根据关键字查询搜索结果
        if(!TextUtils.isEmpty(newText)){
            String cityName = tvCity.getText().toString();
            PoiSearch.Query query = new PoiSearch.Query(newText, "", cityName);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();//异步搜索
            recyViewAddress.setVisibility(View.GONE);
            tvMineAddress.setVisibility(View.GONE);
            tvFuJinAddress.setVisibility(View.GONE);
            tvShowCurrentAddress.setVisibility(View.GONE);
            llCurrentAddress.setVisibility(View.GONE);
        } else {
            // Clearing the text shows the hidden sections again and reruns the nearby search from
            // the stored location, with the same parameters as in initData2.
            recyViewAddress.setVisibility(View.VISIBLE);
            tvMineAddress.setVisibility(View.VISIBLE);
            tvFuJinAddress.setVisibility(View.VISIBLE);
            tvShowCurrentAddress.setVisibility(View.VISIBLE);
            llCurrentAddress.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(latitude)){

            } else {
                //定位到搜索
                LatLonPoint llPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
                PoiSearch.Query query = new PoiSearch.Query(fullAddress, "", city);
                query.setPageSize(15);// 设置每页最多返回多少条poiitem
                query.setPageNum(0);//设置查询页码
                PoiSearch poiSearch = new PoiSearch(this, query);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.setBound(new PoiSearch.SearchBound(llPoint, 100));//设置周边搜索的中心点以及区域
                poiSearch.searchPOIAsyn();//异步搜索
            }

        }
        return true;
    }

    /**
     * 选择搜索结果
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mCurrentTipList is non-null only after at least one successful POI search; the clicked
        // PoiItem is returned under "tip" with RESULT_CODE_INPUTTIPS (101).
        if (mCurrentTipList != null) {
            PoiItem tip = (PoiItem) parent.getItemAtPosition(position);
            Intent intent = new Intent();
            intent.putExtra("tip", tip);
            setResult(RESULT_CODE_INPUTTIPS, intent);
            finish();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Each successful response replaces the adapter with the new POI list, whether it came
        // from a keyword or a nearby search.
        if (resultCode == REQUEST_SUC) {
            mCurrentTipList = poiResult.getPois();
            mIntipAdapter = new HomeSearchTipsAdapter(context, mCurrentTipList);
            mInputListView.setAdapter(mIntipAdapter);
            mIntipAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
    @Override
    public void onBackPressed() {
        scrollToFinishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 更新地址广播接收器
     */
    BroadcastReceiver addressRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fetches again only when the "success" extra is non-empty.
            String state = intent.getExtras().getString("success");
            if(!TextUtils.isEmpty(state)){
                //重新调用请求地址接口
                String userId = getUserId_2();
                getAddress(userId);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if (addressRefreshReceiver != null) {
            unregisterReceiver(addressRefreshReceiver);
        }
    }
}
