/*
 * Keeps the in-memory list of sync topics loaded from TopicStore and decides which topics need
 * init, a sequence sync or a data fetch. Until init has loaded the list, topicModels is null and
 * lookups find nothing. saveTopic, removeTopic and updateTopicInitSuccess change both memory and
 * storage, while the listing methods iterate the list while holding the lock object. Locked models
 * are left out of all three need-lists, and findTopic never returns a model whose user has
 * switched.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.comon.DbStoreTopicEnum;
import com.milavan.wireless.cdss.core.TopicDO;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.protocol.model.SyncTopicDO;

import java.util.ArrayList;
import java.util.List;

public class TopicManager {

    /**
     * Backing store; its persistTopic, saveTopic and removeTopic calls mirror the changes made to
     * the in-memory models.
     */
    private final TopicStore storage = new TopicStore();
    /**
     * Null before init. findTopic, getTopics and the need-init and need-sequence lists treat null
     * as no topics.
     */
    private List<TopicModel> topicModels;
    /**
     * Guards topicModels. init and saveTopic take it inside the instance monitor; the other
     * readers and writers take it alone.
     */
    private final Object lock = new Object();

    private static TopicManager sInstance;

    /**
     * Set by the first init so that later calls only log and return.
     */
    private boolean mIsInit = false;

    private TopicManager() {
    }

    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static synchronized TopicManager getInstance() {
        if (sInstance == null) sInstance = new TopicManager();
        return sInstance;
    }

    /**
     * The app version lives in the store, not in this object.
     */
    public synchronized void setAppVersion(String appVersion) {
        storage.setAppVersion(appVersion);
    }

    public synchronized String getAppVersion() {
        return storage.getAppVersion();
    }

    public synchronized void init() {
        if (mIsInit) {
            DoradoLog.i("TopicManager", "TopicManager had init");
            return;
        }

        // Loading and repair happen under the lock object, so readers that take it see the
        // repaired list rather than the raw stored one.
        synchronized (lock) {
            mIsInit = true;
            topicModels = storage.getTopicList();

            // Repairs run before the loaded topics are logged, so the log shows the corrected
            // states.
            cleanInvalidTopics(topicModels);

            DoradoLog.i("TopicManager", "TopicManager init success ");

            if (topicModels == null || topicModels.isEmpty()) {
                DoradoLog.i("TopicManager", "There is no topic in storage");
            } else {
                for (TopicModel topicModel : topicModels) {
                    DoradoLog.i("TopicManager", "Load: " + topicModel.toString());
                }
            }
        }

    }

    /**
     * 校验从存储加载的 topic，清理或补齐无效的存储状态
     *
     * @param topicModels 数据库加载的对象
     */
    private void cleanInvalidTopics(List<TopicModel> topicModels) {

        // Each model is checked against up to three rules, and any model a rule changes is written
        // back to storage at once.
        for (TopicModel topicModel : topicModels) {

            // Rule one: a topic listed in DbStoreTopicEnum that has a local sequence but no schema
            // is reset, saved and skipped. With its local sequence cleared, getTopicsNeedInit
            // lists it again.
            if (DbStoreTopicEnum.value(topicModel.topicDO.topic) != null
                    && !TextUtils.isEmpty(topicModel.topicDO.localSequence)
                    && topicModel.dbSchemaConfig == null) {

                DoradoLog.i("TopicManager", "Clean Important DBStore topic store, because no schema" + topicModel);
                resetTopic(topicModel);
                storage.persistTopic(topicModel);

                continue;
            }

            // Rule two: any topic stored as DB_STORE with a local sequence but no schema gets the
            // same reset. There is no continue here, but the cleared sequence makes the next check
            // skip it.
            if (!TextUtils.isEmpty(topicModel.topicDO.localSequence)
                    && topicModel.topicDO.storeType == SchemaConfigDO.DB_STORE
                    && topicModel.dbSchemaConfig == null) {

                DoradoLog.i("TopicManager", "Clean topic store by dorado, but no schema" + topicModel);

                resetTopic(topicModel);
                storage.persistTopic(topicModel);
            }

            // Only topics that still have a local sequence but an initStatus of 0 reach rule
            // three.
            if (TextUtils.isEmpty(topicModel.topicDO.localSequence)
                    || topicModel.topicDO.initStatus != 0) {
                continue;
            }

            // 配置还在但 initStatus 缺失时，补齐字段
            if (topicModel.dbSchemaConfig != null) {
                DoradoLog.i("TopicManager", "Clean topic, add field." + topicModel);
                topicModel.topicDO.initStatus = 1;
                topicModel.topicDO.storeType = SchemaConfigDO.DB_STORE;
            } else {
                DoradoLog.i("TopicManager", "Clean topic." + topicModel);
                resetTopic(topicModel);
            }
            storage.persistTopic(topicModel);
        }
    }

    /**
     * Puts a topic back to its uninitialised state (no sequences, store type not initialised,
     * initStatus 0). The caller persists it afterwards.
     */
    private void resetTopic(TopicModel topicModel) {
        topicModel.topicDO.localSequence = null;
        topicModel.topicDO.remoteSequence = null;
        topicModel.topicDO.storeType = SchemaConfigDO.STORE_TYPE_NOT_INIT;
        topicModel.topicDO.initStatus = 0;
    }

    /**
     * Registers or updates a topic from a request. A new model carries only name, version,
     * needLogin and priority, so with no local sequence it will be listed by getTopicsNeedInit.
     */
    public synchronized void saveTopic(Topic request) {
        // The lookup runs before the lock object is taken; the instance monitor of this
        // synchronized method keeps other saveTopic and init calls out meanwhile.
        TopicModel topicModel = findTopic(request.name);

        if (topicModel == null) {
            DoradoLog.i("TopicManager", "Cannot find topic from TopicModels name:" + request.name);
        }

        TopicModel newTopicModel;
        TopicDO newTopicDO = new TopicDO();
        newTopicDO.topic = request.name;
        newTopicDO.version = request.version;
        newTopicDO.needLogin = request.needLogin;
        newTopicDO.priority = request.priority;

        synchronized (lock) {
            if (topicModel == null) {
                newTopicModel = new TopicModel();
                newTopicModel.topicDO = newTopicDO;
                // The model joins the in-memory list only if the store accepted it, which keeps
                // memory and storage in step.
                if (storage.saveTopic(newTopicModel)) {
                    topicModels.add(newTopicModel);
                }
                // Clearing locked lets the need-init and sync listings include this topic.
                newTopicModel.locked = false;
                DoradoLog.i("TopicManager", "Save base topic " + request);

                return;
            }

            // A positive compareVersion result replaces the topic entirely. The old row and model
            // are dropped, and a fresh model without schema or sequences takes their place, so the
            // topic goes through init again.
            if (VersionUtils.compareVersion(request.version, topicModel.topicDO.version) > 0) {
                storage.removeTopic(topicModel);
                topicModels.remove(topicModel);

                newTopicModel = new TopicModel();
                newTopicModel.topicDO = newTopicDO;
                newTopicModel.dbSchemaConfig = null;
                if (storage.saveTopic(newTopicModel)) {
                    topicModels.add(newTopicModel);
                }
                DoradoLog.i("TopicManager", "Replace base topic " + request);
                newTopicModel.locked = false;

            } else {
                // 版本未升级时只更新 needLogin
                if (request.needLogin != topicModel.topicDO.needLogin) {
                    // needLogin is updated in place, so the existing sequences and schema are
                    // kept.
                    topicModel.topicDO.needLogin = request.needLogin;
                    storage.persistTopic(topicModel);
                    DoradoLog.i("TopicManager", "Update base topic needLogin" + request);
                } else {
                    DoradoLog.i("TopicManager", "saveTopic else  exist topicModel: " + topicModel);
                }
                // In this branch the existing model is unlocked; the replace branch unlocks the
                // new model instead.
                topicModel.locked = false;

            }
        }
    }

    /**
     * Returns a copy taken under the lock, so callers may iterate it while other threads add or
     * remove topics. An uninitialised manager gives an empty list.
     */
    public List<TopicModel> getTopics() {
        synchronized (lock) {
            if (topicModels == null) {
                return new ArrayList<>();
            }
            List<TopicModel> snapshot = new ArrayList<>(topicModels.size());
            snapshot.addAll(topicModels);
            return snapshot;
        }
    }

    /**
     * Lists unlocked topics that must be initialised: those whose user switched, DbStoreTopicEnum
     * topics missing a local sequence or schema, and other topics missing a local sequence.
     * Returns null, not an empty list, when no topics are loaded.
     */
    public List<TopicModel> getTopicsNeedInit() {
        if (topicModels == null || topicModels.size() <= 0) {
            DoradoLog.w("INIT", "getTopicsNeedInit topicsModels is empty! ");
            return null;
        }

        List<TopicModel> topicModelsNeedInit = new ArrayList<>();

        synchronized (lock) {
            for (TopicModel topicModel : topicModels) {
                if (topicModel.locked) {
                    DoradoLog.i("TopicManager", "Topic " + topicModel.topicDO.topic + " is locked, cannot init yet");
                    continue;
                }

                // A switched-user topic is added without the other checks, so it is initialised
                // again whatever its sequence.
                if (topicModel.topicDO.isSwitchUser()) {
                    DoradoLog.i("TopicManager",
                            "getTopicsNeedInit: " + topicModel.topicDO.topic + " user Had Invalid ,CurrentUser:"
                                    + CdssConfig.getUserId() + " old userId:" + topicModel.topicDO.userId);
                    topicModelsNeedInit.add(topicModel);
                    continue;
                }

                // DbStoreTopicEnum topics need both a local sequence and a schema. The continue
                // keeps them out of the plain sequence check below.
                if (DbStoreTopicEnum.value(topicModel.topicDO.topic) != null) {

                    if (TextUtils.isEmpty(topicModel.topicDO.localSequence)
                            || topicModel.dbSchemaConfig == null) {

                        // The logged reason only tells whether the schema was present; a topic
                        // with a schema but an empty sequence logs had config value.
                        String reason = "is empty";

                        if (topicModel.dbSchemaConfig != null) {
                            reason = "had config value";
                        }
                        DoradoLog.i("TopicManager",
                                "TopicName: "+ topicModel.topicDO.topic
                                        + " add need Init list, dbConfig:" + reason);
                        topicModelsNeedInit.add(topicModel);
                    }
                    continue;
                }

                if (TextUtils.isEmpty(topicModel.topicDO.localSequence)) {
                    // 本地还没有 sequence，需要初始化
                    topicModelsNeedInit.add(topicModel);
                }
            }

        }

        DoradoLog.i("TopicManager", "Get topics need init");
        if (topicModelsNeedInit.isEmpty()) {
            DoradoLog.i("TopicManager", "There is no topic need init");
        } else {
            for (TopicModel topicModel : topicModelsNeedInit) {
                DoradoLog.i("TopicManager", "Need init: " + topicModel.toString());
            }
        }
        return topicModelsNeedInit;
    }

    /**
     * Lists unlocked topics of an unswitched user that already have a local sequence and so have
     * passed init. Returns null when nothing is loaded.
     */
    public List<TopicModel> getTopicsNeedSyncSequence() {
        if (topicModels == null || topicModels.size() <= 0) {
            return null;
        }

        List<TopicModel> topicModelsNeedSequence = new ArrayList<>();

        synchronized (lock) {
            for (TopicModel topicModel : topicModels) {
                if (topicModel.locked) {
                    DoradoLog.i("TopicManager", "Topic " + topicModel.topicDO.topic + " is locked, cannot sync seq yet");
                    continue;
                }

                if (topicModel.topicDO.isSwitchUser()) {
                    DoradoLog.i("TopicManager", "Topic " + topicModel.topicDO.topic + " user had invalid, cannot sync seq yet");
                    continue;
                }

                if (!TextUtils.isEmpty(topicModel.topicDO.localSequence)) {
                    topicModelsNeedSequence.add(topicModel);
                }
            }
        }

        DoradoLog.i("TopicManager", "Get topics need syncData sequence");
        if (topicModelsNeedSequence.isEmpty()) {
            DoradoLog.i("TopicManager", "There is no topic need syncData sequence");
        }

        return topicModelsNeedSequence;
    }

    /**
     * Lists unlocked topics whose local sequence is numerically behind the remote one; for local 5
     * and remote 8 the difference is -3, so the topic is fetched, while equal or larger local
     * values are skipped. It does not check for a switched user.
     */
    public List<TopicModel> getTopicsNeedSyncData() {
        List<TopicModel> topicModelsNeedFetch = new ArrayList<>();

        synchronized (lock) {
            for (TopicModel topicModel : topicModels) {
                if (topicModel.locked) {
                    DoradoLog.i("TopicManager", "Topic " + topicModel.topicDO.topic + " is locked, cannot sync data yet");
                    continue;
                }

                if (!TextUtils.isEmpty(topicModel.topicDO.remoteSequence)
                        && !TextUtils.isEmpty(topicModel.topicDO.localSequence)) {

                    // A sequence that is not a decimal long makes parseLong throw out of this
                    // method; syncData catches and logs it.
                    long remoteValue = Long.parseLong(topicModel.topicDO.remoteSequence);
                    long localValue = Long.parseLong(topicModel.topicDO.localSequence);

                    long differ = localValue - remoteValue;

                    if (differ < 0) {
                        topicModelsNeedFetch.add(topicModel);
                    }
                }
            }
        }

        DoradoLog.i("TopicManager", "Get topics need syncData data");
        if (topicModelsNeedFetch.isEmpty()) {
            DoradoLog.i("TopicManager", "There is no topic need syncData data");
        } else {
            for (TopicModel topicModel : topicModelsNeedFetch) {
                DoradoLog.i("TopicManager", "Need syncData data: " + topicModel.toString());
            }
        }

        return topicModelsNeedFetch;
    }


    /**
     * Finds a topic by exact name but skips any model whose user switched, so such topics look
     * absent to every caller of this method. topicName must not be null because equals is called
     * on it. A miss is logged and returns null.
     */
    public TopicModel findTopic(String topicName) {
        if (topicModels != null && topicModels.size() > 0) {
            synchronized (lock) {
                for (TopicModel topicModel : topicModels) {
                    if (topicName.equals(topicModel.topicDO.topic)) {
                        if (topicModel.topicDO.isSwitchUser()) {
                            continue;
                        }
                        return topicModel;
                    }
                }
            }

        } else {
            DoradoLog.i("TopicManager", "Cannot find topic, TopicModels is empty.");
            return null;
        }

        DoradoLog.i("TopicManager", "Cannot find topic " + topicName + " in TopicModels");
        return null;
    }


    /**
     * 从内存和存储中移除 topic
     *
     * @param topicName 表名
     */
    public void removeTopic(String topicName) {
        DoradoLog.i("TopicManager", "removeTopic " + topicName + " in TopicModels");

        TopicModel topicModel = findTopic(topicName);

        // The lookup goes through findTopic, so a switched-user topic is not removed. Storage
        // removal runs even when the list no longer held the model; only a warning is logged in
        // that case.
        if (topicModel != null) {
            synchronized (lock) {
                boolean removeEd = topicModels.remove(topicModel);
                if (!removeEd) {
                    DoradoLog.w("TopicManager", "removeTopic " + topicName
                            + " in TopicModels fail!");
                }
                storage.removeTopic(topicModel);
            }
        }
    }


    /**
     * 移除多个 topic
     *
     * @param topicName 表名
     */
    public void removeTopics(String[] topicName) {
        // Each name is removed separately, taking and releasing the lock per topic; unknown names
        // are ignored.
        for (String s : topicName) {
            removeTopic(s);
        }
    }


    /**
     * 保存 topic 的当前状态
     *
     * @param topicModel 数据模型
     */
    public void persistTopic(TopicModel topicModel) {
        // Writes the given model to storage only. Callers change the in-memory model first, as
        // updateTopicInitSuccess does.
        storage.persistTopic(topicModel);
    }


    /**
     * Returns true when some topic has a successful schema whose table list names tableName.
     * Scanning stops at the first match.
     */
    public boolean isTableCreated(String tableName) {
        boolean isCreated = false;

        synchronized (lock) {
            for (TopicModel topicModel : topicModels) {
                SchemaConfigDO schemaConfigDO = topicModel.dbSchemaConfig;
                // Schemas that are missing, unsuccessful or without a table list are ignored.
                if (schemaConfigDO != null && schemaConfigDO.isSuccess()) {
                    List<DBInfoDO> dbInfoDO = schemaConfigDO.getDbInfoList();

                    if (dbInfoDO == null) {
                        continue;
                    }
                    isCreated = containsTable(dbInfoDO, tableName);
                    if (isCreated) {
                        break;
                    }
                }
            }
            if (!isCreated && topicModels == null) {
                DoradoLog.w("TopicManager",
                        "isSQLTableCreated result is false mTopicModels is null tableName:{}",
                        tableName);
            }
        }
        return isCreated;
    }

    /**
     * Uses an exact, case-sensitive match on tbl_name; an empty list gives false.
     */
    private boolean containsTable(List<DBInfoDO> tableInfos, String table) {
        for (DBInfoDO dbInfoDO : tableInfos) {
            if (table.equals(dbInfoDO.tbl_name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据表名找到包含该表的 schema 配置
     *
     * @param tableName 表名
     * @return 对应的数据模型
     */
    public SchemaConfigDO findSchemaByTable(String tableName) {
        synchronized (lock) {
            // Topics are scanned in list order, so when two schemas list the same table, the
            // schema of the earlier topic is returned.
            for (TopicModel topicModel : topicModels) {
                SchemaConfigDO schemaConfigDO = topicModel.dbSchemaConfig;
                if (schemaConfigDO != null && schemaConfigDO.isSuccess()) {
                    List<DBInfoDO> dbInfoDO = schemaConfigDO.getDbInfoList();

                    if (dbInfoDO == null) {
                        continue;
                    }

                    if (containsTable(dbInfoDO, tableName)) {
                        return schemaConfigDO;
                    }
                }
            }

            DoradoLog.i("TopicManager", "Cannot find config by table name");
            return null;
        }
    }


    /**
     * Returns null both when the topic is absent or belongs to a switched user and when it has no
     * schema yet.
     */
    public SchemaConfigDO getSchemaConfig(String topicName) {
        TopicModel topicModel = getInstance().findTopic(topicName);

        if (topicModel == null) {
            DoradoLog.i("TopicManager", "Cannot find config by topic name");
            return null;
        }

        return topicModel.dbSchemaConfig;
    }


    /**
     * 判断topic是不是同步完成了
     *
     * @param topicName topic name
     * @return true 同步过了
     */
    public boolean isSyncFinished(String topicName) {
        // A topic counts as finished only when its remote sequence is non-empty and equal, as a
        // string, to the local one. For example, remote 12 with local 12 gives true, and remote 12
        // with local 0 gives false. An unknown topic counts as not finished.
        TopicModel topicModel = findTopic(topicName);

        boolean isFinished = false;
        if (topicModel != null) {
            if (!TextUtils.isEmpty(topicModel.topicDO.remoteSequence)) {
                isFinished = topicModel.topicDO.remoteSequence.equals(topicModel.topicDO.localSequence);
            } else {
                isFinished = false;
            }

            if (isFinished) {
                DoradoLog.i("DATA", "<3.1> Topic {} is syncData finish. Sequence is {}",
                        topicName, topicModel.topicDO.localSequence);
            } else {
                DoradoLog.i("DATA", "<3.1> Topic {} is not syncData finish. Remote sequence is {}, local sequence is {}", topicName,
                        topicModel.topicDO.remoteSequence, topicModel.topicDO.localSequence);
            }
        }

        return isFinished;
    }

    /**
     * 当前用户与 topic 记录的用户不一致时，清空内存中的 topic
     **/
    public void cleanOnUserSwitch(String curUserId) {
        // If any model's userId differs from curUserId, the whole in-memory list is cleared, not
        // just the mismatched entries, and storage is left untouched. With users u1 and u2 loaded
        // and curUserId u1, the list is emptied; an empty list is left alone. curUserId must not
        // be null.
        synchronized (lock) {
            boolean needClean = false;

            for (TopicModel topicModel : topicModels) {
                // Once needClean is true, the || short-circuits, so equals is not called for the
                // remaining models.
                needClean = needClean || !curUserId.equals(topicModel.topicDO.userId);
            }

            if (needClean) {
                DoradoLog.w("TopicManager",
                        "User Had Switch start clean TopicModels!!");
                synchronized (lock) {
                    if (topicModels != null) {
                        topicModels.clear();
                    }
                }
            }
        }
      }


    /**
     * Records a successful init: marks the topic initialised as DB_STORE, takes the remote
     * sequence from syncTopicDO, restarts the local sequence at 0, attaches the schema and
     * persists. With remote sequence 120, getTopicsNeedSyncData then lists the topic for a fetch,
     * and getTopicsNeedInit skips it as long as a schema was given.
     */
    public void updateTopicInitSuccess(SyncTopicDO syncTopicDO, SchemaConfigDO schemaConfigDO) {
        // findTopic hides switched-user topics, so those are only logged as not found here.
        TopicModel topicModel = getInstance().findTopic(syncTopicDO.topic);

        if (topicModel == null) {
            DoradoLog.w("DB", "updateTopicInitSuccess not find topic "
                    + syncTopicDO.topic);
        } else if (topicModel.topicDO == null) {
            DoradoLog.w("DB", "updateTopicInitSuccess not find topicDO "
                    + syncTopicDO.topic);
        } else {
            DoradoLog.i("DB", "updateTopicInitSuccess " + syncTopicDO.topic);
            topicModel.topicDO.initStatus = 1;
            topicModel.topicDO.storeType = SchemaConfigDO.DB_STORE;
            topicModel.topicDO.remoteSequence = syncTopicDO.sequence;
            topicModel.topicDO.localSequence = "0";
            topicModel.dbSchemaConfig = schemaConfigDO;
            getInstance().persistTopic(topicModel);
        }
    }

}
