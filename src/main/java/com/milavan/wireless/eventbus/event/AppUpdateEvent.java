/*
 * Carries an app update result: the base success flag, plus an update configuration and a
 * force-upgrade flag that are set afterward through setters.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.update.UpdateConfig;

public class AppUpdateEvent extends BaseEvent {

    private UpdateConfig updateConfig;

    private boolean force; //是否 强制升级

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public void setUpdateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    /**
     * Only the success flag is set here; the config stays null and force stays false until the
     * setters run.
     */
    public AppUpdateEvent(boolean isSuccess) {
        super(isSuccess);
    }

}
