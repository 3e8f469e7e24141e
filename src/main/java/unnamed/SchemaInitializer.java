/*
 * Builds the SQLite tables for sync topics whose dbInfo describes them, then records the outcome
 * on each topic. initSchemaByTopic parses each topic's table list and has createSchema drop and
 * recreate every table through the shared DataOperator. On success it marks the stored topic model
 * as database-backed and persists it through TopicManager. Results are reported once at the end
 * through SchemaCallback: the success list first, then the failure list.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.db.sqlite.SqliteResult;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.protocol.model.SyncTopicDO;

import java.util.ArrayList;
import java.util.List;

public class SchemaInitializer {
    private DataOperator dataOperator;

    public interface SchemaCallback {
        void onSuccess(List<SyncTopicDO> successTopic);
        void onFailure(List<SyncTopicDO> faileTopic);
    }

    public SchemaInitializer(DataOperator dataOperator) {
        this.dataOperator = dataOperator;
    }

    /**
     * 根据topic初始化表
     *
     * @param topics 要初始化的topic
     */
    public void initSchemaByTopic(List<SyncTopicDO> topics, SchemaCallback callback) {

        // With no topics the method returns before any callback fires. Otherwise callback must be
        // non-null, because both of its methods are called unconditionally.
        if ((topics == null) || topics.isEmpty()) {
            return;
        }

        List<SchemaConfigDO> configList = new ArrayList<>();
        List<SyncTopicDO> successSyncTopicList = new ArrayList<>();
        List<SyncTopicDO> failSyncTopicList = new ArrayList<>();

        for (SyncTopicDO topicDO : topics) {
            // Topics without dbInfo end up in neither result list.
            if (TextUtils.isEmpty(topicDO.dbInfo)) {
                continue;
            }
            SchemaConfigDO dbSchemaConfig = TopicManager.getInstance().getSchemaConfig(
                topicDO.topic);
            // A topic whose stored schema already reports success counts as succeeded, and its
            // tables are not rebuilt.
            if ((dbSchemaConfig != null) && (dbSchemaConfig.isSuccess())) {
                successSyncTopicList.add(topicDO);
                CdssLogger.warn("DB", "{} DB has been initialized", topicDO.topic);
                continue;
            }

            List<DBInfoDO> dbInfoList;
            try {
                // Unparseable dbInfo is logged and the topic lands in neither list, so the
                // callback never hears about it.
                dbInfoList = JSON.parseArray(topicDO.dbInfo, DBInfoDO.class);
            } catch (Exception e) {
                CdssLogger.error("DB", "parse syncTopicDO.dbInfo e" + topicDO.topic, e);
                continue;
            }

            SchemaConfigDO configDO = createSchema(topicDO, dbInfoList);
            if (configDO == null) {
                CdssLogger.warn("DB", "initSchemaDBByTopic configDo is empty {}", topicDO.topic);
                continue;
            }
            configList.add(configDO);
            if (configDO.isSuccess()) {
                CdssLogger.info("DB", "DB init success " + topicDO.topic);
                // The topic joins the success list before its model is looked up, so it counts as
                // succeeded even when the model update below is skipped.
                successSyncTopicList.add(topicDO);

                TopicModel topicModel = TopicManager.getInstance().findTopic(
                    topicDO.topic);
                // A missing topic model or topicDO skips this topic's model update; the remaining
                // topics are still processed and the callbacks still fire.
                if (topicModel == null) {
                    CdssLogger.track("topic_null_schema");
                    continue;
                }
                if (topicModel.topicDO == null) {
                    CdssLogger.track("topicdo_null_schema");
                    continue;
                }
                // The model becomes initialized and database-stored and takes the incoming
                // sequence as its remote sequence. Its local sequence is reset to "0", and it gets
                // the new config before being persisted.
                topicModel.topicDO.initStatus = 1;
                topicModel.topicDO.storeType = SchemaConfigDO.DB_STORE;
                topicModel.topicDO.remoteSequence = topicDO.sequence;
                topicModel.topicDO.localSequence = "0";
                topicModel.dbSchemaConfig = configDO;
                TopicManager.getInstance().persistTopic(topicModel);
            } else {
                CdssLogger.warn("DB", "DB init failed " + topicDO.topic);
                // A topic reaches the failure list only when at least one of its tables failed to
                // build.
                failSyncTopicList.add(topicDO);
            }

        }

        callback.onSuccess(successSyncTopicList);
        callback.onFailure(failSyncTopicList);
    }

    /**
     * 建表
     *
     * @param topicDO 存储表结构的topic
     * @param dbInfoDOS 表结构
     * @return SchemaConfigDO
     */
    private SchemaConfigDO createSchema(SyncTopicDO topicDO, List<DBInfoDO> dbInfoDOS) {
        // Every table is attempted even after one fails. The config succeeds unless some
        // recreateTable returned FAIL or an EXCEPTION result (no connection).
        SchemaConfigDO schemaConfigDO = new SchemaConfigDO();
        // The config copies version, topic and store type from the topic and keeps the parsed
        // table list.
        schemaConfigDO.setVersion(topicDO.version);
        schemaConfigDO.setTopic(topicDO.topic);
        schemaConfigDO.setStoreType(topicDO.storeType);
        schemaConfigDO.setDbInfoList(dbInfoDOS);
        boolean success = true;
        for (DBInfoDO dbInfoDO : dbInfoDOS) {
            SqliteResult result = dataOperator.recreateTable(topicDO.topic, dbInfoDO);
            if (result == SqliteResult.FAIL || result == SqliteResult.EXCEPTION) {
                CdssLogger.warn("DB", "createTable fail {}", topicDO.topic);
                success = false;
            }
        }
        schemaConfigDO.setSuccess(success);
        return schemaConfigDO;
    }
}
