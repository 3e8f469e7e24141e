/*
 * Request body for a batch code call: a station ID and a list of waybill numbers, sent with a
 * fixed extendParam and type 1.
 */
package com.milavan.wireless.pickup.api;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description:  对应SDK API内定义的mtop msg
 */
public class BatchCodeRequestParam implements Serializable, IMTOPDataObject {
    public String stationId;//菜鸟站点ID
    public List<String> mailNoList;//运单号list
    public String extendParam = "{\"pickupChannel\":\"2_22_1\",\"pickupWay\":\"-1\"}";
    public int type = 1;
}
