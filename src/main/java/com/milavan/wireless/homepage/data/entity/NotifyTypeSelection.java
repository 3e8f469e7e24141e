package com.milavan.wireless.homepage.data.entity;

import java.util.List;

/**
 * The notification types a user ticked, and those left unticked, in the notify guide, by type id.
 */
public class NotifyTypeSelection {
    public List<String> selectedIds;
    public List<String> unselectedIds;
}
