package com.milavan.wireless.express.data;

/**
 * The express page's settings: the argument key under which a tab fragment gets its TabModel.
 */
public class ExpressConfig {
    public static final String TAB_MODEL_KEY = "tab_model";
}
