package com.milavan.commonlibrary.navigation.entity;

/**
 * Whether the home tab shows its animated (gif) icon.
 */
public class HomeTabGifEvent {
    public final boolean showGif;

    public HomeTabGifEvent(boolean showGif) {
        this.showGif = showGif;
    }
}
