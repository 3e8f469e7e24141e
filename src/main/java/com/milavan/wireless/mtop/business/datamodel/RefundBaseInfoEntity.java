/*
 * Holds the base details of one refund order as public fields. It can be serialized with Java
 * serialization and implements IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RefundBaseInfoEntity implements Serializable, IMTOPDataObject{
    /**
     * Changing this value makes objects serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 5826276062098494882L;

    public static final String REFUND_ORDER_SOURCE_tm="TM";
    public static final String REFUND_ORDER_SOURCE_tb="TB";

    public String tbOrderId;
    public String goodsName;
    public String shopName;
    public String goodsUrl;
    public String refundOrderSource;
    public long refundRemainderTime;
    public String refundRemainderTimeText;
}
