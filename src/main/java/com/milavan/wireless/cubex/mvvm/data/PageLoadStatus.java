package com.milavan.wireless.cubex.mvvm.data;

/**
 * Whether a CubeX JS page's script and protocol loaded; null until each download reports.
 */
public class PageLoadStatus {
    public Boolean jsLoadSuccess;
    public Boolean protocolLoadSuccess;
}
