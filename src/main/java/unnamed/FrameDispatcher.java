/*
 * Routes each incoming frame string, with the sender's ip, by its parsed frame type: data frames,
 * control frames and rrpc requests, dropping anything else. Data frames must name the "csp"
 * protocol and are then split by response type into sequence pushes, data pushes, upward-request
 * replies and rpc replies. Sequence and data pushes update topic sequences through TopicManager,
 * take those topics off InitingTopics and then call TopicSyncRequests.syncData. Control frames
 * either refetch sequences or reinitialise topics. State is static and shared: one listener, one
 * upload router and an ip-keyed callback map.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.comon.DbStoreTopicEnum;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.monitor.sync.SyncMonitor;
import com.milavan.wireless.cdss.protocol.FrameType;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.protocol.model.SyncTopicDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.data.request.RequestContent;
import com.milavan.wireless.cdss.protocol.request.RrpcRequest;
import com.milavan.wireless.cdss.protocol.request.RrpcRequestParameter;
import com.milavan.wireless.cdss.protocol.response.Command;
import com.milavan.wireless.cdss.protocol.response.DataResponse;
import com.milavan.wireless.cdss.data.response.ReinitCommand;
import com.milavan.wireless.cdss.protocol.response.Response;
import com.milavan.wireless.cdss.data.response.RpcEntity;
import com.milavan.wireless.cdss.data.response.RpcResponse;
import com.milavan.wireless.cdss.protocol.response.RrpcResponse;
import com.milavan.wireless.cdss.protocol.response.SequenceResponse;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members, so every caller shares the same listener, push router and callback
 * map.
 */
public class FrameDispatcher {

    /**
     * Optional; every use below checks it for null first.
     */
    private static SyncListener listener;
    /**
     * Assigned only here, so setPushHandler always adds listeners to this one router.
     */
    private static UploadResponseRouter pushHandler = new UploadResponseRouter();

    /**
     * Keyed by the ip string passed to dispatchFrame, so a callback must be stored under exactly
     * that string to be found. Entries are read but never removed here, so one callback answers
     * every later rpc reply from that ip.
     */
    public static HashMap<String, RequestCallback> rpcCallbacks = new HashMap<String, RequestCallback>();


    private FrameDispatcher() {
    }

    public static void setListener(SyncListener l) {
        listener = l;
    }

    /**
     * Null or empty data is ignored, as is any frame type other than the three handled below.
     */
    public static void dispatchFrame(String data, String ip) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        FrameType type = ProtocolParser.parseFrameType(data);
        if (type == FrameType.DATA_FRAME) {
            handleDataFrame(data, ip);
        } else if (type == FrameType.CONTROL_FRAME) {
            handleControlFrame(data);
        }else if(type == FrameType.RRPC_FRAME) {
            handleRrpcRequest(data);
        }
    }

    private static void handleDataFrame(String data, String ip) {
        Response response = Response.parse(data);
        if (response == null) {
            return;
        }
        // Calling equals on the constant keeps a null protocol from throwing; it is simply
        // dropped.
        if (!"csp".equals(response.protocol)) {
            return;
        }
        // A login reply meant for another user than the one in CdssConfig is dropped before any
        // handling.
        if (response.isLoginResponse() && !response.userId.equals(CdssConfig.getUserId())) {
            return;
        }

        // Response type 1 is a sequence push, 2 a data push, 3 an upward-request reply and 4 an
        // rpc reply; any other value is ignored.
        switch (response.responseType) {
            case 1:
                handleSequenceUpdate(data);
                break;
            case 2:
                handleDataUpdate(data);
                break;
            case 3:
                handleUpwardRequest(data);
                break;
            case 4:
                handleRpcResponse(data, ip);
                break;
            default:
                break;
        }
    }

    private static void handleRpcResponse(String content, String ip) {
        // Replies from an ip with no registered callback are dropped without parsing.
        RequestCallback callback = rpcCallbacks.get(ip);
        if (callback != null) {
            RpcResponse rpcResponse = JSON.parseObject(content, RpcResponse.class);

            if (rpcResponse == null) {
                DoradoLog.warn("JSON_PARSE", "RpcResponse parse failed, data is: {}", content);
            } else {
                // This assumes response_content was deserialized as an RpcEntity.
                RpcEntity rpcEntity = rpcResponse.content.response_content;
                // The success flag picks the path: data goes to onSuccess, otherwise the error
                // code and message go to onFailed.
                if (rpcEntity.is_success) {
                    callback.onSuccess(rpcEntity.data);
                } else {
                    callback.onFailed(rpcEntity.error_code, rpcEntity.error_msg);
                }
            }
        }
    }

    /**
     * Adds a listener to the existing router rather than replacing it, so several listeners can
     * receive upward replies.
     */
    public static void setPushHandler(UploadRequestListener listener) {
        if (pushHandler != null) {
            pushHandler.addListener(listener);
        }
    }

    private static void handleUpwardRequest(String content) {
        UpwardRequestResponse response = ProtocolParser.parseUpwardRequestResponse(content);
        if (response == null) {
            return;
        }
        if (pushHandler != null) {
            // The router sees the reply before UploadRequestManager, and both get the same parsed
            // object.
            pushHandler.dispatchResponse(response);
        }
        UploadRequestManager.getInstance().handleResponse(response);
    }

    private static void handleSequenceUpdate(String content) {
        // Stays true only for pushes whose source is 1. For example, a push with source 2 sets it
        // false, so a topic whose initStatus is still 0 is updated anyway and marked 1.
        boolean requireInited = true;

        SequenceResponse response = SequenceResponse.parse(content);
        if (response == null) {
            return;
        }
        List<SyncTopicDO> syncTopicDOs = response.data;
        DoradoLog.info("INIT", "handle sequence update push!");

        if (syncTopicDOs != null && syncTopicDOs.size() > 0) {

            // Entries carrying dbInfo go to table creation here; applySequenceUpdates then handles
            // only the entries without dbInfo.
            initDbTopics(syncTopicDOs);
            if (response.source != 1) {
                requireInited = false;
            }
            applySequenceUpdates(syncTopicDOs, requireInited);
        }
    }

    // when requireInited is set, topics whose init has not finished are skipped
    private static void applySequenceUpdates(List<SyncTopicDO> syncTopicDOs, boolean requireInited) {
        if (syncTopicDOs == null || syncTopicDOs.isEmpty()) {
            return;
        }
        // Sized to the whole list, so slots for dbInfo entries stay null. A name is stored before
        // any skip check, so topics skipped below still leave the initing list.
        String[] sequenceInitingTopics = new String[syncTopicDOs.size()];

        for (int idx = 0; idx < syncTopicDOs.size(); ++idx) {
            SyncTopicDO syncTopicDO = syncTopicDOs.get(idx);
            if (TextUtils.isEmpty(syncTopicDO.dbInfo)) {
                String topic = syncTopicDO.topic;
                sequenceInitingTopics[idx] = topic;
                DoradoLog.info("INIT", "handle Sequence Update  topic:{}, sequence:{}", sequenceInitingTopics[idx], syncTopicDO.sequence);

                TopicModel topicModel = TopicManager.getInstance().findTopic(topic);
                // A topic that is unknown, has no topicDO or, when init is required, has not
                // finished init, keeps its old sequences.
                if (topicModel == null || topicModel.topicDO == null || (requireInited && topicModel.topicDO.initStatus == 0)) {
                    DoradoLog.info("INIT", "Because topic has not init, ignore push data. " + topic);
                    continue;
                }

                // Topics listed in DbStoreTopicEnum also need a schema config before a push is
                // accepted.
                if (DbStoreTopicEnum.value(topic) != null && topicModel.dbSchemaConfig == null) {
                    DoradoLog.info("INIT", "Because Important topic has not init, ignore push data. " + topic);
                    continue;
                }
                // Marks the topic as initialised, defaults an unset store type to no storage,
                // records the pushed sequence as remote and gives an empty local sequence the
                // start value "0" before persisting.
                if (topicModel.topicDO.initStatus == 0) {
                    topicModel.topicDO.initStatus = 1;
                }
                if (topicModel.topicDO.storeType == SchemaConfigDO.STORE_TYPE_NOT_INIT) {
                    topicModel.topicDO.storeType = SchemaConfigDO.NO_STORE;
                }
                topicModel.topicDO.remoteSequence = syncTopicDO.sequence;
                if (TextUtils.isEmpty(topicModel.topicDO.localSequence)) {
                    topicModel.topicDO.localSequence = "0";
                }
                TopicManager.getInstance().persistTopic(topicModel);
            }
        }
        // Runs once after the loop, even if every entry was skipped.
        InitingTopics.removeIniting(sequenceInitingTopics);
        TopicSyncRequests.syncData();
    }

    /**
     * Creates the db tables of the topics that carry db info.
     */
    private static void initDbTopics(List<SyncTopicDO> syncTopicDOs) {
        if (syncTopicDOs == null || syncTopicDOs.isEmpty()) {
            return;
        }
        // May end up empty when no entry has dbInfo; it is still passed to the schema initializer.
        List<SyncTopicDO> sequenceDbTopics = new ArrayList<SyncTopicDO>();
        for (SyncTopicDO syncTopicDO : syncTopicDOs) {
            if (!TextUtils.isEmpty(syncTopicDO.dbInfo)) {
                DoradoLog.info("INIT", "handle Sequence Update And db need init  topic: {}, sequence: {}",
                        syncTopicDO.topic, syncTopicDO.sequence);
                sequenceDbTopics.add(syncTopicDO);
            }
        }
        DatabaseManager.getInstance().schemaInitializer.initSchemaByTopic(sequenceDbTopics, new SchemaInitializer.SchemaCallback() {
            @Override
            public void onSuccess(List<SyncTopicDO> dbInitSuccessTopics) {
                if (dbInitSuccessTopics != null && !dbInitSuccessTopics.isEmpty()) {
                    String[] sequenceDbInitTopics = new String[dbInitSuccessTopics.size()];
                    for (int idx = 0; idx < dbInitSuccessTopics.size(); ++idx) {
                        SyncTopicDO syncTopicDO = dbInitSuccessTopics.get(idx);
                        sequenceDbInitTopics[idx] = syncTopicDO.topic;
                        DoradoLog.info("INIT", "DB init success, topic is " + syncTopicDO.topic);
                    }
                    InitingTopics.removeIniting(sequenceDbInitTopics);
                    TopicSyncRequests.syncData();
                }
            }

            @Override
            public void onFailure(List<SyncTopicDO> dbInitFailureTopics) {
                if (dbInitFailureTopics != null && !dbInitFailureTopics.isEmpty()) {
                    String[] sequenceDbInitTopics = new String[dbInitFailureTopics.size()];

                    for (int idx = 0; idx < dbInitFailureTopics.size(); ++idx) {
                        SyncTopicDO syncTopicDO = dbInitFailureTopics.get(idx);
                        sequenceDbInitTopics[idx] = syncTopicDO.topic;
                        ErrorReporter.report("3002", syncTopicDO.topic, "DB_CREATE_TABLE_ERROR: {}", syncTopicDO.topic);
                        DoradoLog.info("INIT", "DB init fail, topic is " + syncTopicDO.topic);
                    }
                    TopicManager.getInstance().removeTopics(sequenceDbInitTopics);
                    InitingTopics.removeIniting(sequenceDbInitTopics);
                }
            }
        });
    }


    private static void handleDataUpdate(String content) {
        DataResponse response = DataResponse.parse(content);
        if (response == null) {
            DoradoLog.warn("DATA", "Parse failed, DataResponse is null");
            return;
        }

        List<UpdateInfoDO> updateInfoDOs = response.data;
        if (updateInfoDOs == null || updateInfoDOs.size() <= 0) {
            DoradoLog.warn("DATA", "There is no data in DataResponse");
            return;
        }
        // Collects topics that needed syncing or are not installed; only these are later taken off
        // the initing list.
        List<String> completeTopic = new ArrayList<String>();
        for (int idx = 0; idx < updateInfoDOs.size(); ++idx) {
            UpdateInfoDO infoDO = updateInfoDOs.get(idx);
            String topic = infoDO.topic;

            DoradoLog.info("DATA", "<3> {} handle data update push!", topic);

            // Installed topics are handled by their schema config; others only have their sequence
            // recorded.
            if (VersionUtils.isInstalled(topic)) {

                SchemaConfigDO schemaConfig = TopicManager.getInstance().getSchemaConfig(topic);
                // The update is written through topicSyncer, and only a successful write moves
                // localSequence to the pushed sequence.
                if (schemaConfig.isNeedSyncData()) {
                    completeTopic.add(topic);

                    boolean success = DatabaseManager.getInstance().topicSyncer.applyUpdate(infoDO);

                    if (success) {
                        TopicModel topicModel = TopicManager.getInstance().findTopic(topic);
                        if (topicModel == null) {
                            DoradoLog.report("topic_null_downward");
                            // Only this entry is skipped. Later entries, onDataUpdated,
                            // removeIniting and syncData still run for this push.
                            continue;
                        }
                        if (topicModel.topicDO == null) {
                            DoradoLog.report("topicdo_null_downward");
                            continue;
                        }
                        topicModel.topicDO.localSequence = infoDO.sequence;
                        TopicManager.getInstance().persistTopic(topicModel);

                        DoradoLog.info("DATA", "<3> Topic {} DB operation success and save sequence {}", topic, infoDO.sequence);

                        // Listener and refresh are notified only once TopicManager reports the
                        // topic's sync as finished.
                        if (TopicManager.getInstance().isSyncFinished(topic)) {
                            if (listener != null)
                                listener.onTopicUpdated(topic);
                            CdssManager.notifyRefreshImmediately(topic);
                        }
                    }
                } else if (!schemaConfig.isSuccess()) {
                    DoradoLog.warn("DB", "<3> Topic {} DB init failed and re-init", topic);
                    SyncMonitor.getInstance().updateAckStatus(infoDO, false, SyncMonitor.MSGCODE.DBERROR);

                    TopicModel topicModel = TopicManager.getInstance().findTopic(topic);
                    if (topicModel != null) {
                        TopicManager.getInstance().removeTopic(topic);

                        InitingTopics.removeIniting(schemaConfig.getTopic());
                        CdssManager.initTopics(new Topic(schemaConfig.getTopic(), schemaConfig.getVersion(), topicModel.topicDO.needLogin));
                    }
                }
            } else {
                // Not installed, so no table is written; the pushed sequence becomes the local
                // sequence directly.
                completeTopic.add(topic);

                TopicModel topicModel = TopicManager.getInstance().findTopic(topic);
                if (topicModel == null || topicModel.topicDO == null) {
                    DoradoLog.info("DATA", "can find topic", topic);
                    // Only this entry is skipped; the rest of the push still runs.
                    continue;
                }
                topicModel.topicDO.localSequence = infoDO.sequence;
                TopicManager.getInstance().persistTopic(topicModel);

                DoradoLog.info("DATA", "<3> Topic {} not store by Dorado, remote sequence is {}", topic, infoDO.sequence);
                if (TopicManager.getInstance().isSyncFinished(topic)) {
                    if (listener != null) {
                        listener.onTopicUpdated(topic);
                    }
                    CdssManager.notifyRefreshImmediately(topic);
                }
            }
        }

        // The listener receives the full pushed list, including entries skipped above.
        if (listener != null) {
            listener.onDataUpdated(updateInfoDOs);
        }
        InitingTopics.removeIniting(completeTopic.toArray(new String[0]));
        TopicSyncRequests.syncData();
    }

    private static void handleControlFrame(String content) {
        Command command = ProtocolParser.parseCommand(content);
        if (command == null) {
            return;
        }
        if (!"csp".equals(command.protocol)) {
            return;
        }

        // Command type 1 asks for fresh sequences, 2 reinitialises topics; other types are only
        // logged.
        switch (command.commandType) {
            case 1:
                handleDataUpdateCommand(command);
                break;
            case 2:
                handleReinitCommand(content);
                break;
            default:
                DoradoLog.warn("DownwardSync",
                        "DownwardSync.processControlFrame e, commandType cannot match, commandType="
                        + command.commandType);
                break;
        }
    }

    /**
     * The command's contents are not read; any data-update command triggers the same sequence
     * request.
     */
    private static void handleDataUpdateCommand(Command command) {
        DoradoLog.info("DB_SYNC_DATA", "Handle data update command");
        TopicSyncRequests.syncSequences();
    }

    private static void handleReinitCommand(String content) {
        ReinitCommand reinitCommand = ProtocolParser.parseReinitCommand(content);
        if (reinitCommand == null) {
            return;
        }

        List<String> topicNames = reinitCommand.topics;
        // A missing or empty topic list means every topic TopicManager currently knows.
        if (topicNames == null || topicNames.isEmpty()) {
            topicNames = new ArrayList<String>();
            List<TopicModel> topics = TopicManager.getInstance().getTopics();
            for (TopicModel topic : topics) {
                topicNames.add(topic.topicDO.topic);
            }
        }

        if (listener != null) {
            // Each topic is cleaned through the listener; a false result leads to exactly one more
            // call, whose result is ignored. Without a listener nothing is cleaned, but init still
            // runs.
            for (String topicName : topicNames) {
                if (!listener.cleanTopic(topicName)) {
                    listener.cleanTopic(topicName);
                }
            }
        }

        DoradoLog.info("DownwardSync", "handleReInitCommand start clean topics topicNames:{}", topicNames);
        TopicSyncRequests.initTopics(topicNames);
    }

    private static void handleRrpcRequest(String data) {
        // Without a key resolver, rrpc requests are dropped unparsed.
        if (CdssManager.getKeyResolver() != null) {
            RrpcRequest request = ProtocolParser.parseRrpcRequest(data);
            if (request == null) {
                return;
            }
            // The request content and parameter are cast to their concrete types; the resolver's
            // answer is sent back under the request's id.
            String response = CdssManager.getKeyResolver().resolve(
                    ((RrpcRequestParameter) ((RequestContent) request.content).request_parameter).data);
            RrpcResponse rrpcResponse = ProtocolBuilder.buildRrpcResponse(
                    ((RequestContent) request.content).request_id, response);
            SenderFactory.getDefaultSender().send(rrpcResponse.content.requestId,
                    JSON.toJSONString(rrpcResponse));
        }
    }

    public interface SyncListener {
        void onDataUpdated(List<UpdateInfoDO> topics);

        void onTopicUpdated(String topic);

        /**
         * Its return value decides whether handleReinitCommand calls it a second time for the same
         * topic.
         */
        boolean cleanTopic(String topic);
    }

}
