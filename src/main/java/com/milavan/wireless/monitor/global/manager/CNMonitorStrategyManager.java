/*
 * Decides which collectors receive a monitoring item, using the item's monitor key. init reads a
 * global on/off switch from the config cache. It then fills a key-to-collector-list map from three
 * sources in turn: a bundled local JSON file, a config cache entry, and an ad-engine request whose
 * listener adds entries whenever it fires. Each source uses put, so a later source overwrites an
 * earlier one for the same key. Until init has set the switch, isInitPending reports true and the
 * monitor manager holds items back.
 */
package com.milavan.wireless.monitor.global.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.monitor.global.model.CNMonitorCollectorProtocolEnum;
import com.milavan.wireless.monitor.global.model.CNMonitorDataItem;
import com.milavan.wireless.monitor.global.model.CNMonitorStrategyNode;
import com.milavan.wireless.utils.JsonSaveUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CNMonitorStrategyManager {
    private static String TAG = "CNMonitor-CNMonitorStrategyManager";

    /**
     * Tri-state: null before init, then true or false from the switch. isInitPending tests for the
     * null state.
     */
    private Boolean openAllMonitor;
    private Map<String, List<CNMonitorStrategyNode>> monitorNodes;
    private Map<String, List<CNMonitorCollectorProtocolEnum>> keyToCollectors;
    private List<CNMonitorCollectorProtocolEnum> defaultCollectors;

    private CNMonitorStrategyManager() {
        openAllMonitor = null;
        monitorNodes = new HashMap<>();
        keyToCollectors = new HashMap<>();
        defaultCollectors = new ArrayList<>();

        // Used for any key with no configured list, as long as monitoring is switched on.
        defaultCollectors.add(CNMonitorCollectorProtocolEnum.UT);
        defaultCollectors.add(CNMonitorCollectorProtocolEnum.DP2);
    }

    public static CNMonitorStrategyManager getInstance() {
        return StrategyManagerHolder.getInstance();
    }

    public boolean isInitPending(){
        return openAllMonitor==null;
    }

    public void init(){
        MilavanLog.i(TAG, "init");
        // The switch is read first, so reports that arrive while the lists below are still loading
        // are routed by the default collectors.
        loadOrangeSwitch();
        loadLocalMonitorPoints();
        loadOrangeMonitorPoints();
        loadAdMonitorPoints();
    }

    private void loadOrangeSwitch(){
        String str = OrangeConfigCacheHelper.getInstance().
                getConfig("common", "open_all_monitor","false");
        MilavanLog.i("CNMonitorInitJob get Orange is", str);
        // Only the exact string "true" enables monitoring. A missing key yields the default
        // "false", and any other value also disables it.
        openAllMonitor = "true".equals(str);
    }

    private void loadAdMonitorPoints(){
        AdRequest request = new AdRequest();
        // The request identifiers are fixed, and results arrive through the listener rather than
        // as a return value.
        request.pit = 1067L;
        request.appName = "GUOGUO";

        AdEngine.getInstance().getNewAdInfoByPitIdForced(request, new NewGetAdInfoListener<CNMonitorStrategyNode>() {
            @Override
            public void notifyAdUpdate(List<CNMonitorStrategyNode> dataList, boolean fromCache) {

                if(dataList != null && dataList.size()>0){
                    // Entries from this callback are added whenever it runs, even after init has
                    // returned. They can then replace local or config-cache lists for the same
                    // key.
                    cacheNodes(dataList);
                }else{
                    MilavanLog.i(TAG, "loadAdMonitorPoints newGetAdInfoByPitIdWithCache success,but list is empty");
                }
            }

            @Override
            public void onFail(int pitId, int errorCode, String errorMsg) {
                MilavanLog.i(TAG, "loadAdMonitorPoints newGetAdInfoByPitIdWithCache onFail");
            }
        });
    }

    private void loadOrangeMonitorPoints(){
        List<CNMonitorStrategyNode> nodes = new ArrayList<>();
        try {
            String listStr = OrangeConfigCacheHelper.getInstance().
					getConfig("common", "monitor_list", "");
			// A parse exception is logged and leaves nodes as the initial empty list, so existing
			// mappings stay untouched.
			nodes = JSON.parseObject(listStr,  new TypeReference<List<CNMonitorStrategyNode>>(){});
        }catch (Exception e){
			MilavanLog.i(TAG, "loadOrangeMonitorPoints catch exception is"+e.toString());
        }

		if(nodes == null || nodes.size() == 0) {
			MilavanLog.i(TAG, "loadOrangeMonitorPoints is empty");
			return;
        }

        cacheNodes(nodes);
	}

    private void loadLocalMonitorPoints(){
        List<CNMonitorStrategyNode> nodes = new ArrayList<>();
        try {
            String listStr = JsonSaveUtil.getJsonFromFile("monitor_local_point_list.json");
            nodes = JSON.parseObject(listStr,  new TypeReference<List<CNMonitorStrategyNode>>(){});
        }catch (Exception e){
            MilavanLog.i(TAG, "loadOrangeMonitorPoints catch exception is"+e.toString());
        }

        if(nodes == null || nodes.size() == 0) {
            MilavanLog.i(TAG, "loadLocalMonitorPoints is empty");
            return;
        }

        cacheNodes(nodes);
    }

    private void cacheNodes(List<CNMonitorStrategyNode> list){
        if(list == null || list.size() == 0) return;

        for(CNMonitorStrategyNode node : list){
            // put replaces any earlier list for the key. For example, a local node mapping "pay"
            // to [UT] followed by a config-cache node mapping "pay" to [SLS] leaves [SLS].
            keyToCollectors.put(node.getMonitorKey(), node.getCollectorsFromNode());
        }
    }

    // Null when monitoring is switched off; otherwise the key's configured collectors or the defaults
    public List<CNMonitorCollectorProtocolEnum> getCollectorsFor(CNMonitorDataItem item){
        List<CNMonitorCollectorProtocolEnum> collectors = null;
        if(openAllMonitor != null && openAllMonitor){
            // defaultCollectors always holds two entries from the constructor, so this reduces to
            // a map lookup. With key "a" mapped to [SLS], item "a" gets [SLS], and an unmapped key
            // "b" gets [UT, DP2].
            if(defaultCollectors.size() != 0 && item != null && keyToCollectors.containsKey(item.getMonitorKey())){
                collectors = keyToCollectors.get(item.getMonitorKey());
            }else{
                collectors = defaultCollectors;
            }
        }

        return collectors;
    }

    public List<CNMonitorStrategyNode> getNodesFor(CNMonitorDataItem item){
        // Returns null when no nodes are stored or the item is null. Otherwise it returns whatever
        // is stored for the key, which may also be null.
        if(monitorNodes.size() == 0 || item == null) return null;
        return monitorNodes.get(item.getMonitorKey());
    }

    public void destroy(){

    }

    // Lazy-holder singleton
    public static final class StrategyManagerHolder {
        private static final CNMonitorStrategyManager instance = new CNMonitorStrategyManager();

        private StrategyManagerHolder() {}

        public static CNMonitorStrategyManager getInstance() {
            return instance;
        }
    }
}
