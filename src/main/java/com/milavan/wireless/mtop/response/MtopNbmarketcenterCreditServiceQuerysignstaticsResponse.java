/*
 * Carries a SignStaticsResponseData payload on the SDK's BaseOutDo, with both a field and accessor
 * methods.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.SignStaticsResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNbmarketcenterCreditServiceQuerysignstaticsResponse extends BaseOutDo {
    /**
     * Public, so code can read or assign it directly as well as through getData and setData.
     */
    public SignStaticsResponseData data;

    /**
     * Covariant override of the base getData; returns null while the field is unset.
     */
    @Override
    public SignStaticsResponseData getData() {
        return data;
    }

    public void setData(SignStaticsResponseData data) {
        this.data = data;
    }
}
