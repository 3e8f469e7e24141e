/*
 * Reports ad exposure events to Aliyun Log Service through one shared producer client, and decides
 * per pid whether such reporting is allowed. init builds the client only once the native log
 * library is prepared, and also loads a remote-config switch and pid black list. With that switch
 * on, reporting is enabled and any pid outside the black list passes. With it off, a white-list
 * mode applies: a total switch and a pid list are read from a stored JSON config, and a background
 * ad-engine query is run once per instance to rewrite that stored config. isReportEnabled and
 * checkPidWhiteList answer the gating questions; uploadLog turns its arguments into a log entry
 * and queues it with the client.
 */
package com.milavan.wireless.components.statistics.ads;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.nativelib.module.SoModuleAliyunLog;
import com.milavan.wireless.components.statistics.sls.mtop.SlsTokenData;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.sls.SLSDomains;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.BaseOrangeConfigAbility;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.TrackUtils;

/**
 * @Desc: 广告曝光打点 sls上报
 */

public class AdExposeSlsReporter extends BaseOrangeConfigAbility {
    private static final String TAG = "AdExpose2SLS";

    /**
     * Storage key of the JSON saved by fetchWhiteListAsync and read back by
     * loadWhiteListFromStorage, for example {"totalOpen":true,"pidWhiteList":["1001"]}.
     */
    private static final String configKey = "ad_expose_2_sls_config";
    private static final String totalOpenKey = "totalOpen";
    private static final String pidWhiteListKey = "pidWhiteList";

    /**
     * Pit id passed to the ad engine by both fetchTotalSwitch and fetchWhiteListAsync; the entries
     * it returns carry the switch values.
     */
    private static final int adPid = 1284;

    private final AtomicBoolean hasInit = new AtomicBoolean(false);
    /**
     * Counts calls to refreshWhiteListOnce so that only the first call loads and fetches.
     */
    private final AtomicInteger refreshCount = new AtomicInteger(0);

    private final AtomicBoolean totalOpenFlag = new AtomicBoolean(false);
    private volatile LogProducerClient logClient;

    /**
     * Copy-on-write, so the list can be cleared and refilled in loadWhiteListFromStorage while
     * other threads run contains checks.
     */
    private List<String> pidWhiteList = new CopyOnWriteArrayList<>();
    /**
     * Replaced as a whole in loadBlackList and read in checkPidWhiteList, both under the instance
     * lock.
     */
    private List<String> pidBlackList = new ArrayList<>();
    private boolean blackListSwitchOn = false;

    /**
     * Holder idiom: the instance is created when the holder class is first loaded. The JVM runs
     * that once, so creation is lazy and thread-safe without extra locking.
     */
    public static class InstanceHolder {
        private final static AdExposeSlsReporter instance = new AdExposeSlsReporter();

        private InstanceHolder() {
        }

        public static AdExposeSlsReporter getInstance() {
            return instance;
        }
    }

    public static AdExposeSlsReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The first getInstance call therefore also tries init; if the native library is not ready
     * yet, init returns early and can be called again later.
     */
    private AdExposeSlsReporter() {
        init();
    }

    /**
     * blackListSwitchOn selects black-list mode and defaults to true when the config has no value.
     * The list is split on "|"; the raw string is read only so it can be logged.
     */
    private void loadBlackList() {
        blackListSwitchOn = isConfigTrue("ad_sls_report_enabled", true);
        MilavanLog.i(TAG, "isBlackListSwitchOn = " + blackListSwitchOn);
        synchronized (this) {
            final String blackList = getConfigString("ad_sls_report_blackList", "");
            MilavanLog.i(TAG, "blackList = " + blackList);
            pidBlackList = getConfigList("ad_sls_report_blackList", "|", "");
            if (AppUtils.isDebug()) {
                for (int i = 0; i < pidBlackList.size(); i++) {
                    String pid = pidBlackList.get(i);
                    MilavanLog.i(TAG, "pidBlackList = " + pid);
                }
            }
        }
    }

    /**
     * Synchronized together with the hasInit check, so concurrent callers cannot build two
     * clients. Every early return and every caught error leaves hasInit false, which lets a later
     * call retry.
     */
    public synchronized void init() {
        MilavanApplication application = MilavanApplication.getInstance();
        if (application == null) {
            return;
        }

        if (!SoModuleAliyunLog.isPrepared(application)) {
            LogUtil.w(TAG, "SLS so DO NOT Prepared!");
            return;
        }

        if (hasInit.get()) {
            LogUtil.w(TAG, "SLS has been init completed！");
            return;
        }
        try {
            loadBlackList();

            // Credentials come from the static data store's extra data; if the manager or the
            // component is null they stay as SlsTokenData leaves them.
            SlsTokenData data = new SlsTokenData();
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(application);
            if (securityGuardManager != null) {
                IStaticDataStoreComponent staticDataStoreComp = securityGuardManager.getStaticDataStoreComp();
                if (staticDataStoreComp != null) {
                    data.accessKeyId = staticDataStoreComp.getExtraData("SLS_ACCESS_KEY_ID");
                    data.accessKeySecret = staticDataStoreComp.getExtraData("SLS_ACCESS_KEY_SECRET");
                }
            }
            String endPoint = "https://" + SLSDomains.getIPv6("cn-wulanchabu.log.aliyuncs.com");
            MilavanLog.i(TAG, "SLS_END_POINT: " + endPoint);
            LogProducerConfig config = new LogProducerConfig(endPoint,
                "nbnetflow-reply-log",
                "app_reply_store",
                data.accessKeyId,
                data.accessKeySecret);
            // Batch limits: 2 * 1024 * 1024 = 2,097,152 bytes or 1024 logs per packet, a timeout
            // of 1000, a 64 * 1024 * 1024 = 67,108,864 byte buffer cap, and 5 sender threads.
            config.setPacketLogBytes(1024 * 1024 * 2);
            config.setPacketLogCount(1024);
            config.setPacketTimeout(1000);
            config.setMaxBufferLimit(64 * 1024 * 1024);
            config.setSendThreadCount(5);
            logClient = new LogProducerClient(config, new LogProducerCallback() {
                @Override
                public void onCall(int resultCode, String reqId, String errorMessage, int rawLength, int compressedLength) {
                    LogUtil.i(TAG, "LogProducerClient#onCall: " + resultCode + "," + reqId + "," + errorMessage);
                    HashMap map = new HashMap<>();
                    map.put("resultCode", String.valueOf(resultCode));
                    map.put("reqId", reqId);
                    map.put("errorMessage", errorMessage + "");
                    TrackUtils.ctrlClickWithEventId("Page_CNHome", "FEEDBACK_EXPOSE_SLS_ACTION_SLS_INIT", map);
                }
            });
            // Set only after the client exists, so uploadLog's hasInit check implies that a client
            // was built.
            hasInit.set(true);
            LogUtil.w(TAG, "init success!!!");

        } catch (Throwable e) {
            hasInit.set(false);
            LogUtil.e(TAG, "init error:" + e.toString());
        }
    }

    /**
     * 只拉取一次
     */
    public void refreshWhiteListOnce() {
        // getAndIncrement returns the old value: the first call sees 0 and runs, while later calls
        // see 1, 2, ... and skip. The stored config is loaded before the fetch starts, so the
        // in-memory list reflects what an earlier fetch saved.
        if (refreshCount.getAndIncrement() < 1) {
            LogUtil.w(TAG, "checkBlackListOnce");
            loadWhiteListFromStorage();
            fetchWhiteListAsync();
        }
    }

    /**
     * Updates only totalOpenFlag, never the pid list. Each entry titled "total" sets the flag, so
     * the last such entry wins; its subtitle must be exactly "true", ignoring case, to give true.
     */
    public void fetchTotalSwitch() {
        AdEngine.getInstance().queryNewAdsInfoByPitId(adPid, new NewGetAdInfoListener<BWB>() {
            @Override
            public void notifyAdUpdate(List<BWB> result, boolean isUpdate) {
                try {
                    LogUtil.e(TAG, "pid=1284, result: " + JSON.toJSONString(result));
                    if (result != null && !result.isEmpty()) {
                        for (BWB bwb : result) {
                            if (TextUtils.isEmpty(bwb.title) || TextUtils.isEmpty(bwb.subTitle)) {
                                continue;
                            }
                            if ("total".equalsIgnoreCase(bwb.title.trim())) {
                                String subTitle = bwb.subTitle.trim().toLowerCase();
                                boolean total = Boolean.parseBoolean(subTitle);
                                LogUtil.e(TAG, "refreshTotalSwitch: total=" + total);
                                totalOpenFlag.set(total);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int status, int code, String errMsg) {
                LogUtil.e(TAG, "status: " + status + ", code: " + code + ", reason:" + errMsg);
            }
        });
    }

    /**
     * Runs the query on a low-priority background task and only saves the result to storage; the
     * in-memory flag and list stay unchanged. Exceptions while parsing are swallowed.
     */
    private void fetchWhiteListAsync() {
        TaskManager.getInstance().executeWithPriority(new Runnable() {
            @Override
            public void run() {
                AdEngine.getInstance().queryNewAdsInfoByPitId(adPid, new NewGetAdInfoListener<BWB>() {
                    @Override
                    public void notifyAdUpdate(List<BWB> result, boolean isUpdate) {
                        LogUtil.e(TAG, "pid=1284, result: " + JSON.toJSONString(result));
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject();
                            boolean totalOpen = false;
                            List<String> debugPidList = new ArrayList<>();
                            for (BWB bwb : result) {
                                if (TextUtils.isEmpty(bwb.title) || TextUtils.isEmpty(bwb.subTitle)) {
                                    continue;
                                }
                                // totalOpen becomes true only for a "total" entry whose subtitle
                                // is "true"; a later "total"/"false" entry does not reset it.
                                if ("total".equalsIgnoreCase(bwb.title.trim())
                                        && "true".equalsIgnoreCase(bwb.subTitle.trim())) {
                                    totalOpen = Boolean.parseBoolean(bwb.subTitle.trim().toLowerCase());
                                }

                                // Entries whose trimmed title is all digits and whose subtitle is
                                // "true" become pids. For example, (1001,true), (2002,false) and
                                // (total,true) give the list ["1001"].
                                if (TextUtils.isDigitsOnly(bwb.title.trim())
                                        && "true".equalsIgnoreCase(bwb.subTitle.trim())) {
                                    debugPidList.add(bwb.title.trim());
                                }
                            }
                            // When total is off, pidWhiteListKey is left out, so
                            // loadWhiteListFromStorage will later skip this config entirely.
                            if (totalOpen) {
                                jsonObject.put(totalOpenKey, true);
                                jsonObject.put(pidWhiteListKey, debugPidList);
                            } else {
                                jsonObject.put(totalOpenKey, false);
                            }
                            LogUtil.i(TAG, "parseJson, jsonObject: " + jsonObject.toJSONString());
                            SharedPreUtils.getInstance().saveStorage(configKey, jsonObject.toJSONString());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int status, int code, String errMsg) {
                        LogUtil.e(TAG, "status: " + status + ", code: " + code + ", reason:" + errMsg);
                    }
                });
            }
        }, Priority.BG_LOW);
    }

    private void loadWhiteListFromStorage() {
        String config = SharedPreUtils.getInstance().getStringStorage(configKey);
        LogUtil.i(TAG, "storage: " + config);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(config);
            // Needs both keys; a config saved with total off therefore leaves the existing flag
            // and list as they were.
            if (!jsonObject.containsKey(totalOpenKey) || !jsonObject.containsKey(pidWhiteListKey)) {
                return;
            }

            if (jsonObject.getBoolean(totalOpenKey)) {
                //total开了
                JSONArray jsonArray = jsonObject.getJSONArray(pidWhiteListKey);
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    List<String> list = jsonArray.toJavaList(String.class);
                    // The list and flag are replaced only when the stored list is non-empty; an
                    // empty list keeps whatever was loaded before. Nothing here clears
                    // totalOpenFlag.
                    if (list != null && !list.isEmpty()) {
                        if (pidWhiteList == null) {
                            pidWhiteList = new CopyOnWriteArrayList<>();
                        }
                        pidWhiteList.clear();
                        pidWhiteList.addAll(list);
                        totalOpenFlag.set(true);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Black-list mode returns true without checking init. Otherwise it triggers the one-time
     * white-list refresh and needs AdExposeConfig.slsEnabled, the total flag and a non-empty list.
     */
    public boolean isReportEnabled() {

        if (blackListSwitchOn) {
            return true;
        } else {
            refreshWhiteListOnce();
            return AdExposeConfig.slsEnabled && totalOpenFlag.get()
                    && pidWhiteList != null && !pidWhiteList.isEmpty();
        }
    }

    /**
     * Empty or null pids are rejected in both modes. In black-list mode with list ["1001"], "1001"
     * returns false and "2002" returns true; an empty black list lets every pid through.
     */
    public boolean checkPidWhiteList(String pid) {

        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        if (blackListSwitchOn) {
            synchronized (this) {
                //黑名单为空或不包含该pid时放行
                if (pidBlackList == null || pidBlackList.isEmpty() || !pidBlackList.contains(pid)) {
                    return true;
                }
            }
            MilavanLog.w(TAG, "hit blacklist pid=" + pid);
            return false;

        } else {
            if (!totalOpenFlag.get()) {
                return false;
            }

            // White-list mode: the pid must match an entry exactly, as a string.
            return pidWhiteList != null &&
                    !pidWhiteList.isEmpty() &&
                    pidWhiteList.contains(pid);
        }

    }

    /**
     * Returns true only when addLog answers LOG_PRODUCER_OK, which covers handing the entry to the
     * client. Delivery results come through the callback set in init. Any exception is logged and
     * gives false.
     */
    public boolean uploadLog(String utArgs, String actionTime,
                             String extendMap, String domain,
                             String adsAction, String ttid,
                             String userId) {
        LogUtil.w(TAG, "uploadLog: " + utArgs + "," + actionTime + "," + extendMap + "," + domain + "," + adsAction + "," + ttid + "," + userId);
        if (!hasInit.get()) {
            LogUtil.w(TAG, "SLS has NOT init!");
            return false;
        }
        if (logClient == null) {
            LogUtil.w(TAG, "LogProducerClient is NULL!");
            return false;
        }

        try {
            Log log = buildLog(utArgs, actionTime, extendMap, domain, adsAction, ttid, userId);
            LogProducerResult result = logClient.addLog(log);
            LogUtil.i(TAG, "uploadLog, " + result);
            if (result == null) {
                return false;
            } else if (result != LogProducerResult.LOG_PRODUCER_OK) {
                return false;
            } else {
                return true;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "uploadLog error: " + e.toString());
        }

        return false;
    }

    private Log buildLog(String utArgs, String actionTime,
                         String extendMap, String domain,
                         String adsAction, String ttid,
                         String userId) {
        // utArgs is always put, even when empty; every other field is added only when non-empty,
        // so absent values produce no key at all.
        Log log = new Log();
        log.putContent("utArgs", utArgs);
        if (!TextUtils.isEmpty(actionTime)) {
            log.putContent("actionTime", actionTime);
        }
        if (!TextUtils.isEmpty(extendMap)) {
            log.putContent("extendMap", extendMap);
        }
        if (!TextUtils.isEmpty(domain)) {
            log.putContent("domain", domain);
        }
        if (!TextUtils.isEmpty(adsAction)) {
            log.putContent("adsAction", adsAction);
        }
        if (!TextUtils.isEmpty(ttid)) {
            log.putContent("ttid", ttid);
        }
        if (!TextUtils.isEmpty(userId)) {
            log.putContent("userId", userId);
        }
        return log;
    }


    @NonNull
    @Override
    public String getGroupName() {
        return "ad_cost";
    }

}
