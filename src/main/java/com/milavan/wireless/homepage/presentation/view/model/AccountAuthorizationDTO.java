package com.milavan.wireless.homepage.presentation.view.model;

/**
 * An account authorization card, parsed from an ad's material: which authorization it asks for
 * (type, authType), its texts and icons, and its button.
 */
public class AccountAuthorizationDTO {
    public int type;
    public int authType;
    public String title;
    public String subtitle;
    public String iconUrl;
    public String buttonText;
    public String buttonIconUrl;
    public String buttonClickUrl;
    /** The pickup list's account guide card: the button that links the account, the one that closes the card. */
    public com.milavan.wireless.newpackagelist.entity.PackageButtonItem linkButton;
    public com.milavan.wireless.newpackagelist.entity.PackageButtonItem closeButton;
}
