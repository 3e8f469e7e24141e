/*
 * Serializable order data: proxy and station order codes, a station id, and int option and status
 * codes.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class SchoolCourierData implements Serializable {

    public String proxyOrderCode;
    public String stationId;
    public int proxyOrderOptions;//驿站选择的服务范围
    public String stationOrderCode;
    public int proxyOrderStatus;
}
