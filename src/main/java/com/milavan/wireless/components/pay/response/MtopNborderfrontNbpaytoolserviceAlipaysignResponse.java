/*
 * Binds the generic MtopResponse to AlipaySignEntity, so callers get that entity as the typed
 * payload.
 */
package com.milavan.wireless.components.pay.response;

import com.milavan.wireless.components.pay.entity.AlipaySignEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopNborderfrontNbpaytoolserviceAlipaysignResponse extends MtopResponse<AlipaySignEntity> {
}
