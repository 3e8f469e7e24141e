/*
 * Animates a 3D model on an AMap along a polyline so that it covers the whole path in a fixed
 * duration. setPoints keeps the non-null points, measures each segment and the total length, and
 * places the model at the first point. startSmoothMove hands a MoveTask to the executor. Each
 * frame, the task turns elapsed time into a distance, finds the segment that distance falls in,
 * and interpolates the model's geo point and heading. The task thread and callers share the lists,
 * index and status under mLock, and the run ends once a per-run exit flag is set. The listener
 * hears moveStart, move(remaining meters) on segment changes and at the end, then moveEnd.
 */
package com.taobao.milavan.logistic.ui.view.amap.map;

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

    /**
     * 移动状态
     */
    public enum MOVESTATUS {
        ACTION_UNKNOWN, ACTION_START, ACTION_RUNNING, ACTION_PAUSE, ACTION_STOP
    }
    //动画总时长
    private long duration = 10000;
    /**
     * Sleep between frames in milliseconds; with the default 10000 ms duration this gives roughly
     * 500 frames, and reset waits this long plus 20 ms.
     */
    private long mStepDuration = 20;
    //规划的路径的集合
    private LinkedList<LatLng> points = new LinkedList<LatLng>();
    //每两个的集合的距离的集合
    private LinkedList<Double> eachDistance = new LinkedList<Double>();
    //总路径
    private double totalDistance = 0;
    /**
     * Meters still to travel, recomputed every frame and passed to MoveListener.move.
     */
    private double remainDistance = 0;
    /**
     * Guards the point lists, index and the per-frame update shared by the task thread and the
     * public methods.
     */
    private Object mLock = new Object();
    private GL3DModel glModel = null;
    private AMap mAMap;
    //当前走过的点所在路径的编号
    private int index = 0;
    private ThreadPoolExecutor executor;
    private BitmapDescriptor descriptor;
    private boolean useDefaultDescriptor = false;
    /**
     * Replaced by startSmoothMove on each new run; getCurPosition and reset set it to end the run.
     */
    public AtomicBoolean exitFlag = new AtomicBoolean(false);
    private MOVESTATUS moveStatus = MOVESTATUS.ACTION_UNKNOWN;
    /**
     * Shifted forward by the paused time on resume, so elapsed time excludes pauses.
     */
    private long mAnimationBeginTime = System.currentTimeMillis();
    private long pauseMillis;
    private MoveListener moveListener;

    public interface MoveListener{
        public void move(double distance);
        public void moveEnd();
        public void moveStart();
    }

    public SmoothMoveModel(AMap amap, GL3DModel glModel) {
        mAMap = amap;
        // Uses a SynchronousQueue, so a task is handed straight to a thread; if both threads are
        // busy, execute throws and startSmoothMove only prints it.
        executor = new ThreadPoolExecutor(1, 2, 5, TimeUnit.SECONDS,new SynchronousQueue<Runnable>(), new MoveSmoothThreadFactory());
        this.glModel = glModel;
    }

    /**
     * 设置平滑移动的坐标
     */
    public void setPoints(List<LatLng> points) {
        synchronized (mLock) {
            try {
                if (points == null || points.size() < 2) {
                    return;
                }

                // Pauses a running animation so the frame loop stops updating while the lists are
                // rebuilt.
                stopMove();
                this.points.clear();
                for (LatLng point : points) {
                    if (point != null) {
                        this.points.add(point);
                    }
                }
                eachDistance.clear();
                totalDistance = 0;
                // Builds one length per consecutive pair, so eachDistance always has one entry
                // fewer than points.
                for (int i = 0; i < this.points.size() - 1; i++) {
                    LatLng start = this.points.get(i);
                    LatLng end = this.points.get(i + 1);
                    double every = AMapUtils.calculateLineDistance(start, end);
                    eachDistance.add(every);
                    totalDistance += every;
                }
                remainDistance = totalDistance;
                LatLng d = this.points.get(0);
                if (glModel != null) {
                    glModel.setPosition(d);
                } else {
                    if (this.descriptor == null) {
                        useDefaultDescriptor = true;
                    }
                    glModel = mAMap.addGL3DModel(new GL3DModelOptions().position(d)
                            .textureDrawable(descriptor));
                }
                // Runs while mLock is held, so a task blocked on the lock sees the exit flag once
                // it gets in and returns.
                reset();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Maps elapsed milliseconds to a projected geo point and also updates index, remainDistance
     * and the model angle; the caller holds mLock.
     */
    private IPoint getCurPosition(long timeMs) {
        if (timeMs > duration) {
            exitFlag.set(true);
            IPoint endPoint = new IPoint();
            // Points index at the last segment, clamped to 0, and sets the final position to the
            // last point.
            index = points.size() -1;
            LatLng endLatLng = points.get(index);
            index -- ;
            index = Math.max(index, 0);
            remainDistance = 0;
            MapProjection.lonlat2Geo(endLatLng.longitude, endLatLng.latitude, endPoint);
            if(null != moveListener){
                moveListener.move(remainDistance);
            }
            return endPoint;
        }
        // Converts time to meters travelled, e.g. 2500 ms of 10000 over 1000 m gives 250.
        double factor = timeMs * totalDistance / duration;
        remainDistance = totalDistance - factor;
        int endIndex = Math.max(eachDistance.size() - 1, 0);
        // Stays 1 if no segment matches, putting the model at the end of the last segment.
        double passDistance = 1;
        // With segments [200, 300, 500] and 250 m, the first is passed (50 left), then 50 <= 300
        // gives segment 1 at 50/300 ≈ 0.17 of its length.
        for (int i = 0; i < eachDistance.size(); i++) {
            double tempDistance = eachDistance.get(i);
            if (factor <= tempDistance) {
                endIndex = i;
                if (tempDistance > 0) {
                    passDistance = factor / tempDistance;
                }
                break;
            } else {
                factor = factor - tempDistance;
            }
        }
        // 计算是否产生跳点-----------
        if(endIndex != index){
            if(null != moveListener){
                moveListener.move(remainDistance);
            }
        }
        index = endIndex;
        LatLng startLatLng = points.get(endIndex);
        LatLng endLatLng = points.get(endIndex + 1);
        IPoint startPoint = new IPoint();
        MapProjection.lonlat2Geo(startLatLng.longitude, startLatLng.latitude, startPoint);
        IPoint endPoint = new IPoint();
        MapProjection.lonlat2Geo(endLatLng.longitude, endLatLng.latitude, endPoint);
        int dx = endPoint.x - startPoint.x;
        int dy = endPoint.y - startPoint.y;
        //计算图标旋转角度---------
        if(AMapUtils.calculateLineDistance(startLatLng, endLatLng) > 5){
            float initAngle = -getRotate(startPoint, endPoint);
            // Moves the angle into (0, 360]: -90 becomes 270 and 0 becomes 360.
            if(!(initAngle > 0)){
                initAngle = initAngle + 360;
            }
            float cameraAngle = mAMap.getCameraPosition().bearing;
            // Adds the camera bearing to the path angle; setRotate does the same.
            glModel.setAngle(initAngle + cameraAngle);
        }
        // Linear interpolation in projected coordinates, truncated to int.
        return new IPoint((int) (startPoint.x + passDistance * dx),
                (int) (startPoint.y + passDistance * dy));
    }

    // 两点连线相对正北方向的角度（度）
    private float getRotate(IPoint start, IPoint end) {
        if (start == null || end == null) {
            return 0;
        }
        // atan2 of (east offset, start.y minus end.y) gives the heading in degrees from -180 to
        // 180.
        double x1 = start.y - end.y;
        double y1 = end.x - start.x;
        return (float) (Math.atan2(y1, x1) / Math.PI * 180);
    }

    public class MoveTask implements Runnable {
        // Each task keeps the stop flag it was started with, so a later task's flag leaves it alone.
        private final AtomicBoolean exit = exitFlag;

        private MoveTask() {}

        @Override
        public void run() {
            try {
                moveStatus = MOVESTATUS.ACTION_START;
                mAnimationBeginTime = System.currentTimeMillis();
                if(null != moveListener){
                    moveListener.moveStart();
                }
                // The index test keeps passing while index is a segment number, so in practice the
                // loop ends through the exit flag.
                while (!exit.get() && index <= points.size() - 1) {
                    synchronized (mLock) {
                        // Rechecked after taking the lock because reset may set the flag while
                        // this thread waits; returning here leaves run without setting ACTION_STOP
                        // or calling moveEnd.
                        if (exit.get()) {
                            return;
                        }
                        // While paused, the thread keeps sleeping but does not move the model.
                        if (moveStatus != MOVESTATUS.ACTION_PAUSE) {
                            long ms = System.currentTimeMillis() - mAnimationBeginTime;
                            IPoint geoPoint = getCurPosition(ms);
                            glModel.setGeoPoint(geoPoint);
                            moveStatus = MOVESTATUS.ACTION_RUNNING;
                        }
                    }
                    Thread.sleep(mStepDuration);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Also reached after an exception, including the interrupt from destroy's shutdownNow.
            moveStatus = MOVESTATUS.ACTION_STOP;
            if(null != moveListener){
                moveListener.moveEnd();
            }
        }
    }

    /**
     * 开始平滑移动
     */
    public void startSmoothMove() {
        // Resume: after a 3000 ms pause, the begin time moves 3000 ms later, so the model
        // continues from where it stopped.
        if (moveStatus == MOVESTATUS.ACTION_PAUSE) {
            moveStatus = MOVESTATUS.ACTION_RUNNING;
            long durationMs = System.currentTimeMillis() - pauseMillis;
            mAnimationBeginTime += durationMs;
        } else if (moveStatus == MOVESTATUS.ACTION_UNKNOWN || moveStatus == MOVESTATUS.ACTION_STOP) {
            // During ACTION_START or ACTION_RUNNING nothing happens, so a second task is not
            // started.
            if (points.size() < 1) {
                return;
            }
            index = 0;
            // Set before the task is built, because the task captures the current flag.
            exitFlag = new AtomicBoolean(false);
            try {
                executor.execute(new MoveTask());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停平滑移动
     */
    public void stopMove() {
        synchronized (mLock) {
            if (moveStatus == MOVESTATUS.ACTION_RUNNING) {
                moveStatus = MOVESTATUS.ACTION_PAUSE;
                pauseMillis = System.currentTimeMillis();
            }
        }
    }

    /**
     * Ends a running or paused task and sets the status to ACTION_UNKNOWN so startSmoothMove can
     * launch a new run.
     */
    private void reset() {
        try {
            if (moveStatus == MOVESTATUS.ACTION_RUNNING || moveStatus == MOVESTATUS.ACTION_PAUSE) {
                exitFlag.set(true);
                // The executor is not shut down here, so this mainly waits up to mStepDuration +
                // 20 ms for the task to notice the flag.
                executor.awaitTermination(mStepDuration + 20, TimeUnit.MILLISECONDS);
                if (glModel != null) {
                    glModel.setAnimation(null);
                }
                moveStatus = MOVESTATUS.ACTION_UNKNOWN;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public class MoveSmoothThreadFactory implements ThreadFactory {
        private MoveSmoothThreadFactory() {}

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MoveSmoothThread");
        }
    }

    public GL3DModel getGlModel() {
        return glModel;
    }

    /**
     * 获取移动物体的当前位置
     */
    public LatLng getPosition() {
        return glModel == null ? null : glModel.getPosition();
    }

    /**
     * 获取移动物体当前点的下标
     */
    public int getIndex() {
        return index;
    }

    /**
     * 重置下标
     */
    public void resetIndex() {
        // While a task is running, the next frame overwrites this value.
        this.index = 0;
    }

    /**
     * 销毁平滑移动
     */
    public void destroy() {
        try {
            reset();
            // Interrupts the task's sleep, so its catch runs and moveEnd is still called.
            executor.shutdownNow();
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
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the model and clears the path but leaves the executor and status unchanged.
     */
    public void removeMarker(){
        synchronized (mLock) {
            if (glModel != null) {
                glModel.remove();
                glModel = null;
            }
            points.clear();
            eachDistance.clear();
        }
    }

    public void setPosition(LatLng position) {
        if(glModel != null){
            glModel.setPosition(position);
        }else{
            // Creates the model at the position when none exists, using the current descriptor, as
            // setPoints does.
            if (this.descriptor == null) {
                useDefaultDescriptor = true;
            }
            glModel = mAMap.addGL3DModel(new GL3DModelOptions().position(position)
                    .textureDrawable(descriptor));
        }
    }

    public void setRotate(float mRotate) {
        if (glModel != null) {
            if(null != mAMap && null != mAMap.getCameraPosition()) {
                // The angle is given relative to the path, and the camera bearing is added before
                // it is applied.
                glModel.setAngle(mRotate + mAMap.getCameraPosition().bearing);
            }
        }
    }

    public void setVisible(boolean disVisible) {
        if (glModel != null) {
            glModel.setVisible(disVisible);
        }
    }

    public void setMoveListener(MoveListener moveListener){
        this.moveListener = moveListener;
    }
}
