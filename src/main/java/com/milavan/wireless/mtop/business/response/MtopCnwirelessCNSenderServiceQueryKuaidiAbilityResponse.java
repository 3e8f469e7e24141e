/*
 * Carries a SenderResultModel of CNSenderServiceAbility as a BaseOutDo reply, kept in one field
 * that setData writes and getData reads.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.CNSenderServiceAbility;
import com.milavan.wireless.mtop.business.datamodel.SenderResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceQueryKuaidiAbilityResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceQueryKuaidiAbilityResponse extends BaseOutDo {

    /**
     * Uses SenderResultModel from business.datamodel, not the
     * MtopCnWirelessCNSenderServiceResultModel that several other sender replies wrap.
     */
    private SenderResultModel<CNSenderServiceAbility> data;

    public void setData(SenderResultModel<CNSenderServiceAbility> data) {
        this.data = data;
    }

    /**
     * Null until setData runs.
     */
    @Override
    public SenderResultModel<CNSenderServiceAbility> getData() {
        return data;
    }

}
