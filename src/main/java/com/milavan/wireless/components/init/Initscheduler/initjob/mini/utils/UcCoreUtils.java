/*
 * Lets a caller block until WVCoreSettings reports the UC core prepared, for at most a timeout
 * taken from remote config. waitUntilFinished registers a core event callback, which counts down a
 * shared latch. It then waits on that latch for the configured number of seconds.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils;

import android.taobao.windvane.extra.uc.WVCoreSettings;
import android.taobao.windvane.webview.CoreEventCallback;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UcCoreUtils {
    public static transient volatile IpChange $ipChange;
    /**
     * The count is one and is never reset. After the first onUCCorePrepared, every later wait
     * returns at once.
     */
    private static CountDownLatch countDownLatch = new CountDownLatch(1);
    private static final String waitTimeKey = "wait_uc_core_time";

    public static void waitUntilFinished() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c79982", new Object[0]);
            return;
        }
        try {
            // Registration comes before the wait, so the callback is in place while this thread
            // blocks.
            registerCoreCallback();
            // Read from namespace "guoguo_mini_app" with default "15". A non-numeric value such as
            // "abc" also falls back to 15 seconds.
            String waitTime = OrangeConfigCacheHelper.getInstance().getConfig("guoguo_mini_app", waitTimeKey, "15");
            long waitSeconds;
            try {
                waitSeconds = Long.parseLong(waitTime);
            } catch (NumberFormatException e) {
                waitSeconds = 15L;
            }
            // Returns when the core is prepared or when the timeout passes, whichever comes first.
            // The boolean result is discarded, so the caller cannot tell which happened.
            countDownLatch.await(waitSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early. The exception is only printed, and the method
            // returns normally.
            e.printStackTrace();
        }
    }

    public static void registerCoreCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c3fe46ee", new Object[0]);
        } else {
            WVCoreSettings.getInstance().setCoreEventCallback(new CoreEventCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUCCorePrepared() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("6e1aa650", new Object[]{this});
                        return;
                    }
                    countDownLatch.countDown();
                }
            });
        }
    }
}
