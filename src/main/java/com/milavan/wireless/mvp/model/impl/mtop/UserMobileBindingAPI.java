/*
 * Binds a mobile number to the user with a check code, or removes that binding, and reports each
 * outcome as its own event. Each request carries its own request-type ordinal rather than
 * getRequestType. The error handler uses these ordinals to decide whether the failed call was a
 * bind or an unbind. Each typed response handler counts success only when the data is present and
 * its result flag is true. One lazily created instance is shared.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.BindUserMobileEvent;
import com.milavan.wireless.eventbus.event.DesBindUserMobileEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNUserBindingServiceBindingUserMobileRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNUserBindingServiceDesBindingUserMobileRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNUserBindingServiceBindingUserMobileResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNUserBindingServiceDesBindingUserMobileResponse;
import com.milavan.wireless.mtop.business.response.data.BindingUserMobileResponseData;
import com.milavan.wireless.mtop.business.response.data.DesBindingUserMobileResponseData;
import com.milavan.wireless.mvp.model.IUserMobileBindingAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.LOG;

public class UserMobileBindingAPI extends BaseAPI implements IUserMobileBindingAPI{

    private static UserMobileBindingAPI mInstance;

    public static synchronized UserMobileBindingAPI getInstance() {
        if (null == mInstance) {
            mInstance = new UserMobileBindingAPI();
        }
        return mInstance;
    }

    private UserMobileBindingAPI() {};

    @Override
    protected int getRequestType() {
        // This fixed 0 plays no part here: both requests and the error routing use the explicit
        // ordinals below.
        return 0;
    }

    @Override
    public void bind(String mobile, String checkcode) {
        MtopCnwirelessCNUserBindingServiceBindingUserMobileRequest req = new MtopCnwirelessCNUserBindingServiceBindingUserMobileRequest();
        req.setMobile(mobile);
        req.setCheckcode(checkcode);
        // Bind and unbind use different type numbers so that the shared error handler can tell
        // which call failed.
        mMtopUtil.request(req, ECNMtopRequestType.API_BIND_USER_MOBILE.ordinal(), MtopCnwirelessCNUserBindingServiceBindingUserMobileResponse.class);
    }
    
    @Override
	public void desBind(String mobile) {
    	MtopCnwirelessCNUserBindingServiceDesBindingUserMobileRequest req = new MtopCnwirelessCNUserBindingServiceDesBindingUserMobileRequest();
        req.setMobile(mobile);
        // Only the mobile is sent; unbinding needs no check code.
        mMtopUtil.request(req, ECNMtopRequestType.API_DESBIND_USER_MOBILE.ordinal(), MtopCnwirelessCNUserBindingServiceDesBindingUserMobileResponse.class);
	}

    public void onEvent(MtopCnwirelessCNUserBindingServiceBindingUserMobileResponse responseObj) {
        BindingUserMobileResponseData data = responseObj.getData();
       
        // A null data object is treated like a false result, so listeners see one failure event
        // for both cases.
        if (null != data && data.result) {
        	mEventBus.post(new BindUserMobileEvent(true)); // 绑定成功
        } else {
        	mEventBus.post(new BindUserMobileEvent(false));
        }
    }
    
    public void onEvent(MtopCnwirelessCNUserBindingServiceDesBindingUserMobileResponse responseObj) {
        DesBindingUserMobileResponseData data = responseObj.getData();
       
        // Same rule as binding: success needs non-null data with result true.
        if (null != data && data.result) {
        	mEventBus.post(new DesBindUserMobileEvent(true)); // 解绑成功
        } else {
        	// 解绑失败
        	mEventBus.post(new DesBindUserMobileEvent(false));
        }
    }
    
    /**
     * Errors from other request types match neither branch and are ignored.
     */
    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        if ((mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_BIND_USER_MOBILE.ordinal())) {
            // setSystemError returns the event itself, so the flag can be set and the event posted
            // in one expression. The return code goes only to the debug log, not into the event.
            mEventBus.post(new BindUserMobileEvent(false).setSystemError(mtopErrorEvent.isSystemError()));
            LOG.i("DEBUG", "MTOP ERROE UserMobileBindingAPI bind mobile <<< " + mtopErrorEvent.getRetCode());
        }else if ((mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_DESBIND_USER_MOBILE.ordinal())){
        	mEventBus.post(new DesBindUserMobileEvent(false).setSystemError(mtopErrorEvent.isSystemError()));
            LOG.i("DEBUG", "MTOP ERROE UserMobileBindingAPI desbind mobile <<< " + mtopErrorEvent.getRetCode());
        }
    }
}
