/* Stand-in for the mini-app kernel's tab bar config: the app's tabs in order and the bar's text,
 * selected and background colours. */
package com.alibaba.ariver.app.api.ui.tabbar.model;

import java.util.ArrayList;
import java.util.List;

public class TabBarModel {
    private List<TabBarItemModel> items = new ArrayList<>();
    private Integer textColor;
    private Integer selectedColor;
    private long backgroundColor;

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public Integer getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(Integer selectedColor) {
        this.selectedColor = selectedColor;
    }

    /** The bar's colour, 0xAARRGGBB (a value up to 0xFFFFFF is plain RGB). */
    public long getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(long backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public List<TabBarItemModel> getItems() {
        return items;
    }

    public void setItems(List<TabBarItemModel> items) {
        this.items = items;
    }
}
