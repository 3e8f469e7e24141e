package unnamed;

import com.taobao.cainiao.logistic.js.entity.LogisticsDetailTraceCardData;

/**
 * Posted on the event bus when the page script sends a new trace card for the logistic detail.
 */
public class TraceCardEvent {
    public LogisticsDetailTraceCardData traceCardModel;

    public TraceCardEvent(LogisticsDetailTraceCardData traceCardModel) {
        this.traceCardModel = traceCardModel;
    }
}
