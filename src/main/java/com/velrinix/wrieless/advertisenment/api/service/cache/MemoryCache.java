/*
 * Keeps a process-wide, in-memory map from station id to that station's ad list, and answers which
 * of those ads are live at the current server time. cacheAds creates the map on first use and
 * stores non-empty lists, getActiveAds filters one station's list by start and end timestamps, and
 * clearMemoryCache empties it. All three work on the same static map, so getActiveAds returns null
 * until cacheAds has run at least once.
 */
package com.velrinix.wrieless.advertisenment.api.service.cache;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {
    public static transient volatile IpChange $ipChange;

    private static ConcurrentHashMap<Long, List<BaseAdsBean>> adsByStationId;
    private static ConcurrentHashMap<StationRequest, StationAdsBean> stationAdsCache  ;
    /**
     * Builds a new list of the ads whose window includes the server time, with both ends
     * inclusive. For example, at time 500 an ad running from 100 to 500 is kept and one starting
     * at 501 is not. It returns null for station id 0, for a map not yet built, and for a missing
     * or empty list.
     */
    public static List<BaseAdsBean> getActiveAds(long stationId) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the call goes to its ipc$dispatch with boxed arguments and the
        // logic below is skipped; the other methods here follow the same pattern.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("7ae61b83", new Object[]{new Long(stationId)});
        } else if (stationId == 0 || adsByStationId == null) {
            return null;
        } else {
            List<BaseAdsBean> stationAds = adsByStationId.get(Long.valueOf(stationId));
            if (stationAds == null || stationAds.isEmpty()) {
                return null;
            }
            long nowMillis = AdEngine.getInstance().getServerTime();
            List<BaseAdsBean> activeAds = new ArrayList<>();
            for (BaseAdsBean adBean : stationAds) {
                if (adBean.startTimestamp <= nowMillis && adBean.endTimestamp >= nowMillis) {
                    activeAds.add(adBean);
                }
            }
            return activeAds;
        }
    }

    public static void cacheAds(long stationId, List<BaseAdsBean> ads) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The lock stops two threads that arrive together from each building a map; the put
            // below runs outside it, on the thread-safe ConcurrentHashMap.
            synchronized (MemoryCache.class) {
                if (adsByStationId == null) {
                    adsByStationId = new ConcurrentHashMap<>();
                }
            }
            // A null or empty list is skipped, so a station's existing entry is kept rather than
            // cleared.
            if (ads != null && !ads.isEmpty()) {
                adsByStationId.put(Long.valueOf(stationId), ads);
            }
        } else {
            ipChange.ipc$dispatch("a693a6ec", new Object[]{new Long(stationId), ads});
        }
    }

    public static void clearMemoryCache() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Clearing keeps the map instance, so later cacheAds calls fill the same map again.
            if (adsByStationId != null) {
                adsByStationId.clear();
            }
        } else {
            ipChange.ipc$dispatch("a9614fb", new Object[0]);
        }
    }

}
