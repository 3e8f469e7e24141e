/*
 * Tracks acknowledgement records for received updates and sends them on the "_dorado_sdk_ack"
 * channel. recordUpdate creates a TopicDataAck keyed by topic plus sequence with every row marked
 * successful, updateAckStatus and updateRowAckStatus change those flags and set a message code,
 * and commitAck serializes the record and sends it under a unique token. On success the record
 * leaves ackMap; on failure its JSON is persisted through MonitorDataManager. onSyncStart resends
 * persisted payloads with their MD5 key as message id and deletes each one once it is
 * acknowledged.
 */
package com.milavan.wireless.cdss.monitor.sync;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.ChannelResponseListener;
import com.milavan.wireless.cdss.monitor.sync.domain.TopicDataAck;
import com.milavan.wireless.cdss.monitor.sync.domain.UUIDDataAck;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SyncMonitor {

    // 保存收到的数据
    private Map<String, TopicDataAck> ackMap = new ConcurrentHashMap();
    // 等待retry操作完成的ack所有key
    private List<String> pendingKeys = Collections.synchronizedList(new ArrayList<String>());
    // 获取当前的Userid
    private String currentUserId = CDSSContext.getUserId() == null ? "" : CDSSContext.getUserId();
    // 失败数据存储管理
    private MonitorDataManager dataManager = MonitorDataManager.getInstance();
    private static volatile SyncMonitor instance;
    private static final AtomicLong lastToken = new AtomicLong();

    /**
     * Returns a strictly increasing id based on the clock: two calls in the same millisecond 1000
     * yield "1000" then "1001". The compare-and-set loop retries when another thread moved
     * lastToken in between.
     */
    private static String nextToken() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = lastToken.get();
            long next = now > last ? now : last + 1;
            if (lastToken.compareAndSet(last, next)) {
                return String.valueOf(next);
            }
        }
    }

    private SyncMonitor() {}

    public static SyncMonitor getInstance() {
        if (instance == null) {
            synchronized (SyncMonitor.class) {
                if (instance == null) {
                    instance = new SyncMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 重试发送所有已存储的失败ack
     */
    public void retryFailedAcks() {
        Map<String, String> retryMap = dataManager.getAllFailData();
        if (retryMap != null && retryMap.size() > 0) {
            Set<Map.Entry<String, String>> entrys = retryMap.entrySet();
            Iterator<Map.Entry<String, String>> iter = entrys.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = null;
                try {
                    // An entry whose key is not a String at runtime is skipped rather than
                    // aborting the whole retry.
                    key = entry.getKey();
                } catch (ClassCastException e) {
                    continue;
                }
                // 添加到pendingKeys集合，表示待发送完成
                pendingKeys.add(key);

                // The check uses pendingKeys, not this entry's key, so whichever registered
                // listener handles a response first consumes the key and later ones ignore it.
                ChannelResponseListener listener = new ChannelResponseListener() {
                    @Override
                    public void onSuccess(String channel, String messageId, String returnMessage) {
                        // 重试发送成功
                        if (pendingKeys.remove(messageId)) {
                            // 删除存储的数据
                            dataManager.removeFailData(messageId);
                        }
                    }

                    @Override
                    public void onFail(String channel, String errorCode, String messageId, String errorMessage) {
                        // 重试发送失败
                        if (pendingKeys.remove(messageId)) {
                            if (CDSS.getMonitorListener() != null) {
                                CDSS.getMonitorListener().onFailed("dorado_error", errorCode, "Retry commitAct Fail"+errorCode);
                            }
                            CDSSLogger.i("ACK", "Retry commitAct Fail"+errorCode);
                        }
                    }
                };
                CDSS.addChannelResponseListener("_dorado_sdk_ack", listener);
                // The stored MD5 key is the message id, which lets the callbacks find and delete
                // the persisted entry.
                CDSS.sendMessage("_dorado_sdk_ack", entry.getValue(), key);
            }
        }
    }

    /**
     * 记录update信息，并初始化状态
     * @param uido update数据
     */
    public void recordUpdate(UpdateInfoDO uido) {
        // 过滤掉uido为null的情况
        if (uido == null) {
            return;
        }

        String key = buildAckKey(uido);
        // An existing record is kept, so a repeated call does not reset statuses already changed
        // by the update methods.
        if (ackMap.get(key) == null) {
            TopicDataAck ack = new TopicDataAck();
            ack.t = uido.topic;
            // The user id is read again for each new record and becomes "" when there is none.
            currentUserId = CDSSContext.getUserId() == null ? "" : CDSSContext.getUserId();
            ack.u = currentUserId;
            ack.r = buildUuidAcks(uido.childList);
            ackMap.put(key, ack);
        }
    }

    /**
     * uuid的监控数据初始化
     */
    private List<UUIDDataAck> buildUuidAcks(List<DataRowDO> rows) {
        List<UUIDDataAck> uuidAcks = new ArrayList<UUIDDataAck>();
        if (rows != null && !rows.isEmpty()) {
            for (DataRowDO row : rows) {
                UUIDDataAck uuidAck = new UUIDDataAck();
                uuidAck.sn = row.syncId;
                uuidAck.id = row.uuid;
                uuidAck.m = row.method;
                // Every row starts as successful; the update methods set failures later.
                uuidAck.s = true;
                uuidAcks.add(uuidAck);
            }
        } else {
            // With no rows the record carries an immutable empty list, and the update methods then
            // change nothing.
            uuidAcks = Collections.emptyList();
        }
        return uuidAcks;
    }

    /**
     * 设置该次更新中所有UUID的ack状态
     */
    public void updateAckStatus(UpdateInfoDO uido, boolean status, MSGCODE msgcode) {
        // 过滤掉uido为null的情况
        if (uido == null) {
            return;
        }

        String key = buildAckKey(uido);
        TopicDataAck ack = ackMap.get(key);
        if (ack != null) {
            // msgcode must be non-null because its msg is read for every row.
            for (UUIDDataAck uuidAck : ack.r) {
                uuidAck.s = status;
                uuidAck.msg = msgcode.msg;
            }
        }

    }

    /**
     * 设置UUIDAck值的信息
     */
    public void updateRowAckStatus(UpdateInfoDO uido, DataRowDO row, boolean status, MSGCODE msgcode) {
        // 过滤掉uido为null的情况
        if (uido == null) {
            return;
        }

        String key = buildAckKey(uido);
        TopicDataAck ack = ackMap.get(key);
        if (ack != null) {
            for(UUIDDataAck uuidAck : ack.r) {
                // Every row whose uuid matches gets the status, not just the first one.
                if (uuidAck.id.equals(row.uuid)) {
                    uuidAck.s = status;
                    uuidAck.msg = msgcode.msg;
                }
            }
        }
    }

    /**
     * 提交ack信息
     */
    public void commitAck(final UpdateInfoDO uido) {
        // With a null uido the key is "", so only a record stored under "" could be found.
        final String key = buildAckKey(uido);
        final TopicDataAck ack = ackMap.get(key);
        final String token = nextToken();

        ChannelResponseListener listener = new ChannelResponseListener() {
            @Override
            public void onSuccess(String channel, String messageId, String returnMessage) {
                if (token.equals(messageId)) {
                    // Removal happens only on success; after a failure the record stays in ackMap.
                    ackMap.remove(key);
                }
            }

            @Override
            public void onFail(String channel, String errorCode, String messageId, String errorMessage) {
                if (token.equals(messageId)) {
                    // The record is serialized when the failure arrives, so it includes any status
                    // changes made after sending.
                    String msg = JSON.toJSONString(ack);
                    if (CDSS.getMonitorListener() != null) {
                        CDSS.getMonitorListener().onFailed("dorado_error", errorCode, msg);
                    }
                    // 失败数据存储
                    dataManager.saveFailData(msg);
                }
            }
        };
        CDSS.addChannelResponseListener("_dorado_sdk_ack", listener);
        CDSS.sendMessage("_dorado_sdk_ack", JSON.toJSONString(ack), token);
    }

    /**
     * 构建topic和sequence的关联key值
     */
    public String buildAckKey(UpdateInfoDO uido) {
        String key = "";
        if (uido != null) {
            // Concatenation without a separator: topic "news" and sequence 12 give "news12".
            key = uido.topic+uido.sequence;
        }
        return key;
    }

    /** Sync starts: acks that failed earlier are sent again first. */
    public void onSyncStart() {
        retryFailedAcks();
    }

    /**
     * Error codes whose msg text is copied into UUIDDataAck.msg by the update methods.
     */
    public enum MSGCODE {

        // 数据库错误
        DBERROR("dberror"),
        // 执行sql语句异常
        SQLERROR("sqlerror");

        private String msg;
        MSGCODE(String msg) {
            this.msg = msg;
        }
    }
}
