/* Stand-in for the mini-app kernel (a host program): why a mini app update failed. */
package com.alibaba.ariver.resource.api.appinfo;

public class UpdateAppException extends Exception {
    public UpdateAppException(String message) {
        super(message);
    }
}
