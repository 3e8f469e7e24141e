/*
 * Shared constants. SEPARATOR delimits fields in flattened log text, and TIMEOUT_MS is 10,000
 * milliseconds.
 */
package com.milavan.wireless.pegasus.constant;

public interface PegasusConstants {

    String UPLOAD_TAG = "pegasus_upload";
    String CONFIG_NAME = "pegasus_sdk_config";
    String SEPARATOR = "|";
    int TIMEOUT_MS = 10 * 1000;
}
