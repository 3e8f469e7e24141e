package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.PackageMapInfo;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * A package's map: where it is and where it goes.
 */
public class MtopCnwirelessCNLogisticDetailServiceObtainPackageMapModelInfoResponse extends BaseOutDo {

    private PackageMapInfo data;

    public void setData(PackageMapInfo data) {
        this.data = data;
    }

    @Override
    public PackageMapInfo getData() {
        return data;
    }
}
