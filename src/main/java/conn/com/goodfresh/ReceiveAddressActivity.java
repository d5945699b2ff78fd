/*
 * Runs a form screen that collects a delivery address and saves it to the server. The contact
 * name, phone, sex, address tag and default flag come from the form. The place comes from
 * SearchTipsActivity through onActivityResult, which shows the text and starts an asynchronous
 * AMap geocode. onGeocodeSearched then fills latitude, longitude, city and district. The submit
 * button refuses to send until the coordinates are non-zero, so the order is pick a place, wait
 * for a geocode hit, then submit. sendData posts from a background thread, and every callback
 * branch returns to the UI thread to show a toast and dismiss the progress dialog.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import conn.com.net.NetWork;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class ReceiveAddressActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.lianXiAddress)
    RelativeLayout lianXiAddress;
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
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
    private GeocodeSearch geocodeSearch;
    /**
     * Request code that onActivityResult checks, so only results from the place search started by
     * lianXiAddress are handled.
     */
    private static final int REQUEST_PLACE = 100;
    /**
     * Set in the submit handler from the tag checkboxes. When none of them is checked it falls
     * back to the school tag.
     */
    String addressTag;
    /**
     * Set to 1 when the default checkbox is checked and 0 otherwise, then sent as text such as
     * "1".
     */
    int ifDefault;
    /**
     * Latitude and longitude stay 0.0 until a geocode succeeds. They are cleared again, with city
     * and district, each time a new place is queried.
     */
    double latitude;
    double longitude;
    /**
     * Filled from the first geocode hit and reset to null by geocode(). sendData leaves these keys
     * out while they are null or empty.
     */
    String city;
    String district;
    /**
     * Rebuilt on each sendData call and read later by the background thread that posts it.
     */
    Map<String, String> params;
    OkHttpClient httpClient=new OkHttpClient();
    /**
     * Intent action broadcast after a successful save, with the server message under "success".
     */
    public static final String action="apphgff";
    /**
     * 1 for the man option and 2 for the woman option. It stays 1 if neither option is tapped.
     */
    int consigneeSex=1;
    /**
     * Builds the request map from the form values and the geocode fields, then hands it to
     * NetWork.doPost on a new thread. The four text arguments are already trimmed and validated by
     * the submit handler.
     */
    private void sendData(final String user_id,final String name,final String phone,final String address,final String men){
          params = new HashMap<>();
          params.put("user_id", user_id);
          params.put("consignee", name);
          params.put("consignee_sex", consigneeSex+"");
          if (!TextUtils.isEmpty(city)){
              params.put("city", city);
          }
           if (!TextUtils.isEmpty(district)){
               params.put("district", district);
           }
          // Always sent, and by this point they are non-zero because of the submit check. For
          // example, a latitude of 31.2 is sent as "31.2".
          params.put("lat", latitude+"");
          params.put("lng", longitude+"");
          params.put("mobile", phone);
          params.put("address", address);
          params.put("house", men);
          params.put("address_tag", addressTag);
          params.put("if_default", ifDefault+"");
          // The OkHttp callbacks may run off the UI thread, so each branch below wraps its view
          // and dialog work in runOnUiThread.
          new Thread(new Runnable() {
              @Override
              public void run() {
                  NetWork.doPost(httpClient,HttpUrlTool.BASE_URL + HttpUrlTool.AddOrEditAddress,params,new Callback() {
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
                          // The body can be read only once, so it is kept as a string for both the
                          // JSON check and the parse.
                          String result = response.body().string();
                          boolean json = Util.isJson(result);
                          if (json){
                              try {
                                  JSONObject jsonObject = new JSONObject(result);
                                  final int code = jsonObject.getInt("code");
                                  final String msg = jsonObject.getString("msg");
                                  // Only code 200 counts as success. Any other code shows the
                                  // server's msg and keeps the screen open so the user can correct
                                  // the input and resend.
                                  if (code==200){
                                      runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              Intent intent=new Intent(ReceiveAddressActivity.action);
                                              intent.putExtra("success",msg);
                                              sendBroadcast(intent);  //刷新列表的广播
                                              ToastUtils.showRoundRectToast( msg);
                                              cloudProgressDialog.dismiss();
                                              // Closes the form only after the broadcast and
                                              // toast, so the listening screen can refresh.
                                              finish();
                                          }
                                      });
                                  }else {
                                      runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              ToastUtils.showRoundRectToast( msg);
                                              cloudProgressDialog.dismiss();
                                          }
                                      });
                                  }

                              } catch (Exception e) {
                                  // A missing "code" or "msg" key, or a wrong type, ends up here
                                  // and is reported as a data error.
                                  e.printStackTrace();
                                  runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                          cloudProgressDialog.dismiss();
                                      }
                                  });
                              }
                          }else {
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
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        geocodeSearch=new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Read once and captured by the submit handler, so a later change to the stored user is
        // not picked up while this screen is open.
        final String user_id = getUserId_2();
        // The two sex rows act like a radio pair: tapping one checks its box, clears the other and
        // sets consigneeSex.
        llMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbMan.setChecked(true);
                cbWoman.setChecked(false);
                consigneeSex=1;

            }
        });

        llWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbMan.setChecked(false);
                cbWoman.setChecked(true);
                consigneeSex=2;
            }
        });

        // A click has already toggled the box, so forcing it back to true keeps a tag selected
        // even when the checked box is tapped again. The other three are cleared so that only one
        // tag is checked at a time.
        cbHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHome.setChecked(true);
                cbCompany.setChecked(false);
                cbParent.setChecked(false);
                cbSchool.setChecked(false);
            }
        });
        cbCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHome.setChecked(false);
                cbCompany.setChecked(true);
                cbParent.setChecked(false);
                cbSchool.setChecked(false);
            }
        });

        cbParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHome.setChecked(false);
                cbCompany.setChecked(false);
                cbParent.setChecked(true);
                cbSchool.setChecked(false);
            }
        });

        cbSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHome.setChecked(false);
                cbCompany.setChecked(false);
                cbParent.setChecked(false);
                cbSchool.setChecked(true);
            }
        });
        //带返回值的意图跳转
        lianXiAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives in onActivityResult under REQUEST_PLACE.
                Intent intent=new Intent(context,SearchTipsActivity.class);
                ReceiveAddressActivity.this.startActivityForResult(intent,REQUEST_PLACE);
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and only the first failure is shown as a toast. Nothing is
                // sent until all of them pass.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String address = tvAddress.getText().toString().trim();
                String men = etMenPai.getText().toString().trim();

                if (TextUtils.isEmpty(name)){
                    ToastUtils.showRoundRectToast("请填写收货人姓名");
                }else if (TextUtils.isEmpty(phone)){
                    ToastUtils.showRoundRectToast("请填写收货人电话");
                }else if (etPhone.getText().length()<11){
                    ToastUtils.showRoundRectToast("手机号码需要11位");
                }else if (TextUtils.isEmpty(address)){
                    ToastUtils.showRoundRectToast("请选择地址");
                }else if (latitude==0&&longitude==0){
                    ToastUtils.showRoundRectToast("请输入正确的地址");
                }else {
                    if (checkboxAddress.isChecked()){
                        ifDefault = 1;
                    }else {
                        ifDefault = 0;
                    }
                    if (cbHome.isChecked()){
                        addressTag="家";
                    }else if (cbCompany.isChecked()){
                        addressTag="公司";
                    }else if (cbParent.isChecked()){
                        addressTag="父母家";
                    }else {
                        addressTag="学校";
                    }
                    // Shown before sending. Each response branch in sendData dismisses it.
                    cloudProgressDialog.show();
                    sendData(user_id,name,phone,address,men);
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_address;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Clears the previous location before the asynchronous query. If the new lookup fails or is
     * still pending, an old location cannot be submitted with the new address text.
     */
    public void geocode(String address) {
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        latitude = 0;
        longitude = 0;
        city = null;
        district = null;
        // No city is passed, so the lookup relies on the city being included in the address text.
        GeocodeQuery query = new GeocodeQuery(address.trim(), null);
        geocodeSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 carries a PoiItem under "tip", and result 102 carries a
        // search string plus values already saved in shared preferences.
        if (requestCode==REQUEST_PLACE&&data!=null){  //用地点搜索返回地址
            // Result 101 carries a PoiItem under "tip", and result 102 carries a search string
            // plus values already saved in shared preferences.
            if (resultCode==SearchTipsActivity.RESULT_CODE_INPUTTIPS&&data!=null){
                PoiItem tip = data.getParcelableExtra("tip");
                if(tip.getCityName() != null){
                    // The geocode uses the city, area name and title joined together, for example
                    // city + district + place name. Only the title is shown to the user.
                    geocode(tip.getCityName() + tip.getAdName() + tip.getTitle());
                    tvAddress.setText(tip.getTitle());
                }else {
                    ToastUtil.showLong(context, "请输入正确的地址信息");
                }
            }else if (resultCode==SearchTipsActivity.RESULT_CODE_CURRENT_INPUTTIPS&&data!=null){  //用回调返回地址
                String searchCurrentAddress = data.getStringExtra("searchCurrentAddress");
                // The geocode uses the returned string, but the displayed text is built from the
                // values saved in preferences.
                geocode(searchCurrentAddress);

                //读取共享参数
                SharedPreferences saveAddress = context.getSharedPreferences("saveAddress", MODE_PRIVATE);
                // Each key defaults to an empty string, so missing values simply drop out of the
                // displayed text.
                String ditrct = saveAddress.getString("ditrct", "");
                String street = saveAddress.getString("street", "");
                String poiName = saveAddress.getString("poiName", "");
                tvAddress.setText(ditrct+street+poiName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes through BaseActivity's scrollToFinishActivity instead of the default back
        // handling.
        scrollToFinishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 1000 is the AMap success code. Other codes are ignored silently, leaving the coordinates,
        // city and district unset.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used, and its point supplies both coordinates.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                latitude = address.getLatLonPoint().getLatitude();
                longitude = address.getLatLonPoint().getLongitude();
                city = address.getCity();
                district = address.getDistrict();

            } else {
                // A success code with an empty result list means the address matched nothing. The
                // coordinates stay zero, so the submit check will reject the form.
                ToastUtil.showShort(context, "请输入正确的地址");
            }
        }
    }

}
