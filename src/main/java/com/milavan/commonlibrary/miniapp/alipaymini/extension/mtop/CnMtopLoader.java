/*
 * Sends one remote API call through RemoteBusiness and reports the outcome back as a Response.
 * sendRequest turns the caller's Request into an MtopRequest, sets protocol, method, wua, headers
 * and JSON type on the business object, then starts it. The registered listener converts each
 * MtopResponse with buildResponse and forwards it, so the caller only ever sees onSuccess or
 * onError.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension.mtop;

import android.text.TextUtils;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class CnMtopLoader {

    public void sendRequest(final Request request, final ICnRemoteListener listener) {
        // Three callbacks collapse into two: a system error reaches the caller through onError
        // just like an ordinary error, so ICnRemoteListener cannot tell them apart.
        final RemoteBusiness business = RemoteBusiness.build(buildMtopRequest(request)).registeListener(new IRemoteBaseListener() {
            @Override public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                listener.onSuccess(buildResponse(mtopResponse));
            }

            @Override public void onError(int i, MtopResponse mtopResponse, Object o) {
                listener.onError(buildResponse(mtopResponse));
            }

            @Override public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                listener.onError(buildResponse(mtopResponse));
            }
        });
        business.protocol(ProtocolEnum.HTTPSECURE);
        // Only POST and GET set a method; any other type leaves RemoteBusiness on its default
        // method.
        if(request.getType() == Request.RequestType.POST){
            business.reqMethod(MethodEnum.POST);
        }else if(request.getType() == Request.RequestType.GET){
            business.reqMethod(MethodEnum.GET);
        }

        if(request.isNeedWua()){
            business.useWua();
        }
        if(request.getHeaders() != null){
            business.headers(request.getHeaders());
        }

        // Only JSON and ORIGINALJSON are accepted as explicit json types
        if(!StringUtils.isBlank(request.getJsonType()) && (!TextUtils.isEmpty(JsonTypeEnum.JSON.getJsonType()) && JsonTypeEnum.JSON.getJsonType().equals(request.getJsonType()) || !TextUtils.isEmpty(JsonTypeEnum.ORIGINALJSON.getJsonType())  && JsonTypeEnum.ORIGINALJSON.getJsonType().equals(request.getJsonType()))){
            // Upper-casing in Locale.ROOT keeps the enum lookup independent of the device locale.
            business.setJsonType(JsonTypeEnum.valueOf(request.getJsonType().toUpperCase(Locale.ROOT)));
        }
        // A fixed business id goes on every call; startRequest comes last so all settings above
        // are in place before the call goes out.
        business.setBizId(82);
        business.startRequest();
    }

    /**
     * Copies api name, version and the ecode and session flags, then merges the parameters into
     * the JSON already held as the request data. putOpt skips null keys and values, so {a=1,
     * b=null} yields data {"a":1}. On a JSONException the trace is printed and the data stays as
     * it was.
     */
    private MtopRequest buildMtopRequest(Request request){
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.getApiName());
        mtopRequest.setVersion(request.getVersion());
        mtopRequest.setNeedEcode(request.isNeedEcode());
        mtopRequest.setNeedSession(request.isNeedSession());

        Map<String,Serializable> parameters = request.getParameters();
        if(parameters != null && !parameters.isEmpty()){
            try {
                JSONObject js = new JSONObject(mtopRequest.getData());
                for(Map.Entry<String,Serializable> entity : parameters.entrySet()){
                    js.putOpt(entity.getKey(), entity.getValue());
                }

                mtopRequest.setData(js.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mtopRequest;
    }

    /**
     * responseCode is written twice, as both the status code and the response code.
     */
    private Response buildResponse(MtopResponse mtopResponse){
        Response respone = new Response();

        respone.setStatusCode(mtopResponse.getResponseCode());
        respone.setErrorCode(mtopResponse.getRetCode());
        respone.setErrorMsg(mtopResponse.getRetMsg());
        respone.setApi(mtopResponse.getApi());
        respone.setDataJsonObject(mtopResponse.getDataJsonObject());
        respone.setMtopStat(mtopResponse.getMtopStat());
        respone.setRet(mtopResponse.getRet());
        respone.setResponseCode(mtopResponse.getResponseCode());
        respone.setMappingCode(mtopResponse.getMappingCode());
        byte[] data = mtopResponse.getBytedata();

        // The body is decoded as UTF-8 text only when bytes exist; otherwise the data field is
        // never set.
        if(data != null){
            try {
                respone.setData(new String(data, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return respone;

    }
}
