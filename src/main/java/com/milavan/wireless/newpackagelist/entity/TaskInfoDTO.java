/*
 * Task card data: title and description labels, action and ignore buttons, and an icon URL, with
 * its own TAG set to the runtime class's simple name.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TaskInfoDTO implements Serializable,IMTOPDataObject {

    protected final String TAG = getClass().getSimpleName();

    public PackageLabelItem actionTitle;

    public PackageLabelItem actionDes;

    public PackageButtonItem actionButton;

    public PackageButtonItem ignoreButton;

    public String iconUrl;
}
