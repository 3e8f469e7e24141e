/*
 * Sends a circle user-info request that carries the environment's app key, tagged with this
 * model's request type and parsed into GetCircleApUserInfoResponse. The handler ignores every
 * ApiError.
 */
package unnamed;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.CplatformCircleApUserInfoCnRequest;
import com.milavan.wireless.mvp.model.response.GetCircleApUserInfoResponse;

public class CircleApUserInfoApi extends BaseMtopModel {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_ADDRESS_COUNT.ordinal();
    }

    public void fetchCircleApUserInfo() {
        CplatformCircleApUserInfoCnRequest request = new CplatformCircleApUserInfoCnRequest();
        // The app key is read from the shared service locator on each call rather than stored
        // here, so each request uses whatever environment the locator holds at send time.
        request.setAppKey(ServiceLocator.instance.getEnv2().getAppKey());
        MtopRequestDispatcher.send(request, getRequestType(), GetCircleApUserInfoResponse.class);
    }

    @SuppressWarnings("unused")
    public void onEvent(ApiError event) {
        // do nothing
    }

}
