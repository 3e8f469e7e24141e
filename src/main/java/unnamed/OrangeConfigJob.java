/*
 * Starts the Orange config center for the current stage and listens for updates to eight named
 * config groups. Values from an updated group are copied into shared preferences storage. The
 * stage chooses the numeric environment passed to init, and config center logging is switched off.
 * The listener dispatches on the group name: personal, setting and vas only set a changed flag,
 * package and home copy several values, station posts an event, and postman and marketing reach no
 * branch.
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
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class OrangeConfigJob implements InitJob {

    @Override
    public void run(String jobName) {
        MilavanApplication milavanApplication = MilavanApplication.getInstance();
        Stage stage = milavanApplication.getStage();
        String appKey = AppUtils.getAppkey(stage);
        String versionName = AppUtils.getAppVerName(milavanApplication);
        // Maps the stage to the config center environment: TEST gives 2, PRE 1, ONLINE 0, and any
        // other stage, including null, falls back to 2. For example, a PRE build calls init with
        // env 1.
        int env;
        if (Stage.TEST == MilavanApplication.getInstance().getStage()) {
            env = 2;
        } else if (Stage.PRE == stage) {
            env = 1;
        } else if (Stage.ONLINE == stage) {
            env = 0;
        } else {
            env = 2;
        }
        OrangeConfigManager.getInstance().init(milavanApplication, appKey, versionName, env);

        ConfigCenterLog.setPrintLog(false);
        // Tlog output stays enabled only in debug mode.
        if (!AppUtils.isDebugMode()) {
            ConfigCenterLog.setUseTlog(false);
        }

        //开发配置orange配置
        String[] dimensions = new String[]{
                "postman",
                "station",
                "home",
                "personal",
                "package",
                "marketing",
                "setting",
                "vas"
        };
        OrangeConfigManager.getInstance().registerListener(dimensions, new ConfigUpdateListener() {
            @Override
            public void onConfigUpdate(String groupName) {
                // Only one branch runs per callback, chosen by an exact, case-sensitive match on
                // the group name.
                if (groupName.equals("personal")) {
                    SharedPreUtils.getInstance().saveStorage("is_personal_center_items_config_changed",
                            true);
                } else if (groupName.equals("package")) {
                    // Uses 2 as the value when the package group has no package_list_strategy_391
                    // entry.
                    String strategy = OrangeConfigManager.getInstance().getConfig("package", "package_list_strategy_391", "2");
                    SharedPreUtils.getInstance().saveStorage("cached_package_list_strategy_391", strategy);

                    // 发货物流图标显示
                    SharedPreUtils.getInstance().saveStorage("cached_package_list_icon_source_config",
                                                             OrangeConfigInitDataUtils.getPackageListSourceIconConfig());

                    SharedPreUtils.getInstance().saveStorage("cached_package_list_open_new_user_config",
                                                             LynxConfigInitDataUtils.getPackageListNewUserTaskSwitch());

                    SharedPreUtils.getInstance().saveStorage("cached_package_list_open_help_pickup",
                                                             LynxConfigInitDataUtils.getPackageListHelpPickUpSwitch());

                    // Defaults to both switches on when the entry is absent; the JSON is then
                    // split into two separate boolean storage keys.
                    String postmanConfig = OrangeConfigManager.getInstance().getConfig("package", "station_postman_config", "{\"use_dorado\":true,\"biz_open\":true}");

                    applyStationPostmanConfig(postmanConfig);

                } else if (groupName.equals("home")) {
                    // The helper receives a JSON theme description as its default, and the theme
                    // is refreshed only after the new key has been stored.
                    SharedPreUtils.getInstance().setGuoGuoThemeKey(OrangeConfigInitDataUtils.getHomeTheme("{\"version\":\"1\",\"url\":\"http://download.taobaocdn.com/freedom/28200/compress/theme.zip\",\"startTime\":\"2015-10-28 00:00:00\",\"endTime\":\"2015-11-20 23:59:59\"}"));
                    ThemeManager.getInstance().refreshTheme();
                    SharedPreUtils.getInstance().saveStorage("cached_home_direct_jump_config", OrangeConfigInitDataUtils.getHomeDirectJumpConfigInOrange());
                    SharedPreUtils.getInstance().saveStorage("cached_is_use_new_logistic_status_config", OrangeConfigInitDataUtils.getIsUseNewLogisticStatusInOrange());
                    SharedPreUtils.getInstance().saveStorage("cached_open_guoguo_url_config", OrangeConfigInitDataUtils.getHomePageOpenUrlConfigInOrange());

                    // The default holds instanceRange 50 and dialog_show_interval 86400000, which
                    // equals 24 × 60 × 60 × 1000.
                    String config = OrangeConfigManager.getInstance().getConfig("home", "homepage_station_pick_up_config", "{\"instanceRange\":50,\"dialog_show_interval\":86400000}");
                    SharedPreUtils.getInstance().saveStorage("cached_homepage_station_pick_up_config", config);
                    SharedPreUtils.getInstance().saveStorage("homepage_login_config", OrangeConfigInitDataUtils.getLoginGuideConfig());
                    SharedPreUtils.getInstance().saveStorage("bind_phone_guide_use_new_api", OrangeConfigInitDataUtils.getBindPhoneUseNewApi());
                    // An absent remote_user_protocol_version is stored as an empty string.
                    SharedPreUtils.getInstance().saveStorage("user_remote_protocol_version_userid_",
                        OrangeConfigManager.getInstance().getConfig("home", "remote_user_protocol_version", ""));

                    String navConfig = OrangeConfigManager.getInstance().getConfig("home", "bottom_nav_name", "");
                    // An empty or missing bottom_nav_name leaves the saved navigation name
                    // unchanged.
                    if(!TextUtils.isEmpty(navConfig)){
                        Navigation.saveNavName(navConfig);
                    }
                } else if (groupName.equals("station")) {
                    // Station updates are not cached here; subscribers to
                    // StationConfigChangedEvent on the default bus handle them instead.
                    EventBus.getDefault().post(new StationConfigChangedEvent());
                } else if (groupName.equals("setting")) {
                    SharedPreUtils.getInstance().saveStorage("is_setting_nav_items_config_changed", true);
                } else if (groupName.equals("vas")) {
                    SharedPreUtils.getInstance().saveStorage("is_vas_config_changed", true);
                }
            }
        });

    }


    /**
     * Copies the biz_open and use_dorado booleans from the JSON config into storage. A key missing
     * from the JSON leaves its stored value as it was, and empty input writes nothing. Any parse
     * or type error is logged and swallowed, so a malformed config does not break the update
     * callback. For example, {"biz_open":false} stores false for biz_open and leaves use_dorado
     * untouched.
     */
    private void applyStationPostmanConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(config);
                if (jsonObject.containsKey("biz_open")) {
                    SharedPreUtils.getInstance().saveStorage("cached_package_list_station_postman_biz_open",
                                                             jsonObject.getBoolean("biz_open"));
                }
                if (jsonObject.containsKey("use_dorado")) {
                    SharedPreUtils.getInstance().saveStorage("cached_package_list_station_postman_use_dorado",
                                                             jsonObject.getBoolean("use_dorado"));
                }
            } catch (Exception e) {
                AppLog.e("OrangeInitJob", "parse station postman config error", e);
            }
        }
    }
}
