package com.milavan.wireless.ocr.manager.api;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Response of the multi-parcel search.
 */
public class MultiPackageSearchResponse extends BaseOutDo {
    private MultiPackageSearchResponseData data;

    @Override
    public MultiPackageSearchResponseData getData() {
        return data;
    }

    public void setData(MultiPackageSearchResponseData data) {
        this.data = data;
    }

    /**
     * Unwraps two levels; null when either is missing.
     */
    public MultiPackageSearchResponseData.DataInner getBusinessData() {
        return data != null ? data.data : null;
    }
}
