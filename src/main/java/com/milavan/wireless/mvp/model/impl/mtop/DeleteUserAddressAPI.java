/*
 * Deletes one user address on the server and reports the outcome as a DeleteAddressEvent that
 * carries the address id and type passed in. The ids from the latest call are kept in fields so
 * that the success handler and the failure handler can both attach them.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.DeleteAddressEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNAddressServiceDeleteUserAddressInfoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponse;
import com.milavan.wireless.mvp.model.IDeleteUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class DeleteUserAddressAPI extends BaseAPI
        implements IDeleteUserAddressAPI {
    private static DeleteUserAddressAPI mInstance;

    public static synchronized DeleteUserAddressAPI getInstance() {
        if (mInstance == null) {
            mInstance = new DeleteUserAddressAPI();
        }
        return mInstance;
    }

    private DeleteUserAddressAPI() {
    }

    /**
     * These fields are overwritten by each deleteUserAddressList call. If two deletes are in
     * flight, both results report the second call's id and type.
     */
    private String addressId;
    private String eventType;
    private String userId;

    @Override protected int getRequestType() {
        return ECNMtopRequestType.API_DELETE_USER_ADDRESS.ordinal();
    }

    /**
     * No request-type check is made here; the handler runs for any delete-address response event
     * that is received.
     */
    public void onEvent(MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponse response) {
        mEventBus.post(new DeleteAddressEvent(true, addressId, eventType));
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new DeleteAddressEvent(false, addressId, eventType));
        }
    }

    /**
     * Long.parseLong throws NumberFormatException for a null or non-numeric id. That happens
     * before the fields are updated or anything is sent.
     */
    @Override public void deleteUserAddressList(String user_id, String address_id,String type) {
        MtopCnwirelessCNAddressServiceDeleteUserAddressInfoRequest request = new MtopCnwirelessCNAddressServiceDeleteUserAddressInfoRequest();
        request.setAddressId(Long.parseLong(address_id));
        request.setUserId(Long.parseLong(user_id));
        addressId = address_id;
        eventType=type;
        userId = user_id;
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponse.class);
    }
}
