package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * What the user fills in to entrust the pick-up of a station order to someone else: the receiver,
 * the reward and the remarks.
 */
public class EntrustOrderFillInfo implements IMTOPDataObject {

    public String receiverName;

    public long phone;

    public String receiverAddress;

    public int rewardAmount;

    public String remark;

    public String stationOrderId;

    public int gender;

    public String getName() {
        return receiverName;
    }

    public String getMobile() {
        return String.valueOf(phone);
    }

    public String getAddress() {
        return receiverAddress;
    }

    public double getFee() {
        return rewardAmount;
    }

    public String getAdditionalRemarks() {
        return remark;
    }

    public String getStaOrderCode() {
        return stationOrderId;
    }

    public long getClientGender() {
        return gender;
    }
}
