/*
 * Lazily creates one process-wide holder for the Android context and the current user id used by
 * the trail code. The user id is read from CDSSContext on first demand and then cached.
 */
package com.milavan.octans.trail;

import android.content.Context;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.utils.LOG;

public class TrailContext {
    private static volatile TrailContext instance = null;

    private Context context;

    /**
     * The value -1 means not yet loaded; getUserId retries whenever the cached value is at or
     * below zero.
     */
    private long userId = -1;

    private TrailContext() {

    }

    public static TrailContext getInstance() {
        // Double-checked locking on the class; the volatile field makes the fully built instance
        // visible to other threads.
        if (instance == null) {
            synchronized (TrailContext.class) {
                if (instance == null) {
                    instance = new TrailContext();
                }
            }
        }
        return instance;
    }

    public synchronized Context getContext() {
        return this.context;
    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }

    public long getUserId() {
        synchronized (this) {
            if (userId <= 0) {
                try {
                    // A non-numeric id string throws; the error is logged and the cache is left
                    // unchanged, so the next call tries again.
                    if (CDSSContext.userId != null) {
                        userId = Long.valueOf(CDSSContext.userId);
                    }
                } catch (Exception e) {
                    LOG.e("cdss-octans", "TrailContext.getUserId error", e);
                }
            }
            return this.userId;
        }
    }

}
