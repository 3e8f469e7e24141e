package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.CNStationQRCodeRes;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to a station queue QR code check.
 */
public class MtopCnwirelessCNStationTakeNumberServiceVerifyQRCodeResponse extends BaseOutDo {

    private CNStationQRCodeRes data;

    public void setData(CNStationQRCodeRes data) {
        this.data = data;
    }

    @Override
    public CNStationQRCodeRes getData() {
        return data;
    }
}
