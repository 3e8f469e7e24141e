/*
 * Keeps a JSON copy of package records in one shared-preferences string under
 * "no_network_package_info_key", so a package list can be served without the network. The records
 * are built from three kinds of pickup push entities and grouped first by user id, then by numeric
 * package id. Each public method re-reads and re-parses that string through
 * getNoNetworkPackageInfo and changes the parsed object; when it writes, it serializes the whole
 * object back with fastjson, and no copy is kept in memory between calls. The save methods add or
 * replace one record, removePackages deletes records, and getNoNetworkPackageList flattens the
 * current user's records into entities for JS.
 */
package com.milavan.wireless.packagelist.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.agoo.entity.ComeToCabinetAgooEntity;
import com.milavan.wireless.components.agoo.entity.ComeToStationAgooEntity;
import com.milavan.wireless.components.agoo.entity.ComeToThirdDaiShouAgooEntity;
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

/**
 * 按用户缓存代取件推送的包裹信息，供无网络时使用
 */

public class NoNewtworkPackageInfoUtil {

    /**
     * When this field is non-null, every method below passes its arguments to its ipc$dispatch and
     * returns that result, or nothing, without running its own body; the other comments describe
     * the path taken when it is null.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Lazily created single instance; volatile so a thread that sees it non-null also sees a fully
     * built object.
     */
    private static volatile NoNewtworkPackageInfoUtil noNewtworkPackageInfoUtil;
    /**
     * Per-instance log tag holding the class's simple name, used by the save and parse-error log
     * lines.
     */
    private final String TAG = NoNewtworkPackageInfoUtil.class.getSimpleName();


    /**
     * Creates the instance on the first call and returns that same object afterwards; the method
     * is synchronized on the class and the inner block locks the same class object again, so
     * creation happens at most once.
     */
    public static synchronized NoNewtworkPackageInfoUtil getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NoNewtworkPackageInfoUtil) ipChange.ipc$dispatch("8b923012", new Object[0]);
        }
        if (noNewtworkPackageInfoUtil == null) {
            synchronized (NoNewtworkPackageInfoUtil.class) {
                if (noNewtworkPackageInfoUtil == null) {
                    noNewtworkPackageInfoUtil = new NoNewtworkPackageInfoUtil();
                }
            }
        }
        return noNewtworkPackageInfoUtil;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private NoNewtworkPackageInfoUtil() {
    }

    /**
     * Returns a newly parsed NoNetworkPackageInfo on each call, or null when the stored string is
     * null, empty or fails to parse; the parsed object's packageInfoMap may still be null, and
     * each caller checks for that.
     */
    private NoNetworkPackageInfo getNoNetworkPackageInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NoNetworkPackageInfo) ipChange.ipc$dispatch("d7cf9ddb", new Object[]{this});
        }
        // 从缓存中拿到json 并恢复
        // 如果key不存在的话 返回null

        String result = SharedPreUtils.getInstance().getStringStorage("no_network_package_info_key");

        // TextUtils.isEmpty covers both a missing key and the empty string written after a parse
        // failure, so after one bad value every later read returns null until a save writes fresh
        // JSON.
        if (!TextUtils.isEmpty(result)) {
            try {
                NoNetworkPackageInfo noNetworkPackageInfo = JSONObject.parseObject(result, NoNetworkPackageInfo.class);
                return noNetworkPackageInfo;
            } catch (Exception e) {
                //清空原有存储，防止这个字段一直解错误导致，完全无法恢复
                SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", "");
                MilavanLog.e(TAG, "the cached push packageinfo list is not a json-->", e);
            }

        }

        return null;
    }

    /**
     * 缓存 代取件推送消息
     *
     * @param comeToCabinetAgooInfo pushMessage
     */
    public void saveCabinetAgooInfo(String userId, ComeToCabinetAgooEntity comeToCabinetAgooInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11d31a1", new Object[]{this, userId, comeToCabinetAgooInfo});
            return;
        }
        // Chooses the outer map and this user's inner map from four cases: nothing cached, or a
        // null packageInfoMap, gives two new maps; a cache without this user keeps the outer map
        // and adds a new inner map; a cache with this user reuses both. Example: the cache holds
        // user "u1" with package 1000 and a push for "u1" with packageId "1001" arrives; the last
        // case reuses u1's map, which then holds 1000 and 1001 after the put.
        NoNetworkPackageInfo noNetworkInfo = getNoNetworkPackageInfo();
        Map<String, HashMap<Long, PackageInfoDTO>> packageInfoMap;
        HashMap<Long, PackageInfoDTO> packageInfos;
        if (noNetworkInfo == null) {
            noNetworkInfo = new NoNetworkPackageInfo();
            packageInfoMap = new HashMap<>();
            packageInfos = new HashMap<>();
        } else if (noNetworkInfo.packageInfoMap == null) {
            packageInfoMap = new HashMap<>();
            packageInfos = new HashMap<>();
        } else {
            if (!noNetworkInfo.packageInfoMap.containsKey(userId)) {
                packageInfoMap = noNetworkInfo.packageInfoMap;
                packageInfos = new HashMap<>();
            } else {
                packageInfoMap = noNetworkInfo.packageInfoMap;
                packageInfos = packageInfoMap.get(userId);
            }
        }

        PackageInfoDTO packageInfo = new PackageInfoDTO();
        packageInfo.mailNo = comeToCabinetAgooInfo.mailNo;
        packageInfo.orderCode = comeToCabinetAgooInfo.orderCode;
        // Long.parseLong throws NumberFormatException for a null or non-numeric packageId; this
        // happens before anything is written, so the stored cache stays as it was.
        packageInfo.packageId = Long.parseLong(comeToCabinetAgooInfo.packageId);
        packageInfo.partnerCode = comeToCabinetAgooInfo.tpCode;

        // Each saved record carries exactly one PackageItem, and getNoNetworkPackageList relies on
        // this when it reads index 0.
        PackageItem item = new PackageItem();
        item.customeItemTitle = comeToCabinetAgooInfo.goodsName;
        item.setItemPic(comeToCabinetAgooInfo.packagePic);
        List<PackageItem> items = new ArrayList<>();
        items.add(item);
        packageInfo.packageItem = items;

        // For cabinet pushes the partner name comes from the push's stationName, while the station
        // block below uses cabinetName and cabinetNo.
        packageInfo.partnerName = comeToCabinetAgooInfo.stationName;
        packageInfo.setLogisticsGmtModified(comeToCabinetAgooInfo.logisticsGmtModified);
        //客户端自己处理的代取件类型
        PackageStation packageStation = new PackageStation();
        // getNoNetworkPackageList passes "cab" on as stationType, the only field that tells the
        // three push kinds apart once saved.
        packageStation.stationDaishouType = "cab";
        packageStation.authCode = comeToCabinetAgooInfo.cabinetNo;
        packageStation.stationName = comeToCabinetAgooInfo.cabinetName;
        packageStation.stationId = comeToCabinetAgooInfo.stationId;
        packageInfo.packageStation = packageStation;
        //设置当前状态
        packageInfo.logisticsStatus = UsrLogisticStatus.AGENT_SIGN.getStatus();
        // All three save methods set the same status and type 2, so cached records differ only in
        // the fields copied from their push.
        packageInfo.type = 2;

        // The package id is the key, so a second push for the same id replaces the earlier record
        // instead of adding another.
        packageInfos.put(packageInfo.packageId, packageInfo);
        // Putting the inner map back is needed in the two cases where it was newly created; when
        // the map is reused the put changes nothing.
        packageInfoMap.put(userId, packageInfos);
        noNetworkInfo.packageInfoMap = packageInfoMap;
        MilavanLog.i(TAG, "no network push info save:" + JSONObject.toJSONString(noNetworkInfo));
        // Serializes the whole object, covering all users, and replaces the previous string.
        SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(noNetworkInfo));
    }


    /**
     * 缓存 代取件推送消息
     *
     * @param comeToStationAgooInfo pushMessage
     */
    public void saveStationAgooInfo(String userId, ComeToStationAgooEntity comeToStationAgooInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41209845", new Object[]{this, userId, comeToStationAgooInfo});
            return;
        }
        // Uses the same four-case map selection as saveCabinetAgooInfo; the worked example there
        // applies here too.
        NoNetworkPackageInfo noNetworkInfo = getNoNetworkPackageInfo();
        Map<String, HashMap<Long, PackageInfoDTO>> packageInfoMap;
        HashMap<Long, PackageInfoDTO> packageInfos;
        if (noNetworkInfo == null) {
            noNetworkInfo = new NoNetworkPackageInfo();
            packageInfoMap = new HashMap<>();
            packageInfos = new HashMap<>();
        } else if (noNetworkInfo.packageInfoMap == null) {
            packageInfoMap = new HashMap<>();
            packageInfos = new HashMap<>();
        } else {
            if (!noNetworkInfo.packageInfoMap.containsKey(userId)) {
                packageInfoMap = noNetworkInfo.packageInfoMap;
                packageInfos = new HashMap<>();
            } else {
                packageInfoMap = noNetworkInfo.packageInfoMap;
                packageInfos = packageInfoMap.get(userId);
            }
        }

        PackageInfoDTO packageInfo = new PackageInfoDTO();
        packageInfo.mailNo = comeToStationAgooInfo.mailNo;
        // Here orderCode comes from the push's partnerId, while partnerCode and partnerName come
        // from the push's own partner fields.
        packageInfo.orderCode = comeToStationAgooInfo.partnerId;
        packageInfo.packageId = Long.parseLong(comeToStationAgooInfo.packageId);
        packageInfo.partnerCode = comeToStationAgooInfo.partnerCode;

        PackageItem item = new PackageItem();
        item.customeItemTitle = comeToStationAgooInfo.goodsName;
        item.setItemPic(comeToStationAgooInfo.packagePic);
        List<PackageItem> items = new ArrayList<>();
        items.add(item);
        packageInfo.packageItem = items;

        packageInfo.partnerName = comeToStationAgooInfo.partnerName;
        packageInfo.setLogisticsGmtModified(comeToStationAgooInfo.logisticsGmtModified);
        //客户端自己处理的代取件类型

        PackageStation packageStation = new PackageStation();
        // Passed on to JS as stationType "station".
        packageStation.stationDaishouType = "station";
        packageStation.authCode = comeToStationAgooInfo.authCode;
        packageStation.stationName = comeToStationAgooInfo.stationName;
        packageStation.stationId = comeToStationAgooInfo.stationId;
        packageInfo.packageStation = packageStation;
        //设置当前状态
        packageInfo.logisticsStatus = UsrLogisticStatus.AGENT_SIGN.getStatus();
        packageInfo.type = 2;

        packageInfos.put(packageInfo.packageId, packageInfo);
        packageInfoMap.put(userId, packageInfos);
        noNetworkInfo.packageInfoMap = packageInfoMap;
        MilavanLog.i(TAG, "no network push info save:" + JSONObject.toJSONString(noNetworkInfo));
        SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(noNetworkInfo));
    }


    /**
     * 缓存 代取件推送消息
     *
     * @param comeToThirdDaiShouInfo pushMessage
     */
    public void saveThirdDaiShouAgooInfo(String userId, ComeToThirdDaiShouAgooEntity comeToThirdDaiShouInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e2767e05", new Object[]{this, userId, comeToThirdDaiShouInfo});
            return;
        }
        // Uses the same four-case map selection as the other save methods.
        NoNetworkPackageInfo noNetworkInfo = getNoNetworkPackageInfo();
        Map<String, HashMap<Long, PackageInfoDTO>> packageInfoMap;
        HashMap<Long, PackageInfoDTO> packageInfos;
        if (noNetworkInfo == null) {
            noNetworkInfo = new NoNetworkPackageInfo();
            packageInfoMap = new HashMap<>();
            packageInfos = new HashMap<>();
        } else if (noNetworkInfo.packageInfoMap == null) {
            packageInfoMap = new HashMap<>();
            packageInfos = new HashMap<>();
        } else {
            if (!noNetworkInfo.packageInfoMap.containsKey(userId)) {
                packageInfoMap = noNetworkInfo.packageInfoMap;
                packageInfos = new HashMap<>();
            } else {
                packageInfoMap = noNetworkInfo.packageInfoMap;
                packageInfos = packageInfoMap.get(userId);
            }
        }

        PackageInfoDTO packageInfo = new PackageInfoDTO();
        packageInfo.mailNo = comeToThirdDaiShouInfo.mailNo;
        packageInfo.orderCode = comeToThirdDaiShouInfo.orderCode;
        packageInfo.packageId = Long.parseLong(comeToThirdDaiShouInfo.packageId);
        // Third-party pushes name the partner with cpCode and cpName and name the goods with
        // packageName.
        packageInfo.partnerCode = comeToThirdDaiShouInfo.cpCode;

        PackageItem item = new PackageItem();
        item.customeItemTitle = comeToThirdDaiShouInfo.packageName;
        item.setItemPic(comeToThirdDaiShouInfo.packagePic);
        List<PackageItem> items = new ArrayList<>();
        items.add(item);
        packageInfo.packageItem = items;
        packageInfo.partnerName = comeToThirdDaiShouInfo.cpName;
        packageInfo.setLogisticsGmtModified(comeToThirdDaiShouInfo.logisticsGmtModified);
        //客户端自己处理的代取件类型

        PackageStation packageStation = new PackageStation();
        // Passed on to JS as stationType "standardColPoint".
        packageStation.stationDaishouType = "standardColPoint";
        packageStation.authCode = comeToThirdDaiShouInfo.authCode;
        packageStation.stationName = comeToThirdDaiShouInfo.stationName;
        packageStation.stationId = comeToThirdDaiShouInfo.stationId;
        packageInfo.packageStation = packageStation;
        //设置当前状态
        packageInfo.logisticsStatus = UsrLogisticStatus.AGENT_SIGN.getStatus();
        packageInfo.type = 2;
        // Overwrites any record with this package id for the user, then writes the whole cache
        // back.
        packageInfos.put(packageInfo.packageId, packageInfo);
        packageInfoMap.put(userId, packageInfos);
        noNetworkInfo.packageInfoMap = packageInfoMap;
        MilavanLog.i(TAG, "no network push info save:" + JSONObject.toJSONString(noNetworkInfo));
        SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(noNetworkInfo));
    }

    /**
     * Wraps one id in a list and delegates to removePackages; on the dispatch path the id is boxed
     * as a Long.
     */
    public void removePackage(String userId, final long packageId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("652e98eb", new Object[]{this, userId, new Long(packageId)});
        } else {
            // The double-brace initializer builds an anonymous ArrayList subclass whose instance
            // initializer adds the single id.
            removePackages(userId, new ArrayList<Long>() {
                {
                    add(packageId);
                }
            });
        }

    }

    /**
     * Removes the given ids from the user's cached records and writes the result back to storage.
     */
    public void removePackages(String userId, List<Long> packageIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("64b4d4ee", new Object[]{this, userId, packageIds});
            return;
        }
        // getPackageMap returns a map from its own parse, so removing entries from it changes
        // nothing stored until the write below.
        HashMap<Long, PackageInfoDTO> packageList = getPackageMap(userId);
        // Nothing more is read or written when the user has no records or when the id list is null
        // or empty.
        if (packageList == null || packageIds == null || packageIds.size() <= 0) {
            return;
        }
        // Ids that are not in the map are skipped. Example: cached {1000, 1001} with ids [1000,
        // 9999] leaves {1001}.
        for (Long packageId : packageIds) {
            if (packageList.containsKey(packageId)) {
                packageList.remove(packageId);
            }
        }
        // Parses the cache a second time to get the full object, replaces only this user's inner
        // map, then writes everything back; a user whose records are all removed keeps an empty
        // map under their id.
        NoNetworkPackageInfo noNetworkPackageInfo = getNoNetworkPackageInfo();
        noNetworkPackageInfo.packageInfoMap.put(userId, packageList);
        SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(noNetworkPackageInfo));
    }

    /**
     * Returns the user's package-id map from a fresh parse, or null when nothing is cached, the
     * outer map is null or the user id is not a key.
     */
    public HashMap<Long, PackageInfoDTO> getPackageMap(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("478f0ac4", new Object[]{this, userId});
        }
        NoNetworkPackageInfo noNetworkInfo = getNoNetworkPackageInfo();
        if (noNetworkInfo != null && noNetworkInfo.packageInfoMap != null && noNetworkInfo.packageInfoMap.containsKey(userId)) {
            //存在当前用户的packageInfo
            return noNetworkInfo.packageInfoMap.get(userId);
        }
        //如果不存在当前用户的packageInfo,返回null
        return null;
    }

    private void copyPackageState(PackageInfoDTO target, PackageInfoDTO source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("96f06088", new Object[]{this, target, source});
            return;
        }
        if (target == null || source == null) {
            return;
        }
        target.setLogisticsGmtModified(source.getLogisticsGmtModified());
        target.logisticsStatus = source.logisticsStatus;
        if (target.packageStation == null) {
            target.packageStation = new PackageStation();
        }
        if (source.packageStation != null) {
            target.packageStation.stationName = source.packageStation.stationName;
            target.packageStation.boxTypeName = source.packageStation.boxTypeName;
            target.packageStation.authCode = source.packageStation.authCode;
            target.packageStation.stationDaishouType = source.packageStation.stationDaishouType;
            target.packageStation.stationId = source.packageStation.stationId;
        }
    }

    /**
     * 返回当前用户缓存的包裹列表，供 JS 使用
     */
    public List<NoNetworkPackageEntityForJs> getNoNetworkPackageList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("574f3e6e", new Object[]{this});
        }
        // Returns null rather than an empty list when no user id is available, so callers must
        // handle both results.
        if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) return null;
        Map<Long, PackageInfoDTO> noNetworkPackageList = getPackageMap(RuntimeUtils.getInstance().getUserId());
        List<NoNetworkPackageEntityForJs> result = new ArrayList<>();
        // With a user id but no records, or an empty map, the empty list is returned.
        if (noNetworkPackageList == null || noNetworkPackageList.size() <= 0) {
            return result;
        }
        // Iteration follows HashMap order, so the list is sorted neither by time nor by save
        // order.
        for (Map.Entry<Long, PackageInfoDTO> item : noNetworkPackageList.entrySet()) {
            PackageInfoDTO packageInfoDTO = item.getValue();
            NoNetworkPackageEntityForJs tmp = new NoNetworkPackageEntityForJs();
            tmp.mailNo = packageInfoDTO.mailNo;
            tmp.orderCode = packageInfoDTO.orderCode;
            // Turns the numeric key back into a string, the form in which the push entities
            // carried it.
            tmp.packageId = String.valueOf(packageInfoDTO.packageId);
            tmp.cpCode = packageInfoDTO.partnerCode;
            // Name and picture come from the first PackageItem; records written by the save
            // methods hold exactly one.
            tmp.packageName = packageInfoDTO.packageItem.get(0).customeItemTitle;
            tmp.packagePic = packageInfoDTO.packageItem.get(0).getItemPic();
            tmp.partnerName = packageInfoDTO.partnerName;
            // The modification time is passed on as the number getTime() returns rather than as an
            // object.
            tmp.logisticsGmtModified = packageInfoDTO.getLogisticsGmtModified().getTime();
            tmp.stationName = packageInfoDTO.packageStation.stationName;
            tmp.authCode = packageInfoDTO.packageStation.authCode;
            tmp.stationId = packageInfoDTO.packageStation.stationId;
            // stationType is the "cab", "station" or "standardColPoint" marker set when the record
            // was saved.
            tmp.stationType = packageInfoDTO.packageStation.stationDaishouType;
            result.add(tmp);
        }
        return result;
    }

}
