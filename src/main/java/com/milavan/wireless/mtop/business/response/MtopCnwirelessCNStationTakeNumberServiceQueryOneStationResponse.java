package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.ShowDialogPackageInfoData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Whether the user has packages waiting at one station, and how many.
 */
public class MtopCnwirelessCNStationTakeNumberServiceQueryOneStationResponse extends BaseOutDo {

    private ShowDialogPackageInfoData data;

    public void setData(ShowDialogPackageInfoData data) {
        this.data = data;
    }

    @Override
    public ShowDialogPackageInfoData getData() {
        return data;
    }
}
