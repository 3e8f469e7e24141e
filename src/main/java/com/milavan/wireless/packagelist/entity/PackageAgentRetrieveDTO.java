/*
 * Serializable data object holding a title, a list of retrieve items and a package mark.
 */
package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageAgentRetrieveDTO implements Serializable, IMTOPDataObject {

    public String title;
    public List<PackageAgentRetrieveItem> itemArray;
    public String packageMark;

}
