/*
 * Keeps packages announced by push messages in shared-preference storage, as one JSON document
 * under a single key, so they can be added to a package list later. Each save method parses the
 * whole document, finds or creates the per-user map keyed by package id, adds one PackageInfoDTO
 * built from its message and writes the whole document back. mergeWithCachedPackages folds the
 * stored entries into a list fetched from the network: it updates packages that match, drops
 * stored ones whose network status is no longer below AGENT_SIGN, and puts unmatched ones at the
 * top. No package data is held in memory, and every method re-reads storage.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageItem;
import com.milavan.wireless.packagelist.data.api.entity.PackageStation;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoNetworkPackageCache {

    private final String TAG = NoNetworkPackageCache.class.getSimpleName();

    private NoNetworkPackageCache() {
    }

    private static volatile NoNetworkPackageCache instance = null;
    /**
     * Lazily created single instance; its methods read and write the shared store rather than
     * fields, so it carries no package data of its own.
     */
    public static synchronized NoNetworkPackageCache getInstance(){
        if (instance == null){
            synchronized (NoNetworkPackageCache.class){
                if (instance == null){
                    instance = new NoNetworkPackageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the parsed document, or null when nothing is stored or the text fails to parse; the
     * save methods treat null as an empty cache.
     */
    private PackageInfoMapHolder readCachedPackages(){
        String packageInfoMapStr = SharedPreUtils.getInstance().getStringStorage("no_network_package_info_key");
        PackageInfoMapHolder packageInfoMapHolder = null;
        if(!TextUtils.isEmpty(packageInfoMapStr)) {
            try {
                packageInfoMapHolder = JSONObject.parseObject(packageInfoMapStr, PackageInfoMapHolder.class);
            } catch (Exception e) {
                SharedPreUtils.getInstance().saveStorage("homepage_package_list_top", "");
                LogProxy.e(TAG, "the cached push packageinfo list is not a json-->", e);
            }
        }
        return packageInfoMapHolder;
    }

    /**
     * Stores a cabinet pickup push for the user. The branches below only decide which outer map
     * and which per-user map to use: a fresh holder, a holder without a map, a map without this
     * user, or the user's existing map. An entry with the same package id replaces the older one.
     * Long.parseLong throws on a null or non-numeric packageId before anything is written, so such
     * a message leaves storage unchanged.
     */
    public void saveCabinetPackage(String userId, InguiMessage message) {
        PackageInfoMapHolder packageInfoMapHolder = readCachedPackages();
        Map<String, HashMap<Long, PackageInfoDTO>> packageInfoMap;
        HashMap<Long, PackageInfoDTO> packageInfoDTOMap;
        if (packageInfoMapHolder == null) {
            packageInfoMapHolder = new PackageInfoMapHolder();
            packageInfoMap = new HashMap<>();
            packageInfoDTOMap = new HashMap<>();
        } else {
            if (packageInfoMapHolder.packageInfoMap == null) {
                packageInfoMap = new HashMap<>();
                packageInfoDTOMap = new HashMap<>();
            } else {
                if (!packageInfoMapHolder.packageInfoMap.containsKey(userId)) {
                    packageInfoMap = packageInfoMapHolder.packageInfoMap;
                    packageInfoDTOMap = new HashMap<>();
                } else {
                    packageInfoMap = packageInfoMapHolder.packageInfoMap;
                    packageInfoDTOMap = packageInfoMap.get(userId);
                }
            }
        }
        PackageInfoDTO packageInfoDTO = new PackageInfoDTO();
        packageInfoDTO.mailNo = message.mailNo;
        packageInfoDTO.orderCode = message.orderCode;
        packageInfoDTO.packageId = Long.parseLong(message.packageId);
        packageInfoDTO.partnerCode = message.tpCode;
        PackageItem packageItem = new PackageItem();
        packageItem.customeItemTitle = message.goodsName;
        packageItem.setItemPic(message.pickupCode);
        List<PackageItem> packageItems = new ArrayList<>();
        packageItems.add(packageItem);
        packageInfoDTO.packageItem = packageItems;
        packageInfoDTO.partnerName = message.partnerName;
        packageInfoDTO.setLogisticsGmtModified(message.logisticsGmtModified);
        packageInfoDTO.packageStation = new PackageStation();
        packageInfoDTO.packageStation.stationDaishouType = "cab";
        packageInfoDTO.packageStation.authCode = message.authCode;
        packageInfoDTO.packageStation.stationName = message.packageStatus;
        packageInfoDTO.packageStation.stationId = message.stationId;
        // Every pushed entry is stored at AGENT_SIGN, the level that mergeWithCachedPackages
        // compares network entries against.
        packageInfoDTO.logisticsStatus = UsrLogisticStatus.AGENT_SIGN.getStatus();
        packageInfoDTO.type = 2;
        packageInfoDTOMap.put(packageInfoDTO.packageId, packageInfoDTO);
        // The put is needed when the user's map was just created; for an existing user it is the
        // same map, so nothing changes.
        packageInfoMap.put(userId, packageInfoDTOMap);
        packageInfoMapHolder.packageInfoMap = packageInfoMap;
        LogProxy.i(TAG, "no network push info save:" + JSONObject.toJSONString(packageInfoMapHolder));
        // The whole document, with every user's entries, is serialized and written back under the
        // same key.
        SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(packageInfoMapHolder));
    }

    /**
     * Same flow as saveCabinetPackage, for an arrival at a station. The station code goes into
     * orderCode, the station name comes from the message, and the entry is tagged "station".
     */
    public void saveStationPackage(String userId, ArrivalMessage message){
        PackageInfoMapHolder packageInfoMapHolder = readCachedPackages();
        Map<String, HashMap<Long, PackageInfoDTO>> packageInfoMap;
        HashMap<Long, PackageInfoDTO> packageInfoDTOMap;
        if (packageInfoMapHolder == null) {
            packageInfoMapHolder = new PackageInfoMapHolder();
            packageInfoMap = new HashMap<>();
            packageInfoDTOMap = new HashMap<>();
        } else {
            if (packageInfoMapHolder.packageInfoMap == null) {
                packageInfoMap = new HashMap<>();
                packageInfoDTOMap = new HashMap<>();
            } else {
                if (!packageInfoMapHolder.packageInfoMap.containsKey(userId)) {
                    packageInfoMap = packageInfoMapHolder.packageInfoMap;
                    packageInfoDTOMap = new HashMap<>();
                } else {
                    packageInfoMap = packageInfoMapHolder.packageInfoMap;
                    packageInfoDTOMap = packageInfoMap.get(userId);
                }
            }
        }
        PackageInfoDTO packageInfoDTO = new PackageInfoDTO();
        packageInfoDTO.mailNo = message.mailNo;
        packageInfoDTO.orderCode = message.stationCode;
        packageInfoDTO.packageId = Long.parseLong(message.packageId);
        packageInfoDTO.partnerCode = message.partnerCode;
        PackageItem packageItem = new PackageItem();
        packageItem.customeItemTitle = message.goodsName;
        packageItem.setItemPic(message.pickupCode);
        List<PackageItem> packageItems = new ArrayList<>();
        packageItems.add(packageItem);
        packageInfoDTO.packageItem = packageItems;
        packageInfoDTO.partnerName = message.partnerName;
        packageInfoDTO.setLogisticsGmtModified(message.logisticsGmtModified);
        packageInfoDTO.packageStation = new PackageStation();
        packageInfoDTO.packageStation.stationDaishouType = "station";
        packageInfoDTO.packageStation.authCode = message.authCode;
        packageInfoDTO.packageStation.stationName = message.stationName;
        packageInfoDTO.packageStation.stationId = message.stationId;
        packageInfoDTO.logisticsStatus = UsrLogisticStatus.AGENT_SIGN.getStatus();
        packageInfoDTO.type = 2;
        packageInfoDTOMap.put(packageInfoDTO.packageId, packageInfoDTO);
        packageInfoMap.put(userId, packageInfoDTOMap);
        packageInfoMapHolder.packageInfoMap = packageInfoMap;
        LogProxy.i(TAG, "no network push info save:" + JSONObject.toJSONString(packageInfoMapHolder));
        SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(packageInfoMapHolder));
    }

    /**
     * Same flow again, for a standard collection point message. Partner code and name come from
     * cpCode and cpName, and the entry is tagged "standardColPoint".
     */
    public void saveStandardColPointPackage(String userId, ExpressMessage message){
        PackageInfoMapHolder packageInfoMapHolder = readCachedPackages();
        Map<String, HashMap<Long, PackageInfoDTO>> packageInfoMap;
        HashMap<Long, PackageInfoDTO> packageInfoDTOMap;
        if (packageInfoMapHolder == null) {
            packageInfoMapHolder = new PackageInfoMapHolder();
            packageInfoMap = new HashMap<>();
            packageInfoDTOMap = new HashMap<>();
        } else {
            if (packageInfoMapHolder.packageInfoMap == null) {
                packageInfoMap = new HashMap<>();
                packageInfoDTOMap = new HashMap<>();
            } else {
                if (!packageInfoMapHolder.packageInfoMap.containsKey(userId)) {
                    packageInfoMap = packageInfoMapHolder.packageInfoMap;
                    packageInfoDTOMap = new HashMap<>();
                } else {
                    packageInfoMap = packageInfoMapHolder.packageInfoMap;
                    packageInfoDTOMap = packageInfoMap.get(userId);
                }
            }
        }
        PackageInfoDTO packageInfoDTO = new PackageInfoDTO();
        packageInfoDTO.mailNo = message.mailNo;
        packageInfoDTO.orderCode = message.orderCode;
        packageInfoDTO.packageId = Long.parseLong(message.packageId);
        packageInfoDTO.partnerCode = message.cpCode;
        PackageItem packageItem = new PackageItem();
        packageItem.customeItemTitle = message.packageName;
        packageItem.setItemPic(message.pickupCode);
        List<PackageItem> packageItems = new ArrayList<>();
        packageItems.add(packageItem);
        packageInfoDTO.packageItem = packageItems;
        packageInfoDTO.partnerName = message.cpName;
        packageInfoDTO.setLogisticsGmtModified(message.logisticsGmtModified);
        packageInfoDTO.packageStation = new PackageStation();
        packageInfoDTO.packageStation.stationDaishouType = "standardColPoint";
        packageInfoDTO.packageStation.authCode = message.authCode;
        packageInfoDTO.packageStation.stationName = message.stationName;
        packageInfoDTO.packageStation.stationId = message.stationId;
        packageInfoDTO.logisticsStatus = UsrLogisticStatus.AGENT_SIGN.getStatus();
        packageInfoDTO.type = 2;
        packageInfoDTOMap.put(packageInfoDTO.packageId, packageInfoDTO);
        packageInfoMap.put(userId, packageInfoDTOMap);
        packageInfoMapHolder.packageInfoMap = packageInfoMap;
        LogProxy.i(TAG, "no network push info save:" + JSONObject.toJSONString(packageInfoMapHolder));
        SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(packageInfoMapHolder));
    }

    /**
     * Deletes one stored package for the user and rewrites the document; nothing is written when
     * the user or the id is not stored. getPackageMap and readCachedPackages parse the document
     * separately, so the trimmed map from the first parse is put into the holder from the second
     * before saving. A user left with no packages keeps an empty map.
     */
    public void removePackage(String userId, long id) {
        HashMap<Long, PackageInfoDTO> packageMap = getPackageMap(userId);
        if (null != packageMap) {
            if (packageMap.containsKey(id)) {
                // 移除该推送的包裹
                packageMap.remove(id);
                PackageInfoMapHolder packageInfoMapHolder = readCachedPackages();
                packageInfoMapHolder.packageInfoMap.put(userId, packageMap);
                SharedPreUtils.getInstance().saveStorage("no_network_package_info_key", JSONObject.toJSONString(packageInfoMapHolder));
            }
        }
    }

    /**
     * Parses storage and returns the user's map. It returns null when there is no document, no
     * outer map or no entry for the user. The map comes from a fresh parse, so changing it does
     * not touch storage until it is saved.
     */
    private HashMap<Long, PackageInfoDTO> getPackageMap(String userId) {
        PackageInfoMapHolder packageInfoMapHolder = readCachedPackages();
        HashMap<Long, PackageInfoDTO> packageInfoDTOMap = null;
        if (null != packageInfoMapHolder && packageInfoMapHolder.packageInfoMap != null
                && packageInfoMapHolder.packageInfoMap.containsKey(userId)) {
            packageInfoDTOMap = packageInfoMapHolder.packageInfoMap.get(userId);
        }
        return packageInfoDTOMap;
    }

    /**
     * 使用推送的信息更新dto
     */
    private void mergePushInfo(PackageInfoDTO dtoToMerge, PackageInfoDTO dtoPush) {
        if (dtoToMerge == null || dtoPush == null) {
            return;
        }
        // Only the timing, status and station fields are copied from the pushed entry; mail
        // number, items and partner fields of the network entry stay as they were. A missing
        // station on the target is created first, and a null station on the pushed entry leaves
        // the station fields untouched.
        dtoToMerge.setLogisticsGmtModified(dtoPush.getLogisticsGmtModified());
        dtoToMerge.logisticsStatus = dtoPush.logisticsStatus;
        if (dtoToMerge.packageStation == null) {
            dtoToMerge.packageStation = new PackageStation();
        }
        if (dtoPush.packageStation != null) {
            dtoToMerge.packageStation.stationName = dtoPush.packageStation.stationName;
            dtoToMerge.packageStation.boxTypeName = dtoPush.packageStation.boxTypeName;
            dtoToMerge.packageStation.authCode = dtoPush.packageStation.authCode;
            dtoToMerge.packageStation.stationDaishouType = dtoPush.packageStation.stationDaishouType;
            dtoToMerge.packageStation.stationId = dtoPush.packageStation.stationId;
        }
    }

    /**
     * Returns a new list combining the network list with the user's stored entries. Its elements
     * are the same objects as in packageInfoList, so updates made by mergePushInfo show in both
     * lists. An empty userId returns the given list itself. For example, with stored ids 7 and 9
     * and a network list holding id 7 at a status below AGENT_SIGN, entry 7 is updated from the
     * stored data and 9 is put at index 0.
     */
    public List<PackageInfoDTO> mergeWithCachedPackages(String userId, List<PackageInfoDTO> packageInfoList) {
        if (TextUtils.isEmpty(userId)) return packageInfoList;
        HashMap<Long, PackageInfoDTO> packageInfoMap = getPackageMap(userId);
        List<PackageInfoDTO> results = new ArrayList<>(packageInfoList);
        if (null != packageInfoMap && packageInfoMap.size() > 0) {
            for (Map.Entry<Long, PackageInfoDTO> pushInfo : packageInfoMap.entrySet()) {
                boolean remove = false;
                for (PackageInfoDTO packageInfo : packageInfoList) {
                    if (packageInfo.packageId == pushInfo.getKey()) {
                        // 接口网络取回的dto，根据logisticsStatus来判定是否需要更新
                        if (UsrLogisticStatus.get(packageInfo.logisticsStatus).isLessThan(UsrLogisticStatus.AGENT_SIGN)) {
                            LogProxy.i(TAG, "update info by push data!packageId:" + packageInfo.packageId);
                            mergePushInfo(packageInfo, pushInfo.getValue());
                        } else {
                            // 已签收的则直接删除缓存
                            LogProxy.i(TAG, "delete push data!packageId:" + packageInfo.packageId);
                            // removePackage parses and rewrites storage on its own, so the map
                            // being iterated here, from an earlier parse, is not changed by it.
                            removePackage(userId, packageInfo.packageId);
                        }
                        remove = true;
                        break;
                    }
                }
                if (!remove) {
                    // 获取到的packageinfolist中不包含该pushinfo
                    // 将推送的dto置顶
                    results.add(0, pushInfo.getValue());
                }
            }
        }
        return results;
    }
}
