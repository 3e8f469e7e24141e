package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

/**
 * One package of a package alert: its picture and title, whether it can be picked and is picked,
 * and the page's own parameter for it, handed back when it is picked.
 */
public class PackageAlertItemData implements Serializable {

    public String imageUrl;

    public String title;

    public boolean selectable;

    public boolean isSelect;

    public String bizParam;
}
