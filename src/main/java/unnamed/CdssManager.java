/*
 * Static entry point for topic sync. init2 fills CdssConfig from the context setter, and
 * initTopics records topics and starts async channel init. A listener installed on FrameDispatcher
 * in the static initialiser fans each incoming update out to per-topic update listeners, downward
 * filters, finish listeners and rate-limited refresh listeners. All registries are static
 * Hashtable maps keyed by topic, and the refresh lists are also guarded by refreshLock. A second
 * update or finish listener for a topic replaces the first, while refresh listeners accumulate.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.cdss.data.DownwardDataEntity;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 自定义的Manager对外的接口
 */
public class CdssManager {


    /**
     * map<topic,callback>监听下行数据的更新
     */
    private static final Map<String, UpdateListener> updateListeners = new Hashtable<>();
    /**
     * Per-topic filter that gets the first chance at each downward row; rows it declines are saved
     * instead.
     */
    private static final Map<String, DataFilter> downwardFilters = new Hashtable<>();

    /**
     * map<topic,listener>监控下行数据的完成
     */
    private static final Map<String, FinishListener> finishListeners = new Hashtable<>();

    /**
     * map<topic,callback>Num 监听下行数据刷新
     */
    private static final Map<String, ArrayList<RefreshListener>> refreshListeners = new Hashtable<>();
    /**
     * Guards the ArrayList values of refreshListeners and every iteration over them, which
     * Hashtable's own locking does not cover.
     */
    private static final Object refreshLock = new Object();

    private static ValueResolver keyResolver;


    private static SyncCallback syncListener;

    private static final Map<String, UpdateFilter> updateFilters = new Hashtable<>();

    /**
     * Receives sync events from FrameDispatcher. The static block installs it, so loading this
     * class is enough to hook it up.
     */
    private static FrameDispatcher.SyncListener callback = new FrameDispatcher.SyncListener() {

        // Topics without a DataFilter are skipped entirely, so their rows are neither handled nor
        // saved. Each row is wrapped with the topic and the current user id, and a row the filter
        // rejects gets type 2 and goes to a saver from DownwardDataSaverFactory.
        private void dispatchDownward(final UpdateInfoDO updateInfo) {
            DataFilter hodor = downwardFilters.get(updateInfo.topic);
            if (hodor == null) {
                return;
            }
            if (updateInfo.childList != null && updateInfo.childList.size() > 0) {
                for (final DataRowDO each : updateInfo.childList) {
                    DownwardDataEntity holder = new DownwardDataEntity(each);
                    holder.topic = updateInfo.topic;
                    holder.userId = CdssConfig.getUserId();
                    if (!hodor.tryHandle(holder)) {
                        holder.type = 2;
                        DownwardDataSaverFactory.create().save(holder);
                    }
                }
            }
        }

        // Handles each update in order: the update listener gets status "success", then downward
        // rows are dispatched, then a refresh is scheduled. A null list is ignored.
        @Override
        public void onDataUpdated(List<UpdateInfoDO> list) {
            if (list != null) {
                for (UpdateInfoDO each : list) {
                    UpdateListener callback = updateListeners.get(each.topic);
                    if (callback != null) {
                        callback.onUpdate("success", each);
                    }
                    dispatchDownward(each);
                    scheduleRefresh(each.topic);
                }
            }
        }

        // Returns true for a null topic or a topic with no UpdateFilter; otherwise the filter
        // decides.
        @Override
        public boolean cleanTopic(String topic) {
            if (topic == null) {
                return true;
            }
            UpdateFilter filter = updateFilters.get(topic);
            return filter == null || filter.shouldAccept(topic);
        }

        @Override
        public void onTopicUpdated(String topic) {
            if (topic != null) {
                FinishListener finishListener = finishListeners.get(topic);
                if (finishListener != null) {
                    finishListener.onFinish(topic);
                }
            }
        }
    };

    /**
     * Holds one KeyedRateLimiter per topic and listener position. Each is created on the first
     * refresh with its listener's interval at that moment and is reused afterwards.
     */
    private static final Map<String, KeyedRateLimiter> rateLimiters = new Hashtable<>();

    static {
        FrameDispatcher.setListener(callback);
    }

    /**
     * Context and setter are required, and a null provider leaves any earlier one in place. It
     * fills the CdssConfig identifiers, resolves and passes on the app version, and initialises
     * TopicManager last, after the config is set.
     */
    public static void init2(Context appContext, ContextSetter cdssContextSetter, UserIdProvider bindUserCallback) {
        if (appContext == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (cdssContextSetter == null) {
            throw new IllegalArgumentException("CDSSContextSetter cannot be null");
        }

        if (bindUserCallback != null) {
            CdssConfig.userProvider = bindUserCallback;
        }

        CdssConfig.appContext = appContext;
        CdssConfig.group = cdssContextSetter.getGroup();
        CdssConfig.utdid = cdssContextSetter.getUtdid();
        CdssConfig.isCustomFlag = cdssContextSetter.isSandbox();
        CdssConfig.sTtid = cdssContextSetter.getTtid();
        CdssConfig.appVersion = AppHelper.getAppVersion(appContext);

        AppVersionUpdater.updateAppVersion(CdssConfig.appVersion);

        TopicManager.getInstance().init();

    }

    public static void init3(Context appContext, ContextSetter cdssContextSetter) {
        init2(appContext, cdssContextSetter, null);
    }

    public static void setAppInfoProvider(ThrowableCallback provider) {
        CdssConfig.appInfoProvider = provider;
    }

    /**
     * Calls every non-null refresh listener of the topic synchronously on the caller's thread
     * while holding refreshLock, bypassing the rate limiters.
     */
    public static void notifyRefreshImmediately(String topic) {
        synchronized (refreshLock) {
            ArrayList<RefreshListener> refreshList = refreshListeners.get(topic);
            if (refreshList != null && refreshList.size() > 0) {
                Iterator<RefreshListener> iterator = refreshList.iterator();
                while (iterator.hasNext()) {
                    final RefreshListener listener = iterator.next();
                    if (listener != null) {
                        listener.onRefresh();
                        DoradoLog.info("DELAY", "immediately call refresh event");
                    }
                }
            }
        }
    }

    /**
     * Each non-null listener gets its own limiter keyed by topic plus its index; nulls are skipped
     * without taking an index. For example, the second listener of "news" uses key "news1". The
     * task key is fixed, so a call runs only when no earlier call is pending, and calls within the
     * interval are dropped, not queued.
     */
    private static void scheduleRefresh(String topic) {

        synchronized (refreshLock) {

            ArrayList<RefreshListener> refreshList = refreshListeners.get(topic);
            if (refreshList == null || refreshList.size() <= 0) {
                return;
            }

            Iterator<RefreshListener> iterator = refreshList.iterator();
            int i = 0;

            while (iterator.hasNext()) {

                final RefreshListener listener = iterator.next();

                if (listener == null) {
                    continue;
                }

                // A non-positive interval falls back to 1000 ms. The interval matters only when
                // this key's limiter is first created.
                int interval = listener.refreshTime();

                if (interval <= 0) {
                    interval = 1000;
                }

                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        listener.onRefresh();
                        DoradoLog.info("DELAY", "limiter call refresh event");
                    }
                };

                final String key = topic + i;

                if (!rateLimiters.containsKey(key)) {
                    KeyedRateLimiter limiter = new KeyedRateLimiter(interval);
                    limiter.submit("data_refresh_key", task);
                    rateLimiters.put(key, limiter);

                } else {
                    rateLimiters.get(key).submit("data_refresh_key", task);
                }

                i++;
            }


        }
    }

    /**
     * Deprecated wrapper that gives each name version "1.0" and delegates to initTopics; null or
     * empty input does nothing.
     */
    @Deprecated
    public static void initTopicNames(String... topics) {
        if (topics == null || topics.length == 0) {
            return;
        }
        Topic[] arr = new Topic[topics.length];
        for (int i = 0; i < topics.length; ++i) {
            String each = topics[i];
            Topic topic = new Topic(each, "1.0");
            arr[i] = topic;
        }
        initTopics(arr);
    }

    /**
     * Without a bound user id it only logs a warning. Otherwise TopicManager.cleanOnUserSwitch
     * runs with the current id first, then each topic is saved in order and all names go to
     * ChannelDispatcher for async init.
     */
    public static void initTopics(Topic... topics) {
        if (topics == null || topics.length == 0) {
            return;
        }
        if (TextUtils.isEmpty(CdssConfig.getUserId())) {
            DoradoLog.warn("CDSS", "initTopics skip,because bindUser is empty!");
        } else {
            TopicManager.getInstance().cleanOnUserSwitch(CdssConfig.getUserId());
            String[] result = new String[topics.length];
            for (int i = 0; i < topics.length; ++i) {
                Topic item = topics[i];
                result[i] = item.name;
                TopicManager.getInstance().saveTopic(item);
            }
            DoradoLog.info("CDSS", "CDSS initTopics: " + Arrays.toString(result));

            ChannelDispatcher.initAsync(result);
        }
    }

    /**
     * 空实现
     */
    @Deprecated
    public static void legacyTopicStub(String... topics) {

    }


    /**
     * Replaces any listener already registered for the topic; an empty topic or null callback is
     * ignored.
     */
    public static void registerUpdateListener(String topic, UpdateListener callback) {
        if (!TextUtils.isEmpty(topic) && callback != null) {
            updateListeners.put(topic, callback);
        }
    }

    public static void unregisterUpdateListener(String topic) {
        if (!TextUtils.isEmpty(topic) && updateListeners.containsKey(topic)) {
            updateListeners.remove(topic);
        }
    }

    public static void registerFinishListener(String topic, FinishListener listener) {
        if (!TextUtils.isEmpty(topic) && listener != null) {
            finishListeners.put(topic, listener);
        }
    }

    /**
     * Listeners accumulate in registration order, and a listener added twice is called twice. This
     * order also fixes each listener's limiter key in scheduleRefresh.
     */
    public static void registerRefreshListener(String topic, RefreshListener listener) {
        if (!TextUtils.isEmpty(topic) && listener != null) {
            synchronized (refreshLock) {
                ArrayList<RefreshListener> refreshList = refreshListeners.get(topic);
                if (refreshList == null) {
                    refreshList = new ArrayList<RefreshListener>();
                    refreshList.add(listener);
                    refreshListeners.put(topic, refreshList);
                } else {
                    refreshList.add(listener);
                }
            }
        }
    }

    /**
     * Removes one occurrence of the listener and drops the topic entry once its list is empty.
     */
    public static void unregisterRefreshListener(String topic, RefreshListener listener) {
        synchronized (refreshLock) {
            if (!TextUtils.isEmpty(topic) && refreshListeners.containsKey(topic)) {
                ArrayList<RefreshListener> refreshList = refreshListeners.get(topic);
                if (refreshList != null && refreshList.size() > 0) {
                    refreshList.remove(listener);
                }
                if (refreshList == null || refreshList.size() <= 0) {
                    refreshListeners.remove(topic);
                }

            }
        }
    }

    public static void registerTopicHandler(String topic, UpwardRequestListener listener) {
        SenderFactory.registerChannel(topic, listener);
    }


    public static ValueResolver getKeyResolver() {
        return keyResolver;
    }


    /**
     * 透传数据接口
     */
    public static void forwardData(String topic, String category, String data) {
        ChannelDispatcher.uploadData(topic, category, data);
    }


    private CdssManager() {

    }


    public static SyncCallback getSyncListener() {
        return syncListener;
    }

    public static void setSyncListener(SyncCallback syncListener) {
        CdssManager.syncListener = syncListener;
    }

    /**
     * Routes DoradoLog output to the given sink by replacing its static delegate.
     */
    public static void setLogSink(LogSink logSink) {
        DoradoLog.delegate = logSink;
    }

    public static void reset() {
    }
}
