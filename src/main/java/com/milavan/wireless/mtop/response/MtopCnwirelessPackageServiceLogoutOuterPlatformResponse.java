/*
 * Stores a MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData payload in a private field
 * on BaseOutDo, instead of going through the generic MtopResponse type parameter.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessPackageServiceLogoutOuterPlatformResponse extends BaseOutDo {
    private MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData data;

    /**
     * Overrides getData with the concrete return type, removing the need for casts; the result is
     * null if nothing was set.
     */
    @Override
    public MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessPackageServiceLogoutOuterPlatformResponseData data) {
        this.data = data;
    }
}
