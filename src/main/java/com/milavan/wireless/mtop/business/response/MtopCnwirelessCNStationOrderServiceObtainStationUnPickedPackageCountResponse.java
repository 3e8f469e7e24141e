package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The count of a station's packages not yet picked up.
 */
public class MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountResponse extends BaseOutDo {

    private MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountResponseData data;

    public void setData(MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountResponseData getData() {
        return data;
    }
}
