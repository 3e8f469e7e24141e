package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.UserVerifyTokenData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The payload is held in data, null until the answer is parsed.
 */
public class MtopGuoguouserUserverifyserviceUserverifytokenResponse extends BaseOutDo {
    private UserVerifyTokenData data;

    public UserVerifyTokenData getData() {
        return this.data;
    }

    public void setData(UserVerifyTokenData data) {
        this.data = data;
    }
}
