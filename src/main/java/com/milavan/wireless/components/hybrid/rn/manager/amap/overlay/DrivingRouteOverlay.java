/*
 * Draws a planned driving route on an AMap map as a polyline that runs from the start point,
 * through every point of each step of the DrivePath, to the end point. Callers set width, colors,
 * z-index, duration and marker resource through the setters, then call addToMap. addToMap rebuilds
 * the PolylineOptions and either draws the line at once or, when a marker resource is set, drives
 * a SmoothMoveMarker along it and splits the line into passed and remaining parts on each move
 * callback. removeFromMap takes the drawing off the map and stops the marker. When the static
 * $ipChange is set, each method hands its arguments to ipc$dispatch and skips its own body.
 */
package com.milavan.wireless.components.hybrid.rn.manager.amap.overlay;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.rn.manager.amap.utils.CNmapUtils;
import com.milavan.wireless.components.hybrid.rn.manager.amap.utils.SmoothMoveMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends RouteOverlay, from which mAMap, startPoint, endPoint, allPolyLines, addPolyLine,
 * getDriveColor and removeFromMap are inherited.
 */
public class DrivingRouteOverlay extends RouteOverlay {
    /**
     * Shared by all instances. While it is null, every method runs its own body. Once it holds an
     * IpChange, each method forwards a key string and its arguments, with primitives boxed, to
     * ipc$dispatch and returns that result instead.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 车辆平滑移动的时间
     */
    private int mTotalDuration;
    /**
     * Read only by addToMap; when it is null, addToMap returns without drawing.
     */
    private DrivePath drivePath;
    /**
     * Created anew on each smoothMove; removeFromMap stops it and removes its marker if it is
     * present.
     */
    private SmoothMoveMarker mSmoothMoveMarker;
    // 用于显示地图路线，动画的polyline
    private PolylineOptions mPolylineOptions;
    /**
     * removeFromMap removes each marker in this list from the map and then empties it.
     */
    private List<Marker> throughPointMarkerList = new ArrayList<>();
    /**
     * Defaults to 25. A width of 0 makes addToMap return before adding any points, and
     * getRouteWidth passes this value to every polyline built here.
     */
    private float mWidth = 25;
    /**
     * Color string for the solid-color line; when it is null or empty, getDriveColor falls back to
     * the parent color.
     */
    private String mColor;
    /**
     * Drawable resource id. The default 0 draws a static line; any other value makes addToMap
     * animate a marker with this icon.
     */
    private int mMoveMarkerResource;
    /**
     * Both colors default to 0, so unless one is changed they stay equal and showPolyline draws
     * one solid color. In the moving mode, mBeforeColor paints the points not yet passed and
     * mAfterColor paints those already passed.
     */
    private int mBeforeColor = 0;
    private int mAfterColor = 0;
    private float mZIndex = 0;
    /**
     * Passed to SmoothMoveMarker.setAutoCarDirection when the animation is built.
     */
    private boolean mAutoCarDirection;

    /**
     * 通过此构造函数创建驾车路线图层。
     *
     * @param amap       AMap 地图对象。
     * @param path       DrivePath 驾车路线规划的一个方案。
     * @param start      LatLonPoint 驾车起点。
     * @param end        LatLonPoint 驾车终点。
     */
    public DrivingRouteOverlay(AMap amap, DrivePath path,
                               LatLonPoint start, LatLonPoint end
    ) {
        // Converts both LatLonPoints up front, so startPoint and endPoint are ready LatLng values
        // when addToMap places them around the step points.
        mAMap = amap;
        drivePath = path;
        startPoint = CNmapUtils.convertToLatLng(start);
        endPoint = CNmapUtils.convertToLatLng(end);
    }

    /**
     * Used both for the base PolylineOptions and for each split polyline while the marker moves.
     */
    @Override
    public float getRouteWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bf441bea", new Object[]{this})).floatValue();
        }
        return mWidth;
    }

    /**
     * Only stores the value; it takes effect on the next addToMap, which rebuilds the options.
     */
    public void setRouteWidth(float width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6016647a", new Object[]{this, new Float(width)});
        } else {
            mWidth = width;
        }
    }

    public void addToMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c6724147", new Object[]{this});
            return;
        }

        // Runs before the checks, so each call starts from fresh options with the current width
        // and z-index, even when nothing is drawn afterwards.
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            if (mWidth == 0 || drivePath == null) {
                return;
            }
            List<DriveStep> driveSteps = drivePath.getSteps();

            // Points go in as start, then each step's polyline points in step order, then end. For
            // example, two steps of 3 and 4 points give a line of 9 points.
            mPolylineOptions.add(startPoint);

            for (DriveStep step : driveSteps) {
                List<LatLonPoint> latlonPoints = step.getPolyline();
                for (LatLonPoint latlonpoint : latlonPoints) {
                    mPolylineOptions.add(convertToLatLng(latlonpoint));
                }

            }
            mPolylineOptions.add(endPoint);
            // A set marker resource chooses the animation instead of the static line; only one of
            // the two runs.
            if (mMoveMarkerResource != 0) {
                smoothMove();
            } else {
                showPolyline();
            }
        } catch (Throwable e) {
            // Any failure, including a null step list, is printed and swallowed, leaving whatever
            // was already drawn.
            e.printStackTrace();
        }
    }

    /**
     * Points still ahead of the moving marker and points already passed; the move listener shifts
     * points from the first list to the second.
     */
    public List<LatLng> beforeGoPoints;
    public List<LatLng> afterGoPoints;

    /**
     * 车辆移动
     */
    private void smoothMove() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d43ebba6", new Object[]{this});
            return;
        }
        // Copies the route points so the listener can consume them. startPoint is inserted again
        // at index 0, so the listener's first remove drops that copy and the first point moved to
        // afterGoPoints is the route's own first point.
        beforeGoPoints = new ArrayList<>(mPolylineOptions.getPoints());
        afterGoPoints = new ArrayList<>();
        // 轨迹线设置点之前
        // 轨迹线节点默认起点至终点
        beforeGoPoints.add(0, startPoint);
        mSmoothMoveMarker = new SmoothMoveMarker(mAMap);
        // 设置平滑移动的图标
        mSmoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(mMoveMarkerResource));
        mSmoothMoveMarker.setPoints(mPolylineOptions.getPoints());

        // 设置车走完完全程按需指定的时间
        mSmoothMoveMarker.setTotalDuration(mTotalDuration);
        //设置车辆的方向是否根据车辆运行方向自动调整
        mSmoothMoveMarker.setAutoCarDirection(mAutoCarDirection);
        // Turns off the info window for the moving marker.
        mSmoothMoveMarker.getMarker().setInfoWindowEnable(false);
        mSmoothMoveMarker.setMoveListener(
                new SmoothMoveMarker.MoveListener() {
                    public static transient volatile IpChange $ipChange;

                    // Running sum of the lengths between consecutive passed points. It lives in
                    // the listener, so it accumulates across all move calls of one animation.
                    private double mCurrentDistance = 0;
                    private Polyline mAfterPolyline;
                    private Polyline mBeforePolyline;

                    @Override
                    public void move(double curPointDistance, double totalDistance) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5e63e198",
                                    new Object[]{this, new Double(curPointDistance), new Double(totalDistance)});
                            return;
                        }
                        // 截取轨迹
                        while (mCurrentDistance < totalDistance) {
                            try {
                                // Each pass drops the head of beforeGoPoints, copies its new head
                                // into afterGoPoints and, once two points are passed, adds that
                                // segment's length in meters. The loop stops when the sum reaches
                                // totalDistance, or when remove(0) or get(0) throws on an empty
                                // list. For example, route points s, p1, p2 with 100 m and 50 m
                                // segments and a totalDistance of 120 end after three passes with
                                // a sum of 150, afterGoPoints holding s, p1, p2 and beforeGoPoints
                                // holding p2.
                                beforeGoPoints.remove(0);
                                afterGoPoints.add(beforeGoPoints.get(0));
                                if (afterGoPoints.size() > 1) {
                                    mCurrentDistance += AMapUtils.calculateLineDistance(
                                            afterGoPoints.get(afterGoPoints.size() - 1),
                                            afterGoPoints.get(afterGoPoints.size() - 2));
                                }
                            } catch (Exception e) {
                                // no points left to move over
                                break;
                            }
                        }

                        // Each call replaces the previous two polylines in allPolyLines, drawn with
                        // mAfterColor and mBeforeColor at the same width and z-index.
                        if (mAfterPolyline != null) {
                            mAfterPolyline.remove();
                            // Removing the line from allPolyLines as well leaves only the current
                            // pair from this listener in that list.
                            allPolyLines.remove(mAfterPolyline);
                        }
                        if (mBeforePolyline != null) {
                            mBeforePolyline.remove();
                            allPolyLines.remove(mBeforePolyline);
                        }
                        PolylineOptions afterPolylineOptions = new PolylineOptions();
                        afterPolylineOptions.addAll(afterGoPoints).width(getRouteWidth()).color(mAfterColor).zIndex(mZIndex);
                        mAfterPolyline = mAMap.addPolyline(afterPolylineOptions);
                        allPolyLines.add(mAfterPolyline);

                        PolylineOptions beforePolylineOptions = new PolylineOptions();
                        // beforeGoPoints still begins with the last passed point, so the two lines
                        // meet at the marker's side without a gap.
                        beforePolylineOptions.addAll(beforeGoPoints).width(getRouteWidth()).color(mBeforeColor).zIndex(mZIndex);
                        mBeforePolyline = mAMap.addPolyline(beforePolylineOptions);
                        allPolyLines.add(mBeforePolyline);

                    }
                });
        // 启动平滑移动
        mSmoothMoveMarker.startSmoothMove();
    }

    // 创建轨迹参数
    private void initPolylineOptions() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e2ebc315", new Object[]{this});
            return;
        }
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        // No color is set here. showPolyline adds one; in the moving mode, these options only
        // supply points.
        mPolylineOptions.width(getRouteWidth()).zIndex(mZIndex);
    }

    private void showPolyline() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("484c1e4", new Object[]{this});
            return;
        }
        // Different colors produce a gradient from mAfterColor at the start to mBeforeColor at the
        // end, with one color for each point.
        if (mBeforeColor != mAfterColor) {
            ArgbEvaluator argbEvaluator = new ArgbEvaluator();
            List<Integer> colorList = new ArrayList<>();
            colorList.add(mAfterColor);
            if (mPolylineOptions.getPoints().size() > 2) {
                // With 5 points, size is 4 and i runs from 1 to 3 at fractions 0.25, 0.5 and 0.75,
                // giving 5 colors in all. With exactly 2 points (start and end only), the list
                // holds just the two end colors.
                int size = mPolylineOptions.getPoints().size() - 1;
                for (int i = 1; i < size; i++) {
                    float fraction = ((float) i) * 1.0f / size;
                    Integer currentColor = (Integer) argbEvaluator.evaluate(fraction, mAfterColor, mBeforeColor);
                    colorList.add(currentColor);
                }
            }
            colorList.add(mBeforeColor);
            mPolylineOptions.colorValues(colorList).useGradient(true);
        } else {
            // Equal colors, including the default pair of 0 and 0, use the single color from
            // getDriveColor.
            mPolylineOptions.color(getDriveColor());
        }
        addPolyLine(mPolylineOptions);
    }

    public LatLng convertToLatLng(LatLonPoint point) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LatLng) ipChange.ipc$dispatch("8f7d6bfc", new Object[]{this, point});
        }
        // Reads only latitude and longitude. A null point throws NullPointerException, which
        // addToMap catches.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 去掉DriveLineOverlay上的线段和标记。
     */
    @Override
    public void removeFromMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae127db5", new Object[]{this});
            return;
        }
        try {
            // Parent cleanup runs first. If it throws, the catch covers the whole block, so the
            // markers below stay on the map.
            super.removeFromMap();
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();
                }
                throughPointMarkerList.clear();
            }
            if (mSmoothMoveMarker != null) {
                // Stops the animation, then removes its marker; the instance itself stays in
                // mSmoothMoveMarker.
                mSmoothMoveMarker.stopMove();
                mSmoothMoveMarker.removeMarker();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getDriveColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("7746b8e9", new Object[]{this})).intValue();
        }
        // An unparsable mColor makes Color.parseColor throw IllegalArgumentException. Within
        // addToMap that is caught, and the line is not added.
        return !TextUtils.isEmpty(mColor) ? Color.parseColor(mColor) : super.getDriveColor();
    }

    /**
     * Used only on the solid-color path, that is, when the before and after colors match.
     */
    public void setColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("703eebf2", new Object[]{this, color});
        } else {
            mColor = color;
        }
    }

    /**
     * Read only inside addToMap, so it must be set before that call to get the animation.
     */
    public void setMoveMarker(int markerResource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b4787a0f", new Object[]{this, new Integer(markerResource)});
        } else {
            mMoveMarkerResource = markerResource;
        }
    }

    public void setBeforeColor(int beforeColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6e9c7b3a", new Object[]{this, new Integer(beforeColor)});
        } else {
            mBeforeColor = beforeColor;
        }
    }

    public void setAfterColor(int afterColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("50e22013", new Object[]{this, new Integer(afterColor)});
        } else {
            mAfterColor = afterColor;
        }
    }

    /**
     * Read only in smoothMove, where it is passed unchanged to SmoothMoveMarker.setTotalDuration,
     * so it must be set before addToMap.
     */
    public void setTotalDuration(int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77423566", new Object[]{this, new Integer(duration)});
        } else {
            mTotalDuration = duration;
        }
    }

    /**
     * Applies to the base options and to each split polyline drawn during the move.
     */
    public void setZIndex(float index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5bdc4df", new Object[]{this, new Float(index)});
        } else {
            mZIndex = index;
        }
    }

    public void setAutoCarDirection(boolean auto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7275b2d1", new Object[]{this, new Boolean(auto)});
        } else {
            mAutoCarDirection = auto;
        }
    }

    /**
     * Lets a dispatched replacement reach the parent versions of getDriveColor and removeFromMap.
     * The hashCode of name selects one of the two private bridges; any other hash throws
     * InstantReloadException with the name, its hash and this class path.
     */
    public static Object ipc$super(DrivingRouteOverlay overlay, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode != -1374519883) {
            if (hashCode != 2001123561) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/milavan/wireless/components/hybrid/rn/manager/amap/overlay/DrivingRouteOverlay"));
            }
            // Boxed so it can be returned as an Object; the removeFromMap branch returns null
            // instead.
            int driveColor = overlay.super$getDriveColor();
            return new Integer(driveColor);
        }
        overlay.super$removeFromMap();
        return null;
    }

    /**
     * These bridges exist because a super call can only be made from inside this class, and
     * ipc$super is static.
     */
    private int super$getDriveColor() {
        return super.getDriveColor();
    }

    private void super$removeFromMap() {
        super.removeFromMap();
    }
}
