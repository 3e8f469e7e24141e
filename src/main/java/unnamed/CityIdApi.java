/*
 * Singleton that looks up the city id for a longitude and latitude and reports the outcome as a
 * CityIdEvent. query sends the request through the inherited request helper, tagged with this
 * API's request type. The response handler wraps the returned data in a successful event. The
 * ApiError handler turns only errors with the same request type into a failed event that carries
 * the copied error properties.
 */
package unnamed;

import com.milavan.wireless.homepage.rpc.request.MtopCnwirelessAppdivisionserviceQuerycityidRequest;
import com.milavan.wireless.homepage.rpc.response.MtopCnwirelessAppdivisionserviceQuerycityidResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 通过经纬度查询所在城市id
 */
public class CityIdApi extends BaseMtopApi {


    private static CityIdApi instance;

    /**
     * Creates the single instance on first use; synchronized, so concurrent first calls share one
     * object.
     */
    public static synchronized CityIdApi getInstance() {
        if (instance == null) {
            instance = new CityIdApi();
        }
        return instance;
    }

    public void query(String longitude, String latitude) {
        MtopCnwirelessAppdivisionserviceQuerycityidRequest request = new MtopCnwirelessAppdivisionserviceQuerycityidRequest();
        request.longitude = longitude;
        request.latitude = latitude;
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessAppdivisionserviceQuerycityidResponse.class);
    }

    public void onEvent(MtopCnwirelessAppdivisionserviceQuerycityidResponse event) {
        CityIdEvent cityIdEvent = new CityIdEvent(true);
        cityIdEvent.cityId = event.data;
        mEventBus.post(cityIdEvent);
    }

    public void onEvent(ApiError event) {
        // ApiError events are shared by every request type, so this check keeps other APIs'
        // failures from being reported as a city id failure.
        if(event.getRequestType() == getRequestType()) {
            CityIdEvent cityIdEvent = new CityIdEvent(false);
            copyErrorProperties(event, cityIdEvent);
            mEventBus.post(cityIdEvent);
        }
    }

    @Override
    protected int getRequestType() {
        // The enum constant's ordinal is the tag that ties requests and errors to this API.
        return ECNMtopRequestType.API_QUERY_CITY_ID.ordinal();
    }
}
