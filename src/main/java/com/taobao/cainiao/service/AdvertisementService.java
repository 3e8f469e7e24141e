package com.taobao.cainiao.service;

import android.content.Context;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import java.util.List;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by AdvertisementServiceImpl, AdvertisementServiceImpl; registered by name with the service managers.
 */
public interface AdvertisementService extends CommonService {
    void init(Context context);
    void getAdsInfoByPage(String pageId, String condition, AdCallback adCallback);
    void getAdsInfoByScene(long sceneId, String condition, long pitId, String pitCondition);
    <T> void getAdInfoByPitId(long ads_bizcode, String condition, long pitId, String pitCondition, AdCallback<T> adCallback);
    <T> List getAdInfoByPitIdWithScene(long pitId, AdCallback<T> adCallback);
    <T> List getAdInfoByPitIdWithScene(long[] pitIds, AdCallback<T> adCallback);
    <T> List<T> getAdByPitIdWithSceneAndCache(long pitId, AdCallback<T> adCallback);
    <T> List<T> getAdInfoByPitIdWithCache(long bizCode, String pitCondition, long pitId, String pitCondition1, GetAdInfoListener<? extends BaseAdsBean> listener);
    void getAdInfoByPitId(long adsBizCode, String pitCondition, long pitId, String pitCondition1, GetAdInfoListener<? extends BaseAdsBean> listener);
    <T> void getFeedbackAdInfo(AdCallback<T> adCallback);
    void adsClickEventReport(String data);
    void adsClickCloseEventReport(String data);
    void adsClickEventReport(String data, String materialContent);
    void adsShowEventReport(List<String> dataList);
    void adsShowEventReport(List<String> pointList, List<String> materialContentMapperList);
    void adsCloseEventReport(String data);
    void removeListener();
    <T> List getAdInfoByPitIdWithSceneWithAds(long[] pitIds, AdCallback<T> callback);
    <T> List getAdInfoByPitIdWithSceneJsonObject(long[] pitIds, AdCallback<T> callback);
    List<BaseAdsBean> queryAdsInfoByPitId(long[] pageIds, Class<? extends BaseAdsBean> clz);
    void removeSinglePitListener(Long mPit);
    void queryAdsInfoByPitIdNoCache(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener);
    void queryAdsInfoByPitIdWithJsonNoCache(long pitId, GetAdInfoJsonListener listener);

    /**
     * Answer of an ad query: the ads of the pit, or the failure.
     */
    interface AdCallback<T> {
        void notifyAdUpdate(List<T> data);

        void onFail(int status, int errorCode, String errorMsg);
    }
}
