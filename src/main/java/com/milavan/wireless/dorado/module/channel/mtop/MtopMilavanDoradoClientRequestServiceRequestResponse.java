package com.milavan.wireless.dorado.module.channel.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The sync gateway's answer: data.result is the answering sync-protocol message.
 */
public class MtopMilavanDoradoClientRequestServiceRequestResponse extends DoradoOutDo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements IMTOPDataObject {
        public String result;
    }
}
