package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Whether the user has passed real-person verification.
 */
public class UserVerifyStatusData implements IMTOPDataObject {
    public boolean result;
}
