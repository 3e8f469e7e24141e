/*
 * Holds the reply to the start-ding call as a BaseOutDo subclass whose only state is the typed
 * data payload.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessDINGServiceStartDingResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessDINGServiceStartDingResponse extends BaseOutDo {
    private MtopCnwirelessDINGServiceStartDingResponseData data;

    /**
     * Covariant override that returns the payload with its concrete type; null if never set.
     */
    @Override
    public MtopCnwirelessDINGServiceStartDingResponseData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessDINGServiceStartDingResponseData data) {
        this.data = data;
    }
}
