package unnamed;

import com.milavan.wireless.eventbus.event.AppUpdateEvent;
import com.milavan.wireless.update.UpdateConfig;

/**
 * The app update event under the name the update mock posts; its subscribers are AppUpdateEvent's.
 */
public class VersionUpdateEvent extends AppUpdateEvent {

    public VersionUpdateEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public void setUpdateInfo(UpdateConfig updateInfo) {
        setUpdateConfig(updateInfo);
    }

    public UpdateConfig getUpdateInfo() {
        return getUpdateConfig();
    }
}
