/*
 * Keeps ad lists per pit id in one static concurrent map shared by all callers. putAds stores a
 * list, removeAds and clearAds drop entries, and getValidAds filters the stored list by the
 * engine's server time on each read.
 */
package unnamed;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

//广告缓存
public class AdCache {

    private static volatile ConcurrentHashMap<Long, List<BaseAdsBean>> cache = new ConcurrentHashMap<>();

    /**
     * Returns null for pit id 0 or when no list or an empty list is stored. Otherwise it returns a
     * new list of ads whose window contains the server time, with both ends inclusive: start 100
     * and end 200 at time 200 is kept. The result may be empty.
     */
    public static List<BaseAdsBean> getValidAds(long pitId) {
        if (pitId == 0||cache==null) {
            return null;
        }
        List<BaseAdsBean> adsBeen = cache.get(pitId);
        if (adsBeen == null||adsBeen.isEmpty()) {
            return null;
        }
        long time = AdEngine.getInstance().getServerTime();
        List<BaseAdsBean> vaildAds = new ArrayList<>();
        for (BaseAdsBean bean : adsBeen) {
            if(bean.startTimestamp<=time&&bean.endTimestamp>=time){
                vaildAds.add(bean);
            }
        }
        return vaildAds;
    }

    public static void putAds(long pitId, List<BaseAdsBean> beans) {
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
        // A null list is ignored, so any earlier entry stays in place. A non-null list is stored
        // by reference.
        if (beans != null)
            cache.put(pitId, beans);
    }

    public static void removeAds(long pitId) {
        if (cache != null) {
            cache.remove(pitId);
        }
    }

    public static void clearAds() {
        if (cache != null) {
            cache.clear();
        }
    }


}
