/*
 * Queues SDK error records in the local upward-request table and reports them in batches over the
 * "_dorado_sdk_error" channel. The record methods all end in recordError, which saves one row with
 * status 4 on the executor and then calls postReport. postReport's main-thread handler keeps a
 * single pending report, which later runs reportPendingErrors on the executor. That method reads
 * up to ten status-4 rows for the current user, turns them into one JSON payload via
 * buildErrorPayload, and sends it. The channel callback deletes the sent rows on a matching reply
 * and reschedules while rows remain, or reschedules on failure.
 */
package com.milavan.wireless.cdss.monitor.alarm;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.ChannelResponseListener;
import com.milavan.wireless.cdss.core.persistence.UpwardRequestSqliteDao;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.data.UpwardRequestOption;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlarmMonitor {

    /**
     * When this hook is set, each method here passes its call to it and returns without running
     * its own body; the same check opens every method and anonymous class in this file.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "AlarmMonitor";

    /**
     * Delay in milliseconds (10 seconds) before a report after a new error, after a failed send,
     * or after a successful send that left rows behind.
     */
    private static final int RETRY_DELAY = 10000;

    /**
     * Maximum rows read and sent in one report; a larger backlog drains over several reports
     * chained through the success callback.
     */
    private static final int BATCH_LIMIT = 10;

    /**
     * Created on the first postReport and bound to the main looper; since only postReport posts to
     * it and clears it first, it holds at most the one pending report Runnable.
     */
    private static Handler handler;

    /**
     * Schedules a report after delay milliseconds, cancelling any report already waiting.
     */
    public static void scheduleReport(long delay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("D.(J)V", new Object[]{new Long(delay)});
            return;
        }

        postReport(delay);
    }

    /**
     * Posts a report with zero delay, so rows stored earlier are sent as soon as the main looper
     * handles the message.
     */
    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[0]);
            return;
        }

        postReport(0);
    }

    /**
     * Replaces any pending report with one that runs after the given delay.
     */
    private static synchronized void postReport(long delay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("C.(J)V", new Object[]{new Long(delay)});
            return;
        }

        // Synchronization keeps the lazy creation and the remove-then-post pair atomic. Clearing
        // the queue first means repeated calls debounce: errors recorded at t=0 s and t=4 s give
        // one report at t=14 s rather than two.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        handler.postDelayed(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // The handler supplies only the delay; the report itself runs on the executor
                // rather than on the main thread.
                DoradoExecutorService.execute(new Runnable() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }

                        // Any Throwable from the report is logged and swallowed; the rows stay
                        // stored and nothing is rescheduled from this path.
                        try {
                            reportPendingErrors();
                        } catch (Throwable e) {
                            CDSSLogger.e(TAG, "reportAlarmData error", e);
                        }
                    }
                });
            }
        }, delay);
    }

    /**
     * report error
     */
    public static void reportIfEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lc.()V", new Object[0]);
            return;
        }

        // Unlike the scheduled path, this runs the report synchronously on the calling thread, and
        // only while CDSSContext.alarmReportEnabled is set.
        if (!CDSSContext.alarmReportEnabled) {
            return;
        }

        reportPendingErrors();
    }

    private static void reportPendingErrors() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ld.()V", new Object[0]);
            return;
        }

        // Status 4 marks the error rows written by recordError; the query is limited to the
        // current user and to BATCH_LIMIT rows.
        final UpwardRequestOption option = new UpwardRequestOption();
        option.userId = CDSSContext.getUserId();
        option.status = 4;
        option.limit = BATCH_LIMIT;
        final List<UpwardRequestDO> list = UpwardRequestSqliteDao.getDao().queryUpwardRequestList(option);
        final String content = buildErrorPayload(list);
        // A null or empty row list yields an empty payload, so no listener is registered and
        // nothing is sent.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // The send time in milliseconds doubles as the message id that the success callback
        // matches to know this batch was acknowledged.
        final String requestId = String.valueOf(System.currentTimeMillis());

        // A new listener is registered on each report; its captured list and requestId tie its
        // callbacks to this batch.
        CDSS.addChannelResponseListener("_dorado_sdk_error", new ChannelResponseListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(String topic, String messageId, String data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, topic, messageId, data});
                    return;
                }

                // Replies carrying other message ids are ignored, so only the batch sent with this
                // requestId is deleted.
                if (requestId.equals(messageId)) {
                    CDSSLogger.d(TAG, "report success" + messageId);
                    List<UpwardRequestOption> requestOptions = new ArrayList<>();
                    // Deletion goes by row id, so every queried row is removed, including rows
                    // that buildErrorPayload left out as empty or unparseable.
                    for (UpwardRequestDO upwardRequestDO : list) {
                        final UpwardRequestOption option = new UpwardRequestOption();
                        option.userId = CDSSContext.getUserId();
                        option.status = 4;
                        option.id = upwardRequestDO.id;
                        requestOptions.add(option);
                    }
                    UpwardRequestSqliteDao.getDao().deleteUpwardRequests(requestOptions);
                    // This uses the method-level query option (status 4, user, limit 10) to check
                    // for a remaining backlog; if any is found, the next batch goes out after
                    // RETRY_DELAY.
                    List<UpwardRequestDO> newList = UpwardRequestSqliteDao.getDao().queryUpwardRequestList(option);
                    if (newList != null && newList.size() > 0) {
                        scheduleReport(RETRY_DELAY);
                    }
                }
            }

            @Override
            public void onFail(String topic, String messageId, String code, String data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, topic, messageId, code, data});
                    return;
                }

                // A failure keeps the rows and retries the same query after RETRY_DELAY;
                // postReport replaces any report already pending.
                scheduleReport(RETRY_DELAY);
            }
        });
        CDSS.sendMessage("_dorado_sdk_error", content, requestId);
    }

    /**
     * Builds {"errors":[...],"di":{...}}, where each error carries tp, ec, ex and u from the
     * stored ErrorLog. It returns an empty string only for a null or empty list, so a list whose
     * rows all fail to parse still yields a payload with an empty errors array.
     */
    private static String buildErrorPayload(List<UpwardRequestDO> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("K.(Ljava/util/List;)Ljava/lang/String;", new Object[]{list});
        }

        if (list == null || list.isEmpty()) {
            return "";
        }
        JSONObject result = new JSONObject();
        List<JSONObject> errorList = new ArrayList<JSONObject>();
        for (UpwardRequestDO upwardRequestDO : list) {
            if (!TextUtils.isEmpty(upwardRequestDO.data)) {
                try {
                    ErrorLog errorEntry = JSONObject.parseObject(upwardRequestDO.data, ErrorLog.class);
                    JSONObject errorJson = new JSONObject();
                    errorJson.put("tp", errorEntry.topic);
                    errorJson.put("ec", errorEntry.eventType);
                    errorJson.put("ex", errorEntry.errorMessage);
                    errorJson.put("u", errorEntry.userId);
                    errorList.add(errorJson);
                } catch (JSONException e) {
                    if (CDSSContext.exceptionReporter != null) {
                        CDSSContext.exceptionReporter.report(new JSONException(e.getMessage() + " JSON: " + upwardRequestDO.data));
                    }
                }
            }
        }
        result.put("errors", errorList);
        // getDeviceInfo hands back its cached map itself, so these puts write os, pf and av into
        // that shared map; later reports overwrite the same keys.
        Map<String, String> deviceInfo = DeviceInfo.getDeviceInfo(CDSSContext.appContext);
        deviceInfo.put("os", Build.VERSION.RELEASE);
        deviceInfo.put("pf", "Android");
        deviceInfo.put("av", "1.0");
        result.put("di", deviceInfo);
        return result.toJSONString();
    }

    public static void recordErrorNoTopic(String eventType, String error,
                                          Object... msgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{eventType, error, msgs});
            return;
        }

        // Errors without topics are stored under the literal topic "no-topic".
        recordError(eventType, "no-topic", error, msgs);
    }

    public static void recordErrorWithTopics(final String eventType, String[] topics, String error,
                                             Object... msgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{eventType, topics, error, msgs});
            return;
        }

        if (topics == null || topics.length == 0) {
            recordErrorNoTopic(eventType, error, msgs);
            return;
        }

        // Topics are joined with single spaces and the trailing space is dropped, so {"a","b"}
        // gives "a b". The length check above guarantees at least one space exists to delete.
        StringBuilder topicStr = new StringBuilder();
        for (int i = 0, N = topics.length; i < N; i++) {
            String topic = topics[i];
            topicStr.append(topic);
            topicStr.append(" ");
        }
        topicStr.deleteCharAt(topicStr.length() - 1);

        recordError(eventType, topicStr.toString(), error, msgs);
    }

    public static void recordError(final String eventType, String topic, String errorFormat,
                                   Object... messages) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{eventType, topic, errorFormat, messages});
            return;
        }


        // A null or empty event type drops the error before anything is formatted, stored or
        // scheduled.
        if (TextUtils.isEmpty(eventType)) {
            return;
        }

        String errorText = CDSSLogger.formatMessage(errorFormat, messages);

        final ErrorLog errorLog = new ErrorLog();
        errorLog.eventType = eventType;
        errorLog.errorMessage = errorText;
        errorLog.userId = CDSSContext.getUserId();
        errorLog.topic = topic;

        // The monitor listener is told synchronously under the "dorado_error" name, before the row
        // is stored.
        if (CDSS.getMonitorListener() != null) {
            CDSS.getMonitorListener().onFailed("dorado_error"
                    , eventType, errorLog.toString());
        }

        final List<UpwardRequestDO> errors = new ArrayList<UpwardRequestDO>();
        final UpwardRequestDO upwardRequest = new UpwardRequestDO();
        upwardRequest.topic = topic;
        // Status 4 is the value reportPendingErrors queries for, so this row joins the next batch;
        // the ErrorLog is stored as JSON in data and parsed back in buildErrorPayload.
        upwardRequest.status = 4;
        upwardRequest.userId = CDSSContext.getUserId();
        upwardRequest.gmtModified = upwardRequest.gmtCreate = System.currentTimeMillis();
        upwardRequest.data = JSON.toJSONString(errorLog);

        errors.add(upwardRequest);
        CDSSLogger.w("TRACK", "add fail track", upwardRequest.data);
        DoradoExecutorService.execute(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                UpwardRequestSqliteDao.getDao().saveUpwardRequest(errors);
            }
        });
        // The report is posted RETRY_DELAY later rather than at once, and each new error pushes a
        // pending report back by that delay.
        postReport(RETRY_DELAY);
    }

}
