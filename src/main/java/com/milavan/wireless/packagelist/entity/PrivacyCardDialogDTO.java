package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;

/**
 * The privacy card dialog that the package list JS asks for: its text, bottom tips and background.
 */
public class PrivacyCardDialogDTO implements Serializable {
    public String content;
    public String tips;
    public String bgImageUrl;
}
