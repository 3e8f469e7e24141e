/*
 * Result part of the order request, holding the order id and a request id.
 */
package com.milavan.wireless.cabinet.data.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 快递柜获取 orderId Info
 */
public class CabinetGetOrderInfo implements IMTOPDataObject {

    public String orderId;

    public String requestId;
}
