/*
 * Wraps a payload with the current device ID and app ID, and keeps a bounded free list of spent
 * instances for reuse. obtain reuses a pooled object when one exists and otherwise constructs a
 * new one; both routes read identity from RVToolsManager at that moment. Call recycle only after
 * the JSON has been produced, because it clears every field.
 */
package com.alibaba.ariver.tools.message;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.RVToolsManager;
import com.alibaba.fastjson.JSONObject;

public class OperationRequest extends BaseRequest {

    private String deviceId;
    private String appId;
    private JSONObject data;

    public OperationRequest(MessageType type, JSONObject data) {
        super(type);
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        deviceId = manager.getContext().getDeviceId();
        appId= manager.getCurrentAppId();
        this.data = data;
    }

    public JSONObject toJsonObject(){
        JSONObject json = new JSONObject();
        json.put("messageType", getMessageTypeName());
        json.put("deviceId", deviceId);
        json.put("appId", appId);
        json.put("data", data);
        return json;
    }

    public String toJSONString(){
        return toJsonObject().toJSONString();
    }

    // Recycled requests form a singly linked free list
    private static OperationRequest pool;
    /**
     * Link to the next free request; non-null only while this object sits in the pool, since
     * obtain clears it on removal.
     */
    OperationRequest nextInPool;
    private static final Object poolLock = new Object();
    private static int poolSize = 0;
    /**
     * With 25 requests already pooled, recycle still clears the object but does not keep it,
     * leaving it to the garbage collector.
     */
    private static final int MAX_POOL_SIZE = 25;

    public void recycle(){
        type = null;
        deviceId = null;
        appId = null;
        data = null;
        synchronized (poolLock) {
            if(poolSize < MAX_POOL_SIZE) {
                nextInPool = pool;
                pool = this;
                poolSize ++;
            }
        }
    }

    /**
     * Pops the head of the free list under poolLock and refills every field that recycle cleared;
     * the fallback constructor runs outside the lock.
     */
    public static OperationRequest obtain(MessageType type, JSONObject data) {
        synchronized (poolLock) {
            if (pool != null) {
                RVToolsManager manager = RVProxy.get(RVToolsManager.class);
                OperationRequest request = pool;
                pool = request.nextInPool;
                request.nextInPool = null;

                request.type = type;
                request.deviceId = manager.getContext().getDeviceId();
                request.appId = manager.getCurrentAppId();
                request.data = data;

                poolSize--;
                return request;
            }
        }
        return new OperationRequest(type, data);
    }

}
