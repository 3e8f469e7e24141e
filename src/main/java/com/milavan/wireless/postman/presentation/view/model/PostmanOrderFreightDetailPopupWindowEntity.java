/*
 * Public-field holder for a freight detail popup: goods value, add-on weight, insured value,
 * coupon and service prices, price totals, and the sender and receiver city names.
 */
package com.milavan.wireless.postman.presentation.view.model;

public class PostmanOrderFreightDetailPopupWindowEntity {

    public String goodsValue;
    public int addOnWeight;
    public int insuredValue;
    public double couponPrice;
    public double extraServicePrice;

    public double actualTotalPrice;
    public double originalTotalPrice;
    public double addOnPrice;
    public double initialPrice;
    public String senderCityName;
    public String receiverCityName;
}
