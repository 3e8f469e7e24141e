/*
 * Queries the notification settings and reports back through a callback. queryNotifySetting stores
 * the callback and sends the request. A reply with data calls onSuccess once and then clears the
 * callback. An ApiError carrying this model's request type calls onError but leaves the callback
 * set.
 */
package unnamed;

import com.milavan.wireless.mvp.model.callback.IQueryNotifySettingCallback;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.QueryNotifySettingRequest;
import com.milavan.wireless.personal.rpc.response.QueryNotifySettingResponse;

public class QueryNotifySettingApi extends BaseMtopModel {

    private IQueryNotifySettingCallback callback;

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_QUERY_NOTIFY_SETTING.ordinal();
    }

    public void queryNotifySetting(IQueryNotifySettingCallback callback) {
        this.callback = callback;
        QueryNotifySettingRequest request = new QueryNotifySettingRequest();
        MtopRequestDispatcher.send(request, getRequestType(), QueryNotifySettingResponse.class);
    }

    public void onEvent(QueryNotifySettingResponse response) {
        // A null reply or a reply without data is dropped quietly, so the callback gets neither
        // success nor error for it.
        if(response == null || response.getData() == null) {
            return;
        }
        if(callback != null) {
            callback.onSuccess(response.data.result);
            // Clearing the callback makes success one-shot: a later reply is ignored until
            // queryNotifySetting is called again.
            callback = null;
        }
    }

    public void onEvent(ApiError event) {
        if (event.getRequestType() == getRequestType()) {
            if(callback != null) {
                // The callback is not cleared on error, so a success reply that comes later still
                // reaches it.
                callback.onError(event.getRetCode(), event.getRetMsg());
            }
        }
    }

}
