package com.milavan.wireless.mtop.network.base;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer to a BaseMtopRequest, its data parsed as T; each API's response wrapper
 * names T.
 */
public class BaseMtopResponse<T> extends BaseOutDo {
    private T data;

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
