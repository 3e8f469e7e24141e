/*
 * Runs a one-shot, time-limited initialization of two ad SDKs (CSJ and YLH) and reports both
 * outcomes to a single callback. init starts both SDK initializations and queues a delayed
 * timeout. Each SDK callback, from whatever thread the SDK uses, posts a result message to a
 * private HandlerThread, so the report flags and the timeout are handled in order on that one
 * looper. The run ends when both SDKs have reported or the timeout fires, whichever comes first.
 * Ending clears the pending messages and invokes the callback once.
 */
package com.milavan.wireless.ads.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.init_manager.CSJInitManager;
import com.milavan.wireless.ads.init_manager.YLHInitManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder;
import com.milavan.wireless.utils.MmAdSdkUtil;

/**
 * Process-wide singleton reached through getInstance; its handler thread is started in the
 * constructor and nothing in this class quits it.
 */
public class LowDeviceInitSplashThirdPartySDKManager {
    /**
     * When this hook is non-null, every method below hands its arguments to it and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILED = 2;
    /**
     * True from the moment init starts a run until tryFinish ends it; while true, further init
     * calls are rejected.
     */
    private volatile boolean initInProgress = false;
    private ILowDeviceInitCallback callback;
    /**
     * Set on the handler thread when each SDK's result message is processed; the run may finish
     * only when both are true, unless it times out.
     */
    private boolean csjReported = false;
    private boolean ylhReported = false;
    /**
     * Outcome of each SDK as last reported; passed to the callback when the run finishes.
     */
    private boolean csjSuccess = false;
    private boolean ylhSuccess = false;

    private static final String TAG = "LowDeviceInitSplashThirdPartySDKManager";
    /**
     * Message codes for the handler; arg1 carries STATE_SUCCESS or STATE_FAILED for the two SDK
     * codes.
     */
    private static final int MSG_CSJ = 1;
    private static final int MSG_YLH = 2;
    private static final int MSG_TIMEOUT = 10;
    private HandlerThread mThread;
    private Handler mHandler;
    /**
     * Used as the timeout in milliseconds when the remote config has no value for the expire key.
     */
    private static final Long DEFAULT_EXPIRE_MILLIS = 1000L;

    /**
     * The first argument is false only on the RTB shortcut in init. Every other path, including a
     * normal finish, passes true.
     */
    public interface ILowDeviceInitCallback {
        void initCallback(boolean expire, boolean ylhSuccess, boolean csjSuccess);
    }

    private LowDeviceInitSplashThirdPartySDKManager() {
        mThread = new HandlerThread("low_device_init_processor");
        mThread.start();
        // All result and timeout handling runs on this looper, so the report flags are only
        // updated from this thread.
        mHandler = new Handler(mThread.getLooper()) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleMessage(@NonNull Message msg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("282a8c19", new Object[]{this, msg});
                    return;
                }
                switch (msg.what) {
                    case MSG_CSJ: {
                        // Any arg1 other than STATE_SUCCESS is treated as a failure.
                        setCsjResult(msg.arg1 == STATE_SUCCESS);
                        break;
                    }
                    case MSG_YLH: {
                        setYlhResult(msg.arg1 == STATE_SUCCESS);
                        break;
                    }
                    case MSG_TIMEOUT: {
                        onTimeout();
                        break;
                    }
                    // Unknown message codes are only logged and do not affect the run.
                    default:
                        MilavanLog.e(TAG, "非法的message，暂时无法识别！");
                }
            }
        };
    }

    /**
     * Holder idiom: INSTANCE, and with it the handler thread, is created the first time
     * getInstance reads it, and class initialization makes that happen once.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        public static final LowDeviceInitSplashThirdPartySDKManager INSTANCE = new LowDeviceInitSplashThirdPartySDKManager();

        private InstanceHolder() {
        }
    }

    public static LowDeviceInitSplashThirdPartySDKManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LowDeviceInitSplashThirdPartySDKManager) ipChange.ipc$dispatch("e181ecc0",
                new Object[0]);
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns true when a run was started or the RTB shortcut answered. Returns false when the
     * config switch disables the run or a run is already active; in the latter case this callback
     * is never called.
     */
    public synchronized boolean init(boolean needAllInitSuccess, ILowDeviceInitCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("d4f8e7b2", new Object[]{this, Boolean.valueOf(needAllInitSuccess), callback});
        }
        // RTB shortcut: the callback is invoked synchronously on the caller's thread with both
        // SDKs marked successful, and no state, SDK init or timeout is touched.
        if (MmAdSdkUtil.isRtbAdEnable()) {
            callback.initCallback(false, true, true);
            return true;
        }
        // When this remote switch is on (default off), the callback is invoked immediately with
        // both SDKs marked failed and no SDK is initialized.
        boolean lowDeviceInitSwitch = ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "low_device_splash_init_sdk_switch", false);
        if (lowDeviceInitSwitch) {
            callback.initCallback(true, false, false);
            return false;
        }
        if (initInProgress) {
            MilavanLog.w("LowDeviceInitSplashThirdPartySDKManager", "当前有任务正在执行中，因此本次调用被忽略！");
            return false;
        }
        // reset clears callback, so the new callback must be stored after it.
        reset();
        this.callback = callback;
        // Marked in progress before either SDK init is started, so a result processed on the
        // handler thread before init returns can still end the run by clearing this flag.
        initInProgress = true;
        initCsj();
        // needAllInitSuccess is forwarded unchanged to the YLH init manager.
        initYlh(needAllInitSuccess);
        // Scheduled after both inits are started; see onTimeout for the case where both results
        // arrived first.
        scheduleTimeout();
        return true;
    }

    private void initCsj() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8567e2fd", new Object[]{this});
            return;
        }
        MilavanLog.i("LowDeviceInitSplashThirdPartySDKManager", "checkCSJ init");
        final long start = System.currentTimeMillis();
        // Success and error both post MSG_CSJ, so exactly one report per callback invocation
        // reaches the handler thread; start is captured to log elapsed time.
        CSJInitManager.INSTANCE.init(new CsjAdManagerHolder.OpenAdInitCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void initSuccess(TTAdManager tTAdManager) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("daffea06", new Object[]{this, tTAdManager});
                } else {
                    MilavanLog.i("LowDeviceInitSplashThirdPartySDKManager", "check CSJ success and cost : " + (System.currentTimeMillis() - start));
                    sendStateMessage(MSG_CSJ, STATE_SUCCESS);
                }
            }

            @Override
            public void initError(int i, String str) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("460ab04e", new Object[]{this, Integer.valueOf(i), str});
                    return;
                }
                MilavanLog.i("LowDeviceInitSplashThirdPartySDKManager", "check CSJ success and cost : " + (System.currentTimeMillis() - start) + " errorCode = " + i + "  errorMsg = " + str);
                sendStateMessage(MSG_CSJ, STATE_FAILED);
            }
        });
    }

    private void initYlh(boolean forceInit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3920c3e", new Object[]{this, Boolean.valueOf(forceInit)});
            return;
        }
        MilavanLog.i("LowDeviceInitSplashThirdPartySDKManager", "checkYLH init");
        final long start = System.currentTimeMillis();
        // Mirrors initCsj: start success posts MSG_YLH with STATE_SUCCESS and start failure posts
        // it with STATE_FAILED.
        YLHInitManager.INSTANCE.init(forceInit, new YLHInitManager.IYLHInitStateCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStartSuccess() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("1d957147", new Object[]{this});
                } else {
                    MilavanLog.i("LowDeviceInitSplashThirdPartySDKManager", "check YLH success and cost : " + (System.currentTimeMillis() - start));
                    sendStateMessage(MSG_YLH, STATE_SUCCESS);
                }
            }

            @Override
            public void onStartFailed(@NonNull String str) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("a5f78e71", new Object[]{this, str});
                    return;
                }
                MilavanLog.i("LowDeviceInitSplashThirdPartySDKManager", "check YLH failed and cost : " + (System.currentTimeMillis() - start));
                sendStateMessage(MSG_YLH, STATE_FAILED);
            }
        });
    }

    /**
     * Moves an SDK result from the SDK's callback thread onto the handler thread; Message.obtain
     * reuses a pooled message.
     */
    private void sendStateMessage(int what, int state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b61fff1", new Object[]{this, Integer.valueOf(what), Integer.valueOf(state)});
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = state;
        mHandler.sendMessage(message);
    }

    private void scheduleTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8575fa7e", new Object[]{this});
            return;
        }
        // Delay read from the advertise config with a 1000 ms default. For example, with a 1000 ms
        // delay, if CSJ reports at 300 ms and YLH never reports, the timeout forces the finish at
        // about 1000 ms.
        long delayTime = ServiceLocator.INSTANCE.getConfig3().getLong("advertise", "low_device_init_sdk_expire_time", DEFAULT_EXPIRE_MILLIS);
        Message message = Message.obtain();
        message.what = MSG_TIMEOUT;
        mHandler.sendMessageDelayed(message, delayTime);
    }

    /**
     * Runs on the handler thread; records the outcome before tryFinish checks whether both SDKs
     * are done.
     */
    private void setCsjResult(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("546e4dd", new Object[]{this, Boolean.valueOf(success)});
            return;
        }
        // The success flag is written before the reported flag, so when tryFinish sees both
        // reported it also sees both outcomes.
        this.csjSuccess = success;
        this.csjReported = true;
        tryFinish(false);
    }

    private void setYlhResult(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6fbbd7c", new Object[]{this, Boolean.valueOf(success)});
            return;
        }
        this.ylhSuccess = success;
        this.ylhReported = true;
        tryFinish(false);
    }

    private void onTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("858411ff", new Object[]{this});
        } else if (initInProgress) {
            // A run whose SDKs both reported before init scheduled this timeout has already ended.
            tryFinish(true);
        }
    }

    /**
     * force is true only from the timeout. Example: CSJ succeeds at 300 ms, then YLH fails at 500
     * ms; the second message makes both reported, the callback gets (true, false, true), and the
     * 1000 ms timeout is removed unprocessed.
     */
    private void tryFinish(boolean force) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8b0961b", new Object[]{this, Boolean.valueOf(force)});
            return;
        }
        boolean isAllReported = isAllReported();
        if (isAllReported || force) {
            if (mHandler != null) {
                // Drops the pending timeout and any queued results, so the callback for this run
                // fires at most once.
                mHandler.removeCallbacksAndMessages(null);
            }
            if (callback != null) {
                // The callback is invoked on the handler thread, not the thread that called init.
                callback.initCallback(true, this.ylhSuccess, this.csjSuccess);
            }
            // Cleared after the callback, so an init call made from inside the callback is
            // rejected as still in progress.
            initInProgress = false;
        }
    }

    /**
     * True only when both SDK result messages have been processed since the last reset.
     */
    private boolean isAllReported() {
        boolean isAllReported;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("87633125", new Object[]{this});
        }
        if (ylhReported && csjReported) {
            isAllReported = true;
        } else {
            isAllReported = false;
        }
        return isAllReported;
    }

    /**
     * Called by init before each run so that flags from a previous run do not count as reports for
     * the new one.
     */
    private void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("788e6256", new Object[]{this});
            return;
        }
        initInProgress = false;
        callback = null;
        csjReported = false;
        ylhReported = false;
    }
}
