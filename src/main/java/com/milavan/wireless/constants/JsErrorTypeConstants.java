/*
 * Four upper-case error type strings, each starting with CN_; each JSI variant inserts _JSI before
 * _ERROR in its base type.
 */
package com.milavan.wireless.constants;

public class JsErrorTypeConstants {
    public static final String MOTU_CRASH_JS_BIZ_TYPE = "CN_JSCONTEXT_ERROR";

    public static final String JSCONTEXT_JSI_ERROR_TYPE = "CN_JSCONTEXT_JSI_ERROR";

    public static final String THIRD_PACKAGE_ERROR_TYPE = "CN_THIRD_PACKAGE_ERROR";

    public static final String THIRD_PACKAGE_JSI_ERROR_TYPE = "CN_THIRD_PACKAGE_JSI_ERROR";
}
