/*
 * Blocks the calling thread until a callback registered with WVCoreSettings reports the UC core
 * prepared, or until a timeout passes. The timeout comes from remote config and defaults to 15
 * seconds. The latch is static with a count of 1, so once it has been counted down, every later
 * wait returns at once.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils;

import android.taobao.windvane.extra.uc.WVCoreSettings;
import android.taobao.windvane.webview.CoreEventCallback;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 等待uc core
 */
public class UcCoreWaiter {
    private static final String WAIT_TIME_KEY = "wait_uc_core_time";
    private static CountDownLatch countDownLatch = new CountDownLatch(1);

    public static void awaitUcCore() {
        try {
            // The callback is registered before waiting so that a prepared event can release the
            // latch during the wait.
            registerUcCoreCallback();
            String waitTimeStr = OrangeConfigManager.getInstance().getConfig("guoguo_mini_app", WAIT_TIME_KEY, "15");
            long waitTime;
            try {
                waitTime = Long.parseLong(waitTimeStr);
            } catch (NumberFormatException e) {
                // A non-numeric config value falls back to the same 15 seconds as a missing key.
                waitTime = 15L;
            }
            // Returns either on countDown or when the time runs out, and the caller cannot tell
            // which happened.
            countDownLatch.await(waitTime, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void registerUcCoreCallback() {
        WVCoreSettings.getInstance().setCoreEventCallback(new CoreEventCallback() {
            @Override
            public void onUCCorePrepared() {
                countDownLatch.countDown();
            }
        });
    }
}
