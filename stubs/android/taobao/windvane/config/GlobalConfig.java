/* Stand-in for WindVane's global settings: the offline package kind the app asks for ("3": the
 * ZCache packages). */
package android.taobao.windvane.config;

public class GlobalConfig {
    public static String zType;
}
