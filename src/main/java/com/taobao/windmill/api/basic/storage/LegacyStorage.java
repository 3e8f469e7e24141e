/*
 * Exposes length, setItem, getItem and removeItem to the script bridge. Each call is forwarded to
 * the SharedStorage instance obtained from the caller's Android context, and the message that
 * storage hands to the listener is relayed back. Every method uses the same rule: a message whose
 * result entry equals "success" goes unchanged to context.success, and any other message goes
 * unchanged to context.error. StorageBridge overrides all four methods and calls these versions
 * when its own preferences path cannot answer.
 */
package com.taobao.windmill.api.basic.storage;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.SharedStorage;
import unnamed.StorageCallbacks;

@Deprecated
class LegacyStorage extends JSBridge {

    @JSBridgeMethod
    public void length(Map<String, Object> map, final BridgeCallback context) {
        SharedStorage.get(context.getContext()).length(new StorageCallbacks.Listener() {
            @Override
            public void onReceived(Map<String, Object> message) {
                // Calling equals on the literal means a missing or non-string result does not
                // throw and is treated as a failure.
                if ("success".equals(message.get("result"))) {
                    context.success(message);
                } else {
                    context.error(message);
                }
            }
        });
    }

    @JSBridgeMethod
    public void setItem(Map<String, Object> map, final BridgeCallback context) {
        // Key and value are cast straight from the map, so a non-String entry throws
        // ClassCastException before storage is reached, while an absent entry passes null.
        SharedStorage.get(context.getContext()).setItem((String) map.get("key"), (String) map.get("value"), new StorageCallbacks.Listener() {
            @Override
            public void onReceived(Map<String, Object> message) {
                if ("success".equals(message.get("result"))) {
                    context.success(message);
                } else {
                    context.error(message);
                }
            }
        });
    }

    @JSBridgeMethod
    public void getItem(Map<String, Object> map, final BridgeCallback context) {
        SharedStorage.get(context.getContext()).getItem((String) map.get("key"), new StorageCallbacks.Listener() {
            @Override
            public void onReceived(Map<String, Object> message) {
                if ("success".equals(message.get("result"))) {
                    context.success(message);
                } else {
                    context.error(message);
                }
            }
        });
    }

    @JSBridgeMethod
    public void removeItem(Map<String, Object> map, final BridgeCallback context) {
        SharedStorage.get(context.getContext()).removeItem((String) map.get("key"), new StorageCallbacks.Listener() {
            @Override
            public void onReceived(Map<String, Object> message) {
                if ("success".equals(message.get("result"))) {
                    context.success(message);
                } else {
                    context.error(message);
                }
            }
        });
    }
}
