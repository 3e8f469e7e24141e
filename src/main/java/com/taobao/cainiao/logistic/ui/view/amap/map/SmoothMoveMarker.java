package com.taobao.cainiao.logistic.ui.view.amap.map;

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
 * Moves an icon marker along a line of points at an even speed over the total duration (in ms),
 * turned to face its way when the params ask for it, telling the listener after each step the
 * distance covered and the index of the point it last passed.
 */
public class SmoothMoveMarker {

    public interface MoveListener {
        void move(double distance, int index);
    }

    /** How the icon moves: whether it turns to face its way along the line. */
    public static class SmoothMoveParams {
        public boolean autoCarDirection;
    }

    private static final long STEP_MILLIS = 20;

    private final AMap aMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private MoveListener moveListener;
    private long totalDuration = 10000;
    private double totalDistance;
    private long startTime;
    private boolean moving;
    private boolean autoCarDirection;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!moving) {
                return;
            }
            double fraction = Math.min(1d, (SystemClock.uptimeMillis() - startTime) / (double) totalDuration);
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

    public void setTotalDuration(long millis) {
        this.totalDuration = Math.max(1, millis);
    }

    /** Null keeps the defaults (the icon keeps its heading). */
    public void setSmoothMoveParams(SmoothMoveParams params) {
        autoCarDirection = params != null && params.autoCarDirection;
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

    /** Turns the icon to the given heading in degrees. */
    public void setRotate(float rotate) {
        getMarker().setRotateAngle(360 - rotate);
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

    public void destroy() {
        removeMarker();
        moveListener = null;
    }

    private void moveTo(double covered) {
        double walked = 0;
        int index = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng from = points.get(i - 1);
            LatLng to = points.get(i);
            double segment = AMapUtils.calculateLineDistance(from, to);
            if (walked + segment >= covered || i == points.size() - 1) {
                double t = segment <= 0 ? 1d : Math.min(1d, (covered - walked) / segment);
                getMarker().setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                        from.longitude + (to.longitude - from.longitude) * t));
                if (autoCarDirection) {
                    getMarker().setRotateAngle(360 - (float) Math.toDegrees(Math.atan2(to.longitude - from.longitude, to.latitude - from.latitude)));
                }
                index = t >= 1d ? i : i - 1;
                break;
            }
            walked += segment;
        }
        if (moveListener != null) {
            moveListener.move(covered, index);
        }
    }
}
