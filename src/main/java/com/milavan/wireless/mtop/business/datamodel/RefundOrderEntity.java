/*
 * Groups one refund order's sender, receiver and base info. Any of the three may be null until
 * assigned.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RefundOrderEntity implements Serializable, IMTOPDataObject {
    private static final long serialVersionUID = -859454643372307807L;
    public RefundSenderEntity sender;
    public RefundReceiverEntity receiver;
    public RefundBaseInfoEntity baseInfo;
}
