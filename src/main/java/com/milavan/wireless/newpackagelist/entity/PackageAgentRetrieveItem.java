/*
 * One row of PackageAgentRetrieveDTO: an icon URL, a title and subtitle, and a single
 * PackageButtonItem.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageAgentRetrieveItem implements Serializable, IMTOPDataObject {

    public String iconUrl;

    public String titleText;

    public String subTitleText;

    public PackageButtonItem buttonItem;
}
