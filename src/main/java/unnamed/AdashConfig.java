/*
 * Static settings holder returning a fixed business type and exposing two mutable endpoint
 * strings.
 */
package unnamed;

public class AdashConfig {

    public static String getBizType() {
        return "mini";
    }

    public static String surUrl = "http://adash.m.taobao.com/rest/sur";
    public static String surBackupUrl = "http://adash.m.taobao.com/rest/sur";


}
