/*
 * Plain data holder for a list head: a title label, one button and a background color string.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NewPackageHeadInfoDTO implements Serializable, IMTOPDataObject {

    public PackageLabelItem headTitle;

    public PackageButtonItem headButton;

    public String backgroundColor;
}
