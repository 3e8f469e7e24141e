/*
 * Reads the home theme setting from ConfigManager, using param both as the default and as the
 * fallback when the result is null.
 */
package unnamed;

public class ThemeHelper {

    /**
     * 获取首页的主题包
     */
    public static String getHomeTheme(String param) {
        String result = ConfigManager.getInstance().getConfig(PrefKeys.home, PrefKeys.homeTheme, param);
        return result != null ? result : param;
    }

}
