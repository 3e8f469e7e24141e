// Stand-in for DinamicX (template renderer): a press on a rich text node, with the data of the pressed part.
package com.taobao.android.dinamicx.expression.event;

public class DXRichTextPressEvent extends DXExpressionEvent {
    protected Object data;

    public DXRichTextPressEvent(long eventId) {
        super(eventId);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
