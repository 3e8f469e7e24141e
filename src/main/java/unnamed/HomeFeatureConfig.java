/*
 * Looks up a home-page feature key in a JSON key-to-value map read from the "home" remote config
 * namespace, falling back to the built-in default map.
 */
package unnamed;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class HomeFeatureConfig {

    // 首页功能 key 到配置 value 的默认对应表
    private static final String DEFAULT_FEATURE_KEY_MAP = "{\"send_package\":\"send_package\",\"baoguo_zuozhan\":\"baoguo_zuozhan\",\"score_market\":\"number_store\",\"book_home\":\"shuwu_450\",\"gongyi\":\"gongyi\"}";


    public static String getHomeFeatureValue(String key) {
        String values = OrangeConfigManager.getInstance().getConfig("home", "home_feature_key_config_map", DEFAULT_FEATURE_KEY_MAP);
        // A key missing from the map returns null; the empty string is returned only when the
        // config string itself is empty. Under the default map, "score_market" gives
        // "number_store".
        if (!TextUtils.isEmpty(values)) {
            Map<String, String> map = JSON.parseObject(values, Map.class);
            return map.get(key);
        }
        return "";
    }

}
