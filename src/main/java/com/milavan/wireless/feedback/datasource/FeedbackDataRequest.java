/*
 * Fetches one feedback questionnaire and reports it through a single callback. A request holds a
 * scene id and an optional source tag, and requestData passes both to
 * FeedbackMtopClient.fetchFeedbackData with a listener that turns the network callbacks into one
 * DataSourceCallback.onCompleted call. On success the FeedbackData is taken from the response body
 * and stamped with this request's source tag. On an error, or when the body holds no data, the
 * callback receives null. setSourceFrom must be called before requestData for the tag to be sent
 * and stamped.
 */
package com.milavan.wireless.feedback.datasource;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.feedback.entity.MtopFeedbackAcquireResponse;
import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FeedbackDataRequest {
    /**
     * Each method here reads this static field first; when it holds an IpChange, the call goes to
     * ipc$dispatch with the receiver and arguments, and the body below is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private static final String EMPTY_STRING = "";


    public interface DataSourceCallback {
        void onCompleted(FeedbackData feedbackData);
    }


    private final String sceneId;
    /**
     * Starts as an empty string, so the fetch and the stamp see null only if setSourceFrom(null)
     * is called.
     */
    private String sourceFrom = EMPTY_STRING;

    public FeedbackDataRequest(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Returns this so calls can chain, as in new
     * FeedbackDataRequest(id).setSourceFrom(tag).requestData(cb).
     */
    public FeedbackDataRequest setSourceFrom(String sourceFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FeedbackDataRequest) ipChange.ipc$dispatch("", new Object[]{this, sourceFrom});
        } else {
            this.sourceFrom = sourceFrom;
            return this;
        }

    }

    public void requestData(final DataSourceCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("", new Object[]{this, callback});
            return;
        }
        // The anonymous listener captures callback and the enclosing request, so each request gets
        // its own listener.
        FeedbackMtopClient.fetchFeedbackData(sceneId, sourceFrom, new IRemoteListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(final int i, final MtopResponse mtopResponse, final BaseOutDo baseOutDo, final Object o) {
                IpChange listenerIpChange = $ipChange;
                if (listenerIpChange instanceof IpChange) {
                    listenerIpChange.ipc$dispatch("", new Object[]{this, i, mtopResponse, baseOutDo, o});
                } else {
                    FeedbackData feedbackData = null;
                    // Any other body type, a null body, or a null data field leaves feedbackData
                    // null, and the callback then gets null just as on error.
                    if (baseOutDo instanceof MtopFeedbackAcquireResponse) {
                        MtopFeedbackAcquireResponse.FeedbackResponse response =
                                ((MtopFeedbackAcquireResponse) baseOutDo).getData();
                        if (response != null && response.data != null) {
                            feedbackData = response.data;
                            // The tag is copied onto the data so FeedbackSubmitter can read it
                            // later, because buildSubmitData takes sourceFrom from the
                            // FeedbackData.
                            feedbackData.sourceFrom = getSourceFrom(FeedbackDataRequest.this);
                        }
                    }

                    // A null callback is allowed; the fetch still runs, but its result is dropped.
                    if (callback != null) {
                        callback.onCompleted(feedbackData);
                    }
                }
            }

            @Override
            public void onError(final int i, final MtopResponse mtopResponse, final Object o) {
                IpChange listenerIpChange = $ipChange;
                if (listenerIpChange instanceof IpChange) {
                    listenerIpChange.ipc$dispatch("", new Object[]{this, i, mtopResponse, o});
                } else {
                    if (callback != null) {
                        callback.onCompleted(null);
                    }
                }
            }
        });
    }

    /**
     * Static accessor that the inner listener uses to read the outer request's private field.
     */
    public static String getSourceFrom(FeedbackDataRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("", new Object[]{request});
        } else {
            return request.sourceFrom;
        }

    }
}
