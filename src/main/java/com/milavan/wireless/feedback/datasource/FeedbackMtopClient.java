/*
 * Sends feedback fetch and submit calls over MTOP. fetchFeedbackData builds an acquire request and
 * wraps it in an MtopBusiness that carries the caller's listener. If the combine manager enables
 * the request's API name, the request goes through HomeMtopCombineManager first. A combined
 * success with a response, a body and body data is passed to the listener. A combined error or
 * empty result marks the business with markSkipCombine and starts it directly. Otherwise the
 * business is started directly. submitFeedbackData serializes FeedbackSubmitData to JSON and sends
 * it. Throwables raised while building or starting either request are caught here and produce no
 * listener callback.
 */
package com.milavan.wireless.feedback.datasource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.feedback.entity.FeedbackSubmitData;
import com.milavan.wireless.feedback.entity.MtopFeedbackAcquireRequest;
import com.milavan.wireless.feedback.entity.MtopFeedbackAcquireResponse;
import com.milavan.wireless.feedback.entity.MtopFeedbackSubmitRequest;
import com.milavan.wireless.mtop.combine.CombineOptions;
import com.milavan.wireless.mtop.combine.HomeMtopCombineManager;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.jetbrains.annotations.Nullable;

import unnamed.BaseBridge;
import unnamed.IMTOPDataObjectBridge;
import unnamed.TrackUtils;

public class FeedbackMtopClient {
    public static transient volatile IpChange $ipChange;

    public static void fetchFeedbackData(final String sceneId, final String sourceFrom, final IRemoteListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("", new Object[]{sceneId, sourceFrom, listener});
        } else {
            // Without a listener there is nowhere to deliver the result, so no request is built.
            if (listener == null) {
                return;
            }
            try {
                MtopFeedbackAcquireRequest request = new MtopFeedbackAcquireRequest();
                request.setSceneId(sceneId);
                request.setSourceFrom(sourceFrom);
                final MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
                // The listener is registered before choosing a path, so the direct fallbacks
                // inside the combine callbacks report to the same listener.
                business.registerListener(listener);
                business.useWua();

                // The API name is taken from the request; an empty name always takes the direct
                // path below.
                final String apiName = BaseBridge.extractApiName(request);

                if (!TextUtils.isEmpty(apiName) && HomeMtopCombineManager.getInstance().isCombineEnabled(apiName)) {

                    try {
                        // Dots become underscores for the tracking topic, so a name like a.b.c
                        // gives a_b_c. The tracking call sits in its own try block, so a failure
                        // there still lets the request go out.
                        String topic = apiName.replaceAll("\\.", "_");
                        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
                        stringStringHashMap.put("apiName", apiName);
                        stringStringHashMap.put("requestType", "IMTOPDataObject");
                        TrackUtils.ctrlClickWithEventId(topic, "COMBINE_START", stringStringHashMap);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    HashMap<String, String> subExtParams = new HashMap<>();
                    subExtParams.put("", String.valueOf(true));
                    // The bridge receives the request through a WeakReference, together with extra
                    // parameters and the same response class the direct path uses.
                    IMTOPDataObjectBridge dataObjectBridge =
                            new IMTOPDataObjectBridge(
                                    new WeakReference<>((Object) request),
                                    subExtParams,
                                    MtopFeedbackAcquireResponse.class
                            );
                    HomeMtopCombineManager.getInstance().sendRequest(
                            dataObjectBridge,
                            new CombineOptions() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public boolean onSuccess(int retCode, @Nullable MtopResponse response, @Nullable BaseOutDo baseOutDo, @Nullable Object context) {
                                    IpChange original = $ipChange;
                                    if (original != null && original instanceof IpChange) {
                                        return (boolean) original.ipc$dispatch("", new Object[]{this, retCode, response, baseOutDo, context});
                                    }
                                    MilavanLog.i("HomeMtopCombine", apiName + ", success");
                                    // All three response parts must be present. When they are, the
                                    // combined result is forwarded with retCode replaced by 0, and
                                    // the direct request is never started.
                                    if (response != null && baseOutDo != null && baseOutDo.getData() != null && listener != null) {
                                        listener.onSuccess(0, response, baseOutDo, context);
                                        return true;
                                    }
                                    // No usable combined result: fall back to a direct request
                                    CNMtopBusinessUtils.markSkipCombine(business);
                                    business.startRequest(MtopFeedbackAcquireResponse.class);
                                    // Both callbacks return true whether the combined result was
                                    // used or the request was resent.
                                    return true;
                                }

                                @Override
                                public boolean onError(int retCode, @Nullable String message, @Nullable Object context) {
                                    IpChange original = $ipChange;
                                    if (original instanceof IpChange) {
                                        return (boolean) original.ipc$dispatch("", new Object[]{this, retCode, message, context});
                                    }
                                    // A combine error is logged with its code and message, then
                                    // handled the same way as an empty combined success.
                                    MilavanLog.e("HomeMtopCombine", apiName + ", error:" + retCode + ", msg: " + message);
                                    CNMtopBusinessUtils.markSkipCombine(business);
                                    business.startRequest(MtopFeedbackAcquireResponse.class);
                                    return true;
                                }
                            }
                    );

                } else {

                    // When combining is off for this API, or the name is empty, the business is
                    // sent directly and parsed as MtopFeedbackAcquireResponse.
                    business.startRequest(MtopFeedbackAcquireResponse.class);
                }
            } catch (Throwable e) {
            }

        }
    }

    public static void submitFeedbackData(FeedbackSubmitData data, final IRemoteListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("", new Object[]{data, listener});
        } else {
            // A null payload sends nothing, and the listener gets no callback. A null listener is
            // still registered and sent with the request.
            if (data == null) {
                return;
            }
            try {
                MtopFeedbackSubmitRequest request = new MtopFeedbackSubmitRequest();
                // The whole submission travels as one JSON string field on the request.
                request.setResearchSubmitResearchRequest(JSON.toJSONString(data));
                MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
                business.registerListener(listener);
                business.useWua();
                // Unlike the fetch, this path has no combine step and is started without a
                // response class.
                business.startRequest();
            } catch (Throwable e) {
            }

        }
    }
}
