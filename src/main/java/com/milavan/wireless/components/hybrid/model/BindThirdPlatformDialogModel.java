package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;
import java.util.List;

/**
 * The dialog that asks to bind a third-platform account: its title, subtitle, platform icons and
 * button texts.
 */
public class BindThirdPlatformDialogModel implements Serializable {
    public String title;
    public String subtitle;
    public List<String> iconList;
    public String confirmTitle;
    public String cancelTitle;
}
