/* Stand-in for the mini-app kernel's app config (the app's app.json): its page paths. */
package com.alibaba.ariver.app.api.model;

import java.util.List;

public class AppConfigModel {
    private List<String> pages;

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
    }
}
