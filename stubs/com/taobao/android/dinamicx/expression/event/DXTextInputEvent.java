// Stand-in for DinamicX (template renderer): an input node's text event.
package com.taobao.android.dinamicx.expression.event;

public class DXTextInputEvent extends DXExpressionEvent {
    private String text;

    public DXTextInputEvent(long eventId) {
        super(eventId);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
