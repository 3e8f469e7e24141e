/*
 * Helpers for the updater: reading the app's name from resources and turning a JSON reply into an
 * UpdateConfig.
 */
package com.milavan.wireless.update;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;

public class UpdateUtil {

    public static String getAppName(Context context) {
        return context.getResources().getText(R.string.app_name).toString();
    }

    public static UpdateConfig parseUpdateJson(String resultString) {
        UpdateConfig result = null;
        JSONObject bodyJsob = null;
        try {
            bodyJsob = JSON.parseObject(resultString);
        } catch(Exception e){}
        if (bodyJsob != null) {
            try
            {
                // Every key is optional, and a missing one falls back to an empty string, -1 or
                // false.
                String versionname = "";
                if (bodyJsob.containsKey("version_name")) {
                    versionname = bodyJsob.getString("version_name");
                }
                int versioncode = -1;
                if (bodyJsob.containsKey("version_code")) {
                    versioncode = bodyJsob.getIntValue("version_code");
                }

                String downloadurl = "";
                if (bodyJsob.containsKey("download_url")) {
                    downloadurl = bodyJsob.getString("download_url");
                }
                String updateinfo = "";
                if (bodyJsob.containsKey("update_info")) {
                    updateinfo = bodyJsob.getString("update_info");
                }
                boolean isForceUpdate = false;
                if (bodyJsob.containsKey("is_force_update")) {
                    isForceUpdate = bodyJsob.getBoolean("is_force_update").booleanValue();
                }
                // The integer code becomes a string, so a missing version_code gives "-1"; the
                // last argument is always empty.
                result = new UpdateConfig(updateinfo, isForceUpdate, versionname,
                        versioncode + "", downloadurl, "");
            } catch (JSONException e) {
            }
        }
        // Null for bad JSON or for a JSONException while reading fields; otherwise a config, even
        // when every key is absent.
        return result;
    }
}
