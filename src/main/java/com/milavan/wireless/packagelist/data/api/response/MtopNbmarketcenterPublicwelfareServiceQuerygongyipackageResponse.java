/*
 * Query response that only binds MtopResponse's generic type to its data class.
 */
package com.milavan.wireless.packagelist.data.api.response;

import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopNbmarketcenterPublicwelfareServiceQuerygongyipackageResponse extends
		MtopResponse<MtopNbmarketcenterPublicwelfareServiceQuerygongyipackageResponseData> {
}
