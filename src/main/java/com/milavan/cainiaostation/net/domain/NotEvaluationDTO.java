package com.milavan.cainiaostation.net.domain;

import java.io.Serializable;

/**
 * A picked-up package not yet evaluated, with the codes that the evaluation page is opened with.
 */
public class NotEvaluationDTO implements Serializable {
    private String name;
    private String picUrl;
    private String pickupTime;
    private String owner;
    private String stationId;
    private String ratedObjCode;
    private String cpCode;
    private String lpOrderCode;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public String getOwner() {
        return owner;
    }

    public String getStationId() {
        return stationId;
    }

    public String getRatedObjCode() {
        return ratedObjCode;
    }

    public String getCpCode() {
        return cpCode;
    }

    public String getLpOrderCode() {
        return lpOrderCode;
    }
}
