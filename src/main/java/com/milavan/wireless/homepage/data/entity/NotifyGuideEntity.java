package com.milavan.wireless.homepage.data.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * A notification guide served as an ad of the page's pit: whether and how (showType names the
 * provider) to show it, after what delay, and the dialog's content.
 */
public class NotifyGuideEntity extends BaseAdsBean {
    public boolean needShow;
    public String showType;
    public String alertID;
    /** "delay" asks for the guide to wait delay seconds. */
    public String specialRequirement;
    public double delay;
    /** "true" shows the guide even when notifications are already on. */
    public String noNeedCheckNotification;
    public NotifyGuideDialogEntity alertData;
}
