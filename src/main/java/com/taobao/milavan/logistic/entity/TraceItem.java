package com.taobao.milavan.logistic.entity;

import com.taobao.cainiao.logistic.response.model.TraceDetailDO;

/**
 * A row of the trace timeline: its trace, its status icon, and whether it is highlighted (no
 * status, or a failed or rejected step).
 */
public class TraceItem {
    public TraceDetailDO traceDetail;
    public String statusIcon;
    public boolean highlighted;
}
