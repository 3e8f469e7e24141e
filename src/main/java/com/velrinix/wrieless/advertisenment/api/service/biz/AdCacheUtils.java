/*
 * Parses advertisement payloads from fastjson strings into bean lists and maps keyed by id, keeps
 * an estimate of server time, and holds static caches of listener holders that can be pruned or
 * dropped. Station ad parsing works in two stages: parseStationAdsMap stores each list's raw JSON
 * array on that list's first entry, and parseStationAdsLists or parseStationAdsListsAll later
 * re-parse that string into a class the caller chooses. Regular ads are rebuilt by parsing
 * materialContentMapper into a subclass and copying the base fields across by reflection. Every
 * method except copyFields first checks $ipChange and, when it is set, passes its arguments to
 * ipc$dispatch instead of running its own body.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheUtils {

    /**
     * When this is non-null, each method that reads it returns ipc$dispatch's result, or just
     * returns for void methods, and skips its own body. Each method passes a distinct string along
     * with its arguments.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Holds SystemClock.elapsedRealtime() from the moment serverTimeBase was last set.
     * elapsedRealtime counts from boot and ignores wall-clock changes, so subtracting this value
     * gives the time passed since that sync.
     */
    public static long localTimeBase = 0;
    /**
     * Holds the server timestamp from the last usable ad response, or 0. A value of 0 makes
     * getServerTime fall back to the device clock and makes getCachedServerTime return 0.
     */
    public static long serverTimeBase = 0;

    private static final String extDataMapperKey = "extDataMapper";
    private static final String materialContentMapperKey = "materialContentMapper";

    /**
     * Read at the top level of each station item, whereas the white and backup lists are read from
     * inside its extDataMapper object.
     */
    private static final String adsShowListKey = "adsShowDTOList";
    private static final String whiteAdsShowListKey = "whiteAdsShowDTOList";
    private static final String backupAdsShowListKey = "backupAdsShowDTOList";

    /**
     * Nested inside extDataMapper. It supplies the time limit and advertiser id both to the bean
     * and to each list's first entry.
     */
    private static final String boothConfigKey = "boothConfigDTO";
    private static final String adsTotalMillisecondLimitKey = "adsTotalMillisecondLimit";
    private static final String advertiserIdKey = "advertiserId";

    /**
     * Keyed by a single pit id. removeListener sets this map and adCacheByKey to null, so each
     * access below checks for null first.
     */
    public static ConcurrentHashMap<Long, AdListenerHolder> adCacheById = new ConcurrentHashMap<>();
    /**
     * removeListener neither clears nor nulls this map, unlike the other two.
     */
    public static ConcurrentHashMap<Long, AdListenerHolder> stationAdCacheById = new ConcurrentHashMap<>();
    /**
     * Keyed by pit ids joined with commas and no spaces, in the form removeCachedAdsByKeys builds,
     * for example "101,202".
     */
    public static ConcurrentHashMap<String, AdListenerHolder> adCacheByKey = new ConcurrentHashMap<>();

    public static void updateServerTimeFromAds(List<? extends BaseAdsBean> ads) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e57bc01b", new Object[]{ads});
            return;
        }
        // Only the first ad's timestamp is used. A null or empty list, or a timestamp that is not
        // positive, resets serverTimeBase to 0, which turns off extrapolation; localTimeBase keeps
        // its old value.
        if (ads != null && !ads.isEmpty() && ads.get(0).currTimestamp > 0) {
            serverTimeBase = ads.get(0).currTimestamp;
            localTimeBase = SystemClock.elapsedRealtime();
        } else {
            serverTimeBase = 0;
        }
    }

    public static void updateServerTimeFromStationAds(StationAdsBean ads) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("244acd87", new Object[]{ads});
            return;
        }
        if (ads != null) {
            BaseStationAdsBean bean = null;
            // Takes the first bean from the main list, else from the backup list, else from the
            // white list. Unlike updateServerTimeFromAds, any currTimestamp is accepted here,
            // though a stored 0 still turns off extrapolation in getServerTime.
            if (ads.adsShowDTOList != null && !ads.adsShowDTOList.isEmpty()) {
                bean = ((List<? extends BaseStationAdsBean>) ads.adsShowDTOList).get(0);
            } else if (ads.backupAdsShowDTOList != null && !ads.backupAdsShowDTOList.isEmpty()) {
                bean = ((List<? extends BaseStationAdsBean>) ads.backupAdsShowDTOList).get(0);
            } else if (ads.whiteAdsShowDTOList != null && !ads.whiteAdsShowDTOList.isEmpty()) {
                bean = ((List<? extends BaseStationAdsBean>) ads.whiteAdsShowDTOList).get(0);
            }
            if (bean != null) {
                serverTimeBase = bean.currTimestamp;
                localTimeBase = SystemClock.elapsedRealtime();
            } else {
                serverTimeBase = 0;
            }
        } else {
            serverTimeBase = 0;
        }
    }

    public static long getServerTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("7cda1621", new Object[0])).longValue();
        }
        // Example: serverTimeBase 1,000,000, localTimeBase 50,000 and a current elapsedRealtime of
        // 53,000 give 1,000,000 + 3,000 = 1,003,000. With no base set, the device wall clock is
        // returned instead.
        if (serverTimeBase != 0 && localTimeBase != 0) {
            return serverTimeBase + (SystemClock.elapsedRealtime() - localTimeBase);
        } else {
            return System.currentTimeMillis();
        }
    }

    public static long getCachedServerTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("7660d260", new Object[0])).longValue();
        }
        // Uses the same extrapolation as getServerTime, but returns 0 rather than device time to
        // signal that no server time is known.
        if (serverTimeBase != 0 && localTimeBase != 0) {
            return serverTimeBase + (SystemClock.elapsedRealtime() - localTimeBase);
        } else {
            return 0;
        }
    }

    public static List<AdUTArgs> buildAdUtArgsList(List<String> adUtArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<AdUTArgs>) ipChange.ipc$dispatch("fab3b12b", new Object[]{adUtArgs});
        }
        List<AdUTArgs> adUtArgsList = new ArrayList<>();
        // Each entry calls getServerTime on its own, so timestamps can differ by the time the loop
        // takes. A null list throws NullPointerException.
        for (String s : adUtArgs) {
            AdUTArgs adUTArgs = new AdUTArgs();
            adUTArgs.adUtArgs = s;
            adUTArgs.timestamp = getServerTime();
            adUtArgsList.add(adUTArgs);
        }
        return adUtArgsList;
    }

    public static List<AdUTArgs> buildAdUtArgs(String adUtArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<AdUTArgs>) ipChange.ipc$dispatch("3a5b007", new Object[]{adUtArgs});
        }
        List<AdUTArgs> adUtArgsList = new ArrayList<>();
        AdUTArgs adUTArgs = new AdUTArgs();
        adUTArgs.adUtArgs = adUtArgs;
        // The single entry is stamped with server time when it is known, and with device time
        // otherwise.
        adUTArgs.timestamp = getServerTime();
        adUtArgsList.add(adUTArgs);
        return adUtArgsList;
    }

    public static void setStationAdType(List<? extends BaseStationAdsBean> list, int adType){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("40c2d484", new Object[]{list, Integer.valueOf(adType)});
            return;
        }
        // Sets the type in place on each bean. A null list throws NullPointerException.
        for(BaseStationAdsBean ads:list){
            ads.stationAdType = adType;
        }
    }

    public static List<AdUTArgs> buildAdUtArgsCopy(String adUtArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<AdUTArgs>) ipChange.ipc$dispatch("64f84ca6", new Object[]{adUtArgs});
        }
        List<AdUTArgs> adUtArgsList = new ArrayList<>();

        AdUTArgs adUTArgs = new AdUTArgs();
        adUTArgs.adUtArgs = adUtArgs;
        adUTArgs.timestamp = getServerTime();
        adUtArgsList.add(adUTArgs);
        return adUtArgsList;
    }

    public static StationAdsBean<? extends BaseStationAdsBean> parseStationAdsLists(StationAdsBean<? extends BaseStationAdsBean> body, Class<?> clz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (StationAdsBean<? extends BaseStationAdsBean>) ipChange.ipc$dispatch("90d544df", new Object[]{body, clz});
        }
        // A null body returns null. Otherwise the body itself is changed and returned.
        if(body==null){
            return null;
        }
        // Each non-empty list is replaced with a new list parsed from its first entry's
        // stationAdJson, which parseStationAdsMap filled with the whole raw array. The result
        // therefore holds clz instances; null or empty lists are left as they are.
        if (body.adsShowDTOList != null && !body.adsShowDTOList.isEmpty()) {
            body.adsShowDTOList = JSON.parseArray(((BaseStationAdsBean) body.adsShowDTOList.get(0)).stationAdJson, clz);
        }
        if (body.backupAdsShowDTOList != null && !body.backupAdsShowDTOList.isEmpty()) {
            body.backupAdsShowDTOList = JSON.parseArray(((BaseStationAdsBean) body.backupAdsShowDTOList.get(0)).stationAdJson, clz);
        }
        if (body.whiteAdsShowDTOList != null && !body.whiteAdsShowDTOList.isEmpty()) {
            body.whiteAdsShowDTOList = JSON.parseArray(((BaseStationAdsBean) body.whiteAdsShowDTOList.get(0)).stationAdJson, clz);
        }

        return body;
    }

    public static List<BaseAdsBean> parseAdsList(List<? extends BaseAdsBean> ads, Class<?> clz) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<BaseAdsBean>) ipChange.ipc$dispatch("36f2fec3", new Object[]{ads, clz});
        }
        if(ads==null){
            return null;
        }
        List<BaseAdsBean> adsList = new ArrayList<>();
        // Each ad's materialContentMapper JSON is parsed into clz, and then the raw ad's non-null
        // fields are copied onto it. The output keeps the input order, and clz must extend
        // BaseAdsBean or the cast throws ClassCastException.
        for (BaseAdsBean ad : ads) {
            BaseAdsBean materialAd = (BaseAdsBean) JSON.parseObject(ad.materialContentMapper, clz);
            adsList.add(copyFields(ad, materialAd));
        }
        return adsList;
    }

    public static String flattenMaterialContent(String adsBodyString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("7215441e", new Object[]{adsBodyString});
        }
        // Example: {"id":1,"materialContentMapper":{"title":"a","id":2}} becomes
        // {"id":2,"title":"a","materialContentMapper":{...}}. Nested keys move to the top level
        // and overwrite same-named keys, while the nested object stays in place. Null is returned
        // when parsing yields no array.
        JSONArray adsArray = JSON.parseArray(adsBodyString);
        if (adsArray != null) {
            // Each element is cast to JSONObject, so an element that is not an object throws
            // ClassCastException.
            for (JSONObject ads : (Iterable<JSONObject>) (Iterable) adsArray) {
                JSONObject materialContentMap = ads.getJSONObject(materialContentMapperKey);
                if (materialContentMap != null) {
                    for (Map.Entry<String, Object> entry : materialContentMap.entrySet()) {
                        ads.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return adsArray.toJSONString();
        }
        return null;
    }

    /**
     * 拷贝字段：按声明顺序把源对象的非空字段写入目标对象父类中同一位置的字段
     *
     * @param source 源对象
     * @param target 目标对象
     * @return 目标对象
     */
    private static BaseAdsBean copyFields(BaseAdsBean source, BaseAdsBean target) throws Exception {
        Class<?> sourceClass = source.getClass();
        // Indices are matched against the target's superclass, so the mapping lines up only when
        // clz directly extends the source's own class and both arrays list the same fields.
        Class<?> targetClass = target.getClass().getSuperclass();
        Field[] sourceFields = sourceClass.getDeclaredFields();
        Field[] targetFields = targetClass.getDeclaredFields();

        // The loop runs over the source fields, so a target superclass with fewer declared fields
        // throws ArrayIndexOutOfBoundsException. Only fields declared directly on each class take
        // part; inherited ones do not.
        for (int i = 0; i < sourceFields.length; i++) {
            Field sourceField = sourceFields[i];
            if (Modifier.isStatic(sourceField.getModifiers())) {
                continue;
            }
            // A static field on either side skips that index for both objects.
            Field targetField = targetFields[i];
            if (Modifier.isStatic(targetField.getModifiers())) {
                continue;
            }
            sourceField.setAccessible(true);
            targetField.setAccessible(true);

            // Null source values are skipped, so fields already set from the material JSON are
            // kept. Example: source a="x", b=null over target a="y", b="z" leaves a="x", b="z".
            if (sourceField.get(source) != null && !"serialVersionUID".equals(sourceField.getName())) {
                targetField.set(target, sourceField.get(source));
            }
        }
        return target;
    }

    public static HashMap<Long, List<BaseAdsBean>> parseAdsMap(String adsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap<Long, List<BaseAdsBean>>) ipChange.ipc$dispatch("ccca00a6", new Object[]{adsMap});
        }
        HashMap<Long, List<BaseAdsBean>> newMap = new HashMap<>();
        JSONObject jsonObject = JSON.parseObject(adsMap);
        if (jsonObject != null) {
            Set<String> keySet = jsonObject.keySet();
            // Each key must be a numeric id, or Long.valueOf throws NumberFormatException, and
            // each value is parsed as a BaseAdsBean array. If parsing the string yields null, an
            // empty map is returned.
            for (String s : keySet) {
                newMap.put(Long.valueOf(s), JSON.parseArray(jsonObject.getJSONArray(s).toString(), BaseAdsBean.class));
            }
        }
        return newMap;
    }

    /**
     * Re-parses the first entry's stationAdJson of each list into clz; all three lists must be non-null.
     *
     * @param body
     * @param clz
     * @return the given body
     */
    public static StationAdsBean<? extends BaseStationAdsBean> parseStationAdsListsAll(StationAdsBean<? extends BaseStationAdsBean> body, Class clz) {
        // Performs the same re-parse as parseStationAdsLists but without null checks, so a null
        // body also throws NullPointerException.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (StationAdsBean<? extends BaseStationAdsBean>) ipChange.ipc$dispatch("baabf0e0", new Object[]{body, clz});
        }
        if (!body.adsShowDTOList.isEmpty()) {
            body.adsShowDTOList = JSON.parseArray(((BaseStationAdsBean) body.adsShowDTOList.get(0)).stationAdJson, clz);
        }
        if (!body.backupAdsShowDTOList.isEmpty()) {
            body.backupAdsShowDTOList = JSON.parseArray(((BaseStationAdsBean) body.backupAdsShowDTOList.get(0)).stationAdJson, clz);
        }
        if (!body.whiteAdsShowDTOList.isEmpty()) {
            body.whiteAdsShowDTOList = JSON.parseArray(((BaseStationAdsBean) body.whiteAdsShowDTOList.get(0)).stationAdJson, clz);
        }
        return body;
    }

    public static HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> parseStationAdsMap(String adsMap, Class clz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>>) ipChange.ipc$dispatch("3ca7d8a8", new Object[]{adsMap, clz});
        }
        HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> newMap = new HashMap<>();
        JSONObject jsonObject = JSON.parseObject(adsMap);
        if (jsonObject != null) {
            // Each key is turned into a Long id. When getJSONObject yields null for a key, that
            // key still maps to a null bean.
            for (String s : jsonObject.keySet()) {
                JSONObject jsonItemObject = jsonObject.getJSONObject(s);
                StationAdsBean<? extends BaseStationAdsBean> stationAdsBean = null;
                if (jsonItemObject != null) {
                    stationAdsBean = new StationAdsBean<>();
                    JSONArray adsShowArray = jsonItemObject.getJSONArray(adsShowListKey);
                    if (adsShowArray != null) {
                        String adsShowString = adsShowArray.toJSONString();
                        stationAdsBean.adsShowDTOList = JSON.parseArray(adsShowString, clz);
                        // The whole raw array string is stored on the first entry so that
                        // parseStationAdsLists can later re-parse it into another class. Booth
                        // config is then applied to that same entry.
                        if (!stationAdsBean.adsShowDTOList.isEmpty()) {
                            ((BaseStationAdsBean) stationAdsBean.adsShowDTOList.get(0)).stationAdJson = adsShowString;
                            applyBoothConfig(stationAdsBean.adsShowDTOList, jsonItemObject.getJSONObject(extDataMapperKey));
                        }
                    }
                    JSONObject extDataMapper = jsonItemObject.getJSONObject(extDataMapperKey);
                    if (extDataMapper != null) {
                        // The backup and white lists are read only when extDataMapper exists;
                        // without it the bean keeps just the main list.
                        JSONArray backUpAdsArray = extDataMapper.getJSONArray(backupAdsShowListKey);
                        if (backUpAdsArray != null) {
                            String backUpAdsString = backUpAdsArray.toJSONString();
                            stationAdsBean.backupAdsShowDTOList = JSON.parseArray(backUpAdsString, clz);
                            if (!stationAdsBean.backupAdsShowDTOList.isEmpty()) {
                                ((BaseStationAdsBean) stationAdsBean.backupAdsShowDTOList.get(0)).stationAdJson = backUpAdsString;
                                applyBoothConfig(stationAdsBean.backupAdsShowDTOList, extDataMapper);
                            }
                        }
                        // A missing boothConfigDTO leaves these bean-level fields unset. The
                        // bean-level limit is read as a long, the per-entry one as a string.
                        JSONObject boothConfigObj = extDataMapper.getJSONObject(boothConfigKey);
                        if (boothConfigObj != null) {
                            stationAdsBean.adsTotalMillisecondLimit = boothConfigObj.getLong(adsTotalMillisecondLimitKey);
                            stationAdsBean.advertiserId = boothConfigObj.getString(advertiserIdKey);
                        }

                        JSONArray whiteAdsJsonArray = extDataMapper.getJSONArray(whiteAdsShowListKey);
                        if (whiteAdsJsonArray != null) {
                            String whiteAdsString = whiteAdsJsonArray.toJSONString();
                            stationAdsBean.whiteAdsShowDTOList = JSON.parseArray(whiteAdsString, clz);
                            if (!stationAdsBean.whiteAdsShowDTOList.isEmpty()) {
                                ((BaseStationAdsBean) stationAdsBean.whiteAdsShowDTOList.get(0)).stationAdJson = whiteAdsString;
                                applyBoothConfig(stationAdsBean.whiteAdsShowDTOList, extDataMapper);
                            }
                        }
                    }
                }
                // put runs even when the item was null, so every key in the input appears in the
                // result.
                newMap.put(Long.valueOf(s), stationAdsBean);
            }
        }

        return newMap;
    }

    private static void applyBoothConfig(List<? extends BaseStationAdsBean> bean, JSONObject extDataMapper){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b2bd60b7", new Object[]{bean, extDataMapper});
            return;
        }
        // Only the first entry receives the limit and advertiser id, so the list must be
        // non-empty, and each caller here checks this first. The limit is read as a String here. A
        // missing extDataMapper changes nothing and logs nothing, while a missing boothConfigDTO
        // is logged.
        if(extDataMapper!=null){
            JSONObject boothConfigObj = extDataMapper.getJSONObject(boothConfigKey);
            if(boothConfigObj!=null){
                bean.get(0).adsTotalMillisecondLimit = boothConfigObj.getString(adsTotalMillisecondLimitKey);
                bean.get(0).advertiserId = boothConfigObj.getString(advertiserIdKey);
            } else {
                Logger2.logError("", "get server StationAdLimitTime is null!");
            }
        }
    }

    public static void removeListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("432a75df", new Object[0]);
            return;
        }
        // Both caches are dropped entirely rather than just emptied, and stationAdCacheById is
        // left untouched. Afterwards the removal methods below find null and do nothing.
        if (adCacheById != null) {
            adCacheById.clear();
            adCacheById = null;
        }
        if (adCacheByKey != null) {
            adCacheByKey.clear();
            adCacheByKey = null;
        }
    }

    public static void removeCachedAdsByIds(long[] pitId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("5c198537", new Object[]{pitId});
            return;
        }
        // Each long is boxed to a Long key. A null array throws NullPointerException.
        for (int i = 0; i < pitId.length; i++) {
            if (adCacheById != null) {
                adCacheById.remove(pitId[i]);
            }
        }
    }

    public static void removeCachedAdsByKeys(long[][] pitId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("271f52bc", new Object[]{pitId});
            return;
        }
        if (pitId.length == 0) {
            return;
        }
        for (int i = 0; i < pitId.length; i++) {
            // Example: {101, 202} gives "[101, 202]" from Arrays.toString, then "101,202" once
            // brackets and spaces are removed. A null inner array gives the key "null".
            String key = Arrays.toString(pitId[i]).replace("[", "").replace("]", "").replace(" ", "");
            if (adCacheByKey != null) {
                adCacheByKey.remove(key);
            }
        }
    }
}
