/*
 * Carries a KuaidiPartnerInfoResponseData payload as a BaseOutDo reply; setData stores it and
 * getData returns the same reference.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.KuaidiPartnerInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceQueryKuaidiPartnerInfoResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceQueryKuaidiPartnerInfoResponse extends BaseOutDo {

    private KuaidiPartnerInfoResponseData data;

    public void setData(KuaidiPartnerInfoResponseData data) {
        this.data = data;
    }

    /**
     * The concrete return type spares callers of this class a cast. Returns null before setData.
     */
    @Override
    public KuaidiPartnerInfoResponseData getData() {
        return data;
    }

}
