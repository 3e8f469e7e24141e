/*
 * Sends the two feedback MTOP requests through RemoteBusiness. The acquire request carries a scene
 * id and a source, and its response is parsed as MtopFeedbackAcquireResponse. The submit request
 * serializes the whole FeedbackSubmitData to JSON with fastjson and sends it as one string field.
 * Both requests register the listener and enable WUA before they start. Any throwable raised while
 * building or starting a request is swallowed, so such a failure produces neither a log entry nor
 * a listener callback.
 */
package com.milavan.wireless.feedback.datasource;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.feedback.entity.FeedbackSubmitData;
import com.milavan.wireless.feedback.entity.MtopFeedbackAcquireRequest;
import com.milavan.wireless.feedback.entity.MtopFeedbackAcquireResponse;
import com.milavan.wireless.feedback.entity.MtopFeedbackSubmitRequest;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.common.MtopListener;

public class FeedbackApi {
    public static transient volatile IpChange $ipChange;

    public static void acquireFeedback(String str, String str2, MtopListener mtopListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Acquire is skipped entirely when there is no listener, because the fetched data
            // would have nowhere to go. Submit works the other way: it checks the data and accepts
            // a null listener.
            if (mtopListener != null) {
                try {
                    MtopFeedbackAcquireRequest mtopFeedbackAcquireRequest = new MtopFeedbackAcquireRequest();
                    mtopFeedbackAcquireRequest.setSceneId(str);
                    mtopFeedbackAcquireRequest.setSourceFrom(str2);
                    RemoteBusiness registeListener = RemoteBusiness.build(mtopFeedbackAcquireRequest).registeListener(mtopListener);
                    registeListener.useWua();
                    // Passing the response class tells RemoteBusiness which type to parse the
                    // result into for the listener.
                    registeListener.startRequest(MtopFeedbackAcquireResponse.class);
                } catch (Throwable th) {
                }
            }
        } else {
            ipChange.ipc$dispatch("60606815", new Object[]{str, str2, mtopListener});
        }
    }

    public static void submitFeedback(FeedbackSubmitData feedbackSubmitData, MtopListener mtopListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (feedbackSubmitData != null) {
                try {
                    MtopFeedbackSubmitRequest mtopFeedbackSubmitRequest = new MtopFeedbackSubmitRequest();
                    // The entire submit payload, including every question and answer, becomes a
                    // single JSON string field on the request.
                    mtopFeedbackSubmitRequest.setResearchSubmitResearchRequest(JSON.toJSONString(feedbackSubmitData));
                    RemoteBusiness registeListener = RemoteBusiness.build(mtopFeedbackSubmitRequest).registeListener(mtopListener);
                    registeListener.useWua();
                    // No response class is given here, so any reply goes to the listener unparsed
                    // into a model type. When the listener is null, the reply goes nowhere.
                    registeListener.startRequest();
                } catch (Throwable th) {
                }
            }
        } else {
            ipChange.ipc$dispatch("db0fc3e1", new Object[]{feedbackSubmitData, mtopListener});
        }
    }
}
