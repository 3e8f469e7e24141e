/*
 * Wraps an AlertDialog so that callers can build a popup from a GGBaseDialogContentView, attach
 * buttons and listeners, and show it only while its Activity is alive. The constructor creates the
 * dialog and sends its cancel and show events to whichever listeners are set when those events
 * fire. setContentView stores the view and wires its close control to dismiss the dialog and then
 * notify the close listener. The content must be set before show or the button setters, because
 * each of them does nothing without it. show shows the dialog first and then installs the content
 * into its window, either directly on the UI thread or by posting the work there.
 */
package com.milavan.commonlibrary.popupui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.WeakReference;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.List;

public class GuoguoCommonDialog implements IGuoguoDialog{

    private Dialog mDialog;
    private GGBaseDialogContentView contentView;
    private WeakReference<Context> mContextRef;
    private GuoguoDialogCancelListener cancelListener;
    private GuoguoDialogCloseListener closeListener;
    private GuoguoDialogOnShowListener onShowListener;

    public GuoguoCommonDialog(Context context) {
        // With a null context no dialog is created, so every call that needs it returns early,
        // returns null or reports that nothing is showing.
        if (context == null) {
            return;
        }
        mDialog = new AlertDialog.Builder(context).create();
        // show reads the context back through this reference and quietly skips showing once it
        // yields null.
        mContextRef = new WeakReference<>(context);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The listener is read when the cancel happens, so a cancel listener set after
                // construction still takes effect.
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
            }
        });
        // onShowListener is read when the dialog appears, so setOnShowListener may also be called
        // after construction.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (onShowListener != null) {
                    onShowListener.onShow();
                }
            }
        });
    }
    @Override
    public void setContentView(GGBaseDialogContentView view) {
        if (view == null || mDialog == null) {
            return;
        }
        this.contentView = view;
        // A tap on the content's close control dismisses the dialog first and only then notifies
        // the close listener, if one is set.
        contentView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.close();
                }
            }
        });
    }

    /** The content view set on this dialog, or null before setContentView. */
    public GGBaseDialogContentView getDialogContentView() {
        return contentView;
    }

    /**
     * True when the caller animates the dialog itself: the window's own show and hide animation
     * is then turned off.
     */
    public void setCustomAnimationEnabled(boolean enabled) {
        if (mDialog != null && mDialog.getWindow() != null) {
            mDialog.getWindow().setWindowAnimations(enabled ? 0 : android.R.style.Animation_Dialog);
        }
    }

    @Override
    public void show() {
        if (mDialog == null || contentView == null) {
            return;
        }
        if (mContextRef == null || mContextRef.get() == null) {
            return;
        }
        // Only an Activity context that is not destroyed can show the dialog, so a non-Activity
        // context never shows it.
        if (!(mContextRef.get() instanceof Activity) || ((Activity) mContextRef.get()).isDestroyed()) {
            return;
        }
        MilavanLog.i("layerTroubleShoot", "GuoguoCommonDialog showDialog:" + mDialog);

        // On the UI thread the dialog is shown at once, and this path does not check isFinishing
        // or isShowing.
        if (UIThreadUtil.isOnUiThread()) {
            // The window content is replaced only after show(), and that order is kept on both
            // paths.
            mDialog.show();
            RelativeLayout.LayoutParams dialogView = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The content view wraps its own size and gets a margin of 25 dp on the left and on
            // the right, converted to pixels for the context by DensityUtil.
            dialogView.rightMargin = DensityUtil.dip2px(mContextRef.get(), 25f);
            dialogView.leftMargin = DensityUtil.dip2px(mContextRef.get(), 25f);
            mDialog.getWindow().setContentView(contentView, dialogView);
            mDialog.getWindow().setBackgroundDrawable(null);
            mDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_shape);
        } else {
            // Off the UI thread the same steps are posted to run there, so the dialog appears
            // later and not before show returns.
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every check is repeated because the Activity or the dialog may have changed
                    // by the time the posted task runs. This path also bails out if the Activity
                    // is finishing or the dialog is already showing.
                    if (mDialog == null || contentView == null) {
                        return;
                    }
                    if (mContextRef == null || mContextRef.get() == null) {
                        return;
                    }
                    if (!(mContextRef.get() instanceof Activity)
                            || ((Activity)mContextRef.get()).isFinishing()
                            || ((Activity)mContextRef.get()).isDestroyed()) {
                        return;
                    }
                    if (mDialog.isShowing()) {
                        return;
                    }
                    // Any Throwable raised while showing or filling the window is printed and not
                    // passed on, so a failed show never reaches the caller.
                    try {
                        mDialog.show();
                        RelativeLayout.LayoutParams dialogView = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialogView.rightMargin = DensityUtil.dip2px(mContextRef.get(), 25f);
                        dialogView.leftMargin = DensityUtil.dip2px(mContextRef.get(), 25f);
                        mDialog.getWindow().setContentView(contentView, dialogView);
                        mDialog.getWindow().setBackgroundDrawable(null);
                        mDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_shape);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public void dismiss() {
        // Calling dismiss when nothing is showing does nothing, so the close, button and cancel
        // paths can all call it safely.
        if (mDialog != null && mDialog.isShowing()) {
            MilavanLog.i("layerTroubleShoot", "GuoguoCommonDialog dismiss:" + mDialog);
            mDialog.dismiss();
        }
    }

    @Override
    public void setDefaultMainButton(String buttonText, final DialogButtonClickListener buttonClickListener) {
        if (contentView == null) {
            return;
        }
        // The caller's listener runs first and the dialog is always dismissed afterwards, even
        // when the listener passed in is null.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.click();
                }
                GuoguoCommonDialog.this.dismiss();
            }
        };
        // The listener is only handed to the content view, so it has no effect if setContentView
        // has not been called yet.
        contentView.setDefaultMainButton(buttonText, listener);
    }

    @Override
    public void setDefaultMinorButton(String buttonText, final DialogButtonClickListener buttonClickListener) {
        if (contentView == null) {
            return;
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.click();
                }
                GuoguoCommonDialog.this.dismiss();
            }
        };
        contentView.setDefaultMinorButton(buttonText, listener);
    }

    @Override
    public void resetButtons(List<GuoguoDialogButtonDto> buttonDtos) {
        if (contentView == null) {
            return;
        }
        // The list goes to the content view unchanged, and any handling of null or empty lists is
        // left to that view.
        contentView.resetButtons(buttonDtos);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (mDialog == null) {
            return;
        }
        mDialog.setCancelable(cancelable);
    }

    @Override
    public boolean isShowing() {
        // Without an underlying dialog this reports false instead of failing.
        return mDialog != null ? mDialog.isShowing() : false;
    }

    @Override
    public Dialog obtainDialog() {
        return mDialog;
    }

    /**
     * What this dialog is for, as the popup queue sees it; OTHER until a caller names it.
     */
    private PopupType popupType = PopupType.OTHER;

    /**
     * The value is stored as given, and obtainType then returns it, even when it is null.
     */
    public void setPopupType(PopupType popupType) {
        this.popupType = popupType;
    }

    @Override
    public PopupType obtainType() {
        return popupType;
    }

    @Override
    public void setCloseListener(GuoguoDialogCloseListener listener) {
        // Each setter replaces any earlier listener, and passing null turns that notification off.
        closeListener = listener;
    }

    @Override
    public void setCancelListener(GuoguoDialogCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void setOnShowListener(GuoguoDialogOnShowListener listener) {
        onShowListener = listener;
    }

    /**
     * 点击弹窗外部区域消失
     */
    public interface GuoguoDialogCancelListener {
        void cancel();
    }

    /**
     * 点击关闭按钮的监听
     */
    public interface GuoguoDialogCloseListener {
        void close();
    }

    /**
     * 弹窗展示的监听
     */
    public interface GuoguoDialogOnShowListener {
        void onShow();
    }
}
