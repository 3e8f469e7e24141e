// Stand-in for DinamicX (template renderer): a slider node's page change event.
package com.taobao.android.dinamicx.expression.event;

public class DXPageChangeEvent extends DXExpressionEvent {
    public int pageIndex;

    public DXPageChangeEvent(long eventId) {
        super(eventId);
    }

    public DXPageChangeEvent(long eventId, int pageIndex) {
        super(eventId);
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
