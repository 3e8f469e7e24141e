package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Whether the user is in a crowd: data.result 0 means no.
 */
public class MtopMilavanCrowdQueryResponse extends BaseOutDo {
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements IMTOPDataObject {
        public int result;
    }
}
