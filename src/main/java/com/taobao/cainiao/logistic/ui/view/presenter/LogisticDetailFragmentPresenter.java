/*
 * Turns one package's logistics data, passed in a Bundle, into the rows of a detail screen and
 * keeps those rows current as ads arrive. setData reads the package id and the parcelled package,
 * then updateLogisticData either renders at once or first waits for a crawler callback when the
 * track list is empty. doUpdateLogisticData pushes content to the view, rebuilds two parallel
 * lists (row type tags and row data maps) that the adapter reads through the getters, and starts
 * the recommendation and ad queries. Each ad query merges its results into
 * extPackageAttr.ADS_SERVICE_V2 of the current package and then refreshes the map marker, the list
 * or the floating view.
 */
package com.taobao.cainiao.logistic.ui.view.presenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.milavan.logistic.constant.LogisticPitConstants;
import com.taobao.cainiao.logistic.request.model.LogisticDetailCommerceOption;
import com.taobao.cainiao.logistic.request.model.Option;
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
import com.taobao.cainiao.logistic.util.AppMonitorTools;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailThirdCpCodeUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.business.LogisticDataCrawlerProcess;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.cainiao.service.support.OrangeConfigSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds mBagDatas, mListItemTag and mListItemData as shared state. Every ad result written into
 * ADS_SERVICE_V2 goes into mBagDatas, and list ad results rebuild both row lists, so the view must
 * read them again after each setRecycleViewAdapter call.
 */
public class LogisticDetailFragmentPresenter {

    /**
     * Kept after setData because queryRecommend later reads the "orderID" entry from it.
     */
    private Bundle mBundle;
    /**
     * Stays 0 when the Bundle has no package id key; it is read again when the crawler callback
     * fires, not captured when the crawl starts.
     */
    private long mPackageId;
    private LogisticsPackageDO mBagDatas;
    /**
     * Parallel to mListItemTag: the data map at index i belongs to the row type at index i, so
     * both lists always grow together.
     */
    private List<Map<String, Object>> mListItemData;
    private List<Object> mListItemTag;
    private ILogisticDetailFragmentView mView;
    /**
     * Null until doUpdateLogisticData looks it up; the public queryCommerceData relies on it being
     * set by then.
     */
    private AdvertisementService mCommerceBusiness;

    /**
     * Looked up once when the presenter is built; it may be null, so every use below checks it
     * first.
     */
    private LogisticDetailRecommendBusiness mRecommendBusiness = (LogisticDetailRecommendBusiness) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailRecommendBusiness.class.getName());

    public LogisticDetailFragmentPresenter(ILogisticDetailFragmentView view) {
        mView = view;
    }


    /**
     * Must run before any rendering, because the package id is read first and doUpdateLogisticData
     * reads mPackageId when it builds rows.
     */
    public void setData(Bundle bundle) {
        mBundle = bundle;
        try {
            // The id is read before the package data so that rows built by updateLogisticData
            // carry the right id.
            if (mBundle != null && mBundle.containsKey("fragment_current_package_id")) {
                mPackageId = mBundle.getLong("fragment_current_package_id");
            }
            // Without this key nothing is rendered and no display events are sent.
            if (mBundle != null && mBundle.containsKey("logistic_current_package_data")) {
                mBagDatas = mBundle.getParcelable("logistic_current_package_data");
                updateLogisticData(mBagDatas);
                HashMap<String, String> args = new HashMap<>();
                // The serviceItemId argument is added only when it is non-empty; otherwise the
                // event is sent with an empty map.
                if (null != mBagDatas && null != mBagDatas.extPackageAttr && !TextUtils
                        .isEmpty(mBagDatas.extPackageAttr.serviceItemId)) {
                    args.put("serviceItemId", mBagDatas.extPackageAttr.serviceItemId);
                }
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pagedisplay", args);

                HashMap<String, String> hashMap = new HashMap<>();
                // The last company in the list is reported; for a list of three companies, index 2
                // is used.
                if (null != mBagDatas && mBagDatas.companyList != null && mBagDatas.companyList.size() > 0) {
                    LogisticsCompanyDO companyDO = mBagDatas.companyList.get(mBagDatas.companyList.size() - 1);
                    if (null != companyDO) {
                        hashMap.put("cpcode", companyDO.resCode);
                        hashMap.put("mailno", companyDO.mailNo);
                    }
                }
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail-exp", hashMap);

            }
        } catch (Exception e) {
            LogisticLog.e("logistic_detail_tag", "onViewCreated exception", e);
            if (mView.getActivity() != null) {
                mView.getActivity().finish();
            }
        }
    }

    /**
     * Chooses among three paths: a non-empty detailList renders at once; an empty list with a
     * crawler-supported code renders only after the crawler callback; anything else, including
     * null data, renders immediately with what it has.
     */
    public void updateLogisticData(final LogisticsPackageDO bagData) {
        if (bagData != null && bagData.detailList != null && bagData.detailList.size() > 0) {
            doUpdateLogisticData(bagData, mPackageId);
        } else {
            if (bagData != null && getGuoguoBusinessService() != null && LogisticDetailThirdCpCodeUtil.isCpCodeSupportCraw(bagData.brandCodeOrResCode)) {
                // The same bagData object is rendered again in the callback, so whatever the
                // crawler does happens before doUpdateLogisticData sees it.
                getGuoguoBusinessService().getLogisticsDataFromCrawler(bagData, new LogisticDataCrawlerProcess() {
                    @Override
                    public void afterCrawler() {
                        // The callback can arrive after the user has left, so rendering is skipped
                        // when the activity is gone or finishing.
                        if (mView != null && mView.getActivity() != null && !mView.getActivity().isFinishing()) {
                            // Activity.isDestroyed exists only from API 17, so older devices rely
                            // on the isFinishing check alone.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (!mView.getActivity().isDestroyed()) {
                                    doUpdateLogisticData(bagData, mPackageId);
                                }
                            } else {
                                doUpdateLogisticData(bagData, mPackageId);
                            }
                        }
                    }
                });
            } else {
                doUpdateLogisticData(bagData, mPackageId);
            }
        }
    }

    /**
     * Renders in a fixed order: content view, row lists, adapter, then recommendation setup, which
     * needs the adapter the view has just been given. Ad queries follow because their results
     * merge into mBagDatas and may rebuild the rows.
     */
    private void doUpdateLogisticData(LogisticsPackageDO bagData, long packageId) {
        LogisticLog.i("logistic_detail_tag", "LDFP doUpdateLogisticData start");
        // With no track entries, the activity presenter may take over the empty case; when
        // handleFeedsListEmpty returns true, nothing here is rendered and no queries are started.
        if ((bagData == null || (bagData.detailList == null || bagData.detailList.size() <= 0))
                && mView.getActivity() instanceof LogisticDetailActivity) {
            LogisticDetailActivityPresenter presenter = ((LogisticDetailActivity) mView.getActivity()).getPresenter();
            LogisticLog.i("logistic_detail_tag", "handleFeedsListEmpty");
            if (presenter != null && presenter.handleFeedsListEmpty(bagData, true)) {
                LogisticLog.i("logistic_detail_tag", "handleFeedsListEmpty return true");
                return;
            }
        }

        mBagDatas = bagData;
        mView.updateContentView(mBagDatas, mPackageId);
        initAdapterData(mBagDatas);
        mView.setRecycleViewAdapter();
        initRecommendView();
        queryRecommend();

        mCommerceBusiness = (AdvertisementService) CNServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());

        // Without the advertisement service no ad pits are queried, but the gift view and the
        // monitor end still run below.
        if (mCommerceBusiness != null) {
            queryMapMarkerAds();
            queryRecycleViewAds();
            queryFloatingViewAds();
            queryCommerceData(mBagDatas);
            if (getGuoguoBusinessService() != null) {
                getGuoguoBusinessService().queryOtherAds(mBagDatas, mCommerceBusiness);
            }
        }
        if (getGuoguoBusinessService() != null) {
            getGuoguoBusinessService().showGiftView(mBagDatas);
        }
        // Ends the host activity's load timing once the first render and all queries have started.
        if (getMainActivityAppMonitor() != null) {
            getMainActivityAppMonitor().end();
        }
        LogisticLog.i("logistic_detail_tag", "LDFP doUpdateLogisticData end");

    }


    /**
     * 从广告接口获取地图气泡相关的广告占位
     */
    private void queryMapMarkerAds() {
        // Final so the callback can reuse the same pit filter; both the immediate list and later
        // callback results are merged for these two pits.
        final List<String> pitList = Arrays.asList(String.valueOf(LogisticPitConstants.BUBBLE), String.valueOf(LogisticPitConstants.BUBBLE_ATMOSPHERE));

        // The list returned directly is applied at once below, and the callback applies later
        // results the same way; either may be null.
        List<LdAdsCommonEntity> ads = mCommerceBusiness.getAdInfoByPitIdWithScene(LogisticPitConstants.MAP_PIT, new AdvertisementService.AdCallback<LdAdsCommonEntity>() {
            @Override
            public void notifyAdUpdate(List<LdAdsCommonEntity> result) {
                if (result != null) {
                    setMapMark(result, pitList);
                }
            }

            @Override
            public void onFail(int code, int subCode, String msg) {
                LogisticLog.e("queryMapMarkerAds", String.format("status:%d;code:%d;reason:%s", code, subCode, msg));
            }
        });

        // setMapMark ignores null, so a missing direct result leaves the map as it is until the
        // callback arrives.
        setMapMark(ads, pitList);
    }


    /**
     * Covers the pits whose rows live in the list, so a result here must rebuild the rows as well
     * as store the ads.
     */
    private void queryRecycleViewAds() {
        final List<String> pitList = Arrays.asList(String.valueOf(LogisticPitConstants.STATION_AD), String.valueOf(LogisticPitConstants.SOURCE_BANNER),
                String.valueOf(LogisticPitConstants.SOURCE_BANNER_ATMOSPHERE),
                String.valueOf(LogisticPitConstants.BANNER), String.valueOf(LogisticPitConstants.REC_NAV));
        List<LdAdsCommonEntity> recycleViewAds = mCommerceBusiness.getAdInfoByPitIdWithScene(LogisticPitConstants.RECYCLERVIEW_PIT, new AdvertisementService.AdCallback<LdAdsCommonEntity>() {
            @Override
            public void notifyAdUpdate(List<LdAdsCommonEntity> ways) {
                if (ways != null) {
                    setRecycleViewADs(ways, pitList);
                }
            }

            @Override
            public void onFail(int code, int subCode, String msg) {
                LogisticLog.e("logistic_detail_tag", String.format("status:%d;code:%d;reason:%s", code, subCode, msg));
            }
        });
        // Applies the direct result first; a later callback rebuilds the rows again with its newer
        // data.
        setRecycleViewADs(recycleViewAds, pitList);
    }

    /**
     * Uses a single pit, so the floating view reflects only the first entry of each result.
     */
    private void queryFloatingViewAds() {
        List<LdAdsCommonEntity> hangAd = mCommerceBusiness.getAdInfoByPitIdWithScene(LogisticPitConstants.HANG, new AdvertisementService.AdCallback<LdAdsCommonEntity>() {
            @Override
            public void notifyAdUpdate(List<LdAdsCommonEntity> ads) {
                if (ads != null) {
                    setFloatingView(ads);
                }
            }

            @Override
            public void onFail(int code, int subCode, String msg) {
                LogisticLog.e("logistic_detail_tag", String.format("status:%d;code:%d;reason:%s", code, subCode, msg));
            }
        });
        setFloatingView(hangAd);
    }

    /**
     * Null results leave both the stored ads and the marker untouched.
     */
    private void setMapMark(List<LdAdsCommonEntity> ads, List<String> pitList) {
        if (ads == null) {
            return;
        }
        setLDAdInfo(ads, pitList);
        mView.updateMapAdMarker();
    }

    /**
     * The rows are rebuilt because initAdapterData reads the banner, recommend nav and basic
     * entries straight from ADS_SERVICE_V2.
     */
    private void setRecycleViewADs(List<LdAdsCommonEntity> adsCommonEntities, List<String> pitList) {
        if (adsCommonEntities == null) {
            return;
        }
        setLDAdInfo(adsCommonEntities, pitList);
        initAdapterData(mBagDatas);
        mView.setRecycleViewAdapter();
    }

    /**
     * A null list changes nothing; an empty list clears the floating view with initFloating(null);
     * a non-empty list whose first entry fails isShowFloatingView leaves the current floating view
     * as it is.
     */
    private void setFloatingView(List<LdAdsCommonEntity> ads) {
        if (ads != null) {
            List<String> pitList = new ArrayList<>();
            pitList.add(String.valueOf(LogisticPitConstants.HANG));
            setLDAdInfo(ads, pitList);

            if (!ads.isEmpty()) {
                LdAdsCommonEntity ad = ads.get(0);
                if (isShowFloatingView(ad)) {
                    mView.initFloating(ad);
                }
            } else {
                mView.initFloating(null);
            }
        }
    }

    /**
     * Does nothing when mBagDatas or its extPackageAttr is null. The ADS_SERVICE_V2 list is created
     * on first use, and later results are merged into it per pit by LogisticDetailAdsTypeManager.
     */
    private void setLDAdInfo(List<LdAdsCommonEntity> adsCommonEntities, List<String> pitList){
        // Ad results that arrive before a package is set, or for a package without extPackageAttr,
        // are dropped rather than kept for later.
        if (mBagDatas == null || mBagDatas.extPackageAttr == null) {
            return;
        }
        if(mBagDatas.extPackageAttr.ADS_SERVICE_V2 == null){
            mBagDatas.extPackageAttr.ADS_SERVICE_V2 = new ArrayList<>();
        }

        LogisticDetailAdsTypeManager.updateTargetPitEntity(mBagDatas.extPackageAttr.ADS_SERVICE_V2, adsCommonEntities, pitList);
    }

    /**
     * 取一次返回中的第一个hang广告，若有效显示悬浮窗
     */
    private boolean isShowFloatingView(LdAdsCommonEntity ad){
        // Shown only when the entry has a material mapper with a non-empty hangPic.
        return !(ad == null|| ad.materialContentMapper == null || TextUtils.isEmpty(ad.materialContentMapper.hangPic));
    }

    /**
     * 查询地图红包广告，先用缓存数据更新，回调后再次更新
     */
    public void queryCommerceData(LogisticsPackageDO bagDatas) {
        // Runs only when the end trace point has both a latitude and a longitude that
        // MapUtil.bigThanZero accepts; otherwise no red packet query is made.
        if (bagDatas != null && bagDatas.extPackageAttr != null && bagDatas.extPackageAttr.TRACE_SERVICE != null &&
                bagDatas.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING != null
                && MapUtil.bigThanZero(bagDatas.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLat)
                && MapUtil.bigThanZero(bagDatas.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLng)) {
            // The Option is built with longitude first, then latitude.
            Option latitude = new Option(bagDatas.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLng, bagDatas.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLat);
            LogisticDetailCommerceOption ops = new LogisticDetailCommerceOption(latitude);
            String requestParam = JSONObject.toJSONString(ops);
            List<LdAdsInfoBean> redPkData = mCommerceBusiness.getAdByPitIdWithSceneAndCache(LogisticPitConstants.LOGISTIC_DETAIL_MAP_RED_PKG, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
                @Override
                public void notifyAdUpdate(List<LdAdsInfoBean> ways) {
                    LogisticLog.d("queryCommerceData", "redPkData::" + JSON.toJSONString(ways));
                    // The callback pairs the ads with mBagDatas as it is when the result arrives,
                    // not with the bagDatas argument.
                    mView.updateAdsInfo(ways, mBagDatas);

                }

                @Override
                public void onFail(int code, int subCode, String msg) {
                    LogisticLog.e("queryCommerceData", String.format("status:%d;code:%d;reason:%s", code, subCode, msg));
                }
            });

            LogisticLog.d("queryCommerceData", "redPkData cache::" + JSON.toJSONString(redPkData));
            // Applies the list returned directly before any callback result; it may be null and is
            // passed to the view as is.
            mView.updateAdsInfo(redPkData, mBagDatas);
        }
    }

    /**
     * Needs the parent RecyclerView and the adapter, so it must run after setRecycleViewAdapter.
     */
    private void initRecommendView() {
        if (mRecommendBusiness != null) {
            mRecommendBusiness.initRecommend(mView.getActivity(), mView.getParentRecyclerView(), mView.getAdapter());
        }
    }

    /**
     * Sends the goods item ids and the order id from the Bundle, hands over the current package,
     * then asks for the first batch with a null argument and 0.
     */
    private void queryRecommend() {
        if (mRecommendBusiness != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("itemIds", getRecommendItemIds(mBagDatas != null ? mBagDatas.goodsList : null));
            // Bundle.get returns the stored object of whatever type, or null when the key is
            // absent.
            map.put("orderId", mBundle != null ? mBundle.get("orderID") : null);
            mRecommendBusiness.requestRecommendData(map);
            mRecommendBusiness.setLDData(mBagDatas);
            mRecommendBusiness.getRecommendData(null, 0);
        }
    }

    /**
     * Only the recommendation view is refreshed; rows and ads are left as they are.
     */
    public void refreshPage() {
        if (mRecommendBusiness != null) {
            mRecommendBusiness.refreshRecommendView();
        }
    }

    /**
     * Joins item ids with commas and skips ids equal to "0"; for ids "12", "0", "34" the result is
     * "12,34". A null or empty list gives an empty string.
     */
    private String getRecommendItemIds(List<LogisticsDetailGoodsDO> goodsList) {
        StringBuilder itemIds = new StringBuilder();
        if (goodsList != null && !goodsList.isEmpty()) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (!"0".equals(goodsList.get(i).itemId)) {
                    itemIds.append(goodsList.get(i).itemId).append(",");
                }
            }
            // Removes the trailing comma; when every id was "0" the builder is empty and nothing
            // is removed.
            if (itemIds.length() > 0) {
                itemIds = itemIds.deleteCharAt(itemIds.length() - 1);
            }
        }
        return itemIds.toString();
    }

    /**
     * Clears the lists in place when they exist, so list references already handed out by the
     * getters see the rebuilt rows.
     */
    private void initAdapterTag() {
        if (mListItemData == null) {
            mListItemData = new ArrayList<>();
        } else {
            mListItemData.clear();
        }
        if (mListItemTag == null) {
            mListItemTag = new ArrayList<>();
        } else {
            mListItemTag.clear();
        }
    }

    /**
     * Rebuilds every row from scratch, in this order: map or goods section, station cards, normal
     * or send card, the feeds timeline, then banner, rights and seller group. A null package
     * leaves the previous rows untouched.
     */
    private void initAdapterData(LogisticsPackageDO bagDatas) {
        LogisticLog.i("logistic_detail_tag", "LDFP initAdapterData start");
        if (bagDatas == null) {
            return;
        }
        initAdapterTag();

        if (bagDatas.status != null) {
            HashMap<String, String> args = new HashMap<>();
            args.put("statusCode", bagDatas.status.statusCode);
            args.put("order_id", String.valueOf(bagDatas.tradeId));
            if(bagDatas.featureMap!=null&&!TextUtils.isEmpty(bagDatas.featureMap.bizLine)){
                args.put("bizLine",bagDatas.featureMap.bizLine);
            }
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_situationpagedisplay", args);
        }

        // With the map shown, the Guoguo row and the combined recommend nav and user report row
        // replace the goods card and exception tips.
        if (isShowLogisticMap(bagDatas)) {
            if (isShowGuoGuo(bagDatas)) {
                mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.GUOGUO_SOURCE_COMPONENT);
                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put("logisticDetailAllData", bagDatas);
                mListItemData.add(itemMap);
            }
            if (isShowUserReport(bagDatas) || isShowRecNav(bagDatas)) {
                Map<String, Object> itemMap = new HashMap<>();
                mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.REC_NAV_AND_USER_REPORT_VIEW);
                itemMap.put("logisticDetailAllData", bagDatas);
                itemMap.put("logistics_package_id", mPackageId);
                mListItemData.add(itemMap);
            }
        } else {
            // Outside the map layout the exception tips row, when shown, always comes right before
            // the goods card.
            LogisticDetalExceptionViewEntity exceptionViewEntity = getShowTips(bagDatas);
            if (isShowTipsView(exceptionViewEntity)) {
                mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.EXCEPTION_TIPS_COMPONENT);
                Map<String, Object> dataExceptionViewMap = new HashMap<>();
                dataExceptionViewMap.put("exception_view_entity", exceptionViewEntity);
                mListItemData.add(dataExceptionViewMap);
            }
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.GOODS_CARD_COMPONENT);
            Map<String, Object> itemMap = new HashMap<>();
            itemMap.put("logisticDetailAllData", bagDatas);
            mListItemData.add(itemMap);
        }

        if (isShowStationTwoService(bagDatas)) {
            Map<String, Object> itemMap = new HashMap<>();
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.STATION_TWO_COMPONENT);
            // extPackageAttr is known to be non-null here because isShowStationTwoService checked
            // it.
            itemMap.put("station_two_predict", bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.forecastCardInfo);
            itemMap.put("logistics_station_id", bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.stationId);
            mListItemData.add(itemMap);
        }
        if (LogisticDetailDataUtil.shouldShowStationOnePredictCard(bagDatas)) {
            Map<String, Object> itemMap = new HashMap<>();
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.STATION_ONE_PREDICT);
            itemMap.put("station_one_predict", bagDatas.extPackageAttr.STATION_PREDICT_SERVICE);
            itemMap.put("logisticDetailAllData", bagDatas);
            mListItemData.add(itemMap);
        }

        // The send card takes the normal card's place only when the normal card is hidden.
        if (isShowNormalCard(bagDatas)) {
            Map<String, Object> itemMap = new HashMap<>();
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.COMMON_BUSINESS_COMPONENT);
            itemMap.put("logisticDetailAllData", bagDatas);
            mListItemData.add(itemMap);
        } else if (LogisticDetailDataUtil.isShowSendCardInfo(bagDatas)) {
            Map<String, Object> itemMap = new HashMap<>();
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.SEND_CARD_COMPONENT);
            itemMap.put("logisticDetailAllData", bagDatas);
            mListItemData.add(itemMap);
        }

        // When both cards apply and the status is before delivering, the send card is added after
        // the normal card as well, so both appear.
        if (bagDatas.status != null && bagDatas.status.statusSeq < UsrLogisticStatus.DELIVERING.getOrder()
                && LogisticDetailDataUtil.isShowSendCardInfo(bagDatas) && isShowNormalCard(bagDatas)) {
            Map<String, Object> itemMap = new HashMap<>();
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.SEND_CARD_COMPONENT);
            itemMap.put("logisticDetailAllData", bagDatas);
            mListItemData.add(itemMap);
        }

        // 物流时间轴
        mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.FEEDS_COMPONENT);
        Map<String, Object> feedsMap = new HashMap<>();
        feedsMap.put("logisticDetailAllData", bagDatas);
        mListItemData.add(feedsMap);


        if (isShowBanner(bagDatas)) {
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.BANNER_COMPONENT);
            Map<String, Object> itemMap = new HashMap<>();
            // Reads the banner entry merged into ADS_SERVICE_V2, so this row only appears after
            // the list ad result has been stored.
            itemMap.put("logistics_banner_adsdo",
                    LogisticDetailAdsTypeManager.getTargetPitEntity(bagDatas.extPackageAttr.ADS_SERVICE_V2,
                            "bannerDTO"));
            mListItemData.add(itemMap);
        }

        if (isShowRightsAndInterests(bagDatas)) {
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.RIGHTS_AND_INTERESTS);
            Map<String, Object> itemMap = new HashMap<>();
            itemMap.put("rights_and_interests", bagDatas.extPackageAttr.BUY_EQUITY_SERVICE);
            mListItemData.add(itemMap);
        }

        if (isShowSellerGroupItem(bagDatas)) {
            mListItemTag.add(LogisticDetailRecycleAdapter.LogisticListItemType.SELLER_GROUNP_COMPONENT);
            Map<String, Object> itemMap = new HashMap<>();
            // Passes the raw JSON string; isShowSellerGroupItem has already checked that it holds
            // a non-empty title and url.
            itemMap.put("seller_group_value", bagDatas.extPackageAttr.BUSINESS_CHAT_SERVICE.value);
            if (!TextUtils.isEmpty(bagDatas.extPackageAttr.serviceItemId)) {
                itemMap.put("serviceId", bagDatas.extPackageAttr.serviceItemId);
            }
            mListItemData.add(itemMap);
        }
        LogisticLog.i("logistic_detail_tag", "LDFP initAdapterData end");
    }

    /**
     * Shown only when ADS_SERVICE_V2 has a "basicDTO" entry with a material mapper; it reads
     * extPackageAttr without a null check.
     */
    private boolean isShowGuoGuo(LogisticsPackageDO packageDO) {
        LdAdsCommonEntity entity = LogisticDetailAdsTypeManager.getTargetPitEntity(packageDO.extPackageAttr.ADS_SERVICE_V2,
                "basicDTO");

        return entity != null && entity.materialContentMapper != null;

    }

    /**
     * True only for a non-empty FEEDBACK_V2_SERVICE list.
     */
    private boolean isShowUserReport(LogisticsPackageDO bagDatas) {
        return bagDatas != null && bagDatas.extPackageAttr != null && bagDatas.extPackageAttr.FEEDBACK_V2_SERVICE != null
                && bagDatas.extPackageAttr.FEEDBACK_V2_SERVICE.size() != 0;
    }

    /**
     * Same test as isShowGuoGuo, against the "logistic_detail_recommend_nav" entry.
     */
    private boolean isShowRecNav(LogisticsPackageDO packageDO) {
        LdAdsCommonEntity entity = LogisticDetailAdsTypeManager.getTargetPitEntity(packageDO.extPackageAttr.ADS_SERVICE_V2,
                "logistic_detail_recommend_nav");

        return entity != null && entity.materialContentMapper != null;

    }

    private boolean isShowSellerGroupItem(LogisticsPackageDO bagDatas) {
        // The recommendation service can hide the row; when that service is absent, only the data
        // is checked.
        if (mRecommendBusiness != null && !mRecommendBusiness.showSellerGroupItemView()) {
            return false;
        }
        if (bagDatas != null && bagDatas.extPackageAttr != null && bagDatas.extPackageAttr.BUSINESS_CHAT_SERVICE != null
                && !TextUtils.isEmpty(bagDatas.extPackageAttr.BUSINESS_CHAT_SERVICE.value)) {
            try {
                // A value that is not valid JSON is logged and the row is hidden rather than
                // failing the whole rebuild.
                JSONObject businessChatServiceSendCardObject = JSONObject.parseObject(bagDatas.extPackageAttr.BUSINESS_CHAT_SERVICE.value);
                if (businessChatServiceSendCardObject != null) {
                    if (businessChatServiceSendCardObject.containsKey("title")
                            && !TextUtils.isEmpty(businessChatServiceSendCardObject.getString("title"))
                            && businessChatServiceSendCardObject.containsKey("url")
                            && !TextUtils.isEmpty(businessChatServiceSendCardObject.getString("url"))) {
                        return true;
                    }
                }
            } catch (Exception e) {
                LogisticLog.w("logistic_detail_tag", "parse seller group info error:" + e.toString());
            }
        }
        return false;
    }

    /**
     * A config value of "close" shows the card whatever the status; with the default "open" or any
     * other value, the card needs a status whose statusSeq is at least the CONSIGN order.
     */
    private boolean isShowNormalCard(LogisticsPackageDO bagDatas) {
        String closeNormalCardSwitch = OrangeConfigSupport.getInstance().getConfig(
                "logistic_detail", "normal_card_switch",
                "open");
        if ("close".equals(closeNormalCardSwitch)) {
            return true;
        }
        if (bagDatas.status == null || bagDatas.status.statusSeq < UsrLogisticStatus.CONSIGN.getOrder()) {
            return false;
        }
        return true;
    }

    /**
     * Needs an ads service on the package and a "bannerDTO" entry with a non-empty bannerAdsLogo.
     */
    private boolean isShowBanner(LogisticsPackageDO bagDatas) {
        boolean isHaveAdsService = LogisticDetailDataUtil.isHaveAdsService(bagDatas);
        if (isHaveAdsService) {
            LdAdsCommonEntity entity = LogisticDetailAdsTypeManager.getTargetPitEntity(bagDatas.extPackageAttr.ADS_SERVICE_V2,
                    "bannerDTO");
            return entity != null && entity.materialContentMapper != null && !TextUtils.isEmpty(entity.materialContentMapper.bannerAdsLogo);

        } else {
            return false;
        }
    }

    /**
     * True only for a non-empty BUY_EQUITY_SERVICE list.
     */
    private boolean isShowRightsAndInterests(LogisticsPackageDO bagDatas) {
        return bagDatas != null &&
                bagDatas.extPackageAttr != null &&
                bagDatas.extPackageAttr.BUY_EQUITY_SERVICE != null && bagDatas.extPackageAttr.BUY_EQUITY_SERVICE.size() > 0;
    }

    /**
     * Needs forecast card data and a status from CONSIGN through DELIVERING, both ends included.
     */
    private boolean isShowStationTwoService(LogisticsPackageDO bagDatas) {
        return bagDatas != null &&
                bagDatas.extPackageAttr != null &&
                bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE != null &&
                bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.forecastCardInfo != null &&
                bagDatas.status != null &&
                bagDatas.status.statusSeq >= UsrLogisticStatus.CONSIGN.getOrder() &&
                bagDatas.status.statusSeq <= UsrLogisticStatus.DELIVERING.getOrder();

    }

    private boolean isShowLogisticMap(LogisticsPackageDO packageDO) {
        return LogisticDetailDataUtil.isShowMap(packageDO);
    }

    /**
     * Public so the view can apply the same rule the row builder uses.
     */
    public boolean isShowTipsView(LogisticDetalExceptionViewEntity data) {
        return LogisticDetailExceptionViewManager.isShowExceptionTips(data);
    }

    /**
     * Passes the host activity, which may be null when the view is detached.
     */
    public LogisticDetalExceptionViewEntity getShowTips(LogisticsPackageDO packageDO) {
        return LogisticDetailExceptionViewManager.getShowContent(mView.getActivity(), packageDO);
    }

    /**
     * The full-screen weather value from the package decides the result through
     * LogisticDetailWeatherView.
     */
    public boolean isShowFullWeather(LogisticsPackageDO bagDatas) {
        String fullScreenWeather = LogisticDetailDataUtil.getFullScreenWeather(bagDatas);
        return LogisticDetailWeatherView.isShowFullWeather(fullScreenWeather);
    }

    /**
     * Returns the live list, which the next rebuild clears and refills in place; null until the
     * first rebuild.
     */
    public List<Map<String, Object>> getListItemData() {
        return mListItemData;
    }

    /**
     * Same live list rules as getListItemData; read both together so tags and data stay aligned.
     */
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
     * Returns null unless the host activity is a LogisticDetailActivity, so each caller checks the
     * result.
     */
    public LogisticDetailGuoguoBusiness getGuoguoBusinessService() {
        if (mView.getActivity() instanceof LogisticDetailActivity) {
            return ((LogisticDetailActivity) mView.getActivity()).getGuoguoBusinessService();
        }
        return null;
    }

    /**
     * Returns null unless the host activity is a LogisticDetailActivity.
     */
    public AppMonitorTools getMainActivityAppMonitor() {
        if (mView.getActivity() instanceof LogisticDetailActivity) {
            return ((LogisticDetailActivity) mView.getActivity()).getAppMonitor();
        }
        return null;
    }

    /**
     * Only the recommendation service is released here; ad callbacks still in flight are not
     * cancelled and are guarded only where they check the activity.
     */
    public void onDestroy() {
        if (mRecommendBusiness != null) {
            mRecommendBusiness.destroy();
        }
    }

}
