package com.milavan.cnloginsdk.customer.sdk.config;

/**
 * Keeps the Alipay identity used by the Alipay login and by the Alipay authorization.
 */
public class CnmAuthConfig {
    private static volatile CnmAlipayInitInfo alipayInfoForLogin;
    private static volatile CnmAlipayInitInfo alipayInfo;

    public static void initAlipayInfoForLogin(CnmAlipayInitInfo info) {
        alipayInfoForLogin = info;
    }

    public static void initAlipayInfo(CnmAlipayInitInfo info) {
        alipayInfo = info;
    }

    public static CnmAlipayInitInfo getAlipayInfoForLogin() {
        return alipayInfoForLogin;
    }

    public static CnmAlipayInitInfo getAlipayInfo() {
        return alipayInfo;
    }
}
