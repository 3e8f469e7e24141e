/*
 * Sends user feedback text together with a colon-separated description of the device and app, and
 * relays the server reply on the event bus. doFeed flattens a FeedAppInfo through formatAppInfo,
 * sets a fixed app type and submits through mMtopUtil, tagged with the feedback request type. A
 * reply is reposted as its data object, and a matching MtopErrorEvent becomes a
 * FeedbackServiceErrorEvent flagged false.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.FeedbackServiceErrorEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.ComTaobaoClientUserFeedback2Request;
import com.milavan.wireless.mtop.business.response.ComTaobaoClientUserFeedback2Response;
import com.milavan.wireless.mtop.response.data.ComTaobaoClientUserFeedback2ResponseData;
import com.milavan.wireless.mvp.model.IFeedbackAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class FeedbackAPIImpl extends BaseAPI implements IFeedbackAPI {

    private static FeedbackAPIImpl mInstance;
    public static synchronized FeedbackAPIImpl getInstance(){
        if(mInstance==null){
            mInstance = new FeedbackAPIImpl();
        }
        return mInstance;
    }

    private FeedbackAPIImpl() {

    }

    @Override
    public void doFeed(String content,FeedAppInfo appInfo) {

        ComTaobaoClientUserFeedback2Request request = new ComTaobaoClientUserFeedback2Request();
        request.setApptype("milavan_android");
        //app版本号:系统版本:手机型号:城市:网络环境:屏幕分辨率:IP地址:应用名称:浏览器名称:设备id:简洁模式
        String appinfo = formatAppInfo(appInfo);
        request.setAppInfo(appinfo);
        request.setContent(content);
        mMtopUtil.request(request, getRequestType(), ComTaobaoClientUserFeedback2Response.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_FEEDBACK_SERVICE.ordinal();
    }

    /**
     * Always produces eleven fields joined by ten colons, with no trailing colon, so each field
     * keeps its position even when a value is missing. Null strings become empty through
     * getStringDefEmpty, while the screen size, machineID and the brief flag go in through plain
     * string concatenation. For example, a 1080 by 1920 screen gives the field 1080*1920, and
     * isBrief true ends the string with 1.
     */
    private String formatAppInfo(FeedAppInfo appInfo){
        StringBuilder sb = new StringBuilder();
        sb.append(getStringDefEmpty(appInfo.appVersion)+":");
        sb.append(getStringDefEmpty(appInfo.osVersion)+":");
        sb.append(getStringDefEmpty(appInfo.osModel)+":");
        sb.append(getStringDefEmpty(appInfo.cityName)+":");
        sb.append(getStringDefEmpty(appInfo.netEnv)+":");
        sb.append((appInfo.screenWidth+"*"+appInfo.screenHeight)+":");
        sb.append(getStringDefEmpty(appInfo.netIp)+":");
        sb.append(getStringDefEmpty(appInfo.appName)+":");
        sb.append(getStringDefEmpty(appInfo.browserName)+":");
        sb.append(appInfo.machineID+":");
        sb.append((appInfo.isBrief ? "1" : "0"));
        return sb.toString();
    }

    private String getStringDefEmpty(String str){
        if(str==null){
            return "";
        }
        return str;
    }



    /**
     * Subscribers receive a response data object on every reply: when the response or its data is
     * null, a freshly constructed empty one is posted in its place.
     */
    public void onEvent(ComTaobaoClientUserFeedback2Response response) {

        if(response!=null && response.getData()!=null){
            ComTaobaoClientUserFeedback2ResponseData data = response.getData();
            mEventBus.post(data);
        }else {
            mEventBus.post(new ComTaobaoClientUserFeedback2ResponseData());
        }
    }

    public void onEvent(MtopErrorEvent event) {

        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new FeedbackServiceErrorEvent(false));
        }
    }
}
