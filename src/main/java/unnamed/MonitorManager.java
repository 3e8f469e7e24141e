/*
 * Accepts monitor data items and forwards each to collectors taken from MonitorStrategyManager,
 * parking items in a bounded list while that manager is not ready. A call to addMonitorData
 * dispatches the new item first, then retries every parked item and drops those that went out or
 * used up their retries. The cache and sentList are only touched under the cacheList lock. When
 * the static $ipChange hook is set, each method hands its arguments to ipc$dispatch and skips its
 * own body.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.model.CNMonitorCollectorProtocolEnum;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @descprition 监控数据分发管理
 */
public class MonitorManager {

    public static transient volatile IpChange $ipChange;
    private static String TAG = "CNMonitor-CNMonitorManager";

    /**
     * Items waiting for the strategy manager to become ready. Its own monitor guards it, and
     * cacheItem caps its size.
     */
    private List<CNMonitorDataItem> cacheList = new ArrayList<>();
    /**
     * Holds the items that leave the cache during one retry pass. It is cleared after each pass.
     */
    public List<CNMonitorDataItem>  sentList  = new ArrayList<>();
    /**
     * cacheItem still adds while the size is 400, so the list can reach 401 items; after that new
     * items are dropped and only logged.
     */
    private final int MAX_CACHE_SIZE          = 400;

    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance call, so
     * INSTANCE is built lazily and only once.
     */
    public static final class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static final MonitorManager INSTANCE = new MonitorManager();

        private SingletonHolder() {
        }

        public static MonitorManager getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (MonitorManager) ipChange.ipc$dispatch("c3d8314", new Object[0]);
            }
            return INSTANCE;
        }
    }

    private MonitorManager() {

    }

    public static MonitorManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MonitorManager) ipChange.ipc$dispatch("77f91413", new Object[0]);
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Null items and items failing checkDataValid are ignored. Parked items are retried only when
     * a later item arrives after the strategy manager is ready, and that new item goes out before
     * them.
     */
    public void addMonitorData(CNMonitorDataItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f10f35c0", new Object[]{this, item});
        } else if (item != null && item.checkDataValid()) {
            if (MonitorStrategyManager.getInstance().isOrangeNotInit()) {
                MilavanLog.d(TAG, "monitor Orange is not init finished,cache first：" + item.getMonitorKey());
                cacheItem(item);
                return;
            }
            dispatchItem(item, false);
            synchronized (this.cacheList) {
                if (!this.cacheList.isEmpty()) {
                    // Removal waits for sentList because removing inside this for-each would throw
                    // ConcurrentModificationException. Passing true stops dispatchItem from
                    // calling cacheItem, which would add to this list mid-loop under the same
                    // reentrant lock.
                    for (CNMonitorDataItem data : this.cacheList) {
                        if (dispatchItem(data, true) || data.isReachRetryMax()) {
                            this.sentList.add(data);
                        }
                    }
                    this.cacheList.removeAll(this.sentList);
                    this.sentList.clear();
                }
            }
        }
    }

    /**
     * Returns true once the item is handed on: real-time items go straight to the SLS collector,
     * others to each collector from getCollectorList that is present in the map, even if none is.
     * With no collector list it raises the retry count and returns false. With an empty collector
     * map, a first attempt is cached and a retry is counted.
     */
    private boolean dispatchItem(CNMonitorDataItem item, boolean isRetry) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("efebfc7f", new Object[]{this, item, new Boolean(isRetry)})).booleanValue();
        }
        Map<CNMonitorCollectorProtocolEnum, MonitorCollector> collectorMap = MonitorStrategyManager.getInstance().getCollectorMap();
        if (item.type == CNMonitorEnum.TypeRealTime) {
            sendToCollector(collectorMap.get(CNMonitorCollectorProtocolEnum.SLS), item);
            return true;
        }
        List<CNMonitorCollectorProtocolEnum> collectList = MonitorStrategyManager.getInstance().getCollectorList(item);
        if (collectList == null || collectList.size() == 0) {
            item.plusRetryTime();
            return false;
        } else if (collectorMap == null || collectorMap.size() == 0) {
            MilavanLog.d(TAG, "collectList is not init finished,cache first：" + item.getMonitorKey());
            if (!isRetry) {
                cacheItem(item);
                return false;
            }
            item.plusRetryTime();
            return false;
        } else {
            for (CNMonitorCollectorProtocolEnum collector : collectList) {
                MonitorCollector monitorCollector = collectorMap.get(collector);
                if (monitorCollector != null) {
                    monitorCollector.collect(item);
                }
            }
            return true;
        }
    }

    private void sendToCollector(MonitorCollector collector, CNMonitorDataItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3ce36dc9", new Object[]{this, collector, item});
        } else if (collector != null) {
            collector.collect(item);
        }
    }

    private void cacheItem(CNMonitorDataItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("349a5381", new Object[]{this, item});
            return;
        }
        synchronized (this.cacheList) {
            if (this.cacheList.size() == 0) {
                MilavanLog.i(TAG, "collectList is not init finished,cache first!!!!");
            }
            if (this.cacheList.size() > this.MAX_CACHE_SIZE) {
                MilavanLog.i(TAG, "cacheLogList size full 300, not add again");
            } else {
                this.cacheList.add(item);
            }
        }
    }
}
