/*
 * Sends an address-count request and hands it to the dispatcher with this model's request type and
 * the class the reply is parsed into. Every ApiError this model receives is ignored.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GetAddressCountRequest;
import com.milavan.wireless.mvp.model.response.GetAddressCountResponse;

public class AddressCountApi extends BaseMtopModel {

    @Override
    public int getRequestType() {
        // The ordinal depends on where the constant is declared in the enum, so reordering the
        // enum changes the tag sent with each request.
        return ECNMtopRequestType.API_GET_ADDRESS_COUNT.ordinal();
    }

    public void fetchAddressCount() {
        GetAddressCountRequest request = new GetAddressCountRequest();
        request.setAccess("ADDRESS_ACCESS_KEY_PLACEHOLDER");
        MtopRequestDispatcher.send(request, getRequestType(), GetAddressCountResponse.class);
    }

    @SuppressWarnings("unused")
    public void onEvent(ApiError event) {
        // do nothing
    }

}
