/*
 * Declares the advertisement query API that a concrete subclass must implement. It covers lookups
 * by single pit id, by arrays of pit ids, by page and by booth id for station ads, plus feedback
 * reporting. Several lookups come in both a typed-bean form and a JSON-string form, and older
 * forms are marked deprecated. Methods returning a list, bean or string also accept listeners,
 * while the void variants can hand results back only through their listener arguments.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

import java.util.List;

public abstract class AdService {

    /**
     * Deprecated. newGetAdInfoByPitId takes the same AdRequest with a NewGetAdInfoListener and
     * returns void instead of a list.
     */
    @Deprecated
    public abstract List<BaseAdsBean> getAdInfoByPitId(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener,
                                                       boolean needCache);

    public abstract void getAdsInfo(AdRequest request);

    public abstract void getAdsInfoByPage(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener);

    @Deprecated
    public abstract List<BaseAdsBean> queryAdsInfoByPitId(long pitId,
                                                          GetAdInfoListener<? extends BaseAdsBean> listener,
                                                          boolean cleanOldCache);

    /**
     * This array overload queries several pit ids in one call. The non-deprecated single-id form
     * below takes a bean class in place of a listener.
     */
    public abstract List<BaseAdsBean> queryAdsInfoByPitId(long[] pitIdArray, GetAdInfoListener<? extends BaseAdsBean> listener, boolean forceUpdateMemo);

    /**
     * These are listener-free overloads. The Class argument is the only place the element subtype
     * appears, because the return type stays List<BaseAdsBean>.
     */
    public abstract List<BaseAdsBean> queryAdsInfoByPitId(long pitId,
                                                          Class<? extends BaseAdsBean> adsBeanClass);

    public abstract List<BaseAdsBean> queryAdsInfoByPitId(long[] pitIdArray,
                                                          Class<? extends BaseAdsBean> adsBeanClass);

    public abstract String getAdInfoByPitIdWithJson(AdRequest request, GetAdInfoJsonListener listener, boolean needCache);

    public abstract void newGetAdInfoByPitIdWithJson(AdRequest request, NewGetAdInfoJsonListener listener, boolean isLive);


    /**
     * The bounded generic listener lets callers receive a BaseAdsBean subtype. Results arrive only
     * through the listener, since the method returns void.
     */
    public abstract void newGetAdInfoByPitId(AdRequest request, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean isLive);


    @Deprecated
    public abstract String queryAdsInfoByPitIdWithJson(long pitId);

    @Deprecated
    public abstract String queryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean isLive);


    public abstract void newQueryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean isLive);


    public abstract void newQueryAdsInfoByPitId(long pitId, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean isLive);

    /**
     * Station ads are looked up by booth id together with pit id. queryStationAdCache is the
     * listener-free counterpart and takes a raw Class argument.
     */
    public abstract StationAdsBean queryStationAdByBoothId(long boothId, long pitId, GetStationAdInfoListener getAdInfoListener, boolean isRefreshPage, boolean isForceUpdate);

    public abstract StationAdsBean queryStationAdCache(long boothId, long pitId, Class adsBeanClass, boolean isRefreshPage);

    public abstract void syncStationAdByBoothId(StationRequest stationRequest);

    /**
     * All identifiers are passed as Strings here, unlike the long ids used by the query methods.
     */
    public abstract void userFeedback(String type, String boothId, String spreadIdStr, String memoId);

    public static transient volatile IpChange $ipChange;

}
