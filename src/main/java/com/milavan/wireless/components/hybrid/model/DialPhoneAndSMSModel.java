package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A page's request to dial a number or to write it a text message (with its content).
 */
public class DialPhoneAndSMSModel implements Serializable {

    public String phoneNumber;

    public String content;
}
