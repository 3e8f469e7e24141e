package com.milavan.wireless.components.hybrid.model;

/**
 * The status bar style a page asks for (white, dark or black).
 */
public class StateBarManagerModel extends HybridBaseModel {
    public String style;
}
