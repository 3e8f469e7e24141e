/*
 * Times the first data sync of one statistics topic, from the start of init through its request
 * and response pairs to data reaching the view, and passes the durations to a registered listener.
 * A single lazily created instance moves through a step counter: startLaunch, then
 * startInitMonitor, then onDataSyncFinish, then finishViewMonitor, with the first two and the last
 * acting only from the step before them. handleRequest and handleResponse stamp
 * SystemClock.elapsedRealtime() times and keep request ids in two sets, removing an id when its
 * response matches, so ids left in a set are still pending and checkTimeout reports them. Once the
 * step reaches STEP_COMPLETE, requests and responses are ignored. Every method except the
 * constructor and isInitFinished first hands the call to $ipChange when it holds an IpChange, and
 * then skips its own body.
 */
package com.milavan.wireless.cdss.monitor.init;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.DataSyncFinishListener;
import com.milavan.wireless.cdss.comon.DbStoreTopicEnum;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.utils.LogUtils2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 *  dorado 首次启动时间统计
 */
public class InitStatisticsMonitor {

    /**
     * When this holds an IpChange, each method that checks it passes its arguments, boxed in an
     * Object array, to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "dorado:InitStatisticsMonitor";
    // 未开始
    private static final int STEP_START = 0;
    // "app启动"
    private static final int STEP_LAUNCH = 1;
    // 初始化开始
    private static final int STEP_INIT_START = 2;
    private static final int STEP_SEQUENCE_SYNC = 3;
    private static final int STEP_PUSH_RECEIVED = 4;
    private static final int STEP_DATA_STORING = 5;
    //入库完成
    private static final int STEP_DATA_SYNC_FINISH = 6;
    // "数据加载到view"
    private static final int STEP_COMPLETE = 7;
    //请求类型，初始化
    private static final int REQUEST_TYPE_INIT = 1;
    //请求类型，数据同步
    private static final int REQUEST_TYPE_DATA_SYNC = 2;
    //请求类型，初始化
    private static final int REQUEST_KIND_INIT = 1;
    //请求类型，数据同步
    private static final int REQUEST_KIND_DATA = 2;
    //id升序
    private static final int REQUEST_KIND_SEQUENCE = 3;
    //响应类型，初始化或增量排序
    private static final int RESPONSE_KIND_INIT = 1;
    //响应类型，数据同步
    private static final int RESPONSE_KIND_DATA = 2;
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance
     * published by another thread.
     */
    private static volatile InitStatisticsMonitor instance = null;
    // 业务监听器
    private DoradoInitStatisticsListener statisticsListener;
    // 开始时间
    private long initStartTime;
    // 初始化请求时间
    private long initRequestTime;
    // 首次数据同步请求时间
    private long dataSyncRequestTime;
    // 初始化或增量id排序响应时间
    private long initResponseTime;
    // 首次数据同步响应时间
    private long dataSyncResponseTime;
    // 数据同步完成时间
    private long dataSyncFinishTime;
    // 页面加载时间
    private long viewTime;
    // 初始化或增量同步请求的requestId
    private Set<String> initRequestIds;
    // 数据同步请求的requestId
    private Set<String> dataSyncRequestIds;
    // 数据同步响应次数
    private volatile int dataSyncResponseCount;
    // 当前步骤记录
    private volatile int mCurrentStep;
    // 请求类型 初始化或增量同步
    private volatile int requestType;
    // 是否已收到消息通道的返回
    private boolean hasResponse;
    // 统计的topic
    private String topic;

    /**
     * Starts at STEP_START with empty id sets; requestType defaults to init until a sequence
     * request changes it.
     */
    private InitStatisticsMonitor() {
        initRequestIds = new HashSet<>();
        dataSyncRequestIds = new HashSet<>();
        mCurrentStep = STEP_START;
        requestType = REQUEST_TYPE_INIT;
        hasResponse = false;
        // The topic is read once here, so a later change to CDSSContext.statisticsTopic does not
        // affect an instance that already exists.
        topic = TextUtils.isEmpty(CDSSContext.statisticsTopic)
                ? DbStoreTopicEnum.PACKAGE_LIST_NEW.getTopic() : CDSSContext.statisticsTopic;
        LogUtils2.debug(TAG, "init InitStatisticsMonitor");
    }

    public static InitStatisticsMonitor getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InitStatisticsMonitor) ipChange.ipc$dispatch("3002fa25", new Object[0]);
        }
        // Double-checked locking: the first test skips the lock once the instance exists, and the
        // second stops two threads that both saw null from each creating one.
        if (instance == null)// 懒汉式
            synchronized (InitStatisticsMonitor.class) {
                if (instance == null)// 二次检查
                    instance = new InitStatisticsMonitor();
            }
        return instance;
    }

    /**
     * Without a listener, reportStatistics and checkTimeout return early, so timings are still
     * collected but nothing is delivered.
     */
    public void setInitStatisticsListener(DoradoInitStatisticsListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("93957a9", new Object[]{this, listener});
            return;
        }
        this.statisticsListener = listener;
        LogUtils2.info(TAG, "setInitStatisticsListener");
    }

    /**
     * 开始统计时间
     */
    synchronized public void startLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ad19a02", new Object[]{this});
            return;
        }
        // A repeated call, or a call after monitoring has moved on, leaves the step unchanged.
        if (mCurrentStep != STEP_START) {
            return;
        }
        LogUtils2.info(TAG, "start launch app");
        mCurrentStep = STEP_LAUNCH;
    }

    /**
     * 初始化开始，需要进行节点统计
     */
    synchronized public void startInitMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9adfb183", new Object[]{this});
            return;
        }
        // Only counts if startLaunch ran first; otherwise initStartTime stays 0 and
        // reportStatistics later refuses to report.
        if (mCurrentStep != STEP_LAUNCH) {
            return;
        }
        LogUtils2.info(TAG, "start init start statistics monitor");
        mCurrentStep = STEP_INIT_START;
        initStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * 处理请求
     */
    synchronized public void handleRequest(String[] topic, int requestKind, String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1123bd39", new Object[]{this, topic, new Integer(requestKind),
                    requestId});
            return;
        }
        // Requests are dropped once the step is complete, when the kind is 0, when the id is
        // empty, or when none of the given topics equals the monitored topic.
        if (requestKind == 0 || TextUtils.isEmpty(requestId) || !containsTopic(
                topic) || mCurrentStep == STEP_COMPLETE) {
            return;
        }
        LogUtils2.info(TAG, "handle request requestid:" + requestId);
        // Kind 1 is init, 3 is sequence and 2 is data; any other nonzero kind is logged and then
        // ignored.
        if (REQUEST_KIND_INIT == requestKind) {
            handleInitRequest(requestId);
        } else if (REQUEST_KIND_SEQUENCE == requestKind) {
            handleSyncSequenceRequest(requestId);
        } else if (REQUEST_KIND_DATA == requestKind) {
            handleSyncDataRequest(requestId);
        }
    }

    /**
     * 入参中是否包含当前统计的topic
     */
    private boolean containsTopic(String[] topic) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b3d19927",
                    new Object[]{this, topic})).booleanValue();
        }
        // A null array counts as not containing the topic; entries are compared with
        // TextUtils.equals, so a null entry matches only a null topic.
        if (topic != null) {
            for (String topicInner : topic) {
                if (TextUtils.equals(this.topic, topicInner)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 处理增量id排序请求，记录requestId，用于与响应requestId匹配
     */
    private void handleSyncSequenceRequest(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6fd00575", new Object[]{this, requestId});
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        // Sequence ids share initRequestIds with init ids, so a response of kind 1 matches either.
        if (!initRequestIds.contains(requestId)) { // 忽略重复的请求
            LogUtils2.info(TAG, "handle sync sequence request");
            initRequestIds.add(requestId);
            // The type of the latest new request wins, so an init followed by a sequence request
            // reports as data sync type.
            requestType = REQUEST_TYPE_DATA_SYNC;
            initRequestTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 处理初始化请求，记录初始化中的requestId，用于与响应requestId匹配
     */
    private void handleInitRequest(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba019eb6", new Object[]{this, requestId});
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        // Each new id overwrites initRequestTime, so the init request duration runs from the most
        // recent new request to its matched response.
        if (!initRequestIds.contains(requestId)) { // 忽略重复的请求
            LogUtils2.info(TAG, "handle new init request");
            initRequestIds.add(requestId);
            requestType = REQUEST_TYPE_INIT;
            initRequestTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 处理数据同步请求，记录数据同步中的requestId，用于与响应requestId匹配
     */
    private void handleSyncDataRequest(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("43337f7", new Object[]{this, requestId});
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        // Each new id moves dataSyncRequestTime until the first data response arrives; for
        // example, requests A at 100 and B at 150 before any response leave it at 150.
        if (!dataSyncRequestIds.contains(requestId)) { // 忽略重复的请求，请求时间只记录首次
            LogUtils2.info(TAG, "handle sync data request");
            dataSyncRequestIds.add(requestId);
            if (dataSyncResponseCount == 0) {
                dataSyncRequestTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * 处理响应
     */
    synchronized public void handleResponse(String topic, int responseKind, String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1ce917", new Object[]{this, topic, new Integer(responseKind),
                    requestId});
            return;
        }
        // Unlike handleRequest, the topic here is a single string and is matched by substring, so
        // "a,b" matches a monitored topic "b".
        if (0 == responseKind ||
                TextUtils.isEmpty(requestId) ||
                mCurrentStep == STEP_COMPLETE) {
            return;
        }
        if (!topic.contains(this.topic)) {
            return;
        }
        // Set before the kind is checked, so any response on the topic counts for isResponded even
        // if its id matches nothing.
        hasResponse = true;
        LogUtils2.info(TAG, "handle response requestid:" + requestId);

        // Kind 1 goes to the init or sequence handler and kind 2 to the data handler; other kinds
        // only set hasResponse.
        if (REQUEST_KIND_INIT == responseKind) {
            handleSyncSequenceResponse(requestId);
        } else if (REQUEST_KIND_DATA == responseKind) {
            handleSyncDataResponse(requestId);
        }
    }

    /**
     * 通知已同步完成的topic对应的监听器
     */
    public void notifySyncFinish(Set<String> topic) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eae28532", new Object[]{this, topic});
            return;
        }
        if (topic == null) {
            return;
        }
        // Not synchronized and touches no timing state; the listener map is fetched again for each
        // topic that TopicManager reports as synced.
        for (String topicInner : topic) {
            if (TopicManager.getInstance().isTopicSynced(topicInner, false)) {
                Map<String, DataSyncFinishListener> listenerMap = CdssFacade.getDataSyncFinishListeners();
                if (listenerMap != null && listenerMap.size() > 0) {
                    DataSyncFinishListener dataSyncFinishListener = listenerMap.get(topicInner);
                    if (dataSyncFinishListener != null) {
                        dataSyncFinishListener.onFinish(topicInner);
                    }
                }
            }
        }
    }

    /**
     * 处理数据同步响应
     */
    private void handleSyncDataResponse(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4e64d138", new Object[]{this, requestId});
            return;
        }
        // Ids not recorded by handleSyncDataRequest, or already answered, are ignored, so a
        // repeated response is not counted twice.
        if (TextUtils.isEmpty(requestId) || !dataSyncRequestIds.contains(requestId)) {
            LogUtils2.info(TAG, "handleSyncDataResponse return:");
            return;
        }
        LogUtils2.info(TAG, "handle data sync response");
        // Only the first matched response sets the time, which pairs with dataSyncRequestTime to
        // give firstDataSyncTime.
        if (dataSyncResponseCount == 0) {
            dataSyncResponseTime = SystemClock.elapsedRealtime();
        }
        dataSyncRequestIds.remove(requestId);
        dataSyncResponseCount++;
    }

    /**
     * 处理初始化或增量排序的响应
     */
    private void handleSyncSequenceResponse(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("98966a79", new Object[]{this, requestId});
            return;
        }
        // An unknown or already answered id leaves initResponseTime as it was; without any match
        // it stays 0 and the report is skipped.
        if (TextUtils.isEmpty(requestId) || !initRequestIds.contains(requestId)) {
            LogUtils2.info(TAG, "handleSyncSequenceResponse return:" + mCurrentStep + ",list contains requestid:" + initRequestIds.contains(
                    requestId) + ",requestid:" + requestId);
            return;
        }
        LogUtils2.info(TAG, "handle init or sequence sync response");
        // Overwritten by every matched response, so the latest one sets the init request duration.
        initResponseTime = SystemClock.elapsedRealtime();
        initRequestIds.remove(requestId);
    }

    /**
     * 记录数据同步完成时间，只记录首次
     */
    synchronized public void onDataSyncFinish(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e2c803ba", new Object[]{this, topic});
            return;
        }
        // dataSyncFinishTime acts as a once flag: later calls, from any topic, change nothing.
        if (dataSyncFinishTime > 0) {
            return;
        }
        LogUtils2.info(TAG, "handle data sync finish monitor");
        dataSyncFinishTime = SystemClock.elapsedRealtime();
        // Set regardless of the current step, so this can move the step forward even if earlier
        // steps were never reached.
        mCurrentStep = STEP_DATA_SYNC_FINISH;
    }

    /**
     * 记录数据加载到页面的时间并上报统计
     */
    synchronized public void finishViewMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9aedc904", new Object[]{this});
            return;
        }
        // Needs onDataSyncFinish first, and the monitored topic itself must be synced; otherwise a
        // later call can still complete the monitoring.
        if (mCurrentStep != STEP_DATA_SYNC_FINISH) {
            return;
        }
        if (!TopicManager.getInstance().isTopicSynced(this.topic, false)) {
            return;
        }
        LogUtils2.info(TAG, "handle data to view monitor");
        viewTime = SystemClock.elapsedRealtime();
        // Runs inside this method's lock; the step is set to complete afterwards even when
        // reportStatistics returned early, so a skipped report is never retried.
        reportStatistics();
        mCurrentStep = STEP_COMPLETE;
    }

    /**
     * Computes durations in milliseconds from the stored times and delivers them once, marking the
     * step complete before calling the listener.
     */
    public void reportStatistics() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9afbe085", new Object[]{this});
            return;
        }
        if (statisticsListener == null) {
            return;
        }
        if (mCurrentStep == STEP_COMPLETE) {
            return;
        }
        // Without startInitMonitor the total time would be measured from 0, so nothing is
        // reported.
        if (initStartTime == 0) {
            return;
        }
        // Example: start 1000, init request 1200, init response 1500, data request 1600, first
        // data response 1900, finish 2500, view 2700 give total 1500, init 300, first data sync
        // 300, data sync 900 and view 200.
        double completeDuration = dataSyncFinishTime - initStartTime;
        double initRequestDuration = initResponseTime - initRequestTime;
        double dataSyncRequestDuration = dataSyncResponseTime - dataSyncRequestTime;
        double initSyncDuration = dataSyncResponseCount == 0 ? 0 : dataSyncFinishTime
                - dataSyncRequestTime;
        double viewDuration = viewTime - dataSyncFinishTime;

        // A missing init response leaves initResponseTime at 0, making this negative, and an equal
        // time gives 0; in both cases nothing is reported.
        if (initRequestDuration <= 0) {
            return;
        }
        // The remaining durations are clamped to 0 instead of aborting, for example when no data
        // request or response was seen.
        if (dataSyncRequestDuration < 0) {
            dataSyncRequestDuration = 0;
        }
        if (viewDuration < 0) {
            viewDuration = 0;
        }
        if (initSyncDuration < 0) {
            initSyncDuration = 0;
        }
        InitStatistics statisticsData = new InitStatistics();
        statisticsData.totalSyncTime = completeDuration;
        statisticsData.initRequestTime = initRequestDuration;
        statisticsData.firstDataSyncTime = dataSyncRequestDuration;
        statisticsData.dataSyncTime = initSyncDuration;
        statisticsData.toViewTime = viewDuration;
        // 1 means the last new request was init and 2 means it was a sequence request.
        statisticsData.initType = requestType;
        statisticsData.dataSyncNum = dataSyncResponseCount;
        LogUtils2.info(TAG, "complete monitor :" + JSON.toJSONString(statisticsData));
        // Marked before the callback, so a reentrant call from the listener returns early at the
        // step check.
        mCurrentStep = STEP_COMPLETE;
        statisticsListener.finishStatistics(statisticsData);
    }

    /**
     * Restores the times, count, step and id sets to their state before launch; requestType,
     * hasResponse, the listener and the topic keep their values.
     */
    private void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b09f806", new Object[]{this});
            return;
        }
        initStartTime = 0;
        initRequestTime = 0;
        dataSyncRequestTime = 0;
        initResponseTime = 0;
        dataSyncResponseTime = 0;
        dataSyncFinishTime = 0;
        viewTime = 0;
        dataSyncResponseCount = 0;
        mCurrentStep = STEP_START;
        initRequestIds.clear();
        dataSyncRequestIds.clear();
    }

    /**
     * 检测请求是否收到回调，如果没有报监控信息
     */
    public void checkTimeout(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2cf99cfb", new Object[]{this, requestId});
            return;
        }
        // Answered ids have already been removed from both sets, so only an id whose response
        // never matched triggers a callback.
        if (TextUtils.isEmpty(requestId) || statisticsListener == null) {
            return;
        }
        boolean initPending;
        boolean dataPending;
        // The sets are read under the lock, but the listener is called outside it, so a callback
        // cannot block other monitor calls.
        synchronized (this) {
            initPending = initRequestIds.contains(requestId);
            dataPending = dataSyncRequestIds.contains(requestId);
        }
        // An id present in both sets produces two callbacks, first init and then data sync.
        if (initPending) {
            statisticsListener.timeOutCallback(REQUEST_TYPE_INIT);
        }
        if (dataPending) {
            statisticsListener.timeOutCallback(REQUEST_TYPE_DATA_SYNC);
        }
    }

    /**
     * 首次数据同步是否已完成
     */
    public boolean isInitFinished() {
        // True once onDataSyncFinish has run for any topic; read without the lock.
        return dataSyncFinishTime > 0;
    }

    /**
     * 是否已经收到消息通道的回调
     */
    public boolean isResponded() {
        // Stays true once set; only handleResponse sets it.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("9b180f8b",
                    new Object[]{this})).booleanValue();
        }
        return hasResponse;
    }

    /**
     * 时间区间分布
     */
    private String durationBucket(double duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c7651210", new Object[]{this, new Double(duration)});
        }
        // The thresholds are read as seconds, for example 3.5 gives "2~4s" and 0 or a negative
        // value gives "异常".
        if (duration <= 0) {
            return "异常";
        }
        if (duration <= 2) {
            return "2s内";
        }
        if (duration <= 4) {
            return "2~4s";
        }
        if (duration <= 6) {
            return "4~6s";
        }
        if (duration <= 10) {
            return "6~10s";
        }
        // NaN fails every comparison above and here, so it falls through to "异常".
        if (duration > 10) {
            return "10s以上";
        }
        return "异常";
    }
}
