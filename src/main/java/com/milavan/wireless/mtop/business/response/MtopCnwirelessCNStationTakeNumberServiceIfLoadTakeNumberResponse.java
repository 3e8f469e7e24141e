package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.IfLoadTakeNumberResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Whether the take-a-number entry is shown.
 */
public class MtopCnwirelessCNStationTakeNumberServiceIfLoadTakeNumberResponse extends BaseOutDo {

    private IfLoadTakeNumberResponseData data;

    public void setData(IfLoadTakeNumberResponseData data) {
        this.data = data;
    }

    @Override
    public IfLoadTakeNumberResponseData getData() {
        return data;
    }
}
