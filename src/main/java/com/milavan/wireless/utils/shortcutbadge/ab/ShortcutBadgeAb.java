package com.milavan.wireless.utils.shortcutbadge.ab;

import com.taobao.orange.OrangeConfig;

/**
 * The experiment that puts the unread count on the app icon: off unless the remote config turns it
 * on.
 */
public class ShortcutBadgeAb {

    private static final ShortcutBadgeAb INSTANCE = new ShortcutBadgeAb();

    public static ShortcutBadgeAb getInstance() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return "true".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("common", "shortcut_badge_enable", "false"));
    }
}
