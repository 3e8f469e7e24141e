package com.milavan.wireless.utils.config.layout.item;

/**
 * Told when a configured entry item is tapped.
 */
public interface OnConfigEnterItemClickListener {
    void onClick();
}
