package com.milavan.commonsharelibrary.net.mtop.sendrecord;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Response wrapper for the send record query; getData is null until set.
 */
public class MtopMilavanStationGetSendReocrdResponse extends BaseOutDo {
    private MtopMilavanStationGetSendReocrdResponseData data;

    @Override
    public MtopMilavanStationGetSendReocrdResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanStationGetSendReocrdResponseData data) {
        this.data = data;
    }
}
