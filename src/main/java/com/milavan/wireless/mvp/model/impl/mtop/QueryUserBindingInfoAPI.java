/*
 * Requests the current user's binding info through the inherited Mtop helper and reports it as a
 * QueryUserBindingInfoEvent. A reply with data posts its list of mobiles as a success, and a
 * missing response or missing data posts a failure. An MtopErrorEvent carrying this class's
 * request type posts a failure that carries that event's system-error flag and logs its ret code.
 * Only one instance exists, obtained through getInstance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryUserBindingInfoEvent;
import com.milavan.wireless.mtop.business.datamodel.CNUserBindingModel;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNUserBindingServiceQueryUserBindingInfoByUserIdRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNUserBindingServiceQueryUserBindingInfoByUserIdResponse;
import com.milavan.wireless.mvp.model.IQueryUserBindingInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.LOG;

public class QueryUserBindingInfoAPI extends BaseAPI implements IQueryUserBindingInfoAPI {

    private static QueryUserBindingInfoAPI mInstance = null;

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized QueryUserBindingInfoAPI getInstance() {
        if (mInstance == null) {
            mInstance  = new QueryUserBindingInfoAPI();
        }
        return mInstance;
    }
    private QueryUserBindingInfoAPI() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_USER_BINDING_INFO.ordinal();
    }

    @Override
    public void queryByUserId() {
        // No fields are set on the request; the query is not given a user id here.
        MtopCnwirelessCNUserBindingServiceQueryUserBindingInfoByUserIdRequest request =
                                    new MtopCnwirelessCNUserBindingServiceQueryUserBindingInfoByUserIdRequest();
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNUserBindingServiceQueryUserBindingInfoByUserIdResponse.class);
    }

    public void onEvent(MtopCnwirelessCNUserBindingServiceQueryUserBindingInfoByUserIdResponse response) {
        // A null response and a response without data are both reported as a plain failure.
        if (response != null && response.getData() != null) {
            CNUserBindingModel data = response.getData();
            mEventBus.post(new QueryUserBindingInfoEvent(true, data.getListOfMobile()));
        }else {
            mEventBus.post(new QueryUserBindingInfoEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // Error events from other APIs are ignored.
        if (event.getRequestType() != getRequestType())
            return;
        // Passing the system-error flag lets subscribers separate system errors from business
        // errors.
        mEventBus.post(new QueryUserBindingInfoEvent(false).setSystemError(event.isSystemError()));
        LOG.i("DEBUG", "MTOP ERROE QueryUserBindingInfoAPI <<< " + event.getRetCode());
    }

}
