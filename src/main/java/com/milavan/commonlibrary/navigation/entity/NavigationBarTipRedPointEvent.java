package com.milavan.commonlibrary.navigation.entity;

/**
 * Posted on the EventBus to show or hide the tip dot of a bottom-bar tab, named by its key on the
 * tabbed home or by icon index on the older bar.
 */
public class NavigationBarTipRedPointEvent {
    public int index;
    public String tabKey;
    public boolean show;

    public NavigationBarTipRedPointEvent(String tabKey, boolean show) {
        this.tabKey = tabKey;
        this.show = show;
    }

    public NavigationBarTipRedPointEvent(int index, boolean show) {
        this.index = index;
        this.show = show;
    }
}
