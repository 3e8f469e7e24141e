/*
 * Serializable MTOP data object for a sendable order: item id, picture, price and title; buyer and
 * seller ids and nicks; trade id; creation and pay times as strings; order type; and the
 * receiver's name, phone, province, city, area and address.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNSendableOrder implements Serializable, IMTOPDataObject {
    public String auctionId;
    public String auctionPicUrl;
    public String auctionPrice;
    public String auctionTitle;
    public String buyerId;
    public String buyerNick;
    public String gmtCreate;
    public Integer orderType;
    public String payTime;
    public String receiverAddress;
    public String receiverAreaName;
    public String receiverCityName;
    public String receiverContactPhone;
    public String receiverName;
    public String receiverProvinceName;
    public String sellerId;
    public String sellerNick;
    public String tradeId;
}
