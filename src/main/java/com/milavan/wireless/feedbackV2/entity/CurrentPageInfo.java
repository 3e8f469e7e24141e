package com.milavan.wireless.feedbackV2.entity;

import android.text.TextUtils;

/**
 * The page the user is on for the survey: its kind, identity, the event and when it was entered.
 */
public class CurrentPageInfo {
    public String pageType;
    public String pageExtendInfo;
    public String pageEventType;
    public long enterPageTime = System.currentTimeMillis();

    /** The same page and event, whenever it was entered. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CurrentPageInfo)) {
            return false;
        }
        CurrentPageInfo other = (CurrentPageInfo) o;
        return TextUtils.equals(pageType, other.pageType) && TextUtils.equals(pageExtendInfo, other.pageExtendInfo)
                && TextUtils.equals(pageEventType, other.pageEventType);
    }

    @Override
    public int hashCode() {
        return (pageType + "|" + pageExtendInfo + "|" + pageEventType).hashCode();
    }

    @Override
    public String toString() {
        return "CurrentPageInfo{" + pageType + ", " + pageExtendInfo + ", " + pageEventType + ", " + enterPageTime + "}";
    }
}
