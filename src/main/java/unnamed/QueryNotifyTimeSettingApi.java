/*
 * Queries the notification time settings. The reply carries the result as a JSON string, which is
 * parsed with fastjson into NotifyTimeSettingResult before it is given to the callback.
 * queryNotifyTimeSetting stores the callback and sends the request. Success clears the callback.
 * The error handler only reports errors whose request type matches this model's.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mvp.model.callback.IQueryNotifyTimeSettingCallback;
import com.milavan.wireless.personal.rpc.entity.NotifyTimeSettingResult;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.QueryNotifyTimeSettingRequest;
import com.milavan.wireless.personal.rpc.response.QueryNotifyTimeSettingResponse;

public class QueryNotifyTimeSettingApi extends BaseMtopModel {

    private IQueryNotifyTimeSettingCallback timeCallback;

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_QUERY_TIME_NOTIFY_SETTING.ordinal();
    }

    public void queryNotifyTimeSetting(IQueryNotifyTimeSettingCallback callback) {
        this.timeCallback = callback;
        QueryNotifyTimeSettingRequest request = new QueryNotifyTimeSettingRequest();
        MtopRequestDispatcher.send(request, getRequestType(), QueryNotifyTimeSettingResponse.class);
    }

    public void onEvent(QueryNotifyTimeSettingResponse response) {
        // A null reply or a reply without data is dropped, and the callback hears nothing about
        // it.
        if(response == null || response.getData() == null) {
            return;
        }
        if(timeCallback != null) {
            // Parsing sits before the try, so the catch only covers exceptions thrown by onSuccess
            // itself.
            NotifyTimeSettingResult notifyTimeSettingResult = JSON.parseObject(response.data.result,NotifyTimeSettingResult.class);
            try {
                timeCallback.onSuccess(notifyTimeSettingResult);
                // The callback is cleared only after onSuccess returns normally. If onSuccess
                // throws, the callback stays set and also receives onError with an empty code and
                // the exception's message.
                timeCallback = null;
            }catch (Exception e){
                timeCallback.onError("",e.getMessage());
            }
        }
    }

    public void onEvent(ApiError event) {
        // Errors tagged with other request types are ignored. A matching error leaves the callback
        // set, so a later reply can still call onSuccess.
        if (event.getRequestType() == getRequestType()) {
            if(timeCallback != null) {
                timeCallback.onError(event.getRetCode(), event.getRetMsg());
            }
        }
    }

}
