package com.milavan.wireless.ads.bean;

import java.io.Serializable;

/**
 * A hot search word offered on the package search page.
 */
public class SearchHotGoodsItemBean implements Serializable {
    public String hotKeyword;

    public SearchHotGoodsItemBean() {
    }

    public SearchHotGoodsItemBean(String hotKeyword) {
        this.hotKeyword = hotKeyword;
    }
}
