package com.milavan.wireless.components.event;

import com.milavan.wireless.components.update.UpdateConfig;
import unnamed.BaseEvent;

/**
 * Reply of the version service: whether an update is available and, if so, its config. Both stay
 * unset (false, null) when there is none. setHasUpdate sets the flag, setUpdateConfig the config.
 */
public class AppVersionInfoEvent extends BaseEvent {
    public boolean hasUpdate;
    public UpdateConfig updateConfig;

    public AppVersionInfoEvent(boolean success) {
        super(success);
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setUpdateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }
}
