package com.milavan.wireless.pickup.mvvm.bean;

import com.milavan.wireless.pickup.bifrost.PickUpJsManager;
import com.milavan.wireless.pickup.entity.page.PickUpPageData;

/**
 * The pickup page's data together with the JS manager that produced it, so that the page's cells
 * can call back into the page's script.
 */
public class PickUpPageBean {
    private PickUpJsManager jsManager;
    private PickUpPageData pageData;

    public void setJsManager(PickUpJsManager jsManager) {
        this.jsManager = jsManager;
    }

    public void bindPageData(PickUpPageData pageData) {
        this.pageData = pageData;
    }
}
