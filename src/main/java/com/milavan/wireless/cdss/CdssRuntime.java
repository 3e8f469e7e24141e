package com.milavan.wireless.cdss;

/**
 * The SDK's process-wide state under the name the db files use.
 */
public class CdssRuntime extends CDSSContext {

    public static String getRuntimeInfo() {
        return getContextInfo();
    }
}
