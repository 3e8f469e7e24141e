/*
 * Three shared string constants whose values are the literals shown.
 */
package com.milavan.cnloginsdk.config;

public class ConfigKeys {
    public static final String APP_SOURCE = "kuaijie";
    public final static String AUTH_USER_KEY = "AUTH_USER";
    public final static String HEALTHY_CODE_KEY = "HEALTHY_CODE";

}
