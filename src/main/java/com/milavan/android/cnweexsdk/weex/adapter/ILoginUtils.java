/*
 * Declares a login adapter with two void calls, each taking api and v strings.
 */
package com.milavan.android.cnweexsdk.weex.adapter;

public interface ILoginUtils {
    void isLogin(String api, String v);

    void popLoginView(String api, String v);
}
