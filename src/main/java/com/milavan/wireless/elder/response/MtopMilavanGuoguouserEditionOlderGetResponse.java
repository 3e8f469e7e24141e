package com.milavan.wireless.elder.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer whether the user chose the elder edition ("true"/"false" in data.result).
 */
public class MtopMilavanGuoguouserEditionOlderGetResponse extends BaseOutDo {
    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The stored choice.
     */
    public static class Data {
        public String result;
    }
}
