package com.milavan.wireless.pickup.datamodel;

import java.io.Serializable;

/**
 * What the pickup code DX card hands its events: the code the user entered and how it must look.
 */
public class DxInputData implements Serializable {
    public BizDataDTO bizData;

    /**
     * The entered code, its required length and kind, and the receiver's phone and nick; the
     * package's waybill, pickup code and order, and the state of the card's button and SMS link.
     */
    public static class BizDataDTO implements Serializable {
        public String authCode;
        public int authSize;
        public Integer authType;
        public String receivePhone;
        public String nickName;
        public String mailNo;
        public String pickUpCode;
        public String orderCode;
        public String buttonStatus;
        public String getSms;
    }
}
