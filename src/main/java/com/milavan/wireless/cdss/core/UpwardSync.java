/*
 * Builds upward requests and dispatches them for topic init and uninit, sequence sync, data sync
 * and uploads of rows or single payloads. The topic-driven methods get TopicModel lists from
 * TopicManager and narrow them with SyncController.filterTopics. They split the result by whether
 * the topic needs a login, call SyncController.startSync on the topic names, build JSON with
 * ProtocolBuilder and pass it to sendData. Every sending path in the class ends in sendData, which
 * sends nothing while the app is not in the foreground and otherwise hands the JSON to a channel
 * chosen by ChannelContainer. Requests that need a login are skipped when CDSSContext.getUserId()
 * is empty.
 */
package com.milavan.wireless.cdss.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.comon.TopicInitPriority;
import com.milavan.wireless.cdss.core.channel.ChannelContainer;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.core.persistence.UpwardRequestManager;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.monitor.init.InitStatisticsMonitor;
import com.milavan.wireless.cdss.protocol.ProtocolBuilder;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.protocol.request.BaseRequest;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上行同步
 */
public class UpwardSync {
    public static transient volatile IpChange $ipChange;

    /**
     * 初始化所有的注册的topic
     */
    public static void init() {
        // initAllTopics and syncSequence each catch their own exceptions, so a failure in one does
        // not stop the other. This catch only sees exceptions from startLaunch, which also means
        // neither sync step runs if startLaunch throws.
        try {
            InitStatisticsMonitor.getInstance().startLaunch();
            initAllTopics();
            syncSequence();
        } catch (Exception e) {
            CDSSLogger.e("INIT", "First init failed", e);
        }
    }

    /**
     * 初始化指定的topic
     */
    public static void init(List<String> topics) {
        CDSSLogger.i("INIT", "Start init topic topic:{} ", topics);
        // Each name is handled on its own by init(String), so a topic that gets delayed or is
        // unknown does not hold up the rest of the list.
        if (null == topics || topics.isEmpty()) {
            return;
        }
        for (String topic : topics) {
            init(topic);
        }
    }

    /**
     * 初始化指定的topic
     */
    public static void init(String topic) {
        TopicModel topicModel = TopicManager.getInstance().findTopicModel(topic);
        // A name that TopicManager cannot resolve is dropped without a log or alarm.
        if (null == topicModel) {
            return;
        }

        // 延迟初始化
        if (null != topicModel.topicDO) {
            // A positive delay records alarm 1015 and reposts init(topic) after that many
            // milliseconds, then returns. The rerun checks initDelayTime again, so the topic is
            // initialized only once the delay reads zero or less. A null topicDO skips the delay
            // check entirely.
            final long delay = topicModel.topicDO.initDelayTime();
            if (delay > 0) {
                AlarmMonitor.recordError("1015", topic, "reinit time delay: {}", Long.valueOf(delay));
                CDSS.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init(topic);
                    }
                }, delay);
                return;
            }
        }

        // Single-topic init always builds with the login flag true and never checks the user id,
        // unlike initAllTopics. The order is startSync, build the JSON, remove the topic from
        // TopicManager, then send.
        List<TopicModel> topicModelList = new ArrayList<>();
        topicModelList.add(topicModel);
        String[] topics = toTopicArray(topicModelList);
        SyncController.startSync(topics);

        String requestJson = ProtocolBuilder.buildInitRequestJSON(topicModelList, true);
        TopicManager.getInstance().removeTopics(topics);
        sendData(requestJson, "init", topics);

    }

    /**
     * 关闭topic。定义为uninit
     */
    public static void uninit(String... topics) {

        // uninit does nothing unless the topic array is non-empty, CDSSContext.group is set and a
        // user id exists.
        if (!isGroupReady(topics)) {
            return;
        }

        if (TextUtils.isEmpty(CDSSContext.getUserId())) {
            return;
        }

        try {
            // The request is sent before stopSync and removeTopics run. An empty JSON returns
            // before either step, and an exception skips every remaining step.
            String requestJson = ProtocolBuilder.buildUninitRequestJSON(topics);
            if (TextUtils.isEmpty(requestJson)) {
                return;
            }
            sendData(requestJson, "uninit", topics);
            SyncController.stopSync(topics);
            TopicManager.getInstance().removeTopics(topics);
        } catch (Exception e) {
            CDSSLogger.e("UpwardSync", "UpwardSync.init fail", e);
        }
    }

    /**
     * 初始化所有的注册的topic
     */
    public static void initAllTopics() {

        try {
            List<TopicModel> topicModels = TopicManager.getInstance().getTopicsNeedInit();
            // 过滤掉自己不需要初始化的
            List<TopicModel> filterTopicModels = SyncController.filterTopics(topicModels);
            CDSSLogger.i("INIT", "dorado:Start init topics request,init need topics:" + JSON.toJSONString(topicModels));

            if (null == filterTopicModels || filterTopicModels.isEmpty()) {
                CDSSLogger.i("INIT", "dorado:After filter, there is no topic need init");
                return;
            }
            CDSSLogger.i("INIT", "dorado:After filter, topics need init :" + JSON.toJSONString(filterTopicModels));

            // Login topics are bucketed by comparing priority with the HIGH, MIDDLE and LOW
            // levels, and any other value falls into otherNeedLogin. For example, a topic whose
            // priority equals TopicInitPriority.LOW.getLevel() lands in lowNeedLogin. topicDO is
            // dereferenced without a check, so a null one throws here, and the catch below ends
            // the run before anything is sent.
            List<TopicModel> highNeedLogin = new ArrayList<>();
            List<TopicModel> middleNeedLogin = new ArrayList<>();
            List<TopicModel> lowNeedLogin = new ArrayList<>();
            List<TopicModel> otherNeedLogin = new ArrayList<>();
            List<TopicModel> notNeedLogin = new ArrayList<>();
            for (TopicModel topicModel : filterTopicModels) {
                if (topicModel.topicDO.needLogin) {
                    if (topicModel.topicDO.priority == TopicInitPriority.HIGH.getLevel()) {
                        highNeedLogin.add(topicModel);
                    } else if (topicModel.topicDO.priority == TopicInitPriority.MIDDLE.getLevel()) {
                        middleNeedLogin.add(topicModel);
                    } else if (topicModel.topicDO.priority == TopicInitPriority.LOW.getLevel()) {
                        lowNeedLogin.add(topicModel);
                    } else {
                        otherNeedLogin.add(topicModel);
                    }
                } else {
                    notNeedLogin.add(topicModel);
                }
                CDSSLogger.i("INIT", "After filter, Need init: " + topicModel.toString());
            }

            // 需要登录的，并且有登录信息的，发送带有userId的上行请求
            String userId = CDSSContext.getUserId();

            // With a user id, each non-empty login bucket becomes its own request, sent in the
            // order high, middle, low, other. The userId checks inside repeat this outer test.
            // Without a user id, login topics are not started or sent on this call.
            if (!TextUtils.isEmpty(userId)) {
                CDSSLogger.i("INIT", "Start init Need Login topics request ");
                if (highNeedLogin.size() > 0 && !TextUtils.isEmpty(userId)) {
                    String[] topics = toTopicArray(highNeedLogin);
                    SyncController.startSync(topics);
                    String requestJson = ProtocolBuilder.buildInitRequestJSON(highNeedLogin, true);
                    sendData(requestJson, "init", topics);
                }
                if (middleNeedLogin.size() > 0 && !TextUtils.isEmpty(userId)) {
                    String[] topics = toTopicArray(middleNeedLogin);
                    SyncController.startSync(topics);
                    String requestJson = ProtocolBuilder.buildInitRequestJSON(middleNeedLogin, true);
                    sendData(requestJson, "init", topics);
                }
                if (lowNeedLogin.size() > 0 && !TextUtils.isEmpty(userId)) {
                    String[] topics = toTopicArray(lowNeedLogin);
                    SyncController.startSync(topics);
                    String requestJson = ProtocolBuilder.buildInitRequestJSON(lowNeedLogin, true);
                    sendData(requestJson, "init", topics);
                }
                if (otherNeedLogin.size() > 0 && !TextUtils.isEmpty(userId)) {
                    String[] topics = toTopicArray(otherNeedLogin);
                    SyncController.startSync(topics);
                    String requestJson = ProtocolBuilder.buildInitRequestJSON(otherNeedLogin, true);
                    sendData(requestJson, "init", topics);
                }
            }

            // 不需要登录的，发送不带有userId的上行请求
            if (notNeedLogin.size() > 0) {
                CDSSLogger.i("INIT", "Start init not Need Login topics request ");
                String[] topics = toTopicArray(notNeedLogin);
                SyncController.startSync(topics);
                String requestJson = ProtocolBuilder.buildInitRequestJSON(notNeedLogin, false);
                sendData(requestJson, "init", topics);
            }

        } catch (Exception e) {
            CDSSLogger.e("INIT", "First init failed", e);
        }
    }

    public static void syncSequence() {
        try {
            // This runs the same filter and login split as initAllTopics, without priority
            // buckets, so it sends at most two requests, both in mode sequence and built with
            // buildSyncJSON.
            List<TopicModel> topicModels = TopicManager.getInstance().getTopicsNeedSyncSequence();
            // 过滤掉自己不需要初始化的
            List<TopicModel> filterTopicModels = SyncController.filterTopics(topicModels);
            if (null == filterTopicModels || filterTopicModels.size() == 0) {
                CDSSLogger.i("SYNC_SEQUENCE", "After filter, there is no topic need sync sequence");
                return;
            }
            List<TopicModel> needLoginTopics = new ArrayList<>();
            List<TopicModel> notNeedLoginTopics = new ArrayList<>();
            for (TopicModel topicModel : filterTopicModels) {
                if (topicModel.topicDO.needLogin) {
                    needLoginTopics.add(topicModel);
                } else {
                    notNeedLoginTopics.add(topicModel);
                }
            }
            // Login topics are skipped, not started, when there is no user id. Non-login topics
            // below are still sent.
            if (needLoginTopics.size() > 0 && !TextUtils.isEmpty(CDSSContext.getUserId())) {
                String[] topics = toTopicArray(needLoginTopics);
                SyncController.startSync(topics);
                CDSSLogger.i("INIT", "After filter, NeedLogin topic start sync sequence: " + Arrays.toString(topics));
                String requestJson = ProtocolBuilder.buildSyncJSON(needLoginTopics, true);
                sendData(requestJson, "sequence", topics);
            }
            if (notNeedLoginTopics.size() > 0) {
                String[] topics = toTopicArray(notNeedLoginTopics);
                SyncController.startSync(topics);
                CDSSLogger.i("INIT", "After filter, NotNeedLogin topic start sync sequence: " + Arrays.toString(topics));
                String requestJson = ProtocolBuilder.buildSyncJSON(notNeedLoginTopics, false);
                sendData(requestJson, "sequence", topics);
            }
        } catch (Exception e) {
            CDSSLogger.e("SYNC_SEQUENCE", "Sync sequence failed", e);
        }
    }

    /**
     * 创建表后同步数据
     */
    public static void syncData() {
        CDSSLogger.i("dorado:", "syncData: 创建表后发起同步请求");
        try {
            //过滤出来需要创建表的topic
            List<TopicModel> createTableTopicList = TopicManager.getInstance().getTopicsNeedSyncData();
            List<TopicModel> filterTopicModels = SyncController.filterTopics(createTableTopicList);
            if (null == filterTopicModels || filterTopicModels.size() == 0) {
                CDSSLogger.i("DATA", "After filter, there is no topic need sync data");
                return;
            }
            List<TopicModel> needLogin = new ArrayList<>();
            List<TopicModel> notNeedLogin = new ArrayList<>();
            for (TopicModel topicModel : filterTopicModels) {
                if (topicModel.topicDO.needLogin) {
                    needLogin.add(topicModel);
                } else {
                    notNeedLogin.add(topicModel);
                }
                CDSSLogger.i("INIT", "After filter, Need sync data: " + topicModel.toString());
            }
            if (needLogin.size() > 0 && !TextUtils.isEmpty(CDSSContext.getUserId())) {
                String[] topics = toTopicArray(needLogin);
                SyncController.startSync(topics);
                String requestJson = ProtocolBuilder.buildRetrySyncJSON(needLogin, true);
                sendData(requestJson, "data", topics);
            }
            if (notNeedLogin.size() > 0) {
                String[] topics = toTopicArray(notNeedLogin);
                SyncController.startSync(topics);
                String requestJson = ProtocolBuilder.buildRetrySyncJSON(notNeedLogin, false);
                sendData(requestJson, "data", topics);
            }
        } catch (Exception e) {
            CDSSLogger.e("DATA", "Sync data failed", e);
        }
    }

    /**
     * 发送数据请求
     *
     * @param data 传递的数据
     * @param mode 同步模式
     */
    public static void requestData(String topic, List<DataRowDO> data, String mode) {
        // The whole batch is rejected when the topic is empty, the list is null or empty, or any
        // row fails validation. Nothing is saved in that case.
        if (!checkParams(topic, data)) {
            CDSSLogger.w("UpwardSync", "UpwardSync.request checkParams fail, topic=" + topic + ", data=" + data);
            return;
        }

        // Uploads need a logged-in user and return with a warning otherwise, before anything is
        // passed to UpwardRequestManager.
        if (TextUtils.isEmpty(CDSSContext.getUserId())) {
            CDSSLogger.w("UpwardSync", "Upward need login");
            return;
        }
        try {
            // saveDataRows runs before the JSON is built, and its return value is what gets
            // encoded. An empty JSON ends the call without sending. The caller's mode is passed
            // through unchanged.
            String requestJson = ProtocolBuilder.buildUploadRequestJSON(topic, UpwardRequestManager.getInstance().saveDataRows(topic, data));
            if (TextUtils.isEmpty(requestJson)) {
                return;
            }
            sendData(requestJson, mode, topic);
        } catch (Exception e) {
            CDSSLogger.e("UpwardSync", "UpwardSync.request fail ", e);
        }
    }

    public static void sendWaitUpwardRequests() {
        // Pending requests are resent only with a user id. Otherwise none are grouped or sent.
        if (TextUtils.isEmpty(CDSSContext.getUserId())) {
            CDSSLogger.w("UpwardSync", "Upward need login");
            return;
        }
        Map<String, List<UpwardRequestDO>> requestDOMap = UpwardRequestManager.getInstance().groupPendingByTopic();
        for (Map.Entry<String, List<UpwardRequestDO>> entry : requestDOMap.entrySet()) {
            String topic = entry.getKey();
            List<UpwardRequestDO> requestDOS = entry.getValue();
            // Each pending request maps to its own localId for buildUploadRequestJSON. Because
            // this is a HashMap keyed by UpwardRequestDO, entries that are equal by its equals and
            // hashCode collapse into one.
            Map<UpwardRequestDO, String> requestMap = new HashMap<UpwardRequestDO, String>();
            for (UpwardRequestDO requestDO : requestDOS) {
                requestMap.put(requestDO, requestDO.localId);
            }
            // The try sits inside the loop, so a failure for one topic is logged and the next
            // topic is still sent. Every request goes out in mode upward.
            try {
                String requestJson = ProtocolBuilder.buildUploadRequestJSON(topic, requestMap);
                if (TextUtils.isEmpty(requestJson)) {
                    continue;
                }
                sendData(requestJson, "upward", topic);
            } catch (Exception e) {
                CDSSLogger.e("UpwardSync", "sendWaitUpwardRequestFromDB fail ", e);
            }
        }
    }

    /**
     * 发送上行请求
     *
     * @param data 传递的数据
     * @param mode 同步模式
     */
    public static void requestUpward(String topic, String data, String mode) {
        // Unlike requestData, this path has no login check. It only requires a non-empty topic and
        // a non-empty payload.
        if (!checkTopicAndKey(topic, data)) {
            return;
        }
        try {
            String requestJson = ProtocolBuilder.buildSingleUploadJSON(topic, data);
            sendData(requestJson, mode, topic);
        } catch (Exception e) {
            CDSSLogger.e("UpwardSync", "request fail ", e);
        }
    }


    public static void sendRequest(BaseRequest baseRequest, String mode, String... topics) {
        // The request object is serialized with fastjson and then follows the same path as every
        // other send.
        sendData(JSON.toJSONString(baseRequest), mode, topics);
    }

    public static void sendData(String requestJson, String mode, String... topics) {
        CDSSLogger.i("dorado:", "UpwardSync sendData: ");

        // In the background the topics' sync is stopped and the request is dropped, not queued.
        // Topics that callers just passed to startSync are therefore stopped again right away.
        if (!CDSSContext.isForeground) {
            CDSSLogger.w("UPWARD", "Send data on background is not support");
            SyncController.stopSync(topics);
            return;
        }
        // 准备发起上行请求
        InitStatisticsMonitor.getInstance().startInitMonitor();
        // A channel is selected for each request from its JSON, and that channel receives the same
        // mode and topic names given here.
        ChannelContainer.selectChannel(requestJson).sendData(requestJson, mode, topics);
    }


    //===================== 私有方法 ==========================//

    private static String[] toTopicArray(List<TopicModel> topicModelList) {
        // Names keep the list's order. For example, models for topics a and b give the array {"a",
        // "b"}, and an empty list gives an empty array.
        String[] topics = new String[topicModelList.size()];
        int i = 0;
        for (TopicModel topicModel : topicModelList) {
            topics[i++] = topicModel.topicDO.topic;
        }
        return topics;
    }

    private static boolean checkParams(String topic, List<DataRowDO> data) {
        // For example, a list of three rows where the second has null data, or a method that
        // DataSyncMethod.get does not recognize, returns false for the whole list.
        if (topic == null || topic.length() == 0 || data == null || data.isEmpty()) {
            return false;
        }
        for (DataRowDO dataRowDO : data) {
            if (dataRowDO == null || dataRowDO.data == null) {
                return false;
            }
            int method = dataRowDO.method;
            if (DataSyncMethod.get(method) == null) {
                return false;
            }
        }
        return true;
    }

    private static boolean checkTopicAndKey(String topic, String data) {
        // A null or zero-length topic or payload fails. A string of only spaces passes, since only
        // the length is checked.
        return topic != null && topic.length() != 0 && data != null && data.length() != 0;
    }


    private static boolean isGroupReady(String[] topics) {
        // 要申请的topic集合不为空，并且要有group
        return !(null == topics || topics.length == 0) && !TextUtils.isEmpty(CDSSContext.group);
    }
}
