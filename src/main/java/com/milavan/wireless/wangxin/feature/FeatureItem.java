package com.milavan.wireless.wangxin.feature;

import android.graphics.Bitmap;

/**
 * One cell of the chat's feature board: its id (also the request code of what it starts), icon and
 * label. A tap goes to onClick.
 */
public abstract class FeatureItem implements OnFeatureClickListener {
    private final int id;
    private final Bitmap icon;
    private final String label;
    private int updateIcon;

    public FeatureItem(int id, Bitmap icon, String label) {
        this.id = id;
        this.icon = icon;
        this.label = label;
    }

    /** updateIcon: the drawable shown on the cell while it has something new. */
    public FeatureItem(int id, Bitmap icon, String label, int updateIcon) {
        this(id, icon, label);
        this.updateIcon = updateIcon;
    }

    public int getId() {
        return id;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public int getUpdateIcon() {
        return updateIcon;
    }
}
