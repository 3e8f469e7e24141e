/*
 * Edits a saved user address on the server and reports the result as an EditAddressEvent.
 * editUserAddressInfo maps UserAddressInfoData onto the request, along with a userConfirm value
 * passed by the caller. The response handler distinguishes a finished edit from one where the
 * server sets needConfirm. Failed requests tagged with this class's request type also post the
 * event, but with no data.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.eventbus.event.EditAddressEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNAddressServiceEditUserAddressInfoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNAddressServiceEditUserAddressInfoResponse;
import com.milavan.wireless.mvp.model.IEditUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class EditUserAddressAPI extends BaseAPI implements IEditUserAddressAPI {

    private EditUserAddressAPI() {
    }

    private static EditUserAddressAPI mInstance;

    /**
     * Synchronized lazy creation; the private constructor makes this the only source of the
     * instance.
     */
    public static synchronized EditUserAddressAPI getInstance() {
        if (mInstance == null) {
            mInstance = new EditUserAddressAPI();
        }
        return mInstance;
    }

    private String addressId;

    @Override protected int getRequestType() {
        return ECNMtopRequestType.API_EDIT_USER_ADDRESS.ordinal();
    }

    public void onEvent(MtopCnwirelessCNAddressServiceEditUserAddressInfoResponse response) {
        EditAddressEvent event = null;
        // If needConfirm is set, the event is posted with success false but still carries the
        // response data. A plain error, by contrast, carries null, so subscribers can tell the two
        // apart by the data.
        if (response.getData().needConfirm) {
            event = new EditAddressEvent(false, response.getData());
        } else {
            event = new EditAddressEvent(true, response.getData());
        }
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            // The error event carries null data, while a needConfirm reply carries the server's
            // data.
            mEventBus.post(new EditAddressEvent(false, null));
        }
    }

    @Override public void editUserAddressInfo(UserAddressInfoData data, int userConfirm) {
        MtopCnwirelessCNAddressServiceEditUserAddressInfoRequest request = new MtopCnwirelessCNAddressServiceEditUserAddressInfoRequest();
        // An addressType of "sender", in any letter case, maps to option 0, and any other value
        // maps to 1. A null addressType throws NullPointerException before anything is sent.
        request.setOptions(data.addressType.equalsIgnoreCase("sender") ? 0 : 1);
        request.setAddress(data.address);
        request.setAreaId(data.areaId);
        request.setAreaName(data.areaName);
        request.setCityName(data.cityName);
        // Concatenating with "" turns the coordinates into text, so a latitude of 30.25 is sent as
        // "30.25".
        request.setLatitude("" + data.latitude);
        request.setLongitude("" + data.longitude);
        request.setMobilePhone(data.mobilePhone);
        request.setName(data.name);
        request.setProName(data.provName);
        // The street id and street name are always sent empty, whatever the input data holds.
        request.setStreetId("");
        request.setStreetName("");
        request.setUserConfirm(userConfirm);
        // Integer.parseInt throws NumberFormatException if addressId is null, non-numeric or out
        // of int range, so no request is sent in that case.
        request.setAddressId(Integer.parseInt(data.addressId));
        request.setTelePhone(data.telePhone);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNAddressServiceEditUserAddressInfoResponse.class);
    }

}
