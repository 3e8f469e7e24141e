/*
 * Reports an ad click by wrapping the given ut-args string in a click-reply request and passing it
 * to MtopRequestHelper with this model's request type.
 */
package unnamed;

import com.milavan.wireless.homepage.rpc.request.MtopMilavanGuoguoAdsClickReplyRequest;
import com.milavan.wireless.mtop.response.AdsScheduleRequestResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class AdsClickReportRequest extends BaseMtopModel{

	public void reportAdsClick(String adsScheduleUtArgs) {
		MtopMilavanGuoguoAdsClickReplyRequest request = new MtopMilavanGuoguoAdsClickReplyRequest();
		request.utArgs = adsScheduleUtArgs;
		
		MtopRequestHelper.request(request, getRequestType(), AdsScheduleRequestResponse.class);
	}

	@Override
	public int getRequestType() {
		// Enum ordinal, so reordering ECNMtopRequestType's constants changes this value.
		return ECNMtopRequestType.API_ADS_CLICK_REPORT.ordinal();
	}

}
