package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * Whether the app a page asked about is installed.
 */
public class NativeDetectorAppInstalledData implements Serializable {
    public boolean appInstalled;
}
