/*
 * Serializable data object for one list entry: icon URL, title, subtitle and a button item.
 */
package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageAgentRetrieveItem implements Serializable, IMTOPDataObject {
    public String iconUrl;
    public String titleText;
    public String subTitleText;
    public PackageButtonItem buttonItem;
}
