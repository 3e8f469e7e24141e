/*
 * Creates the SQLite tables described by each sync topic's dbInfo JSON, then sorts the topics into
 * a succeeded list and a failed list for a callback. Topics whose stored schema config already
 * reports success are not rebuilt and go straight to the success list. For the others, dbInfo is
 * parsed into DBInfoDO entries, and each entry is passed to the data manager's createTable. Each
 * successful topic is recorded with TopicManager before the callback runs.
 */
package com.milavan.wireless.cdss.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.protocol.model.SyncTopicDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.ArrayList;
import java.util.List;

public class SchemaInitializer {

    /**
     * 初始化文件db_info后回调
     */
    public interface InitDBCallback {

        void initSuccess(List<SyncTopicDO> list);

        void initFail(List<SyncTopicDO> list);
    }

    private ISqliteDataManager dataManager;

    public SchemaInitializer(ISqliteDataManager sqliteDataManager) {
        dataManager = sqliteDataManager;
    }

    /**
     * Null or empty input returns without calling either callback. A topic with empty dbInfo or
     * unparsable JSON is skipped and appears in neither list. The callback receives initSuccess
     * first and then initFail, and either list may be empty.
     */
    public void initDatabases(List<SyncTopicDO> syncTopicDOS, InitDBCallback storeCallback) {
        if (syncTopicDOS == null || syncTopicDOS.isEmpty()) {
            return;
        }
        List<SyncTopicDO> successTopicDOS = new ArrayList<>();
        List<SyncTopicDO> failTopicDOS = new ArrayList<>();
        for (SyncTopicDO syncTopicDO : syncTopicDOS) {
            if (TextUtils.isEmpty(syncTopicDO.dbInfo)) {
                continue;
            }

            SchemaConfigDO storedSchemaConfig = TopicManager.getInstance().getSchemaConfigByTopic(syncTopicDO.topic);
            if (storedSchemaConfig != null && storedSchemaConfig.isSuccess()) {
                successTopicDOS.add(syncTopicDO);
                TopicManager.getInstance().updateTopicInitSuccess(syncTopicDO, storedSchemaConfig);
                CDSSLogger.w("DB", "{} DB has been initialized", syncTopicDO.topic);
                continue;
            }

            List<DBInfoDO> dbInfoList;
            try {
                dbInfoList = JSON.parseArray(syncTopicDO.dbInfo, DBInfoDO.class);
            } catch (Exception e) {
                CDSSLogger.e("DB", "parse syncTopicDO.dbInfo e" + syncTopicDO.topic, e);
                continue;
            }
            SchemaConfigDO configDO = buildSchemaConfig(syncTopicDO, dbInfoList);
            if (configDO == null) {
                CDSSLogger.w("DB", "initSchemaDBByTopic configDo is empty {}", syncTopicDO.topic);
                continue;
            }
            if (configDO.isSuccess()) {
                CDSSLogger.i("DB", "DB init success " + syncTopicDO.topic);
                successTopicDOS.add(syncTopicDO);
                TopicManager.getInstance().updateTopicInitSuccess(syncTopicDO, configDO);
            } else {
                CDSSLogger.w("DB", "DB init failed " + syncTopicDO.topic);
                failTopicDOS.add(syncTopicDO);
            }
        }
        storeCallback.initSuccess(successTopicDOS);
        storeCallback.initFail(failTopicDOS);
    }

    /**
     * Calls createTable for every table even after one has failed, so a single bad table marks the
     * whole topic failed while the other tables are still created. For example, with three tables
     * where the second fails, the first and third are created, setSuccess(false) is recorded, and
     * the topic lands in the fail list.
     */
    private SchemaConfigDO buildSchemaConfig(SyncTopicDO topicDO, List<DBInfoDO> dbInfoList) {
        SchemaConfigDO configDO = new SchemaConfigDO();
        configDO.setVersion(topicDO.version);
        configDO.setTopic(topicDO.topic);
        configDO.setStoreType(topicDO.storeType);
        configDO.setDbInfoList(dbInfoList);

        boolean isSchemaSuccess = true;
        for (DBInfoDO dbInfoDO : dbInfoList) {
            if (!dataManager.createTable(topicDO.topic, dbInfoDO).isSuccess()) {
                CDSSLogger.w("DB", "createTable fail {}", topicDO.topic);
                isSchemaSuccess = false;
            }
        }
        configDO.setSuccess(isSchemaSuccess);

        return configDO;
    }
}
