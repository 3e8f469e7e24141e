package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.homepage.presentation.view.model.AccountAuthorizationDTO;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

/**
 * The account authorization row of the package list: the authorization card, its click and close
 * buttons and the background behind it.
 */
public class AccountAuthorizationHolderDTO extends AccountAuthorizationDTO {
    public PackageButtonItem clickButton;
    public PackageButtonItem closeButton;
    public String backgroundColor;
    public String backgroundStrokeColor;
    public int backgroundStyle;
    public String shadowType;
    public boolean newStyle;
}
