/*
 * Basic refund order details. The class is Serializable so that it can nest inside the
 * Serializable RefundOrderEntity.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RefundBaseInfoEntity implements Serializable ,IMTOPDataObject{

	private static final long serialVersionUID = 5826276062098494882L;
	
	/**
	 * String codes declared for refundOrderSource.
	 */
	public static final String REFUND_ORDER_SOURCE_tb ="TB";
	
	public static final String REFUND_ORDER_SOURCE_tm ="TM";

    public String tbOrderId;

    public String shopName;

    public String goodsName;

    public String goodsUrl;
    
    /**
     * The remaining time is kept both as a long and as preformatted text.
     */
    public long refundRemainderTime;
    
    public String refundOrderSource;
    
    public String refundRemainderTimeText;
}
