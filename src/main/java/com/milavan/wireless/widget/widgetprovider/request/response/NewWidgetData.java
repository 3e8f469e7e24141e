package com.milavan.wireless.widget.widgetprovider.request.response;

/**
 * The widget package query's answer: whether it succeeded and the widget data.
 */
public class NewWidgetData {
    private boolean success;
    private WidgetResultBean data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public WidgetResultBean getData() {
        return data;
    }

    public void setData(WidgetResultBean data) {
        this.data = data;
    }
}
