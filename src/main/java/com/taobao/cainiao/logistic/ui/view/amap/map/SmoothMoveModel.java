/*
 * Moves a 3D model along a polyline on an AMap map over a set total time, using a background
 * thread. setPoints stores the route, precomputes each segment's length and places the model at
 * the first point. startSmoothMove then submits a SmoothMoveTask that, at each step, turns elapsed
 * time into a position along the route through getCurPosition and moves the model there. The task,
 * setPoints, destroy and removeMarker share points, eachDistance and the model under mLock, while
 * STATUS drives the start, pause, resume and stop transitions; listener callbacks run on the
 * worker thread.
 */
package com.taobao.cainiao.logistic.ui.view.amap.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.GL3DModel;
import com.amap.api.maps.model.GL3DModelOptions;
import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SmoothMoveModel {
    private AMap mAMap;
    private GL3DModel glModel;
    private ThreadPoolExecutor mThreadPools;

    private long duration = 10000;// 平滑移动需要的时间
    private long mStepDuration = 20; // 每步移动的时间
    /**
     * Origin for elapsed time: the task sets it when it starts, and startSmoothMove pushes it
     * forward by the length of a pause so that paused time is not counted.
     */
    private long mAnimationBeginTime;
    /**
     * Route length in meters as summed by setPoints; remainDistance is what getCurPosition reports
     * to the listener as still left to travel.
     */
    private double totalDistance = 0d;
    private double remainDistance = 0d;
    /**
     * Start index of the segment the model is on, so points.get(index + 1) is that segment's end;
     * getCurPosition compares it with the new segment to notify the listener when the segment
     * changes.
     */
    private int index;
    private boolean useDefaultDescriptor = false;
    private long pauseMillis;
    private MoveListener moveListener;
    private BitmapDescriptor descriptor;
    AtomicBoolean exitFlag = new AtomicBoolean(false); // 平滑移动线程控制变量

    private Object mLock = new Object(); // 多线程控制锁
    private LinkedList<LatLng> points = new LinkedList<LatLng>();

    /**
     * Entry i holds the length in meters between kept points i and i + 1, so this list has one
     * entry fewer than points.
     */
    private LinkedList<Double> eachDistance = new LinkedList<Double>();

    /**
     * Read and written by both the calling thread and the worker thread.
     */
    private MOVESTATUS STATUS = MOVESTATUS.ACTION_UNKNOWN;

    public enum MOVESTATUS {
        ACTION_UNKNOWN, ACTION_START, ACTION_RUNNING, ACTION_PAUSE, ACTION_STOP
    }

    public SmoothMoveModel(AMap map, GL3DModel glModel) {
        mAMap = map;
        mAnimationBeginTime = System.currentTimeMillis();
        // One core thread and at most two, with idle extras kept 5 seconds; the SynchronousQueue
        // holds no backlog, so a submit that no thread can take is rejected, and startSmoothMove
        // catches that exception.
        mThreadPools = new ThreadPoolExecutor(1, 2, 5, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new SmoothMoveThreadFactory());
        this.glModel = glModel;

    }

    public void setPoints(List<LatLng> points) {
        synchronized (mLock) {
            try {
                // Fewer than two points cannot form a segment, so in that case the current route
                // and any running move are left untouched.
                if (points == null || points.size() < 2) {
                    return;
                } else {
                    // Pauses a running move before the lists are rebuilt; reset further down then
                    // ends the task.
                    stopMove();
                }
                this.points.clear();
                for (LatLng latLng : points) {
                    // Null entries are skipped, so segment i always joins two consecutive kept
                    // points.
                    if (latLng != null) {
                        this.points.add(latLng);
                    }
                }

                eachDistance.clear();
                totalDistance = 0;
                for (int i = 0; i < this.points.size() - 1; i++) {
                    double distance = AMapUtils.calculateLineDistance(this.points.get(i), this.points.get(i + 1));
                    eachDistance.add(distance);
                    totalDistance += distance;
                }
                remainDistance = totalDistance;
                LatLng startPoint = this.points.get(0);
                // Reuses the existing model if there is one; otherwise a new one is added at the
                // start point with the current descriptor.
                if (glModel != null) {
                    glModel.setPosition(startPoint);
                } else {
                    if (descriptor == null) {
                        useDefaultDescriptor = true;
                    }
                    glModel = mAMap.addGL3DModel(new GL3DModelOptions()
                            .position(startPoint)
                            .textureDrawable(descriptor));
                }
                // Ends any running or paused task and sets STATUS back to ACTION_UNKNOWN, so that
                // startSmoothMove can launch a fresh task.
                reset();
            } catch (Throwable t) {
            	t.printStackTrace();
            }
        }
    }
    
    public void setTotalDuration(long millisec) {
    	duration = millisec;
    }

    /**
     * Maps elapsed time to a projected point: the share of time elapsed gives the distance
     * covered, the segment lengths locate it, and the point is interpolated linearly between the
     * segment's ends. Example: 1000 m in total, duration 10000 and time 2500 give 250 m; with
     * segments of 200 and 800 m the loop subtracts 200 and stops on segment 1 with 50 m left, so
     * fraction is 50 / 800 = 0.0625. Past the duration it returns the last point instead.
     */
    private IPoint getCurPosition(long time) {
        if (time <= duration) {
            double dur = (time * totalDistance) / duration;
            remainDistance = totalDistance - dur;

            // 找到当前所在的线段及在该线段上的比例，找不到时停在最后一段的末尾
            int segment = Math.max(eachDistance.size() - 1, 0);
            double fraction = 1.0;
            for (int i = 0; i < eachDistance.size(); i++) {
                double value = eachDistance.get(i);
                if (dur <= value) {
                    // A zero-length segment keeps fraction at 1.0, which avoids a division by
                    // zero.
                    if (value > 0) {
                        fraction = dur / value;
                    }
                    segment = i;
                    break;
                }
                dur = dur - value;
            }
            // Fires the listener only when the segment changes, not on every step.
            if (segment != index && moveListener != null) {
                moveListener.move(remainDistance);
            }
            index = segment;
            LatLng startLatLng = points.get(index);
            LatLng endLatLng = points.get(index + 1);
            IPoint startPoint = new IPoint();
            IPoint endPoint = new IPoint();
            MapProjection.lonlat2Geo(startLatLng.longitude, startLatLng.latitude, startPoint);
            MapProjection.lonlat2Geo(endLatLng.longitude, endLatLng.latitude, endPoint);
            int x = endPoint.x - startPoint.x;
            int y = endPoint.y - startPoint.y;
            int pX = (int) (startPoint.x + x * fraction);
            int pY = (int) (startPoint.y + y * fraction);

            double distance = AMapUtils.calculateLineDistance(startLatLng, endLatLng);
            // Only segments longer than 5 m change the model's angle; on shorter ones the previous
            // angle stays.
            if (distance > 5) {
                float rotate = -getRotate(startPoint, endPoint);
                // 角度为负数转正的逻辑
                if (rotate > 0) {
                } else {
                    // Values of 0 or below gain 360, so the angle lands in (0, 360]; the camera
                    // bearing is then added to it.
                    float rate = rotate + 360;
                    rotate = rate;
                }

                float ang = mAMap.getCameraPosition().bearing;
                glModel.setAngle(rotate + ang);
            }
            return new IPoint(pX, pY);
        } else {
            // Time is up: flag the current task to stop, snap to the last point, set index to the
            // last segment's start (at least 0) and report 0 remaining.
            exitFlag.set(true);
            IPoint endPoint = new IPoint();

            index = points.size() - 1;
            LatLng lastLatLng = points.get(index); // 直接添加最后一个点
            index -= 1;
            index = Math.max(index, 0);
            remainDistance = 0d;
            MapProjection.lonlat2Geo(lastLatLng.longitude, lastLatLng.latitude, endPoint);
            if (moveListener != null) {
                moveListener.move(remainDistance);
            }
            return endPoint;
        }
    }

    /**
     * 获取当前点到终点的角度
     *
     * @param startPoint
     * @param endPoint
     * @return
     */
    private float getRotate(IPoint startPoint, IPoint endPoint) {
        if (startPoint == null || endPoint == null) {
            return 0;
        }
        // Degrees in [-180, 180], from atan2 of the x difference and the reversed y difference;
        // for example, a pure rise in x gives 90, and start.y greater than end.y with equal x
        // gives 0.
        return (float) (Math.atan2(endPoint.x - startPoint.x, startPoint.y - endPoint.y) / Math.PI * 180);
    }

    /**
     * 开始平滑移动
     */
    public void startSmoothMove() {
        // Resuming: the begin time moves forward by the paused span, so a 3000 ms pause shifts it
        // by 3000 ms and the elapsed time continues where it stopped. A call while in ACTION_START
        // or ACTION_RUNNING does nothing.
        if (STATUS == MOVESTATUS.ACTION_PAUSE) { // 暂停转开始
            STATUS = MOVESTATUS.ACTION_RUNNING;
            long elapsed = System.currentTimeMillis() - pauseMillis;
            mAnimationBeginTime += elapsed;
        } else if (STATUS == MOVESTATUS.ACTION_UNKNOWN || STATUS == MOVESTATUS.ACTION_STOP) {
            if (points.size() < 1) {
                return;
            }
            index = 0;
            // A new flag for each task, so a flag set for an earlier task does not stop this one.
            exitFlag = new AtomicBoolean(false);
            try {
                mThreadPools.execute(new SmoothMoveTask());
            } catch (Throwable e) {
            	e.printStackTrace();
            }
        }
    }

    /**
     * 暂停平滑移动
     */
    public void stopMove() {
        // Only a running move pauses; the worker keeps looping but skips position updates while
        // paused, and the time recorded here is what startSmoothMove uses to shift the begin time.
        synchronized (mLock) {
            if (STATUS == MOVESTATUS.ACTION_RUNNING) {
                STATUS = MOVESTATUS.ACTION_PAUSE;
                pauseMillis = System.currentTimeMillis();
            }
        }
    }

    /**
     * 重置
     */
    private void reset() {
        try {
            if (STATUS == MOVESTATUS.ACTION_RUNNING || STATUS == MOVESTATUS.ACTION_PAUSE) {
                exitFlag.set(true);
                // Waits up to mStepDuration + 20 ms, a little more than one step.
                mThreadPools.awaitTermination(mStepDuration + 20, TimeUnit.MILLISECONDS);
                if (glModel != null) {
                    glModel.setAnimation(null);
                }
                STATUS = MOVESTATUS.ACTION_UNKNOWN;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public GL3DModel getGlModel() {
        return glModel;
    }

    public LatLng getPosition() {
        return glModel == null ? null : glModel.getPosition();
    }

    public int getIndex() {
        return index;
    }

    public void resetIndex() {
        index = 0;
    }

    /**
     * reset and shutdownNow come first, so the worker is flagged and its sleep interrupted before
     * the descriptor, the model and the lists are released.
     */
    public void destroy() {
        try {
            reset();
            mThreadPools.shutdownNow();
            if (descriptor != null) {
                descriptor.recycle();
            }
            if (glModel != null) {
                glModel.destroy();
                glModel = null;
            }
            synchronized (mLock) {
                points.clear();
                eachDistance.clear();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void removeMarker() {
        // Runs under mLock, so no worker step runs while the model and route are cleared; a later
        // setPosition or setPoints adds a new model.
        synchronized (mLock) {
            if (glModel != null) {
                glModel.remove();
                glModel = null;
            }
            points.clear();
            eachDistance.clear();
        }
    }

    /**
     * 设置移动的maker的位置
     *
     * @param position
     */
    public void setPosition(LatLng position) {
        // With no model yet, a new one is added at the position; useDefaultDescriptor records that
        // no descriptor was set.
        if (glModel != null) {
            glModel.setPosition(position);
        } else {
            if (descriptor == null) {
                useDefaultDescriptor = true;
            }
            glModel = mAMap.addGL3DModel(new GL3DModelOptions()
                    .position(position)
                    .textureDrawable(descriptor));
        }
    }

    /**
     * 设置模型的角度，叠加地图当前的旋转角
     *
     * @param rotate
     */
    public void setRotate(float rotate) {
        // Adds the camera bearing to the given angle, as getCurPosition does; returns quietly if
        // the model, the map or its camera position is missing.
        if (glModel == null) {
            return;
        }
        if (mAMap == null) {
            return;
        }
        if (mAMap.getCameraPosition() == null) {
            return;
        }
        float ang = mAMap.getCameraPosition().bearing;
        glModel.setAngle(rotate + ang);
    }

    public void setVisible(boolean visible) {
        if (glModel != null) {
            glModel.setVisible(visible);
        }
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }


    /**
     * Callbacks run on the worker thread: moveStart when a task begins, move with the meters
     * remaining on each segment change and at the end, and moveEnd when the task loop finishes.
     */
    public interface MoveListener {
        /**
         * 返回还剩下的距离
         *
         * @param distance
         */
        void move(double distance);

        void moveStart();

        void moveEnd();
    }

    private class SmoothMoveThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MoveSmoothThread");
        }
    }

    private class SmoothMoveTask implements Runnable {
        // Each task keeps the stop flag it was started with, so a later task's flag leaves it alone.
        private final AtomicBoolean exit = exitFlag;

        @Override
        public void run() {
            try {
                // Elapsed time is measured from here, so time spent waiting for a pool thread is
                // not counted.
                STATUS = MOVESTATUS.ACTION_START;
                mAnimationBeginTime = System.currentTimeMillis();
                if (moveListener != null) {
                    moveListener.moveStart();
                }
                // The flag is set either by getCurPosition once the duration has passed or by
                // reset.
                while (!exit.get() && index <= points.size() - 1) {
                    synchronized (mLock) {

                        // Checked again after taking the lock, because reset may set the flag
                        // while this thread waits for it; returning here skips the ACTION_STOP and
                        // moveEnd steps below.
                        if (exit.get()) {
                            return;
                        }
                        if (STATUS != MOVESTATUS.ACTION_PAUSE) {
                            long time = (System.currentTimeMillis() - mAnimationBeginTime);
                            IPoint point = getCurPosition(time);
                            glModel.setGeoPoint(point);

                            // STATUS becomes ACTION_RUNNING only after the first position update,
                            // so stopMove cannot pause before then.
                            STATUS = MOVESTATUS.ACTION_RUNNING;
                        }
                    }
                    // Sleeps outside the lock so that callers can take it between steps; with the
                    // default, one step runs every 20 ms.
                    Thread.sleep(mStepDuration);
                }
            } catch (Throwable t) {
                // An interrupt from shutdownNow lands here and still leads on to ACTION_STOP and
                // moveEnd.
                t.printStackTrace();
            }
            STATUS = MOVESTATUS.ACTION_STOP;
            if (moveListener != null) {
                moveListener.moveEnd();
            }
        }
    }

}
