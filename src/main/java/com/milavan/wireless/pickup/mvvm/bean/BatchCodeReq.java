/*
 * Request object carrying a mail-number list and station id, with a preset JSON extendParam and a
 * type that defaults to 1.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BatchCodeReq implements Serializable, IMTOPDataObject {
    public String mailNoList;

    public String stationId;

    public String extendParam = "{\"pickupChannel\":\"2_22_1\",\"pickupWay\":\"-1\"}";

    public int type = 1;

}
