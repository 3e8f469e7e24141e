package com.milavan.commonsharelibrary.net.mtop.sent;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the create-send-order reply: model is the created order's code.
 */
public class MtopMilavanStationStationsendCreateStationSendOrderResponseData implements IMTOPDataObject {
    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
