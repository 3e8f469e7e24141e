/*
 * Sends the two user-verification mtop requests, the status query and the token fetch, through the
 * mMtopUtil inherited from BaseAPI, tagging each call with its CNMtopRequestType ordinal. Replies
 * arrive in the onEvent handlers, which greenrobot EventBus picks by parameter type. Failures
 * arrive as an MtopErrorEvent carrying the same ordinal, and that tag is how the error handler
 * tells the two calls apart. Every outcome is re-posted on mEventBus as a QueryVerifyRPStatusEvent
 * or QueryVerifyRPTokenEvent with a success flag, so callers fire a request and then listen for
 * those events instead of getting a return value.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.components.event.QueryVerifyRPStatusEvent;
import com.milavan.wireless.components.event.QueryVerifyRPTokenEvent;
import com.milavan.wireless.mtop.request.MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest;
import com.milavan.wireless.mtop.request.MtopGuoguouserUserverifyserviceUserverifytokenRequest;
import com.milavan.wireless.mtop.response.MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse;
import com.milavan.wireless.mtop.response.MtopGuoguouserUserverifyserviceUserverifytokenResponse;
import com.milavan.wireless.mtop.response.data.UserVerifyStatusData;
import com.milavan.wireless.mtop.response.data.UserVerifyTokenData;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopRequestType;

import de.greenrobot.event.EventBus;

public class UserVerifyServiceAPI extends BaseAPI {

    /**
     * Checked at the start of each method but the constructor: when it holds an IpChange, the call
     * and its arguments are handed to ipc$dispatch, the body below is skipped, and any return
     * value is cast from the dispatch result.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created lazily by getInstance and never cleared here; with the constructor private,
     * getInstance is the only way to obtain an instance.
     */
    private static UserVerifyServiceAPI instance;

    public static synchronized UserVerifyServiceAPI getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (UserVerifyServiceAPI) ipChange.ipc$dispatch("9ca1bbf", new Object[0]);
        }

        // Because getInstance is synchronized, two threads calling it at once still see only one
        // creation.
        if (instance == null) {
            instance = new UserVerifyServiceAPI();
        }
        return instance;
    }

    private UserVerifyServiceAPI() {
        super();
    }

    /**
     * 查询用户认证状态
     */
    public void queryVerifyStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d1a50be6", new Object[]{this});
            return;
        }

        MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest request =
                new MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest();
        // The ordinal is the tag that later identifies this call in an MtopErrorEvent; nothing is
        // returned here, and the outcome arrives through the onEvent handlers.
        mMtopUtil.request(request, CNMtopRequestType.API_USER_VERIFY_SERVICE_STATUS.ordinal(),
                MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse.class);
    }

    /**
     * 获取用户认证Token
     */
    public void requestVerifyToken() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d1b32367", new Object[]{this});
            return;
        }

        MtopGuoguouserUserverifyserviceUserverifytokenRequest request =
                new MtopGuoguouserUserverifyserviceUserverifytokenRequest();
        mMtopUtil.request(request, CNMtopRequestType.API_USER_VERIFY_SERVICE_TOKEN.ordinal(),
                MtopGuoguouserUserverifyserviceUserverifytokenResponse.class);
    }

    public void onEvent(MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea520e0f", new Object[]{this, response});
            return;
        }

        UserVerifyStatusData data = response.getData();
        // A reply of this type is reported as success: the posted event carries true and
        // data.result as its payload.
        mEventBus.post(new QueryVerifyRPStatusEvent(true, data.result));
    }

    public void onEvent(MtopGuoguouserUserverifyserviceUserverifytokenResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("740db78", new Object[]{this, response});
            return;
        }

        UserVerifyTokenData data = response.getData();
        mEventBus.post(new QueryVerifyRPTokenEvent(true, data.result));
    }

    public void onEvent(MtopErrorEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5219cf71", new Object[]{this, event});
            return;
        }

        // Errors are routed by ordinal, the same value the request methods sent. An error from any
        // other request type matches neither branch, so this class posts nothing for it.
        if (event.getRequestType() == CNMtopRequestType.API_USER_VERIFY_SERVICE_STATUS.ordinal()) {
            QueryVerifyRPStatusEvent verifyRPStatusEvent = new QueryVerifyRPStatusEvent(false);
            // copyErrorProperties is given both the error and the failure event before the post,
            // so listeners receive the event already filled in.
            copyErrorProperties(event, verifyRPStatusEvent);
            mEventBus.post(verifyRPStatusEvent);
        } else if (event.getRequestType() == CNMtopRequestType.API_USER_VERIFY_SERVICE_TOKEN.ordinal()) {
            QueryVerifyRPTokenEvent verifyRPTokenEvent = new QueryVerifyRPTokenEvent(false);
            copyErrorProperties(event, verifyRPTokenEvent);
            mEventBus.post(verifyRPTokenEvent);
        }
    }


    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }

        // Unregisters from EventBus.getDefault() only while this object is registered there, so a
        // second onDestroy call does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * No names are handled, so every call throws an InstantReloadException that names the string,
     * its hash code and this class.
     */
    public static Object ipc$super(UserVerifyServiceAPI api, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/mvp/model/impl/mtop/UserVerifyServiceAPI"));
    }

    /**
     * Returns 0 unless the guard hands the call to a replacement.
     */
    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        return 0;
    }
}
