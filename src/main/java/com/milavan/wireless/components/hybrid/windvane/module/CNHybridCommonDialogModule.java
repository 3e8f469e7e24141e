package com.milavan.wireless.components.hybrid.windvane.module;

import java.io.Serializable;

/**
 * A page's common dialog: its top picture, title, text and the texts of its two buttons.
 */
public class CNHybridCommonDialogModule implements Serializable {
    public String topImageUrl;
    public String title;
    public String content;
    public String confirmTitle;
    public String cancelTitle;
}
