/*
 * Station id, order codes, and integer status and option values for a proxy order.
 */
package com.milavan.wireless.weex.model;

public class SchoolCourierData {
    public String stationId;
    public int proxyOrderStatus;
    public String proxyOrderCode;
    public String stationOrderCode;
    public int proxyOrderOptions;
}
