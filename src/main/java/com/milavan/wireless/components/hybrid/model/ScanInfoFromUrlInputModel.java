/*
 * Input on HybridBaseModel with a single url string field.
 */
package com.milavan.wireless.components.hybrid.model;

public class ScanInfoFromUrlInputModel extends HybridBaseModel {

    public String url;

}
