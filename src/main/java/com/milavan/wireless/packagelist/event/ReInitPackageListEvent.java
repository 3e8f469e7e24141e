package com.milavan.wireless.packagelist.event;

/**
 * Asks the package list presenters to tear down and rebuild their list.
 */
public class ReInitPackageListEvent {
}
