/*
 * Flat record of a trade order with buyer, seller, item and recipient details, all stored as
 * strings except orderType. It is Serializable as well as an mtop data object, so a whole instance
 * can be put into a Bundle or Intent.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNSendableOrder implements Serializable,IMTOPDataObject {
	
	/**
	 * This is a boxed Integer, so it stays null until it is assigned, whereas an int field would
	 * start at 0.
	 */
	public Integer orderType;
	
    public String tradeId;   			//订单号

    public String buyerId;              //买家userId

    public String buyerNick;            //买家昵称

    public String sellerId;             //卖家userId

    public String sellerNick;           //卖家昵称

    public String auctionId;            //商品Id

    public String auctionTitle;         //商品名称
    
    public String auctionPicUrl;        //商品图片地址

    public String auctionPrice;         //商品价格

    public String receiverName;         //订单收件人

    public String receiverContactPhone; //收件人联系方式

    public String receiverProvinceName; //收件人省份

    public String receiverCityName;     //收件人城市

    public String receiverAreaName;		//收件人地区
    
    public String receiverAddress;      //订单收件人地址信息

    /**
     * Creation and payment times are kept as raw strings, not parsed dates.
     */
    public String gmtCreate;      		//创建时间

    public String payTime;      //支付时间
}
