/*
 * Takes frames pushed from the server, classifies them by frame type and routes each to a handler.
 * Data frames go by response type to sequence updates, data pushes, upward-request
 * acknowledgements or rpc replies; control frames go to a sequence sync or a topic re-init; RRPC
 * frames go to the registered processor, whose answer goes back over the keep-alive channel.
 * Sequence pushes store each topic's remote sequence in TopicManager, and data pushes advance its
 * local sequence. Both paths then drop the handled topics from SyncController's in-progress set
 * and call UpwardSync.syncData. All state is static and shared.
 */
package com.milavan.wireless.cdss.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.RpcListener;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.comon.DbStoreTopicEnum;
import com.milavan.wireless.cdss.core.channel.ChannelContainer;
import com.milavan.wireless.cdss.core.facade.UpwardCallback;
import com.milavan.wireless.cdss.core.facade.UpwardCallbackHandler;
import com.milavan.wireless.cdss.core.persistence.UpwardRequestManager;
import com.milavan.wireless.cdss.db.SchemaContext;
import com.milavan.wireless.cdss.db.SchemaInitializer;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.monitor.init.InitStatisticsMonitor;
import com.milavan.wireless.cdss.monitor.sync.SyncMonitor;
import com.milavan.wireless.cdss.protocol.FrameType;
import com.milavan.wireless.cdss.protocol.ProtocolBuilder;
import com.milavan.wireless.cdss.protocol.ProtocolParser;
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
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.cdss.utils.TopicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Responsible for the data synchronization from Server To Terminal.
 */
public class DownwardSync {

    // region common
    private static final String TAG = "DownwardSync";
    /**
     * Rpc listeners keyed by the request id that processFrame receives; processRpcResponse drops a
     * reply whose id has no entry.
     */
    public static HashMap<String, RpcListener> rpcListeners = new HashMap<>();

    /**
     * onDataUpdate gets the whole item list of a data push, onDataSyncFinish fires per topic once
     * TopicManager reports it synced, and onClearDataCommand is asked once per topic by a re-init
     * command.
     */
    public interface CallBack {
        void onDataUpdate(List<UpdateInfoDO> data);

        //if this topic Consumers all consumed , will call this method
        void onDataSyncFinish(String topic);

        /**
         * Returning false makes handleReinitCommand call it a second time for the same topic.
         */
        boolean onClearDataCommand(String topic);
    }

    /**
     * Only one CallBack is held, so setCallBack replaces the previous one; while it is null every
     * callback step is skipped.
     */
    private static CallBack callBack;

    private DownwardSync() {
    }

    public static void setCallBack(CallBack cb) {
        callBack = cb;
    }

    /**
     * <p>
     * Update from the server to the terminal
     */
    public static void update(String data) {
        // No keep-alive request id is passed here, so an rpc reply arriving this way only matches
        // a listener stored under a null key, and alarms show "null" as the id.
        processFrame(data, null);
    }

    /**
     * Empty or null data is dropped before parsing; requestIdFromKA is used only by data frames
     * and by the unknown-type alarm.
     */
    public static void processFrame(String data, String requestIdFromKA) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // 1. Parsed the frame type.
        FrameType frameType = ProtocolParser.parseFrameType(data);
        CDSSLogger.i(TAG, "dorado:" + TAG + " update: " + frameType);

        // 2. Process the frame according to the different frame type.
        if (frameType == FrameType.DATA_FRAME) {
            processDataFrame(data, requestIdFromKA);
        } else if (frameType == FrameType.CONTROL_FRAME) {
            processControlFrame(data);
        } else if (frameType == FrameType.RRPC_FRAME) {
            processRrpcFrame(data);
        } else {
            // Any frame type other than the three handled above raises alarm code 2001, with the
            // request id prefixed to the message.
            AlarmMonitor.recordErrorNoTopic("2001",
                    requestIdFromKA + "-unknown frame type: " + frameType);
        }
    }
    //endregion

    //region DataFrame
    /**
     * Process DataFrame
     */
    private static void processDataFrame(String data, String requestIdFromKA) {
        // 1. Parsed the response data.
        Response response = Response.parse(data);
        // The response is dropped unless its protocol is exactly "csp". A login response is also
        // dropped when its userId differs from CDSSContext's current user, so a reply meant for
        // another account never touches this one's data.
        if (response == null
                || !"csp".equals(response.protocol)
                || (response.isLoginResponse() && !response.userId.equals(CDSSContext.getUserId()))) {
            return;
        }

        // Statistics see every accepted response, including response types the switch below
        // ignores.
        InitStatisticsMonitor.getInstance().handleResponse(data, response.responseType, requestIdFromKA);
        // 2. Handle different data with the different response type in the response.
        switch (response.responseType) {
            case 1:// sequence update push
                CDSSLogger.i(TAG, "dorado:" + TAG + " processDataFrame: sequence更新: " + data);
                processSequenceUpdate(data);
                break;
            case 4:// rpc data
                CDSSLogger.i(TAG, "dorado:" + TAG + " processDataFrame: rpc response");
                processRpcResponse(data, requestIdFromKA);
                break;
            // Type 3 acknowledges requests the terminal sent upward.
            case 3:
                CDSSLogger.i(TAG, "dorado:" + TAG + " processDataFrame: 数据上行的响应");
                processUpwardResponse(data);
                break;
            case 2:// data update push
                // The log call is wrapped so that a failure while logging the raw payload cannot
                // stop processDataUpdate from running.
                try {
                    CDSSLogger.i(TAG, "dorado:" + TAG + " processDataFrame: data更新: " + data);
                } catch (Throwable e) {
                }
                processDataUpdate(data);
                break;
            default:
                break;
        }
    }

    /**
     * Handle rpc response
     */
    private static void processRpcResponse(String data, String requestIdFromKA) {
        // The listener is found by the keep-alive request id, not by anything inside the payload.
        RpcListener rpcListener = rpcListeners.get(requestIdFromKA);
        if (rpcListener == null) {
            return;
        }
        RpcResponse response = JSON.parseObject(data, RpcResponse.class);
        if (response == null) {
            CDSSLogger.w("JSON_PARSE", "RpcResponse parse failed, data is: {}", data);
            return;
        }
        // extract rpc data
        RpcEntity responseContent = response.content.response_content;
        // is_success picks the branch: data goes to onSuccess, otherwise error_code and error_msg
        // go to onFailed.
        if (responseContent.is_success) {
            rpcListener.onSuccess(responseContent.data);
        } else {
            rpcListener.onFailed(responseContent.error_code, responseContent.error_msg);
        }

    }
    // endregion

    // region Upward
    private static UpwardCallbackHandler upwardCallbackHandler = new UpwardCallbackHandler();

    /**
     * Callbacks are handed to the shared handler that processUpwardResponse dispatches to.
     */
    public static void setUpwardCallback(UpwardCallback callback) {
        if (null != upwardCallbackHandler) {
            upwardCallbackHandler.addCallback(callback);
        }
    }

    private static void processUpwardResponse(String data) {
        UpwardRequestResponse upwardRequestResponse = ProtocolParser.parseUpwardRequestResponse(data);
        if (null != upwardRequestResponse) {
            if (null != upwardCallbackHandler) {
                // Callbacks see the response before UpwardRequestManager deletes the successful
                // requests. A response that fails to parse does neither.
                upwardCallbackHandler.dispatchResponse(upwardRequestResponse);
            }
            UpwardRequestManager.getInstance().deleteSuccessfulRequests(upwardRequestResponse);
        }
    }
    // endregion

    // region Sequence
    /**
     * <p>
     * Handle the sequence update response and checking the sequence with the local sequence.
     */
    private static void processSequenceUpdate(String data) {
        // A null parse result skips everything, including the statistics notification.
        SequenceResponse sequenceResponse = SequenceResponse.parse(data);
        if (sequenceResponse != null) {
            // Statistics are notified before the empty-list check, so they hear of the push even
            // when it carries no topics.
            InitStatisticsMonitor.getInstance().notifySyncFinish(sequenceResponse.getTopicList());
            List<SyncTopicDO> sequences = sequenceResponse.data;
            CDSSLogger.i("INIT", "dorado:handle sequence update push!");
            // Topics carrying dbInfo go to handleDbTopics and the rest go to handleSequenceUpdate.
            // Each method filters on dbInfo, so together they cover every entry exactly once.
            if (sequences != null && sequences.size() > 0) {
                // handle db topics

                handleDbTopics(sequences);
                // end handle db topics

                // sequenceResponse.source == 1 : init push
                handleSequenceUpdate(sequences, sequenceResponse.source == 1 ? true : false);
            }
        }
    }

    /**
     * type is true only for an init push (source 1). For each topic without dbInfo, the remote
     * sequence is stored and missing fields get defaults. Topics with dbInfo leave a null slot in
     * the array, which removeTopics treats as a no-op removal. Example: topics a, b (with dbInfo)
     * and c give [a, null, c].
     */
    private static void handleSequenceUpdate(List<SyncTopicDO> syncTopicList, boolean type) {
        if (syncTopicList == null || syncTopicList.isEmpty()) {
            return;
        }

        String[] finishSyncDataTopics = new String[syncTopicList.size()];
        for (int j = 0; j < syncTopicList.size(); j++) {
            SyncTopicDO syncTopicDO = syncTopicList.get(j);
            if (TextUtils.isEmpty(syncTopicDO.dbInfo)) {
                // The name is recorded before the checks below, so a topic whose push is ignored
                // still leaves SyncController's in-progress set.
                finishSyncDataTopics[j] = syncTopicDO.topic;

                CDSSLogger.i("INIT", "handle Sequence Update  topic:{}, sequence:{}",
                        finishSyncDataTopics[j], syncTopicDO.sequence);

                final TopicModel storedTopic = TopicManager.getInstance().
                        findTopicModel(syncTopicDO.topic);

                // A topic unknown to TopicManager is ignored. On an init push, a topic not yet
                // initialized is ignored too. On a later push the same topic gets through and is
                // marked initialized below.
                if (storedTopic == null || storedTopic.topicDO == null ||
                        (type && storedTopic.topicDO.initStatus == TopicDO.INIT_STATUS_NOT_SUCCESS)) {

                    CDSSLogger.i("INIT", "Because topic has not init, ignore push data. " + syncTopicDO.topic);
                    continue;
                }

                // A topic listed in DbStoreTopicEnum also needs its db schema config loaded before
                // a push is accepted.
                if (DbStoreTopicEnum.value(syncTopicDO.topic) != null
                        && storedTopic.dbSchemaConfig == null) {
                    CDSSLogger.i("INIT", "Because Important topic has not init, ignore push data. " + syncTopicDO.topic);
                    continue;
                }

                if (storedTopic.topicDO.initStatus == TopicDO.INIT_STATUS_NOT_SUCCESS) {
                    storedTopic.topicDO.initStatus = TopicDO.INIT_STATUS_SUCCESS;
                }
                // A topic that reaches this point while still at STORE_TYPE_NOT_INIT is recorded
                // as NO_STORE.
                if (storedTopic.topicDO.storeType == SchemaConfigDO.STORE_TYPE_NOT_INIT) {
                    storedTopic.topicDO.storeType = SchemaConfigDO.NO_STORE;
                }

                storedTopic.topicDO.remoteSequence = syncTopicDO.sequence;
                // A missing local sequence starts at "0", while the remote sequence takes the
                // pushed value.
                if (TextUtils.isEmpty(storedTopic.topicDO.localSequence)) {
                    storedTopic.topicDO.localSequence = "0";
                }

                TopicManager.getInstance().saveTopicModel(storedTopic);
            }
        }
        // This runs even when every topic was skipped, and a data sync is then requested.
        SyncController.removeTopics(finishSyncDataTopics);
        UpwardSync.syncData();

    }
    // endregion

    // region DBInit
    /**
     * <p>
     * Handle the db topic.
     */
    private static void handleDbTopics(List<SyncTopicDO> sequences) {
        if (null == sequences || sequences.isEmpty()) {
            return;
        }

        // Only entries with a non-empty dbInfo are collected. initDatabases is called even when
        // none are, and both callbacks below treat an empty list as nothing to do.
        List<SyncTopicDO> needSchemaDbList = new ArrayList<>();
        for (SyncTopicDO syncTopicDO : sequences) {
            if (!TextUtils.isEmpty(syncTopicDO.dbInfo)) {
                CDSSLogger.i("INIT", "handle Sequence Update And db need init " +
                        " topic: {}, sequence: {}", syncTopicDO.topic, syncTopicDO.sequence);
                needSchemaDbList.add(syncTopicDO);
            }
        }

        CDSSLogger.i(TAG, "dorado:handleDBTopic: ");
        // On success the topics leave the in-progress set and a data sync is requested. On failure
        // each topic raises alarm 3002 and is removed from both TopicManager and SyncController,
        // with no sync requested.
        SchemaContext.getInstance().schemaInitializer.initDatabases(needSchemaDbList,
                new SchemaInitializer.InitDBCallback() {
                    @Override
                    public void initSuccess(List<SyncTopicDO> syncTopicDOList) {
                        // if schema DB was initialized, we should try to sync record data
                        if (syncTopicDOList == null || syncTopicDOList.isEmpty()) {
                            return;
                        }

                        String[] finishedTopics = new String[syncTopicDOList.size()];
                        for (int i = 0; i < syncTopicDOList.size(); i++) {
                            SyncTopicDO syncTopicDO = syncTopicDOList.get(i);
                            finishedTopics[i] = syncTopicDO.topic;
                            CDSSLogger.i("INIT", "dorado:" + "DB init success, topic is " + syncTopicDO.topic);
                        }

                        SyncController.removeTopics(finishedTopics);
                        UpwardSync.syncData();
                    }

                    @Override
                    public void initFail(List<SyncTopicDO> syncTopicDOList) {
                        CDSSLogger.w(TAG, "dorado:handleDBTopic initSchemaDB initFail: "
                                + (syncTopicDOList == null ? "" : JSON.toJSONString(syncTopicDOList)));

                        if (null != syncTopicDOList && !syncTopicDOList.isEmpty()) {
                            String[] finishedTopics = new String[syncTopicDOList.size()];
                            for (int i = 0; i < syncTopicDOList.size(); i++) {
                                SyncTopicDO syncTopicDO = syncTopicDOList.get(i);
                                finishedTopics[i] = syncTopicDO.topic;
                                AlarmMonitor.recordError("3002", syncTopicDO.topic,
                                        "DB_CREATE_TABLE_ERROR: {}", syncTopicDO.topic);
                                CDSSLogger.i("INIT", "DB init fail, topic is " + syncTopicDO.topic);
                            }

                            TopicManager.getInstance().removeTopics(finishedTopics);
                            SyncController.removeTopics(finishedTopics);
                        }
                    }

                });
    }
    // endregion

    // region DataPush
    private static void processDataUpdate(String data) {
        // 1. Parsed the push data.
        DataResponse dataResponse = DataResponse.parse(data);
        if (dataResponse == null) {
            CDSSLogger.w("DATA", "Parse failed, DataResponse is null");
            return;
        }

        // if there is no data in DataResponse, we will not do anything
        List<UpdateInfoDO> infoList = dataResponse.data;
        // An empty or null item list only logs a warning: there is no callback, no in-progress
        // removal and no sync.
        if (infoList != null && infoList.size() > 0) {
            // 2. Try to store the push data.
            List<String> needSyncTopics = new ArrayList<String>();
            for (int i = 0; i < infoList.size(); i++) {
                UpdateInfoDO updateInfoDO = infoList.get(i);

                String topic = updateInfoDO.topic;
                CDSSLogger.i("DATA", "<3> {} handle data update push!", topic);
                // Store topics take a path chosen by their schema config. With no config the item
                // is skipped and the topic is not added to needSyncTopics. With isNeedSyncData the
                // item goes to the data sync processor. With a config that is not isSuccess the
                // topic is torn down and re-initialized. A config matching neither case does
                // nothing.
                if (TopicUtil.isStoreTopic(topic)) {
                    SchemaConfigDO schemaConfigDO = TopicManager.getInstance().getSchemaConfigByTopic(topic);
                    if (schemaConfigDO == null) {
                        continue;
                    }
                    if (schemaConfigDO.isNeedSyncData()) {

                        // The topic is added before the processor call, so it leaves the
                        // in-progress set even when that call returns false.
                        needSyncTopics.add(topic);
                        // stored in DB
                        boolean dbSuccess =
                                SchemaContext
                                        .getInstance()
                                        .dataSyncProcessor
                                        .b(updateInfoDO);

                        // Only a true result advances the local sequence to this item's sequence
                        // and saves the model; a false result leaves the stored sequence as it
                        // was.
                        if (dbSuccess) {
                            TopicModel model = TopicManager.getInstance().findTopicModel(topic);
                            if (model == null) {
                                CDSSLogger.reportLog("topic_null_downward");
                                // Only this item is skipped. Later items, onDataUpdate and the
                                // final sync cleanup still run.
                                continue;
                            }

                            //topicDO must be saved!
                            if (model.topicDO == null) {
                                CDSSLogger.reportLog("topicdo_null_downward");
                                // As above, only this item is skipped.
                                continue;
                            }

                            model.topicDO.localSequence = updateInfoDO.sequence;
                            TopicManager.getInstance().saveTopicModel(model);
                            CDSSLogger.i("DATA", "dorado:<3> Topic {} DB operation success and save sequence {}",
                                    topic, updateInfoDO.sequence);

                            // Only when TopicManager reports the topic synced does
                            // onDataSyncFinish run and CDSS.refreshImmediately get called for that
                            // topic.
                            boolean isTopicConsumed = TopicManager.getInstance().isTopicSynced(topic, true);
                            if (isTopicConsumed) {
                                //callback
                                if (null != callBack) {
                                    callBack.onDataSyncFinish(topic);
                                }
                                CDSS.refreshImmediately(topic);
                            }
                        }

                    } else if (!schemaConfigDO.isSuccess()) {
                        // re_init topic db
                        CDSSLogger.w(
                                "DB",
                                "dorado:<3> Topic {} DB init failed and re-init", topic);

                        // error message report
                        SyncMonitor.getInstance().
                                updateAckStatus(updateInfoDO, false, SyncMonitor.MSGCODE.DBERROR);

                        // The model is read before removeTopic so its needLogin flag can still be
                        // passed to the new Topic. The re-init uses the topic name and version
                        // from the schema config, and it happens only if TopicManager still knows
                        // the topic.
                        TopicModel topicModel = TopicManager.getInstance().findTopicModel(topic);
                        if (topicModel != null) {
                            TopicManager.getInstance().removeTopic(topic);
                            SyncController.removeTopics(schemaConfigDO.getTopic());
                            CDSS.initTopics(new Topic(schemaConfigDO.getTopic(),
                                    schemaConfigDO.getVersion(), topicModel.topicDO.needLogin));
                        }
                    }
                } else {// 与存储无关的topic
                    // Topics not stored here are always added to needSyncTopics, even when no
                    // model is found below.
                    needSyncTopics.add(topic);
                    TopicModel model = TopicManager.getInstance().findTopicModel(topic);
                    if (model == null || model.topicDO == null) {

                        CDSSLogger.i("DATA", "can find topic", topic);

                        // Only this item is skipped. The remaining items and the final sync
                        // still run.
                        continue;
                    }

                    // The pushed sequence becomes the local sequence directly, with no storage
                    // step to gate it.
                    model.topicDO.localSequence = updateInfoDO.sequence;
                    TopicManager.getInstance().saveTopicModel(model);

                    CDSSLogger.i("DATA", "dorado:<3> Topic {} not store by Dorado, remote sequence is {}",
                            topic, updateInfoDO.sequence);

                    boolean isTopicConsumed = TopicManager.getInstance().isTopicSynced(topic, true);
                    if (isTopicConsumed) {
                        //callback
                        if (null != callBack) {
                            callBack.onDataSyncFinish(topic);
                        }
                        CDSS.refreshImmediately(topic);
                    }
                }
            }

            // onDataUpdate receives the full item list, including items skipped above.
            if (null != callBack) {
                callBack.onDataUpdate(infoList);
            }


            // This runs once after the loop for all collected topics, before the data sync.
            SyncController.removeTopics(needSyncTopics.toArray(new String[]{}));
            UpwardSync.syncData();
        } else {
            CDSSLogger.w("DATA", "There is no data in DataResponse");
        }

    }
    //endregion

    //region CommandFrame

    private static void processControlFrame(String data) {
        Command command = ProtocolParser.parseCommand(data);
        // Commands outside the "csp" protocol are ignored.
        if (command == null || !"csp".equals(command.protocol)) {
            return;
        }

        // Type 1 asks UpwardSync for a sequence sync. Type 2 re-initializes topics and is handed
        // the raw data, because it is parsed again as a ReinitCommand. Any other type is only
        // logged.
        switch (command.commandType) {
            case 1:  //1 data update
                handleDataUpdateCommand(command);
                break;
            case 2: //2 re_init topic
                handleReinitCommand(data);
                break;
            default:
                CDSSLogger.w(TAG, TAG + ".processControlFrame" + " e" +
                        ", commandType cannot match, " + "commandType=" + command.commandType);
                break;
        }
    }

    //1 data update
    private static void handleDataUpdateCommand(Command command) {
        CDSSLogger.i("DB_SYNC_DATA", "Handle data update command");
        // The command's contents are not read; it only triggers UpwardSync.syncSequence.
        UpwardSync.syncSequence();
    }
    //2 re_init topic

    private static void handleReinitCommand(String data) {
        CDSSLogger.i("dorado:", "handleReinitCommand data:" + data);

        ReinitCommand reinitCommand = ProtocolParser.parseReinitCommand(data);
        if (reinitCommand != null) {

            List<String> topicNames = reinitCommand.topics;

            // A missing or empty topic list means every topic TopicManager currently holds.
            if (topicNames == null || topicNames.isEmpty()) {
                List<TopicModel> existTopicModels = TopicManager.getInstance().getTopicModels();
                topicNames = new ArrayList<>();
                for (TopicModel topicModel : existTopicModels) {

                    topicNames.add(topicModel.topicDO.topic);
                }
            }

            // Without a callback the data-clear step is skipped, but UpwardSync.init still runs.
            if (callBack != null) {
                for (String topic : topicNames) {

                    // A false answer triggers one more call for the same topic. The second answer
                    // is not checked, and the topic goes to UpwardSync.init either way.
                    if (callBack.onClearDataCommand(topic) == false) {
                        callBack.onClearDataCommand(topic);
                    }
                }
            }

            CDSSLogger.i(TAG, "handleReInitCommand start clean topics topicNames:{}", topicNames);

            // UpwardSync.init receives the topic names, whether they came from the command or from
            // TopicManager.
            UpwardSync.init(topicNames);
        }


    }
    //endregion

    // region RRPC
    private static void processRrpcFrame(String data) {
        // Without a registered RRPC processor the frame is dropped before parsing.
        if (CDSS.getRrpcProcessor() == null) {
            return;
        }

        RrpcRequest rrpcRequest = ProtocolParser.parseRrpcRequest(data);
        if (rrpcRequest == null) {
            return;
        }

        // The request content is cast to RequestContent and its parameter to RrpcRequestParameter;
        // only that parameter's data reaches the processor.
        String content = CDSS.getRrpcProcessor()
                        .process(((RrpcRequestParameter) ((RequestContent) rrpcRequest.content).request_parameter).data);
        // The reply is built around the incoming request_id and sent as JSON on the keep-alive
        // channel, under the response's requestId.
        RrpcResponse rrpcResponse = ProtocolBuilder.buildRrpcResponse(((RequestContent) rrpcRequest.content).request_id, content);
        ChannelContainer.getKeepAliveChannel().sendMessage(rrpcResponse.content.requestId,
                JSON.toJSONString(rrpcResponse));
    }
    //endregion
}
