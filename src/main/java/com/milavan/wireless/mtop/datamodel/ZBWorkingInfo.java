/*
 * Response holder for one order being worked on: status, station, client and address data, a fee,
 * options and timestamps, all as public fields.
 */
package com.milavan.wireless.mtop.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 当前待配送包裹
 */
public class ZBWorkingInfo implements IMTOPDataObject {

    public int status;
    public long stationId;
    public String proxyOrderCode;
    public String clientPicURL;
    public String address;
    public List<String> clientTags;
    public String clientMobile;
    public int clientGender;
    /**
     * isPicked is a boxed Boolean, unlike the other flags, so it can be null when the value is
     * absent.
     */
    public Boolean isPicked;
    public String additionalRemarks;
    public int options;
    public String arriveStationTime;
    public double fee;
    public String clientName;
    public String authCode;
    public String addedToClientPingjiaScore;
    public String assignTime;
}
