/*
 * Typed MTOP response whose getData override returns the data object stored with setData; that
 * data class declares no fields.
 */
package com.milavan.wireless.homepage.rpc.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNbmarketcenterGrayscaleServiceCheckResponse extends BaseOutDo {

    private MtopNbmarketcenterGrayscaleServiceCheckResponseData data;

    @Override
    public MtopNbmarketcenterGrayscaleServiceCheckResponseData getData() {
        return this.data;
    }
    public void setData(
            MtopNbmarketcenterGrayscaleServiceCheckResponseData data) {
        this.data = data;
    }
}
