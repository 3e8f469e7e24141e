/*
 * Watches one canvas texture view on the main thread for two kinds of failure. The first is a
 * render that never reports an update within a delay; the second is a blank screen found by
 * sampling the view's pixels. The constructor registers this monitor with the shared render state
 * info, and stopAllDetections unregisters it. Both delays scale with the device performance level.
 * A blank screen is reported only after two checks agree: a first blank sample just marks a
 * suspicion, and a later blank sample taken while render commands exist confirms it, either by
 * tracing it at once or through a native image-data check.
 */
package com.alipay.mobile.tinycanvas.trace;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alipay.mobile.canvas.util.CanvasDowngrade;
import com.alipay.mobile.monitor.api.DevicePerformanceToolset;
import com.alipay.mobile.monitor.api.MonitorFactory;
import com.alipay.mobile.tinycanvas.config.CanvasConfigService;
import com.alipay.mobile.tinycanvas.util.TinyCanvasUtil;
import com.alipay.mobile.tinycanvas.util.TinyLogUtils;
import com.alipay.mobile.tinycanvas.view.TinyCanvasTextureView;

import java.lang.ref.WeakReference;

public class RenderWatchDogMonitor {
    private static final String TAG = "AntCanvas:RenderWatchDog";
    private Handler mMainHandler;
    /**
     * Held weakly so the monitor does not keep the view alive. The detection runnable treats a
     * cleared reference the same as a hidden view.
     */
    private WeakReference<TinyCanvasTextureView> textureViewWeakReference;
    private String canvasId;
    private String appId;
    private RenderStateInfo mRenderStateInfo;
    /**
     * Three states: null means there is no pending suspicion, true means one blank sample is
     * waiting for confirmation, and false means the last sample showed content.
     */
    private volatile Boolean maybeWhiteScreen = null;
    /**
     * These defaults equal the HIGH-level values and stay in place when the level is unknown or
     * the lookup throws.
     */
    private long detectDelay = 6000L;
    private long renderUpdateDetectDelay = 800L;

    /**
     * stopAllDetections reports a leftover suspicion only while this flag is false.
     */
    private volatile boolean mHasFirstScreenRunnable = false;
    private volatile boolean mHasRenderUpdate = false;

    /**
     * Reports the error only if stopRenderUpdateDetection has not yet set mHasRenderUpdate.
     */
    private Runnable mRenderNotUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mHasRenderUpdate) {
                CanvasTraceUtils.traceRenderError(appId,
                        CanvasTraceId.ERROR_RENDER_NOT_UPDATE.value(), canvasId);
                TinyLogUtils.i(TAG, "error RenderNotUpdate..." + canvasId);
            }
        }
    };
    private RenderDetectRunnable mRenderDetectRunnable = new RenderDetectRunnable();

    private class RenderDetectRunnable implements Runnable {
        @Override
        public void run() {
            // Read before the try block so the finally block can use it.
            boolean hasRenderCommand = mRenderStateInfo.hasRenderCommand();
            try {
                TinyCanvasTextureView textureView = textureViewWeakReference.get();
                // When the view is gone or hidden, any pending suspicion is dropped rather than
                // reported.
                if (textureView == null || !textureView.isViewShown()) {
                    TinyLogUtils.e(TAG, "error state white_screen:" + canvasId + "," + (textureView == null ? "null" : textureView));
                    maybeWhiteScreen = null;
                    return;
                }

                // Each side of the sample is capped at 128 pixels, and the view content is scaled
                // into the bitmap. For example, a 1080x600 view gives 128x128 and a 100x400 view
                // gives 100x128.
                int width = textureView.getWidth() > 128 ? 128 : textureView.getWidth();
                int height = textureView.getHeight() > 128 ? 128 : textureView.getHeight();
                Bitmap bitmap = textureView.getBitmap(width, height);

                // If the bitmap is null, this stays true, so a failed capture counts as blank.
                boolean hasPxWhiteScreen = true;
                if (bitmap != null) {
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    // the sample counts as blank only if it is entirely transparent or entirely black
                    boolean hasTransparent = false, hasBlack = false;
                    // For example, ten black pixels followed by one transparent pixel stop the
                    // scan at the transparent pixel as not blank, while all-black and
                    // all-transparent samples both count as blank.
                    for (int color : pixels) {
                        if (color == Color.TRANSPARENT) {
                            if (hasBlack) {
                                TinyLogUtils.i(TAG, "detect white_screen: not pure black");
                                hasPxWhiteScreen = false;
                                break;
                            } else {
                                hasTransparent = true;
                            }
                        } else if (color == Color.BLACK) {
                            if (hasTransparent) {
                                TinyLogUtils.i(TAG, "detect white_screen: not pure transparent");
                                hasPxWhiteScreen = false;
                                break;
                            } else {
                                hasBlack = true;
                            }
                        } else {
                            hasPxWhiteScreen = false;
                            break;
                        }
                    }
                    // Skipped if getPixels throws; otherwise it frees the bitmap's memory right
                    // away.
                    bitmap.recycle();
                }

                // With no render commands and no prior suspicion, the sample only sets the
                // suspicion. In every other case, a sample with content sets it to false. A blank
                // sample confirms only when render commands exist and the suspicion was already
                // true; otherwise it marks a suspicion and, if commands exist, rechecks after
                // detectDelay/6, which is 1000 ms at 6000.
                if (hasRenderCommand || maybeWhiteScreen != null && maybeWhiteScreen) {
                    TinyLogUtils.i(TAG, "likely white_screen:" + hasPxWhiteScreen + ", " + canvasId + ", " + hasRenderCommand);
                    if (hasPxWhiteScreen) {
                        if (hasRenderCommand && maybeWhiteScreen != null && maybeWhiteScreen) {
                            String simpleInfo = mRenderStateInfo.getSimpleInfo();
                            TinyLogUtils.i(TAG, "confirm white_screen:" + hasPxWhiteScreen + ", " + canvasId + ", " + simpleInfo);
                            // The app's config chooses between the native image-data check, which
                            // receives this monitor, and an immediate trace.
                            if (CanvasConfigService.checkCanvasAfterWhiteScreen(appId)) {
                                checkCanvasWhiteScreen();
                            } else {
                                traceWhiteScreen(true);
                            }
                            // Cleared so that a later run starts from scratch instead of
                            // confirming again.
                            maybeWhiteScreen = null;
                        } else {
                            maybeWhiteScreen = true;
                            if (hasRenderCommand) {
                                startDetectionDelayed(6);
                            }
                        }
                    } else {
                        maybeWhiteScreen = false;
                    }
                } else {
                    TinyLogUtils.i(TAG, "just maybe white_screen:" + hasPxWhiteScreen + ", " + canvasId + "," + hasRenderCommand);
                    maybeWhiteScreen = hasPxWhiteScreen;
                }
            } catch (Throwable e) {
                TinyLogUtils.i("render detect error:" + e);
            } finally {
                // When render commands existed, the flag is cleared here, after any rescheduling
                // above. This lets stopAllDetections report a suspicion left by this run.
                if (hasRenderCommand) {
                    mHasFirstScreenRunnable = false;
                }
            }
        }
    }

    public RenderWatchDogMonitor(String appId, String canvasId, TinyCanvasTextureView textureView, RenderStateInfo renderStateInfo) {
        this.textureViewWeakReference = new WeakReference<>(textureView);
        this.canvasId = canvasId;
        this.appId = appId;
        this.mRenderStateInfo = renderStateInfo;
        renderStateInfo.registerWatchDogMonitor(this);
        // Both runnables are posted to this handler, so they, including the bitmap capture, run on
        // the main thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        try {
            RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
            // LOW gives 12000 and 1800 ms, MIDDLE gives 9000 and 1300 ms, and HIGH gives 6000 and
            // 800 ms.
            DevicePerformanceToolset.LEVEL level = MonitorFactory.getMonitorContext().getDevicePerformanceToolset().getPerformanceLevel(environmentService.getApplicationContext());
            if (level == DevicePerformanceToolset.LEVEL.LOW) {
                detectDelay = 12000L;
                renderUpdateDetectDelay = 1800L;
            } else if (level == DevicePerformanceToolset.LEVEL.MIDDLE) {
                detectDelay = 9000L;
                renderUpdateDetectDelay = 1300L;
            } else if (level == DevicePerformanceToolset.LEVEL.HIGH) {
                detectDelay = 6000L;
                renderUpdateDetectDelay = 800L;
            }
        } catch (Throwable t) {
            TinyLogUtils.e(TAG, "RenderWatchDogMonitor...e:" + t);
        }
    }

    /**
     * The rate divides detectDelay: rate 1 waits 6000 ms at the HIGH level and rate 6 waits 1000
     * ms. A rate of 0 throws ArithmeticException. Removing the callback first leaves at most one
     * detection pending.
     */
    public void startDetectionDelayed(int rate) {
        //进一步确保已开始detect
        mHasFirstScreenRunnable = true;
        mMainHandler.removeCallbacks(mRenderDetectRunnable);
        mMainHandler.postDelayed(mRenderDetectRunnable, detectDelay / rate);
    }

    private void stopWhiteScreenDetection() {
        mHasFirstScreenRunnable = false;
        mMainHandler.removeCallbacks(mRenderDetectRunnable);
    }

    /**
     * Reposting restarts the timer, so each call pushes the check back by renderUpdateDetectDelay.
     * Once stopRenderUpdateDetection has run, mHasRenderUpdate stays true, so later runs report
     * nothing.
     */
    public void startRenderUpdateDetection() {
        mMainHandler.removeCallbacks(mRenderNotUpdateRunnable);
        mMainHandler.postDelayed(mRenderNotUpdateRunnable, renderUpdateDetectDelay);
    }

    public void stopRenderUpdateDetection() {
        // Sets both flags: the first suppresses the teardown report in stopAllDetections, and the
        // second switches traceWhiteScreen's label to "firstScreen".
        mHasFirstScreenRunnable = true;
        mHasRenderUpdate = true;
        mMainHandler.removeCallbacks(mRenderNotUpdateRunnable);
    }

    public void stopAllDetections() {
        // An unconfirmed suspicion is reported at teardown, labelled "stopAll", only when no
        // detection is pending.
        if (maybeWhiteScreen != null && maybeWhiteScreen && !mHasFirstScreenRunnable) {
            traceWhiteScreen(false);
        }
        maybeWhiteScreen = null;

        stopWhiteScreenDetection();
        stopRenderUpdateDetection();
        // Unregisters this monitor so the render state info drops its reference to it.
        mRenderStateInfo.registerWatchDogMonitor(null);
    }

    private void checkCanvasWhiteScreen() {
        try {
            // Passes the isolate id, the canvas id and this monitor to native code. A cleared view
            // reference throws a NullPointerException, which is caught below, and then nothing is
            // reported.
            TinyCanvasUtil.nCheckCanvasImageData(textureViewWeakReference.get().getCanvas().getCanvasIsolate().getId(), canvasId, this);
        } catch (Exception e) {
            TinyLogUtils.e("checkCanvasWhiteScreen..e: " + e.getMessage());
        }
    }

    private void traceWhiteScreen(boolean mayWhiteScreen) {
        traceWhiteScreen(mayWhiteScreen, "");
    }

    @Keep
    private void traceWhiteScreen(boolean mayWhiteScreen, String debugInfo) {
        // For example, after a render update a confirmed report starts with "firstScreen", while a
        // report from stopAllDetections starts with "stopAll".
        String suffix = mHasRenderUpdate ? "firstScreen" : "renderNotUpdate";
        String info = (mayWhiteScreen ? suffix : "stopAll") + mRenderStateInfo.getSimpleInfo() + debugInfo;

        // A view attached to its window is reported as a white screen; a detached view is reported
        // as a possible white screen.
        String errStr = mRenderStateInfo.isViewAttachToWindow() ? CanvasTraceId.ERROR_WHITE_SCREEN.value() : CanvasTraceId.ERROR_MAYBE_WHITE_SCREEN.value();
        CanvasTraceUtils.traceRenderError(appId, errStr, mRenderStateInfo.getInfoString(), info);
        // Every report also saves abnormal info for the app through CanvasDowngrade.
        CanvasDowngrade.saveAbnormalInfo(appId);
        TinyLogUtils.i(TAG, "white_screen " + info + canvasId);
    }
}
