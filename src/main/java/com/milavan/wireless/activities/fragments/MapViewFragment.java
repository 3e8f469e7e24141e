/*
 * Shows one station on an AMap map inside a fragment. It reads the station coordinates, name and
 * DTO from the arguments and forwards the lifecycle calls to MapView. Map listeners are registered
 * only once for each AMap instance. When the map finishes loading, it places a single station
 * marker with a custom info window and moves the camera to the station at zoom 16. Location events
 * keep the location dot's rotation in step with the camera bearing and raise the zoom to at least
 * 16.
 */
package com.milavan.wireless.activities.fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import roboguice.inject.InjectView;

import unnamed.MapOpenCloseClickListener;
import unnamed.MapClickListener;
import unnamed.MarkerClickListener;
import unnamed.InfoWindowClickListener;
import unnamed.LocationSourceImpl;
import unnamed.AnimationUtil;

/**
 * As the map's InfoWindowAdapter, this fragment builds the marker info window in getInfoWindow.
 */
public class MapViewFragment extends BaseRoboFragment implements AMap.InfoWindowAdapter{

    @InjectView(R.id.map_view)
    public MapView mapView;
    @InjectView(R.id.map_view_open_close)
    public Button btMapOpenClose;
    @InjectView(R.id.station_detail_expandable_layout)
    View expandableLayout;
    // 车站地图上面覆盖的一个 View，该View 包括显示车站名称的TextView，以及展开/合起地图的按钮
    @InjectView(R.id.map_view_station_name_overlay)
    public View stationNameOverlayView;

    private StationStationDTO mStationData;

    @InjectView(R.id.map_view_station_name)
    private TextView stationNameTextView;

    /**
     * Stays null unless both coordinate arguments are present. While it is null, no marker is
     * placed and the camera is not moved.
     */
    private LatLng stationPosition;
    private String stationName = "";

    public AnimationUtil mAnimationUtil;

    private AMap aMap;

    private LocationSource mLocationSource;

    /**
     * 车站的标记
     */
    public Marker MARKER_STATION;

    /**
     * 已/未展开的地图, 默认未展开
     */
    public boolean isExpanded = false;

    /**
     * Stores the callback in the public markClickedListener field.
     */
    public void setOnMarkClickedListener(OnMarkClickedListener listener) {
        this.markClickedListener = listener;
    }

    public OnMarkClickedListener markClickedListener;

    public interface OnMarkClickedListener {
        void onMarkClicked();
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 展示车站地图
        try {
            getDatas(getArguments());
            mapView.onCreate(savedInstanceState);
            setupMap();
        } catch (Throwable e) {
            Log.e("milavan", "create MapView failed", e);
        }

        if (mAnimationUtil == null) {
            mAnimationUtil = new AnimationUtil(getActivity());
        }

        btMapOpenClose.setOnClickListener(new MapOpenCloseClickListener(this));
    }

    /**
     * The station name and DTO are read only when both coordinates exist.
     */
    private void getDatas(Bundle bundle) {
        if (bundle != null && bundle.containsKey("station_latitude")
                && bundle.containsKey("station_longitude")) {
            stationPosition = new LatLng(bundle.getDouble("station_latitude"),
                    bundle.getDouble("station_longitude"));
            if (bundle.containsKey("station_name")) {
                stationName = bundle
                        .getString("station_name");
            }

            if (bundle.containsKey("key_station_station_dto")) {
                mStationData = (StationStationDTO) bundle.get("key_station_station_dto");
            }
        }
    }

    private void setupMap() {
        // The identity check keeps listeners from being registered twice on the same map.
        AMap map = mapView.getMap();
        if (aMap != map) {
            aMap = map;
            // Resetting the marker lets setUpMarker add a new one on the replacement map.
            MARKER_STATION = null;
            aMap.setOnMapLoadedListener(new MapLoadedListener());
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setOnMapClickListener(new MapClickListener(this));
            aMap.setOnMarkerClickListener(new MarkerClickListener(this));
            // setup infowindowadapter
            aMap.setInfoWindowAdapter(this);
        }
    }

    /**
     * The location source is created once and reused on later calls.
     */
    private void setUpLocateService() {
        // 启动地图定位服务
        if (mLocationSource == null) {
            mLocationSource = new LocationSourceImpl(getActivity());
        }

        aMap.setLocationSource(mLocationSource);// 设置定位监听

        aMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
        aMap.getUiSettings().setLogoPosition(1);

        aMap.setMyLocationEnabled(true);

        aMap.setMyLocationType(1);
    }

    private void setUpMarker(String stationName, LatLng position) {
        // Adds at most one marker per map. showInfoWindow makes the map call getInfoWindow for it
        // right away.
        if (MARKER_STATION == null) {
            BitmapDescriptor markerIcon = BitmapDescriptorFactory
                    .fromResource(R.drawable.address_tag_on_map);// 车站的标记
            MARKER_STATION = aMap.addMarker(new MarkerOptions().title(stationName)
                    .icon(markerIcon).perspective(true));
            MARKER_STATION.setPosition(position);
            MARKER_STATION.showInfoWindow();
        }
    }

    /**
     * 监听自定义的位置变换事件
     */
    public void onEvent(Location location) {
        // Matches the location dot to the camera bearing. Zoom is only raised, never lowered: a
        // zoom of 12 becomes 16, while 18 stays as it is.
        float bearing = aMap.getCameraPosition().bearing;
        aMap.setMyLocationRotateAngle(bearing);// 设置小蓝点旋转角度

        if (aMap.getCameraPosition().zoom < 16f) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
        }
    }

    /**
     * MapView does not receive Activity lifecycle calls on its own, so onResume, onPause,
     * onSaveInstanceState and onDestroy are forwarded here, with onCreate forwarded in
     * onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * The marker and camera setup wait for this callback, which setupMap registers.
     */
    class MapLoadedListener implements AMap.OnMapLoadedListener {
        @Override
        public void onMapLoaded() {

            if (stationPosition != null) {
                setUpMarker(stationName, stationPosition);
                stationNameTextView.setText(stationName);
                aMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(stationPosition, 16f, 0, 0)));

            }
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null; the window is supplied whole by getInfoWindow.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a new view on each call and labels it with the marker title. Clicks on it go to
        // InfoWindowClickListener.
        View view = getActivity().getLayoutInflater().inflate(R.layout.map_infowindow,
                null);
        TextView buildingLoc = (TextView) view
                .findViewById(R.id.custom_info_window);
        buildingLoc.setText(marker.getTitle());
        view.setOnClickListener(new InfoWindowClickListener(this));
        return view;
    }
}
