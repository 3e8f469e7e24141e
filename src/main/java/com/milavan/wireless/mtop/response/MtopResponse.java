package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer envelope whose data is typed by the subclass's type argument.
 */
public class MtopResponse<T> extends BaseOutDo {
    public T data;

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
