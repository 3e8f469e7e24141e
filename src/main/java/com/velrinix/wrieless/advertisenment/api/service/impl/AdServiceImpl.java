/*
 * Fronts the ad engine for callers. It turns AdRequest objects and pit ids into server requests,
 * answers from the local AdDatabase, keeps listener holders in the static maps of AdCacheUtils,
 * and sends exposure, click and close feedback. The request paths first ask AdCacheRegistry
 * whether a pit needs a network call. When it does not, ads are read from AdDatabase on a
 * TaskDispatcher background task, and a second task posted to the UI thread delivers the result.
 * Show requests are offered to AdsCombineRequestFacade first; a DegradedHandler sends them alone
 * when combining is refused. All network traffic ends in sendMtop, sendMtopWithMap or
 * sendMtopSecondary, and each wraps an AdListenerHolder in a new AdsMtopIRemoteListener.
 */
package com.velrinix.wrieless.advertisenment.api.service.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsClickReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsCloseReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsExposeMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsExposeReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsIndexCnRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsMshowAsacRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsMshowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsShowAsacRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowCnuserAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowOfflineAdPreloadRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserClickReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserCloseReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsIndexCnResponse;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsMshowResponse;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsShowResponse;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.IAdService;
import com.velrinix.wrieless.advertisenment.api.service.batch.AdsCombineRequestFacade;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdCacheUtils;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdListenerHolder;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdRequestChecker;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdsMshowRequestStrategy;
import com.velrinix.wrieless.advertisenment.api.service.callback.AdsMtopIRemoteListener;
import com.velrinix.wrieless.advertisenment.api.service.db.AdDatabase;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.AdMtopRequestHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;
import com.milavan.log.MilavanLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.jetbrains.annotations.NotNull;

import unnamed.AdCacheRegistry;
import unnamed.CheckNeedReqResult;
import unnamed.TaskDispatcher;
import unnamed.TrackUtils;

public class AdServiceImpl implements IAdService {

    /**
     * When this holds an IpChange, each method except getInstance and getAdInfo passes its
     * receiver and arguments to ipc$dispatch and returns that result instead of running its own
     * body. Each anonymous Runnable and DegradedHandler below declares its own static field of the
     * same name and does the same for run or onDegraded.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Log tag, used only when syncReadJsonFromDb reports a failed read.
     */
    private static final String TAG = "AdServiceImpl";

    /**
     * Created when the class loads, so getInstance never returns null. Because the instance is
     * shared, the stationAdRequest and stationPreloadRequest fields below are shared by every
     * caller too.
     */
    private static final AdServiceImpl sInstance = new AdServiceImpl();

    /** The one service that pages outside the ad engine ask. */
    public static AdServiceImpl getInstance() {
        return sInstance;
    }

    /** A pit's ads from the server, without reading the stored copy first. */
    public void getAdInfo(AdRequest adRequest, NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        // Passing false means the listener gets only the network result for normal pits. For a pit
        // that AdCacheRegistry reports as not needing a request, newGetAdInfoByPitId still reads
        // the database asynchronously instead of calling the server.
        newGetAdInfoByPitId(adRequest, listener, false);
    }

    /**
     * Reused by every syncStationAdByBoothId call: it is created on first use, and its appName and
     * condition are then overwritten on each call.
     */
    private AdRequest stationAdRequest;
    /**
     * Created once, then passed through fillOfflineAdPreloadRequest on each station sync; the
     * object that call returns replaces it.
     */
    private MtopMilavanNbnetflowOfflineAdPreloadRequest stationPreloadRequest;

    /**
     * get ad info
     */
    @Override
    public void getAdsInfo(AdRequest adRequest) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1899c008", new Object[]{this, adRequest});
            return;
        }

        // 场景流控
        if (adRequest != null && adRequest.scene > 0) {
            // A positive scene is turned into a string and checked with AdsMshowRequestStrategy. A
            // false answer drops the call silently, because this method has no listener to notify.
            // A null request, or a scene of zero or less, skips this throttle entirely.
            if (!AdsMshowRequestStrategy.INSTANCE.shouldRequest(String.valueOf(adRequest.scene))) {
                return;
            }
        }

        // get request
        MtopMilavanGuoguoNbnetflowAdsMshowRequest advertiseMtopRequest = AdMtopRequestHelper.fillMshowRequest(adRequest, new MtopMilavanGuoguoNbnetflowAdsMshowRequest());

        // The holder carries no listener, only the scene id when it is positive. The mshow reply
        // is therefore handled only through the AdsMtopIRemoteListener built around it, sent with
        // service code 2.
        AdListenerHolder adListenerHolder = new AdListenerHolder();
        if (adRequest != null && adRequest.scene > 0) {
            adListenerHolder.sceneId = adRequest.scene;
        }

        // send request
        sendMtop(adRequest, advertiseMtopRequest, 2, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, adListenerHolder);
    }

    /**
     * get ad info with third src map
     */
    @Override
    public void getAdsInfo(AdRequest adRequest, HashMap<String, String> thirdSrcMap) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5ec584ab", new Object[]{this, adRequest, thirdSrcMap});
            return;
        }

        // 场景流控
        if (adRequest != null && adRequest.scene > 0) {
            // Same scene throttle as the one-argument overload, applied before the map is even
            // looked at.
            if (!AdsMshowRequestStrategy.INSTANCE.shouldRequest(String.valueOf(adRequest.scene))) {
                return;
            }
        }

        // An absent or empty map falls back to the one-argument overload, which applies its own
        // scene check before sending. Otherwise the map travels with the request through
        // sendMtopWithMap, whichever request type is chosen below.
        if (thirdSrcMap == null || thirdSrcMap.isEmpty()) {
            getAdsInfo(adRequest);
        } else {
            // A non-empty "asac" entry picks the Asac variant of the mshow request, and that
            // entry's value is handed to fillMshowAsacRequest. Any other map builds the ordinary
            // mshow request, but the whole map is still sent as extra parameters.
            if (!TextUtils.isEmpty(thirdSrcMap.get("asac"))) {
                // get request
                MtopMilavanGuoguoNbnetflowAdsMshowAsacRequest advertiseMtopRequest = AdMtopRequestHelper.fillMshowAsacRequest(adRequest, new MtopMilavanGuoguoNbnetflowAdsMshowAsacRequest(), thirdSrcMap.get("asac"));
                AdListenerHolder adListenerHolder = new AdListenerHolder();
                if (adRequest != null && adRequest.scene > 0) {
                    adListenerHolder.sceneId = adRequest.scene;
                }

                // send request
                sendMtopWithMap(adRequest, advertiseMtopRequest, 2, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, thirdSrcMap, adListenerHolder);
            } else {
                // get request
                MtopMilavanGuoguoNbnetflowAdsMshowRequest advertiseMtopRequest = AdMtopRequestHelper.fillMshowRequest(adRequest, new MtopMilavanGuoguoNbnetflowAdsMshowRequest());
                AdListenerHolder adListenerHolder = new AdListenerHolder();
                if (adRequest != null && adRequest.scene > 0) {
                    adListenerHolder.sceneId = adRequest.scene;
                }

                // send request
                sendMtopWithMap(adRequest, advertiseMtopRequest, 2, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, thirdSrcMap, adListenerHolder);
            }
        }
    }


    /**
     * get ad information by page
     */
    @Override
    public void getAdsInfoByPage(AdRequest adRequest, GetAdInfoListener<? extends BaseAdsBean> getAdInfoListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("92e9aa89", new Object[]{this, adRequest, getAdInfoListener});
            return;
        }

        // init check
        AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoListener);
        // The pit is copied before the check, so the holder given to checkRequestAndClazz already
        // carries it. A null request leaves pitId unset.
        if (adRequest != null) {
            adListenerHolder.pitId = adRequest.pit;
        }
        // A false result ends the call, and nothing is sent.
        if (!AdRequestChecker.checkRequestAndClazz(adRequest, adListenerHolder))
            return;

        // send request
        MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest mtopRequest = AdMtopRequestHelper.fillPageMrecommendRequest(adRequest, new MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest());
        // Builds the page-recommend request but uses service code 3, and parses the reply with the
        // mshow response type.
        sendMtop(adRequest, mtopRequest, 3, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, adListenerHolder);
    }

    /**
     * get ad information by booth id
     */
    @Override
    public List<BaseAdsBean> getAdInfoByPitId(final AdRequest adRequest, final GetAdInfoListener<? extends BaseAdsBean> getAdInfoListener, final boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List<BaseAdsBean>)$ipChange.ipc$dispatch("a1984192", new Object[]{this, adRequest, getAdInfoListener, isApplyClientCache});
        }

        // init check & construct holder
        final AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoListener, adRequest);
        // Everything after this reads adRequest fields directly, so the method continues only when
        // checkRequestAndClazz returns true. A false result returns null, not an empty list.
        if (!AdRequestChecker.checkRequestAndClazz(adRequest, adListenerHolder))
            return null;

        // 广告请求类型：为 "true" 时使用 cnuser 账号请求
        String requestType = adRequest.isUseMilavanAccount;
        // Only the exact string "true" selects the cnuser show request. Null, "TRUE" or any other
        // value falls through to the ordinary show request.
        boolean isMilavan = "true".equals(requestType);
        // 获取mtop对象
        final IMTOPDataObject mtopObject;
        // The request object is built once, from the caller's AdRequest, and captured by the
        // handler below. A send through onDegraded therefore reuses this object rather than
        // rebuilding it from the request argument the handler receives.
        if (isMilavan) {
            mtopObject = AdMtopRequestHelper.fillCnuserAdsShowRequest(adRequest, new MtopMilavanNbnetflowCnuserAdsShowRequest()) ;
        } else {
            mtopObject = AdMtopRequestHelper.fillShowRequest(adRequest, new MtopMilavanGuoguoNbnetflowAdsShowRequest());
        }

        // 托管检查
        final CheckNeedReqResult checkDataFetcher = AdCacheRegistry.INSTANCE.checkNeedRequest(String.valueOf(adRequest.pit));
        // A non-null check result whose getNeedReq is false marks the pit as served from the local
        // store. No request is made, and the listener receives the database rows instead. A null
        // check result counts as needing a request.
        if (checkDataFetcher != null && !checkDataFetcher.getNeedReq()) {
            // 直接读缓存，不发起请求
            TaskDispatcher.post(new Runnable() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        try {
                            // Runs on the TaskDispatcher worker, so the database read stays off
                            // the caller's thread. The list is typed by the holder's
                            // responseClass.
                            final List ads = AdDatabase.getAdsByBooth(adRequest.pit,
                                    adListenerHolder.responseClass);

                            // The finished list is posted to the UI thread, so notifyAdUpdate
                            // never runs on the worker. This old listener type receives the list
                            // alone, without the boolean the new API passes.
                            TaskDispatcher.postToUi(new Runnable() {

                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    } else {
                                        getAdInfoListener.notifyAdUpdate(ads);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // An exception skips the UI post, so the listener gets no update from
                            // this path; the exception goes to the checker together with the
                            // holder.
                            AdRequestChecker.handleException(e, adListenerHolder);
                        }
                    }
                }
            });
        } else {
            // Given to the combine facade as its fallback, and called straight away when combining
            // is refused. In both cases it sends one show request: service 11 when the client
            // cache is applied, 1 otherwise.
            final AdsCombineRequestFacade.DegradedHandler handler = new AdsCombineRequestFacade.DegradedHandler() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onDegraded(@NotNull AdRequest request, @NotNull AdListenerHolder listenerHolder) {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("ed7d685d", new Object[]{this, request, listenerHolder});
                        return;
                    }
                    // Copies the managed-cache result onto whichever holder it receives, which may
                    // not be the holder built above.
                    listenerHolder.dataFetcher = checkDataFetcher;
                    sendMtop(request, mtopObject, isApplyClientCache ? 11 : 1, MtopMilavanGuoguoNbnetflowAdsShowResponse.class, listenerHolder);
                }
            };
            // Set before tryCombineRequest, so the holder already carries the check result when
            // the facade takes it.
            adListenerHolder.dataFetcher = checkDataFetcher;
            // 未合并请求时，单独发起请求
            if (!AdsCombineRequestFacade.INSTANCE.tryCombineRequest(adRequest, isApplyClientCache ? 11 : 1, adListenerHolder, handler)) {
                // Reached only when tryCombineRequest returns false.
                handler.onDegraded(adRequest, adListenerHolder);
            }
        }

        // query ad cache
        List<BaseAdsBean> adsList = null;
        // This read does not depend on the branch above. With the flag set, the cache is also read
        // on the caller's thread and returned, so a managed pit is read twice: once here and once
        // on the worker. Without the flag, the method returns null and results arrive only through
        // the listener.
        if (isApplyClientCache) {
            try {
                adsList = AdDatabase.getAdsByBooth(adRequest.pit, adListenerHolder.responseClass);
            } catch (Exception e) {
                // A failed read leaves adsList null, which is what the caller gets back.
                AdRequestChecker.handleException(e, adListenerHolder);
            }
        }
        return adsList;
    }

    /**
     * get ad information by booth id
     */
    @Override
    public void newGetAdInfoByPitId(final AdRequest adRequest, final NewGetAdInfoListener<? extends BaseAdsBean> getAdInfoListener, final boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d3fd5d39", new Object[]{this, adRequest, getAdInfoListener, isApplyClientCache});
            return;
        }
        // init check & construct holder
        final AdListenerHolder holder = new AdListenerHolder(getAdInfoListener, adRequest);

        // Uses the new-API checker, and a false result ends the call with nothing sent or read.
        if (!AdRequestChecker.checkNewRequestAndClazz(adRequest, holder))
            return;

        // 托管检查
        final CheckNeedReqResult checkDataFetcher = AdCacheRegistry.INSTANCE.checkNeedRequest(String.valueOf(adRequest.pit));
        // A managed pit is answered only from the database and the method returns early, so no
        // request and no second cache read happen.
        if (checkDataFetcher != null && !checkDataFetcher.getNeedReq()) {
            // 直接读缓存，不发起请求
            loadAdsFromDbAsync(adRequest, holder, getAdInfoListener);
            return;
        }

        // Recorded only on the request path; the managed path above never sets it on the holder.
        holder.dataFetcher = checkDataFetcher;
        // Goes through the combine facade, falling back to a lone show request. Service 11 or 1
        // follows isApplyClientCache.
        requestAds(adRequest, isApplyClientCache, holder);

        // query ad cache
        if (isApplyClientCache) {
            // The cache read is queued only after requestAds returns, and it reaches the listener
            // through notifyAdUpdate with true as the second argument.
            loadAdsFromDbAsync(adRequest, holder, getAdInfoListener);
        }
    }

    @Override
    public void newGetAdInfoByPitId(final AdRequest adRequest, final NewGetAdInfoListener<? extends BaseAdsBean> getAdInfoListener, HashMap<String, String> thirdSrcMap, boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b8a300fc", new Object[]{this, adRequest, getAdInfoListener, thirdSrcMap, isApplyClientCache});
            return;
        }
        // An absent or empty map delegates to the three-argument overload, which runs the same
        // checks without any map.
        if (thirdSrcMap == null || thirdSrcMap.isEmpty()) {
            newGetAdInfoByPitId(adRequest, getAdInfoListener, isApplyClientCache);
            return;
        }
        // init check & construct holder
        final AdListenerHolder holder = new AdListenerHolder(getAdInfoListener, adRequest);

        if (!AdRequestChecker.checkNewRequestAndClazz(adRequest, holder))
            return;

        // 托管检查
        final CheckNeedReqResult checkDataFetcher = AdCacheRegistry.INSTANCE.checkNeedRequest(String.valueOf(adRequest.pit));
        if (checkDataFetcher != null && !checkDataFetcher.getNeedReq()) {
            // 直接读缓存，不发起请求
            loadAdsFromDbAsync(adRequest, holder, getAdInfoListener);
            return;
        }

        holder.dataFetcher = checkDataFetcher;
        // The map goes to requestAdsWithMap, where its "asac" entry decides which show request is
        // built.
        requestAdsWithMap(adRequest, isApplyClientCache, thirdSrcMap, holder);

        // query ad cache
        if (isApplyClientCache) {
            loadAdsFromDbAsync(adRequest, holder, getAdInfoListener);
        }
    }

    /**
     * NEW API：异步执行数据库读取，结果通过 listener 回到主线程
     */
    private void loadAdsFromDbAsync(AdRequest adRequest, AdListenerHolder holder, NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7c8a04b4", new Object[]{this, adRequest, holder, listener});
            return;
        }

        // Works in two hops: the read runs on the TaskDispatcher worker, and only the finished
        // list is posted to the UI thread, so the listener is never called from the worker.
        TaskDispatcher.post(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    try {
                        // The list type comes from the holder's responseClass, set up when the
                        // holder was built from the listener.
                        final List ads = AdDatabase.getAdsByBooth(adRequest.pit,
                                holder.responseClass);

                        TaskDispatcher.postToUi(new Runnable() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                if (null != $ipChange && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else {
                                    // Always passes true as the second argument, for both the
                                    // managed-pit path and the client-cache path that use this
                                    // helper.
                                    listener.notifyAdUpdate(ads, true);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An exception skips the UI post entirely, so the listener hears nothing
                        // from this read; the error goes to the checker with the holder.
                        AdRequestChecker.handleException(e, holder);
                    }
                }
            }
        });
    }

    /**
     * OLD API：异步执行数据库读取并序列化为 JSON，结果通过 listener 回到主线程
     */
    private void loadJsonAsync(AdRequest adRequest, GetAdInfoJsonListener jsonListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("18d2a32a", new Object[]{this, adRequest, jsonListener});
            return;
        }

        // Uses the same worker-then-UI hops as loadAdsFromDbAsync, but the worker produces a
        // flattened JSON string through syncReadJsonFromDb. There is no holder here, so errors are
        // reported to handleJsonException along with the listener.
        TaskDispatcher.post(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    try {
                        // syncReadJsonFromDb catches its own Throwables and returns null. A
                        // database failure therefore reaches the listener as a null string, not
                        // through the catch below.
                        final String result = syncReadJsonFromDb(adRequest.pit);

                        TaskDispatcher.postToUi(new Runnable() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                if (null != $ipChange && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else {
                                    // The old JSON listener receives only the string.
                                    jsonListener.notifyAdUpdate(result);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Reached for failures other than the database read, which
                        // syncReadJsonFromDb already absorbs.
                        AdRequestChecker.handleJsonException(e, jsonListener);
                    }
                }
            }
        });
    }

    /**
     * NEW API：异步执行数据库读取并序列化为 JSON，结果通过 listener 回到主线程
     */
    private void loadJsonFromDbAsync(AdRequest adRequest, AdListenerHolder holder, NewGetAdInfoJsonListener jsonListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("60d58eac", new Object[]{this, adRequest, holder, jsonListener});
            return;
        }

        // Differs from loadJsonAsync only in two ways: the new listener also gets true alongside
        // the string, and errors are reported through the holder rather than the JSON listener.
        TaskDispatcher.post(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    try {
                        final String result = syncReadJsonFromDb(adRequest.pit);

                        TaskDispatcher.postToUi(new Runnable() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                if (null != $ipChange && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else {
                                    // The string may be null when the read failed inside
                                    // syncReadJsonFromDb.
                                    jsonListener.notifyAdUpdate(result, true);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Errors go to handleException with the holder, not to the JSON-specific
                        // handler used by loadJsonAsync.
                        AdRequestChecker.handleException(e, holder);
                    }
                }
            }
        });
    }

    /**
     * 同步读数据库并序列化为 JSON，供后台线程调用
     */
    private String syncReadJsonFromDb(long followupBoothId) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("b48248f4", new Object[]{this, followupBoothId});
        }

        try {
            // A null class asks AdDatabase for the rows without a bean type. The list is
            // serialised with fastjson and passed through flattenMaterialContent. Unlike the
            // inline JSON readers elsewhere in this class, it does not test for an empty string
            // before flattening.
            List<? extends BaseAdsBean> rawList = AdDatabase.getAdsByBooth(followupBoothId, null);
            String rawJson = JSON.toJSONString(rawList);
            return AdCacheUtils.flattenMaterialContent(rawJson);
        } catch (Throwable e) {
            MilavanLog.e(TAG, "syncReadJsonFromDB error e=" + e.getMessage());
            return null;
        }
    }

    @Deprecated
    @Override
    public String getAdInfoByPitIdWithJson(AdRequest adRequest, GetAdInfoJsonListener getAdInfoJsonListener, boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("68f15d75", new Object[]{this, adRequest, getAdInfoJsonListener, isApplyClientCache});
        }

        // The holder is built from the JSON listener and the cache flag. pitId is added only when
        // a request is present, before the check reads it.
        AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoJsonListener, isApplyClientCache);
        if (adRequest != null) {
            adListenerHolder.pitId = adRequest.pit;
        }
        // A rejected request returns null and sends nothing.
        if (!AdRequestChecker.checkRequestAndListener(adRequest, adListenerHolder))
            return null;

        // 托管检查
        final CheckNeedReqResult checkDataFetcher = AdCacheRegistry.INSTANCE.checkNeedRequest(String.valueOf(adRequest.pit));
        adListenerHolder.dataFetcher = checkDataFetcher;
        // A null check result, or getNeedReq true, sends a show request through the combine
        // facade. Otherwise only the async JSON read runs, and its string reaches the listener on
        // the UI thread.
        if (checkDataFetcher == null || checkDataFetcher.getNeedReq()) {
            requestAds(adRequest, isApplyClientCache, adListenerHolder);
        } else {
            // The holder is not passed on, so errors on this path go to the JSON listener instead.
            loadJsonAsync(adRequest, getAdInfoJsonListener);
        }

        // query ad cache
        String adsString = null;
        // The synchronous read happens whatever the branch above did. A managed pit with the flag
        // set therefore gets the same JSON twice: returned here, and later through the listener.
        if (isApplyClientCache) {
            try {
                List<? extends BaseAdsBean> adsList = AdDatabase.getAdsByBooth(adRequest.pit, null);

                adsString = JSON.toJSONString(adsList);
                // flattenMaterialContent is skipped for an empty string. If it throws, adsString
                // keeps the unflattened JSON, and that is what is returned.
                if (!TextUtils.isEmpty(adsString)) {
                    adsString = AdCacheUtils.flattenMaterialContent(adsString);
                }
            } catch (Exception e) {
                // A failed database read leaves adsString null.
                AdRequestChecker.handleJsonException(e, getAdInfoJsonListener);
            }
        }
        return adsString;
    }

    /**
     * get ad information by booth id (by json form)
     */
    @Override
    public String getAdsIndexInfoByPitIdWithJson(AdRequest adRequest, GetAdInfoJsonListener getAdInfoJsonListener, boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("514a95d4", new Object[]{this, adRequest, getAdInfoJsonListener, isApplyClientCache});
        }

        // init check & construct holder
        AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoJsonListener, isApplyClientCache);
        if (adRequest != null) {
            adListenerHolder.pitId = adRequest.pit;
        }
        // A rejected request returns null and sends nothing.
        if (!AdRequestChecker.checkRequestAndListener(adRequest, adListenerHolder))
            return null;

        // send request
        MtopMilavanGuoguoNbnetflowAdsIndexCnRequest advertiseMtopRequest = AdMtopRequestHelper.fillIndexCnRequest(adRequest, new MtopMilavanGuoguoNbnetflowAdsIndexCnRequest());
        // There is no managed-cache check here, so the index request always goes out. It uses the
        // POST helpers of sendMtopSecondary with service 11 or 1, following the cache flag, and
        // parses the reply as the index response type.
        sendMtopSecondary(adRequest, advertiseMtopRequest, isApplyClientCache ? 11 : 1, MtopMilavanGuoguoNbnetflowAdsIndexCnResponse.class, adListenerHolder);

        // query ad cache
        String adsString = null;
        // Same synchronous JSON read and flatten step as getAdInfoByPitIdWithJson, returned to the
        // caller.
        if (isApplyClientCache) {
            try {
                List<? extends BaseAdsBean> adsList = AdDatabase.getAdsByBooth(adRequest.pit, null);

                adsString = JSON.toJSONString(adsList);
                if (!TextUtils.isEmpty(adsString)) {
                    adsString = AdCacheUtils.flattenMaterialContent(adsString);
                }
            } catch (Exception e) {
                AdRequestChecker.handleJsonException(e, getAdInfoJsonListener);
            }
        }
        return adsString;
    }

    /**
     * NEW API：异步获取广告 JSON
     * 请求监听器在主线程回调
     */
    @Override
    public void newGetAdInfoByPitIdWithJson(AdRequest adRequest, NewGetAdInfoJsonListener getAdInfoJsonListener, boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1828c713", new Object[]{this, adRequest, getAdInfoJsonListener, isApplyClientCache});
            return;
        }

        // Unlike the old JSON methods, this one returns nothing: every cached result arrives
        // through the listener on the UI thread.
        AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoJsonListener, isApplyClientCache);
        if (adRequest != null) {
            adListenerHolder.pitId = adRequest.pit;
        }

        // Uses the new-API checker; on false nothing is sent and nothing is read.
        if (!AdRequestChecker.checkNewRequestAndListener(adRequest, adListenerHolder)) {
            return;
        }

        final CheckNeedReqResult checkDataFetcher = AdCacheRegistry.INSTANCE.checkNeedRequest(String.valueOf(adRequest.pit));
        adListenerHolder.dataFetcher = checkDataFetcher;

        //是否需要请求
        if (checkDataFetcher == null || checkDataFetcher.getNeedReq()) {
            // The pit needs a request, so it is sent first. Only when the cache flag is set is
            // cached JSON also read asynchronously.
            requestAds(adRequest, isApplyClientCache, adListenerHolder);
            if (isApplyClientCache) {
                loadJsonFromDbAsync(adRequest, adListenerHolder, getAdInfoJsonListener);
            }
        } else {
            // Managed pit: cached JSON is read asynchronously whatever the flag says, and nothing
            // is sent.
            loadJsonFromDbAsync(adRequest, adListenerHolder, getAdInfoJsonListener);
        }
    }


    private void requestAds(final AdRequest adRequest, final boolean isApplyClientCache,
                             final AdListenerHolder adListenerHolder) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1d5089c3", new Object[]{this, adRequest, isApplyClientCache, adListenerHolder});
            return;
        }

        // The same handler object is given to tryCombineRequest and, when that returns false,
        // called directly, so both routes send an identical show request.
        final AdsCombineRequestFacade.DegradedHandler handler = new AdsCombineRequestFacade.DegradedHandler() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onDegraded(@NotNull AdRequest request, @NotNull AdListenerHolder listenerHolder) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("ed7d685d", new Object[]{this, request, listenerHolder});
                    return;
                }
                // Built from the request passed to onDegraded, not from adRequest, so whatever
                // request the facade hands back is the one filled.
                MtopMilavanGuoguoNbnetflowAdsShowRequest advertiseMtopRequest =
                        AdMtopRequestHelper.fillShowRequest(request, new MtopMilavanGuoguoNbnetflowAdsShowRequest());

                sendMtop(request, advertiseMtopRequest, isApplyClientCache ? 11 : 1,
                        MtopMilavanGuoguoNbnetflowAdsShowResponse.class, listenerHolder);
            }
        };
        // True means the facade has taken the request, and this method sends nothing itself.
        if (AdsCombineRequestFacade.INSTANCE.tryCombineRequest(adRequest, isApplyClientCache ? 11 : 1, adListenerHolder, handler)) {
            return;
        }

        // Sends alone through the same code the facade would call.
        handler.onDegraded(adRequest, adListenerHolder);
    }

    private void requestAdsWithMap(final AdRequest adRequest, final boolean isApplyClientCache,
                                   final HashMap<String, String> thirdSrcMap, final AdListenerHolder adListenerHolder) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("78ca2830", new Object[]{this, adRequest, isApplyClientCache, thirdSrcMap, adListenerHolder});
            return;
        }

        // Guards direct calls that pass an empty map; the map overload of newGetAdInfoByPitId
        // already filters that case before calling here.
        if (thirdSrcMap == null || thirdSrcMap.isEmpty()) {
            requestAds(adRequest, isApplyClientCache, adListenerHolder);
            return;
        }

        // The handler captures the map reference and reads it only when onDegraded runs, so
        // changes made to the map before then are seen.
        final AdsCombineRequestFacade.DegradedHandler handler = new AdsCombineRequestFacade.DegradedHandler() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onDegraded(@NotNull AdRequest request, @NotNull AdListenerHolder listenerHolder) {

                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("ed7d685d", new Object[]{this, request, listenerHolder});
                    return;
                }

                // A non-empty "asac" value chooses the Asac show request and is passed to
                // fillShowAsacRequest. In both branches the whole map is sent as extra parameters,
                // with service 11 or 1 by the cache flag.
                if (!TextUtils.isEmpty(thirdSrcMap.get("asac"))) {
                    MtopMilavanGuoguoNbnetflowAdsShowAsacRequest advertiseMtopRequest =
                            AdMtopRequestHelper.fillShowAsacRequest(request, new MtopMilavanGuoguoNbnetflowAdsShowAsacRequest(), thirdSrcMap.get("asac"));
                    sendMtopWithMap(request, advertiseMtopRequest, isApplyClientCache ? 11 : 1,
                            MtopMilavanGuoguoNbnetflowAdsShowResponse.class, thirdSrcMap, listenerHolder);
                } else {
                    MtopMilavanGuoguoNbnetflowAdsShowRequest advertiseMtopRequest =
                            AdMtopRequestHelper.fillShowRequest(request, new MtopMilavanGuoguoNbnetflowAdsShowRequest());
                    sendMtopWithMap(request, advertiseMtopRequest, isApplyClientCache ? 11 : 1,
                            MtopMilavanGuoguoNbnetflowAdsShowResponse.class, thirdSrcMap, listenerHolder);
                }
            }
        };
        // True means the facade took the request; otherwise the handler sends it straight away
        // below.
        if (AdsCombineRequestFacade.INSTANCE.tryCombineRequest(adRequest, isApplyClientCache ? 11 : 1, adListenerHolder, handler)) {
            return;
        }

        handler.onDegraded(adRequest, adListenerHolder);
    }


    /**
     * 同步站点广告（OfflineAdPreload mtop）
     *
     * @param stationRequest StationRequest
     */
    @Override
    public void syncStationAdByBoothId(StationRequest stationRequest) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("da18bfab", new Object[]{this, stationRequest});
            return;
        }

        // Rejects a null request, option or booth list, or an empty booth list. It logs the whole
        // request as JSON with an empty tag and sends nothing.
        if (stationRequest == null || stationRequest.option == null
                || stationRequest.option.boothList == null
                || stationRequest.option.boothList.isEmpty()) {
            Logger2.logError("", "syncStationAdByBoothId request error:" + JSON.toJSONString(stationRequest));
            return;
        }

        // Created once on this shared instance and reused on later calls, so only the two fields
        // set below change per call.
        if (stationAdRequest == null) {
            stationAdRequest = new AdRequest();
        }
        stationAdRequest.appName = "station_ad";
        // The whole StationRequest is carried as a JSON string in condition, and the request is
        // tagged with appName "station_ad" before it is passed to fillOfflineAdPreloadRequest.
        stationAdRequest.condition = JSON.toJSONString(stationRequest);

        if (stationPreloadRequest == null) {
            stationPreloadRequest = new MtopMilavanNbnetflowOfflineAdPreloadRequest();
        }
        // The returned object replaces the stored preload request, so later calls start from
        // whatever object the helper returned.
        stationPreloadRequest = AdMtopRequestHelper.fillOfflineAdPreloadRequest(stationAdRequest, stationPreloadRequest);

        // Uses service code 20 and parses the reply as the show response. The holder is built from
        // the booth list and the flag true, not from a listener argument.
        sendMtop(stationAdRequest, stationPreloadRequest, 20,
                MtopMilavanGuoguoNbnetflowAdsShowResponse.class, new AdListenerHolder(stationRequest.option.boothList, true));
    }

    /**
     * get station ad information by booth id (by bean form)
     */
    @Override
    public StationAdsBean queryStationAdByBoothId(long station, long followupBoothId, GetStationAdInfoListener getAdInfoListener, boolean isE, boolean bOffLine) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (StationAdsBean) $ipChange.ipc$dispatch("7d60b748", new Object[]{this, station, followupBoothId, getAdInfoListener, isE, bOffLine});
        }

        // Without a listener, nothing is registered and null is returned, even when a cache read
        // was asked for.
        if (getAdInfoListener == null) {
            return null;
        }

        // The holder records the listener, the station and isE, and also carries the booth id as
        // its pitId.
        AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoListener, station, isE);
        adListenerHolder.pitId = followupBoothId;

        // put holder in cache by station
        if (AdCacheUtils.stationAdCacheById == null) {
            // Creates the shared station map on first use. Entries are keyed by station, so a
            // second call for the same station replaces the first holder even when followupBoothId
            // differs.
            AdCacheUtils.stationAdCacheById = new ConcurrentHashMap();
        }
        AdCacheUtils.stationAdCacheById.put(station, adListenerHolder);

        // query ad cache
        StationAdsBean adsBean = null;
        // Only isE triggers a synchronous read on the caller's thread; bOffLine is passed straight
        // to AdDatabase. A failed read leaves the result null.
        if (isE) {
            try {
                adsBean = AdDatabase.getStationFromDb(station, followupBoothId, adListenerHolder.responseClass,bOffLine);
            } catch (Exception e) {
                AdRequestChecker.handleException(e, adListenerHolder);
            }
        }
        return adsBean;
    }

    @Override
    public StationAdsBean queryStationAdCache(long station, long followupBoothId, Class responseClass, boolean bOffLine) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (StationAdsBean) $ipChange.ipc$dispatch("bd060c64", new Object[]{this, station, followupBoothId, responseClass, bOffLine});
        }

        StationAdsBean adsBean = null;
        try {
            // A plain read that registers no listener. Errors are logged with their message and
            // give null.
            adsBean = AdDatabase.getStationFromDb(station, followupBoothId, responseClass,bOffLine);
        } catch (Exception e) {
            Logger2.error("", e.getMessage(), e);
        }
        return adsBean;
    }

    /**
     * get ad information by booth id
     */
    @Deprecated
    @Override
    public List<BaseAdsBean> queryAdsInfoByPitId(final long pit, GetAdInfoListener<? extends BaseAdsBean> getAdInfoListener, boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List<BaseAdsBean>) $ipChange.ipc$dispatch("1a2c7136", new Object[]{this, pit, getAdInfoListener, isApplyClientCache});
        }

        // There is no AdRequest here, so the holder is built from the listener and the flag, and
        // the pit is set by hand.
        final AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoListener, isApplyClientCache);
        adListenerHolder.pitId = pit;
        // The check runs on the holder alone; on failure nothing is registered and null is
        // returned.
        if (!AdRequestChecker.checkClazzAndListener(adListenerHolder))
            return null;

        // query ad cache
        List<BaseAdsBean> listBaseAdsBeans = null;
        try {
            // put holder in cache by boothId
            if (AdCacheUtils.adCacheById == null) {
                // The map is created on first use and keyed by pit, so registering again for the
                // same pit replaces the earlier holder.
                AdCacheUtils.adCacheById = new ConcurrentHashMap();
            }
            AdCacheUtils.adCacheById.put(pit, adListenerHolder);

            if (isApplyClientCache) {
                // Calls the class-based overload, which returns null for a null class or a failed
                // read. Without the flag the method registers only and returns null.
                listBaseAdsBeans = queryAdsInfoByPitId(pit, adListenerHolder.responseClass);
            }
        } catch (Exception e) {
            AdRequestChecker.handleException(e, adListenerHolder);
        }
        return listBaseAdsBeans;
    }

    /**
     * get ad information by booth id（以坑位id为key注册ads请求监听器，
     * 需要时异步查询坑位对应的缓存ads并在主线程回调）
     */
    @Override
    public void newQueryAdsInfoByPitId(long pit, NewGetAdInfoListener<? extends BaseAdsBean> getAdInfoListener, boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8f2bc2dd", new Object[]{this, pit, getAdInfoListener, isApplyClientCache});
            return;
        }

        final AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoListener, isApplyClientCache);
        adListenerHolder.pitId = pit;
        // New-API check; a false result ends the call with nothing registered.
        if (!AdRequestChecker.checkNewClazzAndListener(adListenerHolder))
            return;

        // query ad cache
        try {
            // put holder in cache by boothId
            if (AdCacheUtils.adCacheById == null) {
                AdCacheUtils.adCacheById = new ConcurrentHashMap();
            }
            // The holder is registered before the read is queued. This map is shared with the old
            // list queries and both JSON queries, so any registration for the same pit replaces
            // the one before it, whatever its listener type.
            AdCacheUtils.adCacheById.put(pit, adListenerHolder);

            if (isApplyClientCache) {
                // The read runs on the worker, and the list goes to the UI thread through
                // notifyAdUpdate with true.
                TaskDispatcher.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;
                    @Override
                    public void run() {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        } else {
                            // The class-based query handles its own errors and yields null, and
                            // that null is then delivered to the listener.
                            final List ads = queryAdsInfoByPitId(pit, adListenerHolder.responseClass);

                            TaskDispatcher.postToUi(new Runnable() {
                                public static transient volatile IpChange $ipChange;
                                @Override
                                public void run() {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    } else {
                                        getAdInfoListener.notifyAdUpdate(ads, true);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches failures while registering or queueing. Code inside the runnables runs later
            // and does not come back through here.
            AdRequestChecker.handleException(e, adListenerHolder);
        }
    }


    /**
     * get ad information by booth id
     */
    @Override
    public List<BaseAdsBean> queryAdsInfoByPitId(long pit, Class<? extends BaseAdsBean> responseClass) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List<BaseAdsBean>) $ipChange.ipc$dispatch("e4465c9e", new Object[]{this, pit, responseClass});
        }

        // A null class returns null before the database is touched.
        if (null == responseClass) {
            return null;
        }
        List<BaseAdsBean> listBaseAdsBeans = null;
        try {
            listBaseAdsBeans =  AdDatabase.getAdsByBooth(pit, responseClass);
        } catch (Exception e) {
            // The checker receives no holder, and the method returns null.
            AdRequestChecker.handleException(e, null);
        }
        return listBaseAdsBeans;
    }

    /**
     * get ad information by pit ids
     */
    @Override
    public List<BaseAdsBean> queryAdsInfoByPitId(long[] pits, GetAdInfoListener<? extends BaseAdsBean> getAdInfoListener, boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List<BaseAdsBean>) $ipChange.ipc$dispatch("8af6b52b", new Object[]{this, pits, getAdInfoListener, isApplyClientCache});
        }

        final AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoListener, isApplyClientCache);
        // There is no pit on the holder; it is registered under the joined key built below
        // instead.
        if (!AdRequestChecker.checkClazzAndListener(adListenerHolder))
            return null;

        // put holder in cache by array string
        if (AdCacheUtils.adCacheByKey == null) {
            AdCacheUtils.adCacheByKey = new ConcurrentHashMap();
        }
        // The key is the pits joined by commas, with brackets and spaces removed. For example,
        // {101, 202} prints as "[101, 202]" and becomes "101,202", and an empty array becomes "".
        // Order matters, so {202, 101} registers under a different key.
        String key = Arrays.toString(pits).replace("[", "")
                .replace("]", "").replace(" ", "");
        AdCacheUtils.adCacheByKey.put(key, adListenerHolder);

        // query ad cache
        List<BaseAdsBean> listBaseAdsBeans = null;
        if (isApplyClientCache) {
            try {
                // Ads are appended pit by pit in array order. A pit that repeats in the array adds
                // its ads twice, and pits that return null are skipped.
                listBaseAdsBeans = new ArrayList<>(); //最终返回的集合
                for (int i = 0; i < pits.length; i++) {
                    List<BaseAdsBean> tempList = queryAdsInfoByPitId(pits[i], adListenerHolder.responseClass);
                    if (tempList != null) {
                        listBaseAdsBeans.addAll(tempList);
                    }
                }
            } catch (Exception e) {
                // If an exception escapes, the list built so far is returned, possibly partial but
                // not null. Without the flag, null is returned.
                AdRequestChecker.handleException(e, adListenerHolder);
            }
        }
        return listBaseAdsBeans;
    }


    /**
     * get ad information by pit ids
     */
    @Override
    public List<BaseAdsBean> queryAdsInfoByPitId(long[] pits, Class<? extends BaseAdsBean> responseClass) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List<BaseAdsBean>) $ipChange.ipc$dispatch("3a0021c9", new Object[]{this, pits, responseClass});
        }

        // query ad cache
        List<BaseAdsBean> listBaseAdsBeans = new ArrayList<>(); //最终返回的集合
        // Always returns a non-null list. A null class makes every per-pit lookup return null,
        // which gives an empty list. pits must not be null, since its length is read with no guard
        // or catch.
        for (int i = 0; i < pits.length; i++) {
            List<BaseAdsBean> tempList = queryAdsInfoByPitId(pits[i], responseClass);
            if (tempList != null) {
                listBaseAdsBeans.addAll(tempList);
            }
        }
        return listBaseAdsBeans;
    }

    /**
     * get ad information by booth id (by json form)
     */
    @Override
    public String queryAdsInfoByPitIdWithJson(long pit) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("aabf535a", new Object[]{this, pit});
        }

        // query ad cache
        String adsString = null;
        try {
            // A null class asks for the rows without a bean type before serialising; the
            // empty-string test guards flattenMaterialContent.
            List<? extends BaseAdsBean> adsList = AdDatabase.getAdsByBooth(pit, null);

            adsString = JSON.toJSONString(adsList);
            if (!TextUtils.isEmpty(adsString)) {
                adsString = AdCacheUtils.flattenMaterialContent(adsString);
            }
        } catch (Exception e) {
            // handleJsonException gets no listener. A read failure returns null; a flatten failure
            // returns the unflattened JSON.
            AdRequestChecker.handleJsonException(e, null);
        }
        return adsString;
    }

    /**
     * get ad information by booth id (by json form)
     */
    @Override
    public String queryAdsInfoByPitIdWithJson(long pit, GetAdInfoJsonListener getAdInfoJsonListener, boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("983ec7b5", new Object[]{this, pit, getAdInfoJsonListener, isApplyClientCache});
        }

        String adsString = null;
        // The holder is built even without a listener, but it is registered only when a listener
        // is present.
        final AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoJsonListener, isApplyClientCache);
        adListenerHolder.pitId = pit;
        // query ad cache
        try {
            // put holder in cache by boothId
            if (getAdInfoJsonListener != null) {
                // This map is shared with the list-based queries, so this JSON holder replaces any
                // list holder registered for the same pit.
                if (AdCacheUtils.adCacheById == null) {
                    AdCacheUtils.adCacheById = new ConcurrentHashMap();
                }
                AdCacheUtils.adCacheById.put(pit, adListenerHolder);
            }

            if (isApplyClientCache) {
                // Delegates to the single-argument reader, which catches its own read errors and
                // returns null instead of reaching the catch below. Without the flag, null is
                // returned.
                adsString = queryAdsInfoByPitIdWithJson(pit);
            }
        } catch (Exception e) {
            AdRequestChecker.handleJsonException(e, getAdInfoJsonListener);
        }


        return adsString;
    }

    /**
     * get ad information by booth id（以坑位id为key注册json请求监听器，
     * 需要时异步查询坑位对应的缓存ads json串并在主线程回调）
     */
    @Override
    public void newQueryAdsInfoByPitIdWithJson(long pit, GetAdInfoJsonListener getAdInfoJsonListener, boolean isApplyClientCache) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("20d79a0b", new Object[]{this, pit, getAdInfoJsonListener, isApplyClientCache});
            return;
        }

        // There is no checker call here, unlike newQueryAdsInfoByPitId; the listener decides only
        // whether the holder is registered.
        final AdListenerHolder adListenerHolder = new AdListenerHolder(getAdInfoJsonListener, isApplyClientCache);
        adListenerHolder.pitId = pit;
        // query ad cache
        try {
            // put holder in cache by boothId
            if (getAdInfoJsonListener != null) {
                if (AdCacheUtils.adCacheById == null) {
                    AdCacheUtils.adCacheById = new ConcurrentHashMap();
                }
                AdCacheUtils.adCacheById.put(pit, adListenerHolder);
            }

            if (isApplyClientCache) {
                // The read runs on the worker, and the string, possibly null, reaches the listener
                // on the UI thread through the old single-argument callback.
                TaskDispatcher.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;
                    @Override
                    public void run() {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        } else {
                            final String json = queryAdsInfoByPitIdWithJson(pit);
                            TaskDispatcher.postToUi(new Runnable() {
                                public static transient volatile IpChange $ipChange;
                                @Override
                                public void run() {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    } else {
                                        getAdInfoJsonListener.notifyAdUpdate(json);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            AdRequestChecker.handleJsonException(e, getAdInfoJsonListener);
        }
    }

    /**
     * user feedback
     *
     * @param utArgs
     * @param account
     * @param type
     * @param setExtArgsMapper
     * @param isCnuser
     */
    @Override
    public void userFeedback(String utArgs, String account, String type, String setExtArgsMapper, String isCnuser) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("40b7de29", new Object[]{this, utArgs, account, type, setExtArgsMapper, isCnuser});
            return;
        }

        // Every call is logged whatever its type. A type other than SHOW, MSHOW, CLICK, CLOSE or
        // STATION_MSHOW does nothing else.
        MilavanLog.i("AdExpose2SLS", "AdServiceImpl, userFeedback, utArgs: " + utArgs);
        // SHOW carries one utArgs string, which buildAdUtArgsCopy turns into the list kept on the
        // holder. Account is always set, and ext args only when non-empty.
        if ("SHOW".equals(type)) {

            MtopMilavanGuoguoAdsExposeReplyRequest advertiseMtopRequest = new MtopMilavanGuoguoAdsExposeReplyRequest();
            advertiseMtopRequest.setUtArgs(utArgs);
            advertiseMtopRequest.setAccount(account);
            if (!TextUtils.isEmpty(setExtArgsMapper)){
                advertiseMtopRequest.setSetExtArgsMapper(setExtArgsMapper);
            }

            // 支持 SLS 上报
            List<AdUTArgs> adUTArgsList = AdCacheUtils.buildAdUtArgsCopy(utArgs);
            // With the AdExpose2SLS switch on, entries are split by checkPidWhiteList: listed ones
            // go to reportExposeToSls and the rest to service 13. With the switch off, everything
            // goes to service 13.
            if (AdExpose2SLS.getInstance().isSwitchOn()) {
                List<AdUTArgs> inWhiteListArgs = new ArrayList<>();
                List<AdUTArgs> noInWhiteListArgs = new ArrayList<>();
                for (AdUTArgs ads : adUTArgsList) {
                    if (AdExpose2SLS.getInstance().checkPidWhiteList(ads.adUtArgs)) {
                        inWhiteListArgs.add(ads);
                    } else {
                        noInWhiteListArgs.add(ads);
                    }
                }
                if (!inWhiteListArgs.isEmpty()) {
                    List<String> reportStringList = new ArrayList<>();
                    for (AdUTArgs adUTArgs : inWhiteListArgs) {
                        reportStringList.add(adUTArgs.adUtArgs);
                    }
                    MilavanLog.w("AdExpose2SLS", "AdServiceImpl, SLS: " + JSON.toJSONString(reportStringList));
                    reportExposeToSls(inWhiteListArgs, account, setExtArgsMapper, type);
                }
                if (!noInWhiteListArgs.isEmpty()) {
                    List<String> reportStringList = new ArrayList<>();
                    for (AdUTArgs adUTArgs : noInWhiteListArgs) {
                        reportStringList.add(adUTArgs.adUtArgs);
                    }
                    MilavanLog.w("AdExpose2SLS", "AdServiceImpl, MTOP: " + JSON.toJSONString(reportStringList));

                    // The request still carries the whole utArgs string set above; only the holder
                    // is narrowed to the entries outside the white list.
                    sendMtop(null, advertiseMtopRequest, 13, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new AdListenerHolder(noInWhiteListArgs));
                }
                // This tracking event is logged whenever the switch is on, even when one of the
                // two lists was empty.
                HashMap<String, String> arg = new HashMap<>();
                arg.put("type", type);
                arg.put("utArgs", utArgs);
                TrackUtils.ctrlClickWithEventId("Page_CNHome", "FEEDBACK_EXPOSE_SLS_ACTION_REPORT", arg);
            } else {
                // Switch off: one send with the full list on the holder.
                sendMtop(null, advertiseMtopRequest, 13, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new AdListenerHolder(adUTArgsList));
            }

        } else if ("MSHOW".equals(type)) {
            // parseArray reads utArgs as a JSON array of strings. The parsed list feeds the
            // holder, while the request carries the raw string.
            List<AdUTArgs> adUTArgsList = AdCacheUtils.buildAdUtArgsList(JSON.parseArray(utArgs, String.class));
            // Only the exact string "true" picks the cnuser exposure request. It sends neither
            // account nor ext args and never goes through the white-list split, always using
            // service 14.
            if ("true".equals(isCnuser)) {
                // 调用 cnuser 曝光接口
                MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest advertiseMtopRequest = new MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest();
                advertiseMtopRequest.setUtArgsList(utArgs);
                sendMtop(null, advertiseMtopRequest, 14, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new AdListenerHolder(adUTArgsList));
            } else {
                // 调用默认曝光接口
                MtopMilavanGuoguoAdsExposeMreplyRequest advertiseMtopRequest = new MtopMilavanGuoguoAdsExposeMreplyRequest();
                advertiseMtopRequest.setUtArgsList(utArgs);
                advertiseMtopRequest.setAccount(account);
                if (!TextUtils.isEmpty(setExtArgsMapper)){
                    advertiseMtopRequest.setExtArgsMapper(setExtArgsMapper);
                }

                // 支持 SLS 上报
                if (AdExpose2SLS.getInstance().isSwitchOn()) {
                    // Same split as SHOW, applied to the parsed list.
                    List<AdUTArgs> inWhiteListArgs = new ArrayList<>();
                    List<AdUTArgs> noInWhiteListArgs = new ArrayList<>();
                    for (AdUTArgs ads : adUTArgsList) {
                        if (AdExpose2SLS.getInstance().checkPidWhiteList(ads.adUtArgs)) {
                            inWhiteListArgs.add(ads);
                        } else {
                            noInWhiteListArgs.add(ads);
                        }
                    }
                    if (!inWhiteListArgs.isEmpty()) {
                        List<String> reportStringList = new ArrayList<>();
                        for (AdUTArgs adUTArgs : inWhiteListArgs) {
                            reportStringList.add(adUTArgs.adUtArgs);
                        }
                        MilavanLog.w("AdExpose2SLS", "AdServiceImpl, SLS: " + JSON.toJSONString(reportStringList));
                        reportExposeToSls(inWhiteListArgs, account, setExtArgsMapper, type);
                    }
                    if (!noInWhiteListArgs.isEmpty()) {
                        List<String> reportStringList = new ArrayList<>();
                        for (AdUTArgs adUTArgs : noInWhiteListArgs) {
                            reportStringList.add(adUTArgs.adUtArgs);
                        }
                        String reportJson = JSON.toJSONString(reportStringList);
                        // Unlike SHOW, the request's list is overwritten with only the unlisted
                        // entries. For example, with three entries of which one passes
                        // checkPidWhiteList, that one goes to reportExposeToSls, and a JSON array
                        // of the other two replaces the request's list.
                        advertiseMtopRequest.setUtArgsList(reportJson);

                        MilavanLog.w("AdExpose2SLS", "AdServiceImpl, MTOP: " + reportJson);

                        sendMtop(null, advertiseMtopRequest, 14, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new AdListenerHolder(noInWhiteListArgs));
                    }
                    // Tracks the same event as SHOW, but also records isCnuser.
                    HashMap<String, String> arg = new HashMap<>();
                    arg.put("type", type);
                    arg.put("isMilavanAccount", isCnuser);
                    arg.put("utArgs", utArgs);
                    TrackUtils.ctrlClickWithEventId("Page_CNHome", "FEEDBACK_EXPOSE_SLS_ACTION_REPORT", arg);
                } else {
                    // Switch off: the raw string set above is sent unchanged under service 14.
                    sendMtop(null, advertiseMtopRequest, 14, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new AdListenerHolder(adUTArgsList));
                }
            }
        } else if ("CLICK".equals(type)) {
            // CLICK uses service 15 for both variants. The cnuser request takes ext args but no
            // account; the default one takes both.
            List<AdUTArgs> adUTArgsList = AdCacheUtils.buildAdUtArgsCopy(utArgs);
            if ("true".equals(isCnuser)) {
                // 调用 cnuser 点击接口
                MtopMilavanNbnetflowReplyCnuserClickReplyRequest advertiseMtopRequest = new MtopMilavanNbnetflowReplyCnuserClickReplyRequest();
                advertiseMtopRequest.setUtArgs(utArgs);
                if (!TextUtils.isEmpty(setExtArgsMapper)) {
                    advertiseMtopRequest.setExtArgsMapper(setExtArgsMapper);
                }

                sendMtop(null, advertiseMtopRequest, 15, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new AdListenerHolder(adUTArgsList));
            } else {
                // 调用默认点击接口
                MtopMilavanGuoguoAdsClickReplyRequest advertiseMtopRequest = new MtopMilavanGuoguoAdsClickReplyRequest();
                advertiseMtopRequest.setUtArgs(utArgs);
                advertiseMtopRequest.setAccount(account);
                if (!TextUtils.isEmpty(setExtArgsMapper)){
                    advertiseMtopRequest.setExtArgsMapper(setExtArgsMapper);
                }

                sendMtop(null, advertiseMtopRequest, 15, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new AdListenerHolder(adUTArgsList));
            }
        } else if ("CLOSE".equals(type)) {
            // CLOSE uses service 16. Neither close request takes ext args, and only the default
            // one sets the account.
            List<AdUTArgs> adUTArgsList = AdCacheUtils.buildAdUtArgsCopy(utArgs);
            if ("true".equals(isCnuser)) {
                // 调用 cnuser 关闭接口
                MtopMilavanNbnetflowReplyCnuserCloseReplyRequest advertiseMtopRequest = new MtopMilavanNbnetflowReplyCnuserCloseReplyRequest();
                advertiseMtopRequest.setUtArgs(utArgs);
                sendMtop(null, advertiseMtopRequest, 16, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new AdListenerHolder(adUTArgsList));
            } else {
                // 调用默认关闭接口
                MtopMilavanGuoguoAdsCloseReplyRequest advertiseMtopRequest = new MtopMilavanGuoguoAdsCloseReplyRequest();
                advertiseMtopRequest.setUtArgs(utArgs);
                advertiseMtopRequest.setAccount(account);
                sendMtop(null, advertiseMtopRequest, 16, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new AdListenerHolder(adUTArgsList));
            }
        } else if ("STATION_MSHOW".equals(type)) { // 站内批量曝光上报
            // The single utArgs string is wrapped in a one-element list, so "abc" is sent as
            // ["abc"] under service 17. The holder gets its list from buildAdUtArgs.
            MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest advertiseMtopRequest = new MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest();
            List<String> args = new ArrayList<>();
            args.add(utArgs);
            advertiseMtopRequest.setServeRecordArgs(JSON.toJSONString(args));
            List<AdUTArgs> adUTArgsList = AdCacheUtils.buildAdUtArgs(utArgs);

            sendMtop(null, advertiseMtopRequest, 17, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new AdListenerHolder(adUTArgsList));
        }
    }

    /**
     * request mtop
     *
     * @param requestObject
     * @param mtopService
     */
    private void sendMtop(AdRequest adRequest, IMTOPDataObject requestObject, int mtopService, Class responseClass, AdListenerHolder listenerHolder) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6ba432b1", new Object[]{this, adRequest, requestObject, mtopService, responseClass, listenerHolder});
            return;
        }

        // With a request, its scene and pit are passed along, and usePost picks the POST helper or
        // the default one.
        if (adRequest != null) {
            if (adRequest.usePost) {
                AdMtopRequestHelper.doPostRequest(adRequest.scene,adRequest.pit, requestObject, mtopService, responseClass, new AdsMtopIRemoteListener(listenerHolder));
            } else {
                AdMtopRequestHelper.requestMtopWithIds(adRequest.scene,adRequest.pit, requestObject, mtopService, responseClass, new AdsMtopIRemoteListener(listenerHolder));
            }
        } else {
            // Without a request, as in every userFeedback call, the object is sent with only the
            // service code and response class.
            AdMtopRequestHelper.requestMtop(requestObject, mtopService, responseClass, new AdsMtopIRemoteListener(listenerHolder));
        }
    }

    private void sendMtopWithMap(AdRequest adRequest, IMTOPDataObject requestObject, int mtopService, Class responseClass
        , HashMap<String, String> thirdSrcMap, AdListenerHolder listenerHolder) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("78bacc82", new Object[]{this, adRequest, requestObject, mtopService, responseClass, thirdSrcMap, listenerHolder});
            return;
        }

        // There is no POST choice here: usePost is not read, and the map is always passed as extra
        // parameters.
        if (adRequest != null) {
            AdMtopRequestHelper.requestMtopWithIdsAndParams(adRequest.scene, adRequest.pit, requestObject, mtopService, responseClass, thirdSrcMap, new AdsMtopIRemoteListener(listenerHolder));
        } else {
            AdMtopRequestHelper.requestMtopWithParams(requestObject, mtopService, responseClass, thirdSrcMap, new AdsMtopIRemoteListener(listenerHolder));
        }

    }
    /**
     * request mtop (post)
     *
     * @param requestObject
     * @param mtopService
     */
    private void sendMtopSecondary(AdRequest adRequest, IMTOPDataObject requestObject, int mtopService, Class responseClass, AdListenerHolder listenerHolder) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("310ce8d0", new Object[]{this, adRequest, requestObject, mtopService, responseClass, listenerHolder});
            return;
        }

        // Always uses the POST helpers, whether or not usePost is set.
        if (adRequest != null) {
            AdMtopRequestHelper.requestMtopPostWithIds(adRequest.scene,adRequest.pit, requestObject, mtopService, responseClass, new AdsMtopIRemoteListener(listenerHolder));
        } else {
            AdMtopRequestHelper.requestMtopPost(requestObject, mtopService, responseClass, new AdsMtopIRemoteListener(listenerHolder));
        }
    }

    /**
     * 通过 SLS 上报曝光日志
     *
     * @param utArgs UT埋点参数
     * @param account 账号
     * @param extArgsMapper 扩展参数
     * @param type 上报类型,用于区分是单次还是批量
     */
    private void reportExposeToSls(List<AdUTArgs> utArgs, String account, String extArgsMapper, String type) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3ce0f938", new Object[]{this, utArgs, account, extArgsMapper, type});
            return;
        }

        // Forwards only the white-listed entries, already split off in userFeedback, along with
        // account, ext args and type. The type is SHOW or MSHOW, depending on which branch called.
        AdExpose2SLS.getInstance().userFeedbackExpose(utArgs, account, extArgsMapper, type);
    }
}
