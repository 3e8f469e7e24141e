/*
 * Builds the row model for a logistics detail screen's RecyclerView from a package object passed
 * in a Bundle, and merges ad results into that package. setData reads the package id and package,
 * sends two exposure events and calls updateLogisticData. doUpdateLogisticData may hand an empty
 * feed list to the host activity's presenter; otherwise it stores the package, rebuilds the two
 * parallel row lists, starts recommendations and, when an AdvertisementService is registered,
 * queries several ad slots. Ad results, cached and later, are written into
 * extPackageAttr.ADS_SERVICE_V2 of the stored package, and some of them trigger a rebuild of the
 * rows that the adapter reads through the getters.
 */
package com.taobao.cainiao.logistic.ui.view.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.milavan.logistic.constant.LogisticPitConstants;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.request.model.LogisticDetailCommerceOption;
import com.taobao.cainiao.logistic.request.model.Option;
import com.taobao.milavan.logistic.response.model.LdAdsAllEntity;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsCompanyDO;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.milavan.logistic.track.LogisticLog;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.logistic.ui.view.ILogisticDetailFragmentView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailActivity;
import com.taobao.cainiao.logistic.ui.view.amap.utils.MapUtil;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailWeatherView;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetalExceptionViewEntity;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailExceptionViewManager;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;
import com.taobao.cainiao.service.business.LogisticGoodHeaderListener;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.manager.CNServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds per-screen state: the current package, its id and the row lists. Ad callbacks write into
 * the stored package and may rebuild the rows after the first build.
 */
public class LogisticDetailJSFragmentPresenter {
    private ILogisticDetailFragmentView mView;
    private LogisticDetailJsManager mJsManager;
    private Bundle mBundle;
    /**
     * Stays 0 unless the Bundle given to setData holds the package-id key.
     */
    private long mPackageId;
    /**
     * Row payloads, parallel to mListItemTag. Every step in initAdapterData adds one tag and one
     * map together, so index i of both lists describes the same row.
     */
    private List<Map<String, Object>> mListItemData;
    private List<Object> mListItemTag;
    /**
     * The package currently shown. setLDAdInfo mutates its extPackageAttr.ADS_SERVICE_V2 in place,
     * so later row rebuilds see merged ads.
     */
    private LogisticsPackageDO mBagDatas;

    /**
     * Looked up once when the presenter is created and may be null. Each use of this field and of
     * mHeaderListener checks for null first.
     */
    private LogisticDetailRecommendBusiness mRecommendBusiness = (LogisticDetailRecommendBusiness) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailRecommendBusiness.class.getName());
    private LogisticGoodHeaderListener mHeaderListener = (LogisticGoodHeaderListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticGoodHeaderListener.class.getName());
    private LogisticDetailGuoguoBusiness mGuoguoBusiness = (LogisticDetailGuoguoBusiness) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());

    /**
     * Looked up again on every doUpdateLogisticData. The ad query methods call it without a null
     * check, so they rely on that lookup having returned non-null.
     */
    private AdvertisementService mCommerceBusiness;

    public LogisticDetailJSFragmentPresenter(ILogisticDetailFragmentView view) {
        mView = view;
        // The view must be non-null, since it is dereferenced here and on most later calls.
        mJsManager = view.getJSManager();
    }

    /**
     * Any exception while reading the Bundle, building rows or sending events is logged, and the
     * host activity is finished. The exposure events are sent only when the Bundle carries the
     * package data key.
     */
    public void setData(Bundle b) {
        mBundle = b;
        try {
            if (mBundle != null && mBundle.containsKey("fragment_current_package_id")) {
                mPackageId = mBundle.getLong("fragment_current_package_id");
            }

            if (mBundle != null && mBundle.containsKey("logistic_current_package_data")) {
                mBagDatas = mBundle.getParcelable("logistic_current_package_data");
                updateLogisticData(mBagDatas);

                HashMap<String, String> hashMapShow = new HashMap<>();//物流详情页详情-曝光-serviceItemId
                // serviceItemId is added only when non-empty. The event is still sent, possibly
                // with an empty map.
                if (mBagDatas != null && mBagDatas.extPackageAttr != null && !TextUtils.isEmpty(mBagDatas.extPackageAttr.serviceItemId)) {
                    hashMapShow.put("serviceItemId",mBagDatas.extPackageAttr.serviceItemId);
                }
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pagedisplay", hashMapShow);

                HashMap<String, String> hashExp = new HashMap<>();//物流进度详情-曝光-cpcode、mailno
                if (mBagDatas != null && mBagDatas.companyList != null && mBagDatas.companyList.size() > 0) {
                    // Reports the last carrier in companyList. With two entries, index 1 is used.
                    // A null last entry leaves the map empty, and the event is still sent.
                    LogisticsCompanyDO logisticsCompanyDO = mBagDatas.companyList.get(mBagDatas.companyList.size() - 1);
                    if (logisticsCompanyDO != null){
                        hashExp.put("cpcode",logisticsCompanyDO.resCode);
                        hashExp.put("mailno",logisticsCompanyDO.mailNo);
                    }
                }
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail-exp", hashExp);
            }
        } catch (Exception e) {
            LogisticLog.e("logistic_detail_tag", "onViewCreated exception", e);
            if (mView.getActivity() != null) {
                mView.getActivity().finish();
            }
        }
    }

    /**
     * Reuses mPackageId from the last setData. If setData never found the id key, that value is 0.
     */
    public void updateLogisticData(LogisticsPackageDO lpdo) {
        doUpdateLogisticData(lpdo, mPackageId);
    }

    /**
     * When the feed list is null or empty and the host is a LogisticDetailActivity, the activity
     * presenter may take over. If handleFeedsListEmpty returns true, nothing is stored or redrawn.
     * In other cases the update goes on, even for a null package.
     */
    private void doUpdateLogisticData(LogisticsPackageDO packageDO, long packageId) {
        //FeedsList为空时交给Activity的presenter处理，已处理则不再刷新页面
        if ((packageDO == null || packageDO.detailList == null || packageDO.detailList.size() <= 0)
                && mView.getActivity() instanceof LogisticDetailActivity) {
            LogisticDetailActivityPresenter logisticDetailActivityPresenter = ((LogisticDetailActivity) mView.getActivity()).getPresenter();
            if (logisticDetailActivityPresenter != null) {
                if (logisticDetailActivityPresenter.handleFeedsListEmpty(packageDO, true)) {
                    return;
                }
            }
        }

        // Stored before anything else, because row building, ad merging and the ad callbacks all
        // read mBagDatas.
        mBagDatas = packageDO;

        // Passes mPackageId to the view.
        mView.updateContentView(packageDO, mPackageId);

        // Rows are built before the adapter is set, so the adapter sees the new list.
        initAdapterData(packageDO);
        mView.setRecycleViewAdapter();

        // Recommendation setup receives the recycler view and adapter before the recommend query
        // runs.
        initRecommendView();
        queryRecommend();

        // If no AdvertisementService is registered, no ad slot is queried, but the gift view below
        // is still shown.
        mCommerceBusiness = (AdvertisementService) CNServiceManager.getInstance().
                findServiceByInterface(AdvertisementService.class.getName());

        if (null != mCommerceBusiness) {
            queryMapMarkerAds();
            queryRecycleViewAds();
            queryBannerViewAds();
            queryCommerceData(packageDO);

            if (getGuoguoBusinessService() != null) {
                getGuoguoBusinessService().queryOtherAds(mBagDatas, mCommerceBusiness);
            }
        }

        if (getGuoguoBusinessService() != null) {
            getGuoguoBusinessService().showGiftView(mBagDatas);
        }
    }

    /**
     * The ad service returns a cached list at once and may later call notifyAdUpdate. Both results
     * go through setMapMark with the same two pit ids, and null lists are skipped.
     */
    private void queryMapMarkerAds() {
        final List<String> pitList = Arrays.asList(String.valueOf(LogisticPitConstants.BUBBLE), String.valueOf(LogisticPitConstants.BUBBLE_ATMOSPHERE));
        List<LdAdsCommonEntity> entityList = mCommerceBusiness.getAdInfoByPitIdWithScene(LogisticPitConstants.MAP_PIT, new AdvertisementService.AdCallback<LdAdsCommonEntity>() {
            @Override
            public void notifyAdUpdate(List<LdAdsCommonEntity> adInfoList) {
                if (null != adInfoList) {
                    setMapMark(adInfoList, pitList);
                }
            }

            @Override
            public void onFail(int status, int code, String msg) {
                Log.e("queryMapMarkerAds", String.format("status:%d;code:%d;reason:%s", status, code, msg));
            }
        });
        setMapMark(entityList, pitList);
    }

    /**
     * 查询RecycleView内的广告信息
     */
    private void queryRecycleViewAds() {
        // Only these five pit ids are updated in ADS_SERVICE_V2 by recycler-view ad results.
        final List<String> pitList = Arrays.asList(
                String.valueOf(LogisticPitConstants.STATION_AD),
                String.valueOf(LogisticPitConstants.SOURCE_BANNER),
                String.valueOf(LogisticPitConstants.SOURCE_BANNER_NEW),
                String.valueOf(LogisticPitConstants.SOURCE_BANNER_ATMOSPHERE),
                String.valueOf(LogisticPitConstants.REC_NAV));
        List<LdAdsCommonEntity> entityList = mCommerceBusiness.getAdInfoByPitIdWithScene(LogisticPitConstants.RECYCLERVIEW_PIT, new AdvertisementService.AdCallback<LdAdsCommonEntity>() {
            @Override
            public void notifyAdUpdate(List<LdAdsCommonEntity> adInfoList) {
                if (null != adInfoList) {
                    setRecycleViewADs(adInfoList, pitList);
                }
            }

            @Override
            public void onFail(int status, int code, String msg) {
                Log.e("logistic_detail_tag", String.format("status:%d;code:%d;reason:%s", status, code, msg));
            }
        });
        // The cached result is applied right away. Each result merges ads, rebuilds all rows and
        // resets the adapter.
        setRecycleViewADs(entityList, pitList);
    }

    /**
     * Only results delivered through the callback are applied here. Of those, only the first entry
     * is used.
     */
    private void queryBannerViewAds() {
        mCommerceBusiness.getAdByPitIdWithSceneAndCache(LogisticPitConstants.BANNER, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> adInfoList) {
                if (null != adInfoList && adInfoList.size() > 0) {
                    setBannerView(adInfoList.get(0));
                }
            }

            @Override
            public void onFail(int status, int code, String msg) {
                Log.e("logistic_detail_tag", String.format("status:%d;code:%d;reason:%s", status, code, msg));
            }
        });
    }


    /**
     * Merges the map ads into the package, then asks the view to redraw its map markers. A null
     * list changes nothing.
     */
    private void setMapMark(List<LdAdsCommonEntity> ldAdsCommonEntity, List<String> pitIds) {
        if (null == ldAdsCommonEntity) {
            return;
        }
        setLDAdInfo(ldAdsCommonEntity, pitIds);
        mView.updateMapAdMarker();
    }

    /**
     * Rebuilds every row from mBagDatas after the merge, so rows such as the banner can appear or
     * vanish as the merged ads change.
     */
    private void setRecycleViewADs(List<LdAdsCommonEntity> ldAdsCommonEntity, List<String> pitIds) {
        if (null == ldAdsCommonEntity) {
            return;
        }
        setLDAdInfo(ldAdsCommonEntity, pitIds);
        initAdapterData(mBagDatas);
        mView.setRecycleViewAdapter();
    }

    /**
     * Converts the banner bean into an LdAdsCommonEntity. Its materialContentMapper text is parsed
     * into LdAdsAllEntity and also kept raw, and the entity is merged under the single BANNER pit
     * id. No rows are rebuilt here, so the change shows on the next initAdapterData.
     */
    private void setBannerView(LdAdsInfoBean ldAdsInfoBean) {
        if (null != ldAdsInfoBean) {
            List<String> pitIds = new ArrayList<String>();
            pitIds.add(String.valueOf(LogisticPitConstants.BANNER));

            List<LdAdsCommonEntity> ldAdsCommonEntity = new ArrayList<>();
            LdAdsCommonEntity ldAdsCommonEntityItem = new LdAdsCommonEntity(String.valueOf(ldAdsInfoBean.id),
                    JsParamParserUtils.parseObject(ldAdsInfoBean.materialContentMapper, LdAdsAllEntity.class),
                    ldAdsInfoBean.materialContentMapper, ldAdsInfoBean.pitId, ldAdsInfoBean.pitTypeName,
                    ldAdsInfoBean.reportId, ldAdsInfoBean.utLdArgs);
            ldAdsCommonEntity.add(ldAdsCommonEntityItem);
            setLDAdInfo(ldAdsCommonEntity, pitIds);
        }
    }

    /**
     * Does nothing when mBagDatas or its extPackageAttr is null. ADS_SERVICE_V2 is created on first
     * use so that ad results can be merged into it.
     */
    private void setLDAdInfo(List<LdAdsCommonEntity> ldAdsCommonEntity, List<String> pitIds) {
        if (null == mBagDatas || null == mBagDatas.extPackageAttr) {
            return;
        }
        // Creating the list here lets the first ad result be merged even when the package arrived
        // without ads.
        if (null == mBagDatas.extPackageAttr.ADS_SERVICE_V2) {
            mBagDatas.extPackageAttr.ADS_SERVICE_V2 = new ArrayList<>();
        }
        LogisticDetailAdsTypeManager.updateTargetPitEntity(mBagDatas.extPackageAttr.ADS_SERVICE_V2, ldAdsCommonEntity, pitIds);
    }

    /**
     * True only when the entity has a materialContentMapper whose hangPic is non-empty.
     */
    private boolean isShowFloatingView(LdAdsCommonEntity ldAdsCommonEntity) {
        if (ldAdsCommonEntity != null && ldAdsCommonEntity.materialContentMapper != null &&
                !TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.hangPic)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通知fragment
     *
     * @param packageDO
     */
    public void queryCommerceData(LogisticsPackageDO packageDO) {
        // The red-package query runs only when the whole chain down to END_TRACE_CODING is
        // non-null and MapUtil.bigThanZero accepts both traceLat and traceLng.
        if (packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.TRACE_SERVICE == null || packageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING == null ||
                !MapUtil.bigThanZero(packageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLat) || !MapUtil.bigThanZero(packageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLng)) {
            return;
        }

        // Option takes the longitude first, then the latitude.
        LogisticDetailCommerceOption option = new LogisticDetailCommerceOption(new Option(packageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLng, packageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLat));
        JSONObject.toJSONString(option);

        // Unlike the other slots, the callback forwards its list to the view without a null check,
        // together with the current mBagDatas.
        List<LdAdsInfoBean> redPkData = mCommerceBusiness.getAdByPitIdWithSceneAndCache(LogisticPitConstants.LOGISTIC_DETAIL_MAP_RED_PKG, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> adInfoList) {
                Log.d("queryCommerceData", "redPkData::" + JSON.toJSONString(adInfoList));
                mView.updateAdsInfo(adInfoList, mBagDatas);
            }

            @Override
            public void onFail(int status, int code, String msg) {
                Log.e("queryCommerceData", String.format("status:%d;code:%d;reason:%s", status, code, msg));
            }
        });
        Log.d("queryCommerceData", "redPkData cache::" + JSON.toJSONString(redPkData));
        // The cached list is shown immediately. A later callback may replace it.
        mView.updateAdsInfo(redPkData, mBagDatas);
    }

    /**
     * 初始化推荐
     */
    private void initRecommendView() {
        if (null != mRecommendBusiness) {
            // Passes the activity, the parent recycler view and the adapter, so this must run
            // after setRecycleViewAdapter in doUpdateLogisticData.
            mRecommendBusiness.initRecommend(mView.getActivity(), mView.getParentRecyclerView(), mView.getAdapter());
        }
    }

    /**
     * 查询推荐
     */
    private void queryRecommend() {
        // Sends the item ids joined by commas and the raw "orderID" Bundle value, which is null
        // when absent. The data is then handed over, and a fetch starts with arguments null and 0.
        if (null != mRecommendBusiness) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("itemIds", getRecommendItemIds(mBagDatas != null ? mBagDatas.goodsList : null));
            paramsMap.put("orderId", mBundle != null ? mBundle.get("orderID") : null);

            mRecommendBusiness.requestRecommendData(paramsMap);
            mRecommendBusiness.setLDData(mBagDatas);
            mRecommendBusiness.getRecommendData(null, 0);
        }
    }

    public void refreshPage() {
        if (null != mRecommendBusiness) {
            mRecommendBusiness.refreshRecommendView();
        }
    }

    /**
     * Joins item ids with commas and skips ids equal to "0". For ids "12", "0", "34" the result is
     * "12,34". If every id is "0", or the list is null or empty, the result is "". A null itemId
     * is appended as the text null.
     */
    private String getRecommendItemIds(List<LogisticsDetailGoodsDO> goodsList) {
        if (null == goodsList || goodsList.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < goodsList.size(); i++) {
            if ("0".equals(goodsList.get(i).itemId)) {
                continue;
            }
            stringBuilder.append(goodsList.get(i).itemId);
            stringBuilder.append(",");
        }
        if (stringBuilder.length() > 0) {
            // Drops the trailing comma added after the last id.
            stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Existing lists are cleared rather than replaced, so list objects already handed out by the
     * getters, or set through setRecycleAdapterData, are refilled in place.
     */
    private void initAdapterTag() {
        if (mListItemData == null) {
            mListItemData = new ArrayList<Map<String, Object>>();
        } else {
            mListItemData.clear();
        }
        if (mListItemTag == null) {
            mListItemTag = new ArrayList<Object>();
        } else {
            mListItemTag.clear();
        }
    }

    /**
     * adapter设置默认数据
     *
     * @param packageDO
     */
    private void initAdapterData(LogisticsPackageDO packageDO) {
        // A null package leaves the previous rows untouched.
        if (packageDO == null) {
            return;
        }

        initAdapterTag();

        // This event is sent on every row build, including rebuilds caused by recycler-view ad
        // results.
        if (packageDO.status != null) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("statusCode", packageDO.status.statusCode);
            hashMap.put("order_id", String.valueOf(packageDO.tradeId));

            if (packageDO.featureMap != null && !TextUtils.isEmpty(packageDO.featureMap.bizLine)) {
                hashMap.put("bizLine", packageDO.featureMap.bizLine);
            }
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_situationpagedisplay", hashMap);
        }
        //货物信息卡
        if (isShowLogisticMap(packageDO)) {
            // When the map is shown, the goods card moves below the notice card. The slot above it
            // holds the user-report row only if the header listener agrees.
            if (null != mHeaderListener && mHeaderListener.isShowUserReportViewUnderMap(packageDO)) {
                Map<String, Object> userReportViewParams = new HashMap<String, Object>();
                mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.REC_NAV_AND_USER_REPORT_VIEW);
                userReportViewParams.put("logisticDetailAllData", packageDO);
                userReportViewParams.put("logistics_package_id", mPackageId);
                mListItemData.add(userReportViewParams);
            }
        } else {
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.GOODS_CARD_TEMPLATE);
            Map<String, Object> goodsData = new HashMap<String, Object>();
            goodsData.put("logisticDetailAllData", packageDO);
            mListItemData.add(goodsData);
        }

        // Row order with the map shown and no optional rows: NOTICE, GOODS, SERVICE, FEEDS,
        // LOGISTIC_SOURCE, which is five rows. Without the map: GOODS, NOTICE, SERVICE, FEEDS,
        // LOGISTIC_SOURCE.
        mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.NOTICE_CARD_TEMPLATE);
        Map<String, Object> logisticsData = new HashMap<String, Object>();
        logisticsData.put("notice_card_template", packageDO);
        mListItemData.add(logisticsData);

        if (isShowLogisticMap(packageDO)) {
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.GOODS_CARD_TEMPLATE);
            Map<String, Object> goodsData = new HashMap<String, Object>();
            goodsData.put("logisticDetailAllData", packageDO);
            mListItemData.add(goodsData);
        }

        mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.SERVICE_CARD_TEMPLATE);
        Map<String, Object> serviceData = new HashMap<String, Object>();
        serviceData.put("service_card_template", packageDO);
        mListItemData.add(serviceData);

        //物流信息流组件
        mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.FEEDS_COMPONENT);
        Map<String, Object> feedsComponentData = new HashMap<String, Object>();
        feedsComponentData.put("logisticDetailAllData", packageDO);
        mListItemData.add(feedsComponentData);

        //信息来源步骤条
        mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.LOGISTIC_SOURCE_COMPONENT);
        Map<String, Object> logisticSourceData = new HashMap<String, Object>();
        logisticSourceData.put("logisticDetailAllData", packageDO);
        mListItemData.add(logisticSourceData);

        //物流推广组件
        Map<String, Object> logisticBannerdoData = null;
        if (isShowBanner(packageDO)) {
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.BANNER_COMPONENT);
            logisticBannerdoData = new HashMap<String, Object>();
            // isShowBanner has already found a "bannerDTO" entity with a logo, so this value is
            // that entity.
            logisticBannerdoData.put("logistics_banner_adsdo", LogisticDetailAdsTypeManager.getTargetPitEntity(packageDO.extPackageAttr.ADS_SERVICE_V2, "bannerDTO"));
            mListItemData.add(logisticBannerdoData);
        }

        //我的权益
        if (isShowRightsAndInterests(packageDO)) {
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.RIGHTS_AND_INTERESTS);
            Map<String, Object> rightsList = new HashMap<String, Object>();
            // The row payload is the equity list itself.
            rightsList.put("rights_and_interests", packageDO.extPackageAttr.BUY_EQUITY_SERVICE);
            mListItemData.add(rightsList);
        }

        //卖家群聊组件
        if (isShowSellerGroupItem(packageDO)) {
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.SELLER_GROUNP_COMPONENT);
            Map<String, Object> sellerGroupData = new HashMap<String, Object>();
            // The payload is the raw JSON text. serviceId is added only when non-empty.
            sellerGroupData.put("seller_group_value", packageDO.extPackageAttr.BUSINESS_CHAT_SERVICE.value);

            if (!TextUtils.isEmpty(packageDO.extPackageAttr.serviceItemId)) {
                sellerGroupData.put("serviceId", packageDO.extPackageAttr.serviceItemId);
            }

            mListItemData.add(sellerGroupData);
        }
    }

    /**
     * The recommend business can veto this row. When that business is null, the decision rests on
     * the JSON alone. The value must parse to an object with a non-empty title and url. For
     * example, {"title":"a","url":""} gives false, and a parse error is logged and also gives
     * false.
     */
    private boolean isShowSellerGroupItem(LogisticsPackageDO packageDO) {
        if (mRecommendBusiness != null && !mRecommendBusiness.showSellerGroupItemView()) {
            return false;
        }

        if (packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.BUSINESS_CHAT_SERVICE == null || TextUtils.isEmpty(packageDO.extPackageAttr.BUSINESS_CHAT_SERVICE.value)) {
            return false;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(packageDO.extPackageAttr.BUSINESS_CHAT_SERVICE.value);
            if (jsonObject != null) {
                if (jsonObject.containsKey("title") && !TextUtils.isEmpty(jsonObject.getString("title")) &&
                        jsonObject.containsKey("url") && !TextUtils.isEmpty(jsonObject.getString("url"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.w("logistic_detail_tag", "parse seller group info error", e);
            return false;
        }
        return false;
    }

    /**
     * extPackageAttr is read only after isHaveAdsService returns true. The banner is shown only
     * when a "bannerDTO" entity exists and its material has a non-empty bannerAdsLogo.
     */
    private boolean isShowBanner(LogisticsPackageDO packageDO) {
        if (LogisticDetailDataUtil.isHaveAdsService(packageDO)) {
            LdAdsCommonEntity ldAdsCommonEntity = LogisticDetailAdsTypeManager.getTargetPitEntity(packageDO.extPackageAttr.ADS_SERVICE_V2, "bannerDTO");
            if (ldAdsCommonEntity != null && ldAdsCommonEntity.materialContentMapper != null && !TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.bannerAdsLogo)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    //是否显示我的权益信息
    private boolean isShowRightsAndInterests(LogisticsPackageDO packageDO) {
        // True only when BUY_EQUITY_SERVICE is non-null and has at least one entry.
        if (packageDO != null && packageDO.extPackageAttr != null &&
                packageDO.extPackageAttr.BUY_EQUITY_SERVICE != null && packageDO.extPackageAttr.BUY_EQUITY_SERVICE.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    //是否显示地图
    private boolean isShowLogisticMap(LogisticsPackageDO packageDO) {
        return LogisticDetailDataUtil.isShowMap(packageDO);
    }

    public boolean isShowTipsView(LogisticDetalExceptionViewEntity entity) {
        // Delegates the decision to LogisticDetailExceptionViewManager.
        return LogisticDetailExceptionViewManager.isShowExceptionTips(entity);
    }

    public LogisticDetalExceptionViewEntity getShowTips(LogisticsPackageDO packageDO) {
        // The content is built from the host activity and the given package.
        return LogisticDetailExceptionViewManager.getShowContent(mView.getActivity(), packageDO);
    }

    public boolean isShowFullWeather(LogisticsPackageDO packageDO) {
        // Takes the full-screen weather value from the package and lets the weather view decide.
        return LogisticDetailWeatherView.isShowFullWeather(LogisticDetailDataUtil.getFullScreenWeather(packageDO));
    }

    /**
     * Returns the live list. initAdapterTag later clears and refills this same object.
     */
    public List<Map<String, Object>> getListItemData() {
        return mListItemData;
    }

    public List<Object> getListItemTag() {
        return mListItemTag;
    }

    public LogisticsPackageDO getBagDatas() {
        return mBagDatas;
    }

    public LogisticDetailRecommendBusiness getRecommendBusiness() {
        return mRecommendBusiness;
    }

    /**
     * Resolved from the host activity on every call. It is null when the activity is not a
     * LogisticDetailActivity, including when it is null.
     */
    public LogisticDetailGuoguoBusiness getGuoguoBusinessService() {
        return mView.getActivity() instanceof LogisticDetailActivity ? ((LogisticDetailActivity) mView.getActivity()).getGuoguoBusinessService() : null;
    }

    /**
     * Releases the recommend business. The field keeps its reference afterwards.
     */
    public void onDestroy() {
        if (mRecommendBusiness != null) {
            mRecommendBusiness.destroy();
        }
    }

    /**
     * Replaces both row lists with the caller's lists. Later builds clear and refill these lists
     * in place, so the two lists should hold matching rows.
     */
    public void setRecycleAdapterData(List<Map<String, Object>> listItemData, List<Object> listItemTag) {
        mListItemData = listItemData;
        mListItemTag = listItemTag;
    }
}
