/*
 * Starts the remote config manager for the current stage and caches selected remote values in
 * SharedPreUtils whenever a group is updated. execute maps the Stage to an environment number,
 * initialises ConfigManager with the app key and version, adjusts Mtop log output, then adds one
 * listener for eight groups. The listener branches on the group name. Some groups only set a
 * changed flag, package and home copy values into storage, and station posts AddressSelectEvent2
 * on the EventBus. saveStationPostmanConfig turns a JSON string into two stored booleans.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.Navigation;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LynxConfigInitDataUtils;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

public class OrangeConfigInitJob implements InitTask {

    @Override
    public void execute(String atom) {
        MilavanApplication milavanApplication = MilavanApplication.getInstance();
        Stage stage = milavanApplication.getStage();
        String appkey = AppUtils.getAppkey(stage);
        String appVersion = AppUtils.getAppVerName(milavanApplication);
        // Same mapping as the push setup: TEST and unknown stages use 2, PRE uses 1 and ONLINE
        // uses 0.
        int env_mode = 2;
        if (Stage.TEST == MilavanApplication.getInstance().getStage()) {
            env_mode = 2;
        } else if (Stage.PRE == stage) {
            env_mode = 1;
        } else if (Stage.ONLINE == stage) {
            env_mode = 0;
        }
        ConfigManager.getInstance().init(milavanApplication, appkey, appVersion, env_mode);

        // Printing is always turned off; TLog use is turned off only outside debug builds, and is
        // otherwise left at its current setting.
        MtopLogConfig.setPrintLog(false);
        if (!AppUtils.isDebugMode()) {
            MtopLogConfig.setUseTlog(false);
        }

        // postman and marketing are listened for but match no branch below, so their updates store
        // nothing here.
        String[] groups = {"postman", "station", "home", "personal", "package", "marketing", "setting",
                "vas"};
        ConfigManager.getInstance().addListener(groups, new ConfigUpdateListener() {
            @Override
            public void onConfigUpdate(String group) {
                if (group.equals("personal")) {
                    // Stores only a true flag, not the config values themselves.
                    SharedPreUtils.getInstance().saveStorage("is_personal_center_items_config_changed", true);
                } else if (group.equals("package")) {
                    // The strategy string is read with "2" as the default argument and copied into
                    // storage, followed by two helper-derived values.
                    String strategyStr = ConfigManager.getInstance().getConfig("package", "package_list_strategy_391", "2");
                    SharedPreUtils.getInstance().saveStorage("cached_package_list_strategy_391", strategyStr);
                    SharedPreUtils.getInstance().saveStorage("cached_package_list_icon_source_config", OrangeConfigInitDataUtils.getPackageListSourceIconConfig());
                    SharedPreUtils.getInstance().saveStorage("cached_package_list_open_help_pickup", LynxConfigInitDataUtils.getPackageListHelpPickUpSwitch());

                    // Whatever string comes back, including the default with use_dorado and
                    // biz_open both true, is split into two stored booleans by
                    // saveStationPostmanConfig.
                    String postmanConfig = ConfigManager.getInstance().getConfig("package", "station_postman_config", "{\"use_dorado\":true,\"biz_open\":true}");
                    saveStationPostmanConfig(postmanConfig);


                    // The URL string is stored even when it is the empty default.
                    String strPackageListUrlConfig = ConfigManager.getInstance().getConfig("package", "package_list_js_url_500", "");
                    SharedPreUtils.getInstance().saveStorage("cached_homepage_new_package_list_url_config_500",
                            strPackageListUrlConfig);
                } else if (group.equals("home")) {
                    // A fixed JSON theme description is passed to
                    // OrangeConfigInitDataUtils.getHomeTheme, and its result becomes the theme
                    // key.
                    String homeThemeStr = "{" +
                            "\"version\":" +
                            "\"1\",\"url\":\"http://download.cdn" +
                            ".example/freedom/28200/compress/theme.zip\",\"startTime\":\"2015-10-28 00:00:00\"," +
                            "\"endTime\":\"2015-11-20 23:59:59\"}";
                    SharedPreUtils.getInstance().setGuoGuoThemeKey(OrangeConfigInitDataUtils.getHomeTheme(homeThemeStr));
                    // Runs after the theme key is saved on the line above, so the check sees the
                    // new key.
                    ThemeLoader.getInstance().checkAndInstallTheme();
                    SharedPreUtils.getInstance().saveStorage("cached_home_direct_jump_config", OrangeConfigInitDataUtils.getHomeDirectJumpConfigInOrange());
                    SharedPreUtils.getInstance().saveStorage("cached_is_use_new_logistic_status_config", OrangeConfigInitDataUtils
                            .getIsUseNewLogisticStatusInOrange());
                    SharedPreUtils.getInstance().saveStorage("cached_open_guoguo_url_config", OrangeConfigInitDataUtils.getHomePageOpenUrlConfigInOrange());
                    String strStationPickUpConfig = ConfigManager.getInstance().getConfig("home",
                            "homepage_station_pick_up_config", "{\"instanceRange\":50,\"dialog_show_interval\":86400000}");
                    SharedPreUtils.getInstance().saveStorage("cached_homepage_station_pick_up_config", strStationPickUpConfig);
                    SharedPreUtils.getInstance().saveStorage("homepage_login_config",
                            OrangeConfigInitDataUtils.getLoginGuideConfig());
                    SharedPreUtils.getInstance().saveStorage("bind_phone_guide_use_new_api", OrangeConfigInitDataUtils.getBindPhoneUseNewApi());
                    // Saved under a fixed key, with an empty string as the default argument.
                    SharedPreUtils.getInstance().saveStorage("user_remote_protocol_version_userid_",
                            ConfigManager.getInstance().getConfig("home", "remote_user_protocol_version", ""));
                    String navName = ConfigManager.getInstance().getConfig("home", "bottom_nav_name", "");
                    // Only a non-empty name replaces the saved navigation name, so a missing value
                    // keeps the previous one.
                    if (!TextUtils.isEmpty(navName)) {
                        Navigation.saveNavName(navName);
                    }
                    // Stored as strings, for example "true" and "1" by default, not as a boolean
                    // or an int.
                    SharedPreUtils.getInstance().saveStorage("use_new_push",
                            ConfigManager.getInstance().getConfig("home", "use_new_push", "true"));
                    SharedPreUtils.getInstance().saveStorage("home_signed_ad_package_position",
                            ConfigManager.getInstance().getConfig("home", "home_signed_ad_package_position", "1"));
                } else if (group.equals("station")) {
                    // Posts an event instead of storing anything.
                    EventBus.getDefault().post(new AddressSelectEvent2());
                } else if (group.equals("setting")) {
                    SharedPreUtils.getInstance().saveStorage("is_setting_nav_items_config_changed", true);
                } else if (group.equals("vas")) {
                    SharedPreUtils.getInstance().saveStorage("is_vas_config_changed", true);
                }
            }
        });
    }

    /**
     * Stores biz_open and use_dorado each only when its key is present, so an absent key leaves
     * its previously stored value. Example: {"biz_open":false} stores false for biz_open and
     * leaves use_dorado alone. Empty or null input does nothing, and JSON that fails to parse is
     * logged with nothing stored.
     */
    private void saveStationPostmanConfig(String postmanConfig) {
        if (!TextUtils.isEmpty(postmanConfig)) {
            try {
                JSONObject postmanConfigObject = JSONObject.parseObject(postmanConfig);
                if (postmanConfigObject.containsKey("biz_open")) {
                    SharedPreUtils.getInstance().saveStorage("cached_package_list_station_postman_biz_open", postmanConfigObject.getBoolean("biz_open"));
                }
                if (postmanConfigObject.containsKey("use_dorado")) {
                    SharedPreUtils.getInstance().saveStorage("cached_package_list_station_postman_use_dorado", postmanConfigObject.getBoolean("use_dorado"));
                }
            } catch (Exception e) {
                AppLogger.error("OrangeInitJob", "parse station postman config error", e);
            }
        }
    }
}
