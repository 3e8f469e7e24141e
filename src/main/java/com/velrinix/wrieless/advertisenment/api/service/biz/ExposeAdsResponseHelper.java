/*
 * Keeps exposure tracking args that failed to send in the local database and resends them later in
 * batches. saveFailedExposure stores a holder's utArgs on a background thread.
 * retryFailedExposures loads up to ten stored rows and sends their arg strings as one JSON array
 * through either the serve-record or the expose request, and a successful response deletes those
 * rows. The static canRetry flag blocks a new batch from being scheduled while one is pending.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsExposeMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsMshowResponse;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.thread.AdsThreadHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.AdMtopRequestHelper;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ExposeAdsResponseHelper {

    public static int retryBatchSize = 10;

    /**
     * On success the rows in dbParams are deleted, so they should be the stored rows whose
     * adUtArgs make up params. On failure nothing is deleted.
     */
    public static void sendServeRecords(final List<String> params, final List<AdUTArgs> dbParams) {
        sendServeRecordMtop(params, dbParams);
    }
    public static void sendExposeRecords(final List<String> params,final List<AdUTArgs> dbParams) {
        sendExposeMtop(params,dbParams);
    }

    /**
     * Returns at once for a null holder or for null or empty utArgs. Otherwise the insert runs off
     * the caller's thread, and any exception is logged rather than thrown.
     */
    public static void saveFailedExposure(final ClazzAndListener l) {
        if (l == null || l.utArgs == null || l.utArgs.isEmpty()) {
            return;
        }
        AdsThreadHelper.execute("ExposeAdsResponseHelper", new Runnable() {
            @Override
            public void run() {
                try {
                    LogHelper.debug("", "ExposeAdsResponseHelper processExposeFailed :" + JSON.toJSONString(l.utArgs));
                    DBHelper.insertAdUTArgs(l.utArgs);
                } catch (Exception e) {
                    LogHelper.warn("ExposeAdsResponseHelper", "process Exception:" + e);
                }
            }
        });
    }

    /**
     * requestType 17 picks the serve-record request, and any other value picks the expose request.
     * A call made while canRetry is false is dropped, not queued.
     */
    public static void retryFailedExposures(final int requestType) {
        if (!canRetry) {
            return;
        }
        canRetry = false;
        AdsThreadHelper.execute("ExposeAdsResponseHelper", new Runnable() {
            @Override
            public void run() {
                try {
                    // For example, three stored rows with args a, b and c become params [a, b, c],
                    // which is sent as the JSON string ["a","b","c"]. The same row objects are
                    // kept for deletion.
                    List<AdUTArgs> utList = DBHelper.getAdUTDataFromDBLimit(10);
                    if (utList != null && !utList.isEmpty()) {
                        List<String> params = new ArrayList<>();
                        for (AdUTArgs args : utList) {
                            params.add(args.adUtArgs);
                        }

                        if(requestType == 17){
                            ExposeAdsResponseHelper.sendServeRecords(params, utList);

                        }else{
                            ExposeAdsResponseHelper.sendExposeRecords(params, utList);
                        }

                    }
                    // This line is reached right after the request is handed to requestMtop, and
                    // also when nothing was stored. The request callbacks set the flag again when
                    // the response arrives.
                    canRetry = true;
                } catch (Exception e) {
                    LogHelper.warn("checkAndRetryAdUT", "Exception:" + e);
                    // Resetting here means a failed read or send does not leave retries blocked.
                    canRetry = true;
                }
            }
        });
    }

    public static boolean canRetry = true;

    /**
     * The two send methods differ only in the request type and in the setter that takes the JSON
     * array. Both parse the reply as the same response class.
     */
    private static void sendServeRecordMtop(final List<String> params, final List<AdUTArgs> utList) {
        MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest request = new MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest();
        request.setServeRecordArgs(JSON.toJSONString(params));

        AdMtopRequestHelper.requestMtop(request, 0
                , MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        // delete db data
                        AdsThreadHelper.execute("ExposeAdsResponseHelper", new Runnable() {
                            @Override
                            public void run() {
                                // Deletion runs on a background thread, not on the callback's
                                // thread. utList is the list loaded for this batch, so the rows
                                // that were sent are the ones passed for removal.
                                DBHelper.deleteAdUTData(utList);
                                canRetry = true;
                                LogHelper.debug("", "ExposeAdsResponseHelper sendStationExposeMtop :" + JSON.toJSONString(utList));
                            }
                        });
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        // On either kind of error the rows stay stored and only the gate reopens,
                        // so a later retry can load them again.
                        canRetry = true;
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        canRetry = true;
                    }
                });
    }

    private static void sendExposeMtop(final List<String> params, final List<AdUTArgs> utList) {
        MtopMilavanGuoguoAdsExposeMreplyRequest request = new MtopMilavanGuoguoAdsExposeMreplyRequest();
        request.setUtArgsList(JSON.toJSONString(params));
        AdMtopRequestHelper.requestMtop(request, 0
                , MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        // delete db data
                        AdsThreadHelper.execute("ExposeAdsResponseHelper", new Runnable() {
                            @Override
                            public void run() {
                                DBHelper.deleteAdUTData(utList);
                                canRetry = true;
                                LogHelper.debug("", "ExposeAdsResponseHelper sendExposeMtop :" + JSON.toJSONString(utList));
                            }
                        });
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        canRetry = true;
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        canRetry = true;
                    }
                });
    }

}
