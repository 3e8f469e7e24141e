package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.FormatAddressResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * An address split into its division and detail parts.
 */
public class MtopCnwirelessCNAddressServiceFormatAddressResponse extends BaseOutDo {

    private FormatAddressResponseData data;

    public void setData(FormatAddressResponseData data) {
        this.data = data;
    }

    @Override
    public FormatAddressResponseData getData() {
        return data;
    }
}
