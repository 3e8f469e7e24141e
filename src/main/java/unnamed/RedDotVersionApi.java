/*
 * Fetches the current red-dot version from the server and posts a VersionEvent with it.
 * onRefreshRequested sends a request with no parameters under this API's request type. A response
 * with data posts success with its version, while a null response or null data posts failure. An
 * error of this type posts failure with the error code, message and business-error flag copied in.
 */
package unnamed;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.request.MtopMilavanNbpickupGetRedDotVersionRequest;
import com.milavan.wireless.mtop.response.MtopMilavanNbpickupGetRedDotVersionResponse;
import com.milavan.wireless.mtop.response.data.GetRedDotVersionResponseData;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class RedDotVersionApi extends BaseMtopApi implements RefreshListener3 {
    private static RedDotVersionApi instance;

    public static synchronized RedDotVersionApi getInstance() {
        if (instance == null) {
            instance = new RedDotVersionApi();
        }
        return instance;
    }

    private RedDotVersionApi() {
        super();
    }


    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_REDDOT_VERSION.ordinal();
    }

    @Override
    public void onRefreshRequested() {
        MtopMilavanNbpickupGetRedDotVersionRequest request = new MtopMilavanNbpickupGetRedDotVersionRequest();
        mMtopUtil.request(request, getRequestType(), MtopMilavanNbpickupGetRedDotVersionResponse.class);
    }

    public void onEvent(MtopMilavanNbpickupGetRedDotVersionResponse res) {
        if (res != null && res.getData() != null) {
            GetRedDotVersionResponseData data = res.getData();
            VersionEvent event = new VersionEvent(true, data.version);
            mEventBus.post(event);
        } else {
            VersionEvent event = new VersionEvent(false);
            mEventBus.post(event);
        }
    }

    public void onEvent(MtopErrorEvent error) {
        // Error events go to every registered API; only ones tagged with this request type become
        // a failed VersionEvent.
        if (error.getRequestType() == getRequestType()) {
            VersionEvent event = new VersionEvent(false);
            copyErrorProperties(error, event);
            mEventBus.post(event);
        }
    }
}
