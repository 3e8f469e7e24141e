/*
 * Issues two user-verification queries, one for the verification status and one for a token, each
 * with its own request-type ordinal. Replies are posted as a BooleanResponse or TokenResponse
 * marked successful with the server's result; errors are told apart by their request type and
 * posted as the matching failure type with the error details copied over.
 */
package unnamed;

import com.milavan.wireless.mtop.request.MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest;
import com.milavan.wireless.mtop.request.MtopGuoguouserUserverifyserviceUserverifytokenRequest;
import com.milavan.wireless.mtop.response.MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse;
import com.milavan.wireless.mtop.response.MtopGuoguouserUserverifyserviceUserverifytokenResponse;
import com.milavan.wireless.mtop.response.data.UserVerifyStatusData;
import com.milavan.wireless.mtop.response.data.UserVerifyTokenData;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 用户身份验证处理者
 */
public class UserVerifyManager extends BaseMtopApi {

    private static UserVerifyManager instance;

    public static synchronized UserVerifyManager getInstance() {
        if (null == instance) {
            instance = new UserVerifyManager();
        }
        return instance;
    }

    private UserVerifyManager() {

    }

    public void queryUserVerifyStatus() {
        MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest request =
                new MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest();
        mMtopUtil.request(request, ECNMtopRequestType.API_USER_VERIFY_SERVICE_STATUS.ordinal(),
                MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse.class);
    }

    public void queryUserVerifyToken() {
        MtopGuoguouserUserverifyserviceUserverifytokenRequest request =
                new MtopGuoguouserUserverifyserviceUserverifytokenRequest();
        mMtopUtil.request(request, ECNMtopRequestType.API_USER_VERIFY_SERVICE_TOKEN.ordinal(),
                MtopGuoguouserUserverifyserviceUserverifytokenResponse.class);
    }

    public void onEvent(MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse response) {
        UserVerifyStatusData data = response.getData();
        // The status data's result is passed straight into a BooleanResponse marked successful.
        BooleanResponse bResponse = new BooleanResponse(true, data.result);
        mEventBus.post(bResponse);
    }

    public void onEvent(MtopGuoguouserUserverifyserviceUserverifytokenResponse response) {
        UserVerifyTokenData data = response.getData();
        // The token data's result is posted in a TokenResponse marked successful.
        TokenResponse tResponse = new TokenResponse(true, data.result);
        mEventBus.post(tResponse);
    }

    public void onEvent(ApiError errorEvent) {
        // One handler serves both requests: the error's request type picks the response class, so
        // subscribers to either type see failures only of their own request, and other errors are
        // ignored.
        if (errorEvent.getRequestType() == ECNMtopRequestType.API_USER_VERIFY_SERVICE_STATUS.ordinal()) {
            BooleanResponse bResponse = new BooleanResponse(false);
            this.copyErrorProperties(errorEvent, bResponse);
            mEventBus.post(bResponse);
        } else if (errorEvent.getRequestType() == ECNMtopRequestType.API_USER_VERIFY_SERVICE_TOKEN.ordinal()) {
            TokenResponse tResponse = new TokenResponse(false);
            this.copyErrorProperties(errorEvent, tResponse);
            mEventBus.post(tResponse);
        }
    }

    @Override
    protected int getRequestType() {
        // Both requests and the error handler use the explicit ordinals instead of this value.
        return 0;
    }

}
