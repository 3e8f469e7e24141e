/*
 * Holds the send records as a List model; getModel returns the exact reference passed to setModel,
 * uncopied, or null if never set.
 */
package com.milavan.commonlibrary.net.mtop.sendrecord;

import com.milavan.commonlibrary.net.domain.SendRecordListDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationGetSendReocrdResponseData implements IMTOPDataObject {
    private List<SendRecordListDTO> model;

    public List<SendRecordListDTO> getModel() {
        return model;
    }

    public void setModel(List<SendRecordListDTO> model) {
        this.model = model;
    }
}
