/*
 * Response wrapper for the home page package list query, typed so getData returns the
 * PackageAssistantEntity stored by setData.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.PackageAssistantEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessPackageServiceQueryHomePagePackageListResponse extends BaseOutDo {

    private PackageAssistantEntity data;

    @Override
    public PackageAssistantEntity getData() {
        return data;
    }

    public void setData(PackageAssistantEntity data) {
        this.data = data;
    }
}
