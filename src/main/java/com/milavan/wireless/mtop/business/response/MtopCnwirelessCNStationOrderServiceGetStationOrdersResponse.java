package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.CNStationOrderRes;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * A station's orders for the user.
 */
public class MtopCnwirelessCNStationOrderServiceGetStationOrdersResponse extends BaseOutDo {

    private CNStationOrderRes data;

    public void setData(CNStationOrderRes data) {
        this.data = data;
    }

    @Override
    public CNStationOrderRes getData() {
        return data;
    }
}
