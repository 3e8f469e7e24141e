/*
 * Action strings for local broadcasts whose names point to refreshing the task list and the
 * unsigned and signed lists.
 */
package com.milavan.wireless.constants;

public class LocalBroadcastAction {
    public static final String MYTASKUPDATELIST = "update_mytask_list_action_filter";

    public static final String UNSINGNEDUPDATELIST = "update_unsingned_list_action_filter";

    public static final String SINGNEDUPDATELIST = "update_singned_list_action_filter";
}
