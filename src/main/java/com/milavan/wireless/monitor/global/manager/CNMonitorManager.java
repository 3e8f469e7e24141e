/*
 * Routes each monitoring item to the collectors the strategy manager picks for it, looking the
 * collector objects up in the config center. Items that arrive before the strategy switch is
 * loaded or before any collectors exist are kept in a list. flushPendingItems later replays them
 * through report.
 */
package com.milavan.wireless.monitor.global.manager;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.monitor.global.collect.CNMonitorCollectorProtocol;
import com.milavan.wireless.monitor.global.model.CNMonitorCollectorProtocolEnum;
import com.milavan.wireless.monitor.global.model.CNMonitorDataItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CNMonitorManager {
    private static String TAG = "CNMonitor-CNMonitorManager";

    private List<CNMonitorDataItem> pendingItems = new ArrayList<>();

    private CNMonitorManager() {

    }

    public static CNMonitorManager getInstance() {
        return CNMonitorManager.ManagerHolder.getInstance();
    }

    public void report(CNMonitorDataItem data){
        // Null or invalid items are dropped outright and are never cached.
        if (data == null || !data.checkDataValid()){
            return;
        }

        if(CNMonitorStrategyManager.getInstance().isInitPending()){
            MilavanLog.i(TAG, "monitor Orange is not init finished,cache first："+data.getMonitorKey());
            pendingItems.add(data);
            return;
        }

        List<CNMonitorCollectorProtocolEnum> collectList = CNMonitorStrategyManager.getInstance().getCollectorsFor(data);
        // isInitPending was false above, so a null list here means the monitoring switch is off;
        // such items are discarded, not cached.
        if(collectList == null || collectList.size() == 0) return;

        Map<CNMonitorCollectorProtocolEnum, CNMonitorCollectorProtocol> collectors = CNMonitorConfigCenter.getInstance().getCollectors();
        if(collectors == null || collectors.size() == 0) {
            MilavanLog.i(TAG, "collectList is not init finished,cache first："+data.getMonitorKey());
            pendingItems.add(data);
            return;
        }

        // Keys without a registered collector are skipped. For example, a list of [UT, SLS] with
        // only UT registered reaches just the UT collector.
        for(CNMonitorCollectorProtocolEnum key : collectList){
            CNMonitorCollectorProtocol collector = collectors.get(key);
            if(collector != null){
                collector.collect(data);
            }
        }
    }

    /**
     * Empties the list, then runs report again for each item that was cached.
     */
    public void flushPendingItems(){
        if(pendingItems.size() == 0) return;

        // The list is copied and cleared first because report may add the same item back to
        // pendingItems while this loop runs.
        List<CNMonitorDataItem> items = new ArrayList<>(pendingItems);
        pendingItems.clear();
        for(CNMonitorDataItem item : items){
            report(item);
        }
    }

    // Lazy-holder singleton
    public static final class ManagerHolder {
        private static final CNMonitorManager instance = new CNMonitorManager();

        private ManagerHolder() {}

        public static CNMonitorManager getInstance() {
            return instance;
        }
    }
}
