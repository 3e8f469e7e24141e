/*
 * Sends a mobile-list request tagged with this model's request type and parsed into
 * GetMobileListResponse. The handler ignores every ApiError.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GetMobileListRequest;
import com.milavan.wireless.mvp.model.response.GetMobileListResponse;

public class MobileListApi extends BaseMtopModel {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_MOBILE_LIST.ordinal();
    }

    public void fetchMobileList() {
        GetMobileListRequest request = new GetMobileListRequest();
        // No fields are set on the request, so it goes out exactly as its constructor builds it.
        MtopRequestDispatcher.send(request, getRequestType(), GetMobileListResponse.class);
    }

    @SuppressWarnings("unused")
    public void onEvent(ApiError event) {
        // do nothing
    }

}
