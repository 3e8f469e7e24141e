/*
 * Response wrapper for the outer-platform logout call: BaseOutDo's getData is overridden to return
 * the typed payload held in one private field, which setData replaces.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessPackageServiceLogoutOuterPlatformResponse extends BaseOutDo {

    private MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData data;

    @Override
    public MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData data) {
        this.data = data;
    }
}
