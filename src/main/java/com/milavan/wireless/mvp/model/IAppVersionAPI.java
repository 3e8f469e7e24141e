package com.milavan.wireless.mvp.model;

import com.milavan.wireless.components.event.UpdateEvent;

/**
 * The update check of AppVersionAPI and AppVersionAPIAtlasImpl.
 */
public interface IAppVersionAPI {

    void checkUpdate(String channel, String networkStatus, String platform);

    /** Checks for an update of this install and tells the listener the answer. */
    void checkUpdate(AppVersionInfoListener listener);

    /** Told the answer of one update check. */
    interface AppVersionInfoListener {
        void callback(UpdateEvent event);
    }
}
