package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNAddressServiceSynUserAddressInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to syncing the user's addresses.
 */
public class MtopCnwirelessCNAddressServiceSynUserAddressInfoResponse extends BaseOutDo {

    private MtopCnwirelessCNAddressServiceSynUserAddressInfoResponseData data;

    public void setData(MtopCnwirelessCNAddressServiceSynUserAddressInfoResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNAddressServiceSynUserAddressInfoResponseData getData() {
        return data;
    }
}
