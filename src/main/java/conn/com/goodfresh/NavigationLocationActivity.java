/*
 * Shows a map with a rider marker, a delivery-address marker and a title giving the rider's
 * distance. onCreate parses the coordinate and "km" extras, then starts a single high-accuracy
 * location request. The first successful fix centers the camera on the device, passes the fix to
 * the map's location listener, draws whichever markers have coordinates and stops the client.
 * activate and deactivate implement LocationSource and create or tear down the location client
 * around the listener the map hands over.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import conn.com.diglog.MyZLoadingDialog;
import conn.com.net.NetWork;
import conn.com.tool.BitmapUtils;
import conn.com.tool.StatusBarUtil;
import conn.com.tool.ToastUtil;

import okhttp3.OkHttpClient;

public class NavigationLocationActivity extends AppCompatActivity implements
        AMapLocationListener,
        AMap.OnMapClickListener,
        AMap.OnMarkerClickListener,
        LocationSource {
    MapView mapView;
    /**
     * Null unless the rider coordinates arrived as extras; onLocationChanged draws the rider
     * marker only when this is set.
     */
    LatLng riderLatLng;
    /**
     * Null unless the user coordinates arrived as extras; the delivery marker is drawn only when
     * this is set.
     */
    LatLng userLatLng;


    OkHttpClient httpClient = new OkHttpClient();
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 1;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is kept so onLocationChanged can pass the first fix to the map's
        // my-location layer.
        this.locationChangedListener = onLocationChangedListener;
        // With no network, activate only shows a toast, and no client is created here.
        if (!NetWork.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, "请检查网络设置");
        } else {
            // A client is created only when none exists. deactivate nulls the field, so a later
            // activate builds a fresh one.
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener and destroying the client leaves nothing delivering fixes to the
        // map.
        locationChangedListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }



    /**
     * flag 1 draws the rider icon titled 骑手位置; any other value draws the delivery-address icon
     * titled 收货地址. onLocationChanged passes 1 for the rider and 2 for the address.
     */
    public void setMarker(LatLng latLng, int flag) {
        // 获取定制Marker的视图
        View mDistanceView = LayoutInflater.from(this).inflate(R.layout.marker_bg, null);
        ImageView ivLogo = (ImageView) mDistanceView.findViewById(R.id.marker_item_icon);
        if (flag == 1) {
            ivLogo.setImageResource(R.drawable.qidian);
        } else {
            ivLogo.setImageResource(R.drawable.mine_address);
        }
        BitmapDescriptor markerIcon = null;
        Bitmap bitmap = null;
        // The inflated layout is turned into a bitmap because a marker icon is taken as a
        // BitmapDescriptor built from a bitmap.
        bitmap = BitmapUtils.convertViewToBitmap(mDistanceView);
        markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);

        MarkerOptions maker = null;
        if (flag == 1) {
            //骑手位置标志
            maker = new MarkerOptions()
                    .title("骑手位置")
                    .position(latLng)
                    .period(flag)
                    .icon(markerIcon)
                    .draggable(false);
            // Each call adds a new marker, and the returned Marker is not kept.
            aMap.addMarker(maker);

        } else {
            //收货位置
            maker = new MarkerOptions()
                    .title("收货地址")
                    .position(latLng)
                    .period(flag)
                    .icon(markerIcon)
                    .draggable(false);
            aMap.addMarker(maker);
        }
    }

    public interface OnMarkerIconLoadListener {
        void markerIconLoadingFinished(View customizedView);
    }

    private void customizeMarkerIcon(String url, OnMarkerIconLoadListener listen) {

    }

    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_location);
        mapView = (MapView) findViewById(R.id.mapView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        // The MapView is passed the saved state in onCreate before getMap is used.
        mapView.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this, true);
        ImageView backImg = (ImageView) findViewById(R.id.tvCallBack);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Making this activity the location source and enabling the my-location layer lets the map
        // hand its listener to activate.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);


        Intent intent = getIntent();
        String rider_lat = intent.getStringExtra("rider_lat");
        String rider_lng = intent.getStringExtra("rider_lng");
        String user_lng = intent.getStringExtra("user_lng");
        String user_lat = intent.getStringExtra("user_lat");
        String km = intent.getStringExtra("km");


        //定位
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(false);
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();

        if (!TextUtils.isEmpty(km)) {
            // For example, a "km" extra of "3.2" gives the title 骑手距离收货地址3.2KM; a missing or empty
            // extra leaves the layout's title.
            titleView.setText("骑手距离收货地址" + km + "KM");
        }

        // Only rider_lat is checked here, so when it is present rider_lng must also be a parsable
        // number; parseDouble throws NumberFormatException otherwise.
        if (!TextUtils.isEmpty(rider_lat)) {
            //骑手位置
            double lat = Double.parseDouble(rider_lat);
            double lng = Double.parseDouble(rider_lng);
            riderLatLng = new LatLng(lat, lng);
        }

        // Likewise only user_lng is checked, and user_lat must then parse as a number too.
        if (!TextUtils.isEmpty(user_lng)) {
            //收货位置
            double lat = Double.parseDouble(user_lat);
            double lng = Double.parseDouble(user_lng);
            userLatLng = new LatLng(lat, lng);
        }


    }


    @Override
    protected void onDestroy() {
        // The location client and MapView are destroyed before super.onDestroy.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    public AMap aMap;
    private LatLng latLng;

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        return false;
    }

    public AMapLocationClient mlocationClient;
    public MyZLoadingDialog cloudProgressDialog;
    public AMapLocationClientOption mLocationOption = null;
    LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Cleared on the first successful fix, so the camera move and listener hand-off happen once.
     */
    boolean firstLocation = true;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive while the network is unavailable are ignored entirely.
        if (NetWork.isNetworkAvailable(this)) {
            if (aMapLocation != null) {
                // Error code 0 marks a successful fix; any other code takes the else branch and
                // draws nothing.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    aMapLocation.getAccuracy();//获取精度信息
                    aMapLocation.getAddress();

                    //首次定位
                    if (firstLocation) {
                        LatLng mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // Centers on the device at zoom level 15.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15f));
                        firstLocation = false;
                        locationChangedListener.onLocationChanged(aMapLocation);
                    }

                    //绘制骑手及收货位置
                    if (riderLatLng != null) {
                        // The markers are drawn after a successful fix rather than in onCreate.
                        setMarker(riderLatLng, 1);
                    }
                    if (userLatLng != null) {
                        setMarker(userLatLng, 2);
                    }
                    // Location stops after the first successful fix.
                    mlocationClient.stopLocation();

                } else {
                    //ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                }
            }

        }
    }
}
