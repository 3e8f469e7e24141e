/*
 * Carries a MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData payload as a
 * BaseOutDo reply, in one field set by setData and read by getData.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponse extends BaseOutDo {

    private MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData data;

    public void setData(MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData data) {
        this.data = data;
    }

    /**
     * Overrides the BaseOutDo accessor with the concrete payload class, so callers of this class
     * need no cast. Returns null until setData is called.
     */
    @Override
    public MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData getData() {
        return data;
    }

}
