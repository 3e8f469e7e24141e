/*
 * Builds the ordered rows of a logistics detail page for one package as two parallel lists: a list
 * of item-type constants and a list of data maps, where index i in each describes the same row.
 * bindPackage empties both lists and, when the package has a status, sends a page-display
 * statistics event. buildComponentList then appends rows in a fixed order. The map flag, the
 * injected listener and business objects, and the package's extension attributes decide which
 * optional rows appear and where. Callers read the result through the getters after binding, or
 * replace both lists at once with setListData.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cainiao.logistic.js.entity.protocol.LogisticPageComponentModel;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter.LogisticListItemType;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;
import com.taobao.cainiao.service.business.LogisticGoodHeaderListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LogUtil2;
import unnamed.SpmTracker;
import unnamed.StatisticsTracker;

public class LogisticDetailPageAssembler {

    /**
     * Set once in the constructor and copied into the data map of the user-report row.
     */
    private long logisticsPackageId;
    /**
     * Index-aligned with itemTypeList, and every row adds one entry to each list. Both stay null
     * until bindPackage or setListData runs.
     */
    private List<Map<String, Object>> itemDataList;
    private List<Object> itemTypeList;

    /**
     * Any of these may be null. A null header listener or Guoguo business drops the report row or
     * the authorization row, while a null recommend business does not block the seller group row.
     */
    private LogisticGoodHeaderListener mHeaderListener;
    private LogisticDetailRecommendBusiness mRecommendBusiness;
    private LogisticDetailGuoguoBusiness mGuoguoBusiness;

    public LogisticDetailPageAssembler(long packageId, LogisticGoodHeaderListener headerListener, LogisticDetailRecommendBusiness recommendBusiness, LogisticDetailGuoguoBusiness guoguoBusiness) {
        this.logisticsPackageId = packageId;
        this.mHeaderListener = headerListener;
        this.mRecommendBusiness = recommendBusiness;
        this.mGuoguoBusiness = guoguoBusiness;
    }

    /**
     * A null package returns before the reset, so rows from an earlier bind stay in place.
     */
    public void bindPackage(LogisticsPackageDO packageDO) {
        if (packageDO == null) {
            return;
        }
        // Clearing first means a rebind replaces the rows instead of appending a second copy.
        resetLists();

        if (packageDO.status != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("statusCode", packageDO.status.statusCode);
            params.put("order_id", String.valueOf(packageDO.tradeId));
            // bizLine is sent only when the feature map exists and the value is non-empty;
            // otherwise the event carries only statusCode and order_id.
            if (packageDO.featureMap != null && !TextUtils.isEmpty(packageDO.featureMap.bizLine)) {
                params.put("bizLine", packageDO.featureMap.bizLine);
            }
            StatisticsTracker.sendCustomEvent("Page_CNMailDetail", "detail_situationpagedisplay", params);
        }

        buildComponentList(packageDO);
    }

    /**
     * With a map the order is [report] notice [auth] goods service feeds source [banner] [rights]
     * [seller]. Without a map it is goods notice service [auth] feeds source [banner] [rights]
     * [seller]. The bracketed rows are optional, so each call adds at least five rows.
     */
    private void buildComponentList(LogisticsPackageDO packageDO) {
        // Computed once and read by three branches, so the goods card and the authorization row
        // move together between the two layouts.
        final boolean hasMap = LogisticsPackageUtil2.canShowMap(packageDO);
        //有地图时在地图下方展示上报入口
        if (hasMap) {
            if (mHeaderListener != null && mHeaderListener.isShowUserReportViewUnderMap(packageDO)) {
                Map<String, Object> item = new HashMap();
                // The type is added before its map is filled; alignment holds because the map is
                // added on the same path right after.
                itemTypeList.add(LogisticListItemType.REC_NAV_AND_USER_REPORT_VIEW);
                item.put("logisticDetailAllData", packageDO);
                item.put("logistics_package_id", logisticsPackageId);
                itemDataList.add(item);
            }
        } else {
            //无地图展示商品卡
            itemTypeList.add(LogisticListItemType.GOODS_CARD_TEMPLATE);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("logisticDetailAllData", packageDO);
            data.put("logisticDetailComponentData", createComponentModel(LogisticDetailPageModuleEnum.GOODS_CARD_MODULE_TYPE));
            itemDataList.add(data);
        }

        //牛皮藓
        itemTypeList.add(LogisticListItemType.NOTICE_CARD_TEMPLATE);
        Map<String, Object> noticeCardData = new HashMap<String, Object>();
        // The notice row puts the same package under two keys, its template key and the shared
        // all-data key.
        noticeCardData.put("notice_card_template", packageDO);
        noticeCardData.put("logisticDetailAllData", packageDO);
        noticeCardData.put("logisticDetailComponentData", createComponentModel(LogisticDetailPageModuleEnum.NOTICE_CARD_MODULE_TYPE));

        itemDataList.add(noticeCardData);

        if (hasMap) {
            // With a map, the authorization row sits between the notice card and the goods card.
            // The block at the service card places it after that card when there is no map.
            if (mGuoguoBusiness != null && mGuoguoBusiness.isShowAccountAuthorizationView(packageDO)) {
                //授权logo模块
                Map<String, Object> mapItem = new HashMap<String, Object>();
                itemTypeList.add(LogisticListItemType.ACCOUNT_AUTHORIZATION_COMPONENT);
                mapItem.put("logisticDetailAllData", packageDO);
                itemDataList.add(mapItem);
            }
            //有map展示商品卡
            itemTypeList.add(LogisticListItemType.GOODS_CARD_TEMPLATE);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("logisticDetailAllData", packageDO);
            data.put("logisticDetailComponentData", createComponentModel(LogisticDetailPageModuleEnum.GOODS_CARD_MODULE_TYPE));
            itemDataList.add(data);
        }

        //版式
        itemTypeList.add(LogisticListItemType.SERVICE_CARD_TEMPLATE);
        Map<String, Object> serviceCardData = new HashMap<String, Object>();
        serviceCardData.put("service_card_template", packageDO);
        serviceCardData.put("logisticDetailAllData", packageDO);
        serviceCardData.put("logisticDetailComponentData", createComponentModel(LogisticDetailPageModuleEnum.SERVICE_CARD_MODULE_TYPE));
        itemDataList.add(serviceCardData);

        if (!hasMap) {
            if (mGuoguoBusiness != null && mGuoguoBusiness.isShowAccountAuthorizationView(packageDO)) {
                //授权logo模块
                Map<String, Object> mapItem = new HashMap<String, Object>();
                itemTypeList.add(LogisticListItemType.ACCOUNT_AUTHORIZATION_COMPONENT);
                mapItem.put("logisticDetailAllData", packageDO);
                itemDataList.add(mapItem);
            }
        }

        //feeds版式
        itemTypeList.add(LogisticListItemType.FEEDS_COMPONENT);
        Map<String, Object> feedsItem = new HashMap<String, Object>();
        feedsItem.put("logisticDetailAllData", packageDO);
        itemDataList.add(feedsItem);

        //物流来源
        itemTypeList.add(LogisticListItemType.LOGISTIC_SOURCE_COMPONENT);
        Map<String, Object> sourceItem = new HashMap<String, Object>();
        sourceItem.put("logisticDetailAllData", packageDO);
        itemDataList.add(sourceItem);

        //显示banner
        if (shouldShowBanner(packageDO)) {
            itemTypeList.add(LogisticListItemType.BANNER_COMPONENT);
            Map<String, Object> bannerItem = new HashMap<String, Object>();
            bannerItem.put("logistics_banner_adsdo", LogisticDetailAdsTypeManager.findByTypeName(packageDO.extPackageAttr.ADS_SERVICE_V2, "bannerDTO"));
            itemDataList.add(bannerItem);
        }

        //尊享服务 ---(购买服务)
        if (shouldShowRightsAndInterests(packageDO)) {
            itemTypeList.add(LogisticListItemType.RIGHTS_AND_INTERESTS);
            Map<String, Object> serviceItem = new HashMap<String, Object>();
            // The rights row holds the BUY_EQUITY_SERVICE collection itself;
            // shouldShowRightsAndInterests has already ruled out null and empty.
            serviceItem.put("rights_and_interests", packageDO.extPackageAttr.BUY_EQUITY_SERVICE);
            itemDataList.add(serviceItem);
        }

        //卖家分组  sellerGroup
        if (shouldShowSellerGroup(packageDO)) {
            itemTypeList.add(LogisticListItemType.SELLER_GROUNP_COMPONENT);
            Map<String, Object> sellerItem = new HashMap<String, Object>();
            // The raw JSON string is stored, not the parsed object, so the view holder must parse
            // it again.
            sellerItem.put("seller_group_value", packageDO.extPackageAttr.BUSINESS_CHAT_SERVICE.value);
            // serviceId is added only when non-empty, so consumers must allow the key to be
            // absent.
            if (!TextUtils.isEmpty(packageDO.extPackageAttr.serviceItemId)) {
                sellerItem.put("serviceId", packageDO.extPackageAttr.serviceItemId);
            }
            itemDataList.add(sellerItem);
        }
    }

    /**
     * Existing lists are cleared in place rather than replaced, so lists passed in through
     * setListData or returned by the getters are emptied too.
     */
    private void resetLists() {
        if (itemDataList == null) {
            itemDataList = new ArrayList<Map<String, Object>>();
        } else {
            itemDataList.clear();
        }

        if (itemTypeList == null) {
            itemTypeList = new ArrayList<Object>();
        } else {
            itemTypeList.clear();
        }
    }

    /**
     * True only when the recommend business, if present, allows the row and the chat-service value
     * parses to a JSON object with non-empty title and url. For example, {"title":"g","url":"u"}
     * gives true, {"title":"g"} gives false, and text that is not JSON is logged and gives false.
     */
    private boolean shouldShowSellerGroup(LogisticsPackageDO packageDO) {
        if (mRecommendBusiness != null && !mRecommendBusiness.showSellerGroupItemView()) {
            return false;
        }
        if (packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.BUSINESS_CHAT_SERVICE == null || TextUtils.isEmpty(packageDO.extPackageAttr.BUSINESS_CHAT_SERVICE.value)) {
            return false;
        }
        try {
            JSONObject sellerGroupInfo = JSONObject.parseObject(packageDO.extPackageAttr.BUSINESS_CHAT_SERVICE.value);
            if (sellerGroupInfo != null && sellerGroupInfo.containsKey("title") && !TextUtils.isEmpty(sellerGroupInfo.getString("title")) && sellerGroupInfo.containsKey("url") && !TextUtils.isEmpty(sellerGroupInfo.getString("url"))) {
                return true;
            }
        } catch (Exception e) {
            Log.w("logistic_detail_tag", "parse seller group info error", e);
            return false;
        }
        return false;
    }

    /**
     * True only when the package has an ads service and its bannerDTO entry has a material mapper
     * with either a non-empty logo or lottie info that reports valid data.
     */
    private boolean shouldShowBanner(LogisticsPackageDO packageDO) {
        if (LogisticsPackageUtil2.hasAdsService(packageDO)) {
            LdAdsCommonEntity bannerAdsDO = LogisticDetailAdsTypeManager.findByTypeName(packageDO.extPackageAttr.ADS_SERVICE_V2, "bannerDTO");
            if (bannerAdsDO != null && bannerAdsDO.materialContentMapper != null) {

                if (!TextUtils.isEmpty(bannerAdsDO.materialContentMapper.bannerAdsLogo) ||
                        (null != bannerAdsDO.materialContentMapper.lottieInfo && bannerAdsDO.materialContentMapper.lottieInfo.isDataValid())) {
                    LogUtil2.e("logistic_detail_tag", "isShowBanner(bannerAdsLogo):" + bannerAdsDO.materialContentMapper.bannerAdsLogo);
                    return true;
                }
            }
            // Reached when an ads service exists but no usable banner was found; a package with no
            // ads service returns false without logging.
            LogUtil2.e("logistic_detail_tag", "isShowBanner(bannerAdsLogo) is null");
        }
        return false;
    }

    private boolean shouldShowRightsAndInterests(LogisticsPackageDO packageDO) {
        // A null package, null extension attributes, a null collection or a size of 0 all give
        // false.
        return !(packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.BUY_EQUITY_SERVICE == null || packageDO.extPackageAttr.BUY_EQUITY_SERVICE.size() <= 0);
    }

    /**
     * Builds a two-level native model: an outer model with the module's tag whose group holds one
     * inner model with the same tag. For example, GOODS_CARD_MODULE_TYPE puts
     * "goods_card_module_type" on both models.
     */
    private LogisticPageComponentModel createComponentModel(LogisticDetailPageModuleEnum module) {
        LogisticPageComponentModel model = new LogisticPageComponentModel();
        model.renderType = "native";
        model.tag = module.tag;
        model.group = new ArrayList<LogisticPageComponentModel>();
        LogisticPageComponentModel componentModel = new LogisticPageComponentModel();
        componentModel.renderType = "native";
        componentModel.tag = module.tag;
        model.group.add(componentModel);
        return model;
    }

    /**
     * Stores both references as given. The caller must pass lists of equal length whose indices
     * match, because the lists are later read pairwise; a later bindPackage clears these same
     * lists in place.
     */
    public void setListData(List<Map<String, Object>> dataList, List<Object> templateList) {
        this.itemDataList = dataList;
        this.itemTypeList = templateList;
    }

    /**
     * Returns the live list rather than a copy, so the next bind changes what holders of this
     * reference see.
     */
    public List<Object> getItemTypeList() {
        return itemTypeList;
    }

    public List<Map<String, Object>> getItemDataList() {
        return itemDataList;
    }
}
