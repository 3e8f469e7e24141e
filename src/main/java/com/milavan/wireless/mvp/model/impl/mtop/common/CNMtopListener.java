/*
 * Receives mtop request callbacks and republishes them on the default EventBus. A success posts
 * the parsed output object tagged with the request number, while both error callbacks post an
 * MtopErrorEvent holding a category code, ret code and message. Each callback except onCached also
 * keeps the response text for getMtopResponse. An error code that CNMtopUtil.isNeedLogin accepts
 * starts auto login and marks the event for reload.
 */
package com.milavan.wireless.mvp.model.impl.mtop.common;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteCacheListener;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * mtop  callback
 */
public class CNMtopListener implements IRemoteBaseListener,
        IRemoteCacheListener {
    private EventBus mEventBus;
    /**
     * Text of the latest response. It is null until a callback sets it, and onError leaves the old
     * value when given a null response.
     */
    private String mResponse;

    public CNMtopListener() {
        mEventBus = EventBus.getDefault();
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        if (AppUtils.isDebugMode)
            Log.i("milavan", "onSuccess:" + mtopResponse);
        mResponse = mtopResponse.toString();
        setEagleEyeId(mtopResponse);
        if (baseOutDo != null) {
            // The request number goes into the output object's v field as text, so 7 becomes "7".
            // With a null output nothing is posted.
            baseOutDo.setV(i + "");
            mEventBus.post(baseOutDo);
        }

    }

    /**
     * 拿到 trade_id
     */
    private void setEagleEyeId(MtopResponse mtopResponse) {
        // x-eagleeye-id wins. MTOP-tradeId is read only when the first header is missing or its
        // first value is empty, and nothing is logged when neither gives an id.
        Map<String, List<String>> headerFields = mtopResponse.getHeaderFields();
        List<String> tradeIds;
        String tradeId = "";
        if (headerFields != null && !headerFields.isEmpty()) {
            tradeIds = headerFields.get("x-eagleeye-id");
            if (tradeIds != null && !tradeIds.isEmpty()) {
                tradeId = tradeIds.get(0);
            }

            List<String> mtopTradeIds = headerFields.get("MTOP-tradeId");
            if (TextUtils.isEmpty(tradeId) && mtopTradeIds != null && !mtopTradeIds.isEmpty()) {
                tradeId = mtopTradeIds.get(0);
            }
        }

        if (!TextUtils.isEmpty(tradeId)) {
            MilavanLog.i("mtop", mtopResponse.getApi(), tradeId);
        }
    }


    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        if (AppUtils.isDebugMode)
            Log.e("milavan", "onError:" + mtopResponse);
        String responseCode = null;
        String responseMsg = null;
        if (mtopResponse != null) {
            responseCode = mtopResponse.getRetCode();
            responseMsg = mtopResponse.getRetMsg();
            mResponse = mtopResponse.toString();
        }

        // Any exception from the monitor call is swallowed, including one from getApi on a null
        // response, so the error event is still posted.
        try {
            AppMonitor.Alarm.commitFail("Page_mtop", "request",
                    "api:" + mtopResponse.getApi() + "retCode:" + responseCode, responseMsg);
        } catch (Exception e) {
        }

        MilavanLog.e("mtop", "mtop response error: retCode" + responseCode + " retMsg:" + responseMsg);
        // 3000 separates this path from onSystemError, which uses 1000 for network errors and 2000
        // otherwise.
        MtopErrorEvent mtopErrorEvent = new MtopErrorEvent(i, 3000);
        if (CNMtopUtil.isNeedLogin(responseCode)) {
            RuntimeUtils.autoLogin();
            mtopErrorEvent.setNeedReload(true);
        }
        mtopErrorEvent.setRetCode(responseCode);
        mtopErrorEvent.setRetMsg(responseMsg);
        mEventBus.post(mtopErrorEvent);
    }

    @Override
    public void onCached(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object o) {
        // Only logs, so cached results are never posted to subscribers here.
        if (AppUtils.isDebugMode)
            Log.e("milavan", "onCached:" + baseOutDo);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        Log.e("milavan", "onSystemError:" + mtopResponse);
        MtopErrorEvent mtopErrorEvent = new MtopErrorEvent(i, mtopResponse.isNetworkError() ? 1000 : 2000);
        mtopErrorEvent.setRetCode(mtopResponse.getRetCode());
        mtopErrorEvent.setRetMsg(mtopResponse.getRetMsg());
        mEventBus.post(mtopErrorEvent);
        mResponse = mtopResponse.toString();
    }

    public String getMtopResponse() {
        return mResponse;
    }


}
