package com.milavan.wireless.mvp.model;

/**
 * Posted when a package was imported, naming it by its mail number and carrier code, so the home
 * list can scroll to it.
 */
public class PackageImportEvent {
    public String mailNo;
    public String cpCode;
}
