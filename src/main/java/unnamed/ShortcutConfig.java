/*
 * Looks up a home shortcut key in a JSON key-to-value map read from the "home" remote config
 * namespace, falling back to the built-in default map.
 */
package unnamed;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class ShortcutConfig {

    // 首页快捷入口 key 到配置 value 的默认对应表
    private static final String DEFAULT_HOME_SHORTCUT_KEY_MAP = "{\"scan\":\"scan\",\"send_package\":\"send_package\",\"score_market\":\"number_store\",\"book_home\":\"shuwu_450\",\"statio_send\":\"school_man\"}";

    public static String getShortcutValue(String key) {
        String values = OrangeConfigManager.getInstance().getConfig("home", "orange_home_shortcut_key_config_map", DEFAULT_HOME_SHORTCUT_KEY_MAP);
        // A key missing from the map gives null, and the empty string is returned only for an
        // empty config string; under the default map "statio_send" gives "school_man".
        if (!TextUtils.isEmpty(values)) {
            Map<String, String> map = JSON.parseObject(values, Map.class);
            return map.get(key);
        }
        return "";
    }
}
