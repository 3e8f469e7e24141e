/*
 * Config with one content string, empty by default, keyed by "mobile_rules_pre".
 */
package com.milavan.wireless.utils.config;

public class MobileRulesPreConfig extends BaseConfig {
    public static String CONFIG_KEY = "mobile_rules_pre";
    public String content = "";
}
