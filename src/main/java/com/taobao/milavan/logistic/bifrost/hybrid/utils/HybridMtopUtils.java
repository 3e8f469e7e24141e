/*
 * Entry point for one hybrid MTOP call: requesMtop builds a CNCommonMTopBusiness around a
 * ResultHandler and starts the request described by the JSON string. The listener posts a Message
 * to that Handler, and handleMessage turns it into a CNHybridResponse for the caller's
 * HybridMtopResponseListener. A success carries the response map, an error carries netErrorCode
 * and netErrorMessage, and any other code gives a bare failure. Because ResultHandler uses the
 * no-argument Handler constructor, requesMtop must run on a thread with a Looper, and the callback
 * runs on that thread.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.CNHybridResponse;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class HybridMtopUtils {

    public void requesMtop(Context context, String request, HybridMtopResponseListener listener){
        CNCommonMTopBusiness cnCommonMTopBusiness = new CNCommonMTopBusiness(new ResultHandler(listener),context);
        cnCommonMTopBusiness.request(request);
    }

    class ResultHandler extends Handler{

        HybridMtopResponseListener responseListener;
        public ResultHandler(HybridMtopResponseListener listener){
            this.responseListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Serialises and logs every Message under the tag RNHybridRequest before dispatching
            // it.
            Log.d("RNHybridRequest", "handleMessage: " + JSON.toJSONString(msg));
            switch (what){
                case CNLibConstant.REQUEST_TYPE_COMMON_MTOP: {
                    // obj is the HashMap that CNCommonMTopBusinessListener decoded from the raw
                    // response; it becomes the data with no error map.
                    HashMap dataMap = (HashMap) msg.obj;
                    if(responseListener != null){
                        responseListener.responseCallback(new CNHybridResponse(true, null, dataMap));
                    }
                    break;
                }
                case CNLibConstant.REQUEST_TYPE_COMMON_CANCEL: {
                    // obj is the MtopResponse passed to onError; its ret code and ret message fill
                    // the two error entries.
                    MtopResponse mtopResponse = (MtopResponse) msg.obj;
                    Map<String, String> errorMap = new HashMap<>();
                    errorMap.put("netErrorCode", mtopResponse.getRetCode());
                    errorMap.put("netErrorMessage", mtopResponse.getRetMsg());
                    if(responseListener != null){
                        responseListener.responseCallback(new CNHybridResponse(false, errorMap, null));
                    }

                    break;
                }
                // Any other what gives a failure response with neither errors nor data.
                default:
                    if(responseListener != null){
                        responseListener.responseCallback(new CNHybridResponse(false, null, null));
                    }

                    break;
            }
        }
    }

    /**
     * Implemented by callers; ResultHandler calls it once per message it handles, and only when
     * the listener is non-null.
     */
    public interface HybridMtopResponseListener{
        void responseCallback(CNHybridResponse cnHybridResponse);
    }

}
