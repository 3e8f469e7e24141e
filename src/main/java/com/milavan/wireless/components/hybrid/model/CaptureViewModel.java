package com.milavan.wireless.components.hybrid.model;

/**
 * A page's request to capture its view.
 */
public class CaptureViewModel extends HybridBaseModel {
}
