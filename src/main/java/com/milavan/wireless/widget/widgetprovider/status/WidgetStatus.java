package com.milavan.wireless.widget.widgetprovider.status;

/**
 * What a logistics widget shows: no parcel, a parcel on its way, one signed for, or one waiting at
 * an agent to be picked up.
 */
public enum WidgetStatus {
    NO_PKG,
    DELIVERY,
    SIGNED,
    AGENT
}
