/*
 * Queries the notify time setting and delivers the result to one callback stored by query. Success
 * replies carry data.result as a JSON string, which is parsed into NotifyTimeSettingResult before
 * the callback sees it. Errors reach the callback only when their request type matches this API's
 * ordinal.
 */
package com.milavan.wireless.mvp.model.impl;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.callback.IQueryNotifyTimeSettingCallback;
import com.milavan.wireless.personal.rpc.entity.NotifyTimeSettingResult;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.QueryNotifyTimeSettingRequest;
import com.milavan.wireless.personal.rpc.response.QueryNotifyTimeSettingResponse;

public class QueryNotifyTimeSettingApi extends BaseAPI{
    private IQueryNotifyTimeSettingCallback callback;
    
    public void query(IQueryNotifyTimeSettingCallback callback) {
        this.callback = callback;
        QueryNotifyTimeSettingRequest request = new QueryNotifyTimeSettingRequest();
        mMtopUtil.sendRequest(request, getRequestType(), QueryNotifyTimeSettingResponse.class);
    }
    
    public void onEvent(QueryNotifyTimeSettingResponse event){
        if(event != null && event.getData() != null && callback!= null){
            // The parse sits outside the try block, so only exceptions thrown by onSuccess are
            // caught below.
            NotifyTimeSettingResult result = JSON.parseObject(event.data.result,NotifyTimeSettingResult.class);
            // If onSuccess throws, the callback is not cleared, and the exception message goes to
            // onError with an empty return code.
            try {
               callback.onSuccess(result);
               callback = null;
            }catch (Exception e){
                callback.onError("",e.getMessage());
            }
        }
    }

    public void onEvent(MtopErrorEvent errorEvent){
        // The callback stays set after an error, so a later matching response can still deliver a
        // success.
        if(errorEvent.getRequestType() == getRequestType() && callback != null){
            callback.onError(errorEvent.getRetCode(),errorEvent.getRetMsg());
        }
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_QUERY_TIME_NOTIFY_SETTING.ordinal();
    }
}
