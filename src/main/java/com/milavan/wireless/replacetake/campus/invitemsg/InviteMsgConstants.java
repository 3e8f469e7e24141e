package com.milavan.wireless.replacetake.campus.invitemsg;

/**
 * The texts and limit of the message that asks a friend to pick parcels up: at most
 * MAX_PACKAGE_COUNT parcels are listed; the title carries the full count.
 */
public class InviteMsgConstants {
    public static final int MAX_PACKAGE_COUNT = 5;
    public static final String TITLE = "请帮我代取%d个包裹";
    public static final String VIEW_TITLE_WITHIN_LIMIT = "查看包裹";
    public static final String VIEW_TITLE_OVER_LIMIT = "查看全部包裹";
}
