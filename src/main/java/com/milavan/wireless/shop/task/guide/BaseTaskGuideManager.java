/*
 * Default fatigue count, fatigue key, business code and priority, all zero or empty, for
 * subclasses to override.
 */
package com.milavan.wireless.shop.task.guide;

public abstract class BaseTaskGuideManager {

    public int getFatigueCount() {
        return 0;
    }

    public String getFatigueKey() {
        return "";
    }

    public String getBizCode() {
        return "";
    }

    public int getPriority() {
        return 0;
    }
}
