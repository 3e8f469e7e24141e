/*
 * Wraps the send-price reply and exposes its payload under the concrete data type, so callers need
 * no cast.
 */
package com.milavan.commonsharelibrary.net.mtop.getprice;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanStationStationsendGetSendPriceResponse extends BaseOutDo {

    private MtopMilavanStationStationsendGetSendPriceResponseData data;

    /**
     * Narrows the return type of the BaseOutDo getter. The payload is null whenever none has been
     * set.
     */
    @Override
    public MtopMilavanStationStationsendGetSendPriceResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanStationStationsendGetSendPriceResponseData data) {
        this.data = data;
    }
}
