/*
 * Builds a popup dialog in two phases: fluent setters record text, images, buttons and flags, and
 * createDialog later turns that state into a GuoguoCommonDialog. Subclasses choose the data and
 * view types through newDialogDto and newContentView. The constructor calls these once, so a
 * builder keeps one dto and one content view for its lifetime. createDialog and each setter that
 * writes state first check the static $ipChange hook; when it is set, the call goes to
 * ipc$dispatch and the body is skipped. Button click handlers read the dialog field at click time,
 * so they close whichever dialog createDialog made last.
 */
package com.milavan.commonlibrary.popupui.builder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;

import java.util.List;

/**
 * 类说明：ui dialog建造者基类
 */
public abstract class GuoguoBaseDialogBuilder {

    /**
     * Static hook shared by all instances. When it is non-null, guarded methods forward to its
     * ipc$dispatch with a fixed key and an argument array that starts with this, and return its
     * result cast to the expected type.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Assigned before newDialogDto and newContentView run, so overrides may use it. A null context
     * makes createDialog return null.
     */
    public Context mContext;
    /**
     * Replaced by each createDialog call and read by the button click handlers when clicked. It
     * stays null until the first createDialog.
     */
    public IGuoguoDialog dialog;
    /**
     * Created once in the constructor and written by every setter. Subclasses keep a typed
     * reference to this same object.
     */
    public GuoguoDialogBaseDto dto;
    /**
     * Created once and reused by every createDialog call, which hands it dto again each time.
     */
    public GGBaseDialogContentView contentView;

    /**
     * Not stored in dto. createDialog copies it onto the dialog it builds, so it must be set
     * before that call to affect that dialog.
     */
    private GuoguoCommonDialog.GuoguoDialogCloseListener closeListener;
    /**
     * Defaults to true, so a dialog can be cancelled unless setCancelable(false) runs before
     * createDialog.
     */
    private boolean mCancelable = true;

    /**
     * The order matters: the context is set first so the factories can use it, then the dto, then
     * the view. Subclass constructor bodies run only after all three.
     */
    public GuoguoBaseDialogBuilder(Context context) {
        this.mContext = context;
        dto = newDialogDto();
        contentView = newContentView();
    }

    /**
     * Called once from the base constructor, before subclass fields are initialized, so an
     * override must not read subclass state.
     */
    @NonNull
    public abstract GuoguoDialogBaseDto newDialogDto();

    /**
     * Called right after newDialogDto, with mContext already set.
     */
    @NonNull
    public abstract GGBaseDialogContentView newContentView();


    /**
     * Each call builds a fresh GuoguoCommonDialog, copies the cancel flag and close listener onto
     * it, and binds the current dto to the shared content view.
     */
    public IGuoguoDialog createDialog() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (IGuoguoDialog) $ipChange.ipc$dispatch("df62425b", new Object[]{this});
        }
        // With no context, the method returns null and leaves the dialog field unchanged.
        if (mContext == null) {
            return null;
        }
        // Overwrites any earlier dialog reference, so button handlers made earlier will dismiss
        // this new dialog.
        dialog = new GuoguoCommonDialog(mContext);
        dialog.setCancelable(mCancelable);
        dialog.setCloseListener(closeListener);
        // If the view is null, the dialog is returned with no content view set.
        if (contentView != null) {
            contentView.setData(dto);
            dialog.setContentView(contentView);
        }
        return dialog;
    }

    /** The callers' names for createDialog: build and create. */
    public IGuoguoDialog build() {
        return createDialog();
    }

    public IGuoguoDialog create() {
        return createDialog();
    }

    /** The callers' names for the main button: setDefaultMainButton and setPositiveButton. */
    public GuoguoBaseDialogBuilder setDefaultMainButton(String buttonText, DialogButtonClickListener buttonListener) {
        return setMainButton(buttonText, buttonListener);
    }

    public GuoguoBaseDialogBuilder setPositiveButton(String buttonText, DialogButtonClickListener buttonListener) {
        return setMainButton(buttonText, buttonListener);
    }

    /** The callers' names for the minor button: setDefaultMinorButton and setNegativeButton. */
    public GuoguoBaseDialogBuilder setDefaultMinorButton(String buttonText, DialogButtonClickListener buttonListener) {
        return setMinorButton(buttonText, buttonListener);
    }

    public GuoguoBaseDialogBuilder setNegativeButton(String buttonText, DialogButtonClickListener buttonListener) {
        return setMinorButton(buttonText, buttonListener);
    }

    /**
     * 是否显示关闭按钮
     */
    public GuoguoBaseDialogBuilder setShowClose(boolean showClose) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("917fd1fd", new Object[]{this, new Boolean(showClose)});
        }
        // Stored in dto only; it reaches the screen when createDialog passes dto to the content
        // view.
        dto.showClose = showClose;
        return this;
    }

    /**
     * tip图片地址
     */
    public GuoguoBaseDialogBuilder setTipUrl(String url) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("c4e37013", new Object[]{this, url});
        }
        dto.tipUrl = url;
        return this;
    }

    /**
     * tip图片的res id
     */
    public GuoguoBaseDialogBuilder setTipRes(int tipRes) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("ddb99d00", new Object[]{this, new Integer(tipRes)});
        }
        // Does not clear tipUrl, so both tip fields may be set at once.
        dto.tipRes = tipRes;
        return this;
    }

    /**
     * logo地址
     */
    public GuoguoBaseDialogBuilder setLogoUrl(String url) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("adeb3514", new Object[]{this, url});
        }
        dto.logoUrl = url;
        return this;
    }

    /**
     * logo的res id
     */
    public GuoguoBaseDialogBuilder setLogoRes(int logoRes) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("600451df", new Object[]{this, new Integer(logoRes)});
        }
        // Does not clear logoUrl; both logo fields may be set together.
        dto.logoRes = logoRes;
        return this;
    }

    /**
     * 是否可手动取消 默认为可以
     */
    public GuoguoBaseDialogBuilder setCancelable(boolean cancelable) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("13ca86dc", new Object[]{this, new Boolean(cancelable)});
        }
        // Kept outside dto and read only in createDialog.
        mCancelable = cancelable;
        return this;
    }

    /**
     * 主要操作button的默认实现，可调用
     *
     * @param buttonText     文案
     * @param buttonListener 按钮回调事件，点击后关闭对话框
     */
    public GuoguoBaseDialogBuilder setMainButton(String buttonText, DialogButtonClickListener buttonListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("47f814e", new Object[]{this, buttonText, buttonListener});
        }
        // This local dto hides the dto field, which is why the field is written through this.dto
        // below.
        GuoguoDialogButtonDto dto = new GuoguoDialogButtonDto();
        dto.buttonText = buttonText;
        // The handler runs the caller's callback first and then dismisses the dialog.
        dto.clickListener = new View.OnClickListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                } else {
                    // A null listener is allowed; the click still dismisses the dialog.
                    if (buttonListener != null) {
                        buttonListener.click();
                    }
                    // Read when clicked, not when the button is set. If createDialog has not run,
                    // only the callback fires.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        };
        // Replaces any earlier main button.
        this.dto.defaultMainButton = dto;
        return this;
    }

    /**
     * 次要操作button的默认实现，可调用
     *
     * @param buttonText     文案
     * @param buttonListener 按钮回调事件，点击后关闭对话框
     */
    public GuoguoBaseDialogBuilder setMinorButton(String buttonText, DialogButtonClickListener buttonListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("ec655cf", new Object[]{this, buttonText, buttonListener});
        }
        GuoguoDialogButtonDto dto = new GuoguoDialogButtonDto();
        dto.buttonText = buttonText;
        // The click order is the same as for the main button: callback, then dismiss.
        dto.clickListener = new View.OnClickListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                } else {
                    if (buttonListener != null) {
                        buttonListener.click();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        };
        // setMinorButtonColored uses the same slot, so whichever of the two runs last wins.
        this.dto.defaultMinorButton = dto;
        return this;
    }

    /**
     * 次要操作button的默认实现，可调用
     *
     * @param buttonText     文案
     * @param textColor      文字颜色
     * @param buttonListener 按钮回调事件，点击后关闭对话框
     */
    public GuoguoBaseDialogBuilder setMinorButtonColored(String buttonText, String textColor, DialogButtonClickListener buttonListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("b2828318", new Object[]{this, buttonText, textColor, buttonListener});
        }
        GuoguoDialogButtonDto dto = new GuoguoDialogButtonDto();
        dto.buttonText = buttonText;
        // The colour string is stored as given, unparsed; this field is the only difference from
        // setMinorButton.
        dto.textColor = textColor;
        dto.clickListener = new View.OnClickListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                } else {
                    if (buttonListener != null) {
                        buttonListener.click();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        };
        // Overwrites any minor button set by setMinorButton.
        this.dto.defaultMinorButton = dto;
        return this;
    }

    /**
     * 设置底部按钮
     *
     * @param buttonDtos 文字、事件构造buttonDtos
     */
    public GuoguoBaseDialogBuilder setButtonDtos(List<GuoguoDialogButtonDto> buttonDtos) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("ee34a1d4", new Object[]{this, buttonDtos});
        }
        // Stores the caller's list reference without copying, so later changes to that list show
        // up in dto.
        dto.buttonDtos = buttonDtos;
        return this;
    }

    /**
     * 底部链接文本
     *
     * @param buttonText    文案
     * @param clickListener 点击事件
     */
    public GuoguoBaseDialogBuilder setBottomLink(String buttonText, View.OnClickListener clickListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("771c72a1", new Object[]{this, buttonText, clickListener});
        }
        GuoguoDialogButtonDto dto = new GuoguoDialogButtonDto();
        dto.buttonText = buttonText;
        // Unlike the button setters, the listener is stored as given and is not wrapped with a
        // dismiss.
        dto.clickListener = clickListener;
        this.dto.bottomLink = dto;
        return this;
    }

    /**
     * 设定关闭后回调
     */
    public GuoguoBaseDialogBuilder setCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener closeListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (GuoguoBaseDialogBuilder) $ipChange.ipc$dispatch("1eeb26b0", new Object[]{this, closeListener});
        }
        // Applied in createDialog, so it affects only dialogs created after this call.
        this.closeListener = closeListener;
        return this;
    }
}
