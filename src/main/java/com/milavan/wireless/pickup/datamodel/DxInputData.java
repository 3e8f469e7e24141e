package com.milavan.wireless.pickup.datamodel;

import java.io.Serializable;

/**
 * What the pickup code DX card hands its events: the code the user entered and how it must look.
 */
public class DxInputData implements Serializable {
    public BizDataDTO bizData;

    /**
     * The entered code, its required length and kind, and the receiver's phone and nick.
     */
    public static class BizDataDTO implements Serializable {
        public String authCode;
        public int authSize;
        public int authType;
        public String receivePhone;
        public String nickName;
    }
}
