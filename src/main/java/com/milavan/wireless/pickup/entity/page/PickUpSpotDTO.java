package com.milavan.wireless.pickup.entity.page;

import com.milavan.wireless.common.bean.PackageGroupHeaderTag;
import com.milavan.wireless.pickup.entity.PickUpBaseButtonInfo;
import com.milavan.wireless.pickup.entity.stationitem.PickUpPackageDTO;

import java.io.Serializable;
import java.util.List;

/**
 * One pickup spot (a station, cabinet or courier point) of the pickup page with its packages.
 * stationDaishouType tells stations ("station", "cab") from other spots.
 */
public class PickUpSpotDTO implements Serializable {
    /** Key of a spot's index in a fragment's arguments. */
    public static final String TAG = "PickUpSpotDTO";

    public String title;
    public String stationId;
    public String sitId;
    public String stationDaishouType;
    public String moduleMark;
    public String subtitle;
    public String address;
    public String iconUrl;
    /** The number shown on the spot's gallery card (its package count). */
    public String badge;
    /** The scrolling notice over the spot, with its button. */
    public PickUpBaseButtonInfo marqueeNotice;
    /** The guide bar over the spot, shown when there is no notice. */
    public PickUpSpotOperationItem operationInfo;
    /** The spot's own buttons (in its header) and its bottom action buttons. */
    public List<PickUpBaseButtonInfo> actionButtons;
    public List<PickUpBaseButtonInfo> actionButtonArray;
    public List<PickUpPackageDTO> packageItems;
    /** 1 for the list's special row; others are station cards. */
    public int type;
    /** An official station; with isMilavanStation it takes the official card. */
    public boolean isOfficial;
    public boolean isMilavanStation;
    /** Whether the card shows its packages unfolded; the card's fold button flips it. */
    public boolean stationInfoIsExtend;
    /** The station's coupon, as JSON; the coupon bar shows when it is present. */
    public String couponInfo;
    public List<PackageGroupHeaderTag> groupTags;
    public StationInfo stationInfo;
    public ExtraInfo extraInfo;
    /** A station whose parcels are held for it elsewhere: the page turns dark for it. */
    public boolean isTemporaryHosting;

    /** True when the station gives a phone button (its contact info). */
    public boolean hasPhoneInfo() {
        return stationInfo != null && stationInfo.contactInfo != null;
    }

    /** The station's notice, and the buttons behind its title and its phone. */
    public static class StationInfo implements Serializable {
        public NotificationInfo notificationInfo;
        public PickUpBaseButtonInfo titleInfo;
        public PickUpBaseButtonInfo contactInfo;
    }

    public static class NotificationInfo extends PickUpBaseButtonInfo {
        public String notification;
    }

    /** The bar under a spot: its title, icon (tinted unless disableTintColor) and button. */
    public static class ExtraInfo extends PickUpBaseButtonInfo {
        public String title;
        public String icon;
        public boolean disableTintColor;
        public String moduleMark;
    }
}
