/*
 * Lazily created singleton that queries the user's verification status and verification token over
 * MTOP and reports each outcome on the event bus. Each query sends its own request type ordinal.
 * The matching response handler wraps the result in a successful UserVerifyStatusEvent or
 * UserVerifyTokenEvent. The error handler uses the request type to choose which failed event to
 * post and copies the error details into it.
 */
package unnamed;

import com.milavan.wireless.mtop.request.MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest;
import com.milavan.wireless.mtop.request.MtopGuoguouserUserverifyserviceUserverifytokenRequest;
import com.milavan.wireless.mtop.response.MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse;
import com.milavan.wireless.mtop.response.MtopGuoguouserUserverifyserviceUserverifytokenResponse;
import com.milavan.wireless.mtop.response.data.UserVerifyStatusData;
import com.milavan.wireless.mtop.response.data.UserVerifyTokenData;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class UserVerifyModel extends BaseMtopModel {

    private static UserVerifyModel instance;

    public static synchronized UserVerifyModel getInstance() {
        if (instance == null) {
            instance = new UserVerifyModel();
        }
        return instance;
    }

    private UserVerifyModel() {
    }

    /**
     * The request is sent with no fields set.
     */
    public void queryVerifyStatus() {
        MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest requset = new MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest();

        mMtopUtil.sendRequest(requset,
                ECNMtopRequestType.API_USER_VERIFY_SERVICE_STATUS.ordinal(),
                MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse.class);
    }

    public void queryVerifyToken() {
        MtopGuoguouserUserverifyserviceUserverifytokenRequest request
                = new MtopGuoguouserUserverifyserviceUserverifytokenRequest();

        mMtopUtil.sendRequest(request,
                ECNMtopRequestType.API_USER_VERIFY_SERVICE_TOKEN.ordinal(),
                MtopGuoguouserUserverifyserviceUserverifytokenResponse.class);
    }

    public void onEvent(MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse response) {
        // getData() is used without a null check, so the response is expected to carry data.
        UserVerifyStatusData mData = response.getData();
        UserVerifyStatusEvent ev = new UserVerifyStatusEvent(true, mData.result);
        mEventBus.post(ev);
    }

    public void onEvent(MtopGuoguouserUserverifyserviceUserverifytokenResponse response) {
        UserVerifyTokenData mData = response.getData();
        UserVerifyTokenEvent ev = new UserVerifyTokenEvent(true, mData.result);
        mEventBus.post(ev);
    }

    public void onEvent(MtopErrorEvent event) {
        // Errors for any other request type are ignored. Copying the error properties passes the
        // failed call's error details on to subscribers.
        if (event.getRequestType() == ECNMtopRequestType.API_USER_VERIFY_SERVICE_STATUS.ordinal()) {
            UserVerifyStatusEvent ev = new UserVerifyStatusEvent(false);
            copyErrorProperties(event, ev);
            mEventBus.post(ev);
        }else if (event.getRequestType() == ECNMtopRequestType.API_USER_VERIFY_SERVICE_TOKEN.ordinal()) {
            UserVerifyTokenEvent ev = new UserVerifyTokenEvent(false);
            copyErrorProperties(event, ev);
            mEventBus.post(ev);
        }
    }

    /**
     * Returns 0 instead of a type of its own. Both queries pass their types explicitly, and the
     * error handler compares against those, not against this value.
     */
    @Override
    protected int getRequestType() {
        return 0;
    }
}
