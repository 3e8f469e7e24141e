/*
 * Hosts an AMap MapView that shows a single station marker with a custom info window, plus a
 * button that expands and restores the map with an animation. The station's coordinates, name and
 * data object come from the fragment arguments. Once the map reports it has loaded, a marker is
 * placed there and the camera moves to zoom 16. The fragment forwards its lifecycle calls to the
 * MapView. The info window's route button notifies an optional OnMarkClickedListener. The call
 * order is onCreateView binding the views, then onViewCreated reading the arguments, creating the
 * map and installing its listeners.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.MapViewPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IMapViewView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.LocateService;
import com.milavan.wireless.utils.MAnimationUtil;

public class MapViewFragment extends BaseFragment implements AMap.InfoWindowAdapter, IMapViewView {

    /**
     * Cached map; setupMap compares it with mapView.getMap() so listeners and the info window
     * adapter are installed only for a map not seen before.
     */
    private AMap aMap;

    private LocationSource mLocationSource;

    private View mMapView;

    @Bind(R.id.map_view)
    MapView mapView;

    @Bind(R.id.map_view_station_name)
    TextView stationNameTextView;

    /**
     * Empty by default, so without a "station_name" argument the marker title and name label are
     * blank.
     */
    private String stationName = "";

    @Bind(R.id.map_view_open_close)
    Button btMapOpenClose;

    @Bind(R.id.map_view_station_name_overlay)
    View stationNameOverlayView;

    @Bind(R.id.station_detail_expandable_layout)
    View expandableLayout;

    private View mInfoWindowView;

    private MapViewPresenter mPresenter = new MapViewPresenter();

    public MapViewFragment() {
    }

    MAnimationUtil mAnimationUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mMapView = inflater.inflate(R.layout.fragment_map_view, container, false);
        // Fills the @Bind fields through MapViewFragment$$ViewBinder; onViewCreated and the
        // lifecycle forwards need mapView to be set.
        ButterKnife.bind(this, mMapView);
        mPresenter.setView(this);
        return mMapView;
    }

    /**
     * ButterKnife.unbind sets mapView to null, so the null check in onDestroy skips a second
     * destroy. The cached info window and the toggle state are dropped so the next view inflates
     * its own window and starts with the normal map.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
        mInfoWindowView = null;
        isExpanded = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any failure while reading the arguments or creating the map is logged and swallowed, so
        // the expand button below is still wired.
        try {
            Bundle bundle = getArguments();
            getDatas(bundle);
            // The MapView must receive onCreate before setupMap asks it for the map.
            mapView.onCreate(savedInstanceState);
            setupMap();
        } catch (Throwable t) {
            Log.e("parcelapp", "create MapView failed", t);
        }

        /*
        这里进行一些动画上面的处理
         */
        if (mAnimationUtil == null)
            mAnimationUtil = new MAnimationUtil(getActivity());

        /**
         * 处理全屏、还原切换
         */
        btMapOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first click turns false into true, expands the map, swaps in the
                // shrink icon and hides the name overlay; the second click reverses all three.
                isExpanded = !isExpanded;
                if (isExpanded) {
                    MilavanStatistics.ctrlClick("station_mapmax");
                    mAnimationUtil.animateLonger(mapView);
                    btMapOpenClose.setBackgroundResource(R.drawable.icon_shrink_selector);
                    stationNameOverlayView.setVisibility(View.INVISIBLE);
                } else {
                    mAnimationUtil.animateLongerBack(mapView);
                    btMapOpenClose.setBackgroundResource(R.drawable.icon_enlarge_selector);
                    stationNameOverlayView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Optional; null means a tap on the info window's route button does nothing.
     */
    OnMarkClickedListener markClickedListener;

    public void setOnMarkClickedListener(OnMarkClickedListener listener) {
        this.markClickedListener = listener;
    }

    public interface OnMarkClickedListener {
        public void onMarkClicked();
    }

    /**
     * Reset in onDestroyView so a recreated view starts in the normal size.
     */
    boolean isExpanded = false;

    private void getDatas(Bundle bundle) {
        // The position is read only when both coordinates are present; otherwise stationPosition
        // stays null, no marker is placed, and the name and data object are not read either.
        if (bundle != null && bundle.containsKey("station_latitude") && bundle.containsKey(
                "station_longitude")) {
            stationPosition = new LatLng(bundle.getDouble("station_latitude"),
                    bundle.getDouble("station_longitude"));

            if (bundle.containsKey("station_name")) {
                stationName = bundle.getString("station_name");
            }

            if (bundle.containsKey("key_station_station_dto")) {
                // A value of another type throws here, and the catch in onViewCreated logs it.
                mStationData = (StationStationDTO) bundle.get("key_station_station_dto");
            }
        }
    }

    private void setupMap() {
        AMap map = mapView.getMap();
        if (aMap != map) {
            aMap = map;
            // Any old marker belonged to the previous map, so it is cleared to let setUpMarker add
            // one to the new map.
            MARKER_STATION = null;

            aMap.setOnMapLoadedListener(new MyMapLoadedListener());

            aMap.getUiSettings().setZoomControlsEnabled(false);
            // A tap anywhere on the map toggles the station marker's info window.
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng position) {
                    if (MARKER_STATION != null) {
                        if (MARKER_STATION != null && MARKER_STATION.isInfoWindowShown()) {
                            MARKER_STATION.hideInfoWindow();
                        } else if (!MARKER_STATION.isInfoWindowShown()) {
                            MARKER_STATION.showInfoWindow();
                        }
                    }
                }
            });

            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                // 当marker被点击时，显示infowindow
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (MARKER_STATION != null) {
                        if (!MARKER_STATION.isInfoWindowShown()) {
                            MARKER_STATION.showInfoWindow();
                        }
                    }
                    // Returning true consumes the click; the window is only ever opened here,
                    // never closed.
                    return true;
                }
            });

            // The window view comes from getInfoWindow below.
            aMap.setInfoWindowAdapter(this);
        }
    }


    private void setUpLocateService() {
        if (mLocationSource == null) {
            mLocationSource = new LocateService(
                    getActivity());
        }
        aMap.setLocationSource(mLocationSource);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setLogoPosition(1);// 设置高德地图logo位置
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(1);
    }

    /**
     * The one station marker; null until the map has loaded with a known position.
     */
    Marker MARKER_STATION;

    private void setUpMarker(String title, LatLng position) {
        // The null guard keeps a repeated load callback from adding a second marker.
        if (MARKER_STATION == null) {
            MARKER_STATION = aMap
                    .addMarker(new MarkerOptions().title(title)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.address_tag_on_map))
                            .perspective(true));
            MARKER_STATION.setPosition(position);
            MARKER_STATION.showInfoWindow();
        }
    }

    private LatLng stationPosition;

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
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (mapView != null) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so the host receives no callbacks once the fragment is destroyed.
        markClickedListener = null;
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null; getInfoWindow supplies the whole window view.
        return null;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // Inflated once per view lifetime and reused, so the title comes from the first marker
        // asked for; onDestroyView clears it for the next view.
        if (mInfoWindowView == null) {
            mInfoWindowView = getActivity().getLayoutInflater()
                    .inflate(R.layout.map_infowindow, null);
            final TextView tv = (TextView) mInfoWindowView.findViewById(R.id.custom_info_window);
            View ivNaviTo = mInfoWindowView.findViewById(R.id.map_info_window_query_route);
            tv.setText(marker.getTitle());
            ivNaviTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markClickedListener != null) {
                        markClickedListener.onMarkClicked();
                    }
                }
            });
        }
        return mInfoWindowView;
    }

    @Override
    public void setLocation() {
        // Turns the location dot to the camera bearing and zooms in only when the map is farther
        // out than 16. Example: zoom 12 moves to 16, while zoom 18 is left alone.
        float bearing = aMap.getCameraPosition().bearing;
        aMap.setMyLocationRotateAngle(bearing);// 设置小蓝点旋转角度
        float zoom = aMap.getCameraPosition().zoom;
        if (zoom < 16) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        }
    }

    private StationStationDTO mStationData;

    /**
     * Runs after the map has loaded; the marker, label and camera are set up only when the
     * arguments gave a position.
     */
    class MyMapLoadedListener implements AMap.OnMapLoadedListener {
        @Override
        public void onMapLoaded() {
            if (stationPosition != null) {
                setUpMarker(stationName, stationPosition);
                stationNameTextView.setText(stationName);
                // CameraPosition takes target, zoom, tilt and bearing, so the view is centred on
                // the station at zoom 16, flat and facing north.
                aMap.moveCamera(
                        CameraUpdateFactory.newCameraPosition(new CameraPosition(stationPosition, 16, 0, 0)));
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
