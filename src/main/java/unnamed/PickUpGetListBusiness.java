/*
 * The request wrapper for the pick-up list. It names its request type by enum ordinal, passes a
 * loaded response to the listener if one is set, and only logs errors.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.quicktotake.business.MtopGetPickUpListResponse;

public class PickUpGetListBusiness extends BaseMtopApi {

    public interface PickUpListListener {
        void onPickUpListLoaded(MtopGetPickUpListResponse data);
    }

    private PickUpListListener listener;

    private PickUpGetListBusiness() {

    }

    @Override
    protected int getRequestType() {
        // This is an ordinal, so reordering the enum constants changes the request type that is
        // sent.
        return ECNMtopRequestType.API_GET_WAITPICKUP_PACKAGE.ordinal();
    }

    public void onEvent(MtopGetPickUpListResponse event) {
        if (listener != null) {
            listener.onPickUpListLoaded(event);
        }
    }

    public void onEvent(ApiError event) {
        AppLogger.error("PickUpGetListBusiness", event.toString());
    }
}
