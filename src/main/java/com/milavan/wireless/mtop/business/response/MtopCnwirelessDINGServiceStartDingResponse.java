/*
 * Response wrapper for the start-ding call, keeping its payload object in a private field that
 * setData fills and the overridden BaseOutDo getData returns.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessDINGServiceStartDingResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessDINGServiceStartDingResponse extends BaseOutDo {
    private MtopCnwirelessDINGServiceStartDingResponseData data;

    @Override
    public MtopCnwirelessDINGServiceStartDingResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessDINGServiceStartDingResponseData data) {
        this.data = data;
    }
}
