package com.milavan.commonlibrary.utils;

/**
 * The JD sign-in page to open and the address that tells the sign-in succeeded.
 */
public class JingDongLoginData {
    public final String loginUrl;
    public final String successUrl;

    public JingDongLoginData(String loginUrl, String successUrl) {
        this.loginUrl = loginUrl;
        this.successUrl = successUrl;
    }
}
