/*
 * Sends a VIP guide request tagged with this model's request type and parsed into
 * VipGuideResponse. The handler ignores every ApiError.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.VipGuideRequest;
import com.milavan.wireless.mvp.model.response.VipGuideResponse;

public class VipGuideApi extends BaseMtopModel {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_VIP_INFO.ordinal();
    }

    public void fetchVipGuide() {
        VipGuideRequest request = new VipGuideRequest();
        // The request goes out with no fields set, so a failed call leaves the caller with no
        // result and no error.
        MtopRequestDispatcher.send(request, getRequestType(), VipGuideResponse.class);
    }

    @SuppressWarnings("unused")
    public void onEvent(ApiError event) {
        // do nothing
    }

}
