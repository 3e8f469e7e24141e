package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNIsShowPostmanEntryResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Whether the nearby-postman entry is shown.
 */
public class MtopCnwirelessCNIsShowPostmanEntryResponse extends BaseOutDo {

    private MtopCnwirelessCNIsShowPostmanEntryResponseData data;

    public void setData(MtopCnwirelessCNIsShowPostmanEntryResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNIsShowPostmanEntryResponseData getData() {
        return data;
    }
}
