// Stand-in for DinamicX (template renderer): a toggle of a switch node, with its new state.
package com.taobao.android.dinamicx.expression.event;

public class DXSwitchEvent extends DXExpressionEvent {
    protected boolean on;

    public DXSwitchEvent(long eventId) {
        super(eventId);
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
