/*
 * Turns a user's address form into an add-address network request and reports the outcome as an
 * AddAddressEvent on the shared event bus. addUserAddressInfo builds and sends the request under
 * this class's request type. The typed response handler and the error handler each post one event.
 * Failures from other requests are ignored by comparing request types. One instance is created
 * lazily on the first getInstance call and shared after that.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.eventbus.event.AddAddressEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNAddressServiceAddUserAddressInfoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNAddressServiceAddUserAddressInfoResponse;
import com.milavan.wireless.mvp.model.IAddUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class AddUserAddressAPI extends BaseAPI implements IAddUserAddressAPI {

    private static AddUserAddressAPI mInstance;

    /**
     * Synchronized so that two threads making the first call at the same time cannot build two
     * instances.
     */
    public static synchronized AddUserAddressAPI getInstance() {
        if (mInstance == null) {
            mInstance = new AddUserAddressAPI();
        }
        return mInstance;
    }

    private String addressId;

    private AddUserAddressAPI() {

    }

    public void onEvent(MtopCnwirelessCNAddressServiceAddUserAddressInfoResponse result) {
        AddAddressEvent event;
        // A response that needs confirmation is posted as not successful but still carries the
        // returned data. getData() must not be null here.
        if (result.getData().needConfirm) {
            event = new AddAddressEvent(false, result.getData());
        } else {
            event = new AddAddressEvent(true, result.getData());
        }
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        // This handler receives error events from every request, so only those with this class's
        // request type become a failed AddAddressEvent with the server message and no data.
        if (errorEvent.getRequestType() == getRequestType()) {
            AddAddressEvent event = new AddAddressEvent(false, null);
            event.setMessage(errorEvent.getRetMsg());
            mEventBus.post(event);
        }
    }

    @Override
    public void addUserAddressInfo(UserAddressInfoData userAddressInfoData, boolean isForceSubmit) {
        MtopCnwirelessCNAddressServiceAddUserAddressInfoRequest req = new MtopCnwirelessCNAddressServiceAddUserAddressInfoRequest();
        // addressType must be non-null. "sender" in any letter case gives option 0, and any other
        // value, such as "receiver", gives 1.
        req.setOptions(userAddressInfoData.addressType.equalsIgnoreCase("sender") ? 0 : 1);
        req.setPoiName(userAddressInfoData.poiName);
        req.setPoiAddress(userAddressInfoData.poiAddress);
        req.setAddress(userAddressInfoData.address);
        req.setAreaId(userAddressInfoData.areaId);
        req.setAreaName(userAddressInfoData.areaName);
        req.setCityName(userAddressInfoData.cityName);
        // A missing coordinate is sent as an empty string, not as the text "null".
        req.setLatitude(userAddressInfoData.getLatitude() != null ? String.valueOf(userAddressInfoData.getLatitude()) : "");
        req.setLongitude(userAddressInfoData.getLongitude() != null ? String.valueOf(userAddressInfoData.getLongitude()) : "");
        req.setMobilePhone(userAddressInfoData.mobilePhone);
        req.setName(userAddressInfoData.name);
        req.setProName(userAddressInfoData.provName);
        req.setStreetId("");
        req.setStreetName("");
        req.setTelePhone(userAddressInfoData.telePhone);
        req.setNotSave(isForceSubmit);
        mMtopUtil.request(req, getRequestType(), MtopCnwirelessCNAddressServiceAddUserAddressInfoResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_ADD_USER_ADDRESS.ordinal();
    }
}
