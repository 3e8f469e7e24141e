package com.alipay.mobile.paladin.component;

import android.text.TextUtils;

/**
 * Which node a rich component belongs to: a mini app ("app" and its app id) or a screen ("activity"
 * and the activity itself). Two configs match when they name the same node; of and obtain
 * make the same config.
 */
public final class ComponentConfig {

    public static final String TYPE_APP = "app";
    public static final String TYPE_ACTIVITY = "activity";

    private final String type;
    private final Object target;

    private ComponentConfig(String type, Object target) {
        this.type = type;
        this.target = target;
    }

    /** A config of that type for the target; with no type, an activity's config. */
    public static ComponentConfig of(String type, Object target) {
        return new ComponentConfig(TextUtils.isEmpty(type) ? TYPE_ACTIVITY : type, target);
    }

    public static ComponentConfig obtain(String type, Object target) {
        return of(type, target);
    }

    public String getType() {
        return type;
    }

    public Object getTarget() {
        return target;
    }

    public boolean matches(ComponentConfig other) {
        if (other == null || !type.equals(other.type)) {
            return false;
        }
        // An app is named by its id, a screen by the object itself.
        return TYPE_APP.equals(type) ? target != null && target.equals(other.target) : target == other.target;
    }
}
