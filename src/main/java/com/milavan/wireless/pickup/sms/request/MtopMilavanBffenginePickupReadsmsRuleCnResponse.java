package com.milavan.wireless.pickup.sms.request;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the message filter rule query.
 */
public class MtopMilavanBffenginePickupReadsmsRuleCnResponse extends BaseOutDo {
    private MtopMilavanBffenginePickupReadsmsRuleCnResponseData data;

    @Override
    public MtopMilavanBffenginePickupReadsmsRuleCnResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanBffenginePickupReadsmsRuleCnResponseData data) {
        this.data = data;
    }
}
