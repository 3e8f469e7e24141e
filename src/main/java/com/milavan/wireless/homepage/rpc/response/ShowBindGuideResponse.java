/*
 * Response wrapper whose payload is ShowBindGuideResponseData, a guide mobile and a showGuide
 * flag.
 */
package com.milavan.wireless.homepage.rpc.response;

import com.milavan.wireless.homepage.rpc.entity.ShowBindGuideResponseData;
import com.milavan.wireless.mtop.response.MtopResponse;

public class ShowBindGuideResponse extends MtopResponse<ShowBindGuideResponseData> {

}
