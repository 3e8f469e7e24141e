/*
 * Gathers per-scene parameters from two ad initializers, CSJ and YLH, and hands them to one
 * callback per request. requestConfig starts both checks and a timeout, and each result is posted
 * as a message to one background HandlerThread. There the result is stored, and once both sides
 * have answered or the timeout fires, everything is merged into one map for the callback. Each
 * request is tagged with the current epoch, and dispatching advances it, so whichever of the
 * round's messages arrives after the dispatch is discarded. Only one request runs at a time, and
 * calls made meanwhile are refused.
 */
package com.milavan.wireless.ads.sdk.feeds;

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
import com.milavan.wireless.ads.utils.DynamicServerConfigRequestStrategyManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.YlhAdsWrapper;

public class FeedsDataSourceConfigManager {

    public static transient volatile IpChange $ipChange;

    /**
     * Message codes; MSG_CSJ_RESULT and MSG_YLH_RESULT also fill the source field of ContextInfo.
     */
    private static final int MSG_CSJ_RESULT = 1;
    private static final int MSG_YLH_RESULT = 2;
    private static final int MSG_CONFIG_EXPIRED = 10;

    /**
     * Sent in arg1 of result messages; the handler treats only STATE_SUCCESS as success.
     */
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILED = 2;


    /**
     * Default passed to the config lookup for the timeout, in milliseconds.
     */
    private static final Long DEFAULT_EXPIRE_MS = 500L;


    private static final String TAG = "FeedsDataSourceConfigManager";


    // Advanced after each delivered result; callbacks carrying an older epoch are dropped
    private final AtomicInteger epoch = new AtomicInteger(1);

    /**
     * True from a started request until its dispatch; requestConfig reads it on the caller's
     * thread while dispatchConfig clears it on the processor thread.
     */
    private volatile boolean running;


    /**
     * Set when that side has answered, whether it succeeded or failed; isReady needs both.
     */
    private boolean csjReady;
    private boolean ylhReady;


    /**
     * Per-round results keyed by source, filled only on success and cleared by reset.
     */
    private Map<String, Object> extraParams;

    private Handler mHandler;


    private HandlerThread mThread;

    private IFeedsDataSourceConfigCallback callback;


    private FeedsDataSourceConfigManager() {
        extraParams = new HashMap<>();
        running = false;
        // All handler work runs on this one thread, so results are processed one at a time in
        // arrival order.
        mThread = new HandlerThread("feeds_config_processor");
        mThread.start();
        mHandler = new Handler(mThread.getLooper()) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleMessage(@NonNull Message msg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("282a8c19", new Object[]{this, msg});
                    return;
                }
                switch (msg.what) {
                    case MSG_CSJ_RESULT:
                        handleCsjResult((ContextInfo) msg.obj, msg.arg1 == STATE_SUCCESS);
                        break;
                    case MSG_YLH_RESULT:
                        handleYlhResult((ContextInfo) msg.obj, msg.arg1 == STATE_SUCCESS);
                        break;
                    case MSG_CONFIG_EXPIRED:
                        handleConfigExpired((ContextInfo) msg.obj);
                        break;
                    default:
                        // Unknown codes are only logged.
                        MilavanLog.e(TAG, "非法的message，暂时无法识别！");
                        break;
                }
            }
        };
    }


    /**
     * INSTANCE is built when this holder class is first initialized, which also starts the
     * processor thread.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        public static final FeedsDataSourceConfigManager INSTANCE = new FeedsDataSourceConfigManager();

        private SingletonHolder() {
        }
    }

    public static FeedsDataSourceConfigManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FeedsDataSourceConfigManager) ipChange.ipc$dispatch("8b35b6a", new Object[0]);
        }
        return SingletonHolder.INSTANCE;
    }


    /**
     * Tags each posted message with its round's scene, page and epoch; source holds the message
     * code and appears only in logs.
     */
    public static class ContextInfo {
        public static transient volatile IpChange $ipChange;
        public String sceneId;
        public int source;
        public int epoch;
        public int pageIndex;

        public ContextInfo(String sceneId, int epoch, int source, int pageIndex) {
            this.sceneId = sceneId;
            this.epoch = epoch;
            this.source = source;
            this.pageIndex = pageIndex;
        }
    }


    /**
     * 返回值表示本次拉取数据是否被处理 true 表示开始处理  false 表示本次被忽略
     */
    public synchronized boolean requestConfig(String sceneId, int pageIndex, IFeedsDataSourceConfigCallback configCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f5a8f14f", new Object[]{this, sceneId, new Integer(pageIndex), configCallback})).booleanValue();
        }

        // When the flag is on, the callback has already run, yet false is returned and no state
        // changes.
        if (ServiceLocator.instance.getConfig3().isTrue("advertise", "feeds_add_sdk_params_switch", false)) {
            // Switch on: report straight back to the caller without SDK params
            configCallback.updateConfig(null,pageIndex);
            return false;
        }

        // A call made while a round is running gets false, and its callback is never called.
        if (running) {
            MilavanLog.w(TAG, "当前有任务正在执行中，因此本次调用被忽略！");
            return false;
        }

        // Messages left from an earlier round stay queued, but they carry an older epoch, so they
        // are dropped later.
        reset();
        // The epoch is read once, so all three messages of this round carry the same value.
        int current = epoch.get();
        callback = configCallback;
        running = true;
        checkCsj(sceneId, pageIndex, current);
        checkYlh(sceneId, pageIndex, current);
        scheduleExpiry(sceneId, pageIndex, current);
        return true;
    }

    private void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("788e6256", new Object[]{this});
            return;
        }
        running = false;
        this.callback = null;
        extraParams.clear();
        csjReady = false;
        ylhReady = false;

    }


    private void checkCsj(String sceneId, int pageIndex, int epoch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("59c6511f", new Object[]{this, sceneId, new Integer(pageIndex), new Integer(epoch)});
            return;
        }

        // The callback captures contextInfo and the start time, so its result is matched to this
        // round's epoch and the log shows the elapsed ms.
        final ContextInfo contextInfo = new ContextInfo(sceneId, epoch, MSG_CSJ_RESULT, pageIndex);
        final long start = System.currentTimeMillis();
        MilavanLog.i(TAG, "checkCSJ epoch = " + epoch + ", page index = " + pageIndex);
        CSJInitManager.instance.checkInit(sceneId, new CsjAdManagerHolder.OpenAdInitCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void initSuccess(TTAdManager ttAdManager) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("daffea06", new Object[]{this, ttAdManager});
                    return;
                }
                MilavanLog.i(TAG, "check CSJ success and cost : " + (System.currentTimeMillis() - start));
                postResult(contextInfo, MSG_CSJ_RESULT, STATE_SUCCESS);
            }

            @Override
            public void initError(int errorCode, String errorMsg) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("460ab04e", new Object[]{this, new Integer(errorCode), errorMsg});
                    return;
                }
                MilavanLog.i(TAG, "check CSJ success and cost : " + (System.currentTimeMillis() - start) + " errorCode = " + errorCode + "  errorMsg = " + errorMsg);
                // A failed init is still posted, so this side counts as answered and the round can
                // finish without waiting for the timeout.
                postResult(contextInfo, MSG_CSJ_RESULT, STATE_FAILED);
            }
        });
    }


    private void checkYlh(String sceneId, int pageIndex, int epoch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ddf69e20", new Object[]{this, sceneId, new Integer(pageIndex), new Integer(epoch)});
            return;
        }

        final ContextInfo contextInfo = new ContextInfo(sceneId, epoch, MSG_YLH_RESULT, pageIndex);
        final long start = System.currentTimeMillis();
        MilavanLog.i(TAG, "checkYLH epoch = " + epoch + ", page index = " + pageIndex);
        YLHInitManager.INSTANCE.initFeeds(sceneId, new YLHInitManager.IYLHInitStateCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStartSuccess() {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("1d957147", new Object[]{this});
                    return;
                }
                MilavanLog.i(TAG, "check YLH success and cost : " + (System.currentTimeMillis() - start));
                postResult(contextInfo, MSG_YLH_RESULT, STATE_SUCCESS);
            }

            @Override
            public void onStartFailed(@NonNull String msg) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a5f78e71", new Object[]{this, msg});
                    return;
                }
                MilavanLog.i(TAG, "check YLH failed and cost : " + (System.currentTimeMillis() - start));
                // As with CSJ, a failure still marks the YLH side as answered.
                postResult(contextInfo, MSG_YLH_RESULT, STATE_FAILED);

            }
        });
    }


    private void postResult(ContextInfo contextInfo, int what, int arg1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88aaef14", new Object[]{this, contextInfo, new Integer(what), new Integer(arg1)});
            return;
        }

        // The init callbacks may run on any thread; posting moves the handling to the processor
        // thread, where the shared fields change.
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.obj = contextInfo;
        mHandler.sendMessage(message);
    }

    private void scheduleExpiry(String sceneId, int pageIndex, int curEpoch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e6573822", new Object[]{this, sceneId, new Integer(pageIndex), new Integer(curEpoch)});
            return;
        }

        // The delay comes from remote config, 500 ms by default; when it passes, the round is
        // dispatched with whatever has arrived.
        long delay = ServiceLocator.instance.getConfig3().getLong("advertise", "feeds_data_config_expire_time", DEFAULT_EXPIRE_MS);
        ContextInfo contextInfo = new ContextInfo(sceneId, curEpoch, MSG_CONFIG_EXPIRED, pageIndex);
        Message expireMessage = Message.obtain();
        expireMessage.what = MSG_CONFIG_EXPIRED;
        expireMessage.obj = contextInfo;
        mHandler.sendMessageDelayed(expireMessage, delay);
    }


    private void handleConfigExpired(ContextInfo param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c18abb4", new Object[]{this, param});
            return;
        }

        // Passing true skips the wait for both sides; the epoch check in dispatchConfig still
        // drops the timeout if the round already finished.
        dispatchConfig(param, true);
    }

    private void handleCsjResult(ContextInfo contextInfo, boolean isSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56fd7da0", new Object[]{this, contextInfo, new Boolean(isSuccess)});
            return;
        }

        if (contextInfo == null) {
            MilavanLog.e(TAG, "handleCSJ contextInfo 为空！");
            return;
        }

        // Example: the epoch 1 round times out at 500 ms, and dispatch advances the epoch to 2; a
        // CSJ success arriving at 700 ms carries 1 and is dropped here.
        if (!isEpochValid(contextInfo.epoch)) {
            MilavanLog.e(TAG, "CSJ的回调超时，消息无效不再使用 and epoch = " + contextInfo.epoch);
            return;
        }

        if (isSuccess) {
            // Only a success adds params, but the flag below is set either way.
            extraParams.put("22", CSJInitManager.instance.getBiddingParams(contextInfo.sceneId, "server_bidding_real_time", contextInfo.pageIndex));
        }
        csjReady = true;
        dispatchConfig(contextInfo, false);
    }

    private void handleYlhResult(ContextInfo contextInfo, boolean isSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1e0964a1", new Object[]{this, contextInfo, new Boolean(isSuccess)});
            return;
        }

        if (contextInfo == null) {
            MilavanLog.e(TAG, "handleYLH contextInfo 为空！");
            return;
        }

        if (!isEpochValid(contextInfo.epoch)) {
            MilavanLog.e(TAG, "YLH的回调超时，消息无效不再使用");
            return;
        }

        if (isSuccess) {
            extraParams.put("21", YlhAdsWrapper.getInstance().buildExtPidParams(contextInfo.sceneId, "server_bidding_real_time", false, false, contextInfo.pageIndex));
        }

        ylhReady = true;

        dispatchConfig(contextInfo, false);

    }

    private void dispatchConfig(ContextInfo contextInfo, boolean isTimeOutTask) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e5154ba2", new Object[]{this, contextInfo, new Boolean(isTimeOutTask)});
            return;
        }

        // An early result waits here until both flags are set; the timeout path passes straight
        // through.
        if (!isReady() && !isTimeOutTask) {
            return;
        }

        if (contextInfo == null) {
            MilavanLog.e(TAG, "handleFeedsConfig 非法的contextInfo为空");
            return;
        }

        // Whichever path finishes the round first, both results or the timeout, advances the
        // epoch, so the other path stops here.
        if (!isEpochValid(contextInfo.epoch)) {
            MilavanLog.e(TAG, "有效性校验失败： epoch = " + contextInfo.epoch + " currentEpoch = " + epoch.get() + " source = " + contextInfo.source);
            return;
        }


        if (callback != null) {
            Map<String, Object> configMap = new HashMap<>();

            // If neither side succeeded, extraParams is empty and the callback gets an empty map,
            // not null; otherwise dspInfo holds extraParams itself.
            if (!extraParams.isEmpty()) {
                configMap.putAll(buildExtParams(contextInfo.sceneId));
                configMap.put("dspInfo", extraParams);
            }
            callback.updateConfig(configMap, contextInfo.pageIndex);
        }
        // The round ends here even when callback is null.
        running = false;
        epoch.incrementAndGet();
    }


    private boolean isEpochValid(int arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ac8191ee", new Object[]{this, new Integer(arg)})).booleanValue();
        }
        // Equality, not ordering: any epoch other than the current one fails.
        return arg == epoch.get();
    }

    private boolean isReady() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("87633125", new Object[]{this})).booleanValue();
        }
        // Both sides have answered, regardless of outcome.
        return ylhReady && csjReady;
    }

    private Map<String, Object> buildExtParams(String sceneId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("57aefa82", new Object[]{this, sceneId});
        }

        Map<String, Object> result = new HashMap<>();
        // The strategy info is added only together with dspInfo in dispatchConfig.
        result.put("extPidStrategyInfo", DynamicServerConfigRequestStrategyManager.INSTANCE.getAllStrategyInfo(sceneId));
        return result;
    }


    /**
     * Called from dispatchConfig on the processor thread, or directly from requestConfig with a
     * null map when the switch is on.
     */
    public interface IFeedsDataSourceConfigCallback {
        void updateConfig(Map<String, Object> config,int pageIndex);
    }
}
