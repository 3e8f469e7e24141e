/*
 * Response wrapper for the unsigned package map route query; its single private field holds the
 * UnsignedPackageMapInfos payload exposed through the getData override.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.UnsignedPackageMapInfos;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 首页底部包裹信息
 *
 */

public class MtopCnwirelessPackageServiceQueryUnSignedPackageMapRoadResponse extends BaseOutDo {

    private UnsignedPackageMapInfos data;

    @Override
    public UnsignedPackageMapInfos getData() {
        return data;
    }

    public void setData(UnsignedPackageMapInfos data) {
        this.data = data;
    }
}
