package com.milavan.wireless.homepage.data.entity;

/**
 * A notification type offered in the guide dialog, and whether it starts selected.
 */
public class NotifyGuideDialogTypeEntity {
    public String notifTypeID;
    public String notifTypeName;
    public boolean selected;
}
