/*
 * Runs a cold-launch ad SDK initialization through CsjAdManagerHolder and reports completion
 * through a TTInitFinishCallback. init checks three gates in turn and, when any gate fails, marks
 * the holder as not initialized and calls finish at once. Otherwise it times a call to initSdk:
 * the success callback, the error callback or a thrown exception each log the outcome through
 * logResult and then call finish. A single instance lives in InstanceHolder. getMaxWaitTime reads
 * a configurable wait value from OrangeConfigManager, falling back to 500.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.android.alibaba.ip.runtime.IpChange;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.MmAdSdkUtil;

public class CSJSDKColdLaunchInitiatorWrapper {
    public static transient volatile IpChange $ipChange;
    private static final int MAX_WAIT_TIME = 500;
    private static final String TAG = "INIT_SCHEDULER_TT";

    /**
     * finish is also called on skip and failure paths, so it signals only that init has ended, not
     * that the SDK is ready.
     */
    public interface TTInitFinishCallback {
        void finish();
    }

    /**
     * Static bridge to the private logResult; the anonymous callback in init calls this instead of
     * logResult directly.
     */
    public static void logResultOf(CSJSDKColdLaunchInitiatorWrapper cSJSDKColdLaunchInitiatorWrapper, long j, boolean z, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            cSJSDKColdLaunchInitiatorWrapper.logResult(j, z, str);
        } else {
            ipChange.ipc$dispatch("71394284", new Object[]{cSJSDKColdLaunchInitiatorWrapper, new Long(j), new Boolean(z), str});
        }
    }

    public static CSJSDKColdLaunchInitiatorWrapper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return InstanceHolder.getInstance();
        }
        return (CSJSDKColdLaunchInitiatorWrapper) ipChange.ipc$dispatch("640a5c5a", new Object[0]);
    }

    /**
     * Private, so the only instance is InstanceHolder.INSTANCE.
     */
    private CSJSDKColdLaunchInitiatorWrapper() {
    }

    public void init(final TTInitFinishCallback tTInitFinishCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String str = TAG;
            // Gates run in order, and the first to fail ends init: ad enablement, then the crash
            // safe-mode flag, then canShowSplashAd(true).
            if (!MmAdSdkUtil.isRtbAdEnable()) {
                MilavanLog.i(str, "低端机不执行CSJSDKColdLaunchInitiatorWrapper");
                // Every skip path sets hasInit false before finishing, so the holder's flag is
                // false whenever init skipped the SDK.
                CsjAdManagerHolder.getInstance().setHasInit(false);
                tTInitFinishCallback.finish();
            } else if (MmAdSdkUtil.isCsjCauseInitSafeMode()) {
                MilavanLog.i(str, "穿山甲SDK发生过启动阶段的crash因此不执行初始化操作");
                CsjAdManagerHolder.getInstance().setHasInit(false);
                tTInitFinishCallback.finish();
            } else if (!CsjAdManagerHolder.getInstance().canShowSplashAd(true)) {
                MilavanLog.i(str, "CSJSDKColdLaunchInitiatorWrapper开关处于关闭态，不执行");
                CsjAdManagerHolder.getInstance().setHasInit(false);
                tTInitFinishCallback.finish();
            } else {
                // The start time is taken before initSdk, so the logged duration covers the call
                // plus the wait for a callback. For example, a start at 1000 and a callback at
                // 1350 logs 350.
                final long currentTimeMillis = System.currentTimeMillis();
                try {
                    MilavanLog.i(str, "开始执行穿山甲SDK的真正任务");
                    CsjAdManagerHolder.getInstance().initSdk(new CsjAdManagerHolder.OpenAdInitCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder.OpenAdInitCallback
                        public void initError(int i, String str) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // For example, code 40 with message "x" gives the reason
                                // "errorCode=40 errorMsg=x".
                                String str2 = "errorCode=" + i + " errorMsg=" + str;
                                CSJSDKColdLaunchInitiatorWrapper.logResultOf(CSJSDKColdLaunchInitiatorWrapper.this, currentTimeMillis, false, str2);
                                tTInitFinishCallback.finish();
                                return;
                            }
                            ipChange.ipc$dispatch("460ab04e", new Object[]{this, new Integer(i), str});
                        }

                        @Override // com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder.OpenAdInitCallback
                        public void initSuccess(TTAdManager tTAdManager) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                CSJSDKColdLaunchInitiatorWrapper.logResultOf(CSJSDKColdLaunchInitiatorWrapper.this, currentTimeMillis, true, "");
                                tTInitFinishCallback.finish();
                                return;
                            }
                            ipChange.ipc$dispatch("daffea06", new Object[]{this, tTAdManager});
                        }
                    }, true);
                } catch (Throwable th) {
                    // Catches anything initSdk throws synchronously, Errors included, logs it as a
                    // failure and still calls finish so the caller is not left waiting.
                    logResult(currentTimeMillis, false, "CsjAdManagerHolder执行异常" + th.getMessage());
                    tTInitFinishCallback.finish();
                }
            }
        } else {
            ipChange.ipc$dispatch("9d670e3a", new Object[]{this, tTInitFinishCallback});
        }
    }

    /**
     * Duration is now minus j. Success logs at info level and failure at error level with the
     * reason. Either way, the duration is then passed under key ttsdk to put on the object b.mH()
     * returns.
     */
    private void logResult(long j, boolean z, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            long currentTimeMillis = System.currentTimeMillis() - j;
            String str2 = TAG;
            if (z) {
                MilavanLog.i(str2, "穿山甲SDK冷启动初始化成功，耗时为：" + currentTimeMillis);
            } else {
                MilavanLog.e(str2, "穿山甲SDK冷启动初始化失败, 耗时为：" + currentTimeMillis + " 失败原因：" + str);
            }
            com.alibaba.android.initscheduler.b.mH().put("ttsdk", currentTimeMillis);
            return;
        }
        ipChange.ipc$dispatch("f9b062c2", new Object[]{this, new Long(j), new Boolean(z), str});
    }

    /**
     * Reads tt_init_max_waiting_time from group advertise, defaulting to "500". A value
     * Long.parseLong rejects, such as "0.5", "abc" or null, yields 500. A negative number such as
     * "-1" is returned as is.
     */
    public long getMaxWaitTime() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String config = OrangeConfigManager.getInstance().getConfig("advertise", "tt_init_max_waiting_time", "500");
            try {
                return Long.parseLong(config);
            } catch (NumberFormatException unused) {
                return 500;
            }
        } else {
            return ((Number) ipChange.ipc$dispatch("baa4640d", new Object[]{this})).longValue();
        }
    }

    /**
     * Forwards z to CsjAdManagerHolder.setPersonalAdEnabled and changes nothing else.
     */
    public void setDebugMode(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            CsjAdManagerHolder.getInstance().setPersonalAdEnabled(z);
        } else {
            ipChange.ipc$dispatch("6ba9aa21", new Object[]{this, new Boolean(z)});
        }
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized, on the first getInstance call.
     * The JVM runs that initialization once, even when the first calls are concurrent.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        private static final CSJSDKColdLaunchInitiatorWrapper INSTANCE = new CSJSDKColdLaunchInitiatorWrapper();

        private InstanceHolder() {
        }

        public static CSJSDKColdLaunchInitiatorWrapper getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return INSTANCE;
            }
            return (CSJSDKColdLaunchInitiatorWrapper) ipChange.ipc$dispatch("c378c45c", new Object[0]);
        }
    }
}
