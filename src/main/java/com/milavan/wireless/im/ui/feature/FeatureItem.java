package com.milavan.wireless.im.ui.feature;

import android.graphics.Bitmap;

/**
 * One cell of the chat's feature board: its id (also the request code of what it starts), icon and
 * label. A tap goes to onClick.
 */
public abstract class FeatureItem implements OnFeatureClickListener {
    private final int id;
    private final Bitmap icon;
    private final String label;

    public FeatureItem(int id, Bitmap icon, String label) {
        this.id = id;
        this.icon = icon;
        this.label = label;
    }

    /**
     * The form the items' four-argument constructors call. The board places items in the order
     * their creators are registered (FeatureFactory), so the fourth number is not kept.
     */
    public FeatureItem(int id, Bitmap icon, String label, int order) {
        this(id, icon, label);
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
}
