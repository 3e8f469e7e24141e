// Stand-in for the object storage SDK (com.alibaba.sdk.android.oss): a failure on this side
// (no storage reachable, file unreadable).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
