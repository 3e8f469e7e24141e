/*
 * Response wrapper whose payload is ShowBindGuideResponseDataNew, carrying a status, a message,
 * the bound mobile and a guide flag.
 */
package com.milavan.wireless.homepage.rpc.response;

import com.milavan.wireless.homepage.rpc.entity.ShowBindGuideResponseDataNew;
import com.milavan.wireless.mtop.response.MtopResponse;

public class ShowBindGuideResponseNew extends MtopResponse<ShowBindGuideResponseDataNew> {


}
