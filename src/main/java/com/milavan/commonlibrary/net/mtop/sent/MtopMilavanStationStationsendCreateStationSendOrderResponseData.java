package com.milavan.commonlibrary.net.mtop.sent;

import com.milavan.commonlibrary.net.dto.CreateOrderDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the create-send-order reply: the created order under model.
 */
public class MtopMilavanStationStationsendCreateStationSendOrderResponseData implements IMTOPDataObject {
    private CreateOrderDTO model;

    public CreateOrderDTO getModel() {
        return model;
    }

    public void setModel(CreateOrderDTO model) {
        this.model = model;
    }
}
