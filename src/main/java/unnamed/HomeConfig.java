/*
 * Reads the home splash image URL and the home theme value from OrangeConfigManager under the home
 * group. Each lookup passes the caller's default and returns it again when the lookup yields null.
 */
package unnamed;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class HomeConfig {

    public static String getSplashImage(String defaultUrl){
        String result = OrangeConfigManager.getInstance().getConfig(
          ConfigKeys.GROUP_HOME,
          ConfigKeys.HOME_HOME_SPLASH,
          defaultUrl
        );

        // This check means a null lookup result is replaced by defaultUrl.
        if(result != null){
            return result;
        }

        return defaultUrl;
    }


    /**
     * 获取当前首页主题颜色的配置值 或者默认的字符串
     * @param defaultTheme 默认的主题颜色
     * @return  主题颜色字段
     */
    public static String getHomeTheme(String defaultTheme) {
        String result = OrangeConfigManager.getInstance().getConfig(
          ConfigKeys.GROUP_HOME,
          ConfigKeys.HOME_HOME_THEME,
          defaultTheme
        );

        if(result != null){
            return result;
        }

        return defaultTheme;
    }
}
