package com.milavan.wireless.homepage.data.entity;

import java.util.List;

/**
 * A switch of the guide dialog: the notification type (or types) it turns on, and whether it
 * starts checked.
 */
public class NotifyGuideDialogTypeItemEntity {
    public String title;
    public String type;
    public List<String> types;
    public boolean checked;
}
