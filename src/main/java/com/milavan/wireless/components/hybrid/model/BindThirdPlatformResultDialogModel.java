package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * The dialog that tells the result of binding a third-platform account: its title, subtitle,
 * picture and bottom text.
 */
public class BindThirdPlatformResultDialogModel implements Serializable {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String bottomText;
}
