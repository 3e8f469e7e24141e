package com.milavan.wireless.hybrid.model;

/**
 * A value a page keeps in local storage: its domain, key and value.
 */
public class HybridSharePrefenceModel {
    public String domain;
    public String key;
    public String value;
}
