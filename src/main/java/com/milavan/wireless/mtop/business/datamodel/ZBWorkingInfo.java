/*
 * Public-field record of an order in progress, with client contact details, codes, timestamps and
 * status. Times stay strings, and nothing here checks or converts any field.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZBWorkingInfo implements IMTOPDataObject {
    public String proxyOrderCode;
    public double fee;
    public String address;
    public int clientGender;//1,0
    public String clientPicURL;
    public List<String> clientTags;
    public String clientName;
    public String clientMobile;
    public String additionalRemarks;
    public String authCode;
    public int options;
    public String arriveStationTime;
    public String assignTime;
    public String addedToClientPingjiaScore;
    /**
     * Boxed, so it can be null when the value is absent, unlike the primitive status and options
     * fields, which default to 0.
     */
    public Boolean isPicked;
    public int status;
    public long stationId;
}
