/*
 * Builds a configured popup in two phases. The constructor asks the subclass for a dialog DTO and
 * a content view. Fluent setters then record options either in that DTO or in builder fields.
 * buildDialog finally creates a GuoguoCommonDialog, applies the cancel flags, listeners and
 * margins, and hands the DTO to the content view. The built dialog is kept in the dialog field,
 * which the button click handlers read at click time, so buttons can be configured before
 * buildDialog and still dismiss the dialog it later creates.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.dpl.utils.DebugUtils;
import com.milavan.wireless.dpl.utils.ThreadUtils;

import java.util.List;

/**
 * Both factory methods are called from this class's constructor, so a subclass override runs
 * before the subclass's own field initializers and constructor body and must not depend on them;
 * mContext is already assigned by then.
 */
public abstract class BaseDialogBuilder {
    /**
     * Handed to the dialog only inside buildDialog; it stays null unless setCloseListener is
     * called first.
     */
    private GuoguoCommonDialog.GuoguoDialogCloseListener closeListener;
    public GuoguoDialogBaseDto dialogDto;
    /**
     * Null until buildDialog succeeds; each call replaces it, so button handlers dismiss the most
     * recently built dialog.
     */
    public IGuoguoDialog dialog;
    public Context mContext;
    public GGBaseDialogContentView contentView;
    /**
     * 弹框是否可取消（如返回键）
     */
    private boolean mCancelable = true;

    /**
     * 点空白区域关闭弹框
     */
    private boolean mCancel = true;

    /**
     * Called exactly once, from the constructor; the DTO setters write into the returned object
     * without a null check, so a null result makes them throw NullPointerException.
     */
    @NonNull
    public abstract GuoguoDialogBaseDto createDialogDto();

    /**
     * Called once from the constructor, right after createDialogDto; buildDialog skips attaching
     * it when it is null.
     */
    @NonNull
    public abstract GGBaseDialogContentView createContentView();

    /**
     * Returns null when no Context was given; otherwise it creates a new dialog on every call, so
     * flags and listeners changed after this call only affect dialogs built later.
     */
    public IGuoguoDialog buildDialog() {

        if (mContext == null) {
            return null;
        }
        // Building off the UI thread is not refused: it only logs an error and, in debug builds,
        // posts a warning toast to the UI thread.
        if (!ThreadUtils.isOnUiThread()) {
            if (DebugUtils.isDebugMode()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "注意!弹窗无法消失!请在ui线程中使用GuoguoDialogBuilder!", Toast.LENGTH_LONG).show();
                    }
                });
            }
            MilavanLog.e("GuoguoBaseDialogBuilder", "GuoguoDialogBuilder is not build on ui thread!!");
        }
        dialog = new GuoguoCommonDialog(mContext);
        // mCancel controls closing on a touch outside the dialog and mCancelable the general
        // cancel behaviour; both default to true.
        dialog.setCanceledOnTouchOutside(mCancel);
        dialog.setCancelable(mCancelable);
        dialog.setCancelListener(cancelListener);
        dialog.setCloseListener(closeListener);
        dialog.setLeftRightMargin(dialogDto.leftMargin, dialogDto.rightMargin);
        // The content view receives the same DTO instance the setters filled, so options set
        // before buildDialog are what it renders.
        if (contentView != null) {
            contentView.setData(dialogDto);
            dialog.setContentView(contentView);
        }
        return dialog;
    }



    public BaseDialogBuilder setMargins(int leftMargin, int rightMargin) {
        dialogDto.leftMargin = leftMargin;
        dialogDto.rightMargin = rightMargin;
        return this;
    }

    /**
     * The order matters: mContext is assigned before the factories run so createContentView can
     * build a view from it, and the DTO exists before any setter can be called.
     */
    public BaseDialogBuilder(Context context) {
        this.mContext = context;
        dialogDto = createDialogDto();
        contentView = createContentView();
    }

    public BaseDialogBuilder setShowClose(boolean showClose) {
        dialogDto.showClose = showClose;
        return this;
    }

    public BaseDialogBuilder setPopupType(PopupType popupType) {
        dialogDto.mPopupType = popupType;
        return this;
    }
    public BaseDialogBuilder setTipUrl(String tipUrl) {
        dialogDto.tipUrl = tipUrl;
        return this;
    }

    public BaseDialogBuilder setTipRes(int tipRes) {
        dialogDto.tipRes = tipRes;
        return this;
    }
    public BaseDialogBuilder setLogoUrl(String logoUrl) {
        dialogDto.logoUrl = logoUrl;
        return this;
    }

    public BaseDialogBuilder setLogoRes(int logoRes) {
        dialogDto.logoRes = logoRes;
        return this;
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        return this;
    }

    public BaseDialogBuilder setCancel(boolean cancel) {
        this.mCancel = cancel;
        return this;
    }

    /**
     * Wraps the caller's callback so a click first runs it, if non-null, and then dismisses the
     * built dialog; a null callback still gives a button that just closes. This replaces any
     * earlier main button, including one from setMainButtonWithStyle.
     */
    public BaseDialogBuilder setMainButton(String buttonText,
                                           DialogButtonClickListener buttonClickListener) {

        GuoguoDialogButtonDto mainDto = new GuoguoDialogButtonDto();
        mainDto.buttonText = buttonText;
        mainDto.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.click();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        dialogDto.defaultMainButton = mainDto;
        return this;
    }


    /**
     * Same click behaviour as setMainButton, and also stores a style string on the button DTO.
     */
    public BaseDialogBuilder setMainButtonWithStyle(String buttonText, String rightButtonStyle,
                                                    DialogButtonClickListener buttonClickListener) {

        GuoguoDialogButtonDto mainDto = new GuoguoDialogButtonDto();
        mainDto.buttonText = buttonText;
        mainDto.rightButtonStyle = rightButtonStyle;
        mainDto.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.click();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        dialogDto.defaultMainButton = mainDto;
        return this;
    }


    /**
     * Minor-button counterpart of setMainButton; this and the two variants below all write
     * defaultMinorButton, so the last one called wins.
     */
    public BaseDialogBuilder setMinorButton(String buttonText,
                                            DialogButtonClickListener buttonClickListener) {

        GuoguoDialogButtonDto minorDto = new GuoguoDialogButtonDto();
        minorDto.buttonText = buttonText;
        minorDto.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.click();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        dialogDto.defaultMinorButton = minorDto;
        return this;
    }


    public BaseDialogBuilder setMinorButtonWithStyle(String buttonText, String leftButtonStyle,
                                                     DialogButtonClickListener buttonClickListener) {

        GuoguoDialogButtonDto minorDto = new GuoguoDialogButtonDto();
        minorDto.buttonText = buttonText;
        minorDto.leftButtonStyle = leftButtonStyle;
        minorDto.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.click();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        dialogDto.defaultMinorButton = minorDto;
        return this;
    }


    public BaseDialogBuilder setMinorButtonWithColor(String buttonText, String textColor,
                                                     DialogButtonClickListener buttonClickListener) {

        GuoguoDialogButtonDto minorDto = new GuoguoDialogButtonDto();
        minorDto.buttonText = buttonText;
        minorDto.textColor = textColor;
        minorDto.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.click();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        dialogDto.defaultMinorButton = minorDto;
        return this;
    }

    /**
     * Stores the list reference as given, without copying.
     */
    public BaseDialogBuilder setButtons(List<GuoguoDialogButtonDto> buttonDtos) {
        dialogDto.buttonDtos = buttonDtos;
        return this;
    }

    /**
     * Unlike the button setters, the listener is stored unwrapped, so clicking the link does not
     * dismiss the dialog by itself.
     */
    public BaseDialogBuilder setBottomLink(String buttonText, View.OnClickListener clickListener) {
        GuoguoDialogButtonDto bottomLinkDto = new GuoguoDialogButtonDto();
        bottomLinkDto.buttonText = buttonText;
        bottomLinkDto.clickListener = clickListener;
        dialogDto.bottomLink = bottomLinkDto;
        return this;
    }

    /**
     * 添加富文本底部链接
     * @param richText 富文本内容
     */
    public BaseDialogBuilder setBottomRichLink(CharSequence richText) {
        // Replaces any link set by setBottomLink; no click listener is set on this DTO.
        GuoguoDialogButtonDto bottomLinkDto = new GuoguoDialogButtonDto();
        bottomLinkDto.richText = richText;
        dialogDto.bottomLink = bottomLinkDto;
        return this;
    }

    public BaseDialogBuilder setCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    private GuoguoCommonDialog.GuoguoDialogCancelListener cancelListener;

    /**
     * The parameter is named closeListener but is stored as the cancel listener, which buildDialog
     * passes to setCancelListener.
     */
    public BaseDialogBuilder setCancelListener(final GuoguoCommonDialog.GuoguoDialogCancelListener closeListener) {
        this.cancelListener = closeListener;
        return this;
    }
}
