// Stand-in for DinamicX (template renderer): a scroll of a scrolling node, with its offsets.
package com.taobao.android.dinamicx.expression.event;

public class DXScrollEvent extends DXExpressionEvent {
    protected int offsetX;
    protected int offsetY;

    public DXScrollEvent(long eventId) {
        super(eventId);
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
