/*
 * Turns gateway callbacks into events on the default EventBus. A success posts the parsed out
 * object, with V set to the request type and, for DoradoOutDo, the string context attached as
 * dataId. Business and system errors become an MtopErrorEvent carrying the request type, error
 * kind, code, message and dataId. Each callback that has a response also stores its text in
 * mResponse, which getMtopResponse returns, so the latest callback wins. Cache callbacks do
 * nothing.
 */
package com.milavan.wireless.dorado.module.channel.mtop;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteCacheListener;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopListener implements IRemoteBaseListener, IRemoteCacheListener {

    /**
     * Text of the most recent response handled; null until the first callback with a response.
     */
    private String mResponse;


    public MtopListener() {
        mEventBus = EventBus.getDefault();
    }

    /**
     * Field initializers run before the constructor body, so this null is replaced by the default
     * bus set in the constructor.
     */
    private EventBus mEventBus = null;

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        if (CDSSContext.debugMode) {
            CDSSLogger.i("MTOP", "onSuccess:" + mtopResponse);
        }
        mResponse = mtopResponse.toString();
        setEagleEyeId(mtopResponse);

        if (baseOutDo != null) {
            // The request type is stored as text, so type 0 becomes "0", which lets subscribers
            // tell request types apart.
            baseOutDo.setV(requestType + "");
        }

        // Only DoradoOutDo results get the context object, and only when it is a String, which is
        // then used as the dataId.
        if(baseOutDo instanceof DoradoOutDo && obj != null && obj instanceof String){
            DoradoOutDo doradoOutDo = (DoradoOutDo)baseOutDo;
            doradoOutDo.dataId = (String)obj;
        }
        mEventBus.post(baseOutDo);
    }

    /**
     * Logs a trace id: the first x-eagleeye-id value, falling back to the first MTOP-tradeId value
     * when that is empty. Nothing is logged if neither header is present.
     */
    private void setEagleEyeId(MtopResponse mtopResponse) {
        Map<String, List<String>> headerFields = mtopResponse.getHeaderFields();
        String eagleEyeId = "";
        if (headerFields != null && !headerFields.isEmpty()) {
            List<String> fields = headerFields.get("x-eagleeye-id");
            if (fields != null && !fields.isEmpty()) {
                eagleEyeId = fields.get(0);
            }
            List<String> tradFields = headerFields.get("MTOP-tradeId");
            // 没有 eagleeye id 时使用 tradeId
            if (TextUtils.isEmpty(eagleEyeId) && tradFields != null && !tradFields.isEmpty()) {
                eagleEyeId = tradFields.get(0);
            }
        }
        if (!TextUtils.isEmpty(eagleEyeId)) {
            CDSSLogger.i("MTOP", mtopResponse.getApi(), eagleEyeId);
        }
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object obj) {
        // With a null response the code and message stay null, and mResponse keeps its earlier
        // value.
        String retCode = null;
        String retMsg = null;
        if (mtopResponse != null) {
            retCode = mtopResponse.getRetCode();
            retMsg = mtopResponse.getRetMsg();
            mResponse = mtopResponse.toString();
        }
        CDSSLogger.i("MTOP", "mtop response error: retCode" + retCode + " retMsg:" + retMsg);
        // Failures reported here are always marked as business errors.
        MtopErrorEvent mtopErrorEvent = new MtopErrorEvent(requestType, MtopErrorEvent.ERROR_TYPE_BIZ);
        mtopErrorEvent.setRetCode(retCode);
        mtopErrorEvent.setRetMsg(retMsg);
        if (obj != null && obj instanceof String) {
            mtopErrorEvent.dataId = (String) obj;
        }

        mEventBus.post(mtopErrorEvent);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object obj) {
        CDSSLogger.i("MTOP", "onSystemError:" + mtopResponse);
        // Network failures get ERROR_TYPE_NETWORK and all other system failures get
        // ERROR_TYPE_SYSTEM.
        MtopErrorEvent mtopErrorEvent = new MtopErrorEvent(requestType,
                mtopResponse.isNetworkError() ? MtopErrorEvent.ERROR_TYPE_NETWORK : MtopErrorEvent.ERROR_TYPE_SYSTEM);
        mtopErrorEvent.setRetCode(mtopResponse.getRetCode());
        mtopErrorEvent.setRetMsg(mtopResponse.getRetMsg());
        if (obj != null && obj instanceof String) {
            mtopErrorEvent.dataId = (String) obj;
        }

        mEventBus.post(mtopErrorEvent);
        // The text is stored after posting, so a subscriber that runs during the post still sees
        // the earlier response.
        mResponse = mtopResponse.toString();
    }


    @Override
    public void onCached(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object o) {
    }

    public String getMtopResponse() {
        return mResponse;
    }
}
