package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A page's question about a privacy agreement: the app it is for and the user.
 */
public class OpenPrivacyAgreementModel implements Serializable {
    public String appId;
    public String userId;
}
