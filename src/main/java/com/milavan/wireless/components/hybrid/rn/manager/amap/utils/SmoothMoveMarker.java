package com.milavan.wireless.components.hybrid.rn.manager.amap.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A marker that moves along a line of points at an even speed, taking the total duration (in
 * seconds) for the whole line. Each step tells the listener the distance still to go and the
 * distance covered, in metres; with auto car direction the marker turns to face its way.
 */
public class SmoothMoveMarker {

    /** Told the distance still to go and the distance covered at each step of the move. */
    public interface MoveListener {
        void move(double remainingDistance, double coveredDistance);
    }

    private static final long STEP_MILLIS = 50;

    private final AMap aMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private MoveListener moveListener;
    private int totalDuration = 10;
    private boolean autoCarDirection;
    private double totalDistance;
    private long startTime;
    private boolean moving;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!moving) {
                return;
            }
            double fraction = Math.min(1d, (SystemClock.uptimeMillis() - startTime) / (totalDuration * 1000d));
            moveTo(fraction * totalDistance);
            if (fraction < 1d) {
                handler.postDelayed(this, STEP_MILLIS);
            } else {
                moving = false;
            }
        }
    };

    public SmoothMoveMarker(AMap aMap) {
        this.aMap = aMap;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        if (points != null) {
            this.points.addAll(points);
        }
        totalDistance = 0;
        for (int i = 1; i < this.points.size(); i++) {
            totalDistance += AMapUtils.calculateLineDistance(this.points.get(i - 1), this.points.get(i));
        }
        if (!this.points.isEmpty()) {
            getMarker().setPosition(this.points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        this.totalDuration = Math.max(1, seconds);
    }

    public void setAutoCarDirection(boolean autoCarDirection) {
        this.autoCarDirection = autoCarDirection;
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public Marker getMarker() {
        if (marker == null) {
            MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f);
            if (descriptor != null) {
                options.icon(descriptor);
            }
            if (!points.isEmpty()) {
                options.position(points.get(0));
            }
            marker = aMap.addMarker(options);
        }
        return marker;
    }

    public void startSmoothMove() {
        if (points.size() < 2) {
            return;
        }
        getMarker();
        moving = true;
        startTime = SystemClock.uptimeMillis();
        handler.removeCallbacks(step);
        handler.post(step);
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacks(step);
    }

    public void removeMarker() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private void moveTo(double covered) {
        double walked = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng from = points.get(i - 1);
            LatLng to = points.get(i);
            double segment = AMapUtils.calculateLineDistance(from, to);
            if (walked + segment >= covered || i == points.size() - 1) {
                double t = segment <= 0 ? 1d : Math.min(1d, (covered - walked) / segment);
                LatLng position = new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                        from.longitude + (to.longitude - from.longitude) * t);
                getMarker().setPosition(position);
                if (autoCarDirection) {
                    float angle = (float) Math.toDegrees(Math.atan2(to.longitude - from.longitude, to.latitude - from.latitude));
                    getMarker().setRotateAngle(360 - angle);
                }
                break;
            }
            walked += segment;
        }
        if (moveListener != null) {
            moveListener.move(Math.max(0, totalDistance - covered), covered);
        }
    }
}
