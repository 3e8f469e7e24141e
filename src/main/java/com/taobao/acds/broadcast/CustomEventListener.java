package com.taobao.acds.broadcast;

/**
 * ACDSConnBroadcaster delivers only EVENT_TYPE_INIT_DATA_DONE here; other values are filtered out.
 */
public interface CustomEventListener {
    int EVENT_TYPE_INIT_DATA_DONE = 1;

    /***
     *
     * @param eventType EVENT_TYPE_INIT_DATA_DONE (1): init data done
     */
    void callback(int eventType);
}
