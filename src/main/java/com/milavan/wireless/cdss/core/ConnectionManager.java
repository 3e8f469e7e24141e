package com.milavan.wireless.cdss.core;

import com.milavan.wireless.cdss.comon.NetworkTypeUtils;
import com.milavan.wireless.cdss.utils.LogUtils2;

/**
 * Whether the sync channel is cut off by the network, and what it filtered meanwhile.
 */
public class ConnectionManager {

    private static final ConnectionManager INSTANCE = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkError() {
        return !NetworkTypeUtils.isConnected();
    }

    public void onTopicFiltered(String topic) {
        LogUtils2.w("INIT", "topic filtered while the network is down: " + topic);
    }

    /**
     * The network is back: topics are set up again and their sequences synced.
     */
    public void reconnect() {
        com.milavan.wireless.cdss.core.facade.SyncFacade.refreshChannel();
    }
}
