package com.alibaba.triver.map;

import android.view.MotionEvent;

import com.alibaba.triver.map.wrap.MapServiceProxy;
import com.alibaba.triver.map.wrap.model.Point;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;

/**
 * Hears the map view for its AMapServiceImpl: a single tap is the page's tap event, and the centre
 * where the camera settles is the page's region change.
 */
public class MapEventListener implements AMap.OnMapTouchListener, AMapGestureListener, AMap.OnCameraChangeListener {

    private final AMapServiceImpl mapService;

    public MapEventListener(AMapServiceImpl mapService) {
        this.mapService = mapService;
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    @Override
    public void onSingleTap(float x, float y) {
        MapServiceProxy proxy = MapServiceProxy.getInstance();
        if (proxy != null) {
            proxy.notifyTap();
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        MapServiceProxy proxy = MapServiceProxy.getInstance();
        if (proxy == null || position == null || position.target == null) {
            return;
        }
        Point center = new Point();
        center.setLatitude(position.target.latitude);
        center.setLongitude(position.target.longitude);
        proxy.notifyRegionChange(center);
    }

    @Override
    public void onDoubleTap(float x, float y) {
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
    }

    @Override
    public void onScroll(float distanceX, float distanceY) {
    }

    @Override
    public void onLongPress(float x, float y) {
    }

    @Override
    public void onDown(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }

    @Override
    public void onMapStable() {
    }
}
