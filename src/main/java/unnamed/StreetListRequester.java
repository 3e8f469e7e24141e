/*
 * A singleton that requests the child divisions of a division code. It keeps that code so each
 * returned entry can be built as a STREET AreaItem with the code as its parent. Results and errors
 * reach the onEvent handlers from the shared bus. Each handler posts a StreetListEvent. An error
 * with retCode "NO_CHILDDIVISION" is reported as success with no items.
 */
package unnamed;

import com.milavan.wireless.mtop.datamodel.AreaItem;
import com.milavan.wireless.mtop.datamodel.AreaType;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.entity.entry.DistrictInfo;
import com.milavan.wireless.postman.data.api.entity.entry.GetDivisionChildResponseData;
import com.milavan.wireless.postman.data.api.request.GetDivisionChildRequest;
import com.milavan.wireless.postman.data.api.response.GetDivisionChildResponse;

import java.util.ArrayList;
import java.util.List;

public class StreetListRequester extends BaseMtopApi {
	/**
	 * Only the latest requested code is held, so every response is labelled with whichever code
	 * was requested most recently.
	 */
	private String currentDivisionCode;

	private static StreetListRequester instance;
	public static synchronized StreetListRequester getInstance() {
		if(null == instance) {
			instance = new StreetListRequester();
		}
		return instance;
	}

	@Override
	protected int getRequestType() {
        return ECNMtopRequestType.API_GET_STREET.ordinal();
	}

	public void requestChildDivisions(String divisionCode) {
		currentDivisionCode = divisionCode;
		GetDivisionChildRequest getDivisionChildRequest = new GetDivisionChildRequest();
		getDivisionChildRequest.divisionCode = divisionCode;

        mMtopUtil.request(getDivisionChildRequest, getRequestType(), GetDivisionChildResponse.class);
	}

	public void onEvent(GetDivisionChildResponse response) {
		GetDivisionChildResponseData data = response.getData();
		StreetListEvent streetListEvent = new StreetListEvent(true);
		// Missing data or a missing child list still posts a success event, with areaItems left
		// null.
		if(null != data && null != data.childDivision) {
			List<AreaItem> areaItems = new ArrayList<>();
			for (int i = 0; i < data.childDivision.size(); i++) {
				DistrictInfo districtInfo = data.childDivision.get(i);
				// Entries whose division code is "-2" are left out of the list.
				if("-2".equalsIgnoreCase(districtInfo.divisionCode)) {
					continue;
				}
				AreaItem areaItem = new AreaItem(AreaType.STREET, districtInfo.divisionCode,
						districtInfo.divisionName, "", currentDivisionCode, "");
				if("-1".equalsIgnoreCase(districtInfo.divisionCode)) {
					areaItems.add(0, areaItem);
				}
				areaItems.add(areaItem);
			}

			streetListEvent.areaItems = areaItems;
		}

		mEventBus.post(streetListEvent);
	}

	public void onEvent(ApiError errorEvent) {
		// Errors from other request types on the shared bus are ignored.
		if(errorEvent.getRequestType() != getRequestType()) {
			return;
		}

		// "NO_CHILDDIVISION" counts as success with a null areaItems list; any other return code
		// posts a failure event.
		if("NO_CHILDDIVISION".equals(errorEvent.getRetCode())) {
			mEventBus.post(new StreetListEvent(true));
		} else {
			mEventBus.post(new StreetListEvent(false));
		}
	}
}
