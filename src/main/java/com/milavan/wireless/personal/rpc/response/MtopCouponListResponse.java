/*
 * Typed response for the coupon list, whose data is a CouponListResult.
 */
package com.milavan.wireless.personal.rpc.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.personal.rpc.entity.CouponListResult;

public class MtopCouponListResponse extends MtopResponse<CouponListResult> {
}
