/*
 * Shows a map with the user's position and a box or station location, both passed in the launching
 * intent. onCreate reads the coordinates, name and type, and resolves a title and icon URL from a
 * ConfigManager JSON value keyed by type, with a built-in default. It then sets up the map,
 * computes a bearing from the user to the box and draws the markers. The user gets a rotated
 * poi_maker bitmap, and the box gets an icon whose info window shows the name and distance. Once
 * the map loads, the camera centres on the one valid point or fits both. Coordinates that
 * MathUtil.bigThanZero rejects are treated as absent throughout.
 */
package com.milavan.wireless.homepage.presentation.view.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.LocateService;
import com.milavan.wireless.utils.MathUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AppResources;
import unnamed.ConfigManager;
import unnamed.ImageLoader;
import unnamed.Logger;
import com.milavan.wireless.concurrent.TaskScheduler;

public class OneKeyOpenBoxPoiActivity extends Activity implements AMap.InfoWindowAdapter , AMap.OnMapLoadedListener {

    public static final String EXTRA_PARAM = "extra_param";

    MapView mMapView;
    TitleBarView mTitleBar;

    private AMap mMap;
    private double mBoxLatitude;
    private double mBoxLongitude;
    private double mCurrentLatitude;
    private double mCurrentLongitude;
    /**
     * Bearing in degrees from the current location to the box, in the range of atan2 (-180 to
     * 180). It stays 0 when any coordinate fails the bigThanZero check.
     */
    private double rotateAngle;

    public String mPoiName;
    /**
     * Type assigned whenever coordinates arrive as an ExtraParams object, which selects the "5"
     * entry of the type map.
     */
    public static final String CABINET_STATION_TYPE = "5";

    private String mTitle;
    private String mType;
    private String mIconUrl;

    public static final String TITLE = "title";
    public static final String ICON_URL = "iconUrl";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.open_box_poi_activity);
        // Order matters: initView supplies the views used later, and initParams must precede
        // initTitleBar and drawMaker, which read the title, icon URL and coordinates. rotateAngle
        // must be set before drawMaker rotates the marker with it.
        initView();
        initParams();
        initTitleBar();
        initMapView(savedInstanceState);
        rotateAngle = anglesFromCurrentLocationToBox();
        drawMaker();
    }

    private void initView() {
        mMapView = findViewById(AppResources.ViewIds.open_box_map);
        mTitleBar = findViewById(AppResources.ViewIds.titleBar);
    }

    private void initParams() {
        Bundle params = this.getIntent().getExtras();
        if (params!=null){
            // A serialized ExtraParams takes priority; the string-keyed extras below are read only
            // when it is absent.
            ExtraParams extraParams = (ExtraParams) params.getSerializable(EXTRA_PARAM);
            if (extraParams!=null){
                this.mCurrentLatitude =extraParams.currentLatitude;
                this.mCurrentLongitude = extraParams.currentLongitude;
                this.mBoxLatitude = extraParams.boxLatitude;
                this.mBoxLongitude = extraParams.boxLongitude;
                this.mPoiName = extraParams.poiName;
                this.mType = CABINET_STATION_TYPE;
            }else{
                // One try wraps all four parses, so a malformed value stops the rest. For example,
                // an unparsable boxLongitude leaves boxLatitude set but both current coordinates
                // at their 0.0 default.
                try{
                    this.mBoxLatitude = parseStringLocationToDouble(params
                            .getString("boxLatitude"));
                    this.mBoxLongitude = parseStringLocationToDouble(params
                            .getString("boxLongitude"));
                    this.mCurrentLatitude = parseStringLocationToDouble(params
                            .getString("currentLatitude"));
                    this.mCurrentLongitude = parseStringLocationToDouble(params
                            .getString("currentLongitude"));
                }catch (Exception ignored){
                }
                // Name and type are still read even when a coordinate failed to parse.
                this.mPoiName = params.getString("poiName");
                this.mType = params.getString("type");
            }
        }
        try{
            // The first parse reads each type's entry as a string, which is then parsed again as a
            // map holding title and iconUrl. Any error is only logged and leaves mTitle and
            // mIconUrl null. The code then falls back to the default title string and the bundled
            // box marker.
            String typeMaps = ConfigManager.getInstance().getConfig("home","location_map",
                    "{\"1\":{\"title\":\"快递驿站地图\"," +
                            "\"iconUrl\":\"https://images.example/tfs/TB1s3atQVXXXXbOXVXXXXXXXXXX-87-105.png\"},\"5\":{\"title\":\"自提柜地图\",\"iconUrl\":\"https://images.example/tfs/TB1s3atQVXXXXbOXVXXXXXXXXXX-87-105.png\"}}");
            HashMap<String, String> typeMap = JSON.parseObject(typeMaps, new TypeReference<HashMap<String, String>>(){});
            String typeString = typeMap.get(mType);
            HashMap<String, String> titleMap = JSON.parseObject(typeString, new TypeReference<HashMap<String, String>>(){});
            if (titleMap!=null){
                mTitle = titleMap.get(TITLE);
                mIconUrl = titleMap.get(ICON_URL);
            }
        }catch (Exception e){
            Logger.error("openboxpoi", "get title and icon_url error, orange config file is wrong format");
        }

    }

    /**
     * A null or empty string gives 0.0, which later counts as no location. Non-numeric text throws
     * NumberFormatException into the caller's catch.
     */
    private double parseStringLocationToDouble(String location){
        return !TextUtils.isEmpty(location) ? Double.parseDouble(location) : 0.0;
    }

    private void initTitleBar(){
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleBar.setTitle(mTitle);
        } else {
            mTitleBar.setTitle(getString(AppResources.StringIds.open_box_map));
        }
    }

    private void initMapView(Bundle savedInstanceState){
        // Map view lifecycle calls are forwarded from this activity, starting here with the saved
        // state; the overrides below forward onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
        mMap.setTrafficEnabled(true);
        mMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // With this activity as adapter, the map builds every info window from showInfoWindow's
        // custom view.
        mMap.setInfoWindowAdapter(this);
        mMap.setOnMapLoadedListener(this);
    }

    /**
     * Approximates the bearing on a flat projection. The longitude difference is scaled by cos(box
     * latitude), then atan2(east, north) gives degrees clockwise from north. Example: current (30,
     * 120) and box (30.001, 120.001) give y ≈ 0.866 × 0.001 and x = 0.001, so the angle is about
     * 40.9°.
     */
    private double anglesFromCurrentLocationToBox(){
        double angle = 0.0;
        if (MathUtil.bigThanZero(mCurrentLatitude)
                && MathUtil.bigThanZero(mCurrentLongitude)
                && MathUtil.bigThanZero(mBoxLatitude)
                && MathUtil.bigThanZero(mBoxLongitude)){
            double y = Math.cos(Math.toRadians(mBoxLatitude)) *(mBoxLongitude - mCurrentLongitude) ;
            double x = mBoxLatitude -mCurrentLatitude;
            angle = Math.atan2(y,x)*180/Math.PI;
        }
        return angle;
    }

    private void drawMaker(){

        Matrix matrix = new Matrix();
        // createBitmap with this matrix returns a new bitmap holding the rotated image, sized to
        // fit it.
        matrix.postRotate((float) rotateAngle);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                AppResources.DrawableIds.poi_maker);
        Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        //设置当前定位点坐标
        //维度和经度大于0默认为有效点
        if (MathUtil.bigThanZero(mCurrentLatitude)
                && MathUtil.bigThanZero(mCurrentLongitude)){
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mCurrentLatitude,mCurrentLongitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(rotaBitmap))
                    .draggable(true));
        }
        //设置智能箱位置，并且显示箱子信息
        if (MathUtil.bigThanZero(mBoxLatitude)
                && MathUtil.bigThanZero(mBoxLongitude)){

            // With an icon URL, the box marker is added only after the image has loaded; onFailed
            // adds no box marker.
            if (!TextUtils.isEmpty(mIconUrl)) {
                ImageLoader.getInstance().loadImage(mIconUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String url) {
                        TaskScheduler.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Only the box marker calls showInfoWindow, so the custom info
                                // window opens on it as soon as it is added.
                                mMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(mBoxLatitude,mBoxLongitude))
                                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                        .draggable(true)
                                        .title(""))
                                        .showInfoWindow();
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
            } else {
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(mBoxLatitude,mBoxLongitude))
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), AppResources.DrawableIds.open_box_poi_maker)))
                        .draggable(true)
                        .title(""))
                        .showInfoWindow();
            }
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return showInfoWindow(marker);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return showInfoWindow(marker);
    }

    /**
     * Builds a fresh view on each call. The name row is hidden when no name is known. Distance
     * shows in whole metres up to 100 and as ">100m" above that; for example, 57.8 gives "57m"
     * because the cast truncates.
     */
    private View showInfoWindow(Marker marker){
        View infoWindow = getLayoutInflater().inflate(AppResources.LayoutIds.open_box_custom_info_window, null);
        TextView poiName = infoWindow.findViewById(AppResources.ViewIds.open_box_poi_name);
        TextView distance = infoWindow.findViewById(AppResources.ViewIds.open_box_distance);
        double distanceToCurrentLocation = getDistance();
        if (!TextUtils.isEmpty(mPoiName)){
            poiName.setText(mPoiName);
        }else {
            poiName.setVisibility(View.GONE);
        }
        if (distanceToCurrentLocation<=100){
            distance.setText(String.format(Locale.getDefault(),"%dm",((int) distanceToCurrentLocation)));
        }else {
            distance.setText(">100m");
        }
        return infoWindow;
    }
    private double getDistance(){
        return LocateService.getDistance(
                mBoxLatitude,mBoxLongitude,mCurrentLatitude,mCurrentLongitude);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 保证当前位置和智能箱位置一直在视角内
     */
    @Override
    public void onMapLoaded() {
        //在对地图进行操作之前先把要展示的点都设置到LatLngBounds
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Ends up holding the last point included, so with exactly one valid point the camera
        // centres on it. It stays at 0,0 only when count is 0, and then the camera is not moved.
        LatLng boxLocation = new LatLng(0,0);
        int count = 0;
        if (MathUtil.bigThanZero(mCurrentLatitude)
                && MathUtil.bigThanZero(mCurrentLongitude)){
            boxLocation = new LatLng(mCurrentLatitude,mCurrentLongitude);
            builder = builder.include(boxLocation);
            count ++;
        }
        if (MathUtil.bigThanZero(mBoxLatitude)
                && MathUtil.bigThanZero(mBoxLongitude)){
            boxLocation = new LatLng(mBoxLatitude,mBoxLongitude);
            builder = builder .include(boxLocation);
            count ++;
        }

        // One point moves the camera to zoom 17 with no tilt or bearing. Two points fit both
        // inside the bounds with 50 pixels of padding, so builder.build() is only called once both
        // points are in.
        if (count!=0){
            if (count==1){
                //只有一个点，设置为当前点和视角
                CameraUpdate cameraUpdate = CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(boxLocation,17.0f,0.0f,0.0f));
                mMap.animateCamera(cameraUpdate);
            }else{
                //有两个点，设置为包括两个点的尽量缩小的视角
                mMap.animateCamera(CameraUpdateFactory
                        .newLatLngBounds(builder.build(),50) );
            }
        }
    }




    /**
     * Serializable carrier for the EXTRA_PARAM extra; whenever it is present, initParams sets
     * mType to CABINET_STATION_TYPE.
     */
    public static class  ExtraParams implements Serializable{
        public double currentLatitude;
        public double currentLongitude;
        public double boxLatitude;
        public double boxLongitude;
        public String poiName;
    }
}
