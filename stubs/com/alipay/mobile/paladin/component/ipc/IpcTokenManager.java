/* Stand-in for the maker's paladin start-token registry: a start token (positive, unique in the
 * process) keeps a component's start and extra parameters for the engine that takes them. */
package com.alipay.mobile.paladin.component.ipc;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class IpcTokenManager {

    private static final AtomicLong nextToken = new AtomicLong(1);
    private static final Map<Long, Bundle[]> params = new HashMap<>();

    public static long generateToken(String componentId, Bundle startParams, Bundle extraParams) {
        long token = nextToken.getAndIncrement();
        synchronized (params) {
            params.put(token, new Bundle[]{startParams, extraParams});
        }
        return token;
    }

    /** The start and extra parameters kept under the token; null when none are. */
    public static Bundle[] takeParams(long token) {
        synchronized (params) {
            return params.remove(token);
        }
    }
}
