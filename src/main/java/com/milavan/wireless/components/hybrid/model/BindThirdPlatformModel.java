package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A page's request to bind a third-platform account: the platform ("kuaishou") and whether the
 * result dialog is left out ("true").
 */
public class BindThirdPlatformModel implements Serializable {
    public String platform;
    public String disableResultDialog;
}
