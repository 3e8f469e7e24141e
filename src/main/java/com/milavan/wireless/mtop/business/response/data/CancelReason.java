/*
 * Carries a cancel reason, an order status and a reason order, all as nullable Strings.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CancelReason implements IMTOPDataObject {
    public String cancelReason;
    public String orderStatus;
    public String reasonOrder;
}
