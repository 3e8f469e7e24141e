package com.taobao.cainiao.logistic.entity;

import com.taobao.cainiao.logistic.response.model.TraceDetailDO;
import com.taobao.milavan.logistic.entity.TraceItem;

/**
 * A row of the logistic detail's trace timeline as the feeds list draws it: the trace (also its
 * traceDetailDO as a feed row) and its status icon, with the display flags the list sets (first
 * row, text size and colour, dividers) and whether the icon keeps its own background.
 */
public class FeedsItem extends LogisticDetailFeedItem {
    public TraceDetailDO traceDetail;
    public String statusIcon;
    public boolean highlighted;
    public boolean isFirst;
    public int textSize;
    public int textColor;
    public boolean hasTopDivider;
    public boolean hasBottomDivider;
    public boolean iconBackgroundSkipped;

    public static FeedsItem from(TraceItem traceItem) {
        FeedsItem item = new FeedsItem();
        if (traceItem != null) {
            item.traceDetail = traceItem.traceDetail;
            item.traceDetailDO = traceItem.traceDetail;
            item.statusIcon = traceItem.statusIcon;
            item.highlighted = traceItem.highlighted;
        }
        return item;
    }
}
