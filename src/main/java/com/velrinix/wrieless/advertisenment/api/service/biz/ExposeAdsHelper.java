/*
 * Stores ad tracking arguments and later uploads them in batches, deleting the stored rows once
 * the server accepts them. exposeAds only saves a holder's arguments to AdDatabase. Sending
 * happens in checkAndRetryAdUt, which reads up to ten recent rows and routes their adUtArgs
 * strings to either the serve-record request or the expose request. The static canRetry flag is
 * shared by all of these paths. It is cleared when a batch is queued and set again when there is
 * nothing to send, when an exception is caught, or when the request calls back. While it is false,
 * new batches are refused.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsExposeMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsMshowResponse;
import com.velrinix.wrieless.advertisenment.api.service.db.AdDatabase;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.util.AdMtopRequestHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.TaskDispatcher;

/**
 * 处理上传Ad Device信息和曝光信息
 */
public class ExposeAdsHelper {
    public static int DEFAULT_MAX_COUNT = 10;
    /**
     * Cleared by checkAndRetryAdUt before it queues a batch. It is set back to true when that
     * batch finds no rows, when an exception is caught, on success after deletion, or on either
     * error callback. While it is false, checkAndRetryAdUt returns without doing anything.
     */
    public static boolean canRetry = true;

    /**
     * 上传设备信息
     */
    public static void uploadServeRecords(List<String> records, List<AdUTArgs> adUTArgsList) {
        sendServeRecords(records, adUTArgsList);
    }

    /**
     * 上传曝光信息
     */
    public static void uploadExposeRecords(List<String> utArgsList, List<AdUTArgs> adUtArgs) {
        sendExposeRecords(utArgsList, adUtArgs);
    }

    /**
     * Only persists the holder's tracking arguments on a dispatcher task; nothing is uploaded
     * here, and the rows wait for checkAndRetryAdUt. A null holder, or null or empty utArgs, does
     * nothing, and a save failure is only logged.
     */
    public static void exposeAds(final AdListenerHolder holder) {
        if (holder == null || holder.utArgs == null || holder.utArgs.isEmpty()) {
            return;
        }

        TaskDispatcher.submit("ExposeAdsResponseHelper", new Runnable() {
            @Override
            public void run() {
                try {
                    AdDatabase.saveUtArgs(holder.utArgs);
                } catch (Exception e) {
                    Logger2.logError("ExposeAdsResponseHelper", "process Exception:" + e);
                }
            }
        });
    }


    /**
     * Queues one batch upload of the ten most recent stored rows. When request is 17 the rows go
     * out as serve records; any other value sends them as expose records. The flag is cleared
     * before submitting, so a second call made before this task runs is refused.
     */
    public static void checkAndRetryAdUt(final int request) {
        if (!canRetry) {
            return;
        }
        canRetry = false;
        TaskDispatcher.submit("ExposeAdsResponseHelper", new Runnable() {
            @Override
            public void run() {
                try {
                    List<AdUTArgs> utArgsList = AdDatabase.getRecentUtArgs(10);
                    if (utArgsList != null && !utArgsList.isEmpty()) {
                        List<String> arrays = new ArrayList<>();
                        // The request body carries only each row's adUtArgs string. The full rows
                        // are passed along so the success callback can delete exactly these rows.
                        for (AdUTArgs args : utArgsList) {
                            arrays.add(args.adUtArgs);
                        }
                        if (request == 17) {
                            uploadServeRecords(arrays, utArgsList);
                        } else {
                            uploadExposeRecords(arrays, utArgsList);
                        }
                    } else {
                        // With nothing stored no request is made, so no callback would reset the
                        // flag; it is restored here instead.
                        canRetry = true;
                    }
                } catch (Exception e) {
                    Logger2.logError("checkAndRetryAdUT", "Exception:" + e);
                    canRetry = true;
                }
            }
        });
    }

    /**
     * Serializes the strings as a JSON array; for example, two records a and b become ["a","b"].
     * Stored rows are removed only on success, so a failed send leaves them in place for the next
     * checkAndRetryAdUt.
     */
    private static void sendServeRecords(List<String> records, final List<AdUTArgs> adUTArgsList) {
        MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest request = new MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest();
        String desJson = JSON.toJSONString(records);
        request.setServeRecordArgs(desJson);
        AdMtopRequestHelper.requestMtop(request, 0, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object data) {
                TaskDispatcher.submit("ExposeAdsResponseHelper", new Runnable() {
                    @Override
                    public void run() {
                        // Deletion runs before the flag is restored, so a following retry cannot
                        // read and resend rows the server already accepted.
                        AdDatabase.deleteUtArgs(adUTArgsList);
                        canRetry = true;
                    }
                });
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object data) {
                // The rows stay in the database and are picked up again by a later
                // checkAndRetryAdUt.
                canRetry = true;
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object data) {
                canRetry = true;
            }
        });
    }

    /**
     * Same flow as sendServeRecords, except that the JSON array goes into the expose request's
     * utArgsList field.
     */
    private static void sendExposeRecords(List<String> utArgsList, final List<AdUTArgs> adUTArgsList) {
        MtopMilavanGuoguoAdsExposeMreplyRequest request = new MtopMilavanGuoguoAdsExposeMreplyRequest();
        String desJson = JSON.toJSONString(utArgsList);
        request.setUtArgsList(desJson);
        AdMtopRequestHelper.requestMtop(request, 0, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object data) {
                TaskDispatcher.submit("ExposeAdsResponseHelper", new Runnable() {
                    @Override
                    public void run() {
                        AdDatabase.deleteUtArgs(adUTArgsList);
                        canRetry = true;
                    }
                });
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object data) {
                canRetry = true;
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object data) {
                canRetry = true;
            }
        });
    }
}
