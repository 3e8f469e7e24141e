/*
 * Response for cancelling a cabinet order. It holds the order id and a message, with a flag saying
 * whether to show it.
 */
package com.milavan.wireless.cabinet.data.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 快递柜取消订单 Response
 */
public class CabinetCancelOrderEntity implements IMTOPDataObject{

    public boolean showMessage;
    public String message;
    public String orderId;

}
