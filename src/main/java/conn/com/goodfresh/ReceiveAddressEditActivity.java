/*
 * Edits one saved delivery address: it loads the record named by the "addr_id" intent extra, fills
 * the form with it, and posts the edited fields back to the server. The loaded record goes from
 * getData's observer to the main-thread handler, which fills the views and only then attaches the
 * save listener to btnFinish. Picking a new place opens SearchTipsActivity, and its result is
 * geocoded asynchronously through AMap. onGeocodeSearched then stores the new coordinates, city
 * and district. sendData prefers these geocoded values over the loaded ones, posts on a worker
 * thread, and on success broadcasts, shows a toast and finishes.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import conn.com.base.BaseActivity;
import conn.com.bean.AddressDetailBean;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Registers itself as the geocode listener in initData2, so forward geocoding results land in
 * onGeocodeSearched; reverse geocoding is never started here and its callback is empty.
 */
public class ReceiveAddressEditActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {


    /**
     * Request code for SearchTipsActivity; onActivityResult ignores results that carry any other
     * request code.
     */
    private static final int REQUEST_PLACE = 100;
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.lianXiAddress)
    RelativeLayout lianXiAddress;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etMenPai)
    EditText etMenPai;
    @BindView(R.id.llMan)
    LinearLayout llMan;
    @BindView(R.id.cbMan)
    CheckBox cbMan;
    @BindView(R.id.llWoman)
    LinearLayout llWoman;
    @BindView(R.id.cbWoman)
    CheckBox cbWoman;
    @BindView(R.id.cbHome)
    CheckBox cbHome;
    @BindView(R.id.cbCompany)
    CheckBox cbCompany;
    @BindView(R.id.cbParent)
    CheckBox cbParent;
    @BindView(R.id.cbSchool)
    CheckBox cbSchool;
    @BindView(R.id.checkbox)
    CheckBox checkboxAddress;
    @BindView(R.id.btnFinish)
    Button btnFinish;

    /**
     * Used by getData. sendData builds its own map, which its thread posts.
     */
    Map<String, String> params;
    /**
     * The data* fields hold what the server returned for this address; sendData sends them
     * whenever no geocoded value replaces them, and geocode() sets dataLat and dataLng to null.
     */
    String userId, addressId, dataCity, dataDistrict, dataLng, dataLat;
    /**
     * Zero means no geocoded point yet: geocode() resets both to 0 and a successful
     * onGeocodeSearched sets them, so the save check and sendData read 0 as "fall back to the
     * loaded coordinates".
     */
    double longitude, latitude;
    /**
     * Set from the first geocode hit; sendData sends them when non-empty and otherwise the loaded
     * city and district.
     */
    String geocodedCity, geocodedDistrict;
    /**
     * 1 when the default-address checkbox is ticked at save time, else 0; sent as "if_default".
     */
    int ifDefault;
    /**
     * Chosen at save time from the four tag checkboxes, with the school tag as the fallback when
     * none of the first three is checked.
     */
    String addressTag;
    private GeocodeSearch geocodeSearch;
    /**
     * Client handed to NetWork.doPost for the save request.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * 1 pairs with cbMan and 2 with cbWoman; it starts at 1, is overwritten by the loaded record
     * or by tapping llMan or llWoman, and is sent as "consignee_sex".
     */
    int sex = 1;
    /**
     * Action of the broadcast sent after a successful save; the server's message rides in the
     * "success" extra.
     */
    public static final String action = "jasonhgff";
    /**
     * Created on the main thread, so handleMessage runs there and may touch the views; getData's
     * observer posts what == 1 with the loaded bean.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    AddressDetailBean addressDetailBean = (AddressDetailBean) msg.obj;
                    AddressDetailBean.AddressDetailInfo data = addressDetailBean.getData();
                    final String consignee = data.getConsignee();
                    String consignee_sex = data.getConsignee_sex();
                    String mobile = data.getMobile();
                    String address = data.getAddress();
                    String house = data.getHouse();
                    String address_tag = data.getAddress_tag();
                    String if_default = data.getIf_default();
                    // City, district and coordinates are kept in fields rather than shown, so
                    // sendData can fall back to them when no new place is geocoded.
                    dataCity = data.getCity();
                    dataDistrict = data.getDistrict();
                    dataLat = data.getLat();
                    dataLng = data.getLng();

                    etName.setText(consignee);
                    // Any value other than "1", null included, selects the woman box and sets sex
                    // to 2.
                    if ("1".equals(consignee_sex)) {
                        cbMan.setChecked(true);
                        cbWoman.setChecked(false);
                        sex = 1;
                    } else {
                        cbMan.setChecked(false);
                        cbWoman.setChecked(true);
                        sex = 2;
                    }
                    etPhone.setText(mobile);
                    tvAddress.setText(address);
                    etMenPai.setText(house);

                    // Exactly one tag box ends up checked; a tag other than the three named ones,
                    // null included, checks the school box.
                    if ("家".equals(address_tag)) {
                        cbHome.setChecked(true);
                        cbCompany.setChecked(false);
                        cbParent.setChecked(false);
                        cbSchool.setChecked(false);
                    } else if ("公司".equals(address_tag)) {
                        cbHome.setChecked(false);
                        cbCompany.setChecked(true);
                        cbParent.setChecked(false);
                        cbSchool.setChecked(false);
                    } else if ("父母家".equals(address_tag)) {
                        cbHome.setChecked(false);
                        cbCompany.setChecked(false);
                        cbParent.setChecked(true);
                        cbSchool.setChecked(false);
                    } else {
                        cbHome.setChecked(false);
                        cbCompany.setChecked(false);
                        cbParent.setChecked(false);
                        cbSchool.setChecked(true);
                    }
                    // Only the string "1" ticks the default-address box; anything else, null
                    // included, clears it.
                    if ("1".equals(if_default)) {
                        checkboxAddress.setChecked(true);
                    } else {
                        checkboxAddress.setChecked(false);
                    }
                    // The save listener is attached only here, after a successful load, and each
                    // what == 1 message replaces it with a new one.
                    btnFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String name = etName.getText().toString().trim();
                            String phone = etPhone.getText().toString().trim();
                            String address = tvAddress.getText().toString().trim();
                            String menPaiNum = etMenPai.getText().toString().trim();
                            if (TextUtils.isEmpty(name)) {
                                ToastUtils.showRoundRectToast("请填写收货人姓名");
                                return;
                            }
                            if (TextUtils.isEmpty(phone)) {
                                ToastUtils.showRoundRectToast("请填写收货人电话");
                                return;
                            }
                            // Counts the untrimmed text, so only a minimum of 11 characters is
                            // checked here.
                            if (etPhone.getText().length() < 11) {
                                ToastUtils.showRoundRectToast("手机号码需要11位");
                                return;
                            }
                            if (TextUtils.isEmpty(address)) {
                                ToastUtils.showRoundRectToast("请选择地址");
                                return;
                            }
                            // A newly picked place has no coordinates until its geocode returns.
                            if (dataLng == null && longitude == 0) {
                                // If the geocode failed or found no hit, both values stay unset
                                // and this toast appears on every tap until a place is geocoded.
                                ToastUtils.showRoundRectToast("请输入正确的地址");
                                return;
                            }

                            // The checkbox state is read at tap time, so changes made after
                            // loading are what gets sent.
                            if (checkboxAddress.isChecked()) {
                                ifDefault = 1;
                            } else {
                                ifDefault = 0;
                            }
                            if (cbHome.isChecked()) {
                                addressTag = "家";
                            } else if (cbCompany.isChecked()) {
                                addressTag = "公司";
                            } else if (cbParent.isChecked()) {
                                addressTag = "父母家";
                            } else {
                                addressTag = "学校";
                            }
                            // Each outcome callback in sendData dismisses the dialog shown here.
                            cloudProgressDialog.show();
                            sendData(userId, name, phone, address, menPaiNum);
                        }
                    });
                    break;

            }
        }
    };

    /**
     * Fetches the address record; onNext and onError both dismiss the dialog shown in initData2,
     * and a non-200 code shows the server's msg instead of filling the form.
     */
    private void getData(String addressId) {
        params = new HashMap<>();
        params.put("addr_id", addressId);
        RequestUtils.getEditList(params, new Observer<AddressDetailBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AddressDetailBean addressDetailBean) {
                cloudProgressDialog.dismiss();
                // Only code 200 reaches the handler, and the views are filled there rather than in
                // this callback.
                if (addressDetailBean.getCode() == 200) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = addressDetailBean;
                    handler.sendMessage(msg);
                } else {
                    ToastUtils.showRoundRectToast(addressDetailBean.getMsg());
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

    /**
     * Builds a fresh map from the form values and from the sex, tag and default fields set by the
     * save listener. addressId, read in initData2, tells the server which record to update.
     */
    private void sendData(String userId, String name, String phone, String address, String menPaiNum) {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("consignee", name);
        params.put("consignee_sex", sex + "");
        // A new place's geocoded city wins. With none, e.g. geocodedCity still null after only
        // loading, the loaded dataCity is sent. District works the same way below.
        if (!TextUtils.isEmpty(geocodedCity)) {
            params.put("city", geocodedCity);
        } else {
            params.put("city", dataCity);
        }
        if (!TextUtils.isEmpty(geocodedDistrict)) {
            params.put("district", geocodedDistrict);
        } else {
            params.put("district", dataDistrict);
        }
        // Coordinates go as decimal strings, e.g. longitude 120.5 becomes "120.5"; a 0 longitude
        // sends the loaded dataLng instead, which the save check has required to be non-null in
        // that case.
        if (longitude != 0) {
            params.put("lng", longitude + "");
        } else {
            params.put("lng", dataLng);
        }
        if (latitude != 0) {
            params.put("lat", latitude + "");
        } else {
            params.put("lat", dataLat);
        }

        params.put("mobile", phone);
        params.put("address", address);
        params.put("house", menPaiNum);
        params.put("address_tag", addressTag);
        params.put("if_default", ifDefault + "");
        params.put("addr_id", addressId);

        // The post starts off the main thread; every callback below goes back through
        // runOnUiThread before it touches the toast, the dialog or the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {

                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.AddOrEditAddress, params, new Callback() {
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
                        String s = response.body().string();
                        // A body that is not JSON, or JSON that lacks "code" or "msg" and so
                        // throws inside the try, both end in the data_error toast.
                        if (Util.isJson(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                // Code 200 broadcasts, shows a toast and closes the screen; any
                                // other code shows the server's msg and leaves the form open so
                                // the user can try again.
                                switch (code) {
                                    case 200:
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(action);
                                                intent.putExtra("success", msg);
                                                sendBroadcast(intent);
                                                ToastUtils.showRoundRectToast(msg);
                                                cloudProgressDialog.dismiss();
                                                finish();
                                            }
                                        });
                                        break;
                                    default:
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showRoundRectToast(msg);
                                                cloudProgressDialog.dismiss();
                                            }
                                        });
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The back icon closes the screen directly, without the scroll-out used in onBackPressed.
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Results of geocode arrive in onGeocodeSearched through this listener.
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // userId and addressId are read once here and reused by sendData; getData then runs with
        // the progress dialog showing.
        userId = getUserId_2();
        addressId = getIntent().getStringExtra("addr_id");
        cloudProgressDialog.show();
        getData(addressId);
        // The two rows act as one choice: each click checks its own box, clears the other and
        // records sex.
        llMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbMan.setChecked(true);
                cbWoman.setChecked(false);
                sex = 1;
            }
        });
        llWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbMan.setChecked(false);
                cbWoman.setChecked(true);
                sex = 2;
            }
        });
        // Each tag box click forces itself checked and clears the other three, so the four act as
        // one choice; tapping the box that is already checked leaves it checked.
        cbHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbHome.setChecked(true);
                cbCompany.setChecked(false);
                cbParent.setChecked(false);
                cbSchool.setChecked(false);
            }
        });
        cbCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbHome.setChecked(false);
                cbCompany.setChecked(true);
                cbParent.setChecked(false);
                cbSchool.setChecked(false);
            }
        });
        cbParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbHome.setChecked(false);
                cbCompany.setChecked(false);
                cbParent.setChecked(true);
                cbSchool.setChecked(false);
            }
        });
        cbSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbHome.setChecked(false);
                cbCompany.setChecked(false);
                cbParent.setChecked(false);
                cbSchool.setChecked(true);
            }
        });
        // Place picking returns through onActivityResult with REQUEST_PLACE.
        lianXiAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchTipsActivity.class);
                startActivityForResult(intent, REQUEST_PLACE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_address_edit;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only result code 1000 is handled. With any other code, or an empty hit list, the
        // coordinates stay at the 0 set by geocode(), so the save check keeps refusing.
        if (i == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first hit is used; any further candidates are ignored.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                latitude = address.getLatLonPoint().getLatitude();
                longitude = address.getLatLonPoint().getLongitude();
                geocodedCity = address.getCity();
                geocodedDistrict = address.getDistrict();
            } else {
                ToastUtil.showShort(context, "请输入正确的地址");
            }
        }
    }

    /**
     * 根据地址获取经纬度
     */
    public void geocode(String address) {
        //参数1：地址描述，参数2：城市名称
        GeocodeQuery geocodeQuery = new GeocodeQuery(address.trim(), null);
        // The loaded and earlier geocoded coordinates belong to the old place, so they are
        // cleared, and saving waits until this returns.
        latitude = 0;
        longitude = 0;
        dataLat = null;
        dataLng = null;
        // Returns at once; the result arrives later in onGeocodeSearched, and until then the save
        // check refuses.
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PLACE && data != null) {
            if (resultCode == SearchTipsActivity.RESULT_CODE_INPUTTIPS && data != null) {
                // Geocoding uses the city name, area name and title joined with no separator, but
                // the address field shows only the title. With a null city name nothing is
                // geocoded, and the earlier address and coordinates stay.
                PoiItem poiItem = data.getParcelableExtra("tip");
                if (poiItem.getCityName() != null) {
                    geocode(poiItem.getCityName() + poiItem.getAdName() + poiItem.getTitle());
                    tvAddress.setText(poiItem.getTitle());
                } else {
                    ToastUtil.showLong(context, "请输入正确的地址信息");
                }
            } else if (resultCode == SearchTipsActivity.RESULT_CODE_CURRENT_INPUTTIPS && data != null) {
                // The string extra is geocoded, while the text shown is rebuilt from the
                // "saveAddress" preferences by joining ditrct, street and poiName. Missing keys
                // give "", so with none stored the field ends up empty and saving stops at the
                // address check.
                String searchCurrentAddress = data.getStringExtra("searchCurrentAddress");
                geocode(searchCurrentAddress);
                SharedPreferences saveAddress = context.getSharedPreferences("saveAddress", Context.MODE_PRIVATE);
                String ditrct = saveAddress.getString("ditrct", "");
                String street = saveAddress.getString("street", "");
                String poiName = saveAddress.getString("poiName", "");
                tvAddress.setText(ditrct + street + poiName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go through scrollToFinishActivity rather than the default behaviour.
        scrollToFinishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
