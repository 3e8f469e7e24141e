package com.milavan.wireless.components.hybrid.model;

/**
 * A page's config lookup: the config platform and namespace (or group), the key, and the default.
 */
public class ConfigCenterModel extends HybridBaseModel {
    public String platform;
    public String namespace;
    public String GroupName;
    public String key;
    public String defaultConfig;
}
