/*
 * Implements the IZCacheProxy points by forwarding to ZCacheManager, and the main-process file
 * lookup calls the remote one directly. updatePackRemote turns an asynchronous update into a
 * blocking call. It registers an IZCacheCore.UpdateCallback, waits on a one-count latch for at
 * most 8 seconds and returns a Bundle that holds the pack name under "packName" and the Error
 * under "error". A callback that arrives after the wait has ended changes nothing, so a timed-out
 * call returns an empty Bundle.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.taobao.zcache.ZCacheManager;
import com.taobao.zcachecorewrapper.IZCacheCore;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ZCacheProxyImpl implements IZCacheProxy.ZCachePoint, IZCacheProxy.ZCachePointRemote {


    /////////////////// main ZCachePoint ////////////////////////

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public String getMiniAppFilePath(String packName, String packInfo) {
        // The main-process lookup reuses the remote implementation unchanged.
        return getMiniAppFilePathRemote(packName,packInfo);
    }

    @Override
    public void syncSubProcessConfig() {
        //同步 zcache 子进程配置
        ZCacheManager.a().syncSubProcessConfig();
    }

    /////////////////// remote ZCache point ////////////////////////
    @Override
    public String getMiniAppFilePathRemote(String packName, String packInfo) {
        RVLogger.d(RVLogger.makeLogTag("TriverRes") + ".zcache", "getMiniAppFilePathRemote , packName = " + packName + ", packeInfo = " + packInfo);
        return ZCacheManager.a().getMiniAppFilePath(packName, packInfo);
    }

    @Override
    public Bundle updatePackRemote(String packageName, String appVersion, int type) {
        // One count: it is released by the first finish or by the waiting thread's own countDown
        // after the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        final Bundle bundle = new Bundle();

        ZCacheManager.a().a(packageName, appVersion, 6, new IZCacheCore.UpdateCallback() {
            // Set under the bundle lock; together with the latch count it rejects every write
            // after the first.
            volatile boolean called = false;
            @Override
            public void finish(String s, com.taobao.zcachecorewrapper.model.Error error) {
                // Later finish calls are ignored, so the bundle keeps the first result.
                // Calls arriving after the waiting thread has stopped waiting are ignored as well.
                synchronized (bundle) {
                    // A zero count means an earlier finish or the waiting thread's post-wait
                    // countDown has already run, so the bundle must not change while the caller
                    // may be reading it.
                    if(called || latch.getCount() == 0) {
                        return;
                    }

                    called = true;
                    bundle.putString("packName", s);
                    bundle.putSerializable("error", error);
                    latch.countDown();
                }
            }
        });

        try {
            // 最多等待 8 秒
            latch.await(8000L, TimeUnit.MILLISECONDS);
            synchronized (bundle) {
                // Counting down under the same lock means any later finish sees a count of 0 and
                // drops its result, so the returned bundle is not written afterwards.
                latch.countDown();
            }
            RVLogger.d(RVLogger.makeLogTag("TriverRes") + ".zcache", "updatePackRemote success, packName = "
                    + packageName);
            // After a timeout the bundle is empty; callers in this package read a missing error
            // entry as failure.
            return bundle;
        } catch (InterruptedException e) {
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e(RVLogger.makeLogTag("TriverRes") + ".zcache", "updatePackRemote fail, packName = "
                    + packageName);
            // Null is returned only when the waiting thread is interrupted.
            return null;
        }
    }

    @Override
    public void removeAZCacheRemote(String packageName) {
        RVLogger.d(RVLogger.makeLogTag("TriverRes") + ".zcache", "removeAZCacheRemote , packName = " + packageName);
        ZCacheManager.a().removeAZCache(packageName);
    }
}
