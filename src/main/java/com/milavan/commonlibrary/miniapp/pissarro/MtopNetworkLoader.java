/*
 * Sends pissarro network requests through MTOP. sendRequest converts the Request into an
 * MtopRequest and registers a listener that turns each MtopResponse into a pissarro Response. It
 * then sets secure HTTP, the method, WUA and the business id, and starts the call. System errors
 * and business errors both reach the caller's onError, and success reaches onSuccess.
 */
package com.milavan.commonlibrary.miniapp.pissarro;

import com.taobao.android.pissarro.adaptive.network.IRemoteListener;
import com.taobao.android.pissarro.adaptive.network.NetworkLoader;
import com.taobao.android.pissarro.adaptive.network.Request;
import com.taobao.android.pissarro.adaptive.network.Response;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class MtopNetworkLoader implements NetworkLoader {
    @Override
    public void sendRequest(Request nwRequest, final IRemoteListener listener) {

        MtopRequest request = buildMtopRequest(nwRequest);
        // Only the MtopResponse of each callback is forwarded; the int code and the extra object
        // are dropped.
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int code, MtopResponse mtopResponse, Object o) {
                listener.onError(convertResponse(mtopResponse));
            }

            @Override
            public void onSuccess(int code, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                listener.onSuccess(convertResponse(mtopResponse));
            }

            @Override
            public void onError(int code, MtopResponse mtopResponse, Object o) {
                listener.onError(convertResponse(mtopResponse));
            }
        });

        remoteBusiness.protocol(ProtocolEnum.HTTPSECURE);
        // Request types other than POST and GET leave the RemoteBusiness default method.
        if (nwRequest.getType() == Request.RequestType.POST) {
            remoteBusiness.reqMethod(MethodEnum.POST);
        } else if (nwRequest.getType() == Request.RequestType.GET) {
            remoteBusiness.reqMethod(MethodEnum.GET);
        }
        // WUA is added only when the request asks for it.
        if (nwRequest.isNeedWua()) {
            remoteBusiness.useWua();
        }
        remoteBusiness.setBizId(82);
        remoteBusiness.startRequest();
    }

    //这里针对mtop做适应
    private MtopRequest buildMtopRequest(Request nwRequest) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(nwRequest.getApiName());
        mtopRequest.setVersion(nwRequest.getVersion());
        mtopRequest.setNeedEcode(nwRequest.isNeedEcode());
        mtopRequest.setNeedSession(nwRequest.isNeedSession());
        Map<String, Serializable> params = nwRequest.getParameters();
        // Parameters are merged into the JSON already in the request data, so {"id": "7"} turns
        // data that started as {} into {"id":"7"}. putOpt skips entries whose key or value is
        // null. On a JSON error the stack trace is printed, and the request keeps its previous
        // data.
        if (params != null && !params.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(mtopRequest.getData());
                for (Map.Entry<String, Serializable> entry : params.entrySet()) {
                    jsonObject.putOpt(entry.getKey(),entry.getValue());
                }
                mtopRequest.setData(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mtopRequest;
    }

    private Response convertResponse(MtopResponse mtopResponse) {
        Response response = new Response();
        // The status code is the HTTP response code, while the error code and message come from
        // the MTOP ret fields.
        response.setStatusCode(mtopResponse.getResponseCode());
        response.setErrorCode(mtopResponse.getRetCode());
        response.setErrorMsg(mtopResponse.getRetMsg());
        // The body is decoded as UTF-8 only when bytes exist; otherwise data stays unset. Java
        // guarantees UTF-8 support, so the catch is not expected to run.
        if (mtopResponse.getBytedata() != null) {
            try {
                response.setData(new String(mtopResponse.getBytedata(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
