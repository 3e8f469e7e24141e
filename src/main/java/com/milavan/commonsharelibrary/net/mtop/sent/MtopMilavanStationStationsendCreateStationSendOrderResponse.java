/*
 * Wraps the create-send-order reply and exposes its payload under the concrete data type.
 */
package com.milavan.commonsharelibrary.net.mtop.sent;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanStationStationsendCreateStationSendOrderResponse extends BaseOutDo {

    private MtopMilavanStationStationsendCreateStationSendOrderResponseData data;

    /**
     * SentPackageBusiness reads getModel() from this payload as a String and stores it in a
     * SentPackageEvent.
     */
    @Override
    public MtopMilavanStationStationsendCreateStationSendOrderResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanStationStationsendCreateStationSendOrderResponseData data) {
        this.data = data;
    }
}
