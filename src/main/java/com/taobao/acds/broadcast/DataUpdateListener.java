/*
 * Called by ACDSUpdateBroadcaster with the result and data for its registered namespace.dataId
 * key.
 */
package com.taobao.acds.broadcast;

public interface DataUpdateListener {
    public void callback(String result, UpdateInfoDO data);
}
