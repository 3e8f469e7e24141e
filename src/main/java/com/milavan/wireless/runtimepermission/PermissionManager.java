package com.milavan.wireless.runtimepermission;

/**
 * Keeps the request the runtime-permission task built, until the task executes it.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionRequest request;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPermissionRequest(PermissionRequest request) {
        this.request = request;
    }

    public void requestPermissions() {
        PermissionRequest pending;
        synchronized (this) {
            pending = request;
            request = null;
        }
        if (pending != null) {
            pending.execute();
        }
    }
}
