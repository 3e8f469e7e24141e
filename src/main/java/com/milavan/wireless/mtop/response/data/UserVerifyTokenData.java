package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The token that opens the real-person verification flow.
 */
public class UserVerifyTokenData implements IMTOPDataObject {
    public String result;
}
