/*
 * Lock-screen card for packages waiting to be picked up, driven by intent extras that hold the
 * package list and the station ids. initData pairs each station id with the first package at that
 * station to build LocationInfo entries. initView fills the card from the first package and
 * finishes the screen when there are none. Tapping the location entry swaps the card for an AMap
 * view with one marker per station. onResume makes this activity the map's location source, and
 * each good fix in onLocationChanged feeds getRoute, which sets a walking tip and a zoom level for
 * the first station on the main thread.
 */
package com.milavan.wireless.quicktotake;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.quicktotake.business.MtopGetPickUpListResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.PageTracker;

public class QuickToTakeActivity extends Activity implements AMapLocationListener, LocationSource {
    private static final String TAG = QuickToTakeActivity.class.getSimpleName();

    private static final String PAGE_UT = "Page_CNscreenpop";

    /**
     * 默认步行速度, 单位米/分钟
     */
    private static final int WALKING_SPEED = 80;

    private MapView mMapView;
    private View mScanButtonContainer;
    private View pickUpLocationContainer;
    private View pickUpNumberContainer;
    private AnyImageView mImageView;
    private TextView mPickUpNumber;
    private TextView mPickUpFullAddress;
    private TextView mPickUpDistance;
    private TextView mPickUpDistanceMapTips;
    private TextView mPickUpPackageCount;
    /**
     * Set by the first successful fix and never reset, so any failure after that no longer hides
     * the location entry.
     */
    private boolean isGetLocationSuccess = false;

    private List<MtopGetPickUpListResponseData.SimplePackage> mData;
    private List<String> mStations;

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * A station's position, name and image, copied in initData from the first package found for
     * that station.
     */
    class LocationInfo {
        public String imgUrl;
        public String stationId;
        public String stationName;
        public double lat;
        public double longitude;
    }

    private Map<LocationInfo, BitmapDescriptor> mLocationInfoMap;

    private List<LocationInfo> mLocationInfos;

    /**
     * The last straight-line distance in meters and its tip text. getRoute writes both, and its UI
     * runnable reads them later.
     */
    private int distance;
    private String tips;
    private TextView hourTime;
    private TextView weekTime;
    private TextView monthTime;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
             | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
             | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
             | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.quick_to_take_activity);
        mHandler = new Handler(Looper.getMainLooper());
        // initData must run before initView, which reads mData and decides from it whether the
        // screen closes.
        initData();
        initView();
        // Runs after initView has bound mMapView. The map's lifecycle then follows onResume,
        // onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);
        PageTracker.ctrlClickWithPageAndEventId(PAGE_UT, "Button-popdisplay");
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing package list finishes the screen, and return skips station matching.
            // finish does not stop onCreate, so initView still runs, sees null mData and calls
            // finish again.
            mData = extras.getParcelableArrayList("pick_up_packages");
            if (mData == null) {
                finish();
                return;
            }
            mStations = extras.getStringArrayList("pick_up_stations_key");

            mLocationInfos = new ArrayList<>();
            if (mStations != null && mStations.size() > 0) {
                // For each station id, only the first package with that stationId supplies an
                // entry, and ids with no matching package add nothing. For example, stations [A,
                // B] with packages A, A, B yield two entries, while a repeated id adds a repeated
                // entry.
                for (String stationId : mStations) {
                    if (mData != null && mData.size() > 0) {
                        for (MtopGetPickUpListResponseData.SimplePackage pack : mData) {
                            if (pack.stationId.equals(stationId)) {
                                LocationInfo tempInfo = new LocationInfo();
                                tempInfo.lat = pack.lat;
                                tempInfo.longitude = pack.lng;
                                tempInfo.stationId = pack.stationId;
                                tempInfo.stationName = pack.stationName;
                                tempInfo.imgUrl = pack.itemImg;
                                mLocationInfos.add(tempInfo);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // mLocationInfos stays null on this path, which is why addMarker and onLocationChanged
            // both check it for null.
            mData = null;
            mStations = null;
        }
    }

    private void initView() {
        pickUpNumberContainer = findViewById(R.id.pick_up_number_container);
        mScanButtonContainer = findViewById(R.id.pick_up_scan_button_container);
        mScanButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the buttons on the guide screen, this click does not finish the screen,
                // and it is logged with ctrlClick.
                Router.from(QuickToTakeActivity.this).toUri("guoguo://go/huoyan");
                PageTracker.ctrlClick(PAGE_UT, "Button-scanclick");
            }
        });

        pickUpLocationContainer = findViewById(R.id.pick_up_location_container);
        pickUpLocationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMapView.setVisibility(View.VISIBLE);
                pickUpLocationContainer.setVisibility(View.GONE);
                mImageView.setVisibility(View.GONE);
                //需要添加取件点的坐标
                addMarker();
            }
        });

        mMapView = (MapView) findViewById(R.id.pick_up_map);
        mPickUpDistanceMapTips = (TextView) findViewById(R.id.pick_up_map_tipe);

        // The map starts hidden, and the location-entry tap reveals it.
        mMapView.setVisibility(View.GONE);

        mImageView = (AnyImageView) findViewById(R.id.product_img);
        mPickUpNumber = (TextView) findViewById(R.id.pick_up_number);
        mPickUpFullAddress = (TextView) findViewById(R.id.pick_up_full_address);
        mPickUpDistance = (TextView) findViewById(R.id.pick_up_distance);
        mPickUpPackageCount = (TextView) findViewById(R.id.pick_up_package_count_button);

        // The card shows only the first package, and the count is the list size: 3 packages give
        // "3个包裹".
        if (mData != null && mData.size() > 0) {
            final int initCode = mData.size();
            final MtopGetPickUpListResponseData.SimplePackage pack = mData.get(0);
            mPickUpPackageCount.setText(initCode + "个包裹");
            mImageView.setImageURI(pack.itemImg);

            // A pickup code takes priority. A non-empty authCode shows the code and hides
            // scanning; otherwise scanning is shown, and its display logged, only when
            // supportScanOpen is set; if neither applies, both are hidden.
            if (!TextUtils.isEmpty(pack.authCode)) {
                pickUpNumberContainer.setVisibility(View.VISIBLE);
                mPickUpNumber.setText(pack.authCode);
                mScanButtonContainer.setVisibility(View.GONE);
            } else if (pack.supportScanOpen) {
                PageTracker.ctrlClickWithPageAndEventId(PAGE_UT, "Button-scandisplay");
                mScanButtonContainer.setVisibility(View.VISIBLE);
                pickUpNumberContainer.setVisibility(View.GONE);
            } else {
                pickUpNumberContainer.setVisibility(View.GONE);
                mScanButtonContainer.setVisibility(View.GONE);
            }
            mPickUpFullAddress.setText(pack.fullAddress);

            // The clock views are bound only on this path, and it is the only path that starts
            // updateTime, so updateTime never meets unbound views.
            hourTime = (TextView) findViewById(R.id.hour_time);
            weekTime = (TextView) findViewById(R.id.week_data);
            monthTime = (TextView) findViewById(R.id.month_data);

            updateTime();

            /**
             * 点击包裹图标，跳转到包裹界面
             */
            findViewById(R.id.pick_up_package_info_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("guoguo://go/take_express");
                    Router.from(QuickToTakeActivity.this).toUri(uri);
                }
            });
        } else {
            // An empty list, or the null left by missing extras, closes the screen before any
            // clock starts.
            finish();
        }
    }

    /**
     * Same clock as the guide screen, but rescheduled every 50000 ms, so the minute shown can lag
     * by up to 50 seconds.
     */
    private void updateTime() {
        Date d = new Date(System.currentTimeMillis());

        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        hourTime.setText(sdf2.format(d));

        SimpleDateFormat sdf3 = new SimpleDateFormat("MM月dd日");
        monthTime.setText(sdf3.format(d));

        SimpleDateFormat sdf4 = new SimpleDateFormat("EEEE");
        weekTime.setText(sdf4.format(d));

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTime();
            }
        },50000);
    }

    /**
     * 设置一些amap的属性
     */
    private void showMyLocationOnMap() {
        // Runs on every resume and registers this activity as the LocationSource, which is how the
        // map reaches activate and deactivate.
        AMap map = mMapView.getMap();
        map.setLocationSource(this);
        map.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面朝方向旋转几种
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        map.getUiSettings().setZoomControlsEnabled(true);
    }

    /**
     * Stores the listener on every call but builds and starts a client only when none exists.
     * deactivate nulls the client, so a later activate starts a fresh one.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为低功耗定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged ignore any fix that arrives after
        // deactivation.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Null fixes, and fixes that arrive while no listener is set, are dropped silently.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                && amapLocation.getErrorCode() == 0) {

                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                double longitude = amapLocation.getLongitude();
                double latitude = amapLocation.getLatitude();

                LatLng from = new LatLng(latitude,longitude);
                // Without any station no distance is shown; otherwise it is always measured to
                // the first one only.
                if (mLocationInfos != null && !mLocationInfos.isEmpty()) {
                    LocationInfo targetInfo = mLocationInfos.get(0);
                    LatLng to = new LatLng(targetInfo.lat, targetInfo.longitude);
                    getRoute(from, to);
                }
                // After the first good fix, later errors are only logged.
                isGetLocationSuccess = true;
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                AppLogger.e("AmapErr", errText);
                // Only a failure before any success hides the location entry, so an error after a
                // good fix keeps the map reachable.
                if (!isGetLocationSuccess) {
                    locationFailed();
                }
            }
        }
    }

    /**
     * 自定义标记点
     */
    private void addMarker() {
        // Adds one default marker per LocationInfo, titled with the station name. With no entries
        // the map still opens, but without markers.
        if (mLocationInfos != null && mLocationInfos.size() > 0) {
            for (LocationInfo location : mLocationInfos) {
                LatLng latLng = new LatLng(location.lat, location.longitude);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(location.stationName);
                mMapView.getMap().addMarker(markerOptions.snippet("DefaultMarker"));
            }
        }
    }

    /**
     * 计算直线距离，生成步行提示并调整地图缩放
     */
    private void getRoute(final LatLng from, final LatLng to) {
        // calculateLineDistance returns straight-line meters as a float, and the cast truncates
        // it. For example, 1000 m gives 12 min and the walking tip; 3279 m gives 40 min, still
        // walking; 3280 m gives 41 min and the transport tip; 0 m gives the nearby text.
        distance = (int) AMapUtils.calculateLineDistance(from, to);
        int time = distance / WALKING_SPEED;

        if (distance <= 0) {
            tips = "就在附近";
        } else if (40 - time >= 0) {
            tips = distance + "米，步行大约" + time;
        } else {
            tips = "距离较远合理使用交通工具";
        }

        // Posted to the main-looper handler so the views and the camera change on the UI thread.
        // The runnable reads the distance and tips fields when it runs, so a newer fix arriving in
        // between shows its own values.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPickUpDistance.setText(tips);
                mPickUpDistanceMapTips.setText(tips);

                // Zooms according to the same truncated distance; see scale2Zoom for the bands.
                int zoom = scale2Zoom(distance);
                CameraUpdate update = CameraUpdateFactory.zoomTo(zoom);
                mMapView.getMap().moveCamera(update);

            }
        });
    }

    /**
     * Hides the entry whose tap opens the map, so the map cannot be opened without a position.
     */
    private void locationFailed() {
        pickUpLocationContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending clock runnable before the map view and the location client are torn
        // down.
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
        // A client that was never deactivated still exists here and is destroyed with the screen.
        if (mlocationClient != null)
            mlocationClient.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Called after mMapView.onResume, so the map is active when the location source is set.
        showMyLocationOnMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onBackPressed() {
        // While the map is open, back undoes the location tap and returns to the card; only the
        // card state closes the screen.
        if (mMapView.getVisibility() == View.VISIBLE) {
            mMapView.setVisibility(View.GONE);
            pickUpLocationContainer.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Maps a distance in meters to an AMap zoom level in bands, where a larger distance gives a
     * smaller zoom. For example, 1000 gives 13, 1001 gives 12, 0 or a negative value gives 19, and
     * anything above 1000000 gives 2.
     */
    private int scale2Zoom(int scale) {
        int zoom;
        if (scale <= 10) {
            zoom = 19;
        } else if (scale <= 25) {
            zoom = 18;
        } else if (scale <= 50) {
            zoom = 17;
        } else if (scale <= 100) {
            zoom = 16;
        } else if (scale <= 200) {
            zoom = 15;
        } else if (scale <= 500) {
            zoom = 14;
        } else if (scale <= 1000) {
            zoom = 13;
        } else if (scale <= 2000) {
            zoom = 12;
        } else if (scale <= 5000) {
            zoom = 11;
        } else if (scale <= 10000) {
            zoom = 10;
        } else if (scale <= 20000) {
            zoom = 9;
        } else if (scale <= 30000) {
            zoom = 8;
        } else if (scale <= 50000) {
            zoom = 7;
        } else if (scale <= 100000) {
            zoom = 6;
        } else if (scale <= 200000) {
            zoom = 5;
        } else if (scale <= 500000) {
            zoom = 4;
        } else if (scale <= 1000000) {
            zoom = 3;
        } else if (scale > 1000000) {
            zoom = 2;
        }  else {
            zoom = 20;
        }

        return zoom;
    }
}
