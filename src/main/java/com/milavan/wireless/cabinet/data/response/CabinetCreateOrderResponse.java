/*
 * Create-order response: MtopResponse typed to CabinetGetOrderEntity, adding no members of its
 * own.
 */
package com.milavan.wireless.cabinet.data.response;

import com.milavan.wireless.cabinet.data.entity.CabinetGetOrderEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class CabinetCreateOrderResponse extends MtopResponse<CabinetGetOrderEntity> {
}
