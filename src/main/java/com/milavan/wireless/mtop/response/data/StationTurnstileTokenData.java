/*
 * Holds a token object with an access key ID, a key secret, a security token and an expiration,
 * all as strings.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 菜鸟驿站获取旋转门token信息
 */
public class StationTurnstileTokenData implements IMTOPDataObject{

    /**
     * model {
     * accessKeyId:"1234"
     * accessKeySecret:"12345"
     * securityToken:"xvcvbxcvbxcvbxcvb"
     * expiration:"12525354"
     * }
     */
    public model model;

    /**
     * A non-static inner class, so each instance needs an enclosing StationTurnstileTokenData; the
     * field above shares its name model.
     */
    public class model implements IMTOPDataObject {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        /**
         * Kept as a String, so a caller has to parse it before comparing it with a time.
         */
        public String expiration;
    }
}
