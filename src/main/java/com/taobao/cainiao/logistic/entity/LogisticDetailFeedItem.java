package com.taobao.cainiao.logistic.entity;

import com.taobao.cainiao.logistic.response.model.TraceDetailDO;

/**
 * A row of the logistic detail's trace list: the trace it shows.
 */
public class LogisticDetailFeedItem {
    public TraceDetailDO traceDetailDO;
}
