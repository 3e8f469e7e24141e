/*
 * Sends byte payloads over ACCS. sendData takes a data id from genDataId(navServiceParam, topics)
 * and wraps it with the payload in an AccsRequest under the service id from getServiceId. That
 * service id is CDSSContext.accsServiceId when non-empty, otherwise "dorado". The request and the
 * app context are passed to ACCSManager.a.
 */
package com.milavan.wireless.cdss.core.channel;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.taobao.accs.ACCSManager;

@SuppressWarnings("unused")
public class AccsChannel extends AbstractChannel implements Channel {

    public static final String SERVICE_ID_DORADO = "dorado";

    public static final String getServiceId() {
        if (!TextUtils.isEmpty(CDSSContext.accsServiceId)) {
            return CDSSContext.accsServiceId;
        }
        return SERVICE_ID_DORADO;
    }

    @Override
    public void sendData(byte[] data, String navServiceParam, String... topics) {
        // When CDSSContext.appContext is null the data is dropped without any error, so the
        // context must be set before sending.
        if (null != CDSSContext.appContext) {
            String dataId = genDataId(navServiceParam, topics);
            ACCSManager.AccsRequest request = new ACCSManager.AccsRequest(null, getServiceId(), data, dataId);
            ACCSManager.a(CDSSContext.appContext, request);
        }
    }
}
