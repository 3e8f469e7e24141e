package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.UserVerifyStatusData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The payload is held in data, null until the answer is parsed.
 */
public class MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse extends BaseOutDo {
    private UserVerifyStatusData data;

    public UserVerifyStatusData getData() {
        return this.data;
    }

    public void setData(UserVerifyStatusData data) {
        this.data = data;
    }
}
