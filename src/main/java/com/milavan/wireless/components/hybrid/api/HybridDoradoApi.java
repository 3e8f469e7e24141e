/*
 * Exposes local sync storage and channel operations to hybrid pages. It registers topics and
 * data-refresh listeners with CdssFacade, reads and writes topic or table rows through
 * OrmDatabase, sends uplink messages and matches their responses, and tracks business-data
 * listeners on PackageOffsetLocalDataCenter. Listeners added through this object are recorded in
 * two per-instance maps, so that onPageDestory can detach them from those shared facades when the
 * page goes away.
 */
package com.milavan.wireless.components.hybrid.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.DataUpdateRefreshListener;
import com.milavan.wireless.cdss.PackageOffsetLocalChannel;
import com.milavan.wireless.cdss.PackageOffsetLocalDataCenter;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.core.listener.ChannelResponseListener;
import com.milavan.wireless.cdss.orm.OrmDatabase;
import com.milavan.wireless.cdss.orm.model.TopicMapping;
import com.milavan.wireless.cdss.protocol.PackageSyncDataBizType;
import com.milavan.wireless.cdss.utils.LogUtils2;
import com.milavan.wireless.components.hybrid.model.CNBizServiceModel;
import com.milavan.wireless.components.hybrid.model.DoradoDeleteModel;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.components.hybrid.model.DoradoSaveModel;
import com.milavan.wireless.components.hybrid.model.DoradoTopicModel;
import com.milavan.wireless.components.hybrid.model.DoradoUploadDataModel;
import com.milavan.wireless.dorado.module.channel.mtop.localchannel.AuthCodeSmsImportListener;
import com.milavan.wireless.dorado.module.channel.mtop.localchannel.LocalLifeChannelListener;
import com.milavan.wireless.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HybridDoradoApi {
    /**
     * When non-null, each method in this class hands its call and arguments to this object and
     * skips its own body. It is static, so it applies to all instances at once.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "HybridDoradoApi";

    /**
     * Holds one refresh listener per topic as registered on CdssFacade, kept so that
     * unregisterTopic and onPageDestory can remove the exact instance that was added.
     */
    private final ConcurrentHashMap<String, DataUpdateRefreshListener> mDataUpdateRefreshListenerMap = new ConcurrentHashMap<>();
    /**
     * Business-data listeners grouped by bizType. The lists are plain ArrayLists, so every
     * read-modify-write on them is done while holding a lock on this map.
     */
    private final ConcurrentHashMap<Integer,
            ArrayList<PackageOffsetLocalDataCenter.BizDataConnectionUpdateListener>> mLocalDataListenerMap =
            new ConcurrentHashMap<>();

    /**
     * Optionally creates the topic in CdssFacade, then attaches the listener only if this instance
     * has none for that topic yet. A second call with the same topic keeps the first listener and
     * drops the new one. The two local uplink channel listeners are registered on each call,
     * whatever the topic.
     */
    public void initAndRegisterTopic(DoradoTopicModel model, DataUpdateRefreshListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a30c80bd", new Object[]{this, model, listener});
            return;
        }

        if (model.needInitTopic) {
            Topic topic = new Topic(model.topic, model.version, model.needLogin);
            CdssFacade.initTopics(topic);
        }

        if (!mDataUpdateRefreshListenerMap.containsKey(model.topic)) {
            mDataUpdateRefreshListenerMap.put(model.topic, listener);
            CdssFacade.addDataUpdateRefreshListener(model.topic, listener);
        }

        // 初始化相关本地化服务上行通道
        PackageOffsetLocalChannel.getInstance().registerListener(PackageSyncDataBizType.CSPDataLiftBizTypeLocalLife, new LocalLifeChannelListener());
        PackageOffsetLocalChannel.getInstance().registerListener(PackageSyncDataBizType.AuthCodeSmsImport, new AuthCodeSmsImportListener());
    }

    /**
     * Removes the listener stored for the topic from both this map and CdssFacade. A topic never
     * registered through this instance is ignored.
     */
    public void unregisterTopic(DoradoTopicModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5077d600", new Object[]{this, model});
            return;
        }

        if (mDataUpdateRefreshListenerMap.containsKey(model.topic)) {
            // remove returns the stored value. It may be null if another thread removed the entry
            // after containsKey, which is why the null check follows.
            DataUpdateRefreshListener listener = mDataUpdateRefreshListenerMap.remove(model.topic);

            if (null != listener) {
                CdssFacade.removeDataUpdateRefreshListener(model.topic, listener);
            }
        }
    }

    /**
     * Detaches the listeners this instance registered and empties both maps, so the same object
     * can take a fresh set of registrations afterwards.
     */
    public void onPageDestory() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e35725ad", new Object[]{this});
            return;
        }

        if (null != mDataUpdateRefreshListenerMap && mDataUpdateRefreshListenerMap.size() > 0) {
            Iterator<Map.Entry<String, DataUpdateRefreshListener>> iterator = mDataUpdateRefreshListenerMap.entrySet().iterator();
            Map.Entry<String, DataUpdateRefreshListener> entry;
            String topic;
            DataUpdateRefreshListener listener;

            while (iterator.hasNext()) {
                entry = iterator.next();
                topic = entry.getKey();
                listener = entry.getValue();

                // An entry with an empty topic is still dropped by clear() below, but it is not
                // removed from CdssFacade.
                if (!TextUtils.isEmpty(topic) && null != listener) {
                    CdssFacade.removeDataUpdateRefreshListener(topic, listener);
                }
            }

            mDataUpdateRefreshListenerMap.clear();
        }

        if (null != mLocalDataListenerMap && mLocalDataListenerMap.size() > 0) {
            // Holding the lock keeps addBizDataChangedListener from adding to a list while that
            // list is being handed over and the map cleared.
            synchronized (mLocalDataListenerMap) {
                Iterator<Map.Entry<Integer, ArrayList<PackageOffsetLocalDataCenter.BizDataConnectionUpdateListener>>> iterator =
                        mLocalDataListenerMap.entrySet().iterator();
                Map.Entry<Integer, ArrayList<PackageOffsetLocalDataCenter.BizDataConnectionUpdateListener>> entry;
                Integer bizType;
                ArrayList<PackageOffsetLocalDataCenter.BizDataConnectionUpdateListener> listeners;

                while (iterator.hasNext()) {
                    entry = iterator.next();
                    bizType = entry.getKey();
                    listeners = entry.getValue();

                    // bizType is unboxed here. addBizDataChangedListener never stores key 0 or a
                    // null list, so each stored list passes this check.
                    if (bizType != 0 && null != listeners) {
                        PackageOffsetLocalDataCenter.getInstance().removeBizDataConnectionUpdateListeners(bizType, entry.getValue());
                    }
                }

                mLocalDataListenerMap.clear();
            }
        }
    }

    /**
     * Queries rows by raw table name rather than by topic. A null model or an empty table name
     * returns null before the database is touched, and model.where is passed on unchanged.
     */
    public JSONArray queryByTableName(DoradoQueryModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONArray) ipChange.ipc$dispatch("9dc3f96c", new Object[]{this, model});
        }

        // 初始化Context
        CDSSContext.setAppContext(ServiceLocator.INSTANCE.getEnv2().getApplication());

        if (null == model || TextUtils.isEmpty(model.tableName)) {
            return null;
        }

        TableMapping tableMapping = new TableMapping(model.tableName);

        return OrmDatabase.getInstance().query(tableMapping, model.where);
    }

    /**
     * Counts the rows for model.topic that match model.where. Unlike queryByTableName, there is no
     * guard here, so model must not be null.
     */
    public long queryCount(DoradoQueryModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f945c139", new Object[]{this, model})).longValue();
        }

        // 初始化Context
        CDSSContext.setAppContext(ServiceLocator.INSTANCE.getEnv2().getApplication());

        TopicMapping datebaseQuery = new TopicMapping(model.topic);

        return OrmDatabase.getInstance().queryCount(datebaseQuery, model.where);
    }

    /**
     * Does the same topic lookup as queryCount, but returns the matching rows as a JSONArray.
     */
    public JSONArray query(DoradoQueryModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONArray) ipChange.ipc$dispatch("1ea453ba", new Object[]{this, model});
        }

        // 初始化Context
        CDSSContext.setAppContext(ServiceLocator.INSTANCE.getEnv2().getApplication());

        TopicMapping datebaseQuery = new TopicMapping(model.topic);

        return OrmDatabase.getInstance().query(datebaseQuery, model.where);
    }

    /**
     * model.doradoData must be a JSON object or array text. JSON.parse returns a JSONObject or
     * JSONArray for those, and both fit the JSON cast, whereas a scalar value fails the cast. The
     * result is OrmDatabase's boolean.
     */
    public boolean saveByData(DoradoSaveModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("727a9019", new Object[]{this, model});
        }

        TopicMapping datebaseQuery = new TopicMapping(model.topic);

        return OrmDatabase.getInstance().save(datebaseQuery, (JSON) JSON.parse(model.doradoData));
    }

    /**
     * Deletes the records described by doradoData, with the same parsing rule as saveByData.
     */
    public boolean deleteByData(DoradoDeleteModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("62797eb5", new Object[]{this, model});
        }

        TopicMapping datebaseQuery = new TopicMapping(model.topic);

        return OrmDatabase.getInstance().delete(datebaseQuery, (JSON) JSON.parse(model.doradoData));
    }

    /**
     * Sends doradoData on the topic's channel and reports the outcome through listener. The
     * request id is the decimal hashCode of the payload string: for example "abc" gives "96354",
     * so identical payloads share an id. Each call adds one more response listener for the topic.
     */
    public void uploadData(DoradoUploadDataModel model, UploadDataListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("821c8410", new Object[]{this, model, listener});
            return;
        }

        final String originalRequestId = String.valueOf(model.doradoData.hashCode());
        CdssFacade.sendMessage(model.topic, model.doradoData, originalRequestId);

        // CdssFacade reports responses for the whole topic, so both callbacks filter on topic and
        // request id and ignore replies to other sends.
        CdssFacade.addChannelResponseListener(model.topic, new ChannelResponseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(String topic, String requestId, String response) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("68e10749", new Object[]{this, topic, requestId, response});
                    return;
                }
                if (model.topic.equals(topic) && originalRequestId.equals(requestId)) {
                    LogUtils2.i(TAG, "Channel uplink success. Request id: " + requestId);

                    listener.onSuccess(topic);
                }
            }

            @Override
            public void onFail(String topic, String errorCode, String requestId, String response) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("73682bcc", new Object[]{this, topic, errorCode, requestId, response});
                    return;
                }
                if (model.topic.equals(topic) && originalRequestId.equals(requestId)) {
                    LogUtils2.i(TAG, "Channel uplink failed. Request id: " + requestId + ". Error code: " + errorCode);

                    listener.onFailed(topic, errorCode);
                }
            }
        });
    }

    /**
     * Callback for uploadData. It receives only the topic and, on failure, the channel's error
     * code, not the response body.
     */
    public interface UploadDataListener {
        void onSuccess(String topic);

        void onFailed(String topic, String errorCode);
    }

    /**
     * Records the listener under model.bizType and registers it with PackageOffsetLocalDataCenter.
     * A null model or a bizType of 0 is ignored, and the same listener added twice is stored and
     * registered twice.
     */
    public void addBizDataChangedListener(CNBizServiceModel model,
                                          PackageOffsetLocalDataCenter
                                                  .BizDataConnectionUpdateListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8ac99372", new Object[]{this, model, listener});
            return;
        }

        if (null == model || model.bizType == 0) {
            return;
        }

        synchronized (mLocalDataListenerMap) {
            ArrayList<PackageOffsetLocalDataCenter.BizDataConnectionUpdateListener> listeners =
                    mLocalDataListenerMap.get(model.bizType);

            // The first listener for this bizType creates the list, and put then stores it;
            // re-putting a list that already exists replaces it with itself.
            if (null == listeners) {
                listeners = new ArrayList<>();
            }

            listeners.add(listener);
            mLocalDataListenerMap.put(model.bizType, listeners);

            PackageOffsetLocalDataCenter.getInstance().addBizDataConnectionUpdateListener(model.bizType, listener);
        }
    }

    /**
     * Returns the business data string for bizType straight from PackageOffsetLocalDataCenter, or
     * null for a null model or a bizType of 0.
     */
    public String queryBizData(CNBizServiceModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("70602849", new Object[]{this, model});
        }

        if (null == model || model.bizType == 0) {
            return null;
        }

        return PackageOffsetLocalDataCenter.getInstance().queryBizData(model.bizType);
    }

    /**
     * Uses the same guard as queryBizData and returns the update-time information for bizType as a
     * JSONObject.
     */
    public JSONObject queryBizUpdateTime(CNBizServiceModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("bd4339a3", new Object[]{this, model});
        }

        if (null == model || model.bizType == 0) {
            return null;
        }

        return PackageOffsetLocalDataCenter.getInstance().queryBizUpdateTime(model.bizType);
    }

}
