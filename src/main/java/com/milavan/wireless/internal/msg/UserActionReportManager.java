/*
 * Turns user actions into background report tasks. Each task sends the event through
 * UserEventReportApi and may also record a click statistic. There are three entry points.
 * reportFromJson parses a UserActionReportEntity and stamps it with the current time. report takes
 * every field directly. reportThrottled lets a call through to report only when enough time has
 * passed since the last allowed report of the same type, using a per-type timestamp kept in
 * SharedPreUtils storage. A process-wide instance comes from getInstance, and the public
 * constructor lets callers supply a different UserEventReportApi.
 */
package com.milavan.wireless.internal.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.model.UserActionReportEntity;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.concurrent.TaggedRunnable;
import com.milavan.wireless.mtop.impl.UserEventReportApi;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.Map;

public class UserActionReportManager {
    private static final String TAG = "UserActionReportManager";

    /**
     * Holder idiom: the JVM builds the instance the first time getInstance touches this class, and
     * class initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final UserActionReportManager instance;

        static {
            instance = new UserActionReportManager(new UserEventReportApi());
        }
    }

    public static UserActionReportManager getInstance() {
        return InstanceHolder.instance;
    }

    private final UserEventReportApi reportApi;

    public UserActionReportManager(UserEventReportApi reportApi) {
        this.reportApi = reportApi;
    }

    /**
     * Callers fill the public fields before posting the task. Fields left unset stay null, or zero
     * for timestamp.
     */
    private static class ReportTask extends TaggedRunnable {
        public String type;
        public String identifier;
        public String key;
        public String extension;
        public long timestamp;
        public String operation;
        private final UserEventReportApi reportApi;

        public ReportTask(UserEventReportApi reportApi) {
            super("ReportTask");
            this.reportApi = reportApi;
        }

        @Override
        public void run() {
            // A null reportApi skips only the network report; the statistics step below still
            // runs.
            if (reportApi != null) {
                reportApi.reportUserEvent(type, key, extension, timestamp, identifier, operation);
            }

            HashMap<String, String> map = new HashMap<>();
            // The statistic is recorded only when type is non-empty and identifier is non-null.
            // The key, extension and operation entries are added only when present.
            if(!TextUtils.isEmpty(type) && identifier != null) {
                map.put("type", type);
                map.put("identifier", identifier);
                if(key != null) {
                    map.put("key", key);
                }
                if(extension != null) {
                    map.put("extension", extension);
                }
                if(operation != null) {
                    map.put("operation", operation);
                }
                // The timestamp is sent as its decimal string, so 1700 becomes "1700".
                map.put("timestamp", timestamp + "");
                MilavanStatistics.ctrlClick("MILAVAN_IN_APP_MESSAGING", "MILAVAN_IN_APP_MESSAGING", map);
            }
        }
    }

    public void reportFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            // Any exception from parsing or field access is logged, and the report is dropped. key
            // and operation stay null on this path.
            UserActionReportEntity reportEntity = JSON.parseObject(json, UserActionReportEntity.class);
            String type = reportEntity.type;
            String identifier = reportEntity.identifier;
            String extension = reportEntity.extension;
            // The time is taken when the JSON is parsed, not read from the JSON.
            long timestamp = System.currentTimeMillis();

            if(!TextUtils.isEmpty(type)) {
                ReportTask task = new ReportTask(reportApi);
                task.type = type;
                task.identifier = identifier;
                task.extension = extension;
                task.timestamp = timestamp;

                // A zero delay queues the task at once at background-normal priority.
                Coordinator.getInstance().postDelayedWithPriority(task, Priority.BG_NORMAL, 0);
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, e.getMessage());
        }
    }

    public void report(String type, String key, String extension, long timestamp, String identifier, String operation) {
        // An empty or null type is silently ignored.
        if(!TextUtils.isEmpty(type)) {
            ReportTask task = new ReportTask(reportApi);
            task.type = type;
            task.key = key;
            task.extension = extension;
            task.timestamp = timestamp;
            task.identifier = identifier;
            task.operation = operation;

            Coordinator.getInstance().postDelayedWithPriority(task, Priority.BG_NORMAL, 0);
        }
    }

    /**
     * 带频控限制机制的统计
     *
     * @param type      类型
     * @param key       键
     * @param extension 扩展信息
     * @param timestamp 时间戳
     * @param identifier 标识
     * @param operation 操作
     * @param frequencyMills    频控间隔。单位毫秒
     */
    public void reportThrottled(String type, String key, String extension, long timestamp, String identifier, String operation, long frequencyMills) {
        if(!TextUtils.isEmpty(type)) {
            // The stored last-report time is updated inside shouldReport, before the task is even
            // queued.
            if (shouldReport(type, frequencyMills)) {
                report(type, key, extension, timestamp, identifier, operation);
            }
        }
    }

    /**
     * Both helpers synchronize on this instance, so reading and saving the time is atomic across
     * threads. The nested call to saveLastReportTime re-enters the same lock.
     */
    private synchronized boolean shouldReport(String type, long frequencyMills) {
        if(!TextUtils.isEmpty(type)) {

            long lastReportTime = SharedPreUtils.getInstance().getLongStorage(type);
            long currentTime = System.currentTimeMillis();
            // The comparison is strict. With a last time of 10000 and a frequency of 5000, a call
            // at 15000 is rejected and a call at 15001 is accepted. Storage is keyed by the raw
            // type string.
            if(currentTime - frequencyMills > lastReportTime) {

                saveLastReportTime(type);

                return true;
            }
        }

        return false;
    }

    private synchronized void saveLastReportTime(String type) {
        if(!TextUtils.isEmpty(type)) {
            long currentTime = System.currentTimeMillis();
            SharedPreUtils.getInstance().saveStorage(type, currentTime);
        }
    }
}
