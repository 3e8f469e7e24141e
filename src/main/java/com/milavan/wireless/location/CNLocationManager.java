/*
 * Runs location requests on the main thread and fans shared results out to every waiting caller.
 * Every startLocating overload ends in internalStartLocating, which returns a token at once and
 * posts the work to the main looper. There, locating either answers from CNLocationCacheMgr or
 * registers a LocateTaskWrapper under the token's key and starts an AMapProvider, and a timeout is
 * then scheduled for that task. Provider callbacks go through handleLocationResult, which
 * broadcasts success or failure to the listeners of all registered tasks. On finish it deactivates
 * their providers and empties the map. A token counts as running exactly while its key is in
 * mLocateTasks; cancelLocating, timeouts, finish and destroy remove keys.
 */
package com.milavan.wireless.location;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.location.monitor.ILocationInvokeMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定位管理器
 * 主要提供下列功能，
 * 1、监听定位结果
 * 2、取消监听定位结果
 * 3、需要支持定位结果缓存、当前无可用定位结果时，应返回null
 */
public class CNLocationManager {
    /**
     * When this is non-null, each method hands its call and arguments to it under a string key and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "CNLocationManager";
    /**
     * These are the type codes handleLocationResult switches on; any other value makes it throw.
     */
    private static final int Locate_Success = 1;
    private static final int Locate_Finish = 2;
    private static final int Locate_Error = 153;
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static CNLocationManager mInstance;
    private Application mAppContext;
    /**
     * Bound to the main looper, so posted locate work and timeouts run on the main thread, which
     * locating requires.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each token string to its task. This map is also the only record of which requests are
     * still unfinished.
     */
    private Map<String, LocateTaskWrapper> mLocateTasks = new ConcurrentHashMap<>(5);

    private CNLocationManager(Application application) {
        mAppContext = application;
        if (mAppContext == null) {
            mAppContext = MilavanApplication.getInstance();
        }
    }

    public void setLocationInvokeMonitor(ILocationInvokeMonitor locationInvokeMonitor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("be8c2d16", new Object[]{this, locationInvokeMonitor});
        } else {
            MonitorFacade.getInstance().setLocationInvokeMonitor(locationInvokeMonitor);
        }
    }

    /**
     * Only the first call's application is used; later arguments are ignored once the singleton
     * exists. A null application falls back to MilavanApplication.
     */
    public static synchronized CNLocationManager getInstance(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNLocationManager) ipChange.ipc$dispatch("798fd2c3", new Object[]{application});
        }

        if (application == null) {
            application = MilavanApplication.getInstance();
        }
        if (mInstance == null) {
            mInstance = new CNLocationManager(application);
        }

        return mInstance;
    }

    /**
     * 配置定位缓存的有效时间，当开启了useCache时有效，若未手动设置，默认使用10min为缓存时间
     *
     * @param cacheDuration 时间范围，单位为毫秒
     */
    public void setLocateCacheDuration(long cacheDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("52008b1b", new Object[]{this, new Long(cacheDuration)});
        } else {
            CNLocationCacheMgr.getInstance().setCacheDurationInMillis(cacheDuration);
        }
    }

    public void setErrorCacheDuration(long errorCacheDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c53b3f0d", new Object[]{this, new Long(errorCacheDuration)});
        } else {
            CNLocationCacheMgr.getInstance().setErrorCacheDurationInMillis(errorCacheDuration);
        }
    }

    /**
     * 开启定位，不关心定位结果，仅进行定位，定位信息会缓存，并且会自动判断缓存时间
     * 已废弃，该接口不可以使用，请使用api 接口：startLocating(CNLocationListener)
     *
     * @return CNLocateToken的key值
     */
    @Deprecated
    public CNLocateToken startLocating() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNLocateToken) ipChange.ipc$dispatch("a505089f", new Object[]{this});
        }
        // With a null option, internalStartLocating builds the default with accuracy 10.
        return internalStartLocating(null, null);
    }

    /**
     * 开启定位，关心定位结果
     *
     * @param listener 回调接口
     * @return CNLocateToken的key值
     */
    public CNLocateToken startLocating(CNLocationListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNLocateToken) ipChange.ipc$dispatch("643edd08", new Object[]{this, listener});
        }
        return internalStartLocating(listener, null);
    }

    /**
     * 已废弃，该接口不可以使用，请使用api 接口：startLocating(CNLocationListener listener, CNLocateOption locateOption)
     */
    @Deprecated
    public CNLocateToken startLocating(CNLocationListener listener, long millSecond) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNLocateToken) ipChange.ipc$dispatch("9d43b8ea", new Object[]{this, listener, new Long(millSecond)});
        }
        CNLocateOption locateOption = new CNLocateOption();
        // A timeout of 0 or less keeps CNLocateOption's own default timeout.
        if (millSecond > 0) {
            locateOption.timeOutInMillis = millSecond;
        }
        return startLocating(listener, locateOption);
    }

    /**
     * 开启定位，关心定位结果
     * 已废弃，该接口不可以使用，请使用api 接口：startLocating(CNLocationListener listener, CNLocateOption locateOption)
     *
     * @param listener   回调接口
     * @param millSecond 超时时间
     * @param flag       参数无意义
     * @return CNLocateToken的key值
     */
    @Deprecated
    public CNLocateToken startLocating(CNLocationListener listener, long millSecond, boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNLocateToken) ipChange.ipc$dispatch("dc7cbd58", new Object[]{this, listener, new Long(millSecond), new Boolean(flag)});
        }
        CNLocateOption locateOption = new CNLocateOption();
        if (millSecond > 0) {
            locateOption.timeOutInMillis = millSecond;
        }
        return startLocating(listener, locateOption);
    }

    /**
     * 开启定位，关心定位结果
     * 已废弃，该接口不可以使用，请使用api 接口：startLocating(CNLocationListener listener, CNLocateOption locateOption)
     *
     * @param flag        无意义
     * @param locateParam 定位参数
     */
    @Deprecated
    public CNLocateToken startLocating(CNLocationListener listener, long millSecond, boolean flag, CNLocateOption locateParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNLocateToken) ipChange.ipc$dispatch("fe69dc63", new Object[]{this, listener, new Long(millSecond), new Boolean(flag), locateParam});
        }
        // When millSecond is positive, the timeout is written into the caller's locateParam
        // itself, or into a new option if it is null. Otherwise locateParam goes through
        // unchanged, so a null falls to the internal default with accuracy 10.
        CNLocateOption locateOption = locateParam != null ? locateParam : new CNLocateOption();
        if (millSecond > 0) {
            locateOption.timeOutInMillis = millSecond;
            return internalStartLocating(listener, locateOption);
        }
        return internalStartLocating(listener, locateParam);
    }

    /**
     * 开启定位，关心定位结果
     * 当cnLocateParam为null时，采用默认配置
     *
     * @param cnLocateParam 定位配置信息
     * @return CNLocateToken的key值
     */
    public CNLocateToken startLocating(CNLocationListener listener, CNLocateOption cnLocateParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNLocateToken) ipChange.ipc$dispatch("d1480813", new Object[]{this, listener, cnLocateParam});
        }
        return internalStartLocating(listener, cnLocateParam);
    }

    /**
     * @param cnLocateParam 配置参数
     * @return 定位结果的token
     */
    private CNLocateToken internalStartLocating(final CNLocationListener listener, final CNLocateOption cnLocateParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNLocateToken) ipChange.ipc$dispatch("60fcf656", new Object[]{this, listener, cnLocateParam});
        }
        //启动定位，成功/失败会通知listener

        final CNLocateOption finalLocateOption;
        // Only the default option gets accuracy 10; a caller-supplied option keeps its own
        // accuracy.
        if (cnLocateParam == null) {
            finalLocateOption = new CNLocateOption();
            finalLocateOption.accuracy = 10;
        } else {
            finalLocateOption = cnLocateParam;
        }
        // The timeout is read now, so changing the option later does not change the delay
        // scheduled below.
        final long finalTimeout = finalLocateOption.timeOutInMillis;

        // The token is returned before any locating work runs, because that work is only posted.
        final CNLocateToken locateToken = new CNLocateToken();
        // Posting keeps locating on the main thread even when startLocating is called from another
        // thread.
        mMainHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                locating(listener, finalLocateOption, locateToken);

                // No task exists if locating answered from the cache or rejected its parameters,
                // and then no timeout is scheduled.
                final LocateTaskWrapper locateTask = mLocateTasks.get(locateToken.getToken());
                if (locateTask != null) {
                    locateTask.timeoutRun = new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else if (!isLocateFinished(locateToken)) {
                                MilavanLog.i(TAG, "timeoutRun called");
                                cancelLocating(locateToken);
                                if (locateTask.listener != null) {
                                    locateTask.listener.onLocateTimeout();
                                }
                            }
                        }
                    };
                    mMainHandler.postDelayed(locateTask.timeoutRun, finalTimeout);
                }
            }
        });
        return locateToken;
    }

    /**
     * 取消指定的定位
     *
     * @param locateToken 要取消的定位
     */
    public void cancelLocating(CNLocateToken locateToken) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e44145e7", new Object[]{this, locateToken});
        } else if (mLocateTasks.containsKey(locateToken.getToken())) {
            LocateTaskWrapper locateTask = mLocateTasks.get(locateToken.getToken());
            if (locateTask != null && locateTask.provider != null) {
                locateTask.provider.deactivate();
            }

            // Removing the key is what makes isLocateFinished report true. A pending timeout is
            // left queued, but it checks that state and then does nothing.
            mLocateTasks.remove(locateToken.getToken());
        }
    }

    /**
     * 判断定位是否完成
     *
     * @param locateToken 要查询的定位
     * @return true 已完成 false 未完成
     */
    public boolean isLocateFinished(CNLocateToken locateToken) {
        IpChange ipChange = $ipChange;
        // Finished simply means the key is absent. A request answered from the cache never
        // registers, so it reports finished at once.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? !mLocateTasks.containsKey(locateToken.getToken()) : ((Boolean) ipChange.ipc$dispatch("96c28306", new Object[]{this, locateToken})).booleanValue();
    }

    /**
     * 获取最新的定位位置
     *
     * @return null 表示当前无可用缓存定位，CNGeoLocation 表示当前最新的可用定位
     */
    public CNGeoLocation2D getLatestLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNGeoLocation2D) ipChange.ipc$dispatch("26af2fcf", new Object[]{this});
        }
        // The result can be the (0, 0) error fallback while that fallback's window is open.
        return CNLocationCacheMgr.getInstance().getGeoLocation();
    }

    /**
     * 判断当前是否存在可用的缓存定位点，timeoutInMill未被使用
     *
     * @return true-存在可用定位，false-不存在
     */
    public boolean isLatestLocationTimeout(long timeoutInMill) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("dea859a6", new Object[]{this, new Long(timeoutInMill)})).booleanValue();
        }
        // True means getGeoLocation returned something, which includes the (0, 0) error fallback,
        // despite the method's name.
        CNGeoLocation2D lastCNGeoLocation2D = CNLocationCacheMgr.getInstance().getGeoLocation();
        if (lastCNGeoLocation2D == null) {
            return false;
        }
        return true;
    }

    /**
     * 清除缓存的定位信息
     */
    public void clearCachedLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d1298d2b", new Object[]{this});
        } else {
            CNLocationCacheMgr.getInstance().clearCachedLocation();
        }
    }

    /**
     * 释放定位资源
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        try {
            // Nothing happens unless the remote config value enable_location_destroy under ar_show
            // is "1"; with the default "0" the method returns at once.
            String enable_destroy = OrangeConfigManager.getInstance().getConfig("ar_show", "enable_location_destroy", "0");
            if (!TextUtils.equals("1", enable_destroy)) {
                return;
            }
            MilavanLog.i(TAG, "destroy called!");
            for (LocateTaskWrapper wrapper : mLocateTasks.values()) {
                if (wrapper.provider != null) {
                    wrapper.provider.destroy();
                }
                // The listener is dropped and the pending timeout removed, so no callback reaches
                // the caller after destroy. Any Throwable from this cleanup is swallowed.
                wrapper.listener = null;
                if (wrapper.timeoutRun != null) {
                    mMainHandler.removeCallbacks(wrapper.timeoutRun);
                }
            }

            mLocateTasks.clear();
        } catch (Throwable e) {
        }
    }

    private void locating(final CNLocationListener listener, CNLocateOption locateParam, CNLocateToken locateToken) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3838264d", new Object[]{this, listener, locateParam, locateToken});
            return;
        }

        // Must run on the main thread; internalStartLocating ensures this by posting to
        // mMainHandler.
        if (!(Thread.currentThread() == Looper.getMainLooper().getThread())) {
            throw new RuntimeException("请在主线程调用");
        }

        // Missing arguments are reported through the listener as error code 0 instead of being
        // thrown.
        if (locateParam == null || locateToken == null) {
            if (listener != null) {
                listener.onLocateFail(new CNLocateError(0, "参数错误"));
            }
            return;
        }

        // A cache hit answers synchronously inside the posted run and registers no task.
        if (locateParam.useCache) {
            CNGeoLocation2D locationInfo = CNLocationCacheMgr.getInstance().getGeoLocation();
            if (locationInfo != null) {
                if (listener != null) {
                    listener.onLocateSuccess(locationInfo);
                }
                return;
            }
        } else {
            MilavanLog.i(TAG, "locateOption.useCache is false");
        }

        LocateTaskWrapper locateTask = new LocateTaskWrapper();
        locateTask.listener = listener;
        // The task is registered before the sharing check, so a request that skips starting a
        // provider still receives the broadcast results.
        mLocateTasks.put(locateToken.getToken(), locateTask);

        // Example: two requests that both use the cache arrive; the first starts a provider, and
        // the second sees two entries and returns without one. When the first provider succeeds,
        // both listeners get the fix. A request with useCache false always starts its own
        // provider.
        if (locateParam.useCache && mLocateTasks.size() > 1) {
            //已经存在定位任务，且使用缓存，则不必开启新的定位
            return;
        }
        locateTask.provider = new AMapProvider(mAppContext, locateParam);
        final LocationProvider provider = locateTask.provider;
        // The same parameter map is reported with the START, SUCCESS, FAIL and FINISH events of
        // this provider.
        final Map<String, String> monitorParams = new HashMap<>();
        monitorParams.put("src", "CNLocationManager");
        MonitorFacade.getInstance().doMonitor(ILocationInvokeMonitor.LocationStatus.START, monitorParams);
        provider.activate(new LocationCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLocSuccess(CNGeoLocation2D location2D) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("eb5a853d", new Object[]{this, location2D});
                    return;
                }
                MilavanLog.i(TAG, "onLocSuccess location2D=" + location2D);
                MonitorFacade.getInstance().doMonitor(ILocationInvokeMonitor.LocationStatus.SUCCESS, monitorParams);
                // Results are not sent to this listener directly; handleLocationResult broadcasts
                // them to every registered task.
                handleLocationResult(Locate_Success, location2D, null);
            }

            @Override
            public void onLocFail(CNLocateError error) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("48d43ac2", new Object[]{this, error});
                    return;
                }
                if (error == null) {
                    MilavanLog.i(TAG, "onLocFail err is null");
                } else {
                    MilavanLog.i(TAG, "onLocFail err=" + error.toString());
                }
                MonitorFacade.getInstance().doMonitor(ILocationInvokeMonitor.LocationStatus.FAIL, monitorParams);
                handleLocationResult(Locate_Error, null, error);
            }

            @Override
            public void onLocFinish() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("782fe35b", new Object[]{this});
                    return;
                }
                MonitorFacade.getInstance().doMonitor(ILocationInvokeMonitor.LocationStatus.FINISH, monitorParams);
                handleLocationResult(Locate_Finish, null, null);
            }
        });
    }

    private void handleLocationResult(int type, CNGeoLocation2D location2D, CNLocateError locationError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e7f443c4", new Object[]{this, new Integer(type), location2D, locationError});
            return;
        }
        switch (type) {
            case Locate_Success:
                if (location2D != null) {
                    // The cache is updated before the listeners run, so a listener calling
                    // getLatestLocation sees the new fix. A null fix is ignored entirely and
                    // notifies no one.
                    CNLocationCacheMgr.getInstance().updateGeoLocation(location2D);
                    //回调信息到外部
                    for (LocateTaskWrapper locateTask : mLocateTasks.values()) {
                        if (locateTask != null && locateTask.listener != null) {
                            locateTask.listener.onLocateSuccess(location2D);
                        }
                    }
                }

                break;
            // Finish from any provider ends every registered task, including tasks started by
            // other providers. Their timeouts are removed so they will not fire later.
            case Locate_Finish: {
                //清理资源
                for (LocateTaskWrapper locateTask : mLocateTasks.values()) {
                    if (locateTask != null) {
                        if (locateTask.provider != null) {
                            locateTask.provider.deactivate();
                        }

                        if (locateTask.timeoutRun != null) {
                            mMainHandler.removeCallbacks(locateTask.timeoutRun);
                        }
                    }
                }

                mLocateTasks.clear();
            }
            break;
            // Errors notify every listener but leave the tasks registered until finish, timeout or
            // cancel. The cache then records the (0, 0) fallback for the error window.
            case Locate_Error: {
                for (LocateTaskWrapper locateTask : mLocateTasks.values()) {
                    if (locateTask != null && locateTask.listener != null) {
                        locateTask.listener.onLocateFail(locationError);
                    }
                }
                //记录最近一次定位失败的情况
                CNLocationCacheMgr.getInstance().onLocateError();
            }
            break;
            default:
                throw new RuntimeException("未知的定位步骤");
        }
    }

    /**
     * Holds what one token needs. provider stays null for a task that shares another's provider,
     * and timeoutRun is filled in only after locating returns.
     */
    public static class LocateTaskWrapper {
        public static transient volatile IpChange $ipChange;

        public CNLocationListener listener;
        public LocationProvider provider;
        public Runnable timeoutRun;

        /**
         * A private constructor, so only the manager creates these records.
         */
        private LocateTaskWrapper() {

        }
    }
}
