/*
 * Response carrying a success flag, code, message and the CabinetGetOrderInfo result that holds
 * the order id.
 */
package com.milavan.wireless.cabinet.data.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 快递柜获取 orderId
 */
public class CabinetGetOrderEntity implements IMTOPDataObject {

    public boolean success;
    public String code;
    public String msg;
    public CabinetGetOrderInfo result;
}
