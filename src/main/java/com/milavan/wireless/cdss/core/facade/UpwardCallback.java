/*
 * Callback for an upward-request response row, with getters for the topic, local id and uuid.
 */
package com.milavan.wireless.cdss.core.facade;

import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;

public interface UpwardCallback {

    public void onCallback(UpwardRequestResponseDataRow upwardRequestResponseDataRow);

    public String getTopic();

    public String getLocalId();

    public String getUUid();

}
