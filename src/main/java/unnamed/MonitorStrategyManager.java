package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.model.CNMonitorCollectorProtocolEnum;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorStrategyNode;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which collectors a monitor item goes to. The points come from the built-in list, then from the
 * "monitor_list" config, a later node replacing an earlier one of the same key. Nothing is sent
 * until the "open_all_monitor" switch has been read; with it off, no item has collectors. The
 * collectors themselves are kept here by protocol.
 */
public class MonitorStrategyManager {
    private static final String TAG = "CNMonitor-StrategyManager";
    private static final String ORANGE_GROUP = "common";
    private static final MonitorStrategyManager INSTANCE = new MonitorStrategyManager();

    private volatile Boolean openAllMonitor;
    private final Map<String, List<CNMonitorCollectorProtocolEnum>> keyToCollectors = new HashMap<>();
    private final List<CNMonitorCollectorProtocolEnum> defaultCollectors = new ArrayList<>();
    private final Map<CNMonitorCollectorProtocolEnum, MonitorCollector> collectorMap =
            new EnumMap<>(CNMonitorCollectorProtocolEnum.class);

    public static MonitorStrategyManager getInstance() {
        return INSTANCE;
    }

    private MonitorStrategyManager() {
        defaultCollectors.add(CNMonitorCollectorProtocolEnum.UT);
        defaultCollectors.add(CNMonitorCollectorProtocolEnum.DP2);
        cacheNodes(MonitorStrategyConfig.getStrategyList());
    }

    /**
     * Reads the switch and the configured points on the first call after config is available.
     */
    public synchronized boolean isOrangeNotInit() {
        if (openAllMonitor == null) {
            String open = OrangeConfig.getInstance().getConfig(ORANGE_GROUP, MonitorStrategyConfig.OPEN_ALL_MONITOR_KEY, null);
            if (open == null) {
                return true;
            }
            openAllMonitor = "true".equals(open);
            try {
                String listStr = OrangeConfig.getInstance().getConfig(ORANGE_GROUP, MonitorStrategyConfig.MONITOR_LIST_KEY, "");
                cacheNodes(JSON.parseObject(listStr, new TypeReference<List<CNMonitorStrategyNode>>() {}));
            } catch (Exception e) {
                MilavanLog.i(TAG, "monitor_list is not a node list: " + e);
            }
        }
        return false;
    }

    private void cacheNodes(List<CNMonitorStrategyNode> nodes) {
        if (nodes == null) {
            return;
        }
        for (CNMonitorStrategyNode node : nodes) {
            keyToCollectors.put(node.getMonitorKey(), node.getCollectorsFromNode());
        }
    }

    /**
     * An item with no point of its own goes to UT and DP2; null while the switch is off.
     */
    public synchronized List<CNMonitorCollectorProtocolEnum> getCollectorList(CNMonitorDataItem item) {
        if (openAllMonitor == null || !openAllMonitor) {
            return null;
        }
        List<CNMonitorCollectorProtocolEnum> collectors = keyToCollectors.get(item.getMonitorKey());
        return collectors != null ? collectors : defaultCollectors;
    }

    public Map<CNMonitorCollectorProtocolEnum, MonitorCollector> getCollectorMap() {
        return collectorMap;
    }
}
