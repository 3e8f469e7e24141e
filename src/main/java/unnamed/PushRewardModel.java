/*
 * Requests a push reward for an activity code and reports the outcome to one callback. The
 * callback is kept in a field until the first data-bearing response or matching ApiError arrives.
 * Then it is called once, cleared, and the model unregisters from the event bus, so later events
 * are ignored. Calling requestPushReward again before a reply replaces the earlier callback, which
 * will then never be called.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.homepage.data.api.callback.IGetPushRewardCallback;
import com.milavan.wireless.homepage.data.api.request.GetPushRewardRequest;
import com.milavan.wireless.homepage.data.api.response.GetPushRewardResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class PushRewardModel extends BaseMtopModel {

    public transient static volatile IpChange $ipChange;

    private IGetPushRewardCallback callback;

    public void requestPushReward(String activityCode, IGetPushRewardCallback callback) {
        this.callback = callback;
        GetPushRewardRequest request = new GetPushRewardRequest();
        request.setActivityCode(activityCode);
        // Options are always sent as an empty JSON object.
        request.setOptions("{}");
        MtopRequestDispatcher.sendRequest(request, getRequestType(), GetPushRewardResponse.class);
    }

    public void onEvent(GetPushRewardResponse response) {
        // A reply without data is ignored without clearing the callback, which stays armed for a
        // later response or error.
        if (response == null || response.getData() == null) {
            return;
        }
        if (null != callback) {
            callback.onSuccess(response.data.result);
            callback = null;
            unRegisterEventBus();
        }
    }

    public void onEvent(ApiError event) {
        // Errors tagged with another request type belong to other models and are skipped.
        if (event.getRequestType() != getRequestType()) {
            return;
        }
        if (null != this.callback) {
            callback.onError(event.getRetCode(), event.getRetMsg());
            callback = null;
            unRegisterEventBus();
        }
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_PUSH_REWARD.ordinal();
    }
}
