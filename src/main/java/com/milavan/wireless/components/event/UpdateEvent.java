package com.milavan.wireless.components.event;

import com.milavan.wireless.components.update.UpdateInfo;

/**
 * The answer to an app update check: whether it succeeded, and the new version when there is one.
 */
public class UpdateEvent {
    private final boolean success;
    public boolean hasNewVersion;
    public UpdateInfo updateInfo;

    public UpdateEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
