package com.milavan.wireless.widget.widgetprovider.request.response;

/**
 * The data of the widget's token and task-credit answers: one text result.
 */
public class WidgetStringResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
