package com.milavan.wireless.mvp.model.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.mvp.model.entity.CouponCountResult;

public class MtopCouponCountResponse extends MtopResponse<CouponCountResult> {
}
