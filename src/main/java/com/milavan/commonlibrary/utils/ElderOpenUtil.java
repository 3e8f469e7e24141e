/*
 * Keeps a per-user elder-mode flag in shared preferences in two forms: a local "true"/"false"
 * string that drives isElderMode and getEditionVersion, and a server boolean that mirrors the last
 * server reply or toggle. fetchElderModeFromServer sends a get request, either directly or through
 * the combine manager, and runs the caller's callback on the main thread when the reply arrives or
 * the timeout fires, whichever comes first. toggleElderMode flips the local flag, mirrors it to
 * the server key and pushes the new value with a set request. Every storage key ends with the
 * current user id, so the values change when the user changes.
 */
package com.milavan.commonlibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.elder.request.MtopMilavanGuoguouserEditionOlderGetRequest;
import com.milavan.wireless.elder.request.MtopMilavanGuoguouserEditionOlderSetRequest;
import com.milavan.wireless.elder.response.MtopMilavanGuoguouserEditionOlderGetResponse;
import com.milavan.wireless.elder.response.MtopMilavanGuoguouserEditionOlderSetResponse;
import com.milavan.wireless.mtop.combine.CombineOptions;
import com.milavan.wireless.mtop.combine.HomeMtopCombineManager;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopListener;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.jetbrains.annotations.Nullable;

import unnamed.BaseBridge;
import unnamed.IMTOPDataObjectBridge;
import unnamed.StatisticsTracker;
import unnamed.TrackUtils;

public class ElderOpenUtil {
    /**
     * In-memory copy of the local flag; empty means not loaded yet, and resetElderMode empties it
     * to force a reload on the next isElderMode.
     */
    private String elderModeValue = "";

    private static final String TAG = "ElderOpenUtil";

    private final static ElderOpenUtil instance = new ElderOpenUtil();

    private ElderOpenUtil() {
    }

    /**
     * Replaced on each fetch and bound to the main looper; sendFinishMessage and the timeout
     * runnable both use the newest one.
     */
    private Handler handler;

    /**
     * Message of the fetch still waiting for a result; non-null means waiting. Whichever of the
     * reply or the timeout handles it first clears it. It is volatile so each thread that reads it
     * sees the latest write.
     */
    private volatile Message pendingMessage;

    public synchronized boolean isElderMode() {
        try {
            // Lazy load: the stored local string is used if it is "true"; otherwise the server
            // boolean is used, e.g. server true gives "true". That fallback is cached only in
            // memory. An exception leaves the current value, and an empty value then reads as
            // false.
            if (TextUtils.isEmpty(elderModeValue)) {
                elderModeValue = SharedPreUtils.getInstance().getStringStorage(getLocalElderModeKey(), "false");
                if (!elderModeValue.equalsIgnoreCase("true"))
                    elderModeValue = isServerElderMode() + "";
            }
        } catch (Exception ignore) {

        }

        return elderModeValue.equalsIgnoreCase("true");
    }

    /**
     * Writes false to both the local and server keys but sends nothing to the server.
     */
    public void resetElderMode() {
        elderModeValue = "";
        SharedPreUtils.getInstance().saveStorage(getLocalElderModeKey(), "false");
        saveServerElderMode(false);
    }

    public boolean isLocalElderMode() {
        return SharedPreUtils.getInstance().getStringStorage(getLocalElderModeKey(), "false").equalsIgnoreCase("true");
    }

    public synchronized boolean isServerElderMode() {
        return SharedPreUtils.getInstance().getBooleanStorage(getServerElderModeKey(), false);
    }

    private void saveServerElderMode(boolean isEditionOlder) {
        SharedPreUtils.getInstance().saveStorage(getServerElderModeKey(), isEditionOlder);
    }

    /**
     * True only when logged in, the first-time flag is unset and the local flag is not "true". The
     * first-time flag is stored as true after any successful fetch reply, so the guide stops
     * showing from then on.
     */
    public boolean shouldShowGuide() {
        boolean isFirstRequest = ((!RuntimeUtils.isLogin()) || isFirstTimeRequest() || isLocalElderMode());
        return !isFirstRequest;
    }

    public boolean isFirstTimeRequest() {
        return SharedPreUtils.getInstance().getBooleanStorage(getFirstTimeRequestKey(), false);
    }

    private void saveFirstTimeRequest(boolean isFirst) {
        SharedPreUtils.getInstance().saveStorage(getFirstTimeRequestKey(), isFirst);
    }

    public synchronized void toggleElderMode() {
        // Reads through isElderMode, so the cache is loaded before it is flipped.
        boolean isElderMode = getInstance().isElderMode();
        // Must come before syncElderModeToServer, which sends the cached value; e.g. current
        // "false" saves "true", and "true" is then sent.
        saveElderMode(isElderMode ? "false" : "true");
        MilavanLog.i(TAG, "changeElderMode Now ElderMode is " + elderModeValue);
        StatisticsTracker.ctrlClickOn("Page_SCM_CNElder_setting", isElderMode ? "Elder_Disable" : "Elder_Enable");
        saveServerElderMode(!isElderMode);
        syncElderModeToServer();
    }

    /**
     * Elapsed-realtime stamp of the latest fetch, read when reporting request cost.
     */
    private long startTime;

    public String getEditionVersion() {
        // A server-only true flag never gives "ELDER"; only the stored local flag counts.
        if (RuntimeUtils.isLogin() && isLocalElderMode()) {
            return "ELDER";
        } else {
            return SharedPreUtils.getInstance().getCurrentEditionVersion();
        }
    }

    private void saveElderMode(String isElderMode) {
        elderModeValue = isElderMode;
        SharedPreUtils.getInstance().saveStorage(getLocalElderModeKey(), isElderMode);
    }

    public static ElderOpenUtil getInstance() {
        return instance;
    }


    //从服务器获取是否是老人模式
    public synchronized void fetchElderModeFromServer(final ElderModeRequestCallBack callBack, final int timeout) {
        if (callBack == null) {
            return;
        }

        // The message uses what 1 with the callback as obj, the only shape ElderModeHandler acts
        // on.
        handler = new ElderModeHandler(Looper.getMainLooper());
        final Message message = handler.obtainMessage(1, callBack);
        this.pendingMessage = message;

        final MtopMilavanGuoguouserEditionOlderGetRequest request = new MtopMilavanGuoguouserEditionOlderGetRequest();
        final CNMtopListener mtopListener = new CNMtopListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                try {
                    if (baseOutDo instanceof MtopMilavanGuoguouserEditionOlderGetResponse) {
                        MtopMilavanGuoguouserEditionOlderGetResponse response = (MtopMilavanGuoguouserEditionOlderGetResponse) baseOutDo;
                        String isElder = response.getData().result;

                        // The server flag is always saved from the reply. The local flag changes
                        // only when the reply is "true", a timeout was given and the caller is
                        // still waiting. A late reply or one without a timeout cannot switch modes
                        // after the caller has moved on, and a "false" reply never clears a local
                        // true.
                        saveServerElderMode("true".equals(isElder));
                        if ("true".equals(isElder) && (timeout > 0) && pendingMessage != null) {
                            //结果为true且仍在等待时才更新本地的Elder Mode
                            saveElderMode(isElder);
                            syncElderModeToServer();
                        }
                    } else {
                        MilavanLog.e(TAG, "isElderModeFromServer server data empty");
                    }
                    // Set for any successful reply, even when the data object is not the expected
                    // response type.
                    saveFirstTimeRequest(true);
                    sendFinishMessage(startTime, "success");
                } catch (Throwable throwable) {
                    MilavanLog.e(TAG, "isElderModeFromServer error:" + throwable.getMessage());
                    sendFinishMessage(startTime, "error");
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "isElderModeFromServer error:" + i + ";msg:" + mtopResponse.getRetMsg());
                sendFinishMessage(startTime, "error");
            }
        };

        // The same listener serves both the direct path and the combined path, so both update
        // state in the same way.
        final MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(request).
                registerListener(mtopListener);
        business.useWua();
        final String apiName = BaseBridge.extractApiName(request);
        // Combined sending is used only for a non-empty API name that the combine manager accepts;
        // failures in tracking are swallowed so they cannot stop the request.
        if (!TextUtils.isEmpty(apiName) && HomeMtopCombineManager.getInstance().isCombineApi(apiName)) {
            try {
                String eventName = apiName.replaceAll("\\.", "_");
                final HashMap<String, String> args = new HashMap<String, String>();
                args.put("apiName", apiName);
                args.put("requestType", "IMTOPDataObject");
                TrackUtils.ctrlClickWithEventId(eventName, "COMBINE_START", args);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Map<String, String> config = new HashMap<String, String>();
            config.put("useWua", String.valueOf(true));
            IMTOPDataObjectBridge dataObject = new IMTOPDataObjectBridge(
                    new WeakReference<Object>(request), config, MtopMilavanGuoguouserEditionOlderGetResponse.class);

            HomeMtopCombineManager.getInstance().sendRequest(dataObject, new CombineOptions() {
                @Override
                public boolean onSuccess(int code, @Nullable MtopResponse msg, @Nullable BaseOutDo obj, @Nullable Object args) {
                    MilavanLog.i("HomeMtopCombine", apiName + ", success");

                    // The combined reply goes straight to the listener only when both the response
                    // and the data object are present. Otherwise the request is resent on its own,
                    // marked to skip combining.
                    if(msg != null && obj != null && mtopListener != null) {
                        mtopListener.onSuccess(code, msg, obj, args);
                    } else {
                        CNMtopBusinessUtils.markSkipCombine(business);
                        business.startRequest(MtopMilavanGuoguouserEditionOlderGetResponse.class);
                    }
                    return true;
                }

                @Override
                public boolean onError(int code, @Nullable String msg, @Nullable Object args) {
                    MilavanLog.e("HomeMtopCombine", apiName + ", error:" + code + ", msg: " + msg);
                    // On a combine error the request falls back to a direct request the same way.
                    CNMtopBusinessUtils.markSkipCombine(business);
                    business.startRequest(MtopMilavanGuoguouserEditionOlderGetResponse.class);
                    return true;
                }
            });

        } else {
            business.startRequest(MtopMilavanGuoguouserEditionOlderGetResponse.class);
        }

        // If the reply finishes first, sendFinishMessage removes this runnable. If the runnable
        // fires first, it clears pendingMessage only when that message still belongs to this call,
        // so a newer fetch keeps its message. It then calls the callback directly, and the later
        // reply sends no second message.
        if (timeout > 0) {
            //超过等待时间,直接丢弃本次状态
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MilavanLog.d(TAG, "waitForElderModeServer timeout");
                    StatisticsTracker.ctrlClickEventPlain("Page_SCM_CNElder_setting", "elder_mode_server_timeout");
                    if (pendingMessage == message) {
                        pendingMessage = null;
                    }
                    callBack.onFinish();
                }
            }, timeout);
        }

        startTime = SystemClock.elapsedRealtime();
    }

    //同步给服务器是否是老人模式
    private void syncElderModeToServer() {
        // Sends the cached value; the result is only logged, with no retry and no change to local
        // state on failure.
        MtopMilavanGuoguouserEditionOlderSetRequest request = new MtopMilavanGuoguouserEditionOlderSetRequest();
        request.setIsOlder(elderModeValue);
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(request).registerListener(new CNMtopListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                MilavanLog.i(TAG, "set elder mode to server success");
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.i(TAG, "set elder mode to server fail ;code=" + i + ";msg=" + mtopResponse.getRetMsg());
            }
        });
        business.useWua();
        business.startRequest(MtopMilavanGuoguouserEditionOlderSetResponse.class);
    }

    private void sendFinishMessage(long startTime, String status) {
        // The cost is reported for every reply, even after a timeout.
        reportRequestCost(startTime, status);
        if (pendingMessage != null) {
            MilavanLog.d(TAG, "sendFinishMsg");
            // Drops everything posted on the handler, including the timeout runnable, so the
            // callback cannot run twice.
            handler.removeCallbacksAndMessages(null);
            //保证先执行callback在更新状态
            handler.sendMessageAtFrontOfQueue(pendingMessage);
            pendingMessage = null;
        }
    }

    private void reportRequestCost(long startTime, String status) {
        // The elapsed time is computed twice, so the logged and tracked values may differ
        // slightly.
        MilavanLog.i(TAG, "elder mode request cost time:" + String.valueOf(SystemClock.elapsedRealtime() - startTime) + ";status=" + status);
        HashMap<String, String> params = new HashMap<>();
        params.put("costTime", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        params.put("status", status);
        StatisticsTracker.ctrlClickEventWithMap("Page_SCM_CNElder_setting", "elderFromServer", params);
    }

    private String getLocalElderModeKey() {
        // The user id suffix keeps each account's flag separate, and the same rule holds for the
        // other two keys.
        return "LocalElderMode_" + RuntimeUtils.getInstance().getUserId();
    }

    private String getFirstTimeRequestKey() {
        return "isFirstTimeRequestElderMode_" + RuntimeUtils.getInstance().getUserId();
    }

    private String getServerElderModeKey() {
        return "ServerElderMode_" + RuntimeUtils.getInstance().getUserId();
    }

    public interface ElderModeRequestCallBack {
        void onFinish();
    }

    /**
     * Ignores any message other than what 1 that carries an ElderModeRequestCallBack.
     */
    public static class ElderModeHandler extends Handler {
        public ElderModeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && msg.obj instanceof ElderModeRequestCallBack) {
                MilavanLog.d(TAG, "waitForElderModeServer wait callback");
                ((ElderModeRequestCallBack) msg.obj).onFinish();
            }
        }
    }
}
