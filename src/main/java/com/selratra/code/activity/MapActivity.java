/*
 * Lets the user pick a place on a Baidu map and returns it to the caller as latitude, longitude,
 * address and city extras. The start point comes from the launching intent or, when no latitude is
 * passed, from the first fix of a LocationClient that onResume starts whenever one exists. Keyword
 * searches go through PoiSearch in the current city, and marker drags go through a GeoCoder
 * reverse lookup. Location fixes and results from either lookup all end in refrashLoc, which keeps
 * the chosen point in the location and address fields. backForReult reads those fields, so it
 * succeeds only after one of these paths has filled them.
 */
package com.selratra.code.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.tools.ToastUtil;
import com.selratra.code.R;
import com.selratra.code.global.Global;

import java.util.List;

public class MapActivity extends SelratraBaseActivity {
    private static final String TAG = "map";
    /**
     * Each code takes the next value of the shared Global.firstValue counter when the class loads,
     * in textual order, so the two differ by one. For example, with firstValue at 5 the request
     * code is 5 and the result code is 6. backForReult passes getLocResultCode to setResult.
     */
    public static int getLocRequestCode = Global.firstValue++;
    public static int getLocResultCode = Global.firstValue++;
    MapView mMapView = null;
    /**
     * Static field holding the first fix that MyLocationListenner handled since the last onPause.
     * While it is non-null, later fixes no longer redraw the map.
     */
    static BDLocation lastLocation = null;
    /**
     * Set in initLayout and cleared in onDestroy only by the same activity. BaiduSDKReceiver uses
     * it as the Toast context.
     */
    public static MapActivity instance = null;
    private Button find;
    private EditText searchStr;
    FrameLayout mMapViewContainer = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    public NotifyLister mNotifyer = null;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BaiduMap mBaiduMap;
    private BaiduSDKReceiver mBaiduReceiver;
    LocationClient mLocClient;
    ProgressDialog progressDialog;

    int index = 0;

    private PoiSearch mPoiSearch;
    private GeoCoder geoCoder;
    private String city;
    /**
     * Set by the confirm button when a keyword has been entered, so the next POI result returns to
     * the caller instead of only redrawing the map.
     */
    private boolean searchAndBack;
    private String action;
    /**
     * Together with location, the place currently chosen. refrashLoc and the POI callbacks write
     * it, and backForReult reads it and refuses to return while either one is null.
     */
    private String address;
    private LatLng location;


    private void showMap(double latitude, double longtitude, String address) {
        LatLng llA = new LatLng(latitude, longtitude);
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(llA);
        converter.from(CoordinateConverter.CoordType.COMMON);
        LatLng convertLatLng = converter.convert();
        OverlayOptions ooA = new MarkerOptions().position(convertLatLng).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ease_icon_marka)).zIndex(4).draggable(true);
        mBaiduMap.addOverlay(ooA);
        // 定义地图状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLngZoom(convertLatLng, 17);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Shows a spinner and configures mLocClient, but does not start it. The start call in onResume
     * begins the updates, and MyLocationListenner dismisses the dialog on the first fix.
     */
    private void showMapWithLocationClient() {
        String locatingText = getResources().getString(R.string.Making_sure_your_location);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(locatingText);
        // Outside touches are disabled, so cancelling means a back press. That finishes the
        // activity, because without a fix there is no start point.
        progressDialog.setOnCancelListener( new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Log.d(TAG, "cancel retrieve location");
                finish();
            }
        });
        progressDialog.show();
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Fix interval in milliseconds, so 30000 is one fix every 30 s. bd09ll returns Baidu
        // latitude and longitude that the map uses directly, and addrType "all" requests the
        // address text and the city that searchStr later relies on.
        option.setScanSpan(30000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onPause();
        // Clearing it after the stop makes the first fix after the next onResume count as new and
        // redraw the map.
        lastLocation = null;
    }

    @Override
    protected void onResume() {
        // The client exists only on the locate path; when the intent supplied a start point,
        // mLocClient stays null and nothing is started.
        mMapView.onResume();
        if (mLocClient != null) {
            mLocClient.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mMapView.onDestroy();
        // Balances the registerReceiver call in initData. The following lines release mPoiSearch
        // and geoCoder, which initData also created.
        unregisterReceiver(mBaiduReceiver);
        mPoiSearch.destroy();
        geoCoder.destroy();
        // Clears the static only while it still points at this activity, so a newer MapActivity
        // that has already overwritten it keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                Log.d(TAG, "On location change received:" + location);
                Log.d(TAG, "addr:" + location.getAddrStr());
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                if (lastLocation != null) {
                    if (lastLocation.getLatitude() == location.getLatitude()
                            && lastLocation.getLongitude() == location
                            .getLongitude()) {
                        Log.d(TAG, "same location, skip refresh");
                    }
                } else {
                    lastLocation = location;
                    city = location.getCity();
                    LatLng llA = new LatLng(lastLocation.getLatitude(),
                            lastLocation.getLongitude());
                    address = lastLocation.getAddrStr();
                    refrashLoc(llA, location.getAddrStr());
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    private void initMapView() {
        mMapView.setLongClickable(true);
    }

    /**
     * Stores llA as location and stores the non-blank search text as address, falling back to the
     * given address. It then clears all overlays, draws a white-text label with a y offset of -110
     * and a draggable marker, and zooms to level 17. The label and the marker title show the
     * address parameter, not the search text.
     */
    private void refrashLoc(LatLng llA, String address) {
        if (searchStr.getText() != null && searchStr.getText().toString().trim().length() > 0) {
            this.address = searchStr.getText().toString();
        } else {
            this.address = address;
        }
        this.location = llA;
        LogUtil.debug("地址" + address);
        LogUtil.debug("经纬度" + llA.toString());
        // Clearing first leaves exactly one label and marker on the map after each pick.
        mBaiduMap.clear();
        Button locTitle = new Button(getApplicationContext());
        locTitle.setTextColor(Color.WHITE);
        locTitle.setText(address);
        locTitle.setBackgroundResource(R.drawable.button_focus_shape);
        // 构造InfoWindow
        InfoWindow mInfoWindow = new InfoWindow(locTitle, llA, -110);
        mBaiduMap.showInfoWindow(mInfoWindow);
        // The marker is draggable so that onMarkerDragEnd in initEvent can reverse-geocode its new
        // position.
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.location)).title(address).zIndex(4).draggable(true);
        mBaiduMap.addOverlay(ooA);
        // 定义地图状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLngZoom(llA, 17);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    public class NotifyLister extends BDNotifyListener {
        public void onNotify(BDLocation mlocation, float distance) {
        }
    }

    public class BaiduSDKReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            String networkErrorText = getResources().getString(R.string.Network_error);
            // Permission-check errors and network errors from the SDK each produce a short toast.
            // Any other action is ignored.
            if (intentAction.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {
                String pleaseCheckText = getResources().getString(R.string.please_check);
                Toast.makeText(instance, pleaseCheckText, Toast.LENGTH_SHORT).show();
            } else if (intentAction.equals(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR)) {
                Toast.makeText(instance, networkErrorText, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void initLayout() {
        instance = this;
        // The SDK must be initialized with the application context before setContentView inflates
        // the MapView contained in the layout.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_baidumap_layout);
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.mBaiduMap);
        mBaiduMap = mMapView.getMap();
        searchStr = (EditText) findViewById(R.id.searchStr);
        find = (Button) findViewById(R.id.find);

    }

    private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // Ends the spinner that searchStr showed, whatever the result.
            dismissProgress();
            LogUtil.debug("得到搜索结果" + result.toString());
            // An error or an empty list ends with a toast and leaves the current choice unchanged.
            // Otherwise only the first POI is used.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showShortToast(MapActivity.this,"此地址搜索无效，请给予更明确的地址");
            } else {
                List<PoiInfo> poinfoList = result.getAllPoi();
                if (poinfoList == null || poinfoList.size() < 1) {
                    ToastUtil.showShortToast(MapActivity.this, "此地址搜索无效，请给予更明确的地址");
                } else {
                    // In search-and-back mode the first POI becomes the result and the activity
                    // returns at once. The typed text, when it is not blank, wins over the POI
                    // address as the returned address.
                    if (searchAndBack) {
                        if (searchStr.getText() != null && searchStr.getText().toString().trim().length() > 0) {
                            address = searchStr.getText().toString();
                        } else {
                            address = poinfoList.get(0).address;
                        }
                        location = poinfoList.get(0).location;
                        backForReult();
                    } else {
                        refrashLoc(poinfoList.get(0).location, poinfoList.get(0).address);
                    }
                }
            }
        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
            dismissProgress();
            LogUtil.debug("得到搜索结果2" + result.toString());
            LogUtil.debug("得到搜索结果" + result.toString());
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showShortToast(MapActivity.this, "此地址搜索无效，请给予更明确的地址");
            } else {
                // Makes the same choice as onGetPoiResult, but uses the detail result's single
                // location and address.
                if (searchAndBack) {
                    if (searchStr.getText() != null && searchStr.getText().toString().trim().length() > 0) {
                        address = searchStr.getText().toString();
                    } else {
                        address = result.getAddress();
                    }
                    location = result.getLocation();
                    backForReult();
                } else {
                    refrashLoc(result.getLocation(), result.getAddress());
                }
            }
        }

    };

    private void getAllLoc(LatLng llA, String address) {
        Button button = new Button(getApplicationContext());
        button.setText(address);
        button.setBackgroundColor(getResources().getColor(R.color.layout_bg));
        // 构造InfoWindow
        InfoWindow mInfoWindow = new InfoWindow(button, llA, -70);
        mBaiduMap.showInfoWindow(mInfoWindow);
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ease_icon_marka)).title(address).zIndex(4).draggable(false);
        mBaiduMap.addOverlay(ooA);
        // 定义地图状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLngZoom(llA, 17);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    protected void initEvent() {
        find.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String searchName = searchStr.getText().toString().trim();
                // Blank input shows a prompt instead of starting a search.
                if (searchName.trim().length() < 1) {
                    ToastUtil.showShortToast(MapActivity.this,"请输入搜索内容");
                } else {
                    searchStr(searchName);
                }
            }
        });

        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            public void onMarkerDrag(Marker marker) {
            }

            // Reverse-geocodes the position where the marker was dropped. The answer arrives in
            // MyOnGetGeoCoderResultListener, which redraws through refrashLoc.
            public void onMarkerDragEnd(Marker marker) {
                LogUtil.debug("title" + marker.getTitle() + marker.getPosition().toString());
                LatLng latLng = marker.getPosition();
                ReverseGeoCodeOption op = new ReverseGeoCodeOption();
                op.location(latLng);

                geoCoder.reverseGeoCode(op);
            }

            public void onMarkerDragStart(Marker marker) {
            }
        });

        // Confirm button. With non-blank text it searches first and returns from the POI callback;
        // with blank text it returns the current choice straight away.
        titleView.setButtonEvent(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchStr.getText().toString().trim().length() > 0) {
                    String searchName = searchStr.getText().toString().trim();
                    searchAndBack = true;
                    searchStr(searchName);
                } else {
                    backForReult();
                }
            }
        });
    }

    /**
     * Searches for the keyword in city and asks only for the first page. city comes from the
     * intent or from the first location fix. The spinner stays until a POI callback calls
     * dismissProgress.
     */
    private void searchStr(String searchName) {
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(city).keyword(searchName)
                .pageNum(0));
        showProgress("加载中...");
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "定位");
        titleView.setButtonText(3, "确定");
        Intent intent = getIntent();
        // A latitude of 0, which is also the default when the extra is missing, selects the
        // location-client path. A latitude such as 31.2 skips locating and shows the passed point
        // through refrashLoc.
        double latitude = intent.getDoubleExtra("latitude", 0);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(myOnGetGeoCoderResultListener);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
        mBaiduMap.setMapStatus(msu);
        initMapView();
        if (latitude == 0) {
            // Turns on the device location layer in NORMAL mode, passing null so the SDK uses its
            // default location icon.
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    mCurrentMode, true, null));
            showMapWithLocationClient();
        } else {
            double longtitude = intent.getDoubleExtra("longitude", 0);
            String address = intent.getStringExtra("address");
            city = intent.getStringExtra("city");
            LatLng latLng = new LatLng(latitude, longtitude);
            refrashLoc(latLng, address);
        }
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
        iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
        mBaiduReceiver = new BaiduSDKReceiver();
        // Registered here, for this app's own broadcasts only, and unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBaiduReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBaiduReceiver, iFilter);
        }
    }
    /**
     * Writes the chosen point back into the launching intent, returns it with getLocResultCode,
     * then plays the slide animation after finish. If nothing has been chosen yet, it shows a
     * toast and the activity stays open.
     */
    private void backForReult(){
        if (location != null && address != null) {
            Intent intent = getIntent();
            intent.putExtra("latitude", location.latitude);
            intent.putExtra("longitude", location.longitude);
            intent.putExtra("address", address);
            intent.putExtra("city", city);
            setResult(getLocResultCode, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        } else {
            ToastUtil.showShortToast(MapActivity.this, "获取位置失败");
        }
    }

    /**
     * Created during field initialization, so the listener already exists when initData registers
     * it with geoCoder.
     */
    private MyOnGetGeoCoderResultListener myOnGetGeoCoderResultListener = new MyOnGetGeoCoderResultListener();
    /**
     * Both callbacks forward a result without error to refrashLoc, which redraws the marker and
     * label; a failed one only shows a toast and keeps the place picked before.
     */
    class MyOnGetGeoCoderResultListener implements OnGetGeoCoderResultListener {

        //地理解析
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showShortToast(MapActivity.this, "获取位置失败");
            } else {
                refrashLoc(geoCodeResult.getLocation(), geoCodeResult.getAddress());
            }
        }
        //反向地理解析
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showShortToast(MapActivity.this, "获取位置失败");
            } else {
                refrashLoc(reverseGeoCodeResult.getLocation(), reverseGeoCodeResult.getAddress());
            }
        }
    }
}
