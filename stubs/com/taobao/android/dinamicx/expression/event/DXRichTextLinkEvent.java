// Stand-in for DinamicX (template renderer): a tap on a link of a rich text node.
package com.taobao.android.dinamicx.expression.event;

public class DXRichTextLinkEvent extends DXExpressionEvent {
    protected Object link;

    public DXRichTextLinkEvent(long eventId) {
        super(eventId);
    }

    public Object getLink() {
        return link;
    }

    public void setLink(Object link) {
        this.link = link;
    }
}
