package com.milavan.cnloginsdk.customer.sdk;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * One call of the account service through the gateway, for the logged-in user: the answer's data
 * read into the given class, or the gateway's error code and message.
 */
final class CnmRpc {

    private CnmRpc() {
    }

    static <T> void call(String api, Map<String, String> params, final Class<T> dataClass, final RpcCallback<T> callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setData(JSON.toJSONString(params));
        RemoteBusiness.build(request).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                T data = null;
                if (dataClass != null && response.getDataJsonObject() != null) {
                    data = JSON.parseObject(response.getDataJsonObject().toString(), dataClass);
                }
                deliver(callback, ResponseResult.success(data));
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                deliver(callback, ResponseResult.<T>failure(response.getRetCode(), response.getRetMsg()));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                deliver(callback, ResponseResult.<T>failure(response.getRetCode(), response.getRetMsg()));
            }
        }).startRequest();
    }

    private static <T> void deliver(RpcCallback<T> callback, ResponseResult<T> result) {
        if (callback != null) {
            callback.onCompletion(result);
        }
    }
}
