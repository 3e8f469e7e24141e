package com.milavan.android.cnweexsdk.exception;

/**
 * A Weex page's business error ("code|message"), reported to the crash monitor.
 */
public class WeexBusinessException extends RuntimeException {
    public WeexBusinessException(String message) {
        super(message);
    }
}
