package com.taobao.cainiao.logistic.entity;

import com.taobao.cainiao.logistic.response.model.TraceDetailDO;

/**
 * A row of the logistic detail's trace list: its trace, its status icon (and whether the icon
 * goes without a background), its text size and colour, and which dividers it shows. As a feed
 * row its trace is also traceDetailDO.
 */
public class LogisticDetailTransitData extends LogisticDetailFeedItem {
    public TraceDetailDO data;
    public String statusIcon;
    public boolean feedsIconDontNeedBackground;
    public float dataTextSize;
    public int foregroundColor;
    public boolean showTopDivider;
    public boolean showDashDivider;
    public boolean showBottomDivider;
}
