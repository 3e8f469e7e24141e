/*
 * Implements the ad service by turning each call into a call on the AdEngine singleton. Requests
 * are built inline or through AdsLogisticDetailDataUtil.buildRequest. Asynchronous results reach
 * AdCallback users through LogisticDetailGetAdsInfoListener or LDReturnAdsInfoGetAdsInfoListener
 * wrappers. The static block fills LogisticPitConstants with the detail page's pit ids when the
 * class is first initialized, before any method here runs; removeListener later reads some of
 * those ids to unregister engine listeners. Click, close and exposure reports pass straight
 * through to the engine.
 */
package com.taobao.cainiao.service.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.taobao.milavan.logistic.constant.GuoGuoPitConstants;
import com.taobao.milavan.logistic.constant.LogisticPitConstants;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.impl.business.listener.LDReturnAdsInfoGetAdsInfoListener;
import com.taobao.cainiao.service.impl.business.listener.LogisticDetailGetAdsInfoListener;
import com.taobao.cainiao.util.AdsLogisticDetailDataUtil;

import java.util.List;

public class AdvertisementServiceImpl implements AdvertisementService {

    @Override
    public void init(Context context)
    {
    }

    @Override
    public void getAdsInfoByPage(String pageId, String condition, AdCallback adCallback) {
        // Only pageId and condition are set on the request; the result arrives through the wrapped
        // callback, not as a return value.
        AdRequest adRequest = new AdRequest();
        adRequest.pageId = pageId;
        adRequest.condition = condition;
        AdEngine.getInstance().getAdsInfoByPage(adRequest,
                new LogisticDetailGetAdsInfoListener(adCallback));
    }

    @Override
    public void getAdsInfoByScene(long sceneId, String condition, long pitId, String pitCondition) {
        // The scene id goes in the first position with 0L in the second; syncAdsInfo takes no
        // listener, so nothing comes back to the caller here.
        AdRequest adRequest =
                AdsLogisticDetailDataUtil.buildRequest(sceneId, 0L, condition, pitId, pitCondition);
        AdEngine.getInstance().syncAdsInfo(adRequest);
    }

    @Override
    public <T> void getAdInfoByPitId(long ads_bizcode, String condition, long pitId, String pitCondition, AdCallback<T> adCallback) {
    }

    @Override
    public <T> List getAdInfoByPitIdWithScene(long pitId, AdCallback<T> adCallback) {
        // 基础广告位，保持返回null的逻辑。
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(pitId, new LogisticDetailGetAdsInfoListener(adCallback));
        return null;
    }

    @Override
    public <T> List getAdInfoByPitIdWithScene(long[] pitIds, AdCallback<T> adCallback) {
        // Like the single-pit overload, results arrive only through the wrapped callback and the
        // return value is always null.
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(pitIds, new LogisticDetailGetAdsInfoListener(adCallback));
        return null;
    }

    @Override
    public <T> List<T> getAdByPitIdWithSceneAndCache(long pitId, AdCallback<T> adCallback) {
        // Unlike the NoCache variants, this returns the engine's list directly through a raw-List
        // cast while also giving the engine the wrapped callback.
        return (List) AdEngine.getInstance().queryAdsInfoByPitId(pitId, new LDReturnAdsInfoGetAdsInfoListener(adCallback));
    }

    @Override
    public <T> List<T> getAdInfoByPitIdWithCache(long bizCode, String pitCondition, long pitId, String pitCondition1, GetAdInfoListener<? extends BaseAdsBean> listener) {
        // Here 0L takes the first position and bizCode the second, the reverse of
        // getAdsInfoByScene, which puts the scene id first.
        return (List) AdEngine.getInstance().getAdInfoByPitIdWithCache(AdsLogisticDetailDataUtil.buildRequest(0L, bizCode, pitCondition, pitId, pitCondition1), listener);
    }

    @Override
    public void getAdInfoByPitId(long adsBizCode, String pitCondition, long pitId, String pitCondition1, GetAdInfoListener<? extends BaseAdsBean> listener) {
        AdEngine.getInstance().getAdInfoByPitId(AdsLogisticDetailDataUtil.buildRequest(0L, adsBizCode, pitCondition, pitId, pitCondition1), listener);
    }

    @Override
    public <T> void getFeedbackAdInfo(AdCallback<T> adCallback) {
        // Queries nothing and reports failure at once; a null callback makes this a no-op.
        if (adCallback != null) {
            adCallback.onFail(-1,-1, "");
        }
    }

    @Override
    public void adsClickEventReport(String data) {
        AdEngine.getInstance().reportAdsClick(data);
    }

    @Override
    public void adsClickCloseEventReport(String data) {
        AdEngine.getInstance().reportAdsClose(data);
    }

    @Override
    public void adsClickEventReport(String data, String materialContent) {
        AdEngine.getInstance().reportAdsClick(data, materialContent);
    }

    @Override
    public void adsShowEventReport(List<String> dataList) {
        // A null or empty list reaches the engine never.
        if (null == dataList || dataList.size() == 0){
            return;
        }
        AdEngine.getInstance().reportAdsExpose(dataList);
    }

    /**
     * 上报多个曝光point及其对应的透传字段
     * @param pointList
     * @param materialContentMapperList
     */
    @Override
    public void adsShowEventReport(List<String> pointList, List<String> materialContentMapperList) {
        // 约定：信封字段数量和曝光的point数量是一致的。如果不一致，要做修改，保持一致性。
        if (null == pointList || pointList.size() == 0){
            return;
        }
        String materialContent;
        // With points [a, b] and one material "m", the raw string "m" is sent. With materials
        // ["m1","m2"], fastjson sends the whole list as one JSON array string.
        if (materialContentMapperList != null && materialContentMapperList.size() == 1) {
            materialContent = materialContentMapperList.get(0);
            AdEngine.getInstance().reportAdsExpose(pointList, materialContent);
        } else {
            materialContent = JSON.toJSONString(materialContentMapperList);
            AdEngine.getInstance().reportAdsExpose(pointList, materialContent);
        }
    }

    @Override
    public void adsCloseEventReport(String data) {
        AdEngine.getInstance().reportAdsClose(data);
    }

    @Override
    public <T> List getAdInfoByPitIdWithSceneWithAds(long[] pitIds, AdCallback<T> adCallback) {
        // Uses the plural queryAdsInfoByPitIdsNoCache, unlike getAdInfoByPitIdWithScene(long[]),
        // which calls queryAdsInfoByPitIdNoCache; null is returned and results come through the
        // callback.
        AdEngine.getInstance().queryAdsInfoByPitIdsNoCache(pitIds, new LogisticDetailGetAdsInfoListener(adCallback));
        return null;
    }

    @Override
    public <T> List getAdInfoByPitIdWithSceneJsonObject(long[] pitIds, AdCallback<T> adCallback) {
        // Same engine call and callback wrapping as getAdInfoByPitIdWithSceneWithAds.
        AdEngine.getInstance().queryAdsInfoByPitIdsNoCache(pitIds, new LogisticDetailGetAdsInfoListener(adCallback));
        return null;
    }

    @Override
    public List<BaseAdsBean> queryAdsInfoByPitId(long[] pitIds, Class<? extends BaseAdsBean> clz) {
        // Synchronous: the engine's result list is returned directly, with items of the requested
        // bean class.
        return AdEngine.getInstance().queryAdsInfoByPitIdsAs(pitIds, clz);
    }

    @Override
    public void removeSinglePitListener(Long mPit) {
        // The pit may have been registered alone or as a group of one.
        AdEngine.getInstance().removeUpdates(new long[]{mPit});
        AdEngine.getInstance().removeBatchUpdates(new long[][]{{mPit}});
    }

    @Override
    public void queryAdsInfoByPitIdNoCache(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener) {
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(pitId, listener);
    }

    @Override
    public void queryAdsInfoByPitIdWithJsonNoCache(long pitId, GetAdInfoJsonListener listener) {
        AdEngine.getInstance().queryAdsInfoJsonByPitIdNoCache(pitId, listener);
    }

    @Override
    public void removeListener() {
        // Single pit ids are removed through removeUpdates. MAP_PIT and RECYCLERVIEW_PIT are id
        // arrays, so they go through removeBatchUpdates as rows of a two-dimensional array.
        long[] adsBizCodes = {
                LogisticPitConstants.HANG,
                LogisticPitConstants.MARKET_ACTIVITY_AD,
                GuoGuoPitConstants.GIFT_LOTTIE_PIT,
                GuoGuoPitConstants.LOGISTIC_DETAIL_MAP_RED_PACKET,
                GuoGuoPitConstants.LOGISTIC_DETAIL_NPS_PIT
        };
        AdEngine.getInstance().removeUpdates(adsBizCodes);
        // 基础广告移除监听
        long[][] bizCodes = {
                LogisticPitConstants.MAP_PIT,
                LogisticPitConstants.RECYCLERVIEW_PIT
        };
        AdEngine.getInstance().removeBatchUpdates(bizCodes);
    }

    /**
     * 初始化物流详情广告位参数，进行必要数据填充
     */
    static {
        // Runs once, when the class is initialized. MAP_PIT and RECYCLERVIEW_PIT are assigned
        // array references, so both constant classes then share the same array objects.
        LogisticPitConstants.LOGISTICDETAIL_SCENE = 44L;
        LogisticPitConstants.BUBBLE = 12L; //气泡
        LogisticPitConstants.BUBBLE_ATMOSPHERE = 27L; //气泡氛围图
        LogisticPitConstants.MAP_PIT = GuoGuoPitConstants.MAP_PIT; //地图
        LogisticPitConstants.HANG = 11L; //底部小浮层
        LogisticPitConstants.BANNER = 10L;
        LogisticPitConstants.STATION_AD = 37L; //驿站的营销广告
        LogisticPitConstants.REC_NAV = 124L; //运营导航
        LogisticPitConstants.RECYCLERVIEW_PIT = GuoGuoPitConstants.RECYCLERVIEW_PIT;//列表形式
        LogisticPitConstants.END_CARD_ADS_PIT = GuoGuoPitConstants.END_CARD_ADS_PIT; //尾卡
        LogisticPitConstants.LOGISTIC_DETAIL_NPS_PIT = GuoGuoPitConstants.LOGISTIC_DETAIL_NPS_PIT; //顶部nps调研
        LogisticPitConstants.LOGISTIC_DETAIL_MAP_RED_PKG = GuoGuoPitConstants.LOGISTIC_DETAIL_MAP_RED_PACKET; //运输中地图红包
    }
}
