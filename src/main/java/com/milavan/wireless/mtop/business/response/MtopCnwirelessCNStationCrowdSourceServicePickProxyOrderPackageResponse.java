package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.CrowdSourceServicePickProxyOrderPackageResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to picking up a proxy order's package.
 */
public class MtopCnwirelessCNStationCrowdSourceServicePickProxyOrderPackageResponse extends BaseOutDo {

    private CrowdSourceServicePickProxyOrderPackageResponseData data;

    public void setData(CrowdSourceServicePickProxyOrderPackageResponseData data) {
        this.data = data;
    }

    @Override
    public CrowdSourceServicePickProxyOrderPackageResponseData getData() {
        return data;
    }
}
