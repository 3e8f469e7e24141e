/*
 * Asks the backend whether to show the bind-phone guide and republishes the answer as a
 * ShowGuideEvent. requestShowGuide sends a new request with no fields set, tagged with this
 * model's request type. The response handler copies guideMobile and showGuide into a success
 * event. The error handler posts a bare failure event, and only for errors with a matching request
 * type.
 */
package unnamed;

import com.milavan.wireless.homepage.data.api.request.ShowBindGuideRequest;
import com.milavan.wireless.homepage.data.api.response.ShowBindGuideResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class ShowGuideManager extends BaseMtopModel {

    public static synchronized ShowGuideManager getInstance() {
        if (instance == null) {
            instance = new ShowGuideManager();
        }
        return instance;
    }

    /**
     * Same request type as ShowGuideNewManager, so an error event of that type passes the filter
     * in both managers.
     */
    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_SHOW_BIND_PHONE_GUIDE.ordinal();
    }

    public void requestShowGuide() {
        ShowBindGuideRequest request = new ShowBindGuideRequest();
        mMtopUtil.request(request, getRequestType(), ShowBindGuideResponse.class);
    }

    public void onEvent(ShowBindGuideResponse response) {
        ShowGuideEvent event = new ShowGuideEvent(true);
        // A null response or null data posts nothing, so listeners get neither success nor
        // failure.
        if (response != null && response.getData() != null) {
            event.guideMobile = response.getData().guideMobile;
            event.showGuide = response.getData().showGuide;
            mEventBus.post(event);
        }
    }

    /**
     * No error properties are copied here; the failure event carries only its false success state.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() != getRequestType())
            return;
        mEventBus.post(new ShowGuideEvent(false));
    }

    private static ShowGuideManager instance;
}
