package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryUserAddressListEvent;
import com.milavan.wireless.eventbus.event.QueryUserAddressListV2Event;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQueryUserAddressInfoListRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryUserAddressInfoListResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryUserAddressInfoListV2Response;
import com.milavan.wireless.mtop.business.response.data.QueryUserAddressInfoResponseData;
import com.milavan.wireless.mvp.model.IQueryUserAddressSenderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * Singleton for sender addresses. Unlike QueryUserAddressAPI, it never reads or writes the local
 * address cache.
 */
public class QueryUserAddressSenderAPI extends BaseAPI implements IQueryUserAddressSenderAPI {

    private static QueryUserAddressSenderAPI mInstance = null;

    private QueryUserAddressSenderAPI() {}

    public static synchronized QueryUserAddressSenderAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryUserAddressSenderAPI();
        }
        return mInstance;
    }

    @Override
    public void getUserAddressList(String strUserType, String strUserId, int iAddressType, String strBizType) {
        MtopCnwirelessCNSenderServiceQueryUserAddressInfoListRequest request = new MtopCnwirelessCNSenderServiceQueryUserAddressInfoListRequest();
        request.setUserType(strUserType);
        request.setUserId(strUserId);
        request.setAddressType(iAddressType);
        // bizType is set only when given, so null leaves the request's own default.
        if (strBizType != null) {
            request.setBizType(strBizType);
        }
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceQueryUserAddressInfoListResponse.class);
    }

    @Override
    public void getUserAddress(String strUserType, String strUserId, int iAddressType) {
        MtopCnwirelessCNSenderServiceQueryUserAddressInfoListRequest request = new MtopCnwirelessCNSenderServiceQueryUserAddressInfoListRequest();
        request.setUserType(strUserType);
        request.setUserId(strUserId);
        request.setAddressType(iAddressType);
        // Literal request type that differs from getRequestType(). An MtopErrorEvent carrying it
        // is reported by the handler below as a V2 event, and the reply arrives as the V2 response type.
        mMtopUtil.request(request, 286331153, MtopCnwirelessCNSenderServiceQueryUserAddressInfoListV2Response.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_USER_ADDRESS_SENDER_LIST.ordinal();
    }

    public void onEvent(MtopCnwirelessCNSenderServiceQueryUserAddressInfoListResponse response) {
        QueryUserAddressInfoResponseData data = response.getData();
        if (data.success) {
            QueryUserAddressListEvent event = new QueryUserAddressListEvent(true, data.getResult().userAddressDOList);
            mEventBus.post(event);
        }
        else {
            mEventBus.post(new QueryUserAddressListEvent(false, null));
        }
    }

    public void onEvent(MtopCnwirelessCNSenderServiceQueryUserAddressInfoListV2Response response) {
        QueryUserAddressInfoResponseData data = response.getData();
        // A successful V2 reply posts its list. A business failure posts a V2 event with a null
        // list.
        if(data.success) {
            QueryUserAddressListV2Event event = new QueryUserAddressListV2Event(true, data.getResult().userAddressDOList);
            mEventBus.post(event);
        }
        else {
            mEventBus.post(new QueryUserAddressListV2Event(false, null));
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // Errors tagged with getUserAddress's literal request type are reported as the V2 list
        // event with a null list. Otherwise only errors tagged with this API's request type are
        // handled. They are reported as the V1 list event with a null list.
        if(event.getRequestType() == 286331153) {
            mEventBus.post(new QueryUserAddressListV2Event(false, null));
            return;
        }
        if(event.getRequestType() != getRequestType())
            return;
        mEventBus.post(new QueryUserAddressListEvent(false, null));
    }
}
