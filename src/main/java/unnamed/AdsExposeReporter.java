/*
 * Sends an ad exposure report: reportAdsExposure puts the given tracking argument string into a
 * request and hands it to MtopRequestSender, tagged with this model's request type, and this class
 * defines no handler for the response.
 */
package unnamed;

import com.milavan.wireless.homepage.rpc.request.MtopMilavanGuoguoAdsExposeReplyRequest;
import com.milavan.wireless.mtop.response.AdsScheduleRequestResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 广告曝光上报的功能
 */
public class AdsExposeReporter extends BaseMtopModel {

    public void reportAdsExposure(String utArgs){
        MtopMilavanGuoguoAdsExposeReplyRequest request = new MtopMilavanGuoguoAdsExposeReplyRequest();
        request.utArgs = utArgs;
        MtopRequestSender.send(request,this.getRequestType(), AdsScheduleRequestResponse.class);
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_ADS_SHOW_REPORT.ordinal();
    }
}
