package com.milavan.wireless.widget.widgetprovider.request;

/**
 * The query's ext field, sent as JSON text: the answer format the widget reads.
 */
public class WidgetPkgExtRequestParam {
    private String apiVersion;

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
