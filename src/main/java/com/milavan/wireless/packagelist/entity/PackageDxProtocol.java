package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;

/**
 * Which DX template renders a package list card: the component (template name), its version and
 * where the template is downloaded from.
 */
public class PackageDxProtocol implements Serializable {
    public String componentType;
    public String version;
    public String templateUrl;
}
