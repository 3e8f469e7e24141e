package com.milavan.commonlibrary.utils.shortcutbadger;

/**
 * The launcher could not show the app icon's badge.
 */
public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }
}
