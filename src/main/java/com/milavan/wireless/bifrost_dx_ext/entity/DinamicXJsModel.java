package com.milavan.wireless.bifrost_dx_ext.entity;

/**
 * A DinamicX template as the script names it: template name, version and download URL.
 */
public class DinamicXJsModel {

    public String name;

    public long version;

    public String url;
}
