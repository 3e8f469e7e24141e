/*
 * Binds the generic MtopResponse to CalculateOrderPayEntity, so callers get that entity as the
 * typed payload.
 */
package com.milavan.wireless.components.pay.response;

import com.milavan.wireless.components.pay.entity.CalculateOrderPayEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountResponse extends MtopResponse<CalculateOrderPayEntity>{
}
