/*
 * init(), syncSequences and syncData each take a topic list from TopicManager, pass it through
 * InitingTopics.filterIniting, split it by needLogin, mark the chosen names with
 * InitingTopics.addIniting and send one request per group through sendRequest. Groups that need
 * login are sent only while CdssConfig.getUserId is non-empty. The upward methods build upload
 * requests from queued or given rows instead of topic lists. sendRequest discards everything while
 * the app is not in the foreground.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.comon.TopicInitPriority;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpwardRequestDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 构造并发送 topic 同步请求，实际发送由 SenderFactory 选出的通道完成
 */
public class TopicSyncRequests {

    /**
     * 初始化指定的topic
     * @param topicName topic 名称
     */
    public static void init(final String topicName) {
        // Works on one topic without filterIniting or a login check. An unknown name does nothing.
        final TopicModel topicModel = TopicManager.getInstance().findTopic(topicName);
        if (topicModel != null) {
            List<TopicModel> list = new ArrayList<>();
            list.add(topicModel);
            String[] topics = getTopicNames(list);
            InitingTopics.addIniting(topics);
            String requestJson = ProtocolBuilder.buildInitRequest(list, true);
            // Removal from memory and storage comes after the request is built from the model. A
            // later saveTopic for this name then creates a fresh model, because findTopic no
            // longer finds one.
            TopicManager.getInstance().removeTopics(topics);
            sendRequest(requestJson, "init", topics);
        }
    }


    /**
     * Runs the single-topic init for each name in order; a null or empty list only logs.
     */
    public static void initTopics(List<String> topics) {
        DoradoLog.i("INIT", "Start init topic topic:{} ", topics);
        if(topics != null && !topics.isEmpty()){
            for(String topicName: topics){
                init(topicName);
            }
        }
    }

    /**
     * 初始化所有需要初始化的topic，之后同步 sequence
     */
    public static void init() {

        // Sends one init request per non-empty bucket, in this order: need-login topics by HIGH,
        // MIDDLE, LOW or any other priority, then a single request for topics without login.
        try {
            DoradoLog.i("INIT", "Start init topics request ");
            List<TopicModel> needInitModels =
                    InitingTopics.filterIniting(TopicManager.getInstance().getTopicsNeedInit());
            if (needInitModels.isEmpty()) {
                DoradoLog.i("INIT", "After filter, there is no topic need init");
            } else {
                List<TopicModel> needLoginOnlyHaveInitTm = new ArrayList<>(); // 需要登陆&高优先级
                List<TopicModel> needLoginOnlyHaveInitTmMiddle = new ArrayList<>(); // 需要登陆&中优先级
                List<TopicModel> needLoginOnlyHaveInitTmLow = new ArrayList<>(); // 需要登陆&低优先级
                List<TopicModel> needLoginHaveInitOtherTm = new ArrayList<>(); // 需要登陆&其他优先级
                List<TopicModel> notNeedLoginTopic = new ArrayList<>(); // 不需要登陆的内容
                // Each topic lands in exactly one bucket, and priority only matters for need-login
                // topics; for example, a HIGH topic without login goes to notNeedLoginTopic.
                for (TopicModel topicModel : needInitModels) {
                    if (topicModel.topicDO.needLogin) {
                        if (topicModel.topicDO.priority == TopicInitPriority.HIGH.getLevel()) {
                            needLoginOnlyHaveInitTm.add(topicModel);
                        } else if (topicModel.topicDO.priority == TopicInitPriority.MIDDLE.getLevel()) {
                            needLoginOnlyHaveInitTmMiddle.add(topicModel);
                        } else if (topicModel.topicDO.priority == TopicInitPriority.LOW.getLevel()) {
                            needLoginOnlyHaveInitTmLow.add(topicModel);
                        } else {
                            needLoginHaveInitOtherTm.add(topicModel);
                        }
                    } else {
                        notNeedLoginTopic.add(topicModel);
                    }
                    DoradoLog.i("INIT", "After filter, Need init: " + topicModel.toString());
                }

                String currentUserId = CdssConfig.getUserId();

                // Without a user id, every need-login bucket is skipped and those topics are not
                // added to InitingTopics.
                if (!TextUtils.isEmpty(currentUserId)) {
                    DoradoLog.i("INIT", "Start init Need Login topics request ");
                    if (needLoginOnlyHaveInitTm.size() > 0 && !TextUtils.isEmpty(currentUserId)) { // 高优先级，需要登陆
                        String[] topics = getTopicNames(needLoginOnlyHaveInitTm);
                        // Names are marked before sending; sendRequest unmarks them again when the
                        // app is in the background.
                        InitingTopics.addIniting(topics);

                        String strOnlyInit = ProtocolBuilder.buildInitRequest(needLoginOnlyHaveInitTm, true);
                        sendRequest(strOnlyInit, "init", topics);
                    }
                    if (needLoginOnlyHaveInitTmMiddle.size() > 0 && !TextUtils.isEmpty(currentUserId)) { // 中优先级，需要登陆
                        String[] topics = getTopicNames(needLoginOnlyHaveInitTmMiddle);
                        InitingTopics.addIniting(topics);

                        String strOnlyInit = ProtocolBuilder.buildInitRequest(needLoginOnlyHaveInitTmMiddle, true);
                        sendRequest(strOnlyInit, "init", topics);
                    }
                    if (needLoginOnlyHaveInitTmLow.size() > 0 && !TextUtils.isEmpty(currentUserId)) { // 低优先级，需要登陆
                        String[] topics = getTopicNames(needLoginOnlyHaveInitTmLow);
                        InitingTopics.addIniting(topics);

                        String strOnlyInit = ProtocolBuilder.buildInitRequest(needLoginOnlyHaveInitTmLow, true);
                        sendRequest(strOnlyInit, "init", topics);
                    }
                    if (needLoginHaveInitOtherTm.size() > 0 && !TextUtils.isEmpty(currentUserId)) { // 其他优先级，需要登陆
                        String[] topics = getTopicNames(needLoginHaveInitOtherTm);
                        InitingTopics.addIniting(topics);

                        String strAllInit = ProtocolBuilder.buildInitRequest(needLoginHaveInitOtherTm, true);
                        sendRequest(strAllInit, "init", topics);
                    }
                }


                if (notNeedLoginTopic.size() > 0) {
                    DoradoLog.i("INIT", "Start init not Need Login topics request ");
                    String[] topics = getTopicNames(notNeedLoginTopic);
                    InitingTopics.addIniting(topics);
                    // The second argument is false here and true for every need-login bucket,
                    // matching each group's needLogin.
                    String strNOTNeedLogin = ProtocolBuilder.buildInitRequest(notNeedLoginTopic, false);
                    sendRequest(strNOTNeedLogin, "init", topics);
                }
            }

            // 同步已初始化 topic 的 sequence
            syncSequences();

        } catch (Exception ex) {
            // An exception from listing, building or sending ends the whole pass, including the
            // sequence sync, and is only logged.
            DoradoLog.e("INIT", "First init failed", ex);
        }
    }


    /**
     * Sends sequence requests for topics that already have a local sequence: one request for
     * need-login topics, sent only with a user id, and one for the rest.
     */
    public static void syncSequences() {
        try {
            List<TopicModel> needSequenceTopicModels =
                    InitingTopics.filterIniting(TopicManager.getInstance().getTopicsNeedSyncSequence());

            if (needSequenceTopicModels == null || needSequenceTopicModels.size() == 0) {
                DoradoLog.i("SYNC_SEQUENCE", "After filter, there is no topic need sync sequence");
            } else {
                List<TopicModel> notCheckedWithLogin = new ArrayList<>();
                List<TopicModel> notCheckedWithoutLogin = new ArrayList<>();
                for (TopicModel topicModel : needSequenceTopicModels) {
                    if (topicModel.topicDO.needLogin) {
                        notCheckedWithLogin.add(topicModel);
                    } else {
                        notCheckedWithoutLogin.add(topicModel);
                    }
                }

                if (notCheckedWithLogin.size() > 0 && !TextUtils.isEmpty(CdssConfig.getUserId())) {
                    String[] topics = getTopicNames(notCheckedWithLogin);
                    InitingTopics.addIniting(topics);
                    DoradoLog.i("INIT", "After filter, NeedLogin topic start sync sequence: " + Arrays.toString(topics));
                    String journalJson = ProtocolBuilder.buildSyncRequest(notCheckedWithLogin, true);
                    sendRequest(journalJson, "sequence", topics);
                }

                if (notCheckedWithoutLogin.size() > 0) {
                    String[] topics = getTopicNames(notCheckedWithoutLogin);
                    InitingTopics.addIniting(topics);
                    DoradoLog.i("INIT", "After filter, NotNeedLogin topic start sync sequence: " + Arrays.toString(topics));
                    String journalJson = ProtocolBuilder.buildSyncRequest(notCheckedWithoutLogin, false);
                    sendRequest(journalJson, "sequence", topics);
                }
            }
        } catch (Exception ex) {
            DoradoLog.e("SYNC_SEQUENCE", "Sync sequence failed", ex);
        }
    }

    /**
     * Package-private. Sends fetch requests for topics whose local sequence trails the remote one,
     * split by needLogin like syncSequences. A parse failure inside getTopicsNeedSyncData is
     * caught and logged below.
     */
    static void syncData() {
        try {
            // 本地 sequence 落后于远端 sequence 的 topic
            List<TopicModel> needFetchModels =
                    InitingTopics.filterIniting(TopicManager.getInstance().getTopicsNeedSyncData());

            if (needFetchModels == null || needFetchModels.size() == 0) {
                DoradoLog.i("DATA", "After filter, there is no topic need sync data");
            }  else {

                List<TopicModel> notCheckedWithLogin = new ArrayList<>();
                List<TopicModel> notCheckedWithoutLogin = new ArrayList<>();

                for (TopicModel topicModel : needFetchModels) {
                    if (topicModel.topicDO.needLogin) {
                        notCheckedWithLogin.add(topicModel);
                    } else {
                        notCheckedWithoutLogin.add(topicModel);
                    }
                    DoradoLog.i("INIT", "After filter, Need sync data: " + topicModel.toString());

                }

                if (notCheckedWithLogin.size() > 0 && !TextUtils.isEmpty(CdssConfig.getUserId())) {
                    String[] topics = getTopicNames(notCheckedWithLogin);
                    InitingTopics.addIniting(topics);
                    String fetchJson = ProtocolBuilder.buildFetchRequest(notCheckedWithLogin, true);
                    sendRequest(fetchJson, "data", topics);
                }

                if (notCheckedWithoutLogin.size() > 0) {
                    String[] topics = getTopicNames(notCheckedWithoutLogin);
                    InitingTopics.addIniting(topics);
                    String fetchJson = ProtocolBuilder.buildFetchRequest(notCheckedWithoutLogin, false);
                    sendRequest(fetchJson, "data", topics);
                }
            }
        } catch (Exception ex) {
            DoradoLog.e("DATA", "Sync data failed", ex);
        }
    }


    /**
     * 发送上行数据，需要登录
     */
    public static void sendUpward(String screenId, List<DataRowDO> dataRowList, String tid) {
        // Rows are validated first, then queued in UploadRequestManager. The built request is sent
        // with tid as its scene and screenId as its only topic, and an empty built request is not
        // sent.
        if (!checkUpwardParams(screenId, dataRowList)) {
            DoradoLog.w("UpwardSync", "UpwardSync.request checkParams fail, topic=" + screenId + ", data=" + dataRowList);
            return;
        }

        if (TextUtils.isEmpty(CdssConfig.getUserId())) {
            DoradoLog.w("UpwardSync", "Upward need login");
            return;
        }

        try {
            Map<UpwardRequestDO, String> msgMap = UploadRequestManager.getInstance().enqueue(screenId, dataRowList);
            String json = ProtocolBuilder.buildUploadRequest(screenId, msgMap);

            if (!TextUtils.isEmpty(json)) {
                sendRequest(json, tid, screenId);
            }
        } catch (Exception ex) {
            DoradoLog.e("UpwardSync", "UpwardSync.request fail ", ex);
        }

    }


    /**
     * 同步待发送的上行
     */
    public static void resendWaitingUpwards() {
        if (TextUtils.isEmpty(CdssConfig.getUserId())) {
            DoradoLog.w("UpwardSync", "Upward need login");
            return;
        }

        // Rebuilds one upload request per topic from the pending queue, mapping each pending
        // request to its localId, and sends it under the scene upward.
        UploadRequestManager messageManager = UploadRequestManager.getInstance();
        Map<String, List<UpwardRequestDO>> pendingMsg = messageManager.getPendingByTopic();
        for (Map.Entry<String, List<UpwardRequestDO>> entry : pendingMsg.entrySet()) {
            String scene = entry.getKey();
            List<UpwardRequestDO> pendingList = entry.getValue();

            Map<UpwardRequestDO, String> msgMap = new HashMap<>();
            for (UpwardRequestDO d : pendingList) {
                msgMap.put(d, d.localId);
            }

            // The try sits inside the loop, so a failure for one topic is logged and the remaining
            // topics are still sent.
            try {
                String json = ProtocolBuilder.buildUploadRequest(scene, msgMap);
                if (!TextUtils.isEmpty(json)) {
                    sendRequest(json, "upward", scene);
                } else {
                    continue;
                }
            } catch (Exception ex) {
                DoradoLog.e("UpwardSync", "sendWaitUpwardRequestFromDB fail ", ex);
            }
        }
    }


    public static void sendUpwardRequest(String topic, String content, String tid) {

        // Both topic and content must be non-empty; otherwise nothing is sent or logged.
        if (!areNotEmpty(topic, content)) return;

        try {
            String json = ProtocolBuilder.buildUploadDataRequest(topic, content);
            sendRequest(json, tid, topic);
        } catch (Exception ex) {
            DoradoLog.e("UpwardSync", "request fail ", ex);
        }

    }


    public static void sendRequest(String content, String scene, String... topics) {
        // In the background the content is dropped and the topics are removed from InitingTopics;
        // nothing is retried here.
        if (!CdssConfig.isForeground) {
            DoradoLog.w("UPWARD", "Send data on background is not support");
            InitingTopics.removeIniting(topics);
            return;
        }

        // The sender depends on content length (see SenderFactory.selectSender); with the default
        // switches it is the first layer.
        UpwardSender sender = SenderFactory.selectSender(content);
        sender.send(content, scene, topics);
    }

    /**
     * Names come out in list order, one per model.
     */
    private static String[] getTopicNames(List<TopicModel> models) {
        String[] ret = new String[models.size()];
        int n = 0;
        for (TopicModel model: models) {
            ret[n++] = model.topicDO.topic;
        }
        return ret;
    }

    /**
     * 检查上行内容，确保正确性
     */
    private static boolean checkUpwardParams(String screenId, List<DataRowDO> data) {
        // Rejects an empty screen id, an empty row list, or any row that is null, has null data or
        // has a method that DataSyncMethod.get does not know. One bad row fails the whole batch.
        if (screenId == null || screenId.length() == 0) {
            return false;
        }
        if (data == null || data.isEmpty()) {
            return false;
        }
        for (DataRowDO d : data) {
            if (d == null) {
                return false;
            }
            if (d.data == null) {
                return false;
            }
            DataSyncMethod m = DataSyncMethod.get(d.method);
            if (m == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when both strings are non-null and non-empty.
     */
    private static boolean areNotEmpty(String left, String right) {
        return left != null && left.length() != 0 && right != null && right.length() != 0;
    }
}
