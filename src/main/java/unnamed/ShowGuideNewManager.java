/*
 * Queries the newer bind-phone guide API and republishes its answer as a ShowGuideNewEvent.
 * requestShowGuideNew sends the request tagged with this model's request type. The response
 * handler maps currentBindingMobile onto guideMobile and copies showGuide, status and
 * statusMessage. Errors with a matching request type become a failure event without error details.
 */
package unnamed;

import com.milavan.wireless.homepage.data.api.request.ShowBindGuideRequestNew;
import com.milavan.wireless.homepage.data.api.response.ShowBindGuideResponseNew;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class ShowGuideNewManager extends BaseMtopModel {
    public static synchronized ShowGuideNewManager getInstance() {
        if (instance == null) {
            instance = new ShowGuideNewManager();
        }
        return instance;
    }

    /**
     * Equal to ShowGuideManager's request type, so a matching error passes the filter in both
     * managers.
     */
    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_SHOW_BIND_PHONE_GUIDE.ordinal();
    }

    public void requestShowGuideNew() {
        ShowBindGuideRequestNew request = new ShowBindGuideRequestNew();
        mMtopUtil.request(request, getRequestType(), ShowBindGuideResponseNew.class);
    }

    public void onEvent(ShowBindGuideResponseNew response) {
        ShowGuideNewEvent event = new ShowGuideNewEvent(true);
        // A null response or null data posts nothing at all, not even a failure event.
        if (response != null && response.getData() != null) {
            event.guideMobile = response.getData().currentBindingMobile;
            event.showGuide = response.getData().showGuide;
            event.status = response.getData().status;
            event.statusMessage = response.getData().statusMessage;
            mEventBus.post(event);
        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() != getRequestType())
            return;
        // No error properties are copied, unlike the city, sign and student managers.
        mEventBus.post(new ShowGuideNewEvent(false));
    }

    private static ShowGuideNewManager instance;
}
