/*
 * Keeps topic subscriptions in memory, with their sync sequences and DB schema, and mirrors each
 * change to TopicDAO. init loads the list once and repairs inconsistent stored entries; saveTopic
 * registers topics; the getTopicsNeed* methods decide which topics need an initial load, a
 * sequence sync or a data sync, based on localSequence, remoteSequence, the locked flag and
 * whether the user has switched. updateTopicInitSuccess records a finished initial load. The list
 * is read and changed under the lock object, and init and saveTopic also hold the instance
 * monitor. Before init the list is null, and several queries return null, an empty result or
 * false.
 */
package com.milavan.wireless.cdss.core;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.comon.DbStoreTopicEnum;
import com.milavan.wireless.cdss.comon.TopicInitPriority;
import com.milavan.wireless.cdss.core.persistence.TopicDAO;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.protocol.model.SyncTopicDO;
import com.milavan.wireless.cdss.utils.LogUtils2;
import com.milavan.wireless.cdss.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that keeps the topic models loaded from TopicDAO in memory and writes every change
 * back to the store; the list and the store should hold the same models.
 */
public class TopicManager {
    private static final String TAG = "TopicManager";
    /**
     * Each change to topicModels is paired with a call on this store, so the list and the
     * persisted rows stay aligned.
     */
    private final TopicDAO store = new TopicDAO();

    /**
     * Guards iteration and mutation of topicModels. It is separate from the instance monitor that
     * the synchronized methods take, so init and saveTopic hold both locks.
     */
    private final Object lock = new Object();
    /**
     * Set inside init so that a second call returns early and never reloads or re-cleans the list.
     */
    private boolean mIsInit = false;

    /**
     * Stays true until init reads the config value.
     */
    private boolean filterUpload = true;

    private static TopicManager instance;
    /**
     * Null until init assigns the list loaded from the store.
     */
    private List<TopicModel> topicModels;

    private TopicManager() {
    }

    /**
     * Lazy singleton. The method is synchronized, so concurrent first callers all get the same
     * instance.
     */
    public static synchronized TopicManager getInstance() {
        if (instance == null) {
            instance = new TopicManager();
        }
        return instance;
    }

    /**
     * 是否使用新的上传过滤，由 orange 配置 dorado_new_filter_upload 决定
     */
    public boolean isFilterUpload() {
        return filterUpload;
    }

    /**
     * App version is kept by the store, not in this object.
     */
    public synchronized void setAppVersion(String version) {
        store.setAppVersion(version);
    }

    public synchronized String getAppVersion() {
        return store.getAppVersion();
    }

    /**
     * 初始化
     */
    public synchronized void init() {
        // A repeated init is a no-op, so the in-memory list is never replaced after the first
        // load.
        if (mIsInit) {
            LogUtils2.i(TAG, "dorado:TopicManager had init");
            return;
        }
        synchronized (lock) {
            mIsInit = true;
            // The list comes straight from the store. cleanTopics runs before any logging, so the
            // logged entries are already repaired.
            topicModels = store.getTopicList();
            cleanTopics(topicModels);

            LogUtils2.i(TAG, "dorado:TopicManager init success ");
            if (topicModels == null || topicModels.isEmpty()) {
                LogUtils2.i(TAG, "dorado:There is no topic in storage");
            } else {
                for (TopicModel topic : topicModels) {
                    LogUtils2.i(TAG, "dorado:Load: " + topic.toString());
                }
            }
            // TextUtils.equals is exact, so only the string "true" enables the flag. A missing key
            // yields the default "true", while "TRUE" disables it.
            filterUpload = TextUtils.equals("true", CdssFacade.getOrangeConfig("common", "dorado_new_filter_upload", "true"));
        }
    }

    private void cleanTopics(List<TopicModel> topicList){
        // Three repair rules per stored model. A DbStoreTopicEnum topic that has a sequence but no
        // schema is reset. A DB_STORE topic that has a sequence but no schema is reset. A legacy
        // entry with a sequence and initStatus 0 is either marked initialized (schema present) or
        // reset. Each repair is written back.
        for (TopicModel model : topicList) {
            //如果是必备的Topic，但是 schema 为空时候，重新进行初始化
            if (DbStoreTopicEnum.value(model.topicDO.topic) != null && !TextUtils.isEmpty(model.topicDO.localSequence) && model.dbSchemaConfig == null) {
                LogUtils2.i(TAG, "dorado:Clean Important DBStore topic store, because no schema" + model);
                resetTopic(model);
                store.update(model);
                // After a reset localSequence is null, so neither later rule could match anyway.
                continue;
            }

            //如果 Dorado 初始化完成后写入了，但是没有 schema
            if (!TextUtils.isEmpty(model.topicDO.localSequence) && model.topicDO.storeType == SchemaConfigDO.DB_STORE && model.dbSchemaConfig == null) {
                // No continue here, but the reset clears localSequence, so the third rule is
                // skipped and the model is written only once.
                LogUtils2.i(TAG, "dorado:Clean topic store by dorado, but no schema" + model);
                resetTopic(model);
                store.update(model);
            }

            // 原有 db store 的topic，有 schema 的需要填上 init status 字段，否则重置
            if (!TextUtils.isEmpty(model.topicDO.localSequence) && model.topicDO.initStatus == 0) {
                // Older stored entries lack initStatus. A schema proves the DB load finished, so
                // the entry is upgraded rather than reset.
                if (model.dbSchemaConfig != null) {
                    LogUtils2.i(TAG, "Clean topic, add field." + model);
                    model.topicDO.initStatus = 1;
                    model.topicDO.storeType = SchemaConfigDO.DB_STORE;
                } else {
                    LogUtils2.i(TAG, "Clean topic." + model);
                    resetTopic(model);
                }
                // Written back in both branches, whether it was upgraded or reset.
                store.update(model);
            }
        }
    }

    /**
     * 重置这个 topic 的序列号与存储状态
     */
    private void resetTopic(TopicModel model) {
        // With localSequence null, getTopicsNeedInit selects the topic again and both sync lists
        // skip it. The caller persists the change.
        model.topicDO.localSequence = null;
        model.topicDO.remoteSequence = null;
        model.topicDO.storeType = SchemaConfigDO.STORE_TYPE_NOT_INIT;
        model.topicDO.initStatus = 0;
    }

    /**
     * 保存订阅关系Topic
     * @param topic 订阅关系
     */
    public synchronized void saveTopic(Topic topic) {
        // The lookup ignores models belonging to a switched user, so such a stale entry is not
        // found and a fresh model is created next to it.
        TopicModel findTopicModel = findTopicModel(topic.name);
        if(findTopicModel == null){
            LogUtils2.i(TAG,"Cannot find topic from TopicModels name:" + topic.name);
        }
        // Before init there is no list, and nothing is saved.
        if (topicModels == null) {
            return;
        }
        // A new TopicDO carries no sequences, so a model built from it shows up in
        // getTopicsNeedInit.
        TopicDO topicDO = new TopicDO();
        topicDO.topic = topic.name;
        topicDO.version = topic.version;
        topicDO.needLogin = topic.needLogin;
        topicDO.priority = topic.priority;

        synchronized (lock) {
            if (findTopicModel == null) {
                findTopicModel = new TopicModel();
                findTopicModel.topicDO = topicDO;
                // The model joins the list only if the store accepted it, so a failed write leaves
                // neither copy.
                if (store.saveTopic(findTopicModel)) {
                    topicModels.add(findTopicModel);
                }
                // Clearing locked makes the model eligible for the getTopicsNeed* lists.
                findTopicModel.locked = false;
                LogUtils2.i(TAG, "Save base topic " + topic);
            } else {
                // A needed reinit, or an incoming version that compares higher, replaces the
                // model. The replacement drops sequences and schema, so the topic is loaded again
                // from scratch.
                if (findTopicModel.topicDO.needReinit || VersionUtils.versionCompare(topic.version, findTopicModel.topicDO.version) > 0) {
                    // 需要 reinit 或者 topic 版本更新的时候，删除重存
                    store.removeTopic(findTopicModel);
                    // The old model is removed from both the store and the list before its
                    // replacement is saved.
                    topicModels.remove(findTopicModel);
                    findTopicModel = new TopicModel();
                    findTopicModel.topicDO = topicDO;
                    findTopicModel.dbSchemaConfig = null;
                    if (store.saveTopic(findTopicModel)) {
                        topicModels.add(findTopicModel);
                    }
                    LogUtils2.i(TAG, "Replace base topic " + topic);
                } else if (topic.needLogin != findTopicModel.topicDO.needLogin) {
                    // Only the login requirement differs, so the model is updated in place and
                    // keeps its sequences and schema.
                    findTopicModel.topicDO.needLogin = topic.needLogin;
                    store.update(findTopicModel);
                    LogUtils2.i(TAG, "Update base topic needLogin" + topic);
                } else {
                    LogUtils2.i(TAG, "saveTopic else  exist topicModel: " + findTopicModel);
                    //ignore and no changed
                }
                // Covers both the replaced model and the model found unchanged.
                findTopicModel.locked = false;
            }
        }
    }

    /**
     * 获取订阅关系列表
     * @return 订阅关系列表
     */
    public List<TopicModel> getTopicModels() {
        // Returns a copy so callers can iterate without the lock. The TopicModel objects inside
        // are shared, so changing one changes the manager's state.
        synchronized (lock) {
            if (topicModels == null) {
                return new ArrayList<>();
            }
            List<TopicModel> result = new ArrayList<>(topicModels.size());
            result.addAll(topicModels);
            return result;
        }
    }

    /**
     * 获取topics列表
     * @return Topic列表
     */
    public List<Topic> getTopics() {
        // Converts each named model into a Topic and maps the stored priority through
        // TopicInitPriority. Models with no TopicDO or no name are skipped.
        List<Topic> result = new ArrayList<>();
        List<TopicModel> topicModels = getTopicModels();
        if (topicModels == null || topicModels.isEmpty()) {
            return result;
        }
        for (TopicModel topicModel : topicModels) {
            if (topicModel == null || topicModel.topicDO == null || TextUtils.isEmpty(topicModel.topicDO.topic)) {
                continue;
            }
            result.add(new Topic(topicModel.topicDO.topic, topicModel.topicDO.version, topicModel.topicDO.needLogin, TopicInitPriority.getTopicInitPriority(topicModel.topicDO.priority)));
        }
        return result;
    }

    /**
     * 返回需要进行初始化的TopicModels
     * @return topicModels
     */
    public List<TopicModel> getTopicsNeedInit() {
        // Returns null, not an empty list, when nothing is loaded.
        if (topicModels == null || topicModels.size() <= 0) {
            LogUtils2.w("INIT","dorado:getTopicsNeedInit topicsModels is empty! ");
            return null;
        }

        List<TopicModel> result = new ArrayList<>();
        synchronized (lock) {
            for (TopicModel topicModel : topicModels) {
                // Locked models are left out until saveTopic unlocks them.
                if (topicModel.locked) {
                    LogUtils2.i(TAG, "Topic " + topicModel.topicDO.topic + " is locked, cannot init yet");
                    continue;
                }

                //用户已经切换，topic 需要重新初始化
                if (topicModel.topicDO.isSwitchUser()) {
                    // A model whose user has switched is always re-initialized, whatever its
                    // sequences are.
                    LogUtils2.i(TAG, "getTopicsNeedInit: " + topicModel.topicDO.topic + " user Had Invalid ,CurrentUser:" + CDSSContext.getCurrentUserId() + " old userId:" + topicModel.topicDO.userId);
                    result.add(topicModel);
                    continue;
                }

                // Topics in DbStoreTopicEnum need both a local sequence and a schema; other topics
                // need only a local sequence. For example, an enum topic with localSequence "5"
                // and no schema is listed, while a non-enum topic with "5" is not.
                if (DbStoreTopicEnum.value(topicModel.topicDO.topic) != null) {
                    if (TextUtils.isEmpty(topicModel.topicDO.localSequence) || topicModel.dbSchemaConfig == null) {
                        LogUtils2.i(TAG, "dorado:TopicName: " + topicModel.topicDO.topic + " add need Init list, dbConfig:" + (topicModel.dbSchemaConfig != null ? "had config value" : "is empty"));
                        result.add(topicModel);
                    }
                } else {
                    if (TextUtils.isEmpty(topicModel.topicDO.localSequence)) {
                        result.add(topicModel);
                    }
                }
            }
        }
        LogUtils2.i(TAG, "Get topics need init");
        if (result.isEmpty()) {
            LogUtils2.i(TAG, "There is no topic need init");
        } else {
            for (TopicModel topic : result) {
                LogUtils2.i(TAG, "dorado:Need init: " + topic.toString());
            }
        }
        return result;
    }

    /**
     * 返回需要更新序列号的TopicModels
     * @return topicModels
     */
    public List<TopicModel> getTopicsNeedSyncSequence() {
        // Returns null when nothing is loaded, like getTopicsNeedInit.
        if (topicModels == null || topicModels.size() <= 0) {
            return null;
        }

        List<TopicModel> result = new ArrayList<>();
        synchronized (lock) {
            for (TopicModel topicModel : topicModels) {
                if (topicModel.locked) {
                    LogUtils2.i(TAG, "Topic " + topicModel.topicDO.topic + " is locked, cannot sync seq yet");
                    continue;
                }
                // Switched-user models go through initialization first and are not synced here.
                if(topicModel.topicDO.isSwitchUser()){
                    LogUtils2.i(TAG, "Topic " + topicModel.topicDO.topic + " user had invalid, cannot sync seq yet");
                    continue;
                }
                // Any topic with a local sequence has finished its initial load, so its sequence
                // can be refreshed.
                if (!TextUtils.isEmpty(topicModel.topicDO.localSequence)) {
                    result.add(topicModel);
                }
            }
        }
        LogUtils2.i(TAG, "Get topics need syncData sequence");
        if (result.isEmpty()) {
            LogUtils2.i(TAG, "There is no topic need syncData sequence");
        }
        return result;
    }

    /**
     * 返回需要更新数据的TopicModels
     * @return topicModels
     */
    public List<TopicModel> getTopicsNeedSyncData() {
        List<TopicModel> result = new ArrayList<>();
        synchronized (lock) {
            for (TopicModel topicModel : topicModels) {
                if (topicModel.locked) {
                    LogUtils2.i(TAG, "Topic " + topicModel.topicDO.topic + " is locked, cannot sync data yet");
                    continue;
                }

                // Both sequences must be present and no reinit pending, and the sequences must be
                // numeric: a non-numeric value makes Long.parseLong throw NumberFormatException
                // out of this method.
                if (!topicModel.topicDO.needReinit && !TextUtils.isEmpty(topicModel.topicDO.remoteSequence) && !TextUtils.isEmpty(topicModel.topicDO.localSequence)) {
                    long remote = Long.parseLong(topicModel.topicDO.remoteSequence);
                    long local = Long.parseLong(topicModel.topicDO.localSequence);
                    // Selected when the local copy lags the server. For example, local "0" and
                    // remote "12" give -12, so the topic is added; local "12" and remote "12" give
                    // 0, so it is not.
                    if ((local - remote) < 0) {
                        result.add(topicModel);
                    }
                }
            }
        }
        LogUtils2.i(TAG, "Get topics need syncData data");
        if (result.isEmpty()) {
            LogUtils2.i(TAG, "There is no topic need syncData data");
        } else {
            for (TopicModel topic : result) {
                LogUtils2.i(TAG, "Need syncData data: " + topic.toString());
            }
        }
        return result;
    }

    /**
     * 查找topic模型
     * @param topic Topic名称
     * @return Topic模型
     */
    public TopicModel findTopicModel(String topic) {
        // Returns the first model whose name matches and whose user has not switched. topic must
        // be non-null, because equals is called on it.
        if (topicModels == null || topicModels.size() <= 0) {
            LogUtils2.i(TAG, "Cannot find topic, TopicModels is empty.");
            return null;
        }
        synchronized (lock) {
            for (TopicModel topicModel : topicModels) {
                if (topic.equals(topicModel.topicDO.topic) && !topicModel.topicDO.isSwitchUser()) {
                    return topicModel;
                }
            }
        }
        LogUtils2.i(TAG, "Cannot find topic " + topic + " in TopicModels");
        return null;
    }

    /**
     * 删除topic
     * @param topic Topic名称
     */
    public void removeTopic(String topic) {
        LogUtils2.i(TAG,"removeTopic " + topic + " in TopicModels");
        // Uses findTopicModel, so a model with the same name that belongs to a switched user is
        // not removed.
        TopicModel model = findTopicModel(topic);
        if (model == null) {
            return;
        }
        synchronized (lock) {
            if(!topicModels.remove(model)){
                LogUtils2.w(TAG,"removeTopic " + topic + " in TopicModels fail!");
            }
            // Store removal runs even when the list removal reported failure.
            store.removeTopic(model);
        }
    }

    /**
     * 删除多个topic
     * @param topics Topic名称
     */
    public void removeTopics(String[] topics) {
        // Each name is removed on its own; names not found are skipped silently.
        for (String topic : topics) {
            removeTopic(topic);
        }
    }

    /**
     * 保存一个 TopicModel
     */
    public void saveTopicModel(TopicModel model) {
        synchronized (lock) {
            // Persists only. The list is not touched, so the model should be the instance already
            // held in it.
            store.update(model);
        }
    }

    /**
     * 表是否已经被创建过
     * @param tableName 表名
     * @return 是否已经被创建
     */
    public boolean isSQLTableCreated(String tableName) {
        synchronized (lock) {
            boolean result = false;
            if(topicModels != null) {
                for (TopicModel topic : topicModels) {
                    // Only schema configs that report success and have a table list are consulted.
                    if (topic.dbSchemaConfig != null && topic.dbSchemaConfig.isSuccess() && topic.dbSchemaConfig.getDbInfoList() != null) {
                        // Stops at the first topic whose schema lists the table.
                        result = containsTable(topic.dbSchemaConfig.getDbInfoList(), tableName);
                        if (result) {
                            break;
                        }
                    }
                }
            }

            // The warning is logged only when the list itself is null, not when the table is
            // simply absent.
            if (!result) {
                if (topicModels == null) {
                    LogUtils2.w(TAG, "isSQLTableCreated result is false mTopicModels is null tableName:{}", tableName);
                }
            }

            return result;
        }
    }

    /**
     * schema 配置中是否包含对应表名
     * @param dbInfoList 表配置信息
     * @param tableName 表名
     * @return 是否包含
     */
    private boolean containsTable(List<DBInfoDO> dbInfoList, String tableName) {
        for (DBInfoDO dbInfo : dbInfoList) {
            // A null tableName never matches. Names must be equal exactly, case included.
            if (tableName != null && tableName.equals(dbInfo.tbl_name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过表名获取包含该表的 schema 配置
     *
     * @param tableName 表名
     * @return SchemaConfig
     */
    public SchemaConfigDO getSchemaConfigByTable(String tableName) {
        synchronized (lock) {
            // List order decides which config is returned when several schemas contain the same
            // table.
            for (TopicModel topic : topicModels) {
                if (topic.dbSchemaConfig != null && topic.dbSchemaConfig.isSuccess() && topic.dbSchemaConfig.getDbInfoList() != null) {
                    if (containsTable(topic.dbSchemaConfig.getDbInfoList(), tableName)) {
                        return topic.dbSchemaConfig;
                    }
                }
            }
        }
        LogUtils2.i(TAG, "Cannot find config by table name");
        return null;
    }

    /**
     * 通过主题获取SchemaConfig
     * @param topic Topic名称
     * @return SchemaConfig
     */
    public SchemaConfigDO getSchemaConfigByTopic(String topic) {
        // Goes through the singleton, which is this same instance. A found model may still return
        // a null schema when it has not been initialized.
        TopicModel topicModel = TopicManager.getInstance().findTopicModel(topic);
        if (topicModel == null) {
            LogUtils2.i(TAG, "Cannot find config by topic name");
            return null;
        }
        return topicModel.dbSchemaConfig;
    }

    /**
     * topic 是否同步, false 表示还没同步
     * @param topic topic 名
     * @param needPrintLog 是否需要打印 log
     */
    public boolean isTopicSynced(String topic, boolean needPrintLog) {
        TopicModel topicModel = findTopicModel(topic);
        if (topicModel == null) {
            return false;
        }

        // Synced only when the remote sequence is non-empty and equal as a string to the local
        // one. For example, remote "12" with local "12" gives true, and remote "12" with local "0"
        // gives false.
        boolean flag = !TextUtils.isEmpty(topicModel.topicDO.remoteSequence) && topicModel.topicDO.remoteSequence.equals(topicModel.topicDO.localSequence);
        if (needPrintLog) {
            if (flag) {
                LogUtils2.i("DATA_dorado", "<3.1> Topic {} is syncData finish. Sequence is {}",
                        topic, topicModel.topicDO.localSequence);
            } else {
                LogUtils2.i("DATA_dorado", "<3.1> Topic {} is not syncData finish. Remote sequence is {}, local sequence is {}",
                        topic, topicModel.topicDO.remoteSequence, topicModel.topicDO.localSequence);
            }
        }
        return flag;
    }

    /**
     * 通过主题获取本地的序列号
     * @param topic Topic名称
     * @return Sequence
     */
    public String getLocalSequence(String topic) {
        // Returns an empty string both for an unknown topic and for one that has not been
        // initialized.
        TopicModel topicModel = findTopicModel(topic);
        if (topicModel == null) {
            return "";
        }
        if (topicModel.topicDO != null && !TextUtils.isEmpty(topicModel.topicDO.localSequence)) {
            return topicModel.topicDO.localSequence;
        }
        return "";
    }

    /**
     * Returns the TopicDO only for a found model that has a local sequence, meaning an initialized
     * topic; otherwise it returns null.
     */
    public TopicDO getTopicDO(String topic) {
        TopicModel topicModel = findTopicModel(topic);
        if (topicModel == null) {
            return null;
        }
        if (topicModel.topicDO != null && !TextUtils.isEmpty(topicModel.topicDO.localSequence)) {
            return topicModel.topicDO;
        }
        return null;
    }

    /**
     * 清空订阅关系Topic
     */
    public void clear() {
        // Empties the in-memory list and every topic row in the store together.
        LogUtils2.w(TAG, "clean TopicModels!!");
        synchronized (lock) {
            if(topicModels != null) {
                topicModels.clear();
            }
            store.clear();
        }
    }

    /**
     * 用户切换后, 清除 topic 配置
     */
    public void cleanIfUserSwitched(String userId) {
        // Any model whose userId differs from the given one triggers a full clear. userId must be
        // non-null, and a model with a null userId counts as different.
        boolean changed = false;
        synchronized (lock) {
            if(topicModels == null){
                return;
            }
            for (TopicModel topicModel : topicModels) {
                if (!userId.equals(topicModel.topicDO.userId)) {
                    changed = true;
                    break;
                }
            }
        }

        // clear is called outside the lock here; clear takes the lock itself.
        if (changed) {
            LogUtils2.w(TAG, "User Had Switch start clean TopicModels!!");
            clear();
        }
    }


    /**
     * 更新 topicDo 初始化情况
     *
     * @param sub          订阅关系
     * @param schemaConfig 单独的 schema
     */
    public void updateTopicInitSuccess(SyncTopicDO sub, SchemaConfigDO schemaConfig) {
        // Does nothing for an unknown topic or one without a TopicDO.
        TopicModel topicModel = getInstance().findTopicModel(sub.topic);
        if (topicModel == null) {
            LogUtils2.w("DB", "updateTopicInitSuccess not find topic " + sub.topic);
            return;
        }

        if (topicModel.topicDO == null) {
            LogUtils2.w("DB", "updateTopicInitSuccess not find topicDO " + sub.topic);
            return;
        }

        LogUtils2.i("DB", "updateTopicInitSuccess " + sub.topic);

        // Marks the topic as a loaded DB store, so cleanTopics will not reset it on the next
        // start.
        topicModel.topicDO.initStatus = 1;
        topicModel.topicDO.storeType = SchemaConfigDO.DB_STORE;

        // Local "0" with the server sequence as remote means getTopicsNeedSyncData selects the
        // topic whenever the remote sequence is above 0, so the data sync starts from the
        // beginning.
        topicModel.topicDO.remoteSequence = sub.sequence;
        // 这里一定是用 0 就对了
        topicModel.topicDO.localSequence = "0";
        topicModel.topicDO.initTimeMillis = System.currentTimeMillis();
        // Setting the schema keeps an enum topic out of getTopicsNeedInit, and the whole model is
        // then persisted through saveTopicModel.
        topicModel.dbSchemaConfig = schemaConfig;

        // 保存 topic model
        getInstance().saveTopicModel(topicModel);
    }
}
