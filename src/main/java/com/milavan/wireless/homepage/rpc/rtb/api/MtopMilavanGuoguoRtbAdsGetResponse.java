package com.milavan.wireless.homepage.rpc.rtb.api;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.mtop.response.data.AdsScheduleGetResponseData;

/**
 * api=mtop.milavan.guoguo.nbnetflow.ads.show
 * ver=1.1
 */
public class MtopMilavanGuoguoRtbAdsGetResponse extends MtopResponse<AdsScheduleGetResponseData> {
}
