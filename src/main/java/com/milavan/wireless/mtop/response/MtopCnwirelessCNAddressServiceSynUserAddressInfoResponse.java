/*
 * Extends BaseOutDo with a single private data field of the address-sync payload type. The field
 * is null until setData is called, so callers of getData must handle null.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessCNAddressServiceSynUserAddressInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNAddressServiceSynUserAddressInfoResponse extends BaseOutDo {
    private MtopCnwirelessCNAddressServiceSynUserAddressInfoResponseData data;

    public MtopCnwirelessCNAddressServiceSynUserAddressInfoResponseData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessCNAddressServiceSynUserAddressInfoResponseData data) {
        this.data = data;
    }


}
