/*
 * Watches rendering health for the C side, using static counters and flags that all runtimes
 * share. Before notifyFirstDrawCall sets the first-draw flag, each collectRenderState call counts
 * toward a black-screen report. After that, it reads native render state and counts frames that
 * lack animation or a buffer swap toward a stuck-animation report. Each report is sent at most
 * once until resetLoggerManager clears the flags and counters.
 */
package com.alipay.mobile.paladin.core.cimp;

import android.os.SystemClock;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.log.logger.PaladinEventLogger;
import com.alipay.mobile.paladin.core.log.logger.PaladinTrackerId;
import com.alipay.mobile.paladin.core.log.track.PaladinTrackPool;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 提供给C端的渲染状态采集与异常上报
 */
@Keep
public class LoggerManager {

    /**
     * Read once when the class loads, so later app config changes do not alter the black-screen
     * threshold.
     */
    private static int BASE_COUNT = PaladinAppConfig.getInstance().getRenderStateCheckBaseline();
    private static AtomicInteger mAnimationStuckCount = new AtomicInteger(0);
    private static AtomicInteger mBlackScreenCount = new AtomicInteger(0);

    private static AtomicBoolean mHasFirstDrawCall = new AtomicBoolean(false);
    private static AtomicBoolean mHasReportStuck = new AtomicBoolean(false);
    private static AtomicBoolean mHasReportBlackScreen = new AtomicBoolean(false);

    public static void collectRenderState(String runtimeId) {
        if (PaladinAppConfig.getInstance().isOffRenderStateCollection()) {
            return;
        }

        PaladinRuntime runtime = PaladinKit.getPaladinRuntime(runtimeId);
        if (runtime == null) return;

        // 首帧绘制前只做黑屏检测
        if (detechBlackScreen(runtimeId)) return;

        JSONObject state = null;
        // The native read happens under the runtime's C lock, and only while the pointer is
        // nonzero. A released runtime therefore gives a null state, which is logged and ends the
        // call.
        runtime.lockCRuntime();
        if (runtime.getCRuntime() != 0) {
            state = _collectRenderState(runtime.getCRuntime());
        }
        runtime.unlockCRuntime();
        try {
            if (null == state) {
                PaladinLogger.e("collect state error , state is null");
                return;
            }
            // getBoolean yields a Boolean that is unboxed here. A missing key throws, and the
            // surrounding catch logs it.
            boolean hasAnimationInFrame = state.getBoolean("hasAnimationInFrame");
            boolean hasSwapBuffer = state.getBoolean("hasSwapBuffer");

            if (!mHasReportStuck.get()) {
                if (hasAnimationInFrame && hasSwapBuffer) {
                    mAnimationStuckCount.set(0);
                } else {
                    // The counter reaches 5 after five bad frames in a row, so the report fires on
                    // the sixth. A single frame with both animation and swap resets the count to
                    // 0.
                    if (mAnimationStuckCount.get() >= 5) {
                        PaladinLogger.e("collectRenderState report stuck animation");
                        PaladinTrackPool.getInstance().report(runtimeId, PaladinTrackerId.Error_STUCK.value(), state.toJSONString());

                        mHasReportStuck.set(true);
                    } else {
                        mAnimationStuckCount.getAndIncrement();
                    }
                }
            }
        } catch (Throwable e) {
            PaladinLogger.e("collect render state error: " + e.toString());
        }
    }

    private static boolean detechBlackScreen(String runtimeId) {
        if (!mHasReportBlackScreen.get() && !mHasFirstDrawCall.get()) {
            // The count rises by one per call until it reaches BASE_COUNT. With a baseline of 3,
            // calls one to three increment and the fourth reports. The method returns true only
            // while neither the first draw nor a black-screen report has happened; after a report,
            // collection proceeds even without a first draw.
            if (mBlackScreenCount.get() >= BASE_COUNT) {
                PaladinLogger.e("collectRenderState report black screen");
                PaladinRuntime runtime = PaladinKit.getPaladinRuntime(runtimeId);
                String threadHis = "";
                if (null != runtime) {
                    threadHis = runtime.getGLThreadHistory();
                }
                PaladinTrackPool.getInstance().report(runtimeId, PaladinTrackerId.Error_BLACK_SCREEN.value(), "black screen|" + threadHis);

                mHasReportBlackScreen.set(true);
            } else {
                mBlackScreenCount.getAndIncrement();
            }
            return true;
        }
        return false;
    }

    public static void notifyFirstDrawCall(String runtimeId, long appCreateTime) {
        PaladinRuntime runtime = PaladinKit.getPaladinRuntime(runtimeId);
        if (null == runtime) {
            PaladinLogger.e("notify first drawCall paladin runtime is null");
            return;
        }

        mHasFirstDrawCall.set(true);
        runtime.notifyFirstDrawCall();

        // Shifts elapsedRealtime back by the wall-clock time since appCreateTime. Example: created
        // 2000 ms ago with elapsedRealtime 50000 gives a stub value of 48000. An appCreateTime of
        // zero or less records the current elapsedRealtime unchanged.
        long eslapedRealTime = SystemClock.elapsedRealtime();
        if (appCreateTime > 0) {
            long delta = System.currentTimeMillis() - appCreateTime;
            eslapedRealTime -= delta;
        }
        PaladinLogger.d("notifyFirstDrawCall..." + appCreateTime);
        PaladinEventLogger.stub(runtimeId, PaladinTrackerId.Stub_FIRST_DRAW_CALL.value(), eslapedRealTime);
    }


    /**
     * Re-enables both one-time reports and the black-screen phase. BASE_COUNT keeps the value read
     * at class load.
     */
    public static void resetLoggerManager() {
        PaladinLogger.d("resetLoggerManager...");
        mAnimationStuckCount.set(0);
        mBlackScreenCount.set(0);
        mHasFirstDrawCall.set(false);
        mHasReportStuck.set(false);
        mHasReportBlackScreen.set(false);
    }

    private native static JSONObject _collectRenderState(long ptr);

    @Keep
    public static void notifyRenderStatusError(String runtimeId, JSONObject logData) {
        // logData must be non-null, since its JSON text is read without a check.
        PaladinTrackPool.getInstance().report(runtimeId, PaladinTrackerId.Error_RENDER_INTERRUPT.value(), logData.toJSONString());
    }

}
