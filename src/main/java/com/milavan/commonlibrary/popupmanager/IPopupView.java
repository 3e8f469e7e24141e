package com.milavan.commonlibrary.popupmanager;

/**
 * A popup that PopupManager queues and shows one at a time; it reports its state changes through
 * the callback it is given.
 */
public interface IPopupView {

    void showPopupView();

    void dismissPopupView();

    void cancelPopupView();

    void statusChangeCallback(PopViewEntity.StatusChangeCallback callback);

    boolean isPopupViewShowing();

    PopupType obtainType();
}
