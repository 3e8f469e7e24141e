/*
 * Deletes a user's address on the server and posts an AddressChangeEvent with the outcome.
 * onActionTriggered parses the ids, remembers the address id and event type, and sends the
 * request. The success and error handlers echo those remembered values; the response object itself
 * is not read.
 */
package unnamed;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNAddressServiceDeleteUserAddressInfoRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class DeleteAddressApi extends BaseMtopApi implements ActionListener {
    private String addressId;
    private String eventType;
    private String userId;

    private static DeleteAddressApi instance;

    public static synchronized DeleteAddressApi getInstance() {
        if (instance == null) {
            instance = new DeleteAddressApi();
        }
        return instance;
    }

    private DeleteAddressApi() {
        super();
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_DELETE_USER_ADDRESS.ordinal();
    }

    public void onEvent(MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponse res) {
        mEventBus.post(new AddressChangeEvent(true, addressId, eventType));

    }

    public void onEvent(MtopErrorEvent netErrorEvent) {
        if (netErrorEvent.getRequestType() == getRequestType()) {
            mEventBus.post(new AddressChangeEvent(false, addressId, eventType));
        }
    }

    @Override
    public void onActionTriggered(String id, String addrId, String eventType) {
        MtopCnwirelessCNAddressServiceDeleteUserAddressInfoRequest request =
                new MtopCnwirelessCNAddressServiceDeleteUserAddressInfoRequest();
        request.addressId = Long.parseLong(addrId);
        request.userId = Long.parseLong(id);
        this.addressId = addrId;
        this.eventType = eventType;
        this.userId = id;
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponse.class);
    }
}
