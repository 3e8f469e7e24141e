// Stand-in for DinamicX (template renderer): a scroll of a list node, with its offsets and the last scroll steps.
package com.taobao.android.dinamicx.expression.event;

public class DXRecyclerEvent extends DXExpressionEvent {
    protected int offsetX;
    protected int offsetY;
    protected int deltaX;
    protected int deltaY;
    /** The list node that scrolled, and its user id. */
    protected String userId;
    protected com.taobao.android.dinamicx.widget.DXWidgetNode selfWidget;

    public DXRecyclerEvent(long eventId) {
        super(eventId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSelfWidget(com.taobao.android.dinamicx.widget.DXWidgetNode selfWidget) {
        this.selfWidget = selfWidget;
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

    public int getDeltaX() {
        return deltaX;
    }

    public void setDeltaX(int deltaX) {
        this.deltaX = deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    public void setDeltaY(int deltaY) {
        this.deltaY = deltaY;
    }
}
