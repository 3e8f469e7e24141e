/*
 * Holds a SyncImportPackageInfoResponseData payload in its own private field on BaseOutDo, rather
 * than using the generic MtopResponse wrapper.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.SyncImportPackageInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessPackageServiceSyncImportPackageInfoResponse extends BaseOutDo {
    private SyncImportPackageInfoResponseData data;

    /**
     * Narrows the base getData return type to the concrete class; null if no data was assigned.
     */
    @Override
    public SyncImportPackageInfoResponseData getData() {
        return data;
    }

    public void setData(SyncImportPackageInfoResponseData data) {
        this.data = data;
    }
}
