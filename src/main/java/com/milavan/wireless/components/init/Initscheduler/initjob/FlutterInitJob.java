/*
 * Initializes Flutter as a startup job and records how long it took. execute stores the start
 * time, fetches the shared logger through the service proxy, and calls ALiFlutter init with a
 * config whose callbacks route native page opens and engine creation to components. It then logs
 * the elapsed time and puts it in the scheduler's cost map under flutter.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.aliflutter.api.ALiFlutter;
import com.alibaba.aliflutter.nav.FlutterNav;
import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.android.initscheduler.InitScheduler;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.utils.AppUtils;

/**
 * Flutter初始化任务
 *
 * @desc Flutter 初始化
 */
public class FlutterInitJob implements IInitJob {

    /**
     * Set on each execute from the service proxy; the nav and lifecycle callbacks don't use it.
     */
    public ILogger logger;
    /**
     * Read from elapsedRealtime, a monotonic clock, so wall-clock changes don't skew the measured
     * cost.
     */
    private long startTime;

    @Override
    public void execute(String group) {
        startTime = SystemClock.elapsedRealtime();
        logger = (ILogger) ServiceProxyFactory.getProxy("proxy_init_scheduler")
                .getService("common_logger");
        logger.logd("INIT_SCHEDULER",
                "com.milavan.wireless---Job list 6, start blocking job :flutter");

        // Flutter debug mode follows AppUtils.isDebugMode, and the init occasion is the builder's
        // activity-created constant.
        ALiFlutter.getInstance().init(new ALiFlutter.InitConfigBuilder(MilavanApplication.getInstance())
                .setDebug(AppUtils.isDebugMode)
                .setInitOccasion(ALiFlutter.InitConfigBuilder.FLUTTER_ACTIVITY_CREATED)
                .setRenderMode(1)
                .setNativeNavProcessor(new FlutterNav.INativeNavProcessor() {
                    @Override
                    public void onOpen(Context context, String url, Bundle bundle, int requestCode) {
                        // Each native open from Flutter becomes a Router action on RouterComponent
                        // carrying context, the extras bundle, requestCode and url as params.
                        ComponentAction componentAction = ComponentAction.Companion_2.obtainBuilder("RouterComponent")
                                .setActionName("Router")
                                .addParam("context", context)
                                .addParam("extras", bundle)
                                .addParam("requestCode", requestCode)
                                .addParam("url", url)
                                .build();
                        // A null action means the router component wasn't found; the open is
                        // dropped after the error log.
                        if (componentAction != null) {
                            componentAction.doAction();
                        } else {
                            MilavanLog.e("FlutterInitJob", "FlutterInitJob router error component not found!!");
                        }
                    }
                })
                .setFlutterLifecycleListener(new ALiFlutter.IFlutterLifeCycleListener() {
                    @Override
                    public void beforeCreateEngine() {

                    }

                    @Override
                    public void onEngineCreated() {
                        // Once the engine exists, FlutterComponent's register action is run so
                        // plugins get registered.
                        ComponentAction componentAction = ComponentAction.Companion_2.obtainBuilder("FlutterComponent")
                                .setActionName("register")
                                .build();
                        if (componentAction != null) {
                            componentAction.doAction();
                        } else {
                            MilavanLog.e("FlutterInitJob", "FlutterInitJob register Plugins error component not found!!");
                        }
                    }

                    @Override
                    public void onEngineDestroy() {

                    }

                    @Override
                    public void onPluginsRegistered() {

                    }
                }).build());

        // The log shows the duration, and the cost map gets the same duration. For example, start
        // 1000 and end 1250 logs 250 and stores 250.
        long endTime = SystemClock.elapsedRealtime();
        logger.logd("INIT_SCHEDULER", "com.milavan.wireless---Job list 6, finish blocking job :flutter, time cost(ms): " + (endTime - startTime));
        // The map may be null; the put is done holding the map's own lock, so it is serialized
        // with any other writer locking the same object.
        if (null != InitScheduler.getCostTimeMap()) {
            synchronized (InitScheduler.getCostTimeMap()) {
                InitScheduler.getCostTimeMap().put("flutter", endTime - startTime);
            }
        }
    }
}
