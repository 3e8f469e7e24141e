/*
 * Fetches CubeX layout protocols for a scene over MTOP and hands the result to one
 * ICubeXMtopCallback. fetchLayoutProtocols stores the callback in a field. It builds the request
 * from the scene name, the gray flag and a JSON params string holding the current edition version,
 * then sends it through CubeXMtopHelper with the type from getRequestType. The anonymous listener
 * calls the stored callback once on success, error or system error, then clears the field, so a
 * later reply finds null and is dropped. Each method first forwards to $ipChange when one is set
 * and then skips its own body.
 */
package com.milavan.wireless.cubex.api;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cubex.request.MtopAlibabaCybertGetLayoutProtocolsRequest;
import com.milavan.wireless.cubex.response.CubeXResponseDo;
import com.milavan.wireless.cubex.utils.CubeXMtopHelper;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CubeXGetDataApi {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CubeXGetDataApi";
    private ICubeXMtopCallback callback;

    public int getRequestType() {
        IpChange ipChange = $ipChange;
        // Returns the ordinal of API_CUBEX_GET_DATA; the same number is passed to sendRequest and
        // comes back as requestType in the listener.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ECNMtopRequestType.API_CUBEX_GET_DATA.ordinal() : ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
    }

    public void fetchLayoutProtocols(Context context, String sceneName, String isGray, ICubeXMtopCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c9a63d1d", new Object[]{this, context, sceneName, isGray, callback});
            return;
        }
        // Only one pending callback is kept per instance; calling fetchLayoutProtocols again
        // before a reply replaces it.
        this.callback = callback;
        MtopAlibabaCybertGetLayoutProtocolsRequest request = new MtopAlibabaCybertGetLayoutProtocolsRequest();
        request.setSceneName(sceneName);
        request.setIsGray(isGray);
        JSONObject paramsObj = new JSONObject();
        // The server receives params as a one-key JSON object string keyed by edition.
        String version = SharedPreUtils.getInstance().getCurrentEditionVersion();
        paramsObj.put("edition", version);
        request.setParams(paramsObj.toString());
        CubeXMtopHelper.sendRequest(context, request, getRequestType(), CubeXResponseDo.class, new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, o});
                } else if (baseOutDo != null && baseOutDo.getData() != null) {
                    // The cast holds because CubeXResponseDo.class is the output type given to
                    // sendRequest.
                    CubeXResponseDo responseDo = (CubeXResponseDo) baseOutDo;
                    if (CubeXGetDataApi.this.callback != null) {
                        CubeXGetDataApi.this.callback.onSuccess(responseDo.getData());
                        // Clearing after delivery means each fetch reports at most once across
                        // onSuccess, onError and onSystemError.
                        CubeXGetDataApi.this.callback = null;
                    }
                } else if (CubeXGetDataApi.this.callback != null) {
                    // An empty reply reports null data, which callers treat as an empty protocol.
                    CubeXGetDataApi.this.callback.onSuccess(null);
                    CubeXGetDataApi.this.callback = null;
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("d8806274", new Object[]{this, new Integer(requestType), mtopResponse, o});
                } else if (CubeXGetDataApi.this.callback != null) {
                    // The numeric request type becomes the error code string (an ordinal of 3
                    // yields "3"), and the server's ret message becomes the error text.
                    CubeXGetDataApi.this.callback.onError(requestType + "", mtopResponse.getRetMsg());
                    CubeXGetDataApi.this.callback = null;
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(requestType), mtopResponse, o});
                } else if (CubeXGetDataApi.this.callback != null) {
                    // System errors go through the same onError path as business errors, so the
                    // callback receives them in the same form.
                    CubeXGetDataApi.this.callback.onError(requestType + "", mtopResponse.getRetMsg());
                    CubeXGetDataApi.this.callback = null;
                }
            }
        });
    }
}
