/*
 * Abstract base for an MTOP call that listens for its own result. On success it stores the
 * response text, logs a trace id from the headers, writes the first callback argument into the out
 * object, reports a success to analytics, and turns the out object into an event through the
 * subclass's getData. Callbacks added with setCallback then receive that event in the order they
 * were added. Subclasses supply getData and getRequestType.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.mtop;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteCacheListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;

import unnamed.AnalyticsTracker;
import unnamed.ApiCallback;
import unnamed.AppLogger;
import unnamed.BaseEvent;
import unnamed.MtopUtil;
import unnamed.MtopUtilImpl;

public abstract class BaseApi<T extends BaseOutDo, E extends BaseEvent> implements IRemoteBaseListener, IRemoteCacheListener {
    protected List<ApiCallback> mCallbacks;

    protected MtopUtil mMtopUtil = new MtopUtilImpl(MilavanApplication.getInstance());
    protected String mRequestSource;
    public BaseApi() {

    }

    /**
     * Creates the list on first use and ignores null or an already registered callback, judged by
     * equals.
     */
    public void setCallback(ApiCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<ApiCallback>();
        }

        if (!mCallbacks.contains(callback) && null != callback) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void onCached(MtopCacheEvent cacheEvent, BaseOutDo baseOutDo, Object o) {
        if (AppUtils.isDebugMode) Log.e("milavan", "onCached:" + baseOutDo);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo outDo, Object o) {
        if (AppUtils.isDebugMode) Log.i("milavan", "onSuccess:" + mtopResponse);
        // Remembers the text of the latest successful response for getMtopResponse; it is null
        // until the first success.
        mResponse = mtopResponse.toString();
        setEagleEyeId(mtopResponse);

        if (outDo != null) {
            // Records the first argument as text, so 3 becomes "3".
            outDo.setV("" + i);
        }
        AnalyticsTracker.INSTANCE.commitSuccess("Page_mtop", "request");
        // 传递数据给callbackEvent，通知所有回调
        callbackEvent(getData((T) outDo));
    }

    protected void callbackEvent(E event) {
        // With no registered callbacks the event is dropped without notice.
        if (null == mCallbacks || mCallbacks.size() <= 0) {
            return;
        }

        for (ApiCallback callback : mCallbacks) {
            callback.onData(event);
        }
    }


    public abstract E getData(T outDo);

    /**
     * Prefers the first x-eagleeye-id header value and falls back to the first MTOP-tradeId value
     * only when that is empty. For example, an empty eagle-eye list and trade ids ["t1"] log "t1".
     * Nothing is logged when neither is found.
     */
    private void setEagleEyeId(MtopResponse mtopResponse) {
        String eagleEyeId = "";
        Map<String, List<String>> headerFields = mtopResponse.getHeaderFields();
        if (headerFields != null && !headerFields.isEmpty()) {
            List<String> ids = headerFields.get("x-eagleeye-id");
            if (ids != null && !ids.isEmpty()) {
                eagleEyeId = ids.get(0);
            }

            // 没有eagleEyeId时使用tradeId
            List<String> trades = headerFields.get("MTOP-tradeId");
            if (TextUtils.isEmpty(eagleEyeId) && trades != null && !trades.isEmpty()) {
                eagleEyeId = trades.get(0);
            }
        }
        if(!TextUtils.isEmpty(eagleEyeId)){
            AppLogger.i("mtop", mtopResponse.getApi(), eagleEyeId);
        }
    }

    /**
     * Copies the business-error flag, return code and return message onto the event that is passed
     * in.
     */
    protected void copyErrorProperties(MtopErrorEvent remoteEvent, BaseEvent errorEvent) {
        errorEvent.setIsBizError(remoteEvent.isBizError());
        errorEvent.setMsgCode(remoteEvent.getRetCode());
        errorEvent.setMessage(remoteEvent.getRetMsg());
    }

    protected abstract int getRequestType();

    public void setRequestSource(String requestSource){
        this.mRequestSource = requestSource;
    }

    public String getMtopResponse() {
        return mResponse;
    }

    private String mResponse;
}
