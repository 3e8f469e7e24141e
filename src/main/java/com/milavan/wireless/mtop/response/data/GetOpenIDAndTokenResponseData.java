/*
 * Groups an open ID, its access token, the channel, an expiry date and a validity flag as public
 * fields.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetOpenIDAndTokenResponseData implements IMTOPDataObject {

    public String accessToken;
    public String channel;
    /**
     * A mutable java.util.Date exposed as a public field, so every reader works on the same
     * instance.
     */
    public Date expireDate;
    public String openID;
    /**
     * Primitive boolean, so an unset value reads false.
     */
    public boolean valid;

}
