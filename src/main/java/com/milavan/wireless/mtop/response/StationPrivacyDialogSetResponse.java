package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of agreeing to a station privacy notice: success is the gateway's own.
 */
public class StationPrivacyDialogSetResponse extends BaseOutDo {
    private Object data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
