package com.milavan.wireless.elder.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer to storing the user's edition choice.
 */
public class MtopMilavanGuoguouserEditionOlderSetResponse extends BaseOutDo {
    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Whether the choice was stored.
     */
    public static class Data {
        public boolean result;
    }
}
