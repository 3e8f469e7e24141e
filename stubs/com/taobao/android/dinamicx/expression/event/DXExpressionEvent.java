// Stand-in for DinamicX (template renderer): an event bound by a template expression.
package com.taobao.android.dinamicx.expression.event;

public class DXExpressionEvent extends a_2 {
    public DXExpressionEvent(long eventId) {
        super(eventId);
    }
}
