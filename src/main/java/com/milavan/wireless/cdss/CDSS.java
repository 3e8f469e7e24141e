/*
 * Static entry point for the sync SDK. init2 stores the app context and the setter's values in
 * CDSSContext, then sets up topic storage and alarm monitoring. Topics are saved through
 * TopicManager and synced through SyncFacade, but only once a user id is bound. Downward events
 * arrive through one DownwardSync callback, which dispatches each event by topic to listener maps
 * kept here: update listeners, downward data processors, command listeners, finish listeners, and
 * refresh listeners that run through per-listener NextLimiter objects. Upward calls go straight to
 * SyncFacade, and reset wipes topic state and every table's rows in both SQLite databases.
 */
package com.milavan.wireless.cdss;

import com.milavan.wireless.cdss.data.DownwardDataEntity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.comon.limiter.NextLimiter;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.DownwardSync;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.core.channel.ChannelContainer;
import com.milavan.wireless.cdss.core.compat.AppVersionManager;
import com.milavan.wireless.cdss.core.facade.SyncFacade;
import com.milavan.wireless.cdss.ChannelResponseListener;
import com.milavan.wireless.cdss.core.persistence.DoradoDaoManager;
import com.milavan.wireless.cdss.core.persistence.DoradoSQLiteOpenHelper;
import com.milavan.wireless.cdss.db.sqlite.SyncDataSQLiteOpenHelper;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.monitor.downgrade.DowngradeManager;
import com.milavan.wireless.cdss.monitor.init.InitMonitor;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.cdss.utils.ExceptionReporterAdapter;
import com.milavan.wireless.cdss.utils.LogAdapter;
import unnamed.AppHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the sync SDK: initialization, topic handling, listeners and data upload.
 */
public class CDSS {

    private static final String TAG = "CDSS";

    /**
     * Only held here; setMonitorListener replaces it and getMonitorListener hands it to other
     * code, and it stays null until set.
     */
    private static MonitorListener monitorListener;

    /**
     * 初始化
     */
    public static void init2(final Context context, final CDSSContextSetter setter,
                             final IUserReceiver userReceiver) {
        // Both null checks throw before any CDSSContext field is written, so a failed call leaves
        // earlier state untouched.
        CDSSLogger.i(TAG, "dorado:init");
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (setter == null) {
            throw new IllegalArgumentException("CDSSContextSetter cannot be null");
        }

        // A null receiver keeps any receiver set by an earlier call, so init3 does not clear it.
        if(userReceiver != null) {
            CDSSContext.userReceiver = userReceiver;
        }
        CDSSContext.appContext = context;
        CDSSContext.group = setter.getGroup();
        CDSSContext.utdid = setter.getUtdid();
        // This overwrites any flag set earlier by enableDebugMode, so debug mode set before init2
        // is lost unless the setter also enables it.
        CDSSContext.debugMode = setter.openDebugMode();
        CDSSContext.sTtid = setter.getTtid();
        // The app version is stored and passed to AppVersionManager before TopicManager.init runs.
        CDSSContext.appVersion = AppHelper.getAppVersion(context);
        AppVersionManager.updateAppVersion(CDSSContext.appVersion);
        TopicManager.getInstance().init();
        AlarmMonitor.init();
    }

    /**
     * Same as init2 without a user receiver.
     */
    public static void init3(final Context context, final CDSSContextSetter setter) {
        init2(context, setter, null);
    }


    /**
     * 注入ReporterAdapter
     */
    public static void setExceptionReporter(ExceptionReporterAdapter adapter) {
        // The adapter is stored as given, and null is accepted.
        CDSSContext.exceptionReporter = adapter;
    }

    /**
     * Every submit to a refresh limiter uses this one key.
     */
    private static final String REFRESH_KEY = "data_refresh_key";
    private static ReInitTopicListener reInitTopicListener;
    /**
     * One listener per topic; a later put for the same topic replaces the earlier one.
     * Package-private so other classes in this package can read it.
     */
    static final Map<String, DataUpdateListener> dataUpdateListeners = new Hashtable<>();
    private static final Map<String, DownwardDataProcessor> downwardDataProcessors =
        new Hashtable<>();
    static final Map<String, DataSyncFinishListener> dataSyncFinishListeners =
        new Hashtable<>();
    /**
     * The per-topic lists are plain ArrayLists. Every read and change of them, in all five methods
     * that touch them, happens inside refreshLock.
     */
    private static final Map<String, ArrayList<DataUpdateRefreshListener>> dataUpdateRefreshListeners =
        new Hashtable<>();
    private static final Object refreshLock = new Object();
    /**
     * Bound to the main looper, so postDelayed runs its runnables on the main thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, CommandReceiveListener> commandReceiveListeners =
        new Hashtable<>();
    private static DownwardSync.CallBack dataCallBack = new DownwardSync.CallBack() {

        @Override
        public void onDataUpdate(List<UpdateInfoDO> uidList) {
            // A null batch is ignored, and no listener or processor is called.
            if (null == uidList) {
                return;
            }
            CDSSLogger.i(TAG, "dorado:onDataUpdate: 数据刷新的回调：" + JSON.toJSONString(uidList));
            // For each update the order is fixed: the update listener gets "success" first, then
            // the child rows go to the processor, then the refresh listeners are scheduled.
            for (UpdateInfoDO uido : uidList) {
                DataUpdateListener listener = dataUpdateListeners.get(uido.topic);
                if (null != listener) {
                    listener.onUpdate("success", uido);
                }

                processChildRows(uido);
                scheduleRefresh(uido.topic);
            }
        }

        // Rows reach storage only when a processor is registered for the topic and returns false.
        // Such a row is saved with type 2 under the current user, and addDownwardDataProcessor
        // replays it later. With no processor, child rows are neither processed nor saved.
        private void processChildRows(UpdateInfoDO uido) {
            DownwardDataProcessor processor = downwardDataProcessors.get(uido.topic);
            if (null != processor && null != uido.childList && uido.childList.size() > 0) {
                for (DataRowDO drdo : uido.childList) {
                    DownwardDataEntity dde = new DownwardDataEntity(drdo);
                    dde.topic = uido.topic;
                    // The user id is read when each row is handled, so rows are stored under
                    // whoever is bound at that moment.
                    dde.userId = CDSSContext.getUserId();
                    boolean result = processor.processData(dde);
                    if (!result) {
                        dde.type = 2;
                        DoradoDaoManager.getDownwardDataDao().save(dde);
                    }
                }
            }

        }

        // A null topic, or a topic with no command listener, yields true. Otherwise the listener's
        // own answer is returned unchanged.
        @Override
        public boolean onClearDataCommand(String topic) {
            if (null == topic) {
                return true;
            }
            boolean callbackResult = true;
            CommandReceiveListener listener = commandReceiveListeners.get(topic);
            if (null != listener) {
                callbackResult = listener.onClearDataCommand(topic);
            }
            return callbackResult;
        }

        @Override
        public void onDataSyncFinish(String topic) {
            if (null == topic) {
                return;
            }
            // Remote config is synced on every finish event with a non-null topic, before any
            // listener runs.
            DowngradeManager.getInstance().syncRemoteConfig();
            CDSSLogger.i(TAG, "dorado:onDataSyncFinish: 数据同步完成的回调：" + topic);
            // Finishing this one topic marks initialization complete in InitMonitor.
            if ("package_list_v2"
                .equals(topic)) {
                InitMonitor.getInstance().completeInit();
            }
            DataSyncFinishListener listener = dataSyncFinishListeners.get(topic);
            if (null != listener) {
                listener.onFinish(topic);
            }
        }
    };
    static {
        // The callback is registered when the class loads, so downstream events reach these maps
        // before init2 is called. CdssFacade, loaded after this class, takes the slot with its own
        // callback, which reads the update and finish listeners here.
        DownwardSync.setCallBack(dataCallBack);
    }
    /**
     * Each name becomes a Topic with version "1.0", then goes through initTopics(Topic...). The
     * bound-user check therefore applies here too. Null or empty input does nothing.
     */
    @Deprecated
    public static void initTopicsByName(String... topics) {
        if (topics == null || topics.length == 0) {
            return;
        }
        CDSSLogger.i("InitStatisticsMonitor", "in cdss initTopic");
        Topic[] realTopics = new Topic[topics.length];
        for (int i = 0; i < topics.length; i++) {
            String topic = topics[i];
            realTopics[i] = new Topic(topic, "1.0");
        }
        initTopics(realTopics);
    }

    /**
     * A copy-on-write set: repeated names collapse into one entry, and adds from several threads
     * need no extra lock.
     */
    private static final java.util.Set<String> NO_LOGIN_TOPICS = new java.util.concurrent.CopyOnWriteArraySet<>();

    /**
     * Topics a start without a login asks for (the hot patch, the market switches). They are kept
     * here; like every topic, they are synced only once initTopics has a bound user.
     */
    public static void registerNoLoginTopics(String... topics) {
        if (topics != null) {
            java.util.Collections.addAll(NO_LOGIN_TOPICS, topics);
        }
    }

    /** The older call form, by topic names; each gets version "1.0" as initTopicsByName gives. */
    public static void initTopics(String... topics) {
        initTopicsByName(topics);
    }

    /**
     * Requires a bound user id. Without one, the topics are logged and dropped, not saved or
     * queued, so the caller must call again after binding. With a user, the topics are saved and
     * then SyncFacade.initChannel starts the channel.
     */
    public static void initTopics(Topic... topics) {
        if (topics == null || topics.length == 0) {
            return;
        }
        if (TextUtils.isEmpty(CDSSContext.getUserId())) {
            CDSSLogger.w(TAG, "dorado:initTopics skip,because bindUser is empty!");
            return;
        }
        saveTopics(topics);
        CDSSLogger.i(TAG, "dorado:CDSS initTopics");
        SyncFacade.initChannel();
    }

    /**
     * Same precondition and saving as initTopics, but it ends with SyncFacade.refreshChannel
     * instead of initChannel.
     */
    public static void refreshTopics(Topic... topics) {
        if (topics == null || topics.length == 0) {
            return;
        }
        if (TextUtils.isEmpty(CDSSContext.getUserId())) {
            CDSSLogger.w(TAG, "dorado:refreshTopics skip,because bindUser is empty!");
            return;
        }
        saveTopics(topics);
        CDSSLogger.i(TAG, "dorado:CDSS refreshTopic");
        SyncFacade.refreshChannel();

    }

    /**
     * The user-switch check runs first with the current user id, so the new topics are saved into
     * a store already cleaned for that user.
     */
    private static void saveTopics(Topic... topics) {
        TopicManager.getInstance().cleanIfUserSwitched(CDSSContext.getUserId());
        if (null != topics) {
            for (Topic topic : topics) {
                TopicManager.getInstance().saveTopic(topic);
            }
        }
    }

    /**
     * Resets subscriptions without touching stored topics and without the bound-user check. Null
     * or empty input does nothing.
     */
    public static void syncTopics(String... topics) {
        if (null != topics && topics.length > 0) {
            SyncFacade.resetSubscriptions(topics);
        }
    }

    /** Stops the topics: they leave the stored topics and their sync is ended. */
    public static void uninitTopics(String... topics) {
        // Stored topics are removed before the unsubscribe; there is no user check.
        if (null != topics && topics.length > 0) {
            TopicManager.getInstance().removeTopics(topics);
            SyncFacade.unsubscribeTopics(topics);
        }
    }

    /**
     * The body is empty, so calling it changes nothing.
     */
    @Deprecated
    public static void dropTopics(String... topics) {
    }

    /**
     * Behaves exactly like syncTopics.
     */
    @Deprecated
    public static void syncTopicsLegacy(String... topics) {
        if (null != topics && topics.length > 0) {
            SyncFacade.resetSubscriptions(topics);
        }
    }

    /**
     * An empty topic or a null listener is ignored. Otherwise the listener replaces any earlier
     * one for the topic.
     */
    public static void addDataUpdateListener(String topic, DataUpdateListener listener) {
        if (TextUtils.isEmpty(topic) || null == listener) {
            return;
        }
        dataUpdateListeners.put(topic, listener);
    }
    /**
     * Only stored here; other code reads it through getReInitTopicListener.
     */
    public static void setReInitTopicListener(ReInitTopicListener listener) {
        reInitTopicListener = listener;
    }
    public static ReInitTopicListener getReInitTopicListener(){
	return reInitTopicListener;
    }
    /**
     * Removing a topic that has no listener does nothing.
     */
    public static void removeDataUpdateListener(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        if (dataUpdateListeners.containsKey(topic)) {
            dataUpdateListeners.remove(topic);
        }
    }

    /**
     * The processor is registered at once. A background task on DoradoExecutorService then replays
     * rows saved earlier for this user and topic. Rows the processor accepts are deleted by their
     * uuid; rejected rows stay for a later replay. If no user id is bound when the task runs, the
     * replay is skipped but the processor stays registered. The task uses the processor passed in,
     * not the map entry.
     */
    public static void addDownwardDataProcessor(final String topic,
                                                final DownwardDataProcessor processor) {
        if (TextUtils.isEmpty(topic) || null == processor) {
            return;
        }
        downwardDataProcessors.put(topic, processor);
        DoradoExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(CDSSContext.getUserId())) {
                    CDSSLogger.w(TAG, "Topic " + topic + "call addDownwardDataProcessor,"
                        + " but user id is not set");
                    return;
                }
                List<DownwardDataEntity> localData =
                    DoradoDaoManager.getDownwardDataDao().query(CDSSContext.getUserId(), topic);
                if (null != localData && localData.size() > 0) {
                    CDSSLogger.w(TAG,
                        "Topic " + topic + "call addDownwardDataProcessor, " +
                            localData.size() + " data neeed process");
                    for (DownwardDataEntity dde : localData) {
                        boolean result = processor.processData(dde);
                        if (result) {
                            // 根据UUID删除数据
                            DoradoDaoManager.getDownwardDataDao()
                                .delete(dde.dataRow.uuid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Rows already stored stay in the DAO. Rows that arrive while no processor is registered are
     * not stored at all, as processChildRows shows.
     */
    public static void removeDownwardDataProcessor(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        if (downwardDataProcessors.containsKey(topic)) {
            downwardDataProcessors.remove(topic);
        }
    }

    /**
     * One finish listener per topic; a later one replaces the earlier one.
     */
    public static void addDataSyncFinishListener(String topic,
                                                 DataSyncFinishListener listener) {
        if (TextUtils.isEmpty(topic) || null == listener) {
            return;
        }
        dataSyncFinishListeners.put(topic, listener);
    }

    public static void removeDataSyncFinishListener(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        if (dataSyncFinishListeners.containsKey(topic)) {
            dataSyncFinishListeners.remove(topic);
        }
    }

    /**
     * Keys are the topic followed by the listener's position among non-null listeners, for example
     * "news0" and "news1" for two listeners on topic "news". This code only adds entries; it never
     * removes any.
     */
    private static final Map<String, NextLimiter> refreshLimiters = new Hashtable<>();

    /**
     * Calls each listener's onRefresh at once, on the caller's thread and while holding
     * refreshLock, without going through the limiters.
     */
    public static void refreshImmediately(String topic) {
        synchronized (refreshLock) {
            ArrayList<DataUpdateRefreshListener> list = dataUpdateRefreshListeners.get(topic);
            if (null != list && list.size() > 0) {
                for (DataUpdateRefreshListener refreshListener : list) {
                    if (null != refreshListener) {
                        refreshListener.onRefresh();
                        CDSSLogger.i("DELAY", "immediately call refresh event");
                    }
                }
            }
        }
    }

    /**
     * Each listener's interval comes from refreshTime(), and any value of zero or below becomes
     * 1000. A limiter is built with that interval the first time its key is seen. Later calls
     * reuse that limiter, so a changed refreshTime has no effect on it. Example: a listener at
     * position 0 of topic "a" whose refreshTime returns 0 gets key "a0" and a NextLimiter(1000).
     */
    private static void scheduleRefresh(final String topic) {
        synchronized (refreshLock) {
            int i = 0;
            ArrayList<DataUpdateRefreshListener> list = dataUpdateRefreshListeners.get(topic);
            if (null != list && list.size() > 0) {
                for (final DataUpdateRefreshListener refreshListener : list) {
                    if (null != refreshListener) {
                        int second = refreshListener.refreshTime();
                        if (second <= 0) {
                            second = 1000;
                        }
                        Runnable nextRunnable = new Runnable() {
                            @Override
                            public void run() {
                                refreshListener.onRefresh();
                                CDSSLogger.i("DELAY", "limiter call refresh event");
                            }
                        };
                        // i advances only for non-null listeners, so null entries take no position
                        // in the key.
                        String key = topic + i++;
                        NextLimiter nextLimiter;
                        if (!refreshLimiters.containsKey(key)) {
                            nextLimiter = new NextLimiter(second);
                            nextLimiter.submit(REFRESH_KEY, nextRunnable);
                            refreshLimiters.put(key, nextLimiter);
                        } else {
                            refreshLimiters.get(key).submit(REFRESH_KEY, nextRunnable);
                        }
                    }
                }
            }
        }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice makes it refresh twice per
     * event.
     */
    public static void addDataUpdateRefreshListener(String topic,
                                                    DataUpdateRefreshListener refreshListener) {
        if (TextUtils.isEmpty(topic) || null == refreshListener) {
            return;
        }
        synchronized (refreshLock) {
            ArrayList<DataUpdateRefreshListener> list = dataUpdateRefreshListeners.get(topic);
            if (null == list) {
                list = new ArrayList<>();
                list.add(refreshListener);
                dataUpdateRefreshListeners.put(topic, list);
            } else {
                list.add(refreshListener);
            }
        }
    }

    /**
     * Limiters keyed by this topic are left in refreshLimiters.
     */
    public static void removeAllDataUpdateRefreshListeners(String topic) {
        synchronized (refreshLock) {
            if (TextUtils.isEmpty(topic)) {
                return;
            }
            if (dataUpdateRefreshListeners.containsKey(topic)) {
                dataUpdateRefreshListeners.remove(topic);
            }
        }
    }

    /**
     * ArrayList.remove drops the first equal entry only. Once the list is empty, the topic key is
     * removed as well.
     */
    public static void removeDataUpdateRefreshListener(String topic,
                                                       DataUpdateRefreshListener refreshListener) {
        synchronized (refreshLock) {
            if (TextUtils.isEmpty(topic)) {
                return;
            }
            if (dataUpdateRefreshListeners.containsKey(topic)) {
                ArrayList<DataUpdateRefreshListener> list = dataUpdateRefreshListeners.get(topic);
                if (null != list && list.size() > 0) {
                    list.remove(refreshListener);
                }
                // 如果清空所有listener，则移除topic
                if (null == list || list.size() <= 0) {
                    dataUpdateRefreshListeners.remove(topic);
                }
            }
        }
    }

    /**
     * One command listener per topic; its answer decides what onClearDataCommand returns.
     */
    public static void addCommandReceiveListener(String topic,
                                                 CommandReceiveListener listener) {
        if (TextUtils.isEmpty(topic) || null == listener) {
            return;
        }
        commandReceiveListeners.put(topic, listener);
    }

    public static void removeCommandReceiveListener(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        if (commandReceiveListeners.containsKey(topic)) {
            commandReceiveListeners.remove(topic);
        }
    }

    /**
     * Listeners are kept by ChannelContainer under the channel name, not in this class.
     */
    public static void addChannelResponseListener(String channelName,
                                                  ChannelResponseListener listener) {
        ChannelContainer.registerListener(channelName, listener);
    }

    public static void removeChannelResponseListener(String channelName) {
        ChannelContainer.unregisterListener(channelName);
    }

    /**
     * Only held here; setRrpcProcessor replaces it, and it stays null until set.
     */
    private static RrpcProcessor rrpcProcessor;

    public static RrpcProcessor getRrpcProcessor() {
        return rrpcProcessor;
    }

    public static void setRrpcProcessor(RrpcProcessor processor) {
        rrpcProcessor = processor;
    }

    /**
     * Forwards the rows unchanged to SyncFacade.pushDataRows.
     */
    public static void syncData(String topic, List<DataRowDO> dataList,
                                String channel) {
        SyncFacade.pushDataRows(topic, dataList, channel);
    }

    /**
     * Forwards the three strings unchanged to SyncFacade.pushData.
     */
    public static void sendMessage(String jsonContent, String userID,
                                   String channelID) {
        SyncFacade.pushData(jsonContent, userID, channelID);
    }

    /** Sends data up the channel channelKey; the answer goes to its channel response listener. */
    public static void sendChannelData(String channelKey, String data, String requestId) {
        SyncFacade.pushData(channelKey, data, requestId);
    }

    /**
     * Forwards the request unchanged, and the result comes back through rpcListener.
     */
    public static void invokeRpc(String rrpcUrl, String version, RpcListener rpcListener) {
        SyncFacade.sendRequest(rrpcUrl, version, rpcListener);
    }

    /**
     * Sets the flag directly, but a later init2 overwrites it with the setter's value.
     */
    @Deprecated
    public static void enableDebugMode() {
        CDSSContext.debugMode = true;
    }

    /**
     * Private constructor, so the class is used only through its static members.
     */
    private CDSS() {
    }

    public static MonitorListener getMonitorListener() {
        return monitorListener;
    }

    /**
     * 设置来接收监控参数
     */
    public static void setMonitorListener(MonitorListener msl) {
        monitorListener = msl;
    }

    /**
     * 设置日志adapter
     */
    public static void setLogAdapter(LogAdapter adapter) {
        // A static logger field, so the adapter applies to every CDSSLogger call that follows.
        CDSSLogger.logAdapter = adapter;
    }

    /**
     * 判断指定主题当前流水号是否为0
     *
     * @param topic 主题名称
     */
    public static boolean isRemoteSequenceZero(String topic) {
        // The check is a string comparison with "0", so "00" or null gives false. An unknown topic
        // or one without a topicDO also gives false.
        TopicModel tm = TopicManager.getInstance().findTopicModel(topic);
        if (null != tm && null != tm.topicDO) {
            return "0".equals(tm.topicDO.remoteSequence);
        }
        return false;
    }

    /**
     * 重置本地SDK状态。
     */
    public static void reset() {
        // In-memory topics are cleared first, then the rows of every table in the SDK database and
        // then in the business database. Table schemas are kept.
        TopicManager.getInstance().clear();
        clearDoradoTables();
        clearBusinessTables();
    }

    private static void clearDoradoTables() {
        // Uses the context stored by init2, so reset depends on init2 having run. A null database
        // is logged and skipped.
        Database db = DoradoSQLiteOpenHelper.getInstance(CDSSContext.appContext).getDatabase();
        if (null == db) {
            CDSSLogger.w(TAG, "clearDoradoTables failed, because db is null");
            return;
        }
        List<String> tables = getTableNames(db);
        clearTableRows(db, tables);
    }

    private static void clearBusinessTables() {
        // The business database comes from its own helper, which takes no context. A null database
        // is logged and skipped.
        Database db = SyncDataSQLiteOpenHelper.getInstance().getDatabase();
        if (null == db) {
            CDSSLogger.w(TAG, "clearBusniessTables failed, because db is null");
            return;
        }
        List<String> tables = getTableNames(db);
        clearTableRows(db, tables);
    }

    /**
     * Reads every table name from sqlite_master, including SQLite's internal sqlite_sequence when
     * it exists. A failed query returns null, which clearTableRows treats as no tables. The result
     * set is closed even if reading throws.
     */
    private static List<String> getTableNames(Database db) {
        String sqlCreate = "SELECT name FROM sqlite_master WHERE type='table'";
        DataSet dataSet = db.queryRaw(sqlCreate);
        if (null == dataSet) {
            CDSSLogger.w("DB", "Get table names error, result is null.");
            return null;
        }
        List<String> tableNames = new ArrayList<>();
        try {
            while (dataSet.next()) {
                tableNames.add(dataSet.getString(0));
            }
        } finally {
            dataSet.close();
        }
        return tableNames;
    }

    /**
     * Uses DELETE, so table structure and indexes survive. A failure on one table is logged and
     * the loop moves on to the next.
     */
    private static void clearTableRows(Database db, List<String> tables) {
        if (null != tables && tables.size() > 0) {
            for (String table : tables) {
                String sqlDrop = "DELETE FROM " + table;
                try {
                    db.executeSql(sqlDrop);
                } catch (SQLException e) {
                    CDSSLogger.e("DB", "Drop table error.", e);
                }
            }
        }
    }

    /**
     * Returns the live map, not a copy, so changes made by callers directly affect
     * onDataSyncFinish dispatch.
     */
    public static Map<String, DataSyncFinishListener> getDataSyncFinishListeners() {
        return dataSyncFinishListeners;
    }

    /**
     * A null runnable is ignored. Otherwise it runs on the main thread after the given delay, in
     * the milliseconds Handler.postDelayed uses.
     */
    public static void postDelayed(Runnable runnable, long delay) {
        if (null != runnable) {
            mHandler.postDelayed(runnable, delay);
        }
    }

}
