package com.milavan.wireless.packagelist.event;

/**
 * Posted once a presenter has torn down its list for a rebuild.
 */
public class FinishReInitPackageListEvent {
}
