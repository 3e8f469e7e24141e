/*
 * Reads the JSON file at RFILE_PATH, takes its "common" entry and binds it to RFileConfig. Any
 * exception or null result gives an empty RFileConfig, so callers always get a non-null object.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.utils.JsonSaveUtil;

public class RFileConfigLoader {
    
    private static final String RFILE_PATH = "dynamic_res/cngd_rfile.json";
    private static RFileConfig cachedConfig;

    public static RFileConfig loadConfig() {
        try {
            // A failed read, a null root or a non-object root ends in the catch block.
            JSONObject root = (JSONObject) JSON.parse(JsonSaveUtil.getJsonFromFile(RFILE_PATH));
            String commonJson = root.getString("common");
            cachedConfig = JSON.parseObject(commonJson, RFileConfig.class);
            if (cachedConfig == null) {
                cachedConfig = new RFileConfig();
            }
        } catch (Exception e) {
            cachedConfig = new RFileConfig();
        }
        return cachedConfig;
    }
    
}
