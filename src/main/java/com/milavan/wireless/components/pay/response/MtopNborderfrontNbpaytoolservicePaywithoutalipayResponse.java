/*
 * Binds the generic MtopResponse to PayStatusEntity, so callers get that entity as the typed
 * payload.
 */
package com.milavan.wireless.components.pay.response;

import com.milavan.wireless.components.pay.entity.PayStatusEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopNborderfrontNbpaytoolservicePaywithoutalipayResponse extends MtopResponse<PayStatusEntity> {
}
