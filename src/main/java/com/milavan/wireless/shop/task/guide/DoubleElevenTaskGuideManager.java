/*
 * Gives the double eleven guide its own fatigue key, business code and priority 222, and keeps the
 * fatigue count at zero.
 */
package com.milavan.wireless.shop.task.guide;

public class DoubleElevenTaskGuideManager extends BaseTaskGuideManager {

    @Override
    public int getFatigueCount() {
        return 0;
    }

    @Override
    public String getFatigueKey() {
        return "eleven_task_guide_view_fatigue";
    }

    @Override
    public String getBizCode() {
        return "double11Activity";
    }

    @Override
    public int getPriority() {
        return 222;
    }
}
