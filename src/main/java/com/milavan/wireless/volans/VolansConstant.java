package com.milavan.wireless.volans;

public class VolansConstant {

    public static final String CONFIG_STORE_NAME="volans_config";

    public static final String CONFIG_STORE_FILE_PRE = "vconfig_";

    /**
     * The only topic Volans subscribes to, registered as usable without login.
     */
    public static final String MARKET_SWITCH_TOPIC = "market_record_switch";

    public static final String UNDER_LINE_SEPARATOR = "_";

    public static final String ANY_VERSION = "*";
}
