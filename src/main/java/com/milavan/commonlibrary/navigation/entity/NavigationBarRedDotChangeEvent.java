package com.milavan.commonlibrary.navigation.entity;

/**
 * Posted on the EventBus to set the number badge of a bottom-bar tab. The tabbed home names the
 * tab by its key and the number as text; the older bar names it by icon index and count.
 */
public class NavigationBarRedDotChangeEvent {
    public int index;
    public int count;
    public String tabKey;
    public String number;

    public NavigationBarRedDotChangeEvent(String tabKey, String number) {
        this.tabKey = tabKey;
        this.number = number;
    }

    public NavigationBarRedDotChangeEvent(int index, int count) {
        this.index = index;
        this.count = count;
        this.number = String.valueOf(count);
    }
}
