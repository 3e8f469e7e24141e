/*
 * Lets a tester override the app's location with mock coordinates and see the result on an AMap
 * map. Tapping the map places a marker and fills the longitude and latitude fields. The modify
 * button saves those fields with mock_location set to true, and the reset button sets
 * mock_location to false. Both buttons clear CNLocationManager's cached location before locating
 * again. Each successful fix redraws the single marker and updates the coordinate text, and the
 * MapView receives each activity lifecycle callback.
 */
package com.milavan.wireless.mock;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.DevToolsResources;

public class LocationMockActivity extends Activity implements View.OnClickListener, AMap.OnMapClickListener {

    private TitleBarView mTitleBar;
    private EditText mInputLongitude;
    private EditText mInputLatitude;
    private Button mModifyLocation;
    private Button mResetLocation;
    private TextView mCurrentLocationText;
    /**
     * Taken from mMapView in initMapView, so it is null until onCreate has run that step.
     */
    private AMap mMap;
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DevToolsResources.layout.location_mock_entry_activity);
        findViewByIds();
        initView();
        initMapView(savedInstanceState);
    }

    private void findViewByIds() {
        mTitleBar = (TitleBarView) findViewById(DevToolsResources.id.location_mock_title_bar);
        mInputLongitude = (EditText) findViewById(DevToolsResources.id.input_longitude);
        mInputLatitude = (EditText) findViewById(DevToolsResources.id.input_latitude);
        mModifyLocation = (Button) findViewById(DevToolsResources.id.modify_location);
        mResetLocation = (Button) findViewById(DevToolsResources.id.reset_location);
        mMapView = (MapView) findViewById(DevToolsResources.id.show_current_location);
        mCurrentLocationText = (TextView) findViewById(DevToolsResources.id.current_location_text);
        mModifyLocation.setOnClickListener(this);
        mResetLocation.setOnClickListener(this);
    }


    /**
     * mMapView.onCreate receives the saved state before getMap is called, and the click listener
     * registered here drives onMapClick.
     */
    private void initMapView(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
        mMap.setTrafficEnabled(true);
        mMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mMap.setOnMapClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == DevToolsResources.id.modify_location) {
            SharedPreUtils.getInstance().saveStorage("mock_location", true);
            // Coordinates are stored as the raw typed text, not parsed. An empty field becomes
            // "0.0", so leaving both fields empty stores the point 0.0, 0.0.
            SharedPreUtils.getInstance().saveStorage("mock_longitude", TextUtils.isEmpty(mInputLongitude.getText().toString()) ? "0.0" : mInputLongitude.getText().toString());
            SharedPreUtils.getInstance().saveStorage("mock_latitude", TextUtils.isEmpty(mInputLatitude.getText().toString()) ? "0.0" : mInputLatitude.getText().toString());
            // Both branches clear the cached location and then call getLocation, so the marker
            // reflects a locate made after the preference change.
            CNLocationManager.getInstance(MilavanApplication.getInstance()).clearCachedLocation();
            ToastUtil.show(this, "位置修改成功");
            getLocation();
        } else if (id == DevToolsResources.id.reset_location) {
            // Reset only switches the flag off, and the stored mock coordinates stay in
            // preferences.
            SharedPreUtils.getInstance().saveStorage("mock_location", false);
            CNLocationManager.getInstance(MilavanApplication.getInstance()).clearCachedLocation();
            ToastUtil.show(this, "位置清理成功");
            getLocation();
        }
    }

    private void initView() {
        mTitleBar.setTitle("地理位置模拟");
    }

    /**
     * Clearing first keeps only one marker on the map. The camera then animates to the point at
     * zoom 17 with zero tilt and bearing.
     */
    private void drawMaker(double latitude, double longitude) {
        mMap.clear();
        mMap.addMarker(new MarkerOptions()
            .position(new LatLng(latitude, longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), DevToolsResources.drawable.poi_maker)))
            .draggable(true));
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 17f, 0, 0));
        mMap.animateCamera(mCameraUpdate);
    }

    /**
     * Only a successful locate updates the map and text, while failure and timeout leave the
     * previous marker in place. A new listener is made on every call, from onResume and from both
     * buttons.
     */
    private void getLocation() {
        CNLocationListener listener = new CNLocationListener() {
            @Override public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                drawMaker(cnGeoLocation2D.latitude, cnGeoLocation2D.longitude);
                mCurrentLocationText.setText("当前经纬度为： 经度：" + cnGeoLocation2D.longitude + " 纬度为： " + cnGeoLocation2D.latitude);
            }

            @Override public void onLocateFail(CNLocateError cnLocateError) {

            }

            @Override public void onLocateTimeout() {

            }
        };
        CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(listener, 5000L, false);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        drawMaker(latLng.latitude, latLng.longitude);
        mInputLongitude.setText(String.valueOf(latLng.longitude));
        mInputLatitude.setText(String.valueOf(latLng.latitude));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle method forwards to mMapView. onResume also locates again, so the marker
        // matches any change made while the screen was away.
        mMapView.onResume();
        getLocation();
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
        // The map view is destroyed before super.onDestroy, while the activity still holds its
        // views.
        mMapView.onDestroy();
        super.onDestroy();
    }

}
