/*
 * Response wrapper for the package extra info query; getData overrides the base class to return
 * the PackageExtraInfoResponseData that setData last stored.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.PackageExtraInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 查询是否属于自动包裹
 *
 */

public class MtopCnwirelessPackageServiceQueryPackageExtraInfoResponse extends BaseOutDo {

    private PackageExtraInfoResponseData data;


    @Override
    public PackageExtraInfoResponseData getData() {
        return data;
    }


    public void setData(PackageExtraInfoResponseData data) {
        this.data = data;
    }
}
