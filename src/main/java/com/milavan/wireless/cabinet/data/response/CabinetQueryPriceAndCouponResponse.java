/*
 * Price-and-coupon response: MtopResponse typed to CabinetGetPriceAndCouponEntity, with no members
 * of its own.
 */
package com.milavan.wireless.cabinet.data.response;

import com.milavan.wireless.cabinet.data.entity.CabinetGetPriceAndCouponEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class CabinetQueryPriceAndCouponResponse extends MtopResponse<CabinetGetPriceAndCouponEntity> {
}
