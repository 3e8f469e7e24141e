/*
 * Carries a sender order code, cancel and complain flags, a sender type and the order status as an
 * int code plus a description.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateSelfDoorSenderOrderByAppData implements IMTOPDataObject {
    public String senderOrderCode;

    public boolean canCancel;
    public boolean canComplain;

    public String senderType; //服务类型

    public int orderStatus;
    public String orderStatusDesc;
}
