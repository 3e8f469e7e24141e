package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.IgnoreToDoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The payload is held in data, null until the answer is parsed.
 */
public class IgnoreToDoResponse extends BaseOutDo {
    private IgnoreToDoResponseData data;

    public IgnoreToDoResponseData getData() {
        return this.data;
    }

    public void setData(IgnoreToDoResponseData data) {
        this.data = data;
    }
}
