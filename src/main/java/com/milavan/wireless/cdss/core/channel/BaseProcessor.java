/*
 * Splits a request's dataId into its topics and request id and reports a send's outcome to each
 * topic's registered listener. notifyTopics parses the id through getRequestInfo, then for every
 * topic looks up a listener in ChannelContainer; topics without one are skipped. On failure, the
 * subclass's handleSendFailure also runs once per topic that has a listener.
 */
package com.milavan.wireless.cdss.core.channel;

import com.milavan.wireless.cdss.ChannelResponseListener;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.io.Serializable;

public abstract class BaseProcessor {
    protected static final String SUCCESS_CODE = "200";

    protected abstract void handleSendFailure(String topics,String errorCode,String dataid);

    /**
     * 发送请求dataid由topic<0x01>topic<0x01>..<0x01>topic<0x02>request_id组合
     * 此方法解析出topic和request_id
     */
    protected RequestInfo getRequestInfo(String dataId) {
        RequestInfo requestInfo = new RequestInfo();
        try {
            String[] tmp;
            // With no ID_SEPARATOR, the returned object keeps null topics and requestId, so
            // notifyTopics notifies nobody.
            if (dataId.contains(Channel.ID_SEPARATOR)) {
                tmp = dataId.split(Channel.ID_SEPARATOR);
                // For example, topics a and b with request id r7 give two parts, topics [a, b] and
                // requestId "r7". Extra ID_SEPARATORs, or an empty request id (split drops
                // trailing empty strings), leave both fields null.
                if (tmp.length == 2) {
                    if (tmp[0].contains(Channel.TOPIC_SEPARATOR)) {
                        requestInfo.topics = tmp[0].split(Channel.TOPIC_SEPARATOR);
                    } else {
                        requestInfo.topics = new String[]{tmp[0]};
                    }
                    requestInfo.requestId = tmp[1];
                }
            }
        }
        catch (Exception e){
            // A null dataId throws here and is caught, yielding an empty RequestInfo.
            CDSSLogger.e("BaseProcessor","BaseProcessor.getRequestInfo fail ",e);
        }
        return requestInfo;
    }





    /**
     * dataid中的topics一次回调
     */
    protected void notifyTopics(String dataId, boolean isSuccess, String data) {
        RequestInfo requestInfo = getRequestInfo(dataId);
        if (requestInfo == null || requestInfo.topics == null)
            return;
        for (String topic : requestInfo.topics)
            notifyListener(topic, requestInfo, isSuccess, data);
    }

    private void notifyListener(String topic, RequestInfo requestInfo, boolean isSuccess, String data) {
        ChannelResponseListener listener = ChannelContainer.getListener(topic);
        if (listener != null) {
            String requestId = requestInfo.requestId;
            if (isSuccess) {
                if("init".equals(requestId)) {
                    CDSSLogger.i("INIT","init request response success topic {} ",topic);
                }
                if("data".equals(requestId)) {
                    CDSSLogger.i("DATA","<2> pull data request success topic: {}",topic);
                }
                listener.onSuccess(topic, requestId, "");

            } else {
                // The failure text in data is passed as onFail's second argument but as
                // handleSendFailure's errorCode, with requestId as its dataid.
                listener.onFail(topic, String.valueOf(data), requestId, "");
                handleSendFailure(topic,data,requestId);
            }
        }
    }

    public static class RequestInfo implements Serializable {
        public String requestId;
        public String[] topics;

        protected RequestInfo() {
        }
    }
}
