/*
 * Keeps a process-wide registry of JSBridge objects, grouped either by a string name or by a
 * BF_INSTANCE_TYPE, with each group keyed by the hashCode of the Context that added it. A lookup
 * returns the most recently inserted bridge of a group and also parks the supplied callback. The
 * next add for that name or type hands its bridge to the parked callbacks and then drops them.
 * whenBridgeReady builds a one-shot wrapper on this, so a caller gets a bridge either at once or
 * on a later add. All maps are static and created lazily on first write, and only getInstance
 * takes a lock.
 */
package com.milavan.wireless.components.bifrost.manager;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

//统一管理HOMEPAGE等及通过name来维护的不同的页面对应的JSBridge
public class BFInstanceManager {
    /**
     * When this field is non-null, each method of the manager hands its arguments to ipc$dispatch
     * with a fixed key and returns that result instead of running its own body; the enum and the
     * anonymous callback follow the same pattern.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Name to (context hashCode to bridge); the LinkedHashMap keeps insertion order, which
     * getBridgeByName relies on to pick the newest entry.
     */
    private static Map<String, LinkedHashMap<Integer, JSBridge>> bridgesByName;
    private static Map<BF_INSTANCE_TYPE, LinkedHashMap<Integer, JSBridge>> bridgesByType;
    /**
     * Callbacks parked by getBridgeByName, waiting for the next addBridgeByName with the same
     * name.
     */
    private static Map<String, ArrayList<GetJsBridgeCallback>> callbacksByName;
    /**
     * Same role as callbacksByName but keyed by type; removeCallback and whenBridgeReady work only
     * on this map.
     */
    private static Map<BF_INSTANCE_TYPE, ArrayList<GetJsBridgeCallback>> mCallbackMap;
    private static volatile BFInstanceManager instance;

    /**
     * Called with the bridge an add just stored, which is null if that add passed null.
     */
    public interface GetJsBridgeCallback {
        void instanceStateChange(JSBridge bridge);
    }

    public enum BF_INSTANCE_TYPE {
        HOMEPAGE;

        public static transient volatile IpChange $ipChange;

        /**
         * Dispatch fallback for the enum: it always throws InstantReloadException naming the
         * unmatched string and its hash.
         */
        public static Object ipc$super(BF_INSTANCE_TYPE type, String str, Object... args) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()),
                    "com/milavan/wireless/components/bifrost/manager/BFInstanceManager$BF_INSTANCE_TYPE"));
        }
    }

    /**
     * Lazily creates the single instance, re-checking inside a class lock; the instance holds no
     * state of its own because all maps are static.
     */
    public synchronized static BFInstanceManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BFInstanceManager) ipChange.ipc$dispatch("babef4f0", new Object[0]);
        } else if (instance == null) {
            synchronized (BFInstanceManager.class) {
                if (instance == null) {
                    instance = new BFInstanceManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null name or context makes this a no-op. Keying by context.hashCode() means a second add
     * from the same context, or from one with an equal hash, replaces the earlier bridge but keeps
     * its original place in insertion order.
     */
    public void addBridgeByName(String str, Context context, JSBridge bridge) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("65f542f7", new Object[]{this, str, context, bridge});
        } else if (str != null && context != null) {
            if (bridgesByName == null) {
                bridgesByName = new HashMap();
            }
            if (!bridgesByName.containsKey(str)) {
                bridgesByName.put(str, new LinkedHashMap());
            }
            bridgesByName.get(str).put(Integer.valueOf(context.hashCode()), bridge);
            // Runs only when callbacks were parked for this name; each non-null one receives the
            // new bridge, then the whole list is removed, so a parked callback fires for at most
            // one add.
            if (!(callbacksByName == null || callbacksByName.get(str) == null || callbacksByName.size() <= 0)) {
                Iterator it = callbacksByName.get(str).iterator();
                while (it.hasNext()) {
                    GetJsBridgeCallback callback = (GetJsBridgeCallback) it.next();
                    if (callback != null) {
                        callback.instanceStateChange(bridge);
                    }
                }
                callbacksByName.remove(str);
            }
        }
    }

    /**
     * Type-keyed twin of addBridgeByName, with the same null checks and hashCode keying.
     */
    public void addBridgeByType(BF_INSTANCE_TYPE type, Context context, JSBridge bridge) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1ed0113e", new Object[]{this, type, context, bridge});
        } else if (type != null && context != null) {
            if (bridgesByType == null) {
                bridgesByType = new HashMap();
            }
            if (!bridgesByType.containsKey(type)) {
                bridgesByType.put(type, new LinkedHashMap());
            }
            bridgesByType.get(type).put(Integer.valueOf(context.hashCode()), bridge);
            if (!(mCallbackMap == null || mCallbackMap.get(type) == null || mCallbackMap.size() <= 0)) {
                // The list is detached from the map before iterating, so a callback that re-parks
                // itself through addTypeCallback (as the whenBridgeReady wrapper does on a null
                // bridge) lands in a fresh list rather than the one being walked.
                Iterator it = mCallbackMap.remove(type).iterator();
                while (it.hasNext()) {
                    GetJsBridgeCallback callback = (GetJsBridgeCallback) it.next();
                    if (callback != null) {
                        callback.instanceStateChange(bridge);
                    }
                }
            }
        }
    }

    /**
     * Removes only the entry for this context's hash; the emptied inner map stays in bridgesByType
     * and parked callbacks are untouched. Any null argument or unknown type is a no-op.
     */
    public void removeBridgeByType(BF_INSTANCE_TYPE type, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("59c0436f", new Object[]{this, type, context});
        } else if (type != null && bridgesByType != null && context != null && bridgesByType.containsKey(type)) {
            LinkedHashMap linkedHashMap = bridgesByType.get(type);
            if (linkedHashMap != null && linkedHashMap.containsKey(Integer.valueOf(context.hashCode()))) {
                linkedHashMap.remove(Integer.valueOf(context.hashCode()));
            }
        }
    }

    /**
     * Name-keyed twin of removeBridgeByType with the same no-op cases.
     */
    public void removeBridgeByName(String str, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f8d24e8c", new Object[]{this, str, context});
        } else if (str != null && bridgesByName != null && context != null && bridgesByName.containsKey(str)) {
            LinkedHashMap linkedHashMap = bridgesByName.get(str);
            if (linkedHashMap != null && linkedHashMap.containsKey(Integer.valueOf(context.hashCode()))) {
                linkedHashMap.remove(Integer.valueOf(context.hashCode()));
            }
        }
    }

    public void whenBridgeReady(final BF_INSTANCE_TYPE type, final GetJsBridgeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e69e1010", new Object[]{this, type, callback});
            return;
        }
        // ensures the caller's callback fires at most once
        final boolean[] delivered = {false};
        // Wrapper parked in mCallbackMap; it forwards a non-null bridge once and otherwise
        // re-parks itself under the same type.
        GetJsBridgeCallback onceCallback = new GetJsBridgeCallback() {
            public static transient volatile IpChange $ipChange;

            public void instanceStateChange(JSBridge bridge) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("7144b5da", new Object[]{this, bridge});
                } else if (!delivered[0] && bridge != null) {
                    callback.instanceStateChange(bridge);
                    delivered[0] = true;
                } else if (!delivered[0]) {
                    // a null bridge does not count, so wait for the next add
                    addTypeCallback(type, this);
                }
            }
        };
        // The wrapper is parked before the lookup, so when a bridge is already present it is
        // served directly below and the parked wrapper must then be withdrawn.
        JSBridge bridgeByType = getBridgeByType(type, onceCallback);
        if (bridgeByType != null) {
            callback.instanceStateChange(bridgeByType);
            delivered[0] = true;
            // Without this, the next addBridgeByType would still invoke the wrapper; delivered[0]
            // would stop a second delivery, but the entry would stay parked until then.
            removeCallback(onceCallback);
        }
    }

    /**
     * Parks a non-null callback before the lookup, even when a bridge is then found, and returns
     * the value of the entry most recently inserted as a new key. After adds from context A then B
     * it returns B's bridge; re-adding A later still returns B, because a re-put keeps A's
     * position. A null type returns null without parking.
     */
    public JSBridge getBridgeByType(BF_INSTANCE_TYPE type, GetJsBridgeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSBridge) ipChange.ipc$dispatch("c1d3cbec", new Object[]{this, type, callback});
        } else if (type == null) {
            return null;
        } else {
            addTypeCallback(type, callback);
            JSBridge bridge = null;
            if (bridgesByType != null && bridgesByType.containsKey(type) && bridgesByType.get(type) != null && bridgesByType.get(type).size() > 0) {
                // Walks to the end because LinkedHashMap offers no direct access to its last
                // value.
                Iterator<JSBridge> it = bridgesByType.get(type).values().iterator();
                while (it.hasNext()) {
                    bridge = it.next();
                }
            }
            return bridge;
        }
    }

    /**
     * Removes the first matching occurrence found across the type lists and stops; emptied lists
     * stay in the map, and name-keyed callbacks are not searched.
     */
    public void removeCallback(GetJsBridgeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("70deb141", new Object[]{this, callback});
        } else if (mCallbackMap != null) {
            Iterator<Map.Entry<BF_INSTANCE_TYPE, ArrayList<GetJsBridgeCallback>>> it = mCallbackMap.entrySet().iterator();
            while (it.hasNext()) {
                ArrayList<GetJsBridgeCallback> value = it.next().getValue();
                if (value != null && value.remove(callback)) {
                    return;
                }
            }
        }
    }

    /**
     * Name-keyed twin of getBridgeByType: parks callback, then returns the newest-inserted bridge
     * for str, or null.
     */
    public JSBridge getBridgeByName(String str, GetJsBridgeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSBridge) ipChange.ipc$dispatch("2e329234", new Object[]{this, str, callback});
        } else if (str == null) {
            return null;
        } else {
            addNameCallback(str, callback);
            JSBridge bridge = null;
            if (bridgesByName != null && bridgesByName.containsKey(str) && bridgesByName.get(str) != null && bridgesByName.get(str).size() > 0) {
                Iterator<JSBridge> it = bridgesByName.get(str).values().iterator();
                while (it.hasNext()) {
                    bridge = it.next();
                }
            }
            return bridge;
        }
    }

    /**
     * Null callbacks are ignored; the same callback can be added more than once and is then
     * invoked once per entry.
     */
    private void addTypeCallback(BF_INSTANCE_TYPE type, GetJsBridgeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ab973ce", new Object[]{this, type, callback});
        } else if (callback != null) {
            if (mCallbackMap == null) {
                mCallbackMap = new HashMap();
            }
            if (mCallbackMap.get(type) == null) {
                mCallbackMap.put(type, new ArrayList());
            }
            mCallbackMap.get(type).add(callback);
        }
    }

    /**
     * Same rule as addTypeCallback, for name-keyed callbacks.
     */
    private void addNameCallback(String str, GetJsBridgeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fcd13d6", new Object[]{this, str, callback});
        } else if (callback != null) {
            if (callbacksByName == null) {
                callbacksByName = new HashMap();
            }
            if (callbacksByName.get(str) == null) {
                callbacksByName.put(str, new ArrayList());
            }
            callbacksByName.get(str).add(callback);
        }
    }
}
