package com.milavan.wireless.taokouling;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordGenpasswordRequest;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordGenpasswordResponse;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Generates a share password ("tao kou ling") for a page through the share-password service and
 * tells the listener the generated password, or why there is none.
 */
public class TaoKouLingSharepasswordAPI {

    private static final String BIZ_ID = "cainiaoguoguo";

    public interface ISharepasswordListener {
        void onSuccess(MtopTaobaoSharepasswordGenpasswordResponse response);

        void onFail(String errMessage);
    }

    private ISharepasswordListener listener;

    public void setListener(ISharepasswordListener listener) {
        this.listener = listener;
    }

    public void setSharepasswordListener(ISharepasswordListener listener) {
        setListener(listener);
    }

    /**
     * The request for a page's parameters (JSON): title, targetUrl, openAppName and
     * commonImageURL, with replaceTaobaoShortURL, senderNick, bizScene, behavior and
     * behaviorDict sent as the extend info.
     */
    public MtopTaobaoSharepasswordGenpasswordRequest buildParam(String param) {
        JSONObject params = JSON.parseObject(param);
        if (params == null) {
            params = new JSONObject();
        }
        MtopTaobaoSharepasswordGenpasswordRequest request = new MtopTaobaoSharepasswordGenpasswordRequest();
        request.setTitle(params.getString("title"));
        request.setTargetUrl(params.getString("targetUrl"));
        request.setBizId(BIZ_ID);
        request.setOpenAppName(params.getString("openAppName"));
        request.setPicUrl(params.getString("commonImageURL"));
        JSONObject extendInfo = new JSONObject();
        extendInfo.put("guoguoKouling", true);
        extendInfo.put("replaceTaobaoShortURL", params.getBooleanValue("replaceTaobaoShortURL"));
        extendInfo.put("senderNick", params.getString("senderNick"));
        extendInfo.put("bizScene", params.getIntValue("bizScene"));
        extendInfo.put("behavior", params.getString("behavior"));
        extendInfo.put("behaviorDict", params.get("behaviorDict"));
        request.setExtendInfo(extendInfo.toJSONString());
        return request;
    }

    public void sendRequest(MtopTaobaoSharepasswordGenpasswordRequest request) {
        RemoteBusiness.build(request).registeListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                if (listener == null) {
                    return;
                }
                MtopTaobaoSharepasswordGenpasswordResponse data = pojo instanceof GenpasswordOutDo ? ((GenpasswordOutDo) pojo).getData() : null;
                if (data != null) {
                    listener.onSuccess(data);
                } else {
                    listener.onFail("no password");
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                if (listener != null) {
                    listener.onFail(response == null ? null : response.getRetMsg());
                }
            }
        }).startRequest(GenpasswordOutDo.class);
    }

    /** The service's answer: the generated password as its data. */
    public static class GenpasswordOutDo extends BaseOutDo {
        private MtopTaobaoSharepasswordGenpasswordResponse data;

        @Override
        public MtopTaobaoSharepasswordGenpasswordResponse getData() {
            return data;
        }

        public void setData(MtopTaobaoSharepasswordGenpasswordResponse data) {
            this.data = data;
        }
    }
}
