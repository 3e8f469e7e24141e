package unnamed;

import com.milavan.wireless.logisticsdetail.data.api.entity.TraceDetailItem;
import com.milavan.wireless.mtop.business.response.data.LogisticDetailTransitData;

/**
 * One row of a parcel's transit list: the trace item with the row's display state, which
 * LogisticDetailTransitData holds.
 */
public class TraceItemHolder extends LogisticDetailTransitData {

    public void setTraceItem(TraceDetailItem item) {
        setData(item);
    }

    public TraceDetailItem getItem() {
        return getData();
    }
}
