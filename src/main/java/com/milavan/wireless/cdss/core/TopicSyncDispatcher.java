/*
 * Builds sync request payloads for topics and sends them through one outgoing path, sendData. The
 * request kinds are initialisation, unsubscription, sequence sync, data sync and upward uploads.
 * Candidate topics come from TopicManager and are screened by TopicFilter. Topics that require
 * login are sent only when CDSSContext has a non-empty user id; the rest go in a separate request
 * with the login flag false. Before sending, the init, sequence and data paths add their topic
 * names to TopicFilter, and sendData removes them again when it refuses to send because the app is
 * not in the foreground. init() runs initTopics before syncSequence.
 */
package com.milavan.wireless.cdss.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.comon.TopicInitPriority;
import com.milavan.wireless.cdss.core.channel.ChannelRouter;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.core.persistence.UpwardRequestManager;
import com.milavan.wireless.cdss.monitor.alarm.AlarmReporter;
import com.milavan.wireless.cdss.monitor.init.InitStatisticsMonitor;
import com.milavan.wireless.cdss.protocol.ProtocolBuilder;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.protocol.request.BaseRequest;
import com.milavan.wireless.cdss.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求分发器
 * init(String)    初始化单个Topic，拉取最新初始化数据 -> sendData()
 * init(List)      逐个初始化Topic -> init(String)
 * init()          初始化Topic并拉取Topic的序列值 -> initTopics() / syncSequence()
 * uninit          取消Topic订阅     -> sendData()
 * initTopics      初始化Topic -> sendData()
 * syncSequence    拉取Topic的序列值 -> sendData()
 * syncData        拉取Topic数据 -> sendData()
 * upwardRequest        发送单个上行数据 -> sendData()
 * sendWaitingUpwardRequests() 重发上行数据 -> sendData()
 * upwardRequestData()      发送单个上行数据 -> sendData()
 * sendBaseRequest()
 * sendData()
 */
public class TopicSyncDispatcher {

    /**
     * 初始化单个topic：拉取最新初始化数据
     */
    public static void init(final String topic) {
        // An unknown topic is ignored without logging, so a caller cannot tell a missing topic
        // from a delayed one.
        final TopicModel model = TopicManager.getInstance().findTopicModel(topic);
        if (model == null) {
            return;
        }
        if (model.topicDO != null) {
            // A positive delay defers the whole init. The deferred call re-reads the model and
            // this delay, so while the delay stays positive the topic keeps being rescheduled and
            // is never sent.
            long delayInit = model.topicDO.initDelayTime();
            if (delayInit > 0L) {
                AlarmReporter.report("1015", topic,
                        "reinit time delay: {}", delayInit
                );
                CdssFacade.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TopicSyncDispatcher.init(topic);
                    }
                }, delayInit);
                return;
            }
        }
        // A single model is wrapped in a list so the list-based builder and toTopicArray can be
        // reused.
        List<TopicModel> list = new ArrayList<>();
        list.add(model);
        String[] topics = toTopicArray(list);
        // The name is registered in TopicFilter before sending, matching the batch paths. If
        // sendData later drops the request in the background, it takes the name back out.
        TopicFilter.addTopics(topics);
        // True is passed here whatever this topic's needLogin is; initTopics passes the same value
        // only for its login-required batches.
        String data_ = ProtocolBuilder.buildInitRequestJSON(list, true);
        // The topic is removed from TopicManager before the send is attempted, so a background
        // refusal in sendData does not put it back.
        TopicManager.getInstance().removeTopics(topics);
        TopicSyncDispatcher.sendData(data_, "init", topics);
    }

    /**
     * 拉取最新初始化数据
     */
    public static void init(List<String> topics) {
        // Logging happens before the null check, so null and empty inputs are logged too.
        LogUtils2.info("INIT", "Start init topic topic:{} ", topics);
        if ((topics == null) || topics.isEmpty()) {
            return;
        }
        // Each topic becomes its own request. A topic deferred by a positive delay does not hold
        // back the others in the list.
        for (String topic : topics) {
            init(topic);
        }
    }

    /**
     * 初始化：初始化Topic并拉取Topic的序列值
     */
    public static void init() {
        // initTopics and syncSequence each catch their own exceptions, so a failure in one does
        // not stop the other. This catch covers startLaunch.
        try {
            InitStatisticsMonitor.getInstance().startLaunch();
            TopicSyncDispatcher.initTopics();
            syncSequence();
        } catch (Exception e) {
            LogUtils2.error("INIT", "First init failed", e);
        }
    }

    /**
     * 取消Topic订阅
     */
    public static void uninit(String... topics) {
        // Unsubscription needs a non-empty topic array and a non-empty CDSSContext.group.
        boolean check = checkTopicsWithGroup(topics);
        if (!check) {
            return;
        }
        String userId = CDSSContext.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            String data = ProtocolBuilder.buildUninitRequestJSON(topics);
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // After sendData returns, the topics are removed from TopicFilter and TopicManager.
            // This happens even when sendData refused to send in the background, because that
            // refusal returns normally.
            sendData(data, "uninit", topics);
            TopicFilter.removeTopics(topics);
            TopicManager.getInstance().removeTopics(topics);
        } catch (Exception e) {
            LogUtils2.error("UpwardSync", "UpwardSync.init fail", e);
        }

    }

    // 按是否需要登录和优先级分批初始化Topic
    public static void initTopics() {
        try {
            // Candidates from TopicManager pass through TopicFilter. Only what survives filtering
            // is logged as needing init and split into batches.
            List<TopicModel> models = TopicManager.getInstance().getTopicsNeedInit();
            List<TopicModel> requestModels = TopicFilter.filterTopics(models);
            LogUtils2.info("INIT", "dorado:Start init topics request,init need topics:" + JSON.toJSONString(models));
            if (requestModels == null || requestModels.isEmpty()) {
                LogUtils2.info("INIT", "dorado:After filter, there is no topic need init");
                return;
            }
            LogUtils2.info("INIT", "dorado:After filter, topics need init :" + JSON.toJSONString(requestModels));

            List<TopicModel> high = new ArrayList<>();
            List<TopicModel> middle = new ArrayList<>();
            List<TopicModel> low = new ArrayList<>();
            List<TopicModel> deprecate = new ArrayList<>();
            List<TopicModel> nonLoginModels = new ArrayList<>();
            for (TopicModel model : requestModels) {
                // Login-required topics are split by priority level. A level matching none of
                // HIGH, MIDDLE or LOW falls into the deprecate batch. For example, a priority
                // equal to TopicInitPriority.LOW's level goes to low.
                if (model.topicDO.needLogin) {
                    int level = model.topicDO.priority;
                    if (level == TopicInitPriority.HIGH.getLevel()) {
                        high.add(model);
                    } else if (level == TopicInitPriority.MIDDLE.getLevel()) {
                        middle.add(model);
                    } else if (level == TopicInitPriority.LOW.getLevel()) {
                        low.add(model);
                    } else {
                        deprecate.add(model);
                    }
                } else {
                    // Topics that do not require login skip the priority split and share one
                    // request.
                    nonLoginModels.add(model);
                }
                LogUtils2.info("INIT", "After filter, Need init: " + model.toString());
            }

            // Without a user id, the login-required batches are not sent in this pass. Otherwise
            // up to four requests go out in the order high, middle, low, deprecate.
            String userId = CDSSContext.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                LogUtils2.info("INIT", "Start init Need Login topics request ");
                if (high.size() > 0 && !TextUtils.isEmpty(userId)) {
                    String[] topics = toTopicArray(high);
                    TopicFilter.addTopics(topics);
                    String high_ = ProtocolBuilder.buildInitRequestJSON(high, true);
                    TopicSyncDispatcher.sendData(high_, "init", topics);
                }
                if (middle.size() > 0 && !TextUtils.isEmpty(userId)) {
                    String[] topics = toTopicArray(middle);
                    TopicFilter.addTopics(topics);
                    String middle_ = ProtocolBuilder.buildInitRequestJSON(middle, true);
                    TopicSyncDispatcher.sendData(middle_, "init", topics);
                }
                if (low.size() > 0 && !TextUtils.isEmpty(userId)) {
                    String[] topics = toTopicArray(low);
                    TopicFilter.addTopics(topics);
                    String low_ = ProtocolBuilder.buildInitRequestJSON(low, true);
                    TopicSyncDispatcher.sendData(low_, "init", topics);
                }
                if (deprecate.size() > 0 && !TextUtils.isEmpty(userId)) {
                    String[] topics = toTopicArray(deprecate);
                    TopicFilter.addTopics(topics);
                    String de_prepare_ = ProtocolBuilder.buildInitRequestJSON(deprecate, true);
                    TopicSyncDispatcher.sendData(de_prepare_, "init", topics);
                }
            }
            // This batch is sent whether or not a user is logged in, with the login flag false.
            if (nonLoginModels.size() > 0) {
                LogUtils2.info("INIT", "Start init not Need Login topics request ");
                String[] topics = toTopicArray(nonLoginModels);
                TopicFilter.addTopics(topics);
                String data_ = ProtocolBuilder.buildInitRequestJSON(nonLoginModels, false);
                TopicSyncDispatcher.sendData(data_, "init", topics);

            }

        } catch (Exception e) {
            // An exception ends the pass. Batches already handed to sendData stay sent, and their
            // names remain added to TopicFilter.
            LogUtils2.error("INIT", "First init failed", e);
        }
    }

    /**
     * Requests current sequence values in at most two requests: one for login-required topics,
     * sent only with a user id, and one for the rest.
     */
    public static void syncSequence() {
        try {
            List<TopicModel> models = TopicManager.getInstance().getTopicsNeedSyncSequence();
            List<TopicModel> requestModels = TopicFilter.filterTopics(models);
            // The filter result is checked for null as well as empty before any splitting.
            if (requestModels == null || requestModels.size() == 0) {
                LogUtils2.info("SYNC_SEQUENCE", "After filter, there is no topic need sync sequence");
                return;
            }
            List<TopicModel> topicsNeedLogin = new ArrayList<>();
            List<TopicModel> topicsDoesNotNeedLogin = new ArrayList<>();
            for (TopicModel topicModel : requestModels) {
                if (topicModel.topicDO.needLogin) {
                    topicsNeedLogin.add(topicModel);
                } else {
                    topicsDoesNotNeedLogin.add(topicModel);
                }
            }
            // Login-required topics are skipped silently when there is no user id. The other group
            // below is still sent.
            if (topicsNeedLogin.size() > 0 && !TextUtils.isEmpty(CDSSContext.getUserId())) {
                String[] topics = toTopicArray(topicsNeedLogin);
                TopicFilter.addTopics(topics);
                LogUtils2.info("INIT", "After filter, NeedLogin topic start sync sequence: " + Arrays.toString(topics));
                String syncJson = ProtocolBuilder.buildSyncJSON(topicsNeedLogin, true);
                TopicSyncDispatcher.sendData(syncJson, "sequence", topics);
            }
            if (topicsDoesNotNeedLogin.size() > 0) {
                String[] topics = toTopicArray(topicsDoesNotNeedLogin);
                TopicFilter.addTopics(topics);
                LogUtils2.info("INIT", "After filter, NotNeedLogin topic start sync sequence: " + Arrays.toString(topics));
                String syncJson = ProtocolBuilder.buildSyncJSON(topicsDoesNotNeedLogin, false);
                TopicSyncDispatcher.sendData(syncJson, "sequence", topics);
            }
        } catch (Exception e) {
            LogUtils2.error("SYNC_SEQUENCE", "Sync sequence failed", e);
        }
    }

    /**
     * 拉取 Topic 数据
     */
    public static void syncData(String[] topicsChangedNotice) {
        LogUtils2.info("dorado:", "syncData: \u521b\u5efa\u8868\u540e\u53d1\u8d77\u540c\u6b65\u8bf7\u6c42");
        try {
            // Only topics that TopicManager reports as needing data are candidates. The notice
            // array is not used to choose topics.
            List<TopicModel> models = TopicManager.getInstance().getTopicsNeedSyncData();
            List<TopicModel> requestModels = TopicFilter.filterTopics(models);
            // Status is updated before the empty check, so it happens even when nothing will be
            // requested, with requestModels possibly null.
            SyncStatusManager.getInstance().updateStatus(topicsChangedNotice, requestModels);
            if (requestModels == null || requestModels.size() == 0) {
                LogUtils2.info("DATA_dorado", "After filter, there is no topic need sync data");
                return;
            }
            List<TopicModel> topicsNeedLogin = new ArrayList<>();
            List<TopicModel> topicsDoesNotNeedLogin = new ArrayList<>();
            for (TopicModel topicModel : requestModels) {
                if (topicModel.topicDO.needLogin) {
                    topicsNeedLogin.add(topicModel);
                } else {
                    topicsDoesNotNeedLogin.add(topicModel);
                }
                LogUtils2.info("INIT", "After filter, Need sync data: " + topicModel.toString());
            }
            if (topicsNeedLogin.size() > 0 && !TextUtils.isEmpty(CDSSContext.getUserId())) {
                String[] topics = toTopicArray(topicsNeedLogin);
                TopicFilter.addTopics(topics);
                // Data sync uses the retry-sync builder, unlike syncSequence, which uses
                // buildSyncJSON.
                String dataJson = ProtocolBuilder.buildRetrySyncJSON(topicsNeedLogin, true);
                TopicSyncDispatcher.sendData(dataJson, "data", topics);
            }
            if (topicsDoesNotNeedLogin.size() > 0) {
                String[] topics = toTopicArray(topicsDoesNotNeedLogin);
                TopicFilter.addTopics(topics);
                String dataJson = ProtocolBuilder.buildRetrySyncJSON(topicsDoesNotNeedLogin, false);
                TopicSyncDispatcher.sendData(dataJson, "data", topics);
            }
        } catch (Exception e) {
            LogUtils2.error("DATA_dorado", "Sync data failed", e);
        }
    }

    /**
     * 发送单个上行数据
     */
    public static void upwardRequest(String topic, List<DataRowDO> dataList, String requestId) {
        // The whole list is rejected if any single row is invalid; see checkUpwardParams.
        if (!checkUpwardParams(topic, dataList)) {
            LogUtils2.warn("UpwardSync", "UpwardSync.request checkParams fail, topic=" + topic + ", data=" + dataList);
            return;
        }
        String userId = CDSSContext.getUserId();
        if (TextUtils.isEmpty(userId)) {// 需要登录才能上行
            LogUtils2.warn("UpwardSync", "Upward need login");
            return;
        }
        try {
            // The rows are first stored through UpwardRequestManager. The value returned by
            // saveDataRows, not dataList itself, feeds the payload builder.
            String data = ProtocolBuilder.buildUploadRequestJSON(topic,
                    UpwardRequestManager.getInstance().saveDataRows(topic, dataList));
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The caller's requestId is the tag handed to the channel.
            sendData(data, requestId, topic);
        } catch (Exception e) {
            LogUtils2.error("UpwardSync", "UpwardSync.request fail ", e);
        }
    }

    /**
     * 发送等待中的上行数据
     */
    public static void sendWaitingUpwardRequests() {
        // 需要登录才能上行
        String userId = CDSSContext.getUserId();
        if (TextUtils.isEmpty(userId)) {
            LogUtils2.warn("UpwardSync", "Upward need login");
            return;
        }
        // One upload request is built per topic from every pending record grouped under it.
        Map<String, List<UpwardRequestDO>> pendingGroup = UpwardRequestManager.getInstance().groupPendingByTopic();
        // An empty payload or an exception skips only the current topic.
        for (Map.Entry<String, List<UpwardRequestDO>> entry : pendingGroup.entrySet()) {
            String topic = entry.getKey();
            List<UpwardRequestDO> list = entry.getValue();
            // Records are keyed by themselves in a HashMap, so records equal under
            // UpwardRequestDO's equals collapse into one entry. Each maps to its localId.
            Map<UpwardRequestDO, String> dataMap = new HashMap<>();
            for (UpwardRequestDO item : list) {
                dataMap.put(item, item.localId);
            }
            try {
                String data = ProtocolBuilder.buildUploadRequestJSON(topic, dataMap);
                if (TextUtils.isEmpty(data)) {
                    continue;
                }
                // Resent uploads all use the fixed tag "upward" rather than a per-request id.
                sendData(data, "upward", topic);
            } catch (Exception e) {
                LogUtils2.error("UpwardSync", "sendWaitUpwardRequestFromDB fail ", e);
            }
        }
    }

    // 发送单个上行数据
    public static void upwardRequestData(String topic, String rows, String requestId) {
        // The rows string is what this check requires to be non-empty. A null or empty rows value
        // returns without logging.
        if (!checkTopicAndRequestId(topic, rows)) {
            return;
        }
        try {
            String data = ProtocolBuilder.buildSingleUploadJSON(topic, rows);
            sendData(data, requestId, topic);
        } catch (Exception e) {
            LogUtils2.error("UpwardSync", "request fail ", e);
        }
    }


    /**
     * 发送BaseRequest类型请求
     *
     * @param request   BaseRequest
     * @param requestId tag
     */
    public static void sendBaseRequest(BaseRequest request, String requestId, String... topics) {
        // The request object is serialised to JSON with fastjson, then takes the common send path.
        String torch = JSON.toJSONString(request);
        sendData(torch, requestId, topics);
    }

    /**
     * 发送请求
     *
     * @param data      数据内容
     * @param requestId
     */
    public static void sendData(String data, String requestId, String... topics) {
        // The full payload is logged before the foreground check.
        LogUtils2.info("dorado:", "[mtop/accs]UpwardSync (requestId)" + requestId + ",(data)" + data);
        // In the background the request is dropped and its topics are removed from TopicFilter.
        // Nothing here queues it for later.
        if (!CDSSContext.isForeground) {
            LogUtils2.warn("UPWARD", "Send data on background is not support");
            TopicFilter.removeTopics(topics);
            return;
        }
        // The init monitor is started for every send that passes the foreground check, not only
        // for init requests.
        InitStatisticsMonitor.getInstance().startInitMonitor();
        // The channel is chosen from the payload content itself.
        ChannelRouter.getChannel(data).sendData(data, requestId, topics);
    }

    /**
     * Keeps list order, so index i in the array names models.get(i). Every model must have a
     * non-null topicDO.
     */
    private static String[] toTopicArray(List<TopicModel> models) {
        String[] topics = new String[models.size()];
        int index = 0;
        for (TopicModel item : models) {
            topics[index] = item.topicDO.topic;
            ++index;
        }
        return topics;
    }

    /**
     * Accepts a non-empty topic and a non-empty list only if every row is non-null, has non-null
     * data, and has a method that DataSyncMethod.get recognises.
     */
    private static boolean checkUpwardParams(String topic, List<DataRowDO> data) {
        if (topic == null || topic.length() == 0) {
            return false;
        }
        if (data == null || data.isEmpty()) {
            return false;
        }
        for (DataRowDO obj : data) {
            if (obj == null) {
                return false;
            } else if (obj.data == null) {
                return false;
            } else if (DataSyncMethod.get(obj.method) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when both strings are non-null and non-empty.
     */
    private static boolean checkTopicAndRequestId(String topic, String requestId) {
        if (topic == null || topic.length() == 0) {
            return false;
        }
        return !(requestId == null || requestId.length() == 0);
    }

    /**
     * Checks the array and the shared group value; the individual topic strings are not inspected.
     */
    private static boolean checkTopicsWithGroup(String[] topics) {
        if (topics == null || topics.length == 0) {
            return false;
        }
        return !TextUtils.isEmpty(CDSSContext.group);
    }


}
