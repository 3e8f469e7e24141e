/*
 * Gives popup dialogs a shared base that tracks a popup type and a show status, and reports status
 * changes to one listener. Subclasses drive the state through setStatus. isShowing and any
 * registered StatusChangeCallback read the state that setStatus writes, and cancel is routed
 * through dismiss. Each method first checks the static $ipChange hook and, when it is set,
 * forwards the call there instead of running its own body. Without the hook, obtainDialog returns
 * null, and the button, listener, cancelable, margin and content setters do nothing.
 */
package com.milavan.wireless.packagelist.manager;

import android.app.Dialog;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;

import java.util.List;

public abstract class AbstractPopupDialog implements IGuoguoDialog {
    /**
     * When this static holds an IpChange, every method other than the constructor hands its call
     * to ipc$dispatch and skips its own body. The call goes with a fixed string id and its
     * arguments packed into an Object array, with this first for instance methods. When it is
     * null, the local body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Read by obtainType; set only by the constructor or setPopupType, and left null if null is
     * passed in.
     */
    private PopupType popupType;
    /**
     * Holds at most one listener; a later statusChangeCallback call replaces the earlier one, and
     * passing null stops notifications.
     */
    private PopViewEntity.StatusChangeCallback statusListener;
    /**
     * Starts at CANCEL, so a new dialog reports isShowing() as false until setStatus(SHOW) is
     * called.
     */
    private PopViewEntity.Status status = PopViewEntity.Status.CANCEL;

    public AbstractPopupDialog(PopupType popupType2) {
        this.popupType = popupType2;
    }

    public void setPopupType(PopupType popupType2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("880ac6f9", new Object[]{this, popupType2});
            return;
        }
        this.popupType = popupType2;
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("707fe601", new Object[]{this});
        } else {
            // Cancel has no path of its own; it runs dismiss, so any close handling, including a
            // status update, belongs there.
            dismiss();
        }
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d3c33646", new Object[]{this})).booleanValue();
        }
        // Only SHOW counts as showing; CANCEL or any other status gives false.
        if (this.status != PopViewEntity.Status.SHOW) {
            return false;
        }
        return true;
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void statusChangeCallback(PopViewEntity.StatusChangeCallback statusChangeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6dd2c3b", new Object[]{this, statusChangeCallback});
            return;
        }
        this.statusListener = statusChangeCallback;
    }

    public void setStatus(PopViewEntity.Status status2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88c78216", new Object[]{this, status2});
        } else if (this.status != status2) {
            // The field is updated before the callback runs, so a listener that calls isShowing()
            // already sees the new status.
            this.status = status2;
            PopViewEntity.StatusChangeCallback statusChangeCallback = this.statusListener;
            if (statusChangeCallback != null) {
                statusChangeCallback.statusChanged(status2);
            }
        }
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public PopupType obtainType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (PopupType) ipChange.ipc$dispatch("e985245f", new Object[]{this}) : this.popupType;
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public Dialog obtainDialog() {
        IpChange ipChange = $ipChange;
        // With no hook set, no Android Dialog is exposed, so callers must handle a null result.
        return ipChange instanceof IpChange ? (Dialog) ipChange.ipc$dispatch("1b83d5bb", new Object[]{this}) : null;
    }

    /**
     * Like the setters that follow, this only forwards to the hook; with no hook set, the list is
     * ignored.
     */
    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void resetButtons(List<GuoguoDialogButtonDto> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f6b009aa", new Object[]{this, list});
        }
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void setCancelListener(GuoguoCommonDialog.GuoguoDialogCancelListener guoguoDialogCancelListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ed77814f", new Object[]{this, guoguoDialogCancelListener});
        }
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void setCancelable(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5895817", new Object[]{this, Boolean.valueOf(z)});
        }
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void setCanceledOnTouchOutside(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5768c24d", new Object[]{this, Boolean.valueOf(z)});
        }
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void setCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener guoguoDialogCloseListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6872ffcd", new Object[]{this, guoguoDialogCloseListener});
        }
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void setContentView(GGBaseDialogContentView gGBaseDialogContentView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7e22260", new Object[]{this, gGBaseDialogContentView});
        }
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void setDefaultMainButton(String str, DialogButtonClickListener dialogButtonClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bce0e63d", new Object[]{this, str, dialogButtonClickListener});
        }
    }

    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void setDefaultMinorButton(String str, DialogButtonClickListener dialogButtonClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b860ebdb", new Object[]{this, str, dialogButtonClickListener});
        }
    }

    /**
     * Both margins are boxed into the argument array for the hook; locally they are dropped.
     */
    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void setLeftRightMargin(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd8c0a08", new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2)});
        }
    }

    /**
     * The show listener is not stored, so nothing in this class invokes it; show state is
     * observable here only through setStatus and the status callback.
     */
    @Override // com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
    public void setOnShowListener(GuoguoCommonDialog.GuoguoDialogOnShowListener guoguoDialogOnShowListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a803830f", new Object[]{this, guoguoDialogOnShowListener});
        }
    }
}
