/*
 * Requests a push reward for an activity code and a rule code and reports the outcome to one
 * pending callback. requestPushReward stores the callback and sends the request. The reply arrives
 * as either a SendPushRewardResponse or an ApiError event, and whichever handler runs first with a
 * callback set delivers the result, clears the callback and unregisters from the event bus.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.homepage.data.api.callback.ISendPushRewardCallback;
import com.milavan.wireless.homepage.data.api.request.SendPushRewardRequest;
import com.milavan.wireless.homepage.data.api.response.SendPushRewardResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class PushRewardModel2 extends BaseMtopModel{

    private ISendPushRewardCallback rewardCallback;

    public void requestPushReward(String activityCode, String ruleCode, ISendPushRewardCallback callback) {
        this.rewardCallback = callback;
        // An empty or null activity code or rule code sends nothing; the callback stays stored
        // even though no request goes out.
        if (TextUtils.isEmpty(activityCode) || TextUtils.isEmpty(ruleCode)) {
            return;
        }
        SendPushRewardRequest request = new SendPushRewardRequest();
        request.setActivityCode(activityCode);
        request.setRuleCode(ruleCode);
        MtopRequestDispatcher.sendRequest(request, getRequestType(), SendPushRewardResponse.class);
    }

    /**
     * Success is delivered only when the response carries data and a callback is pending. Clearing
     * the callback and unregistering makes each request answer at most once.
     */
    public void onEvent(SendPushRewardResponse response) {
        if (response != null && response.getData() != null) {
            ISendPushRewardCallback rewardCallback = this.rewardCallback;
            if (rewardCallback != null) {
                rewardCallback.onSuccess(response.data.result);
                this.rewardCallback = null;
                unRegisterEventBus();
            }
        }
    }

    public void onEvent(ApiError event) {
        // ApiError events can belong to any request type, so only errors whose type equals this
        // model's API_GET_PUSH_REWARD ordinal are handled, and all others are ignored.
        if (event.getRequestType() == this.getRequestType()) {
            ISendPushRewardCallback rewardCallback = this.rewardCallback;
            if (rewardCallback != null) {
                rewardCallback.onError(event.getRetCode(), event.getRetMsg());
                this.rewardCallback = null;
                unRegisterEventBus();
            }
        }
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_PUSH_REWARD.ordinal();
    }

}
