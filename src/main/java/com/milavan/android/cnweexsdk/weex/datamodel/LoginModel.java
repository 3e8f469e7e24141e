/*
 * Holds two public boolean login flags, both false until assigned.
 */
package com.milavan.android.cnweexsdk.weex.datamodel;

public class LoginModel {
    public boolean useTaobaoSSO;//是否是启用ssoLogin
    public boolean force;

}
