// Stand-in for DinamicX (template renderer): an input node's text event.
package com.taobao.android.dinamicx.expression.event;

public class DXTextInputEvent extends DXExpressionEvent {
    private CharSequence text;

    public DXTextInputEvent(long eventId) {
        super(eventId);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
