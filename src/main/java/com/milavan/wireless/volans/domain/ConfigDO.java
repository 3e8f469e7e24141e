/*
 * Holds one configuration entry as public fields filled by JSON parsing, and decides whether it
 * applies to the running app. An entry counts as valid only if appVersion, nameSpace, key and
 * content are non-empty, its valid flag is set, its version is "*" or equals
 * CDSSContext.appVersion, and its env equals the current Volans environment description.
 */
package com.milavan.wireless.volans.domain;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.volans.Volans;

import java.io.Serializable;

public class ConfigDO implements Serializable {

    public String appVersion;

    public String content;

    public String env;

    public String feature;

    public String key;

    public String nameSpace;

    public String uuid;

    public boolean valid;

    public boolean isValid() {
        boolean result = false;
        if (!TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(nameSpace) && !TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(content)) {
            // Short-circuit evaluation runs checkConfig only when valid is true; a false result
            // with all four fields present is logged, while missing fields return false without
            // logging.
            result = valid && checkConfig();
            if (!result) {
                Log.i("ConfigCache", "valid false :" + this.toString());
            }
        }
        return result;
    }

    private boolean checkConfig() {
        boolean versionCheck = appVersion.equals("*") || appVersion.equals(CDSSContext.appVersion);
        boolean envCheck = Volans.getInstance().getEnv().getDes().equals(env);
        return versionCheck && envCheck;
    }

    @Override
    public String toString() {
        return "ConfigDO{" +
                "nameSpace='" + nameSpace + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", key='" + key + '\'' +
                ", content='" + content + '\'' +
                ", uuid='" + uuid + '\'' +
                ", env='" + env + '\'' +
                ", feature='" + feature + '\'' +
                ", valid=" + valid +
                '}';
    }
}
