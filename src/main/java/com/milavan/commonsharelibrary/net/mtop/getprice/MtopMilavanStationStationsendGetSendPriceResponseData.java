/*
 * Holds the GetSentPriceDTO model returned inside a send-price reply, and it may hold null.
 */
package com.milavan.commonsharelibrary.net.mtop.getprice;

import com.milavan.commonsharelibrary.net.domain.GetSentPriceDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationsendGetSendPriceResponseData implements IMTOPDataObject {

    /**
     * SentPackageBusiness treats a null model as a failed price lookup.
     */
    private GetSentPriceDTO model;

    public GetSentPriceDTO getModel() {
        return model;
    }

    public void setModel(GetSentPriceDTO model) {
        this.model = model;
    }

}
