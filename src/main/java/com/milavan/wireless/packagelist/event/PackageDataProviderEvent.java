package com.milavan.wireless.packagelist.event;

/**
 * Asks the package list JS manager to register its package data provider.
 */
public class PackageDataProviderEvent {
}
