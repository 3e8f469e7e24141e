/*
 * Starts the ad SDK off the calling thread unless the lazy-init switch is on. execute only submits
 * a Runnable to the Coordinator and returns. The Runnable reads the switch from
 * OrangeConfigCacheHelper and returns early when it equals "true", which is also the default. Any
 * other value calls TTAdManagerHolder.init with a callback that only logs success or failure.
 * Throwables from the config read or from starting init are caught and logged inside the Runnable,
 * so none reach the Coordinator.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.TTAdManagerHolder;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.concurrent.Coordinator;

/**
 * 穿山甲sdk初始化 orange@home.tt_video_lazy_init 控制延迟初始化
 */
public class OpenAdSdkInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;
    /**
     * Fully qualified class name, used as the log tag by the Runnable and both callbacks.
     */
    private final static String TAG = OpenAdSdkInitJob.class.getName();

    @Override
    public void execute(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, group});
            return;
        }
        // execute does not wait for the task, so whether init ran can be seen only in the logs.
        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                    ipChange1.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                try {
                    // The "true" default means a missing key or an empty cache leaves the SDK
                    // uninitialized here. Only a value other than exactly "true", such as "false"
                    // or "TRUE", starts it.
                    final String lazyConfig = OrangeConfigCacheHelper.getInstance().getConfig("home", "tt_video_lazy_init", "true");
                    if ("true".equals(lazyConfig)) { // 开启延迟初始化时在此跳过
                        return;
                    } else {
                        TTAdManagerHolder.init(new TTAdManagerHolder.OpenAdInitCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void initSuccess(TTAdManager ttAdManager) {
                                IpChange ipChange1 = $ipChange;
                                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                                    ipChange1.ipc$dispatch("daffea06", new Object[]{this, ttAdManager});
                                    return;
                                }
                                MilavanLog.i(TAG, "初始化成功...");
                            }

                            @Override
                            public void initError(int code, String msg) {
                                IpChange ipChange1 = $ipChange;
                                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                                    ipChange1.ipc$dispatch("460ab04e", new Object[]{this, new Integer(code), msg});
                                    return;
                                }
                                MilavanLog.i(TAG, "初始化失败...");
                            }
                        });
                    }
                } catch (Throwable e) {
                    MilavanLog.e(TAG, "OpenAdSdkInitJob init failed:" + e.getMessage());
                }
            }
        });
    }
}
