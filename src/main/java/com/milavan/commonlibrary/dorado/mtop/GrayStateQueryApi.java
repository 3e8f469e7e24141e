package com.milavan.commonlibrary.dorado.mtop;

import android.text.TextUtils;

import com.milavan.commonlibrary.dorado.DoradoGrayManager;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Queries the gray state of the package list topic and keeps what the server answers in
 * DoradoGrayManager (version, gray hit, requested change count); the next start's topic init
 * compares them with the local topic. A failed query keeps the states stored before.
 */
public class GrayStateQueryApi {

    private static final String TAG = "gray GrayStateQueryApi";
    private static final String TOPIC = "package_list_v2";

    public void request() {
        GrayStateQueryRequest request = new GrayStateQueryRequest();
        request.topic = TOPIC;
        request.localVersion = DoradoGrayManager.getInstance().getTopicVersion(TOPIC);
        RemoteBusiness.build(request).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                if (!(pojo instanceof GrayStateQueryResponse) || ((GrayStateQueryResponse) pojo).getData() == null) {
                    return;
                }
                GrayStateQueryResponse.GrayState state = ((GrayStateQueryResponse) pojo).getData();
                String topic = TextUtils.isEmpty(state.topic) ? TOPIC : state.topic;
                DoradoGrayManager manager = DoradoGrayManager.getInstance();
                manager.saveGrayVersion(topic, state.version);
                manager.saveHitFlag(topic, state.hitGray);
                manager.saveModifyCountRequest(topic, state.modifyCount);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                CDSSLogger.i(TAG, "query gray state failed:" + (response == null ? null : response.getRetCode()));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                CDSSLogger.i(TAG, "query gray state failed:" + (response == null ? null : response.getRetCode()));
            }
        }).startRequest(GrayStateQueryResponse.class);
    }
}
