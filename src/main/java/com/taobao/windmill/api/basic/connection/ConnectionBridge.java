/*
 * Answers network connection queries from script callers: getType and getDownlinkMax reply once
 * through the callback, while onChange registers a listener that can reply many times. Each entry
 * point first calls createConnectionImpl, which lazily builds one DefaultConnection from the
 * callback's context; all later calls and listeners share it. If no instance exists and no context
 * is available, a non-null callback gets a failure message.
 */
package com.taobao.windmill.api.basic.connection;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeCallback;

@SuppressWarnings("unused")
public class ConnectionBridge extends JSBridge {

    private IConnection mConnectionImpl;

    /**
     * Returns true when an instance exists or could be built. A null callback or context causes
     * failure only while no instance has been created yet.
     */
    private boolean createConnectionImpl(BridgeCallback jsInvokeContext) {
        if (null == mConnectionImpl) {
            if (null != jsInvokeContext && null != jsInvokeContext.getContext()) {
                mConnectionImpl = new DefaultConnection(jsInvokeContext.getContext());
            } else {
                return false;
            }

        }

        return true;
    }

    @JSBridgeMethod
    public void getType(Map<String, Object> params, BridgeCallback jsInvokeContext) {
        String DATA_KEY = "data";
        String TYPE_KEY = "type";

        if (createConnectionImpl(jsInvokeContext)) {
            Map<String, String> map = new HashMap<>();
            // The same type string is sent under both keys, so callers reading either data or type
            // receive it.
            map.put(DATA_KEY, mConnectionImpl.getType());
            map.put(TYPE_KEY, mConnectionImpl.getType());
            jsInvokeContext.success(map);
        } else if (null != jsInvokeContext) {
            jsInvokeContext.failed("Application Context is null");
        }

    }

    @JSBridgeMethod
    public void getDownlinkMax(Map<String, Object> params, BridgeCallback jsInvokeContext) {
        if (createConnectionImpl(jsInvokeContext)) {
            jsInvokeContext.success(mConnectionImpl.getDownlinkMax());
        } else if (null != jsInvokeContext) {
            jsInvokeContext.failed("Application Context is null");
        }
    }

    @JSBridgeMethod
    public void onChange(Map<String, Object> params, final BridgeCallback jsInvokeContext) {
        final String DATA_KEY = "data";
        final String TYPE_KEY = "type";

        if (createConnectionImpl(jsInvokeContext)) {
            mConnectionImpl.addListener(new IConnection.ConnectionListener() {
                // Captured once at registration and never updated, so each later comparison is
                // against the type seen when onChange was called.
                String lastType = mConnectionImpl.getType();
                boolean isFirstSuccess = false;

                @Override
                public void onChanged() {
                    Map<String, String> map = new HashMap<>();
                    // Once a change has been reported, isFirstSuccess stays true, and from then on
                    // every notification is forwarded even when the type is unchanged.
                    if (mConnectionImpl.getType() != lastType || isFirstSuccess) {
                        isFirstSuccess = true;
                        map.put(DATA_KEY, mConnectionImpl.getType());
                        map.put(TYPE_KEY, mConnectionImpl.getType());
                        if (jsInvokeContext != null) {
                            jsInvokeContext.success(map);
                        }
                    }
                }
            });

        } else if (null != jsInvokeContext) {
            jsInvokeContext.failed("Application Context is null");
        }
    }
}
