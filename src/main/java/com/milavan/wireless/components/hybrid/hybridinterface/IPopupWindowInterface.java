package com.milavan.wireless.components.hybrid.hybridinterface;

/**
 * A screen that can show a pop layer page (by URL) over itself.
 */
public interface IPopupWindowInterface {

    void showPoplayerInfoDialog(String url, PoplayerLoadResultListener listener);
}
