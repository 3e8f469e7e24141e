/*
 * Adapts the advertisement service interface onto the AdEngine singleton. Each method either
 * builds an AdRequest, directly or through AdRequestUtil, or passes pit ids straight through.
 * Caller callbacks are wrapped in one of three listener adapters, which pick the shape of the
 * delivered result. Uncached queries return null and deliver results only through the callback,
 * while the cached variants also return what AdEngine hands back. The static block fills
 * LogisticConstants2 when the class loads, so removeListener sees those pit ids and groups.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.taobao.cainiao.logistic.constant.LogisticConstants;
import com.taobao.cainiao.logistic.constant.LogisticConstants2;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.util.AdRequestUtil;

import java.util.List;

/**
 * 广告服务实现类
 */

public class AdvertisementServiceImpl implements AdvertisementService {

    // 初始化物流广告位常量
    static {
        // Runs once at class load, before any instance method, so every later reader of these
        // LogisticConstants2 fields sees the values set here, including removeListener. The group
        // and shared ids are copied from LogisticConstants rather than written as literals.
        LogisticConstants2.PIT_ID_44 = 44L;
        LogisticConstants2.PIT_ID_12 = 12L;
        LogisticConstants2.PIT_ID_27 = 27L;
        LogisticConstants2.MAIN_PIT_GROUP = LogisticConstants.MAIN_PIT_GROUP;
        LogisticConstants2.PIT_ID_11 = 11L;
        LogisticConstants2.PIT_ID_10 = 10L;
        LogisticConstants2.PIT_ID_2117 = 2117L;
        LogisticConstants2.PIT_ID_37 = 37L;
        LogisticConstants2.PIT_ID_124 = 124L;
        LogisticConstants2.SIDE_PIT_GROUP = LogisticConstants.SIDE_PIT_GROUP;
        LogisticConstants2.SIDE_PIT_ID = LogisticConstants.SIDE_PIT_ID;
        LogisticConstants2.MAIN_PIT_ID = LogisticConstants.MAIN_PIT_ID;
        LogisticConstants2.SHARED_PIT_ID = LogisticConstants.SHARED_PIT_ID;
        LogisticConstants2.SPARE_PIT_ID = LogisticConstants.SPARE_PIT_ID;
        LogisticConstants2.RESERVE_PIT_ID = LogisticConstants.RESERVE_PIT_ID;
        LogisticConstants2.PIT_ID_88888918 = 88888918L;
    }

    public AdvertisementServiceImpl() {
    }


    /**
     * The scene name is stored as the request's pageId and extraParams as its condition;
     * AdCommonListener carries AdEngine's results back to the caller's AdCallback.
     */
    @Override
    public void getAdsInfoByPage(String sceneName, String extraParams, final AdCallback callback) {
        AdRequest request = new AdRequest();
        request.pageId = sceneName;
        request.condition = extraParams;
        AdEngine.getInstance().getAdsInfoByPage(request, new AdCommonListener(callback));
    }

    /**
     * Passes no listener, so no result reaches the caller. pageId goes in the first argument of
     * buildAdRequest here, with 0 in the second, which is the reverse of getAdInfoByPitIdWithCache
     * and getAdInfoByPitId.
     */
    @Override
    public void getAdsInfoByScene(long pageId, String sceneName, long bizId, String extraParams) {
        AdRequest request = AdRequestUtil.buildAdRequest(pageId, 0, sceneName, bizId, extraParams);
        AdEngine.getInstance().getAdsInfo(request);
    }

    /**
     * Queries one pit without the cache; results reach the caller only through the wrapped
     * callback, and the returned list is always null.
     */
    @Override
    public <T> List getAdInfoByPitIdWithScene(long pitId, AdCallback<T> callback) {
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(pitId, new AdCommonListener(callback));
        return null;
    }

    @Override
    public <T> List getAdInfoByPitIdWithScene(long[] pitIds, AdCallback<T> callback) {
        AdEngine.getInstance().queryAdsInfoByPitIdsNoCache(pitIds, new AdCommonListener(callback));
        return null;
    }

    /**
     * Same uncached multi-pit query as above, but the callback is wrapped in AdCallbackListener
     * instead of AdCommonListener, which changes how results are adapted.
     */
    @Override
    public <T> List getAdInfoByPitIdWithSceneWithAds(long[] pitIds, AdCallback<T> callback) {
        AdEngine.getInstance().queryAdsInfoByPitIdsNoCache(pitIds, new AdCallbackListener(callback));
        return null;
    }

    /**
     * Uses AdJsonObjectListener, the JSON-object adapter, for the same uncached query, and still
     * returns null.
     */
    @Override
    public <T> List getAdInfoByPitIdWithSceneJsonObject(long[] pitIds, AdCallback<T> callback) {
        AdEngine.getInstance().queryAdsInfoByPitIdsNoCache(pitIds, new AdJsonObjectListener(callback));
        return null;
    }

    /**
     * Cached single-pit query: AdEngine's return value is handed back through an unchecked cast to
     * List<T>, while AdCallbackListener also feeds the callback.
     */
    @Override
    public <T> List<T> getAdByPitIdWithSceneAndCache(long pitId, AdCallback<T> callback) {
        return (List<T>) AdEngine.getInstance().queryAdsInfoByPitId(pitId, new AdCallbackListener(callback));
    }

    /**
     * Builds the request with 0 first and pageId second, then returns AdEngine's cached result
     * cast unchecked to List<T>; the listener is passed on unwrapped.
     */
    @Override
    public <T> List<T> getAdInfoByPitIdWithCache(long pageId, String sceneName, long bizId, String info, GetAdInfoListener<? extends BaseAdsBean> listener) {
        AdRequest request = AdRequestUtil.buildAdRequest(0, pageId, sceneName, bizId, info);
        return (List<T>) AdEngine.getInstance().getAdInfoByPitIdCached(request, listener);
    }

    /**
     * Same request construction as getAdInfoByPitIdWithCache, but results reach the caller only
     * through the listener.
     */
    @Override
    public void getAdInfoByPitId(long pageId, String sceneName, long bizId, String extraParams,
                                 GetAdInfoListener<? extends BaseAdsBean> listener) {
        AdRequest request = AdRequestUtil.buildAdRequest(0, pageId, sceneName, bizId, extraParams);
        AdEngine.getInstance().getAdInfoByPitId(request, listener);
    }

    @Override
    public void init(Context context) {
        //do nothing
    }

    @Override
    public <T> void getAdInfoByPitId(long pageId, String pitName, long bizId, String extraParams, AdCallback<T> callback) {
        //not available
        //if you call this method,please use GetAdInfoListener<? extends BaseAdsBean> instead
    }

    /**
     * Queries nothing. A non-null callback is told of failure at once with codes -1 and -1, and a
     * null callback is ignored.
     */
    @Override
    public <T> void getFeedbackAdInfo(AdCallback<T> callback) {
        if (callback != null) {
            callback.onFail(-1, -1, "");
        }
    }

    @Override
    public void adsClickEventReport(String url) {
        AdEngine.getInstance().reportAdsClick(url);
    }

    /**
     * Uses the same AdEngine close report as adsCloseEventReport.
     */
    @Override
    public void adsClickCloseEventReport(String url) {
        AdEngine.getInstance().reportAdsClose(url);
    }

    @Override
    public void adsClickEventReport(String lazPitId, String uuid) {
        AdEngine.getInstance().reportAdsClickWithExtra(lazPitId, uuid);
    }

    @Override
    public void adsShowEventReport(List<String> urlList) {
        // A null or empty list is dropped without calling AdEngine.
        if (urlList != null && urlList.size() != 0) {
            AdEngine.getInstance().reportAdsExpose(urlList);
        }
    }

    @Override
    public void adsShowEventReport(List<String> urlList,List<String> extraInfoList) {
        if (urlList != null && urlList.size() != 0) {
            // Only the first entry of extraInfoList is sent. For ["a", "b"], extraInfo becomes
            // "a"; a null or empty list, or a blank first entry, keeps the default.
            String extraInfo = "";
            if(extraInfoList != null && extraInfoList.size() > 0){
                if(!TextUtils.isEmpty(extraInfoList.get(0))){
                    extraInfo = extraInfoList.get(0);
                }
            }
            AdEngine.getInstance().reportAdsExposeWithExtra(urlList,extraInfo);
        }
    }

    @Override
    public void adsCloseEventReport(String urlList) {
        AdEngine.getInstance().reportAdsClose(urlList);
    }

    @Override
    public List<BaseAdsBean> queryAdsInfoByPitId(long[] pageIds, Class<? extends BaseAdsBean> clz) {
        return null;
    }

    /**
     * Sends eight single pit ids, then three pit groups (two from LogisticConstants2 and one
     * literal), to AdEngine's two prefetch calls, in that order.
     */
    @Override
    public void removeListener() {
        // 要移除的广告位
        long[] layers = {
                LogisticConstants2.PIT_ID_10,
                LogisticConstants2.PIT_ID_11,
                LogisticConstants2.OWN_PIT_ID,
                LogisticConstants.BASE_PIT_ID,
                LogisticConstants.SHARED_PIT_ID,
                LogisticConstants.MAIN_PIT_ID,
                1429L,
                1534L
        };
        AdEngine.getInstance().prefetchPitIds(layers);
        // 要移除的广告位组
        long[][] names = {
                LogisticConstants2.MAIN_PIT_GROUP,
                LogisticConstants2.SIDE_PIT_GROUP,
                {1427L, 1428L, 1554L, 1555L, 10L, 2447L}
        };
        AdEngine.getInstance().prefetchPitIdGroups(names);
    }

    /**
     * Applies the same two prefetch calls to one pit, passed as a one-element id array and as one
     * one-element group. A null mPit throws NullPointerException when it is unboxed.
     */
    @Override
    public void removeSinglePitListener(Long mPit) {
        long[] layers = {
                mPit
        };
        AdEngine.getInstance().prefetchPitIds(layers);
        long[][] names = {{mPit}};
        AdEngine.getInstance().prefetchPitIdGroups(names);
    }

    /**
     * Forwards straight to AdEngine with the caller's listener and no adapter; the JSON method
     * below does the same.
     */
    @Override
    public void queryAdsInfoByPitIdNoCache(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener) {
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(pitId, listener);
    }

    @Override
    public void queryAdsInfoByPitIdWithJsonNoCache(long pitId, GetAdInfoJsonListener listener) {
        AdEngine.getInstance().queryAdsInfoJsonByPitIdNoCache(pitId, listener);
    }
}
