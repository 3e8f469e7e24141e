package com.milavan.wireless.homepage.presentation.view.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.milavan.commonlibrary.popupmanager.IPopupView;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet;

/**
 * A bottom sheet as a popup that PopupManager queues: shown on the activity's fragment manager,
 * reporting its show, dismiss and cancel to the manager's callback.
 */
public class BottomSheetPopupView implements IPopupView {

    private final Activity activity;
    private final ICNBottomSheet bottomSheet;
    private final PopupType popupType;
    private PopViewEntity.StatusChangeCallback statusChangeCallback;
    private DialogInterface.OnShowListener onShowListener;

    public BottomSheetPopupView(Activity activity, ICNBottomSheet bottomSheet, PopupType popupType) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
        this.popupType = popupType;
    }

    public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    @Override
    public void showPopupView() {
        // Only a live FragmentActivity has the fragment manager the sheet is shown on.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || bottomSheet == null) {
            return;
        }
        bottomSheet.show(((FragmentActivity) activity).getSupportFragmentManager());
        if (onShowListener != null) {
            onShowListener.onShow(bottomSheet.obtainDialog());
        }
        notifyStatus(PopViewEntity.Status.SHOW);
    }

    @Override
    public void dismissPopupView() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        notifyStatus(PopViewEntity.Status.DISMISS);
    }

    @Override
    public void cancelPopupView() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        notifyStatus(PopViewEntity.Status.CANCEL);
    }

    @Override
    public void statusChangeCallback(PopViewEntity.StatusChangeCallback callback) {
        this.statusChangeCallback = callback;
    }

    @Override
    public boolean isPopupViewShowing() {
        return bottomSheet != null && Boolean.TRUE.equals(bottomSheet.isShowing());
    }

    @Override
    public PopupType obtainType() {
        return popupType;
    }

    private void notifyStatus(PopViewEntity.Status status) {
        if (statusChangeCallback != null) {
            statusChangeCallback.statusChanged(status);
        }
    }
}
