package com.milavan.wireless.ads.bean;

import java.util.List;

/**
 * What a detail page hands to the navigation bar's "more" sheet: its items in display order.
 */
public class CNNewDetailMoreSettingBean {
    private List<CNNewDetailMoreSettingItemBean> items;

    public List<CNNewDetailMoreSettingItemBean> getItems() {
        return items;
    }

    public void setItems(List<CNNewDetailMoreSettingItemBean> items) {
        this.items = items;
    }
}
