/*
 * One refund order grouping base info, receiver and sender. Each nested type is also Serializable,
 * so the whole object graph can be serialized.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RefundOrderEntity implements Serializable ,IMTOPDataObject{

    private static final long serialVersionUID = -859454643372307807L;
    
    public RefundBaseInfoEntity baseInfo;
    
    public RefundReceiverEntity receiver;
    
    public RefundSenderEntity sender;
}
