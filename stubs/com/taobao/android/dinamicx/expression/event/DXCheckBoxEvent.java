// Stand-in for DinamicX (template renderer): a check box node's change event.
package com.taobao.android.dinamicx.expression.event;

public class DXCheckBoxEvent extends DXExpressionEvent {
    private boolean checked;

    public DXCheckBoxEvent(long eventId) {
        super(eventId);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
