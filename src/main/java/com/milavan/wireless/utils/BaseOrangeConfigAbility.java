package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of orange config switches: subclasses name the group, and read their keys from it.
 */
public abstract class BaseOrangeConfigAbility {

    public abstract String getGroupName();

    public String getConfigString(String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(getGroupName(), key, defaultValue);
    }

    public boolean isConfigTrue(String key) {
        return isConfigTrue(key, false);
    }

    public boolean isConfigTrue(String key, boolean defaultValue) {
        return "true".equalsIgnoreCase(getConfigString(key, String.valueOf(defaultValue)));
    }

    /** The key's value split by the separator (taken as plain text), empty parts left out. */
    public List<String> getConfigList(String key, String separator, String defaultValue) {
        List<String> list = new ArrayList<>();
        String value = getConfigString(key, defaultValue);
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        for (String item : value.split(java.util.regex.Pattern.quote(separator))) {
            if (!TextUtils.isEmpty(item.trim())) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
