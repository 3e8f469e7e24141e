/*
 * Serves as a static entry point to the downward data sync: init copies the caller's
 * CDSSContextSetter values into CDSSContext and starts the topic manager, and the topic methods
 * save topics for the current user before asking SyncFacade to open or refresh the channel.
 * Incoming sync events arrive through one DownwardSync callback. It passes each update to the
 * per-topic update listener, the per-topic downward data processor and the delayed refresh
 * listeners, and passes each finished sync to status tracking and to the finish listener. Listener
 * registries are static maps keyed by topic, and the refresh lists and their limiters are guarded
 * by refreshLock. Publishing, RPC and channel response calls pass straight through to SyncFacade
 * and ChannelRouter, and reset wipes topic state and all rows of both local databases.
 */
package com.milavan.wireless.cdss;

import com.milavan.wireless.cdss.data.DownwardDataEntity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.comon.DbStoreTopicEnum;
import com.milavan.wireless.cdss.comon.NetworkTypeUtils;
import com.milavan.wireless.cdss.comon.limiter.NextLimiter;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.ConnectionManager;
import com.milavan.wireless.cdss.core.DownwardSync;
import com.milavan.wireless.cdss.core.SyncStatusManager;
import com.milavan.wireless.cdss.core.TopicDO;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.core.channel.ChannelRouter;
import com.milavan.wireless.cdss.core.facade.SyncFacade;
import com.milavan.wireless.cdss.ChannelResponseListener;
import com.milavan.wireless.cdss.core.persistence.DatabaseHelper;
import com.milavan.wireless.cdss.core.persistence.DownwardDataStore;
import com.milavan.wireless.cdss.db.sqlite.SqliteManager;
import com.milavan.wireless.cdss.module.db.DbConnection;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.monitor.alarm.AlarmReporter;
import com.milavan.wireless.cdss.monitor.init.InitMonitor;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.utils.ExceptionReporterAdapter;
import com.milavan.wireless.cdss.utils.LogAdapter;
import com.milavan.wireless.cdss.utils.LogUtils2;
import com.taobao.orange.OrangeConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import unnamed.AppVersionHelper;
import unnamed.AppVersionUpdater;
import unnamed.SyncFinishHandler;

/**
 * cdss接入层快速入口
 * 1、业务方实现CDSSContextSetter接口，依赖注入
 * 2、业务方可以在DownwardDataProcessor注册下行数据的处理器
 * 3、可以选择实现数据的刷新接口
 * 4、可以选择实现清除数据的回调
 */
public class CdssFacade {

    /**
     * When this is set, each method below hands its call and its arguments to this object and
     * returns that result instead of running its own body. Each nested class has its own field of
     * this kind.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CDSS";
    /**
     * Only an event with exactly this name makes onNetworkChanged try to reconnect.
     */
    private static final String REACHABILITY_CHANGED_NOTIFICATION = "kReachabilityChangedNotification";

    // The update and finish listeners are those that callers register through CDSS, the SDK's
    // other entry: loading this class loads CDSS first, so this class's callback below takes the
    // sync's single slot after CDSS's and hears them too.
    private static final Map<String, DataUpdateListener> dataUpdateListeners = CDSS.dataUpdateListeners;
    /**
     * Holds one processor per topic, and a later add for the same topic replaces the earlier one.
     * Hashtable synchronizes each single get and put.
     */
    private static final Map<String, DownwardDataProcessor> downwardDataProcessors = new Hashtable<String, DownwardDataProcessor>();
    private static final Map<String, DataSyncFinishListener> dataSyncFinishListeners = CDSS.dataSyncFinishListeners;
    /**
     * Each topic can hold several refresh listeners, duplicates included. The map and its lists
     * are only read or changed while refreshLock is held.
     */
    private static final Map<String, ArrayList<DataUpdateRefreshListener>> dataUpdateRefreshListeners = new Hashtable<String, ArrayList<DataUpdateRefreshListener>>();
    /**
     * This class only stores and returns this listener and never calls it.
     */
    private static ReInitTopicListener reInitTopicListener;

    /**
     * Guards dataUpdateRefreshListeners, the lists inside it and refreshLimiters, so that
     * scheduling and registration do not interleave.
     */
    private static final Object refreshLock = new Object();
    /**
     * Bound to the main looper, so runnables given to postDelayed run on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Every refresh runnable is submitted under this one key, so inside a single limiter all of
     * them share the same key.
     */
    private static final String DATA_REFRESH_KEY = "data_refresh_key";
    private static MonitorListener monitorListener;
    private static RrpcProcessor rrpcProcessor;
    private static final Map<String, CommandReceiveListener> commandReceiveListeners = new Hashtable<String, CommandReceiveListener>();

    /**
     * Stays null until the first uploadPackageSyncSls call reads the remote switch, and the result
     * is then kept for the rest of the process.
     */
    private static Boolean slsUploadEnabled = null;

    private static DownwardSync.CallBack downwardSyncCallBack = new DownwardSync.CallBack() {

        public static transient volatile IpChange $ipChange;
        /**
         * 通知数据刷新的事件，通知业务方，update为具体的数据的信息
         * @param updates
         */
        @Override
        public void onDataUpdate(List<UpdateInfoDO> updates) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a23652ca", new Object[] {this, updates});
                return;
            }
            // A null list is ignored. Otherwise each update goes, in order, to the topic's update
            // listener with status "success", then to the downward processor, then to the delayed
            // refresh scheduler. A listener that throws ends the loop for the remaining updates.
            if (updates == null) {
                return;
            }
            LogUtils2.i(TAG, "dorado:onDataUpdate: 数据刷新的回调：" + JSON.toJSONString(updates));
            for (UpdateInfoDO uido : updates) {
                DataUpdateListener listener = dataUpdateListeners.get(uido.topic);
                if (listener != null) {
                    listener.onUpdate("success", uido);
                }
                processDownwardData(uido);
                scheduleRefresh(uido.topic);
            }
        }

        // Runs only when the topic has a processor and the update carries at least one row. Each
        // row is wrapped, stamped with the topic and the current user id, and handed to the
        // processor. A row the processor returns false for gets type 2 and is saved to
        // DownwardDataStore, so that addDownwardDataProcessor can replay it later. With no
        // processor registered, rows are neither processed nor stored.
        private void processDownwardData(UpdateInfoDO uido) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("716fef20", new Object[] {this, uido});
                return;
            }
            DownwardDataProcessor downwardDataProcessor = downwardDataProcessors.get(uido.topic);
            if (downwardDataProcessor != null && (uido.childList != null && uido.childList.size() > 0)) {
                for (DataRowDO storeInRight : uido.childList) {
                    DownwardDataEntity entity = new DownwardDataEntity(storeInRight);
                    entity.topic = uido.topic;
                    entity.userId = CDSSContext.getUserId();
                    if (!downwardDataProcessor.processData(entity)) {
                        entity.type = 2;
                        DownwardDataStore.getInstance().save(entity);
                    }
                }
            }
        }

        // Looks up the command listener map, which is keyed by the topic given at registration,
        // using dataId. A null id or no matching listener returns true; otherwise the listener's
        // own answer is returned.
        @Override
        public boolean onClearDataCommand(String dataId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("54523a08", new Object[] {this, dataId});
            }
            if (dataId == null) {
                return true;
            }
            CommandReceiveListener listener = commandReceiveListeners.get(dataId);
            if (listener != null) {
                return listener.onClearDataCommand(dataId);
            }
            return true;
        }

        // A null topic is dropped before any bookkeeping. The status manager and the finish
        // handler are told first. Init is marked complete only when the topic equals the package
        // list name copied from the setter during init. The topic's finish listener is called
        // last.
        @Override
        public void onDataSyncFinish(String topic) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("bb0dd968", new Object[] {this, topic});
                return;
            }
            if (topic == null) {
                return;
            }
            SyncStatusManager.getInstance().onTopicSyncFinish(topic);
            SyncFinishHandler.getInstance().onSyncFinish();
            LogUtils2.i(TAG, "dorado:onDataSyncFinish: 数据同步完成的回调：" + topic);
            if (TextUtils.equals(CDSSContext.packageListName, topic)) {
                InitMonitor.getInstance().completeInit();
            }
            DataSyncFinishListener listener = dataSyncFinishListeners.get(topic);
            if (listener != null) {
                listener.onFinish(topic);
            }
        }
    };

    /**
     * Keyed by topic plus listener index, and only read or written inside scheduleRefresh while
     * refreshLock is held.
     */
    private static final Map<String, NextLimiter> refreshLimiters = new Hashtable<>();

    static {
        // Runs when the class loads, and any static call such as init triggers that first, so the
        // callback is registered before this class sets up any topic.
        DownwardSync.setCallBack(downwardSyncCallBack);
    }

    /**
     * 包裹数据同步，通知通道sdk相关context，并且启动同步
     */
    public static void init(Context context, CDSSContextSetter CDSSContextSetter, IUserReceiver userReceiver) {
        // A null context or a null setter throws IllegalArgumentException before anything is
        // stored. A null userReceiver leaves any receiver set earlier in place. The setter's
        // package list name, group, utdid, debug flag and ttid are read once here and copied into
        // CDSSContext, so later changes inside the setter do not show up in these fields.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("605161aa", new Object[] {context, CDSSContextSetter, userReceiver});
            return;
        }
        LogUtils2.i(TAG, "dorado:init");
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (CDSSContextSetter == null) {
            throw new IllegalArgumentException("CDSSContextSetter cannot be null");
        }
        if (userReceiver != null) {
            CDSSContext.userReceiver = userReceiver;
        }
        CDSSContext.appContext = context;
        CDSSContext.contextSetter = CDSSContextSetter;
        CDSSContext.packageListName = CDSSContextSetter.getPackageListName();
        CDSSContext.group = CDSSContextSetter.getGroup();
        CDSSContext.utdid = CDSSContextSetter.getUtdid();
        CDSSContext.debugMode = CDSSContextSetter.openDebugMode();
        CDSSContext.sTtid = CDSSContextSetter.getTtid();
        // The app version is taken from the context and handed to AppVersionUpdater before topics
        // are initialised.
        CDSSContext.appVersion = AppVersionHelper.getAppVersion(context);
        AppVersionUpdater.updateAppVersion(CDSSContext.appVersion);

        // The topic manager and the alarm reporter start only after CDSSContext has been filled in
        // above.
        TopicManager.getInstance().init();

        AlarmReporter.init();
    }

    /**
     * Same as the three-argument init with no user receiver, so a receiver set earlier is kept.
     */
    public static void init(Context context, CDSSContextSetter CDSSContextSetter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0fed81a", new Object[] {context, CDSSContextSetter});
            return;
        }
        init(context, CDSSContextSetter, null);
    }

    /**
     * 设置异常上传接口
     */
    public static void setExceptionReporterAdapter(ExceptionReporterAdapter exceptionReporterAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5de14f4", new Object[] {exceptionReporterAdapter});
            return;
        }
        // Stored as given; null is not rejected here.
        CDSSContext.exceptionReporter = exceptionReporterAdapter;
    }

    public static void triggerRefreshNow(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("831a918", new Object[] {topic});
            return;
        }
        // Calls every non-null refresh listener of the topic right away and bypasses the limiters.
        // Each onRefresh runs on the caller's thread while refreshLock is held, so adding or
        // removing refresh listeners on other threads waits until all of them return.
        synchronized (refreshLock) {
            ArrayList<DataUpdateRefreshListener> list = dataUpdateRefreshListeners.get(topic);
            if (list != null && list.size() > 0) {
                for (DataUpdateRefreshListener refreshListener : list) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                        LogUtils2.i("DELAY", "immediately call refresh event");
                    }
                }
            }
        }
    }

    /**
     * 每个刷新监听器按自己的 refreshTime（默认1000ms）通过限流器延迟回调
     *
     * @param topic
     */
    private static void scheduleRefresh(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52634259", new Object[] {topic});
            return;
        }
        // For each non-null listener, a runnable that calls onRefresh is submitted to a
        // NextLimiter. The limiter is kept in refreshLimiters under the topic name plus the
        // listener's index among the non-null entries. For topic "orders" with two listeners, the
        // keys are "orders0" and "orders1".
        synchronized (refreshLock) {
            ArrayList<DataUpdateRefreshListener> list = dataUpdateRefreshListeners.get(topic);
            if (list != null && list.size() > 0) {
                int i = 0;
                for (final DataUpdateRefreshListener refreshListener : list) {
                    if (refreshListener != null) {
                        int delay = refreshListener.refreshTime();
                        // A zero or negative refreshTime falls back to 1000 ms, while a listener
                        // returning 300 gets 300.
                        if (delay <= 0) {
                            delay = 1000;
                        }
                        Runnable runnable = new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[] {this});
                                    return;
                                }
                                refreshListener.onRefresh();
                                LogUtils2.i("DELAY", "limiter call refresh event");
                            }
                        };
                        String realTopic = topic + i;
                        // A limiter is created on the first use of a key, with the delay known at
                        // that moment. Later submits reuse it and pass no new delay. Limiters are
                        // never removed from the map, even after their listeners are removed.
                        if (!refreshLimiters.containsKey(realTopic)) {
                            NextLimiter limiter = new NextLimiter(delay);
                            limiter.submit(DATA_REFRESH_KEY, runnable);
                            refreshLimiters.put(realTopic, limiter);
                        } else {
                            refreshLimiters.get(realTopic).submit(DATA_REFRESH_KEY, runnable);
                        }
                        i++;
                    }
                }
            }
        }
    }

    /**
     * 初始化订阅的topic
     */
    @Deprecated
    public static void initTopicsByName(String... names) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dbc2046d", new Object[] {names});
            return;
        }
        // Each name becomes a Topic with version "1.0" and then follows the normal initTopics
        // path, so the same user id check applies.
        if (names == null || names.length == 0) {
            return;
        }
        LogUtils2.i("InitStatisticsMonitor", "in cdss initTopic");
        Topic[] realTopics = new Topic[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            realTopics[i] = new Topic(name, "1.0");
        }

        initTopics(realTopics);
    }

    /**
     * 订阅的topic
     *
     * @param topics
     */
    public static void initTopics(Topic... topics) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6fe6e32b", new Object[] {topics});
            return;
        }
        if (topics == null || topics.length == 0) {
            return;
        }
        // While no user id is bound, nothing is saved or started: the call is logged and dropped,
        // and must be repeated once the user is set. Otherwise the topics are saved first and the
        // channel is initialised after them.
        if (TextUtils.isEmpty(CDSSContext.getUserId())) {
            LogUtils2.w(TAG, "dorado:initTopics skip,because bindUser is empty!");
            return;
        }
        registerTopics(topics);
        LogUtils2.i(TAG, "dorado:CDSS initTopics");
        SyncFacade.initChannel();
    }

    /**
     * 刷新topic
     *
     * @param topics
     */
    public static void refreshTopics(Topic... topics) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("38e7da6c", new Object[] {topics});
            return;
        }
        if (topics == null || topics.length == 0) {
            return;
        }
        // Uses the same checks and registration as initTopics, but ends with a channel refresh
        // instead of a channel init.
        if (TextUtils.isEmpty(CDSSContext.getUserId())) {
            LogUtils2.w(TAG, "dorado:refreshTopics skip,because bindUser is empty!");
            return;
        }
        registerTopics(topics);
        LogUtils2.i(TAG, "dorado:CDSS refreshTopic");
        SyncFacade.refreshChannel();
    }

    private static void registerTopics(Topic... topics) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1e8d1ad", new Object[] {topics});
            return;
        }
        // Topic state left by another user is cleared before the new topics are saved, which is
        // why the user switch check has to run first.
        TopicManager.getInstance().cleanIfUserSwitched(CDSSContext.getUserId());
        if (topics != null) {
            for (Topic topic : topics) {
                TopicManager.getInstance().saveTopic(topic);
            }
        }
    }

    public static void syncTopics(String... names) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7c3934c", new Object[] {names});
            return;
        }
        // A null or empty list is ignored. Otherwise the names go to
        // SyncFacade.resetSubscriptions, which is the same call clearTopics makes.
        if (names == null || names.length <= 0) {
            return;
        }
        SyncFacade.resetSubscriptions(names);
    }

    @Deprecated
    public static void ignoreTopics(String... names) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3c5222b", new Object[] {names});
        }
        // 空实现
    }

    /**
     * 设置topic清空
     *
     * @param names
     */
    @Deprecated
    public static void clearTopics(String... names) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cfc6b10a", new Object[] {names});
            return;
        }
        if (names == null || names.length <= 0) {
            return;
        }
        SyncFacade.resetSubscriptions(names);
    }

    /**
     * 每个topic只保留最后一次设置的listener。
     *
     * @param topic
     * @param dataUpdateListener
     */
    public static void addDataUpdateListener(String topic, DataUpdateListener dataUpdateListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b486f014", new Object[] {topic, dataUpdateListener});
            return;
        }
        // An empty topic or a null listener is ignored. The map is CDSS's own, so a put here also
        // replaces a listener registered there for the same topic.
        if (TextUtils.isEmpty(topic) || dataUpdateListener == null) {
            return;
        }
        dataUpdateListeners.put(topic, dataUpdateListener);
    }


    public static void setReInitTopicListener(ReInitTopicListener reInitTopicListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("183d16bf", new Object[] {reInitTopicListener});
            return;
        }
        CdssFacade.reInitTopicListener = reInitTopicListener;
    }

    public static ReInitTopicListener getReInitTopicListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ReInitTopicListener) ipChange.ipc$dispatch("3ee44d42", new Object[] {});
        }
        return reInitTopicListener;
    }

    public static void removeDataUpdateListener(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c94db9a", new Object[] {topic});
            return;
        }
        // Removing an empty or unknown topic does nothing.
        if (TextUtils.isEmpty(topic) || !dataUpdateListeners.containsKey(topic)) {
            return;
        }
        dataUpdateListeners.remove(topic);
    }

    public static void addDownwardDataProcessor(final String topic, final DownwardDataProcessor processor) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82633d8b", new Object[] {topic, processor});
            return;
        }
        if (TextUtils.isEmpty(topic) || processor == null) {
            return;
        }
        // The processor is registered first, so new updates reach it. Stored rows for the current
        // user and topic are then replayed on the executor. Each row the processor accepts is
        // deleted from the store by its row uuid, and rejected rows stay for the next
        // registration.
        downwardDataProcessors.put(topic, processor);
        DoradoExecutorService.execute(new Runnable() {


            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {

                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[] {this});
                    return;
                }
                // The user id is checked when the task runs, not when it was queued. Without a
                // bound user, nothing is replayed and the stored rows are kept.
                if (TextUtils.isEmpty(CDSSContext.getUserId())) {
                    LogUtils2.w(TAG, "Topic " + topic + "call addDownwardDataProcessor, but user id is not set");
                    return;
                }
                List<DownwardDataEntity> entityList = DownwardDataStore.getInstance().query(CDSSContext.getUserId(), topic);
                if (entityList == null || entityList.size() <= 0) {
                    return;
                }
                LogUtils2.w(TAG, "Topic " + topic + "call addDownwardDataProcessor, " + entityList.size() + " data neeed process");
                for (DownwardDataEntity entity : entityList) {
                    if (processor.processData(entity)) {
                        DownwardDataStore.getInstance().delete(entity.dataRow.uuid);
                    }
                }
            }
        });
    }

    public static void removeDownwardDataProcessor(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e6c674db", new Object[] {topic});
            return;
        }
        // After removal, rows arriving for this topic are no longer stored for later, because
        // processDownwardData only stores rows that a registered processor rejected.
        if (TextUtils.isEmpty(topic) || !downwardDataProcessors.containsKey(topic)) {
            return;
        }
        downwardDataProcessors.remove(topic);
    }

    public static void addDataSyncFinishListener(String topic, DataSyncFinishListener syncFinishListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("30ccdc2f", new Object[] {topic, syncFinishListener});
            return;
        }
        // The map is CDSS's own, so this replaces any finish listener registered there for the
        // same topic.
        if (TextUtils.isEmpty(topic) || syncFinishListener == null) {
            return;
        }
        dataSyncFinishListeners.put(topic, syncFinishListener);
    }

    public static void removeDataSyncFinishListener(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("30f80e1c", new Object[] {topic});
            return;
        }
        if (TextUtils.isEmpty(topic) || !dataSyncFinishListeners.containsKey(topic)) {
            return;
        }
        dataSyncFinishListeners.remove(topic);
    }

    /**
     * 注册数据刷新监听器。不同于DataUpdateListener，数据更新后不会立刻回调，
     * 而是按监听器的 refreshTime()（默认1000ms）通过限流器延迟回调 onRefresh()。
     *
     * @param topic
     * @param dataUpdateRefreshListener
     */
    public static void addDataUpdateRefreshListener(String topic, DataUpdateRefreshListener dataUpdateRefreshListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e464f139", new Object[] {topic, dataUpdateRefreshListener});
            return;
        }
        // Adding the same listener twice keeps two entries, so it is refreshed twice per update.
        if (TextUtils.isEmpty(topic) || dataUpdateRefreshListener == null) {
            return;
        }

        synchronized (refreshLock) {
            ArrayList<DataUpdateRefreshListener> list = dataUpdateRefreshListeners.get(topic);
            if (list == null) {
                list = new ArrayList<>();
                list.add(dataUpdateRefreshListener);
                dataUpdateRefreshListeners.put(topic, list);
            } else {
                list.add(dataUpdateRefreshListener);
            }
        }
    }

    /**
     * 移除所有的监听数据刷新的监听器
     *
     * @param topic
     */
    public static void removeAllDataUpdateRefreshListeners(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3454cdc2", new Object[] {topic});
            return;
        }
        synchronized (refreshLock) {
            // Drops only the listener list; any limiters already created for the topic stay in
            // refreshLimiters.
            if (!TextUtils.isEmpty(topic) && dataUpdateRefreshListeners.containsKey(topic)) {
                dataUpdateRefreshListeners.remove(topic);
            }
        }
    }

    public static void removeDataUpdateRefreshListener(String topic, DataUpdateRefreshListener dataUpdateRefreshListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("267c1e98", new Object[] {topic, dataUpdateRefreshListener});
            return;
        }
        synchronized (refreshLock) {
            if (!TextUtils.isEmpty(topic) && dataUpdateRefreshListeners.containsKey(topic)) {
                ArrayList<DataUpdateRefreshListener> list = dataUpdateRefreshListeners.get(topic);
                if (list != null && list.size() > 0) {
                    // ArrayList.remove drops only the first equal entry, so a listener added twice
                    // needs two calls. The topic's entry is removed once its list is empty.
                    list.remove(dataUpdateRefreshListener);
                }
                if (list == null || list.size() <= 0) {
                    dataUpdateRefreshListeners.remove(topic);
                }
            }
        }
    }

    public static void addCommandReceiveListener(String topic, CommandReceiveListener commandReceiveListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6891656f", new Object[] {topic, commandReceiveListener});
            return;
        }
        if (TextUtils.isEmpty(topic) || commandReceiveListener == null) {
            return;
        }
        // Stored under the given topic, but onClearDataCommand looks it up by dataId, so the two
        // strings must match for this listener to be called.
        commandReceiveListeners.put(topic, commandReceiveListener);
    }

    public static void removeCommandReceiveListener(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e866703", new Object[] {topic});
            return;
        }
        if (TextUtils.isEmpty(topic) || !commandReceiveListeners.containsKey(topic)) {
            return;
        }
        commandReceiveListeners.remove(topic);
    }

    public static void addChannelResponseListener(String topic, ChannelResponseListener responseListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c5fe7e8", new Object[] {topic, responseListener});
            return;
        }
        // Passed to ChannelRouter unchanged, without the empty-topic and null checks that the
        // other add methods make.
        ChannelRouter.addResponseListener(topic, responseListener);
    }

    public static void removeChannelResponseListener(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8b80044", new Object[] {topic});
            return;
        }
        ChannelRouter.removeResponseListener(topic);
    }

    public static RrpcProcessor getRrpcProcessor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RrpcProcessor) ipChange.ipc$dispatch("6afdf124", new Object[] {});
        }
        // Only stored and returned here; this class does not call it.
        return rrpcProcessor;
    }

    public static void setRrpcProcessor(RrpcProcessor rrpcProcessor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f5b667e0", new Object[] {rrpcProcessor});
            return;
        }
        CdssFacade.rrpcProcessor = rrpcProcessor;
    }

    /**
     * 发布数据，可以一次发多条
     *
     * @param flowId
     * @param dataRows
     * @param topic
     */
    public static void publishData(String flowId, List<DataRowDO> dataRows, String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52777c2d", new Object[] {flowId, dataRows, topic});
            return;
        }
        // Passed straight to SyncFacade, with no null or empty checks at this level.
        SyncFacade.pushDataRows(flowId, dataRows, topic);
    }

    /**
     * 发布数据，一条数据
     *
     * @param to
     * @param message
     * @param topic
     */
    public static void sendMessage(String to, String message, String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e02404ac", new Object[] {to, message, topic});
            return;
        }
        // Passed straight to SyncFacade, with no null or empty checks at this level.
        SyncFacade.pushData(to, message, topic);
    }

    /**
     * 远程过程调用
     *
     * @param to
     * @param message
     * @param responseListener
     */
    public static void callRpc(String to, String message, RpcListener responseListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6cdcdfb2", new Object[] {to, message, responseListener});
            return;
        }
        // Passed straight to SyncFacade; the listener is handed on as given.
        SyncFacade.sendRequest(to, message, responseListener);
    }

    //sdk调试接口
    @Deprecated
    public static void openDebugMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9b73df3", new Object[] {});
            return;
        }
        // This is the same flag that init copies from the setter, so a later init call overwrites
        // it with the setter's value.
        CDSSContext.debugMode = true;
    }

    private CdssFacade() {
    }

    public static MonitorListener getMonitorListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MonitorListener)ipChange.ipc$dispatch("f301e41b", new Object[] {});
        }
        return monitorListener;
    }

    public static void setMonitorListener(MonitorListener monitorListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2bbbd31", new Object[] {monitorListener});
            return;
        }
        CdssFacade.monitorListener = monitorListener;
    }

    public static void setLogAdapter(LogAdapter logAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("32fbc428", new Object[] {logAdapter});
            return;
        }
        LogUtils2.logAdapter = logAdapter;
    }

    public static boolean isTopicInitialSynced(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("5d1b32ca", new Object[] {topic});
        }
        // Returns true only when the topic is known and its stored remote sequence is exactly "0".
        // An unknown topic or a missing TopicDO gives false.
        TopicModel topicModel = TopicManager.getInstance().findTopicModel(topic);
        if (topicModel != null && topicModel.topicDO != null) {
            return "0".equals(topicModel.topicDO.remoteSequence);
        }
        return false;
    }

    public static void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("788e6256", new Object[] {});
            return;
        }
        // Clears in-memory topic state first, then deletes every row of every table in the sync
        // database and then in the business database, and finally clears
        // PackageOffsetLocalDataCenter.
        TopicManager.getInstance().clear();
        clearDoradoTables();
        clearBusinessTables();
        PackageOffsetLocalDataCenter.clear();
    }

    private static void clearDoradoTables() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("983b4953", new Object[] {});
            return;
        }
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(CDSSContext.appContext);
        DbConnection dbConnection = databaseHelper.getConnection();
        // A missing connection is logged and this step is skipped, and reset still goes on to
        // clear the business database.
        if (dbConnection == null) {
            LogUtils2.w(TAG, "clearDoradoTables failed, because db is null");
            return;
        }

        List<String> tables = getTableNames(dbConnection);
        dropTableData(dbConnection, tables);
    }

    private static void clearBusinessTables() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("984960d4", new Object[] {});
            return;
        }
        SqliteManager manager = SqliteManager.getInstance();
        DbConnection dbConnection = manager.getConnection();
        // A missing connection is logged and this step is skipped, and reset still goes on to
        // clear the package offsets.
        if (dbConnection == null) {
            LogUtils2.w(TAG, "clearBusniessTables failed, because db is null");
            return;
        }
        List<String> tables = getTableNames(dbConnection);
        dropTableData(dbConnection, tables);
    }

    private static List<String> getTableNames(DbConnection dbConnection) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<String>) ipChange.ipc$dispatch("8119f8bc", new Object[] {dbConnection});
        }
        // Returns null when the query gives no cursor, which dropTableData treats as nothing to
        // clear. The cursor is closed even if reading a row throws.
        DataSet dbCursor = dbConnection.rawQuery("SELECT name FROM sqlite_master WHERE type='table'");
        if (dbCursor == null) {
            LogUtils2.w("DB", "Get table names error, result is null.");
            return null;
        }

        List<String> tableList = new ArrayList<>();
        try {
            while (dbCursor.next()) {
                tableList.add(dbCursor.getString(0));
            }
        } finally {
            dbCursor.close();
        }
        return tableList;
    }

    private static void dropTableData(DbConnection dbConnection, List<String> tableNames) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7cdf351c", new Object[] {dbConnection, tableNames});
            return;
        }
        // Each table is emptied with its own DELETE, so its schema stays. An SQLException on one
        // table is logged and the loop moves on, so one failure does not stop the remaining
        // tables.
        if (tableNames == null || tableNames.size() <= 0) {
            return;
        }
        String deleteSql;
        for (String tableName : tableNames) {
            deleteSql = "DELETE FROM " + tableName;
            try {
                dbConnection.executeSql(deleteSql);
            } catch (SQLException e) {
                LogUtils2.e("DB", "Drop table error.", e);
            }
        }
    }

    public static Map<String, DataSyncFinishListener> getDataSyncFinishListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map<String, DataSyncFinishListener>) ipChange.ipc$dispatch("d971d1ca", new Object[] {});
        }
        // Returns the shared map itself, not a copy, so changes made through it change which
        // listeners are called.
        return dataSyncFinishListeners;
    }

    public static void postDelayed(Runnable runnable, long millDelay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77d06039", new Object[] {runnable, new Long(millDelay)});
            return;
        }
        // A null runnable is ignored; any other runs on the main thread after millDelay
        // milliseconds.
        if (runnable != null) {
            mHandler.postDelayed(runnable, millDelay);
        }
    }

    public static void onNetworkChanged(String event, HashMap<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56fcaddc", new Object[] {event, data});
            return;
        }
        // Only the reachability event, with the network connected at that moment, triggers a
        // reconnect. Other events and a lost connection do nothing, and data is not read.
        if (TextUtils.equals(event, REACHABILITY_CHANGED_NOTIFICATION)) {
            if (NetworkTypeUtils.isConnected()) {
                ConnectionManager.getInstance().reconnect();
            }
        }
    }

    public static String getOrangeConfig(String bizCode, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bcfd1ad5", new Object[] {bizCode, key, value});
        }
        // Before init sets a context setter, values come straight from OrangeConfig; after that,
        // the setter answers. The third argument is passed on as the default value.
        if (CDSSContext.contextSetter == null) {
            return OrangeConfig.getInstance().getConfig(bizCode, key, value);
        }
        return CDSSContext.contextSetter.getOrangeConfig(bizCode, key, value);
    }

    public static void ctrlUt(String eventId, String page, HashMap<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b10f5175", new Object[] {eventId, page, data});
            return;
        }
        // Does nothing before init, and always passes true as the first argument to ctrlUT.
        if (CDSSContext.contextSetter != null) {
            CDSSContext.contextSetter.ctrlUT(true, eventId, page, data);
        }
    }

    public static void uploadPackageSyncSls(PackageSyncSlsType eventId, String taskName, Boolean isSuccess,
                                            HashMap<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ee4b26e", new Object[] {eventId, taskName, isSuccess, data});
            return;
        }
        // Read once. The switch counts as on only when the value is exactly "true", which is also
        // the default passed for the lookup.
        if (slsUploadEnabled == null) {
            slsUploadEnabled = TextUtils.equals("true",
                    getOrangeConfig("common", "open_dorado_sls_upload", "true"));
        }
        // With the switch off, only start and finish events are still sent.
        if (!slsUploadEnabled && eventId != PackageSyncSlsType.start && eventId != PackageSyncSlsType.finish) {
            return;
        }
        if (CDSSContext.contextSetter != null) {
            TopicDO t = TopicManager.getInstance().getTopicDO(DbStoreTopicEnum.PACKAGE_LIST_NEW.getTopic());
            // The caller's map is copied, so adding the sequences never changes it. The package
            // list topic's sequence and remoteSequence override any caller keys with the same
            // names.
            HashMap<String, String> _data = new HashMap<String, String>();
            if (data != null) {
                _data.putAll(data);
            }
            if (t != null) {
                _data.put("sequence", t.localSequence);
                _data.put("remoteSequence", t.remoteSequence);
            }
            // Nothing is sent before init sets the context setter. The event is reported under the
            // enum constant's name.
            CDSSContext.contextSetter.monitor("Dorado", eventId.name(), taskName, isSuccess, _data);
        }
    }

    public static boolean isPackageListTopic(String topic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a74ccc0b", new Object[] {topic});
        }
        // Empty or null gives false. Otherwise this is a substring match, so any topic that
        // contains the package list topic name counts, not only an exact match.
        if (TextUtils.isEmpty(topic)) {
            return false;
        }
        return topic.contains(DbStoreTopicEnum.PACKAGE_LIST_NEW.getTopic());
    }

}
