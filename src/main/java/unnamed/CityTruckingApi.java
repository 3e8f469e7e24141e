/*
 * Singleton that asks whether same-city freight is offered at a latitude and longitude and reports
 * the answer as a CityTruckingEvent. queryCityTrucking sends the request tagged with this API's
 * request type. The response handler turns the data's open flag and url into a successful event. A
 * response without data, or an ApiError with the same request type, becomes a failed event whose
 * isShow stays false.
 */
package unnamed;

import com.milavan.wireless.homepage.rpc.request.MtopTdbusinessProductserviceQuerycityfreightRequest;
import com.milavan.wireless.homepage.rpc.response.MtopTdbusinessProductserviceQuerycityfreightResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 查询同城货运的请求类
 */
public class CityTruckingApi extends BaseMtopApi {

    private static CityTruckingApi instance;

    public static synchronized CityTruckingApi getInstance() {
        if (instance == null) {
            instance = new CityTruckingApi();
        }
        return instance;
    }

    public void queryCityTrucking(double lat, double lng) {
        MtopTdbusinessProductserviceQuerycityfreightRequest request = new MtopTdbusinessProductserviceQuerycityfreightRequest();
        request.latitude = lat;
        request.longitude = lng;
        mMtopUtil.a(request, getRequestType(), MtopTdbusinessProductserviceQuerycityfreightResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_CITY_TRUCKING.ordinal();
    }

    public void onEvent(MtopTdbusinessProductserviceQuerycityfreightResponse event) {
        if(event.data != null) {
            // Only the exact string "true" in open shows the entry; "TRUE", other values or null
            // give a successful event with isShow false.
            CityTruckingEvent truckingEvent = new CityTruckingEvent(true,"true".equals(event.data.open));
            truckingEvent.jumpUrl = event.data.url;
            mEventBus.post(truckingEvent);
        } else {
            mEventBus.post(new CityTruckingEvent(false));
        }
    }

    public void onEvent(ApiError event) {
        // Errors tagged for other request types are ignored here.
        if(event.getRequestType() == getRequestType()) {
            mEventBus.post(new CityTruckingEvent(false));
        }
    }
}
