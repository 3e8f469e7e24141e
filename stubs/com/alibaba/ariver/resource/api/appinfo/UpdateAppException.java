/* Stand-in for the mini-app kernel (a host program): why a mini app update failed. */
package com.alibaba.ariver.resource.api.appinfo;

public class UpdateAppException extends Exception {
    private String code;
    private java.util.Map<String, String> extras;

    public UpdateAppException(String message) {
        super(message);
    }

    public UpdateAppException(String code, String message, java.util.Map<String, String> extras) {
        super(message);
        this.code = code;
        this.extras = extras;
    }

    public String getCode() {
        return code;
    }

    public java.util.Map<String, String> getExtras() {
        return extras;
    }
}
