/*
 * Overrides the base defaults with the shop guide's fatigue key, business code and priority 111,
 * and leaves the fatigue count at zero.
 */
package com.milavan.wireless.shop.task.guide;

public class ShopTaskGuideManager extends BaseTaskGuideManager {

    @Override
    public int getFatigueCount() {
        return 0;
    }

    @Override
    public String getFatigueKey() {
        return "shop_task_guide_view_fatigue";
    }

    @Override
    public String getBizCode() {
        return "pointsTaskFinish";
    }

    @Override
    public int getPriority() {
        return 111;
    }
}
