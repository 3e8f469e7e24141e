package com.milavan.wireless.cdss;

/**
 * Steps of the package-list sync reported to the log service; start and finish are always sent.
 */
public enum PackageSyncSlsType {
    start,
    finish,
    unknow
}
