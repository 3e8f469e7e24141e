/*
 * Response wrapper for the ads-show call. It extends BaseOutDo and overrides getData to return the
 * ads-show data type, which stays null until setData runs.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension.ads;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappAdsShowResponse extends BaseOutDo{

    private MtopMilavanNbopenMiniappAdsShowResponseData data;

    public MtopMilavanNbopenMiniappAdsShowResponse() {
    }

    @Override
    public MtopMilavanNbopenMiniappAdsShowResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanNbopenMiniappAdsShowResponseData data) {
        this.data = data;
    }
}
