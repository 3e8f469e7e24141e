/*
 * Carries one GetSentPriceDTO as the model of the send-price response data; getModel returns null
 * until setModel has been called.
 */
package com.milavan.commonlibrary.net.mtop.getprice;

import com.milavan.commonsharelibrary.net.domain.GetSentPriceDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationsendGetSendPriceResponseData implements IMTOPDataObject {

    private GetSentPriceDTO model;

    public GetSentPriceDTO getModel() {
        return model;
    }

    public void setModel(GetSentPriceDTO model) {
        this.model = model;
    }
}
