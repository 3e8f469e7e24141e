package com.milavan.cainiaostation.net.domain;

import java.io.Serializable;

/**
 * An extra good that a station offers at pickup: its picture and its price.
 */
public class MBExtraGoodItem implements Serializable {
    private String picUrl;
    private double price;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
