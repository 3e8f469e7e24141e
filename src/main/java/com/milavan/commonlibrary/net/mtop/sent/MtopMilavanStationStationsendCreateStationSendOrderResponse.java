/*
 * Envelope for the create-send-order call; getData overrides BaseOutDo's with a covariant type, so
 * callers read the order response data without casting, and it is null before setData.
 */
package com.milavan.commonlibrary.net.mtop.sent;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanStationStationsendCreateStationSendOrderResponse extends BaseOutDo {

    private MtopMilavanStationStationsendCreateStationSendOrderResponseData data;

    @Override
    public MtopMilavanStationStationsendCreateStationSendOrderResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanStationStationsendCreateStationSendOrderResponseData data) {
        this.data = data;
    }
}
