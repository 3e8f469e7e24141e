package com.milavan.wireless.packagelist.view.adapter.anchor.base;

import android.content.Context;

/**
 * What the package list does to an anchor (tab) bar while it scrolls: its condition filter, its
 * guide and filter icons, which anchor an id stands at, and its release.
 */
public interface IAnchorUIOperate {
    int getTabFilterStatusOpenIndex();

    void startConditionIconAnimation(int transY, int realMaxTransY);

    void setConditionFilterVisibility(boolean visibility);

    void setFilterIconStatus(int position, boolean open);

    void startGuideViewAnimation(int transY);

    int getAnchorIndex(String anchorId);

    void destroy();

    /** Whether the bar is the copy floating over the list top. */
    void setFloatTab(boolean isFloatTab);

    /** Selects the parent anchor an id names, as a tap would (viewPagerIndex: the page shown). */
    void requestParentAnchorByClick(String anchorId, int viewPagerIndex);

    int getSonSelectedIndex();

    int getParentSelectedIndex();

    void setParentTabSelected(int parentTabSelected);

    void changeSonAnchorStatus(int defaultIndex);

    void resetSonAnchorStatus();

    /** Rebinds the bar after the home page swapped its data; answers the son row's default index. */
    int refreshAfterHomePageSwapdata();

    int resetSonAnchorDefaultAnchorIndex();

    boolean checkSonAnchorValid();

    boolean checkTopAnchorViewNotNull();

    void setTopAreaVisibility(int visibility);

    void setTopAndBottomVisibility(int visibility);

    int getContentHeight(boolean actionBarVisible);

    int getTopAreaHeight();

    /**
     * The top and bottom margins {tb, bb} of the bar at a list position (top, middle, bottom).
     * A view that sets no margins by position keeps the ones it is given.
     */
    default int[] calculateMargins(Context context, String position, int tb, int bb, boolean isCommonStyle) {
        return new int[]{tb, bb};
    }
}
