package com.milavan.wireless.widget.widgetprovider.request.response;

/**
 * The widget data under the name of the broadcast-based loader and its cache.
 */
public class PkgInfoBean extends WidgetResultBean {
}
