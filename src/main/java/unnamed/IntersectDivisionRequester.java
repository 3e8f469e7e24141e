/*
 * A singleton that sends a longitude/latitude request through the inherited mMtopUtil, tagged with
 * this requester's request type. Responses and ApiError events arrive through the onEvent
 * handlers. Each handler posts an IntersectDivisionEvent on mEventBus, holding response.data on
 * success.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.request.MtopCnwirelessAddressserviceIntersectdivisionRequest;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessAddressserviceIntersectdivisionResponse;

public class IntersectDivisionRequester extends BaseMtopApi {

	private static IntersectDivisionRequester instance;

	public static synchronized IntersectDivisionRequester getInstance() {
		if (null == instance) {
			instance = new IntersectDivisionRequester();
		}
		return instance;
	}

	private IntersectDivisionRequester() {
	}

	public void requestIntersectDivision(double lon, double lat) {
        MtopCnwirelessAddressserviceIntersectdivisionRequest request = new MtopCnwirelessAddressserviceIntersectdivisionRequest();
        request.longtitude = lon;
        request.latitude = lat;
		mMtopUtil.request(request, getRequestType(),
				MtopCnwirelessAddressserviceIntersectdivisionResponse.class);
	}

	public void onEvent(MtopCnwirelessAddressserviceIntersectdivisionResponse response) {
        IntersectDivisionEvent event = new IntersectDivisionEvent(true);
        event.division = response.data;
        mEventBus.post(event);
	}

	public void onEvent(ApiError errorEvent) {
		// ApiError events from other request types arrive on the same bus. Only those whose type
		// matches this requester produce a failure event.
		if (errorEvent.getRequestType() != getRequestType()) {
			return;
		}
        IntersectDivisionEvent event = new IntersectDivisionEvent(false);
        copyErrorProperties(errorEvent, event);
		mEventBus.post(event);
	}

	@Override
	protected int getRequestType() {
		// The enum ordinal is the request type, so reordering the ECNMtopRequestType constants
		// changes which responses and errors match.
		return ECNMtopRequestType.API_INTERSECT_DIVISION.ordinal();
	}
}
