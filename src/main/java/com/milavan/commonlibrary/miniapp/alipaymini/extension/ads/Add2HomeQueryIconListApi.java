/*
 * Fetches a recommended icon list for the add-to-home base image. queryIconList requires a
 * non-empty source, copies all five arguments into the request, logs the request as JSON and sends
 * it through the inherited mMtopUtil under getRequestType. onEvent unregisters from the event bus,
 * logs the response, and passes its data to the listener's success or reports failed.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension.ads;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendListRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendListResponse;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class Add2HomeQueryIconListApi extends BaseCNOpenApi {

    /**
     * Tag shared by the Android debug log calls and the MilavanLog calls in this class.
     */
    public static final String TAG = "Add2HomeconListApiTAG";

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_MINI_ADD_2_HOME_QUERY_ICON_LIST.ordinal();
    }


    /**
     * 查询底图中 图标列表
     * @param source 场景源
     * @param operationIconList operationIconList
     * @param selfIconList selfIconList
     * @param editIconKey editIconKey
     * @param appId 小程序就传
     */
    public void queryIconList(String source, String operationIconList, String selfIconList, String editIconKey, String appId) {

        // Only source is checked; the other four values are set as given, even when they are null
        // or empty.
        if (TextUtils.isEmpty(source)){
            MilavanLog.i(TAG, "queryIconList接口关键参数为空");
            if(listener != null) {
                listener.failed("关键参数为空");
            }
            // Returns before anything is sent, so this call gets no server response.
            return;
        }

        MtopMilavanGuoguoUserIconOpenRecommendListRequest request = new MtopMilavanGuoguoUserIconOpenRecommendListRequest();

        request.setSource(source);
        request.setOperationIconList(operationIconList);
        request.setSelfIconList(selfIconList);
        request.setEditIconKey(editIconKey);
        request.setAppId(appId);
        // The whole request is serialized to JSON for the debug log on every call.
        Log.d(TAG, "queryIconList: request:" + JSON.toJSONString(request));
        mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanGuoguoUserIconOpenRecommendListResponse.class);
    }

    public void onEvent(MtopMilavanGuoguoUserIconOpenRecommendListResponse response){
        unRegisterEventBus();
        // A null response or null data is logged and reported to the listener as failed.
        if(response != null && response.getData() != null) {
            // Logs the full response as JSON before the listener is notified.
            Log.d(TAG, "queryIconList返回数据: " + JSON.toJSONString(response));
            if(listener != null) {
                listener.success(response.getData());
            }

        } else {
            MilavanLog.i(TAG, "queryIconList返回数据为空");
            if(listener != null) {
                listener.failed("返回数据为空");
            }
        }
    }
}
