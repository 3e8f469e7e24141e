/*
 * Defines error type labels for reporting script failures; each pair separates ordinary errors
 * from JSI errors, for the app context and for third-party packages.
 */
package com.milavan.wireless.constants;

public class JsExceptionConstant {

    /**抓取js异常**/
    public static final String MOTU_CRASH_JS_BIZ_TYPE = "CN_JSCONTEXT_ERROR";
    /**抓取jsi异常***/
    public static final String jsContextJsiErrorType = "CN_JSCONTEXT_JSI_ERROR";

    public static final String thirdPackageErrorType = "CN_THIRD_PACKAGE_ERROR";
    public static final String thirdPackageJsiErrorType = "CN_THIRD_PACKAGE_JSI_ERROR";
}
