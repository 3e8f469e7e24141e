/*
 * Plain holder for a sender's name, phone, address and POI-style name; it implements no interface.
 */
package com.milavan.wireless.postman.data.api.entity;

public class SenderCacheEntity {
    public String name;
    public String telePhone;
    public String address;
    public String poiName;//类似于Poi地址
}
