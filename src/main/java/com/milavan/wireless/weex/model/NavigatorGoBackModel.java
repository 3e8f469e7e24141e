package com.milavan.wireless.weex.model;

/**
 * backLayersNumber is 0 when unset. backToAlias and backData default to null.
 */
public class NavigatorGoBackModel {
    public int backLayersNumber;
    public String backToAlias;
    public String backData;
    /** The spm of the page gone back to, when the page names it. */
    public String nextSpmUrl;

}
