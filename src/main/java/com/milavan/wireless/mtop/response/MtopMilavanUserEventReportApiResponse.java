package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The server's acknowledgement of a user event; nothing reads its data.
 */
public class MtopMilavanUserEventReportApiResponse extends BaseOutDo {
    private Object data;

    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
