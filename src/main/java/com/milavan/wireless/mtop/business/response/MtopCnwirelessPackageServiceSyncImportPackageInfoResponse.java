/*
 * Response wrapper for the import sync call. Unlike most of its neighbours, its payload type
 * SyncImportPackageInfoResponseData comes from the mtop.response.data package rather than
 * business.response.data.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.response.data.SyncImportPackageInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 手动触发物流订单更新
 *
 */

public class MtopCnwirelessPackageServiceSyncImportPackageInfoResponse extends BaseOutDo {

    private SyncImportPackageInfoResponseData data;

    @Override
    public SyncImportPackageInfoResponseData getData() {
        return data;
    }


    public void setData(SyncImportPackageInfoResponseData data) {
        this.data = data;
    }

}
