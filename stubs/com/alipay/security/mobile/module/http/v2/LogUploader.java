/* Stand-in for the device-security SDK's log uploader (a server): there is no log server here, so no upload succeeds. */
package com.alipay.security.mobile.module.http.v2;

public class LogUploader {

    public boolean upload(String json) {
        return false;
    }
}
