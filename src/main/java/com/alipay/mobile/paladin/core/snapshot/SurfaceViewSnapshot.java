/*
 * Captures the current contents of a paladin view as a bitmap and blocks the caller for at most
 * two seconds. screenShot starts the capture on a background executor. On Android N and later it
 * uses PixelCopy, with results delivered on the render watchdog's handler; on older versions it
 * starts a native capture, and its pixels come in through the static captureScreenSnapshot. Both
 * paths store the bitmap in mSnapshotBitmap and count down mScreenShotDownLatch, which screenShot
 * waits on before it returns the bitmap or null. A missing bitmap is logged as a share-snapshot
 * error event with the recorded reason.
 */
package com.alipay.mobile.paladin.core.snapshot;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.view.PixelCopy;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.log.logger.PaladinEventLogger;
import com.alipay.mobile.paladin.core.log.logger.PaladinTrackerId;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.main.view.PaladinView;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Keep
public class SurfaceViewSnapshot {
    private static final String TAG = "SurfaceViewSnapshot";
    private Bitmap mSnapshotBitmap;
    private PaladinView mPaladinView;
    /**
     * Created anew by each screenShot call; PixelCopy, captureScreenSnapshot and the exception
     * handler each count it down to release the waiting caller.
     */
    private CountDownLatch mScreenShotDownLatch;

    /**
     * Rejects a null view with an exception; runtime must be non-null because its native runtime
     * pointer and watchdog handler are read here. Without a watchdog handler, screenShot later
     * returns null at once.
     */
    public SurfaceViewSnapshot(String appId, PaladinView paladinSurfaceView, PaladinRuntime runtime) throws Exception {
        if (paladinSurfaceView == null) {
            throw new Exception("PaladinSurfaceView cannot be null");
        }
        this.mAppId = appId;
        this.mPaladinView = paladinSurfaceView;
        this.mRuntimePtr = runtime.getCRuntime();
        if (runtime.getRenderWatchDog() != null) {
            mHandler = runtime.getRenderWatchDog().getHandler();
        }
    }

    private Handler mHandler;

    /**
     * 生成位图
     * @return Bitmap
     */
    public Bitmap screenShot() {
        if (mHandler == null) {
            return null;
        }
        long start = SystemClock.elapsedRealtime();
        // A fresh latch and a cleared bitmap for each call, so a bitmap from an earlier call is
        // never returned for this one.
        mScreenShotDownLatch = new CountDownLatch(1);
        mSnapshotBitmap = null;
        final ScreenShotResult result = new ScreenShotResult();
        ExecutorUtils.runNotOnMain(ExecutorType.URGENT_DISPLAY, new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The bitmap matches the view's current size; PixelCopy fills it, and the
                        // listener runs on mHandler.
                        Bitmap realBitmap = Bitmap.createBitmap(mPaladinView.getWidth(), mPaladinView.getHeight(), Bitmap.Config.ARGB_8888);
                        PixelCopy.request(mPaladinView, realBitmap, new PixelCopy.OnPixelCopyFinishedListener() {

                            @Override
                            public void onPixelCopyFinished(int copyResult) {
                                // The numeric copy result is kept as the reason, but it is logged
                                // only if no bitmap was set; the latch is counted down on success
                                // and on failure alike, so the caller does not wait out the
                                // timeout.
                                result.errorReason = String.valueOf(copyResult);
                                PaladinLogger.d(TAG, "onPixelCopyFinished...."+copyResult);
                                if (copyResult == PixelCopy.SUCCESS) {
                                    setSnapshotBitmap(realBitmap);
                                }
                                mScreenShotDownLatch.countDown();
                            }

                        }, mHandler);
                    } else { //降级到传统的
                        // Set before the native capture starts, so it is the reason logged if no
                        // bitmap arrives within the wait.
                        result.errorReason = "bitmapIsNull";
                        startScreenShot();
                    }
                } catch (Throwable e) {
                    PaladinLogger.e(TAG, "screenShot catch e: " + e);
                    // Releases the caller at once on any exception instead of letting it wait out
                    // the two seconds.
                    mScreenShotDownLatch.countDown();
                    result.errorReason = e.toString();
                }
            }
        });
        try {
            // Returns after at most 2 seconds even if neither path has reported; mSnapshotBitmap
            // is then still null.
            mScreenShotDownLatch.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            PaladinLogger.e(TAG, "screenShot..error:" + e);
        }
        PaladinLogger.d(TAG, "screenShot...wait cost:" + (SystemClock.elapsedRealtime() - start));
        if (mSnapshotBitmap == null) {
            PaladinEventLogger.error(mAppId, PaladinTrackerId.Error_SHARE_SNAPSHOT_ERROR.value(), result.errorReason);
        }
        return mSnapshotBitmap;
    }


    private long mRuntimePtr;

    private String mAppId;

    private void startScreenShot() {
        PaladinLogger.d(TAG, "startScreenShot:" + mRuntimePtr);
        nativeStartScreenShot(mRuntimePtr, this);
    }

    private void setSnapshotBitmap(Bitmap snapshotBitmap) {
        this.mSnapshotBitmap = snapshotBitmap;
    }

    /**
     * Turns a raw pixel array into a bitmap for the given snapshot and releases that snapshot's
     * latch; with a null snapshot it only logs.
     */
    public static void captureScreenSnapshot(String appId, int[] bitmapPixels, final SurfaceViewSnapshot surfaceViewSnapshot) {
        PaladinLogger.d(TAG, "bitmapPixels captureScreenSnapshot:" + appId + "snapshot:" + surfaceViewSnapshot);
        captureBitmap(appId, bitmapPixels, new BitmapReadyCallbacks() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (surfaceViewSnapshot != null) {
                    surfaceViewSnapshot.setSnapshotBitmap(bitmap);
                    if (surfaceViewSnapshot.mScreenShotDownLatch != null) {
                        surfaceViewSnapshot.mScreenShotDownLatch.countDown();
                    }
                } else {
                    PaladinLogger.d(TAG, "onBitmapReady...surfaceViewSnapshot is null");
                }
            }
        });
    }

    private static void captureBitmap(String appId, int[] bitmapPixels, BitmapReadyCallbacks bitmapReadyCallbacks) {
        PaladinRuntime runtime = PaladinKit.getPaladinRuntime(appId);
        PaladinView surfaceView = runtime.getView();
        PaladinLogger.d(TAG, "captureBitmap:" + appId);
        // The array must hold at least width × height ARGB pixels of the app's current view; for a
        // 1080 by 1920 view that is 2,073,600 ints.
        bitmapReadyCallbacks.onBitmapReady(Bitmap.createBitmap(bitmapPixels, surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888));
    }

    private native void nativeStartScreenShot(long runtimePtr, SurfaceViewSnapshot snapshot);
    private interface BitmapReadyCallbacks {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * A mutable holder, so the anonymous runnable and listener can set the reason that screenShot
     * reads after the wait.
     */
    private static class ScreenShotResult{
        String errorReason;
    }
}
