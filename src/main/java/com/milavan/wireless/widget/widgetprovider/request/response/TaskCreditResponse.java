package com.milavan.wireless.widget.widgetprovider.request.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer to the widget's task-credit request: the count, as text, is the result.
 */
public class TaskCreditResponse extends BaseOutDo {
    private WidgetStringResult data;

    @Override
    public WidgetStringResult getData() {
        return data;
    }

    public void setData(WidgetStringResult data) {
        this.data = data;
    }
}
