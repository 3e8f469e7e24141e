/*
 * Binds BaseMtopResponse to MtopSecondFloorReplyResponse, giving a concrete type for the boolean
 * second-floor reply result.
 */
package com.milavan.wireless.homepage.rpc.response.wrapper;

import com.milavan.wireless.homepage.rpc.response.MtopSecondFloorReplyResponse;
import com.milavan.wireless.mtop.network.base.BaseMtopResponse;

public class MtopSecondFloorReplyResponseWrapper extends BaseMtopResponse<MtopSecondFloorReplyResponse> {
}
