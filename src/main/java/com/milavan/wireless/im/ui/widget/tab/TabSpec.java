package com.milavan.wireless.im.ui.widget.tab;

/**
 * One tab of a SlidingTabLayout: its title, its icons per state with the title colour, and whether
 * it is the selected one.
 */
public interface TabSpec {
    void setTitle(String title);

    void setTabStyle(int[] imgResIds, int textColorId);

    void setSelected(boolean selected);
}
