package com.taobao.cainiao.logistic.ui.view.amap.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * SmoothMoveModel for a marker in place of a 3D model: the marker made from the given options
 * moves along the points at an even speed over the total duration (in ms). The listener is told
 * when the move starts, the fraction done after each step, and when it ends; getIndex is the
 * point last passed.
 */
public class NewSmoothMoveModel {

    public interface MoveListener {
        void move(double rate);

        void moveStart();

        void moveEnd();
    }

    private static final long STEP_MILLIS = 20;

    private final Context mContext;
    private final AMap mAMap;
    private final MarkerOptions markerOptions;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    public Marker moveMarker;
    private MoveListener moveListener;
    private long duration = 10000;
    private double totalDistance;
    private long startTime;
    private int index;
    private boolean moving;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!moving) {
                return;
            }
            double rate = Math.min(1d, (SystemClock.uptimeMillis() - startTime) / (double) duration);
            moveTo(rate * totalDistance);
            if (moveListener != null) {
                moveListener.move(rate);
            }
            if (rate < 1d) {
                handler.postDelayed(this, STEP_MILLIS);
            } else {
                moving = false;
                if (moveListener != null) {
                    moveListener.moveEnd();
                }
            }
        }
    };

    public NewSmoothMoveModel(Context context, AMap map, MarkerOptions markerOptions) {
        this.mContext = context;
        this.mAMap = map;
        this.markerOptions = markerOptions != null ? markerOptions : new MarkerOptions();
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
        index = 0;
        if (!this.points.isEmpty()) {
            if (moveMarker == null) {
                moveMarker = mAMap.addMarker(markerOptions.position(this.points.get(0)));
            } else {
                moveMarker.setPosition(this.points.get(0));
            }
        }
    }

    public void setTotalDuration(long millisec) {
        this.duration = Math.max(1, millisec);
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public int getIndex() {
        return index;
    }

    public void setVisible(boolean visible) {
        if (moveMarker != null) {
            moveMarker.setVisible(visible);
        }
    }

    public void startSmoothMove() {
        if (points.size() < 2 || moveMarker == null) {
            return;
        }
        moving = true;
        startTime = SystemClock.uptimeMillis();
        if (moveListener != null) {
            moveListener.moveStart();
        }
        handler.removeCallbacks(step);
        handler.post(step);
    }

    public void destroy() {
        moving = false;
        handler.removeCallbacks(step);
        moveListener = null;
        if (moveMarker != null) {
            moveMarker.remove();
            moveMarker = null;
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
                moveMarker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                        from.longitude + (to.longitude - from.longitude) * t));
                index = t >= 1d ? i : i - 1;
                return;
            }
            walked += segment;
        }
    }
}
