package com.milavan.wireless.components.event;

import com.milavan.wireless.components.update.UpdateConfig;
import unnamed.BaseEvent;

/**
 * Asks the home page to show the update dialog for the config it carries.
 */
public class AppUpdateEvent extends BaseEvent {
    private UpdateConfig updateConfig;
    private boolean force;

    public AppUpdateEvent(boolean success) {
        super(success);
    }

    public void setUpdateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }

    public UpdateConfig getUpdateInfo() {
        return updateConfig;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
