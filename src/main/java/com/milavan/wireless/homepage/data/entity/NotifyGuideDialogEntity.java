package com.milavan.wireless.homepage.data.entity;

import java.util.List;
import java.util.Map;

/**
 * What a notification guide dialog shows: texts, images or video, its buttons and the
 * notification types the user may pick.
 */
public class NotifyGuideDialogEntity {
    public String title;
    public String highlightTitle;
    public String subtitle;
    /**
     * "true" when the guide leads to adding the app widget.
     */
    public String clickToWidget;
    public String imageUrl;
    public ImageURLConfig imageURLConfig;
    public String productImageURL;
    public String videoUrl;
    public String sureButtonTitle;
    public String sureButtonURL;
    public String cancelButtonTitle;
    public boolean showCancelButton;
    public String buttonStyle;
    public List<NotifyGuideDialogTypeEntity> notifTypes;
    public List<NotifyGuideDialogTypeItemEntity> typeArray;
    /** The caller's extra data, attached on the client before the dialog is made. */
    public Map<String, Object> native_customer_extraData;

    public static class ImageURLConfig {
        public String android;
    }
}
