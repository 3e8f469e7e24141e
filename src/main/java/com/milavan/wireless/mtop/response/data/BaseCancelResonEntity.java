/*
 * Holds a cancellation reason and an order status as public string fields.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BaseCancelResonEntity implements IMTOPDataObject {
    public String cancelReason;
    public String orderStatus;
}
