/*
 * Sends monitoring records to an Aliyun Log Service logstore through a producer client held by one
 * shared instance. init reads a remote on/off switch, and when SLS is on and not yet set up it
 * fetches a temporary token, builds the producer and flushes the records queued in pendingLogs.
 * Each non-null token result schedules another fetch on the main looper after refreshDelay. Those
 * later fetches swap the new credentials into the existing config instead of rebuilding it. addLog
 * turns a data item into string fields and either sends it or queues it until the client exists.
 */
package com.milavan.wireless.monitor.global.collect.sls;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.components.statistics.sls.mtop.SlsTokenData;
import com.milavan.wireless.monitor.global.manager.CNMonitorConfigCenter;
import com.milavan.wireless.monitor.global.model.CNMonitorDataItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SlsMonitorManager {


    private final String endpoint = "cn-zhangjiakou.log.aliyuncs.com";
    private final String project = "example-app-logs";
    private final String logStore = "app-logstore";
    /**
     * 25 * 60 * 1000 = 1,500,000 ms, the wait between a token result and the next refresh fetch.
     */
    private Long refreshDelay = 25 * 60 * 1000L;
    private LogProducerConfig producerConfig;
    private LogProducerClient producerClient;
    /**
     * Set only once the producer client is built; init checks it so a repeated call starts no
     * second token fetch.
     */
    private boolean hasInit = false;
    /**
     * Re-read on every init; while false, addLog drops records instead of queuing them.
     */
    private boolean slsEnabled = true;
    private List<Log> pendingLogs = new ArrayList<>();
    private SlsMonitorTokenApi tokenApi;
    private Handler handler;
    private Runnable refreshTask;
    private static String TAG = "CNMonitor-SlsMonitorManager";

    private SlsMonitorManager() {
    }

    /**
     * The holder's INSTANCE is created when the holder class is first loaded, which happens on the
     * first getInstance call.
     */
    public static final class InstanceHolder {
        private static final SlsMonitorManager INSTANCE = new SlsMonitorManager();

        private InstanceHolder() {
        }

        public static SlsMonitorManager getInstance() {
            return INSTANCE;
        }
    }

    public static SlsMonitorManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init() {
        MilavanLog.i(TAG, "init");
        // A missing key counts as "true"; any value other than exactly "true" turns SLS off.
        slsEnabled = "true".equals(OrangeConfigCacheHelper.getInstance().getConfig("common", "monitor_sls_open", "true"));
        if (!slsEnabled) {
            MilavanLog.i(TAG, "orange not open ,ignore sls function");
            // Queued records are thrown away because no client will be built to send them.
            pendingLogs.clear();
            return;
        }
        // The switch is checked before hasInit, so turning SLS off still empties the queue after
        // an earlier successful init.
        if (hasInit) return;
        fetchToken(true);
    }


    /**
     * With init true the token builds the producer and flushes the queue, and with false it only
     * refreshes the credentials. A new SlsMonitorTokenApi is made on each call, so its retry count
     * starts again from zero for each fetch.
     */
    public void fetchToken(boolean init) {
        tokenApi = new SlsMonitorTokenApi();
        tokenApi.requestToken(new SlsMonitorTokenApi.OnResultListener() {
            @Override
            public void onResult(SlsTokenData result) {
                MilavanLog.i(TAG, "getSlsToken:" + (result == null ? "null" : result.toString()));
                if (result == null) {
                    return;
                }
                // The next refresh is scheduled before the producer is touched, so a refresh stays
                // pending even when building the producer fails.
                postRefresh();
                if (init) {
                    initProducer(result);
                    flushPendingLogs();
                } else {
                    refreshToken(result);
                }
            }
        });
    }

    /**
     * Resets the credentials in place when a config exists. With no config, for example after a
     * failed first build, it builds the producer now and sends the queued records.
     */
    private void refreshToken(SlsTokenData result) {
        if (producerConfig != null) {
            MilavanLog.i(TAG, "refresh access token ");
            producerConfig.resetSecurityToken(result.accessKeyId, result.accessKeySecret, result.securityToken);
        } else {
            MilavanLog.i(TAG, "log config is null ,refresh it !");
            initProducer(result);
            flushPendingLogs();
        }
    }

    private void flushPendingLogs() {
        // Does nothing while the client is null, so queued records wait for a later flush.
        if (pendingLogs.size() != 0 && producerClient != null) {
            for (Log log : pendingLogs) {
                producerClient.addLog(log);
            }
            pendingLogs.clear();
        }
    }

    /**
     * Builds the config from the fixed endpoint, project and logStore plus the token's key id,
     * secret and security token, then creates the client. Any exception leaves hasInit false, so a
     * later init call tries again.
     */
    private void initProducer(SlsTokenData result) {
        try {
            MilavanLog.d(TAG, "token result :${data}");
            producerConfig = new LogProducerConfig(
                    endpoint,
                    project,
                    logStore,
                    result.accessKeyId,
                    result.accessKeySecret,
                    result.securityToken);
            if (producerConfig == null) {
                return;
            }
            // Batching limits: 2 MiB or 1024 records per packet, a 3000 ms packet timeout, a 64
            // MiB buffer and three send threads.
            producerConfig.setPacketLogBytes(2 * 1024 * 1024);
            producerConfig.setPacketLogCount(1024);
            producerConfig.setPacketTimeout(3000);
            producerConfig.setMaxBufferLimit(64 * 1024 * 1024);
            producerConfig.setSendThreadCount(3);

            producerClient = new LogProducerClient(producerConfig, new LogProducerCallback() {
                @Override
                public void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
                    MilavanLog.i(TAG, "resultCode:${resultCode},reqId:${reqId},errorMessage:${errorMessage},logBytes:${logBytes},compressedBytes:${compressedBytes}");
                }
            });
            hasInit = true;
        } catch (Exception e) {
            hasInit = false;
            MilavanLog.e(TAG, "error:${e.message},init failed ,init again later");
        }
    }

    /**
     * Reuses one Runnable, so removeCallbacks cancels any earlier pending refresh and only one
     * refresh waits at a time.
     */
    private void postRefresh() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        Long delay = refreshDelay;
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    MilavanLog.i(TAG, "it is time to refresh token !");
                    fetchToken(false);
                }
            };
        }
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, delay);
    }

    /**
     * Null items are dropped. Items arriving before the client exists go to pendingLogs, unless SLS
     * is switched off.
     */
    public void addLog(CNMonitorDataItem dataItem) {
        if (dataItem == null) {
            return;
        }
        Log log = buildLog(dataItem);
        // The Log is built before this check, so a queued record carries the device and user
        // fields as they were when addLog was called.
        if (producerClient == null) {
            if (!slsEnabled) {
                return;
            }
            pendingLogs.add(log);
            MilavanLog.i(TAG, "logProducerClient is null,cache(log):" + dataItem.module + dataItem.point);
        } else {
            MilavanLog.i(TAG, "logProducerClient addLog(log):" + dataItem.module + dataItem.point);
            producerClient.addLog(log);
        }
    }

    /**
     * Fills fields in this order: module, point, args as JSON, success as "1" or "0", and the
     * error code and message only when non-empty. Dimensions, measures, device info and user info
     * follow.
     */
    private Log buildLog(CNMonitorDataItem dataItem) {
        Log log = new Log();
        log.putContent("module", dataItem.module);
        log.putContent("point", dataItem.point);
        log.putContent("args", JSON.toJSONString(dataItem.args));
        log.putContent("success", dataItem.success ? "1" : "0");
        if (!TextUtils.isEmpty(dataItem.errorCode)) {
            log.putContent("errorCode", dataItem.errorCode);
        }
        if (!TextUtils.isEmpty(dataItem.errorMsg)) {
            log.putContent("errorMsg", dataItem.errorMsg);
        }


        if (dataItem.dimensions != null && dataItem.dimensions.size() != 0) {
            for (String key : dataItem.dimensions.keySet()) {
                String value = dataItem.dimensions.get(key);
                log.putContent(key, value);
            }
        }
        if (dataItem.measures != null && dataItem.measures.size() != 0) {
            for (String key : dataItem.measures.keySet()) {
                // A measure of 12.5 becomes "12.5", and a null value becomes "null".
                String value = String.valueOf(dataItem.measures.get(key));
                log.putContent(key, value);
            }
        }
        //设备信息
        Map<String, String> heartInfo = CNMonitorConfigCenter.getInstance().getDeviceInfo();
        if (heartInfo != null && heartInfo.size() != 0) {
            for (String key : heartInfo.keySet()) {
                String value = heartInfo.get(key);
                log.putContent(key, value);
            }
        }
        // User info is fetched again for every record, so a change shows up in the next one.
        Map<String, String> userInfo = CNMonitorConfigCenter.getInstance().getUserInfo();
        if (userInfo != null && userInfo.size() != 0) {
            for (String key : userInfo.keySet()) {
                String value = userInfo.get(key);
                log.putContent(key, value);
            }
        }
        return log;
    }
}
