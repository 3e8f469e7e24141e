package com.milavan.wireless.mvp.model;

/**
 * Posted once a queried package was added to the user's list.
 */
public class PackageAddedEvent extends PackageImportEvent {

    public PackageAddedEvent(String mailNo, String cpCode) {
        this.mailNo = mailNo;
        this.cpCode = cpCode;
    }
}
