/*
 * Keeps a CNUserAgreementData payload in a private field on BaseOutDo, read through getData and
 * written through setData.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.CNUserAgreementData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguouserUseragreementinfoGetResponse extends BaseOutDo {
    private CNUserAgreementData data;

    /**
     * Covariant override of the base getData; returns null if no data was set.
     */
    @Override
    public CNUserAgreementData getData() {
        return data;
    }

    public void setData(CNUserAgreementData data) {
        this.data = data;
    }
}
