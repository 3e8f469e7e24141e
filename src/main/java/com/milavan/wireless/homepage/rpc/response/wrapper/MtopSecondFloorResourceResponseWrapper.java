/*
 * Binds BaseMtopResponse to SecondFloorEntry for the second-floor resource call.
 */
package com.milavan.wireless.homepage.rpc.response.wrapper;

import com.milavan.wireless.homepage.entity.SecondFloorEntry;
import com.milavan.wireless.mtop.network.base.BaseMtopResponse;

public class MtopSecondFloorResourceResponseWrapper extends BaseMtopResponse<SecondFloorEntry> {
}
