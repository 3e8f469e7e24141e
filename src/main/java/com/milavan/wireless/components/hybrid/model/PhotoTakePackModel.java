package com.milavan.wireless.components.hybrid.model;

/**
 * Where a taken package photo is uploaded.
 */
public class PhotoTakePackModel extends HybridBaseModel {
    public String bucketName;
    public String pathString;
}
