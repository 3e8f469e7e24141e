package com.milavan.wireless.components.statistics.sls.mtop;

/**
 * The SLS upload credentials: a key pair and the security token that goes with it.
 */
public class SlsTokenData {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
}
