/*
 * Channel response listener for upward requests. It ignores successful responses and only logs
 * failures, with the topic, error code and request id. The error message it receives is not
 * logged.
 */
package com.milavan.wireless.cdss.core.listener;

import com.milavan.wireless.cdss.utils.CDSSLogger;

/**
 * 上行请求监听 不做任何处理只做信息的打印
 */
public class UpwardRequestChannelResponseListener implements ChannelResponseListener {

    @Override
    public void onSuccess(String channel,String requestId,String msgData) {
    }

    @Override
    public void onFail(String channel,String errorCode,String requestId,String errorMsg) {
        CDSSLogger.i("UpwardRequestChannelResponseListener","UpwardRequestChannelResponseListener.onFail() enter" +
                " topic="+channel
                +",errorCode="+errorCode
                +",requestId="+requestId);
    }
}
