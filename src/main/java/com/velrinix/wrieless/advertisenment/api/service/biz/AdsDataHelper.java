/*
 * Turns ad JSON from the server into typed beans and keeps an estimate of server time.
 * parseStationAdsMap builds one StationAdsBean per booth id from main, backup and white lists,
 * stores each list's raw JSON on its first element, and copies booth config onto that element.
 * parseStationAdsJson and parseStationAdsLists later re-parse those stored strings into a class
 * the caller chooses. The sync methods pair the first ad's server timestamp with the device's
 * elapsed realtime, and getServerTime extrapolates from that pair; the UT-args builders use it to
 * stamp each record. Three static concurrent maps hold listeners, and the remove methods drop
 * entries by id, by joined-id key, or clear the id and key maps entirely.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * api helper
 */

public class AdsDataHelper {
    /**
     * When this hook is set, every method here except copyFields passes its arguments to
     * ipc$dispatch under a fixed string tag and returns that result, skipping its own body; while
     * it is null the local code runs.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    /**
     * Keys read from server JSON: the first names each ad's nested material object, which
     * flattenMaterialContent lifts; the others name a booth's main list, its extra-data object,
     * and, inside that object, the backup list, booth config, total time limit, advertiser id and
     * white list.
     */
    private static final String materialContentKey = "materialContentMapper";
    private static final String adsShowListKey = "adsShowDTOList";
    private static final String extDataKey = "extDataMapper";
    private static final String backupAdsListKey = "backupAdsShowDTOList";
    private static final String boothConfigKey = "boothConfigDTO";
    private static final String adsTotalLimitKey = "adsTotalMillisecondLimit";
    private static final String advertiserIdKey = "advertiserId";
    private static final String whiteAdsListKey = "whiteAdsShowDTOList";
    /**
     * Listener registries shared across threads; removeUpdates removes from the id map and
     * removeBatchUpdates from the key map, whose keys are comma-joined id arrays such as "3,7".
     */
    public static ConcurrentHashMap<Long, ClazzAndListener> listenersById = new ConcurrentHashMap<Long, ClazzAndListener>();
    public static ConcurrentHashMap<Long, ClazzAndListener> listenersByCode = new ConcurrentHashMap<Long, ClazzAndListener>();
    public static ConcurrentHashMap<String, ClazzAndListener> listenersByKey = new ConcurrentHashMap<String, ClazzAndListener>();

    /**
     * Server time captured at the last sync, paired with syncElapsedRealtime below; zero in either
     * field means unsynced, and both read methods then fall back.
     */
    public static long serverTimeBase = 0;
    public static long syncElapsedRealtime = 0;

    /**
     * Takes the server clock from the first ad's currTimestamp; a null or empty list, or a
     * non-positive timestamp, resets serverTimeBase to 0 so later reads fall back, while
     * syncElapsedRealtime keeps its old value.
     */
    public static void syncServerTimeFromAds(List<? extends BaseAdsBean> adsList) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("83fb8be8", new Object[]{adsList});
            return;
        }
        if (adsList != null && !adsList.isEmpty() && adsList.get(0).currTimestamp > 0) {
            serverTimeBase = adsList.get(0).currTimestamp;
            syncElapsedRealtime = SystemClock.elapsedRealtime();
        } else {
            serverTimeBase = 0;
        }
    }

    /**
     * Same sync as syncServerTimeFromAds, but the first ad comes from the first non-empty list in
     * the order main, backup, white. The chosen timestamp is stored even when it is 0, and a 0
     * base still counts as unsynced for the read methods.
     */
    public static void syncServerTimeFromStation(StationAdsBean stationAds) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("244acd87", new Object[]{stationAds});
            return;
        }
        BaseStationAdsBean firstAd = null;
        if (stationAds != null) {
            if (stationAds.adsShowDTOList != null && !stationAds.adsShowDTOList.isEmpty()) {
                firstAd = (BaseStationAdsBean) stationAds.adsShowDTOList.get(0);
            } else if (stationAds.backupAdsShowDTOList != null && !stationAds.backupAdsShowDTOList.isEmpty()) {
                firstAd = (BaseStationAdsBean) stationAds.backupAdsShowDTOList.get(0);
            } else if (stationAds.whiteAdsShowDTOList != null && !stationAds.whiteAdsShowDTOList.isEmpty()) {
                firstAd = (BaseStationAdsBean) stationAds.whiteAdsShowDTOList.get(0);
            }
            if (firstAd != null) {
                serverTimeBase = firstAd.currTimestamp;
                syncElapsedRealtime = SystemClock.elapsedRealtime();
            } else {
                serverTimeBase = 0;
            }
        } else {
            serverTimeBase = 0;
        }
    }

    public static long getServerTime() {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) $ipChange.ipc$dispatch("7cda1621", new Object[0])).longValue();
        }
        // Without a sync the device wall clock is returned, so callers always get a usable time.
        if (serverTimeBase == 0 || syncElapsedRealtime == 0) {
            return System.currentTimeMillis();
        }
        // Elapsed realtime is monotonic and ignores wall-clock changes, so time since the sync is
        // added to the server base: base 1,000,000, synced at elapsed 5,000, now 8,000 gives
        // 1,003,000.
        return SystemClock.elapsedRealtime() - syncElapsedRealtime + serverTimeBase;
    }

    /**
     * Same extrapolation as getServerTime, but returns 0 rather than device time when unsynced, so
     * callers can tell a server-based time from a fallback.
     */
    public static long getRealServerTime() {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) $ipChange.ipc$dispatch("22b6a45f", new Object[0])).longValue();
        }
        if (serverTimeBase == 0 || syncElapsedRealtime == 0) {
            return 0;
        }
        return SystemClock.elapsedRealtime() - syncElapsedRealtime + serverTimeBase;
    }

    /**
     * Wraps each string in an AdUTArgs stamped with getServerTime at build time, keeping input
     * order; a null list throws NullPointerException.
     */
    public static List<AdUTArgs> buildUtArgsList(List<String> adUtArgsStrings) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (List<AdUTArgs>) $ipChange.ipc$dispatch("fb1331be", new Object[]{adUtArgsStrings});
        }
        List<AdUTArgs> adUtArgs = new ArrayList<AdUTArgs>();
        for (String adUtArgsString : adUtArgsStrings) {
            AdUTArgs adUtArg = new AdUTArgs();
            adUtArg.adUtArgs = adUtArgsString;
            adUtArg.timestamp = getServerTime();
            adUtArgs.add(adUtArg);
        }
        return adUtArgs;
    }

    /**
     * Wraps one string in a single-element list stamped with the current getServerTime value.
     */
    public static List<AdUTArgs> buildUtArgs(String adUtArgsString) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (List<AdUTArgs>) $ipChange.ipc$dispatch("7c2c9f56", new Object[]{adUtArgsString});
        }
        List<AdUTArgs> adUtArgs = new ArrayList<AdUTArgs>();
        AdUTArgs adUtArg = new AdUTArgs();
        adUtArg.adUtArgs = adUtArgsString;
        adUtArg.timestamp = getServerTime();
        adUtArgs.add(adUtArg);
        return adUtArgs;
    }

    /**
     * Overwrites stationAdType on every bean in place; the list must be non-null.
     */
    public static void setStationAdType(List<? extends BaseStationAdsBean> stationAds, int stationAdType) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("26abea08", new Object[]{stationAds, stationAdType});
            return;
        }
        for (BaseStationAdsBean stationAd : stationAds) {
            stationAd.stationAdType = stationAdType;
        }
    }

    /**
     * Builds the same single-element, time-stamped list as buildUtArgs.
     */
    public static List<AdUTArgs> buildUtArgsCopy(String adUtArgsString) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (List<AdUTArgs>) $ipChange.ipc$dispatch("3ed1d894", new Object[]{adUtArgsString});
        }
        List<AdUTArgs> adUtArgs = new ArrayList<AdUTArgs>();
        AdUTArgs adUtArg = new AdUTArgs();
        adUtArg.adUtArgs = adUtArgsString;
        adUtArg.timestamp = getServerTime();
        adUtArgs.add(adUtArg);
        return adUtArgs;
    }

    /**
     * Rebuilds each non-empty list as instances of clazz by parsing its first element's
     * stationAdJson, which parseStationAdsMap fills with the whole list's JSON array. Null lists
     * stay null, empty lists are untouched, and a null stationAds returns null.
     */
    public static StationAdsBean<? extends BaseStationAdsBean> parseStationAdsJson(StationAdsBean<? extends BaseStationAdsBean> stationAds, Class<?> clazz) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (StationAdsBean) $ipChange.ipc$dispatch("90d544df", new Object[]{stationAds, clazz});
        }
        if (stationAds == null) {
            return null;
        }
        if (stationAds.adsShowDTOList != null && !stationAds.adsShowDTOList.isEmpty()) {
            // Only the first element is read because only it carries the JSON; the parsed list
            // replaces the whole old list.
            stationAds.adsShowDTOList = (List) JSON.parseArray(((BaseStationAdsBean) stationAds.adsShowDTOList.get(0)).stationAdJson, clazz);
        }
        if (stationAds.backupAdsShowDTOList != null && !stationAds.backupAdsShowDTOList.isEmpty()) {
            stationAds.backupAdsShowDTOList = (List) JSON.parseArray(((BaseStationAdsBean) stationAds.backupAdsShowDTOList.get(0)).stationAdJson, clazz);
        }
        if (stationAds.whiteAdsShowDTOList != null && !stationAds.whiteAdsShowDTOList.isEmpty()) {
            stationAds.whiteAdsShowDTOList = (List) JSON.parseArray(((BaseStationAdsBean) stationAds.whiteAdsShowDTOList.get(0)).stationAdJson, clazz);
        }
        return stationAds;
    }

    /**
     * Builds a new list in the same order: each ad's materialContentMapper string is parsed into
     * clazz, then the source bean's fields are copied onto it. Null input returns null, empty
     * input an empty list, and reflection failures propagate as the declared Exception.
     */
    public static List<BaseAdsBean> parseAdsJsonList(List<? extends BaseAdsBean> adsInfoList, Class<?> clazz) throws Exception {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (List) $ipChange.ipc$dispatch("36f2fec3", new Object[]{adsInfoList, clazz});
        }
        if (adsInfoList == null) {
            return null;
        }
        List<BaseAdsBean> adsList = new ArrayList<BaseAdsBean>();
        for (BaseAdsBean ads : adsInfoList) {
            BaseAdsBean sourceAds = ads;
            BaseAdsBean clsAds = (BaseAdsBean) JSON.parseObject(ads.materialContentMapper, clazz);
            // Copying after parsing lets non-null source fields override whatever the material
            // JSON set on the same fields.
            clsAds = copyFields(sourceAds, clsAds);
            adsList.add(clsAds);
        }
        return adsList;
    }

    /**
     * Copies every entry of each ad's nested materialContentMapper up into the ad object itself,
     * overwriting same-named keys and keeping the nested object. Example:
     * [{"a":1,"materialContentMapper":{"b":2}}] gains "b":2 at the top level. Array elements must
     * be JSON objects for the cast to hold; input that parses to null returns null.
     */
    public static String flattenMaterialContent(String ads) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) $ipChange.ipc$dispatch("3bbb8c8c", new Object[]{ads});
        }
        JSONArray adsJSONArray = JSON.parseArray(ads);
        if (adsJSONArray != null) {
            for (JSONObject adJSONObject : (Iterable<JSONObject>) (Iterable) adsJSONArray) {
                JSONObject materialContentMapper = adJSONObject.getJSONObject(materialContentKey);

                if (materialContentMapper != null) {
                    for (Map.Entry<String, Object> entry : materialContentMapper.entrySet()) {
                        adJSONObject.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return adsJSONArray.toJSONString();
        } else {
            return null;
        }
    }

    /**
     * Copies instance fields by position: field i of the source's runtime class goes to field i
     * declared by the target's superclass, so both arrays must line up in order and the target
     * array must be at least as long. A static field on either side skips that position; null
     * source values and serialVersionUID are skipped too, so the target keeps what parsing gave
     * it.
     */
    private static BaseAdsBean copyFields(BaseAdsBean srcAds, BaseAdsBean clsAds) throws Exception {
        Field[] srcFields = srcAds.getClass().getDeclaredFields();
        Class superClass = clsAds.getClass().getSuperclass();
        Field[] clsFields = superClass.getDeclaredFields();
        for (int i = 0; i < srcFields.length; i++) {
            Field field = srcFields[i];
            if (Modifier.isStatic(field.getModifiers())) {//去掉静态属性
                continue;
            }
            Field clsField = clsFields[i];
            if (Modifier.isStatic(clsField.getModifiers())) {//去掉静态属性
                continue;
            }
            // Needed to read and write private fields; without it get and set throw
            // IllegalAccessException, which would propagate.
            field.setAccessible(true);
            clsField.setAccessible(true);
            if (field.get(srcAds) != null && !"serialVersionUID".equals(field.getName())) {
                clsField.set(clsAds, field.get(srcAds));
            }
        }

        return clsAds;
    }

    /**
     * Parses an object keyed by booth id into lists of plain BaseAdsBean, one per key. Each value
     * must be a JSON array and each key a decimal long, or Long.valueOf throws
     * NumberFormatException; input that parses to null gives an empty map.
     */
    public static HashMap<Long, List<BaseAdsBean>> parseAdsListMap(String stationAdsMapper) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (HashMap<Long, List<BaseAdsBean>>) $ipChange.ipc$dispatch("37ecc5f8", new Object[]{stationAdsMapper});
        }
        HashMap<Long, List<BaseAdsBean>> adsListMap = new HashMap<Long, List<BaseAdsBean>>();

        JSONObject stationAdsJSONObject = JSON.parseObject(stationAdsMapper);
        if (stationAdsJSONObject != null) {
            for (String boothId : stationAdsJSONObject.keySet()) {
                JSONArray adsJSONArray = stationAdsJSONObject.getJSONArray(boothId);
                List<BaseAdsBean> boothAds = JSON.parseArray(adsJSONArray.toString(), BaseAdsBean.class);

                adsListMap.put(Long.valueOf(boothId), boothAds);
            }
        }
        return adsListMap;
    }

    /**
     * Same re-parse as parseStationAdsJson, but with no null checks: stationAds and all three of
     * its lists must be non-null.
     */
    public static StationAdsBean<? extends BaseStationAdsBean> parseStationAdsLists(StationAdsBean<? extends BaseStationAdsBean> stationAds, Class cls) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (StationAdsBean) $ipChange.ipc$dispatch("baabf0e0", new Object[]{stationAds, cls});
        }
        if (!stationAds.adsShowDTOList.isEmpty()) {
            stationAds.adsShowDTOList = JSON.parseArray(((BaseStationAdsBean) stationAds.adsShowDTOList.get(0)).stationAdJson, cls);
        }
        if (!stationAds.backupAdsShowDTOList.isEmpty()) {
            stationAds.backupAdsShowDTOList = JSON.parseArray(((BaseStationAdsBean) stationAds.backupAdsShowDTOList.get(0)).stationAdJson, cls);
        }
        if (!stationAds.whiteAdsShowDTOList.isEmpty()) {
            stationAds.whiteAdsShowDTOList = JSON.parseArray(((BaseStationAdsBean) stationAds.whiteAdsShowDTOList.get(0)).stationAdJson, cls);
        }
        return stationAds;
    }

    /**
     * Builds one StationAdsBean per booth id. The main list comes from the booth's adsShowDTOList,
     * while the backup and white lists, the total limit and the advertiser id come from its
     * extDataMapper. For each non-empty list the raw array string is kept on the first element for
     * later re-parsing, and booth config is copied onto that element. A booth value that is not an
     * object maps its id to null.
     */
    public static HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> parseStationAdsMap(String stationAdsMapper, Class cls) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>>) $ipChange.ipc$dispatch("95e0934b", new Object[]{stationAdsMapper, cls});
        }
        HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> stationAdsMap = new HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>>();

        JSONObject stationAdsJSONObject = JSON.parseObject(stationAdsMapper);
        if (stationAdsJSONObject != null) {
            for (String boothId : stationAdsJSONObject.keySet()) {//循环每个站点的ads信息
                StationAdsBean stationAds = null;

                JSONObject boothJSONObject = stationAdsJSONObject.getJSONObject(boothId);
                if (boothJSONObject != null) {
                    stationAds = new StationAdsBean();

                    JSONArray adsJSONArray = boothJSONObject.getJSONArray(adsShowListKey);//主攻位
                    if (adsJSONArray != null) {
                        String str = adsJSONArray.toJSONString();
                        stationAds.adsShowDTOList = JSON.parseArray(str, cls);//主攻位
                        if (!stationAds.adsShowDTOList.isEmpty()) {
                            ((BaseStationAdsBean) stationAds.adsShowDTOList.get(0)).stationAdJson = str;

                            // The main list reads extDataMapper here because its config lives
                            // there too; when that object is missing, applyBoothConfig does
                            // nothing.
                            applyBoothConfig(stationAds.adsShowDTOList, boothJSONObject.getJSONObject(extDataKey));
                        }
                    }
                    JSONObject extDataJSONObject = boothJSONObject.getJSONObject(extDataKey);
                    if (extDataJSONObject != null) {
                        JSONArray backupAdsJSONArray = extDataJSONObject.getJSONArray(backupAdsListKey);//备攻位
                        if (backupAdsJSONArray != null) {
                            String str = backupAdsJSONArray.toJSONString();
                            stationAds.backupAdsShowDTOList = JSON.parseArray(str, cls);
                            if (!stationAds.backupAdsShowDTOList.isEmpty()) {
                                ((BaseStationAdsBean) stationAds.backupAdsShowDTOList.get(0)).stationAdJson = str;
                                //limitTime+advertiserId
                                applyBoothConfig(stationAds.backupAdsShowDTOList, extDataJSONObject);
                            }
                        }
                        JSONObject boothConfig = extDataJSONObject.getJSONObject(boothConfigKey);//配置信息
                        // boothConfigDTO may be absent; the limit and advertiser id are then left
                        // unset.
                        if (boothConfig != null) {
                            stationAds.adsTotalMillisecondLimit = boothConfig.getLong(adsTotalLimitKey);
                            stationAds.advertiserId = boothConfig.getString(advertiserIdKey);
                        }
                        JSONArray whiteAdsJSONArray = extDataJSONObject.getJSONArray(whiteAdsListKey);//白攻位
                        if (whiteAdsJSONArray != null) {
                            String str = whiteAdsJSONArray.toJSONString();
                            stationAds.whiteAdsShowDTOList = JSON.parseArray(str, cls);
                            if (!stationAds.whiteAdsShowDTOList.isEmpty()) {
                                ((BaseStationAdsBean) stationAds.whiteAdsShowDTOList.get(0)).stationAdJson = str;
                                //limitTime+advertiserId
                                applyBoothConfig(stationAds.whiteAdsShowDTOList, extDataJSONObject);
                            }
                        }
                    }
                }
                // The put runs even when stationAds is still null, so every booth id in the input
                // appears in the result.
                stationAdsMap.put(Long.valueOf(boothId), stationAds);
            }
        }
        return stationAdsMap;
    }

    /**
     * Writes the booth config's total limit, read as a string, and advertiser id onto the list's
     * first element only, so callers pass non-empty lists. A missing config logs a warning; a null
     * extra-data object does nothing.
     */
    private static void applyBoothConfig(List ads, JSONObject extDataJSONObject) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("b2bd60b7", new Object[]{ads, extDataJSONObject});
            return;
        }
        if (extDataJSONObject != null) {
            JSONObject boothConfig = extDataJSONObject.getJSONObject(boothConfigKey);//配置信息
            if (boothConfig != null) {
                ((BaseStationAdsBean) ads.get(0)).adsTotalMillisecondLimit = boothConfig.getString(adsTotalLimitKey);
                ((BaseStationAdsBean) ads.get(0)).advertiserId = boothConfig.getString(advertiserIdKey);
            } else {
                LogHelper.warn("", "get server StationAdLimitTime is null!");
            }
        }
    }

    /**
     * Clears the id and key maps and sets both to null; afterwards removeUpdates and
     * removeBatchUpdates find null and do nothing.
     */
    public static void removeListener() {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("432a75df", new Object[0]);
            return;
        }
        if (listenersById != null) {
            listenersById.clear();
            listenersById = null;
        }
        if (listenersByKey != null) {
            listenersByKey.clear();
            listenersByKey = null;
        }
    }

    /**
     * Removes each id from listenersById; the array must be non-null, and ids not present are
     * ignored.
     */
    public static void removeUpdates(long[] ids) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("5929e0bc", new Object[]{ids});
            return;
        }
        for (int i = 0; i < ids.length; i++) {
            if (listenersById != null) {
                listenersById.remove(ids[i]);
            }
        }
    }

    public static void removeBatchUpdates(long[][] multiId) {
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("9a8ba8e9", new Object[]{multiId});
            return;
        }
        if (multiId.length == 0) {
            return;
        }
        for (int i = 0; i < multiId.length; i++) {
            // Turns each id array into a comma-joined key: {3, 7} prints as "[3, 7]" and becomes
            // "3,7".
            String key = Arrays.toString(multiId[i]).replace("[", "").replace("]", "").replace(" ", "");
            if (listenersByKey != null) {
                listenersByKey.remove(key);
            }
        }
    }
}
