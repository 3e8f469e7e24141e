package com.milavan.wireless.network;

import com.milavan.wireless.components.init.Initscheduler.initjob.NetWorkInitJob;

/**
 * Sets up the network SDK (settings, then the session center for the app's stage) the way the
 * NetWorkInitJob start job does, for callers outside the init flows.
 */
public class NetworkInitializer {

    public static void init() {
        new NetWorkInitJob().execute("NetworkInitializer");
    }
}
