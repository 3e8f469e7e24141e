/*
 * Carries an app version lookup result: the base success flag plus an update configuration, which
 * stays null until setUpdateConfig is called.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.update.UpdateConfig;

public class AppVersionInfoEvent extends BaseEvent {

    private UpdateConfig updateConfig;

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public void setUpdateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }

    public AppVersionInfoEvent(boolean isSuccess) {
        super(isSuccess);
    }

}
