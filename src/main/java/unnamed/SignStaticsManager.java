/*
 * Fetches sign statistics from the credit service over the mtop layer and publishes them as a
 * SignStaticsEvent. requestSignStatics sends the request under this model's request type. The
 * response handler wraps response.data in a success event. The error handler filters the shared
 * error events by request type, then posts a failure event carrying the copied error properties.
 */
package unnamed;

import com.milavan.wireless.mtop.request.MtopNbmarketcenterCreditServiceQuerysignstaticsRequest;
import com.milavan.wireless.mtop.response.MtopNbmarketcenterCreditServiceQuerysignstaticsResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class SignStaticsManager extends BaseMtopModel {


    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_SIGN_STATICS.ordinal();
    }

    public static synchronized SignStaticsManager getInstance() {
        if (instance == null) {
            instance = new SignStaticsManager();
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private SignStaticsManager() {
    }

    public void requestSignStatics() {
        MtopNbmarketcenterCreditServiceQuerysignstaticsRequest request = new MtopNbmarketcenterCreditServiceQuerysignstaticsRequest();
        mMtopUtil.request(request, getRequestType(), MtopNbmarketcenterCreditServiceQuerysignstaticsResponse.class);
    }

    /**
     * No check on data: a response whose data is null still posts a success event with null data.
     */
    public void onEvent(MtopNbmarketcenterCreditServiceQuerysignstaticsResponse response) {
        SignStaticsEvent event = new SignStaticsEvent(true);
        event.data = response.data;
        mEventBus.post(event);
    }

    /**
     * MtopErrorEvent is shared by all requests; the ordinal comparison keeps other models' errors
     * from turning into sign failures.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() != getRequestType())
            return;

        SignStaticsEvent failureEvent = new SignStaticsEvent(false);
        copyErrorProperties(event, failureEvent);
        mEventBus.post(failureEvent);
    }

    private static SignStaticsManager instance;
}
