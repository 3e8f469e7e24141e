package unnamed;

import com.milavan.wireless.model.CNMonitorDataItem;

/**
 * Takes monitor items for one reporting channel (UT, DP2, Tlog, SLS).
 */
public interface MonitorCollector {
    void collect(CNMonitorDataItem item);
}
