/*
 * Carries the same QueryUserAddressInfoResponseData payload as the non-V2 address list reply, as a
 * BaseOutDo reply with one field.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.QueryUserAddressInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceQueryUserAddressInfoListV2Response.java
 *
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceQueryUserAddressInfoListV2Response extends BaseOutDo {

    private QueryUserAddressInfoResponseData data;

    public void setData(QueryUserAddressInfoResponseData data) {
        this.data = data;
    }

    /**
     * Returns the stored payload as it is, or null if setData has not been called.
     */
    @Override
    public QueryUserAddressInfoResponseData getData() {
        return data;
    }

}
