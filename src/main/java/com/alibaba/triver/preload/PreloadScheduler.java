/*
 * Runs the preload jobs registered for a trigger point on a small background pool and keeps their
 * results in a five-entry LRU cache keyed by the result's class. registerJob fills jobsByPoint.
 * preload copies a point's job classes and runs them one after another in a single task.
 * takeResult or getPreloadResource later fetch a result by class, and takeResult also records per
 * scene id the names of the jobs whose results were taken, which getJobNames returns. Global,
 * per-point and per-job switches in CommonUtils can skip runs.
 */
package com.alibaba.triver.preload;

import android.util.LruCache;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PreloadScheduler {

    private static PreloadScheduler instance;

    private Map<PointType, List<Class<? extends PreloadJob>>> jobsByPoint;

    private LruCache<Class, PreloadResult> resultCache;

    private ThreadPoolExecutor executor;

    private Map<Long, List<String>> jobNamesByScene;

    /**
     * The pool grows past its one core thread only when 64 tasks are already waiting here. With
     * two threads busy and the queue full, execute throws RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(64);

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "TriverPreloadScheduler #" + mCount.getAndIncrement());
        }
    };

    private PreloadScheduler() {

        this.jobsByPoint = new HashMap<>();
        // Holds at most five results, so storing a sixth distinct class evicts the least recently
        // used one.
        this.resultCache = new LruCache<>(5);
        this.executor = new ThreadPoolExecutor(1, 2, 15, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
        this.jobNamesByScene = new HashMap<>();
    }

    public static PreloadScheduler getInstance() {
        if (instance == null) {
            instance = new PreloadScheduler();
        }
        return instance;
    }

    public void registerJob(PointType pointType, Class<? extends PreloadJob> clz) {
        List<Class<? extends PreloadJob>> jobs = jobsByPoint.get(pointType);
        if (jobs != null) {
            // A class is registered at most once per point, and the jobs run in registration
            // order.
            if (!jobs.contains(clz)) {
                jobs.add(clz);
            }
        } else {
            jobs = new ArrayList<>();
            jobs.add(clz);
            jobsByPoint.put(pointType, jobs);
        }
    }

    public void preload(PointType pointType, Map<String, Object> params) {
        if (CommonUtils.isPreloadClosed()) {
            RVLogger.d("PreloadScheduler", "PreloadScheduler close");
        } else {
            if (CommonUtils.isPreloadPointClosed(pointType)) {
                RVLogger.d("PreloadScheduler", "PreloadScheduler " + pointType + " point preload close");
            } else {
                List<Class<? extends PreloadJob>> registered = jobsByPoint.get(pointType);
                // The copy keeps later registrations from changing a run that is already queued.
                // Null means nothing is registered, so no task is queued.
                final List<Class<? extends PreloadJob>> jobs = registered != null ? new ArrayList<Class<? extends PreloadJob>>(registered) : null;
                if (jobs != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (Class<? extends PreloadJob> clz : jobs) {
                                if (clz != null) {
                                    RVLogger.d("PreloadScheduler", clz.getSimpleName() + " preload start");
                                    try {
                                        // Each run makes a new job instance by reflection, so a
                                        // job class needs an accessible no-argument constructor. A
                                        // failure here or in doPreload is logged, and the loop
                                        // goes on to the next class.
                                        PreloadJob jobInstance = clz.newInstance();
                                        if (jobInstance != null) {
                                            if (CommonUtils.isPreloadJobClosed(jobInstance.getJobName())) {
                                                RVLogger.d("PreloadScheduler", "PreloadScheduler " + jobInstance.getJobName() + " job close");
                                                continue;
                                            }
                                            Object result = jobInstance.doPreload(params, pointType);
                                            if (result != null) {
                                                // results are cached by their class for later retrieval
                                                PreloadResult preloadResult = new PreloadResult(jobInstance.getJobName(), result);
                                                // The key is the result's runtime class, not the job
                                                // class, so a caller must ask with that exact class.
                                                // A later result of the same class replaces the
                                                // earlier one.
                                                resultCache.put(result.getClass(), preloadResult);
                                                RVLogger.d("PreloadScheduler", jobInstance.getJobName() + " preload success");
                                            }
                                        }
                                    } catch (Exception e) {
                                        RVLogger.e("PreloadScheduler", clz.getSimpleName() + " invoke error", e);
                                    }
                                    RVLogger.d("PreloadScheduler", clz.getSimpleName() + " preload end");
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /** The user agent of the web views the render jobs preload, once one has been read. */
    public static String userAgent;

    /** The cached result of that class, left in the cache; null when there is none. */
    public <T> T getPreloadResource(long sceneId, Class<T> clz) {
        // LruCache.get marks the entry as recently used, which puts it last in line for eviction.
        PreloadResult preloadResult = resultCache.get(clz);
        return preloadResult != null && clz.isInstance(preloadResult.obj) ? clz.cast(preloadResult.obj) : null;
    }

    public <T> T takeResult(long sceneId, Class<T> clz) {
        T t = null;
        // Removing the entry means only the first taker gets a result, and later calls return null
        // until a job produces another one.
        PreloadResult preloadResult = resultCache.remove(clz);
        if (preloadResult != null && preloadResult.obj != null) {
            try {
                t = (T) preloadResult.obj;
                // For example, taking results made by jobs A and then B under scene 7 makes
                // getJobNames(7) return [A, B].
                if (jobNamesByScene != null) {
                    List<String> names = jobNamesByScene.get(sceneId);
                    if (names == null) {
                        names = new ArrayList<>();
                        names.add(preloadResult.name);
                        jobNamesByScene.put(sceneId, names);
                    } else {
                        names.add(preloadResult.name);
                    }
                }
            } catch (Throwable e) {
                RVLogger.e("PreloadScheduler", preloadResult.name + " class cast error", e);
            }
        }
        return t;
    }

    public List<String> getJobNames(long sceneId) {
        return jobNamesByScene != null ? jobNamesByScene.get(sceneId) : null;
    }

    /**
     * Pairs a result with the name of the job that produced it, so takeResult can record that name
     * for the scene.
     */
    private class PreloadResult {
        public String name;
        public Object obj;

        public PreloadResult(String name, Object obj) {
            this.name = name;
            this.obj = obj;
        }
    }

    /**
     * Each point keys a job list in jobsByPoint, can be closed on its own, and is passed to
     * doPreload.
     */
    public enum PointType {
        PROCESS_CREATE,
        CREATE_APP,
        CLOSE_APP,
        AFTER_OPEN_PAGE,
        AFTER_APP_INFO,
        PROCESS_DIED,
        PRELOAD_RESOURCE
    }
}
