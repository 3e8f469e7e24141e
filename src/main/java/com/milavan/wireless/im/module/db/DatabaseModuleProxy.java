package com.milavan.wireless.im.module.db;

import android.content.Context;

import com.milavan.wireless.im.support.Supplier;

import java.util.Map;

/**
 * The engine's default store: one per user, named by initContext; the supplier gives the user
 * that is logged in now.
 */
public class DatabaseModuleProxy implements IDatabaseModule {
    private final Context context;
    private final Supplier<Long> currentUserId;
    private String userId;

    public DatabaseModuleProxy(Context context, Supplier<Long> currentUserId) {
        this.context = context;
        this.currentUserId = currentUserId;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return context != null;
    }

    @Override
    public synchronized void initContext(String userId) {
        this.userId = userId;
    }

    /**
     * The user whose data the store holds: the one initContext named, else the one logged in.
     */
    public synchronized String getUserId() {
        if (userId == null && currentUserId.get() != null) {
            return String.valueOf(currentUserId.get());
        }
        return userId;
    }

    @Override
    public synchronized void recycle() {
        userId = null;
    }
}
