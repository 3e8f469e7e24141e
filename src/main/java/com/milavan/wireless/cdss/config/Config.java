package com.milavan.wireless.cdss.config;

/**
 * Configuration class for persisting data and cache related settings
 */
public class Config {

    // region business db related config.

    /**
     * The name of dorado db file.
     */
    public static String getDoradoDbName() {
        // Kept distinct from the business db so the two never share a file.
        return "dorado.db";
    }

    /**
     * The name of business db file.
     */
    public static String getBusinessDbName() {
        return "business.db";
    }
}
