/*
 * Sends a coupon-count query under this model's request type and expects an
 * MtopCouponCountResponse back. The handler ignores every ApiError.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.MtopCouponCountRequest;
import com.milavan.wireless.mvp.model.response.MtopCouponCountResponse;

public class CouponCountApi extends BaseMtopModel {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_QUERY_COUPON_COUNT.ordinal();
    }

    public void fetchCouponCount() {
        // The request is sent with no fields set, so any parameters come from the request class's
        // own defaults.
        MtopCouponCountRequest request = new MtopCouponCountRequest();
        MtopRequestDispatcher.send(request, getRequestType(), MtopCouponCountResponse.class);
    }

    @SuppressWarnings("unused")
    public void onEvent(ApiError event) {
        // do nothing
    }

}
