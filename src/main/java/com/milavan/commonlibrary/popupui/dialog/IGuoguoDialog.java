package com.milavan.commonlibrary.popupui.dialog;

import android.app.Dialog;

import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;

import java.util.List;

/**
 * Dialog operations used by the builders, with GuoguoCommonDialog as the implementation.
 */
public interface IGuoguoDialog {

    void setContentView(GGBaseDialogContentView view);

    void show();

    void dismiss();

    /** A plain dialog cancels by dismissing. */
    default void cancel() {
        dismiss();
    }

    void setDefaultMainButton(String buttonText, DialogButtonClickListener clickListener);

    void setDefaultMinorButton(String buttonText, DialogButtonClickListener clickListener);

    void resetButtons(List<GuoguoDialogButtonDto> buttonDtos);

    void setCancelable(boolean cancelable);

    boolean isShowing();

    /**
     * GuoguoCommonDialog returns null here when it was constructed with a null context.
     */
    Dialog obtainDialog();

    void setCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener listener);

    void setCancelListener(GuoguoCommonDialog.GuoguoDialogCancelListener listener);

    void setOnShowListener(GuoguoCommonDialog.GuoguoDialogOnShowListener listener);

    default void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        Dialog dialog = obtainDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * A dialog whose content keeps fixed side margins (GuoguoCommonDialog) ignores these.
     */
    default void setLeftRightMargin(int leftMargin, int rightMargin) {
    }

    /**
     * A plain dialog reports no status changes, so the callback is not kept here.
     */
    default void statusChangeCallback(PopViewEntity.StatusChangeCallback callback) {
    }

    /**
     * A plain dialog names no type of its own.
     */
    default PopupType obtainType() {
        return PopupType.OTHER;
    }
}
