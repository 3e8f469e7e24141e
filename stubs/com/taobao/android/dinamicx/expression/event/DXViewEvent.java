// Stand-in for DinamicX (template renderer): an event of a list item view, with the item index.
package com.taobao.android.dinamicx.expression.event;

public class DXViewEvent extends DXExpressionEvent {
    protected int itemIndex;

    public DXViewEvent(long eventId) {
        super(eventId);
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }
}
