package com.milavan.commonsharelibrary.net.mtop.sendrecord;

import com.milavan.commonsharelibrary.net.domain.SendRecordListDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * model holds the send record list and may be null.
 */
public class MtopMilavanStationGetSendReocrdResponseData implements IMTOPDataObject {
    private List<SendRecordListDTO> model;

    public List<SendRecordListDTO> getModel() {
        return model;
    }

    public void setModel(List<SendRecordListDTO> model) {
        this.model = model;
    }
}
