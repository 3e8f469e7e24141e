/*
 * Keeps an offline cache of package entries built from cabinet, station and collection-point push
 * messages, stored as one JSON string under no_network_package_info_key in SharedPreUtils. Nothing
 * is held in memory: every read goes through getCachedPackageInfo, which re-parses the whole
 * string, and every write serialises the whole NoNetworkPackageInfo back. The three save methods
 * add or replace one entry in a map of user key to packageId to entry, removePackages deletes
 * entries, and getNoNetworkPackages flattens the runtime user's entries for the JS side. Each
 * public method forwards to $ipChange when that handler is set.
 */
package com.milavan.wireless.packagelist.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.homepage.data.api.entity.NoNetworkPackageInfo;
import com.milavan.wireless.packagelist.data.api.entity.NoNetworkPackageEntityForJs;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageItem;
import com.milavan.wireless.packagelist.data.api.entity.PackageStation;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CabinetPushInfo;
import unnamed.StationPushInfo;
import unnamed.ColPointPushInfo;

public class NoNetworkPackageInfoUtil {
    public static transient volatile IpChange $ipChange;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static volatile NoNetworkPackageInfoUtil instance;
    private final String TAG = NoNetworkPackageInfoUtil.class.getSimpleName();

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private NoNetworkPackageInfoUtil() {
    }

    /**
     * The whole method holds the class lock, so the constructor runs at most once; the inner null
     * checks repeat that guard.
     */
    public static synchronized NoNetworkPackageInfoUtil getInstance() {
        synchronized (NoNetworkPackageInfoUtil.class) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (NoNetworkPackageInfoUtil) ipChange.ipc$dispatch("d1a9479f", new Object[0]);
            } else if (instance == null) {
                synchronized (NoNetworkPackageInfoUtil.class) {
                    if (instance == null) {
                        instance = new NoNetworkPackageInfoUtil();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Returns a freshly parsed NoNetworkPackageInfo on each call, or null when the stored string
     * is empty or cannot be parsed; callers must write changes back through saveStorage for them
     * to persist.
     */
    private NoNetworkPackageInfo getCachedPackageInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (NoNetworkPackageInfo) ipChange.ipc$dispatch("7a390612", new Object[]{this});
        }
        String stringStorage = SharedPreUtils.getInstance().getStringStorage("no_network_package_info_key");
        if (!TextUtils.isEmpty(stringStorage)) {
            try {
                return (NoNetworkPackageInfo) JSONObject.parseObject(stringStorage, NoNetworkPackageInfo.class);
            } catch (Exception e) {
                // Blanking the key makes later reads take the empty branch instead of failing to
                // parse the same string again.
                SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", "");
                MilavanLog.e(this.TAG, "the cached push packageinfo list is not a json-->", e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Converts a cabinet push into a PackageInfoDTO and stores it under user key str by reading,
     * changing and rewriting the whole cache. For example, if the cache holds str → {7: A}, a push
     * with packageId "42" yields {7: A, 42: new}, and a second push with "42" replaces that entry.
     * A non-numeric packageId throws NumberFormatException before anything is written.
     */
    public void saveCabinetPush(String str, CabinetPushInfo cabinetPushInfo) {
        NoNetworkPackageInfo cache;
        Map<String, HashMap<Long, PackageInfoDTO>> map;
        HashMap<Long, PackageInfoDTO> hashMap;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1ff925bc", new Object[]{this, str, cabinetPushInfo});
            return;
        }
        // Chooses which maps to change: new ones when there is no cache, no user map or no entry
        // for str, otherwise the stored ones, so other users' entries survive the write.
        cache = getCachedPackageInfo();
        if (cache == null) {
            cache = new NoNetworkPackageInfo();
            map = new HashMap<>();
            hashMap = new HashMap<>();
        } else {
            Map<String, HashMap<Long, PackageInfoDTO>> cachedMap = cache.userPackageMap;
            if (cachedMap == null) {
                map = new HashMap<>();
                hashMap = new HashMap<>();
            } else {
                if (!cachedMap.containsKey(str)) {
                    map = cache.userPackageMap;
                    hashMap = new HashMap<>();
                } else {
                    map = cache.userPackageMap;
                    hashMap = map.get(str);
                }
            }
        }
        PackageInfoDTO packageInfoDTO = new PackageInfoDTO();
        packageInfoDTO.mailNo = cabinetPushInfo.mailNo;
        packageInfoDTO.orderCode = cabinetPushInfo.orderCode;
        packageInfoDTO.packageId = Long.parseLong(cabinetPushInfo.packageId);
        packageInfoDTO.partnerCode = cabinetPushInfo.tpCode;
        PackageItem packageItem = new PackageItem();
        packageItem.customeItemTitle = cabinetPushInfo.goodsName;
        packageItem.setItemPic(cabinetPushInfo.packagePic);
        // A single PackageItem carries the goods name and picture; getNoNetworkPackages later
        // reads only index 0.
        ArrayList arrayList = new ArrayList();
        arrayList.add(packageItem);
        packageInfoDTO.packageItem = arrayList;
        packageInfoDTO.partnerName = cabinetPushInfo.tpName;
        packageInfoDTO.setLogisticsGmtModified(cabinetPushInfo.logisticsGmtModified);
        PackageStation packageStation = new PackageStation();
        packageInfoDTO.packageStation = packageStation;
        // "cab" marks the cabinet source in this field; saveStationPush and saveColPointPush write
        // "station" and "standardColPoint" here instead.
        packageStation.stationDaishouType = "cab";
        packageStation.authCode = cabinetPushInfo.pickUpCode;
        packageStation.stationName = cabinetPushInfo.cabinetName;
        packageStation.stationId = cabinetPushInfo.stationId;
        // Every saved entry gets AGENT_SIGN status and type 2, whichever of the three push sources
        // it came from.
        packageInfoDTO.logisticsStatus = UsrLogisticStatus.AGENT_SIGN.getStatus();
        packageInfoDTO.type = 2;
        hashMap.put(Long.valueOf(packageInfoDTO.packageId), packageInfoDTO);
        // Putting the user map back covers the branches where it was newly created.
        map.put(str, hashMap);
        cache.userPackageMap = map;
        // The log line contains the full serialised cache, with every user's entries.
        MilavanLog.i(this.TAG, "no network push info save:" + JSONObject.toJSONString(cache));
        // Persists the entire cache for all users, replacing the previous string.
        SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(cache));
    }

    /**
     * Same flow as saveCabinetPush for a station push: tradeOrderCode becomes orderCode,
     * partnerCode and partnerName carry over, authCode is the pickup code, and stationDaishouType
     * is "station".
     */
    public void saveStationPush(String str, StationPushInfo stationPushInfo) {
        NoNetworkPackageInfo cache;
        Map<String, HashMap<Long, PackageInfoDTO>> map;
        HashMap<Long, PackageInfoDTO> hashMap;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1ff99a1b", new Object[]{this, str, stationPushInfo});
            return;
        }
        cache = getCachedPackageInfo();
        if (cache == null) {
            cache = new NoNetworkPackageInfo();
            map = new HashMap<>();
            hashMap = new HashMap<>();
        } else {
            Map<String, HashMap<Long, PackageInfoDTO>> cachedMap = cache.userPackageMap;
            if (cachedMap == null) {
                map = new HashMap<>();
                hashMap = new HashMap<>();
            } else {
                if (!cachedMap.containsKey(str)) {
                    map = cache.userPackageMap;
                    hashMap = new HashMap<>();
                } else {
                    map = cache.userPackageMap;
                    hashMap = map.get(str);
                }
            }
        }
        PackageInfoDTO packageInfoDTO = new PackageInfoDTO();
        packageInfoDTO.mailNo = stationPushInfo.mailNo;
        packageInfoDTO.orderCode = stationPushInfo.tradeOrderCode;
        // A non-numeric packageId throws NumberFormatException here and leaves the stored cache
        // untouched.
        packageInfoDTO.packageId = Long.parseLong(stationPushInfo.packageId);
        packageInfoDTO.partnerCode = stationPushInfo.partnerCode;
        PackageItem packageItem = new PackageItem();
        packageItem.customeItemTitle = stationPushInfo.goodsName;
        packageItem.setItemPic(stationPushInfo.packagePic);
        ArrayList arrayList = new ArrayList();
        arrayList.add(packageItem);
        packageInfoDTO.packageItem = arrayList;
        packageInfoDTO.partnerName = stationPushInfo.partnerName;
        packageInfoDTO.setLogisticsGmtModified(stationPushInfo.logisticsGmtModified);
        PackageStation packageStation = new PackageStation();
        packageInfoDTO.packageStation = packageStation;
        packageStation.stationDaishouType = "station";
        packageStation.authCode = stationPushInfo.authCode;
        packageStation.stationName = stationPushInfo.stationName;
        packageStation.stationId = stationPushInfo.stationId;
        packageInfoDTO.logisticsStatus = UsrLogisticStatus.AGENT_SIGN.getStatus();
        packageInfoDTO.type = 2;
        hashMap.put(Long.valueOf(packageInfoDTO.packageId), packageInfoDTO);
        map.put(str, hashMap);
        cache.userPackageMap = map;
        MilavanLog.i(this.TAG, "no network push info save:" + JSONObject.toJSONString(cache));
        SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(cache));
    }

    /**
     * Same flow for a collection-point push: cpCode and cpName fill partnerCode and partnerName,
     * packageName becomes the item title, and stationDaishouType is "standardColPoint".
     */
    public void saveColPointPush(String str, ColPointPushInfo colPointPushInfo) {
        NoNetworkPackageInfo cache;
        Map<String, HashMap<Long, PackageInfoDTO>> map;
        HashMap<Long, PackageInfoDTO> hashMap;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1ffc5455", new Object[]{this, str, colPointPushInfo});
            return;
        }
        cache = getCachedPackageInfo();
        if (cache == null) {
            cache = new NoNetworkPackageInfo();
            map = new HashMap<>();
            hashMap = new HashMap<>();
        } else {
            Map<String, HashMap<Long, PackageInfoDTO>> cachedMap = cache.userPackageMap;
            if (cachedMap == null) {
                map = new HashMap<>();
                hashMap = new HashMap<>();
            } else {
                if (!cachedMap.containsKey(str)) {
                    map = cache.userPackageMap;
                    hashMap = new HashMap<>();
                } else {
                    map = cache.userPackageMap;
                    hashMap = map.get(str);
                }
            }
        }
        PackageInfoDTO packageInfoDTO = new PackageInfoDTO();
        packageInfoDTO.mailNo = colPointPushInfo.mailNo;
        packageInfoDTO.orderCode = colPointPushInfo.orderCode;
        packageInfoDTO.packageId = Long.parseLong(colPointPushInfo.packageId);
        packageInfoDTO.partnerCode = colPointPushInfo.cpCode;
        PackageItem packageItem = new PackageItem();
        packageItem.customeItemTitle = colPointPushInfo.packageName;
        packageItem.setItemPic(colPointPushInfo.packagePic);
        ArrayList arrayList = new ArrayList();
        arrayList.add(packageItem);
        packageInfoDTO.packageItem = arrayList;
        packageInfoDTO.partnerName = colPointPushInfo.cpName;
        packageInfoDTO.setLogisticsGmtModified(colPointPushInfo.logisticsGmtModified);
        PackageStation packageStation = new PackageStation();
        packageInfoDTO.packageStation = packageStation;
        packageStation.stationDaishouType = "standardColPoint";
        packageStation.authCode = colPointPushInfo.authCode;
        packageStation.stationName = colPointPushInfo.stationName;
        packageStation.stationId = colPointPushInfo.stationId;
        packageInfoDTO.logisticsStatus = UsrLogisticStatus.AGENT_SIGN.getStatus();
        packageInfoDTO.type = 2;
        hashMap.put(Long.valueOf(packageInfoDTO.packageId), packageInfoDTO);
        map.put(str, hashMap);
        cache.userPackageMap = map;
        MilavanLog.i(this.TAG, "no network push info save:" + JSONObject.toJSONString(cache));
        SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(cache));
    }

    /**
     * Convenience form of removePackages for one id, which wraps the id in a one-element list
     * built by the initialiser of an anonymous ArrayList subclass.
     */
    public void removePackage(String str, long packageId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("49398104", new Object[]{this, str, new Long(packageId)});
        } else {
            removePackages(str, new ArrayList<Long>() {
                public static transient volatile IpChange $ipChange;

                {
                    // The primitive id is boxed so it matches the Long keys of the stored map.
                    this.add(Long.valueOf(packageId));
                }
            });
        }
    }

    /**
     * Deletes the listed packageIds from user str's entries and rewrites the cache. Ids that are
     * not present are ignored, and a null or empty list, or no stored map for str, writes nothing.
     * For example, stored {7, 42} with list [42, 99] leaves {7}.
     */
    public void removePackages(String str, List<Long> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("75bd8637", new Object[]{this, str, list});
            return;
        }
        // getPackageMap returns a parsed copy, so the removals below have no effect until the map
        // is put back and saved.
        HashMap<Long, PackageInfoDTO> packageMap = getPackageMap(str);
        if (packageMap != null && list != null && list.size() > 0) {
            for (Long l : list) {
                if (packageMap.containsKey(l)) {
                    packageMap.remove(l);
                }
            }
            // The cache is parsed again to get the whole object, and the edited map replaces the
            // user's stored entry.
            NoNetworkPackageInfo cachedPackageInfo = getCachedPackageInfo();
            cachedPackageInfo.userPackageMap.put(str, packageMap);
            SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(cachedPackageInfo));
        }
    }

    /**
     * Returns a freshly parsed map of packageId to entry for key str, or null when there is no
     * cache, no user map or no key str; an empty stored map is returned as it is.
     */
    public HashMap<Long, PackageInfoDTO> getPackageMap(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (HashMap) ipChange.ipc$dispatch("81437208", new Object[]{this, str});
        }
        NoNetworkPackageInfo cachedPackageInfo = getCachedPackageInfo();
        if (cachedPackageInfo == null || cachedPackageInfo.userPackageMap == null || !cachedPackageInfo.userPackageMap.containsKey(str)) {
            return null;
        }
        return (HashMap) cachedPackageInfo.userPackageMap.get(str);
    }

    /**
     * Copies the logistics time, the status and five station fields from the second entry into the
     * first, creating the first entry's PackageStation if it is missing. The station fields are
     * left unchanged when the second entry has no station, and a null argument makes the call do
     * nothing.
     */
    private void mergePackageInfo(PackageInfoDTO packageInfoDTO, PackageInfoDTO packageInfoDTO2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!(packageInfoDTO == null || packageInfoDTO2 == null)) {
                packageInfoDTO.setLogisticsGmtModified(packageInfoDTO2.getLogisticsGmtModified());
                packageInfoDTO.logisticsStatus = packageInfoDTO2.logisticsStatus;
                // Creating the station first lets the five assignments below write into it.
                if (packageInfoDTO.packageStation == null) {
                    packageInfoDTO.packageStation = new PackageStation();
                }
                if (packageInfoDTO2.packageStation != null) {
                    packageInfoDTO.packageStation.stationName = packageInfoDTO2.packageStation.stationName;
                    packageInfoDTO.packageStation.boxTypeName = packageInfoDTO2.packageStation.boxTypeName;
                    packageInfoDTO.packageStation.authCode = packageInfoDTO2.packageStation.authCode;
                    packageInfoDTO.packageStation.stationDaishouType = packageInfoDTO2.packageStation.stationDaishouType;
                    packageInfoDTO.packageStation.stationId = packageInfoDTO2.packageStation.stationId;
                }
            }
        } else {
            ipChange.ipc$dispatch("96f06088", new Object[]{this, packageInfoDTO, packageInfoDTO2});
        }
    }

    /**
     * Builds the flattened list for the runtime user: null when that user id is empty, an empty
     * list when nothing is stored, and otherwise one NoNetworkPackageEntityForJs per entry, in
     * HashMap iteration order.
     */
    public List<NoNetworkPackageEntityForJs> getNoNetworkPackages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("9d52e44e", new Object[]{this});
        } else if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            return null;
        } else {
            Map<Long, PackageInfoDTO> packageMap = getPackageMap(RuntimeUtils.getInstance().getUserId());
            ArrayList arrayList = new ArrayList();
            if (packageMap != null && packageMap.size() > 0) {
                // Each entry written by the three save methods holds one PackageItem and a
                // PackageStation, which the reads below depend on.
                for (Map.Entry<Long, PackageInfoDTO> entry : packageMap.entrySet()) {
                    PackageInfoDTO value = entry.getValue();
                    NoNetworkPackageEntityForJs noNetworkPackageEntityForJs = new NoNetworkPackageEntityForJs();
                    noNetworkPackageEntityForJs.mailNo = value.mailNo;
                    noNetworkPackageEntityForJs.orderCode = value.orderCode;
                    // The long id becomes a decimal string; for example, 42 gives "42".
                    noNetworkPackageEntityForJs.packageId = value.packageId + "";
                    noNetworkPackageEntityForJs.cpCode = value.partnerCode;
                    noNetworkPackageEntityForJs.packageName = value.packageItem.get(0).customeItemTitle;
                    noNetworkPackageEntityForJs.packagePic = value.packageItem.get(0).getItemPic();
                    noNetworkPackageEntityForJs.partnerName = value.partnerName;
                    noNetworkPackageEntityForJs.logisticsGmtModified = value.getLogisticsGmtModified().getTime();
                    noNetworkPackageEntityForJs.stationName = value.packageStation.stationName;
                    noNetworkPackageEntityForJs.authCode = value.packageStation.authCode;
                    noNetworkPackageEntityForJs.stationId = value.packageStation.stationId;
                    noNetworkPackageEntityForJs.stationType = value.packageStation.stationDaishouType;
                    arrayList.add(noNetworkPackageEntityForJs);
                }
            }
            return arrayList;
        }
    }
}
