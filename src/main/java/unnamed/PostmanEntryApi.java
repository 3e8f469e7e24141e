/*
 * Singleton that asks whether the nearby postman entry should be shown at a position and reports
 * the answer as a NearbyPostmanEntryEvent. queryPostmanEntry sends the coordinates as strings,
 * plus a flag saying whether they come from a real location fix. The response handler maps the
 * data's result into a successful event. Missing data, or an ApiError with this API's request
 * type, yields a failed event.
 */
package unnamed;

import com.milavan.wireless.homepage.rpc.request.MtopCnwirelessIsShowPostmanEntryRequest;
import com.milavan.wireless.homepage.rpc.response.MtopCnwirelessCNIsShowPostmanEntryResponse;
import com.milavan.wireless.homepage.rpc.response.MtopCnwirelessCNIsShowPostmanEntryResponseData;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 查询邮递员入口显隐情况的请求类
 */
public class PostmanEntryApi extends BaseMtopApi {

    private static PostmanEntryApi instance;

    public static synchronized PostmanEntryApi getInstance() {
        if (instance == null) {
            instance = new PostmanEntryApi();
        }
        return instance;
    }

    public void queryPostmanEntry(double lat, double lng, boolean isSucLocate) {
        MtopCnwirelessIsShowPostmanEntryRequest request = new MtopCnwirelessIsShowPostmanEntryRequest();
        // String.valueOf renders the double, so the fallback 0 is sent as "0.0"; magnitudes below
        // 0.001 use exponent form, such as 1.0E-4.
        request.latitude = String.valueOf(lat);
        request.longitude = String.valueOf(lng);
        // Lets the server tell a real fix from the 0,0 fallback that is sent when locating fails
        // or times out.
        request.validPosition = isSucLocate;
        mMtopUtil.a(request, getRequestType(), MtopCnwirelessCNIsShowPostmanEntryResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_IS_SHOW_NEARBY_POSTMAN_ENTRY.ordinal();
    }

    public void onEvent(MtopCnwirelessCNIsShowPostmanEntryResponse event) {
        MtopCnwirelessCNIsShowPostmanEntryResponseData data = event.getData();
        // A response without data counts as failure, and the presenter then hides the entry.
        if (data == null) {
            mEventBus.post(new NearbyPostmanEntryEvent(false));
            return;
        }
        mEventBus.post(new NearbyPostmanEntryEvent(true, data.result));
    }

    public void onEvent(ApiError event) {
        if(event.getRequestType() == getRequestType()) {
            mEventBus.post(new NearbyPostmanEntryEvent(false));
        }
    }
}
