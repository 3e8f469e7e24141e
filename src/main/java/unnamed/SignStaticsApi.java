/*
 * Singleton that runs the sign statics query and reports the outcome as a SignStaticsEvent.
 * querySignStatics sends a request with no fields set, tagged with this API's request type. The
 * response handler copies the response data into a successful event. Only an ApiError with the
 * same request type becomes a failed event, and it carries the copied error properties.
 */
package unnamed;

import com.milavan.wireless.mtop.request.MtopNbmarketcenterCreditServiceQuerysignstaticsRequest;
import com.milavan.wireless.mtop.response.MtopNbmarketcenterCreditServiceQuerysignstaticsResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class SignStaticsApi extends BaseMtopApi {

    private static SignStaticsApi instance;

    public static synchronized SignStaticsApi getInstance() {
        if (instance == null) {
            instance = new SignStaticsApi();
        }
        return instance;
    }

    /**
     * The private constructor leaves getInstance as the only way to get an instance.
     */
    private SignStaticsApi() {}

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_SIGN_STATICS.ordinal();
    }

    public void querySignStatics() {
        MtopNbmarketcenterCreditServiceQuerysignstaticsRequest request = new MtopNbmarketcenterCreditServiceQuerysignstaticsRequest();

        mMtopUtil.request(request, getRequestType(), MtopNbmarketcenterCreditServiceQuerysignstaticsResponse.class);
    }

    public void onEvent(MtopNbmarketcenterCreditServiceQuerysignstaticsResponse response) {
        SignStaticsEvent event = new SignStaticsEvent(true);
        event.data = response.data;
        mEventBus.post(event);
    }

    public void onEvent(ApiError errorEvent) {
        // Errors for other request types are ignored here.
        if(errorEvent.getRequestType() == getRequestType()) {
            SignStaticsEvent event = new SignStaticsEvent(false);
            copyErrorProperties(errorEvent, event);
            mEventBus.post(event);
        }
    }
}
