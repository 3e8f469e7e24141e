/*
 * Serializable MTOP response data for a package map. It holds a success flag, descriptive texts,
 * postman contact details, the route as start, inner, delivery and end PackageMapDO nodes, and
 * distance, expected-time and counter values.
 */
package com.milavan.wireless.mtop.response.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageMapModeInfo implements Serializable, IMTOPDataObject {

    public boolean success;
    public String mapDescption;
    public String dataDescption;
    public String packageStatus;
    public String postmanName;
    public String postmanMobile;
    public PackageMapDO startNode;
    public List<PackageMapDO> innerNode;
    public PackageMapDO deliveryNode;
    public PackageMapDO endNode;
    public boolean postmanOfSDKUser;
    public String postmanPositionNotice;
    public String userHeadPicUrl;
    /**
     * These int fields default to 0 when no value is set, so 0 cannot be told apart from a missing
     * value.
     */
    public int packageDistance;
    public String packageDistanceDesc;
    public int useDays;
    public Date expectTime;
    public int exchangeTimes;
    public String expectTimeDesc;
    public String packageMapTitle;
}
