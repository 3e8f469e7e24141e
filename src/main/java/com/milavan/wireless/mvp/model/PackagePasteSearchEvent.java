package com.milavan.wireless.mvp.model;

/**
 * Posted when a pasted mail number starts a package search.
 */
public class PackagePasteSearchEvent {
}
