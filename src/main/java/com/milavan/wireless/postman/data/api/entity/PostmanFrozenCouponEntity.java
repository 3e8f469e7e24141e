package com.milavan.wireless.postman.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the freeze-coupon answer; its callers read only that the call succeeded.
 */
public class PostmanFrozenCouponEntity implements IMTOPDataObject {
}
