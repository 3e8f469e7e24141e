package com.milavan.commonlibrary.navigation.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * One bottom tab: its key, title, icons and what a tap opens. Filled from default_tabitems.json,
 * from the tab_N_* groups of TabBarAdEntity, or from E2E data, which also carries the tracking
 * fields that go out with the tab's exposure and click events.
 */
@Keep
public class TabItemEntity implements Serializable {

    public enum EventType {
        expose,
        click
    }

    public String type;
    public String title;
    public String tab_key;
    public String iconNormal;
    public String iconChecked;
    public String action_type;
    public String action;

    /** Ad tracking args, reported to the ad engine when the tab is shown. */
    public String adUtArgs;

    public String e2e_args;
    public String e2e_global;
    public String parameters;

    /**
     * Adds the E2E fields that are present to the tracking args of one event of this tab.
     */
    public void appendE2EUtData(Map<String, String> utArgs, EventType eventType) {
        if (utArgs == null) {
            return;
        }
        boolean appended = putIfNotEmpty(utArgs, "e2e_args", e2e_args);
        appended |= putIfNotEmpty(utArgs, "e2e_global", e2e_global);
        appended |= putIfNotEmpty(utArgs, "parameters", parameters);
        if (appended && eventType != null) {
            utArgs.put("e2e_event", eventType.name());
        }
    }

    private static boolean putIfNotEmpty(Map<String, String> utArgs, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        utArgs.put(key, value);
        return true;
    }
}
