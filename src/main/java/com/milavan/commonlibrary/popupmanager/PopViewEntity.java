package com.milavan.commonlibrary.popupmanager;

import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;

/**
 * A queued popup: a tag naming it (for logs) and the view or dialog that PopupManager shows.
 */
public class PopViewEntity {

    public enum Status {
        SHOW,
        DISMISS,
        CANCEL
    }

    public interface StatusChangeCallback {
        void statusChanged(Status status);
    }

    public final String tag;
    private final IPopupView popupView;
    private final IGuoguoDialog dialog;

    public PopViewEntity(String tag, IPopupView popupView) {
        this.tag = tag;
        this.popupView = popupView;
        this.dialog = null;
    }

    public PopViewEntity(String tag, IGuoguoDialog dialog) {
        this.tag = tag;
        this.popupView = null;
        this.dialog = dialog;
    }

    /** Shows it; the callback hears when a view (not a plain dialog) is dismissed or cancelled. */
    void show(StatusChangeCallback callback) {
        if (popupView != null) {
            popupView.statusChangeCallback(callback);
            popupView.showPopupView();
        } else if (dialog != null) {
            dialog.show();
        }
    }

    boolean isShowing() {
        return popupView != null ? popupView.isPopupViewShowing() : dialog != null && dialog.isShowing();
    }
}
