package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.datamodel.CNAddressInfo;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The address at a position.
 */
public class MtopCnwirelessCNAddressServiceReverseGeoCodingResponse extends BaseOutDo {

    private CNAddressInfo data;

    public void setData(CNAddressInfo data) {
        this.data = data;
    }

    @Override
    public CNAddressInfo getData() {
        return data;
    }
}
