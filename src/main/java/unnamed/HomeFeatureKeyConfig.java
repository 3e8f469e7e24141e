/*
 * Looks up a feature key in a JSON map read from the config manager under namespace home and key
 * home_feature_key_config_map, with a built-in default map. A key missing from the map gives null;
 * the empty string is returned only when the config text itself is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

/**
 * 获取动态配置
 */
public class HomeFeatureKeyConfig {

    public static String getFeatureValue(String featureKey) {
        String configValueJson = OrangeConfigManager.getInstance().getConfig("home",
                "home_feature_key_config_map", "{\"scan\":\"scan\",\"send_package\":\"send_package\",\"score_market\":\"number_store\",\"book_home\":\"shuwu_450\",\"statio_send\":\"school_man\"}");
        if (!TextUtils.isEmpty(configValueJson)) {
            final Map flutterKeyMap = JSON.parseObject(configValueJson, Map.class);
            return (String) flutterKeyMap.get(featureKey);
        }
        return "";
    }

}
