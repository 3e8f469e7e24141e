package com.milavan.commonlibrary.navigation;

/**
 * A tab page whose scrolling the navigation bar follows: the bar asks it to scroll, and it tells
 * the bar which way it scrolled and whether it can scroll at all.
 */
public interface IPageScrollMonitor {

    enum Direction {
        UP,
        DOWN
    }

    interface IPageScrollStatusListener {

        void onScrollChange(Direction direction);

        void canScroll(boolean canScroll);
    }

    void scrollAction(Direction direction);

    void addPageScrollListener(IPageScrollStatusListener listener);
}
