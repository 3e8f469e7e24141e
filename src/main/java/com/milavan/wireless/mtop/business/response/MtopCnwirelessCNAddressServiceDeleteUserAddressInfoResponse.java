package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to deleting a stored address.
 */
public class MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponse extends BaseOutDo {

    private MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponseData data;

    public void setData(MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponseData getData() {
        return data;
    }
}
