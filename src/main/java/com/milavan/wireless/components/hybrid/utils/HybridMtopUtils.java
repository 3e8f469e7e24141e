/*
 * Runs an MTOP request from a JSON parameter string and turns the business object's Handler
 * messages into CNHybridResponse callbacks. Each request gets its own ResultHandler wrapping the
 * caller's listener, and the WUA variant also passes needPermission to its business class.
 */
package com.milavan.wireless.components.hybrid.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.milavan.intranet.library.net.request.CNWXCommonMTopBusiness;
import com.milavan.wireless.components.hybrid.model.CNHybridResponse;
import com.milavan.wireless.components.hybrid.rn.modules.CNWXCommonMtopBusinessWithWua;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class HybridMtopUtils {
    public void requesMtop(Context context,String mtopParams,HybridMtopResponseListener listener) {
        CNWXCommonMTopBusiness mtopBusiness = new CNWXCommonMTopBusiness(new ResultHandler(listener), context);
        mtopBusiness.request(mtopParams);
    }

    public void requesMtop(Context context,String mtopParams,boolean needPermission,HybridMtopResponseListener listener) {
        CNWXCommonMtopBusinessWithWua mtopBusiness = new CNWXCommonMtopBusinessWithWua(new ResultHandler(listener), context, needPermission);
        mtopBusiness.request(mtopParams);

    }

    public interface HybridMtopResponseListener{
        public void responseCallback(CNHybridResponse response);
    }

    /**
     * Created with Handler's no-argument constructor, so it binds to the Looper of the thread
     * calling requesMtop. That thread must have a Looper, and the callbacks run on it.
     */
    class ResultHandler extends Handler {

        HybridMtopResponseListener responseListener;
        public ResultHandler(HybridMtopResponseListener responseListener) {
            this.responseListener = responseListener;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // request succeeded
                case 90000:
                    // The success payload is cast to a HashMap and becomes the response's data,
                    // with no error map.
                    HashMap<String, Object> dataResult = (HashMap<String, Object>) msg.obj;
                    if(responseListener != null){
                        responseListener.responseCallback(new CNHybridResponse(true,null,dataResult));
                    }
                    break;
                // request failed
                case 90001:
                    // The failure payload's return code and message are copied into an error map
                    // under netErrorCode and netErrorMessage.
                    MtopResponse mtopResponse = (MtopResponse) msg.obj;
                    Map errResult = new HashMap<>();
                    errResult.put("netErrorCode", mtopResponse.getRetCode());
                    errResult.put("netErrorMessage", mtopResponse.getRetMsg());
                    if(responseListener != null){
                        responseListener.responseCallback(new CNHybridResponse(false,errResult,null));
                    }
                    break;
                // Any other message code yields a failed response with neither data nor an error
                // map.
                default:
                    if(responseListener != null){
                        responseListener.responseCallback(new CNHybridResponse(false,null,null));
                    }
                    break;
            }

        }
    }
}
