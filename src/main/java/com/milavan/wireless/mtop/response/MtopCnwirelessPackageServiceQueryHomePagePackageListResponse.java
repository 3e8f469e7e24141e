/*
 * Response for the home-page package list call; its payload is a PackageAssistantEntity, exposed
 * through a covariant getData override and a plain setter.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.PackageAssistantEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessPackageServiceQueryHomePagePackageListResponse extends BaseOutDo {
    private PackageAssistantEntity data;

    @Override
    public PackageAssistantEntity getData() {
        return this.data;
    }

    public void setData(PackageAssistantEntity data) {
        this.data = data;
    }
}
