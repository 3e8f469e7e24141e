/*
 * Typed envelope for the send-price call: getData overrides BaseOutDo's with a covariant return,
 * so callers get the price data without casting; it is null until setData runs.
 */
package com.milavan.commonlibrary.net.mtop.getprice;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanStationStationsendGetSendPriceResponse extends BaseOutDo {

    private MtopMilavanStationStationsendGetSendPriceResponseData data;

    @Override
    public MtopMilavanStationStationsendGetSendPriceResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanStationStationsendGetSendPriceResponseData data) {
        this.data = data;
    }
}
