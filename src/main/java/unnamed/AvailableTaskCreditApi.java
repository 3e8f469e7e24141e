/*
 * Sends a request for available task credit, tagged with this model's request type and parsed into
 * GetAvailableTaskCreditResponse. The handler ignores every ApiError.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GetAvailableTaskCreditRequest;
import com.milavan.wireless.mvp.model.response.GetAvailableTaskCreditResponse;

public class AvailableTaskCreditApi extends BaseMtopModel {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_GUOJIANG_INFO.ordinal();
    }

    public void fetchAvailableTaskCredit() {
        GetAvailableTaskCreditRequest request = new GetAvailableTaskCreditRequest();
        // The business type is fixed here, so callers cannot ask for any other business type
        // through this method.
        request.setBizType("CREDIT_MARKET");
        MtopRequestDispatcher.send(request, getRequestType(), GetAvailableTaskCreditResponse.class);
    }

    /**
     * Errors are dropped, so a caller of fetchAvailableTaskCredit hears nothing from this class
     * when a request fails.
     */
    @SuppressWarnings("unused")
    public void onEvent(ApiError event) {
        // do nothing
    }

}
