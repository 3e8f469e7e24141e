package com.milavan.wireless.ocr.manager.api.newimport;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * How one parcel of a batch import went: its mail number and courier, whether it was added, and
 * whether it was already in the package list.
 */
public class QueryPackResultDTO implements Serializable, IMTOPDataObject {
    public String mailNo;
    public String cpCode;
    public boolean success;
    public boolean inPackageList;
}
