package com.milavan.wireless.components.hybrid.model;

/**
 * A page's screenshot-listener registration, under its key.
 */
public class ScreenCaptureModel extends HybridBaseModel {
    public String key;
}
