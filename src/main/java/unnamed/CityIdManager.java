/*
 * Looks up a city id for a longitude and latitude pair over the mtop request layer and reports the
 * outcome as a CityIdEvent on the event bus. query builds the request and hands it to mMtopUtil
 * tagged with this model's request type. The typed response is handled by onEvent(response), which
 * posts a success event carrying the response data. Errors come as MtopErrorEvents shared by all
 * requests, so onEvent(MtopErrorEvent) filters them by request type before posting a failure event
 * with copied error details.
 */
package unnamed;

import com.milavan.wireless.homepage.data.api.request.MtopCnwirelessAppdivisionserviceQuerycityidRequest;
import com.milavan.wireless.homepage.data.api.response.MtopCnwirelessAppdivisionserviceQuerycityidResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class CityIdManager extends BaseMtopModel {

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls build only one.
     */
    public static synchronized CityIdManager getInstance() {
        if(instance==null){
            instance = new CityIdManager();
        }
        return instance;
    }

    /**
     * query city id by longitude and latitude
     */
    public void query(String longitude, String latitude) {
        MtopCnwirelessAppdivisionserviceQuerycityidRequest request = new MtopCnwirelessAppdivisionserviceQuerycityidRequest();
        request.longitude = longitude;
        request.latitude = latitude;
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessAppdivisionserviceQuerycityidResponse.class);

    }

    /**
     * Posts success with response.data as it is, so null data still reaches listeners as a
     * successful event.
     */
    public void onEvent(MtopCnwirelessAppdivisionserviceQuerycityidResponse response) {
        CityIdEvent event = new CityIdEvent(true);
        event.cityIdEntity = response.data;
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() != getRequestType())
            return;

        CityIdEvent failureEvent = new CityIdEvent(false);
        copyErrorProperties(event, failureEvent);
        mEventBus.post(failureEvent);
    }

    /**
     * The enum ordinal both tags outgoing requests and identifies this model's errors, so
     * reordering that enum changes the value on both sides.
     */
    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_CITY_ID.ordinal();
    }

    private static CityIdManager instance;
}
