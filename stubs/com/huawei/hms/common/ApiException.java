// Stand-in for the phone maker's push SDK (Huawei HMS): the error of a failed call.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
