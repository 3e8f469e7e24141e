/*
 * Turns coordinates into an address: each location change sends a reverse-geocoding request, and
 * onEvent posts the returned CNAddressInfo on the event bus. Subscribers get an empty
 * CNAddressInfo when the reply has no data, and an EmptyResponse(false) when the request fails.
 */
package unnamed;

import android.util.Log;

import com.milavan.wireless.mtop.datamodel.CNAddressInfo;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNAddressServiceReverseGeoCodingRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNAddressServiceReverseGeoCodingResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 逆地址编码处理者
 */
public class ReverseGeoCodingManager extends BaseMtopApi implements LocationChangeListener {


    private static ReverseGeoCodingManager instance;

    public static synchronized ReverseGeoCodingManager getInstance() {
        if (null == instance) {
            instance = new ReverseGeoCodingManager();
        }
        return instance;
    }

    private ReverseGeoCodingManager() {

    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        MtopCnwirelessCNAddressServiceReverseGeoCodingRequest request = new MtopCnwirelessCNAddressServiceReverseGeoCodingRequest();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        // Accuracy is the fixed 2000 for every request, whatever fix produced the coordinates.
        request.setAccuracy(2000D);
        Log.i(ReverseGeoCodingManager.class.getSimpleName(), "reverseGeoCoding call");
        mMtopUtil.request(request, this.getRequestType(), MtopCnwirelessCNAddressServiceReverseGeoCodingResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_REVERSE_GEO_CODING.ordinal();
    }

    public void onEvent(MtopCnwirelessCNAddressServiceReverseGeoCodingResponse response) {
        Log.i(ReverseGeoCodingManager.class.getSimpleName(), "onEvent call");
        // A null response or missing data still posts a new, empty CNAddressInfo, so subscribers
        // must tell an empty address from a real one.
        if (null != response && null != response.getData()) {
            CNAddressInfo addressInfo = response.getData();
            mEventBus.post(addressInfo);
        } else {
            mEventBus.post(new CNAddressInfo());
        }
    }

    public void onEvent(ApiError errorEvent) {
        Log.i(ReverseGeoCodingManager.class.getSimpleName(), "onEvent(errorEvent) call");
        // Errors for other request types are ignored; a match posts EmptyResponse(false) rather
        // than an address, so subscribers need to listen for both types.
        if (errorEvent.getRequestType() == this.getRequestType()) {
            mEventBus.post(new EmptyResponse(false));
        }
    }

}
