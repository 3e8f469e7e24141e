package com.milavan.commonlibrary.popupmanager;

/**
 * What a queued popup is for; a dialog's config names its type by the constant's name.
 */
public enum PopupType {
    ACTION,
    ADS,
    APPUPDATE,
    GOOD_EVALUATE,
    NOTIFICATION,
    OTHER,
    RELATION_UPDATE,
    STATION_PRIVACY,
    USER_ACTION
}
