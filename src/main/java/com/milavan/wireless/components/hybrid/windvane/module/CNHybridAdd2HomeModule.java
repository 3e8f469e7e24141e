package com.milavan.wireless.components.hybrid.windvane.module;

import java.io.Serializable;

/**
 * A page's request to add an icon to the home page: the icon's key and the ad pit of its layer.
 */
public class CNHybridAdd2HomeModule implements Serializable {
    public String iconKey;
    public long pitId;
}
