// Stand-in for DinamicX (template renderer): the expression event under its short name.
package com.taobao.android.dinamicx.expression.event;

public class a_2 extends DXEvent {
    public a_2(long eventId) {
        super(eventId);
    }
}
