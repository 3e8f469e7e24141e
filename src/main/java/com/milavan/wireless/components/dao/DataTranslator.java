/*
 * Converts stored package and address rows into the types used by the package list and the address
 * DTO, and resolves two config-driven lookups: a package source to its icon URL and a platform
 * name to a show flag. Each list converter wraps a per-item converter and returns an immutable
 * empty list for null or empty input. Each lookup caches its parsed config in a static field on
 * first successful use and does not reload it while the class stays loaded.
 */
package com.milavan.wireless.components.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.components.dao.db.GuoguoAddress;
import com.milavan.wireless.components.dao.db.PackageListV2PackageBizTag;
import com.milavan.wireless.components.dao.db.PackageListV2PackageInfo;
import com.milavan.wireless.components.dao.db.PackageListV2PackageItem;
import com.milavan.wireless.packagelist.data.api.entity.PackageBizTag;
import com.milavan.wireless.packagelist.data.api.entity.PackageFeature;
import com.milavan.wireless.packagelist.data.api.entity.PackageFeatureObject;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageItem;
import com.milavan.wireless.packagelist.data.api.entity.PackageStation;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.ConfigManager;

public class DataTranslator {
    public static final String TAG = DataTranslator.class.getSimpleName();
    /**
     * Maps a source key to an icon URL and is loaded lazily by getPackageSourceUrl. Null or empty
     * means it is not loaded, so a failed or empty load is tried again on the next call.
     */
    private static Map packageIconSourceMap;
    public static final String DEFAULT_PACKAGE_LIST_SOURCE_ICON_MAP_FILE = "package_list_source_icon_map_json.json";
    /**
     * Holds platform names from config and is loaded once by getShowPlatform. It stays null, and
     * is tried again on the next call, if the config is empty or fails to parse.
     */
    private static List showPlatformList;

    /**
     * Copies a stored package row into a new PackageInfoDTO field by field. The feature and
     * station objects are built only when the row has them, so otherwise they stay unset. A null
     * row gives an empty DTO rather than null, and boxed columns that are null, such as retPack,
     * binding, fetchType, schoolStation and supportHomeService, are read as 0 or false.
     */
    private static PackageInfoDTO convert2PackageDTO(PackageListV2PackageInfo item) {
        PackageInfoDTO ret = new PackageInfoDTO();
        if (item != null) {
            ret.packageId = item.packageId;
            ret.lastLogisticDetail = item.lastLogisticDetail;
            ret.setLogisticsGmtModified(item.logisticsGmtModified);
            ret.logisticsGmtCreated = item.logisticsGmtCreated;
            ret.mailNo = item.mailNo;
            ret.orderCode = item.orderCode;
            ret.logisticsStatus = item.logisticsStatus;
            ret.logisticsStatusDesc = item.logisticsStatusDesc;
            ret.outBizCode = item.outBizCode;
            ret.pkgSource = item.pkgSource;
            ret.isTao = item.isTao;
            ret.tradeId = item.tradeId;
            ret.retPack = null == item.retPack ? 0 : item.retPack;

            if (item.featureObj != null) {
                PackageFeatureObject featureObject = new PackageFeatureObject();
                featureObject.iconFromSource = item.featureObj.iconFromSource;
                featureObject.buyerTel = item.featureObj.buyerTel;
                featureObject.buyerName = item.featureObj.buyerName;
                featureObject.binding = null == item.featureObj.binding ? 0 : item.featureObj.binding;
                featureObject.bindingSource = item.featureObj.bindingSource;
                featureObject.phoneRelation = item.featureObj.phoneRelation;
                ret.setFeatureObj(featureObject);
            }

            ret.feature = item.feature;
            if (item.packageStation != null) {
                ret.packageStation = new PackageStation();
                ret.packageStation.stationPackage = item.packageStation.stationPackage;
                ret.packageStation.authCode = item.packageStation.authCode;
                ret.packageStation.showAuthCode = item.packageStation.showAuthCode;
                ret.packageStation.stationDaishouType = item.packageStation.stationDaishouType;
                ret.packageStation.canOpenBox = item.packageStation.canOpenBox;
                ret.packageStation.boxLng = item.packageStation.boxLng;
                ret.packageStation.boxLat = item.packageStation.boxLat;
                ret.packageStation.boxTypeName = item.packageStation.boxTypeName;
                ret.packageStation.boxCpCode = item.packageStation.boxCpCode;
                ret.packageStation.takeOneTouchOfStationPack = item.packageStation.takeOneTouchOfStationPack;
                ret.packageStation.stationId = item.packageStation.stationId;
                ret.packageStation.stationName = item.packageStation.stationName;
                ret.packageStation.fetchType = null == item.packageStation.fetchType ? 0 : item.packageStation.fetchType;
                ret.packageStation.schoolStation = null == item.packageStation.schoolStation ? false : item.packageStation.schoolStation;
                ret.packageStation.supportHomeService = null == item.packageStation.supportHomeService ? false : item.packageStation.supportHomeService;
                ret.packageStation.homeExpressLink = item.packageStation.homeExpressLink;

                ret.packageStation.deliveryServiceLabel = item.packageStation.deliveryServiceLabel;
                ret.packageStation.deliveryServiceLink = item.packageStation.deliveryServiceLink;
            }
            ret.setPartnerLogoUrl(item.partnerLogoUrl);
            ret.partnerCode = item.partnerCode;
            ret.partnerName = item.partnerName;
            ret.postmanMobile = item.postmanMobile;
            ret.type = item.type;
            ret.senderName = item.senderName;
            ret.receiverName = item.receiverName;
            ret.receiverTel = item.receiverTel;
            ret.senderAddr = item.senderAddr;
            ret.receiverAddr = item.receiverAddr;
            ret.setSignedDate(item.signedDate);
            ret.goodsNum = item.goodsNum;
            ret.pkgSourceDesc = item.pkgSourceDesc;
            // Item and tag lists are always converted, so a null column becomes an immutable empty
            // list, and callers must not add to it.
            ret.packageItem = convert2PackageDTOItem(item.packageItem);
            ret.packageBizTagList = convert2PackageBizList(item
                    .packageBizTagList);
        }
        return ret;
    }

    /**
     * The stored row of a package from the gateway's DTO: the same values, its items and biz tags
     * kept as JSON text. The id and user id are left for the caller.
     */
    public static com.milavan.wireless.bean.PackageInfoDO convert2PackageDO(
            com.milavan.wireless.mtop.business.response.data.PackageInfoDTO dto) {
        // dto must not be null, since every getter is called without a check.
        com.milavan.wireless.bean.PackageInfoDO ret = new com.milavan.wireless.bean.PackageInfoDO();
        ret.setMailNo(dto.getMailNo());
        ret.setOrderCode(dto.getOrderCode());
        ret.setPartnerName(dto.getPartnerName());
        ret.setPartnerCode(dto.getPartnerCode());
        ret.setLogisticsStatus(dto.getLogisticsStatus());
        ret.setLogisticsStatusDesc(dto.getLogisticsStatusDesc());
        ret.setLogisticsGmtModified(dto.getLogisticsGmtModified());
        ret.setPkgSource(dto.getPkgSource());
        ret.setPkgSourceLogoUrl(dto.getPkgSourceLogoUrl());
        ret.setPkgTypeLogoUrl(dto.getPkgTypeLogoUrl());
        ret.setPartnerLogoUrl(dto.getPartnerLogoUrl());
        // Null lists are stored as null rather than serialized, so the row can tell no items apart
        // from an empty list.
        ret.setPackageItem(dto.getPackageItem() == null ? null : JSON.toJSONString(dto.getPackageItem()));
        ret.setLastLogisticDetail(dto.getLastLogisticDetail());
        ret.setExpectTimeDesc(dto.getExpectTimeDesc());
        ret.setStationPackage(dto.isStationPackage());
        ret.setPackageBizTagList(dto.getPackageBizTagList() == null ? null : JSON.toJSONString(dto.getPackageBizTagList()));
        ret.setSenderOrReceiverPackage(dto.getSenderOrReceiverPackage());
        ret.setSenderName(dto.getSenderName());
        ret.setReceiverName(dto.getReceiverName());
        ret.setSignedDate(dto.getSignedDate());
        ret.setReceiverAddr(dto.getReceiverAddr());
        ret.setSenderAddr(dto.getSenderAddr());
        ret.setShowAuthCode(dto.isShowAuthCode());
        ret.setAuthCode(dto.getAuthCode());
        ret.setStationDaishouType(dto.getStationDaishouType());
        ret.setPostmanMobile(dto.getPostmanMobile());
        ret.setPkgSourceLogoUrl360(dto.getPkgSourceLogoUrl360());
        return ret;
    }

    /**
     * Builds an address DTO from a stored address, which must not be null. options 0 marks a
     * sender and any other value a receiver, and isDefault is true only when it is exactly 1.
     * gmtModified becomes its getTime() value as text, e.g. 1000 gives "1000", or an empty string
     * when absent.
     */
    public static UserAddressInfoData convert2UserAddress(GuoguoAddress guoguoAddress) {
        UserAddressInfoData ret = new UserAddressInfoData();
        ret.id = guoguoAddress.id;
        ret.name = guoguoAddress.name;
        ret.mobilePhone = guoguoAddress.mobilePhone;
        ret.address = guoguoAddress.address;
        ret.addressType =
                guoguoAddress.options == 0 ? "sender"
                        : "receiver";
        ret.provName = guoguoAddress.provName;
        ret.cityName = guoguoAddress.cityName;
        ret.areaName = guoguoAddress.areaName;
        ret.areaId = guoguoAddress.areaId;

        ret.streetId = guoguoAddress.streetId;
        ret.streetName = guoguoAddress.streetName;
        ret.gmtModified = guoguoAddress.gmtModified == null ? ""
                : (guoguoAddress.gmtModified.getTime() + "");
        ret.isDefault = (guoguoAddress.isDefault == 1);
        ret.poiName = guoguoAddress.poiName;
        ret.poiAddress = guoguoAddress.poiAddress;
        // addressId is numeric here and is turned into text; 0 is the value that
        // convert2UserAddressList drops.
        ret.addressId = String.valueOf(guoguoAddress.addressId);
        // Null or non-numeric coordinates are logged and skipped. If latitude parses but longitude
        // fails, latitude stays set and longitude keeps whatever the new DTO started with.
        try {
            ret.latitude = Double.parseDouble(guoguoAddress.latitude);
            ret.longitude = Double.parseDouble(guoguoAddress.longitude);
        } catch (Exception e) {
            AppLogger.error(TAG, "user address latitude longitude translate error , id is: " + guoguoAddress.addressId);
        }
        ret.source = guoguoAddress.source;
        return ret;
    }

    /**
     * Converts each address but drops those whose addressId is 0, so the result can be shorter
     * than the input, or empty. Null or empty input gives an immutable empty list, and other input
     * gives a new ArrayList.
     */
    public static List<UserAddressInfoData> convert2UserAddressList(
            List<GuoguoAddress> addressList) {
        List<UserAddressInfoData> ret;
        if (addressList != null && !addressList.isEmpty()) {
            ret = new ArrayList<UserAddressInfoData>();
            for (GuoguoAddress address : addressList) {
                if (address.addressId != 0)
                    ret.add(convert2UserAddress(address));
            }
        } else {
            ret = Collections.emptyList();
        }
        return ret;
    }

    /**
     * Maps tags one to one, and null entries become tags with default fields; null or empty input
     * gives the immutable empty list.
     */
    private static List<PackageBizTag> convert2PackageBizList(List<PackageListV2PackageBizTag> packageBiz) {
        List<PackageBizTag> ret;
        if (packageBiz != null && !packageBiz.isEmpty()) {
            ret = new ArrayList<PackageBizTag>();
            for (PackageListV2PackageBizTag p : packageBiz) {
                ret.add(convert2PackageBiz(p));
            }
        } else {
            ret = Collections.emptyList();
        }
        return ret;
    }

    /**
     * A null tag gives a PackageBizTag with default fields, never null.
     */
    private static PackageBizTag convert2PackageBiz(PackageListV2PackageBizTag biz) {
        PackageBizTag ret = new PackageBizTag();
        if (biz != null) {
            ret.bizType = biz.bizType;
            ret.priority = biz.priority;
            ret.setTagText(biz.tagText);
        }
        return ret;
    }

    /**
     * Renames fields on the way: scItemId becomes itemId and goodsQuantity becomes quantity. A
     * null item gives an empty PackageItem.
     */
    private static PackageItem convert2PackageItem(PackageListV2PackageItem item) {
        PackageItem ret = new PackageItem();
        if (item != null) {
            ret.itemId = item.scItemId;
            ret.setItemPic(item.itemPic);
            ret.quantity = item.goodsQuantity;
            ret.itemTitle = item.itemTitle;
        }
        return ret;
    }

    /**
     * Gives one output per input item, and an immutable empty list for null or empty input.
     */
    private static List<PackageItem> convert2PackageDTOItem(
            List<PackageListV2PackageItem> item) {
        List<PackageItem> ret;
        if (item != null && !item.isEmpty()) {
            ret = new ArrayList<PackageItem>();
            for (PackageListV2PackageItem i : item) {
                ret.add(convert2PackageItem(i));
            }
        } else {
            ret = Collections.emptyList();
        }
        return ret;
    }

    /**
     * Each row goes through convert2PackageDTO, so a null row becomes an empty DTO and the output
     * size always equals the input size.
     */
    public static List<PackageInfoDTO> convert2PackageDTOList(
            List<PackageListV2PackageInfo> packagelist) {
        List<PackageInfoDTO> ret;
        if (packagelist != null && !packagelist.isEmpty()) {
            ret = new ArrayList<PackageInfoDTO>();
            for (PackageListV2PackageInfo i : packagelist) {
                ret.add(DataTranslator.convert2PackageDTO(i));
            }
        } else {
            ret = Collections.emptyList();
        }
        return ret;
    }

    /**
     * Looks up the icon URL for a package source. On first need, the map is parsed from the cached
     * config string in shared preferences, or, when that is empty, from the file
     * DEFAULT_PACKAGE_LIST_SOURCE_ICON_MAP_FILE passed through ChooseNeedJsonUtils. It returns
     * null for an empty source, an empty string when no map could be loaded, and otherwise the
     * mapped value, which is null for an unknown source.
     */
    public static String getPackageSourceUrl(String pkgSource) {
        String url;
        if (TextUtils.isEmpty(pkgSource)) {
            url = null;
        } else {
            if (null == packageIconSourceMap || packageIconSourceMap.size() == 0) {
                String iconUrlTmp = SharedPreUtils.getInstance().getStringStorage("cached_package_list_icon_source_config");
                if (TextUtils.isEmpty(iconUrlTmp)) {
                    String jsonStr = JsonSaveUtil.getJsonFromFile(DEFAULT_PACKAGE_LIST_SOURCE_ICON_MAP_FILE);
                    iconUrlTmp = ChooseNeedJsonUtils.getInstance().getNeedJson(jsonStr);
                }
                // A parse failure is logged and leaves the map unset, so the next call tries the
                // load again.
                try {
                    packageIconSourceMap = JSON.parseObject(iconUrlTmp, Map.class);
                } catch (Exception e) {
                    AppLogger.error(TAG, "parse package list source icon error", e);
                }
            }
            if ((null == packageIconSourceMap) || (packageIconSourceMap.size() == 0)) {
                url = "";
            } else {
                // Config values must be strings for this cast to succeed.
                url = (String) packageIconSourceMap.get(pkgSource);
            }
        }
        return url;
    }

    /**
     * Parses a feature JSON string into a PackageFeature. Empty input, or a parse failure that is
     * logged as a warning, gives a new default PackageFeature instead.
     */
    public static PackageFeature convert2CustomerFeature(String featureString) {
        PackageFeature feature = new PackageFeature();
        if (!TextUtils.isEmpty(featureString)) {
            try {
                feature = JSON.parseObject(featureString, PackageFeature.class);
            } catch (Exception e) {
                AppLogger.warn(TAG, e.getMessage());
            }
        }
        return feature;
    }

    /**
     * Tells whether a platform name is in the show-platform list from the package config, read
     * with a three-name JSON array as the fallback argument. An empty name gives false. The match
     * is exact and case-sensitive: "ZHUANZHUAN" is true with the fallback list, but "zhuanzhuan"
     * is false.
     */
    public static boolean getShowPlatform(String thePlatform) {
        boolean show = false;
        if (!TextUtils.isEmpty(thePlatform)) {
            if (showPlatformList == null) {
                String configJson = ConfigManager.getInstance().getConfig("package", "package_list_show_platform_config", "[\"XIAOHONGSHU\",\"YUNJIWANG\",\"ZHUANZHUAN\"]");
                try {
                    if (!TextUtils.isEmpty(configJson)) {
                        // The parsed list is kept for later calls, so a name added to the config
                        // later is not seen here.
                        showPlatformList = JSONObject.parseObject(configJson, List.class);
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, "get show pakcage list platform error", e);
                }
            }

            if (showPlatformList != null && showPlatformList.contains(thePlatform)) {
                show = true;
            }
        }
        return show;
    }
}
