package com.milavan.wireless.widget.widgetprovider.request.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer to the widget's token request: the token is the result.
 */
public class TokenResponse extends BaseOutDo {
    private WidgetStringResult data;

    @Override
    public WidgetStringResult getData() {
        return data;
    }

    public void setData(WidgetStringResult data) {
        this.data = data;
    }
}
