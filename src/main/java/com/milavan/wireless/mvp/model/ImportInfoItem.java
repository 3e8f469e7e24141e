package com.milavan.wireless.mvp.model;

/**
 * A package to bring into view on the home list, by its mail number and carrier code.
 */
public class ImportInfoItem extends PackageImportEvent {

    public ImportInfoItem(String mailNo, String cpCode) {
        this.mailNo = mailNo;
        this.cpCode = cpCode;
    }
}
