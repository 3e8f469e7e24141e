/*
 * Sends a notify setting query and routes its outcome to one caller-supplied callback kept in a
 * field. query must store the callback before sending so the event handlers can reach it. The
 * response handler passes data.result on success, and the error handler reacts only to errors
 * whose request type equals this API's.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.callback.IQueryNotifySettingCallback;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.QueryNotifySettingRequest;
import com.milavan.wireless.personal.rpc.response.QueryNotifySettingResponse;

public class QueryNotifySettingApi extends BaseAPI{
    private IQueryNotifySettingCallback callback;
    
    public void query(IQueryNotifySettingCallback callback) {
        this.callback = callback;
        QueryNotifySettingRequest request = new QueryNotifySettingRequest();
        mMtopUtil.sendRequest(request, getRequestType(), QueryNotifySettingResponse.class);
    }
    
    public void onEvent(QueryNotifySettingResponse event){
        if(event != null && event.getData() != null && callback!= null){
            callback.onSuccess(event.data.result);
            // Clearing the callback makes any further response events ignored until query is
            // called again.
            callback = null;
        }
    }

    public void onEvent(MtopErrorEvent errorEvent){
        // Error events for other request types are skipped; the callback is not cleared here, so a
        // later success can still reach it.
        if(errorEvent.getRequestType() == getRequestType() && callback != null){
            callback.onError(errorEvent.getRetCode(),errorEvent.getRetMsg());
        }
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_QUERY_NOTIFY_SETTING.ordinal();
    }
}
