/*
 * Declares the operations for loading advertisement data by pit id, by page or by booth id, for
 * reading it back from a cache, and for sending user feedback. Methods that return void can hand
 * results back only through their listener. The query methods return a list, a String or a
 * StationAdsBean directly, and several of them also take a listener.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

import java.util.HashMap;
import java.util.List;

public interface IAdService {

    /**
     * Returns nothing, so any ads reach the caller only through the listener, whose wildcard
     * accepts a listener for any BaseAdsBean subtype.
     */
    void newGetAdInfoByPitId(AdRequest adRequest, NewGetAdInfoListener<? extends BaseAdsBean> listener, boolean paramBoolean);

    /**
     * Takes the same request, listener and flag as the overload above, plus a String-to-String map
     * named for backup loading.
     */
    void newGetAdInfoByPitId(AdRequest adRequest, NewGetAdInfoListener<? extends BaseAdsBean> listener, HashMap<String, String> loadAdByBackUpMaPt, boolean paramBoolean);

    void newGetAdInfoByPitIdWithJson(AdRequest adRequest, NewGetAdInfoJsonListener listener, boolean paramBoolean);

    /**
     * Returns a String and also receives a JSON listener.
     */
    String getAdsIndexInfoByPitIdWithJson(AdRequest paramAdRequest, GetAdInfoJsonListener paramGetAdInfoJsonListener, boolean paramBoolean);

    @Deprecated
    List<BaseAdsBean> getAdInfoByPitId(AdRequest paramAdRequest, GetAdInfoListener<? extends BaseAdsBean> paramGetAdInfoListener, boolean paramBoolean);

    String getAdInfoByPitIdWithJson(AdRequest paramAdRequest, GetAdInfoJsonListener paramGetAdInfoJsonListener, boolean paramBoolean);

    void getAdsInfoByPage(AdRequest adRequest, GetAdInfoListener<? extends BaseAdsBean> paramGetAdInfoListener);

    void getAdsInfo(AdRequest adRequest);

    /**
     * Takes the same request as getAdsInfo(AdRequest) plus the backup-loading map. Neither
     * overload takes a listener or returns a value.
     */
    void getAdsInfo(AdRequest adRequest, HashMap<String, String> loadAdByBackUpMaPt);

    void newQueryAdsInfoByPitId(long paramLong, NewGetAdInfoListener<? extends BaseAdsBean> paramNewGetAdInfoListener, boolean paramBoolean);

    @Deprecated
    List<BaseAdsBean> queryAdsInfoByPitId(long paramLong, GetAdInfoListener<? extends BaseAdsBean> paramGetAdInfoListener, boolean paramBoolean);

    @Deprecated
    String queryAdsInfoByPitIdWithJson(long paramLong, GetAdInfoJsonListener paramGetAdInfoJsonListener, boolean paramBoolean);

    void newQueryAdsInfoByPitIdWithJson(long paramLong, GetAdInfoJsonListener paramGetAdInfoJsonListener, boolean paramBoolean);

    @Deprecated
    String queryAdsInfoByPitIdWithJson(long paramLong);

    /**
     * Looks up one pit id without a listener. adClass names the concrete bean type for the
     * returned list.
     */
    List<BaseAdsBean> queryAdsInfoByPitId(long paramLong, Class<? extends BaseAdsBean> adClass);

    /**
     * Array form of the lookup above, taking several pit ids in one call.
     */
    List<BaseAdsBean> queryAdsInfoByPitId(long[] pitIds, Class<? extends BaseAdsBean> adClass);

    List<BaseAdsBean> queryAdsInfoByPitId(long[] pitIds, GetAdInfoListener<? extends BaseAdsBean> paramGetAdInfoListener, boolean paramBoolean);

    void syncStationAdByBoothId(StationRequest request);

    /**
     * Reads station ads for a pit and booth pair. adClass is a raw Class, so no generic type check
     * applies to it.
     */
    StationAdsBean queryStationAdCache(long pitId, long boothId, Class adClass, boolean fromFile);

    /**
     * Like queryStationAdCache, with a listener and an extra header flag added.
     */
    StationAdsBean queryStationAdByBoothId(long pitId, long boothId, GetStationAdInfoListener listener, boolean header, boolean fromFile);

    /**
     * Takes five positional String arguments with no descriptive names, so callers must keep their
     * order consistent.
     */
    void userFeedback(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5);

}
