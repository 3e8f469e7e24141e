package com.milavan.wireless.mvp.model;

/**
 * The update check of AppVersionAPI and AppVersionAPIAtlasImpl.
 */
public interface IAppVersionAPI {

    void checkUpdate(String channel, String networkStatus, String platform);
}
