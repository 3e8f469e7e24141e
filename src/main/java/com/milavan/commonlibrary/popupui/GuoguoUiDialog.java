/*
 * Builds and drives a popup dialog whose body is a GuoguoDialogCustomContentView filled from a
 * GuoguoDialogContentDto, and exposes it through the IPopupView interface. The nested Builder
 * collects title, texts, image, buttons and flags into one dto and passes it to the constructor.
 * The constructor copies the dto into the content view, sizes the window and wires the listeners.
 * Show, dismiss and cancel events from the CustomDialog are forwarded as SHOW, DISMISS and CANCEL
 * to whatever status callback is set when they fire. Show, dismiss and cancel requests only act
 * when the context is an Activity that is not finishing.
 */
package com.milavan.commonlibrary.popupui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupmanager.IPopupView;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用的dialog
 *
 */
@Deprecated
public class GuoguoUiDialog implements IPopupView {
    /**
     * When non-null, each method hands its receiver and arguments to this object's ipc$dispatch
     * under a fixed key and returns that result instead of running its own body; the nested
     * listeners and the Builder each hold their own such field.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "GuoguoUiDialog";

    /**
     * Used both to build the views and, in the show, dismiss and cancel guards, to check for a
     * live Activity.
     */
    private Context mContext;

    private GuoguoDialogCustomContentView contentView;

    /**
     * Buttons collected by addButton; created lazily and separate from the buttons in the
     * constructor's dto, so it starts empty for every dialog.
     */
    private List<GuoguoDialogButtonDto> buttons;

    private CustomDialog dialog;

    /**
     * Read when each event fires, so a callback set after construction still receives later
     * events; while null, events are not reported.
     */
    private PopViewEntity.StatusChangeCallback statusCallback;

    /**
     * Called from the cancel listener after the status callback; it is not called on a plain
     * dismiss, such as the one the close button triggers.
     */
    private DialogInterface.OnCancelListener cancelListener;

    public GuoguoUiDialog(@NonNull Context context, @NonNull final GuoguoDialogContentDto dto) {
        mContext = context;
        contentView = new GuoguoDialogCustomContentView(mContext);
        contentView.setDialogTitle(dto.title);
        contentView.setShowClose(dto.showClose);
        contentView.setDialogContent1(dto.content1, dto.content1Spannable);
        contentView.setDialogContent2(dto.content2, dto.content2Spannable);
        contentView.setBottomLinkText(dto.bottomLinkText);
        contentView.setBottomButton(dto.buttons);
        // imagePath takes precedence, and bottomImageUrl is only used when imagePath is null. A
        // String goes to the URL overload of setImageUrl and an Integer to the other overload; any
        // other type is ignored without error.
        if (dto.imagePath != null) {
            try {
                if (dto.imagePath instanceof String) {
                    contentView.setImageUrl((String)dto.imagePath);
                } else if (dto.imagePath instanceof Integer) {
                    contentView.setImageUrl((Integer)dto.imagePath);
                }
            } catch (Exception e) {
                // A failure while setting the image is reported and logged but does not abort
                // construction, so the dialog is still built without the image.
                TryCatchExceptionHandler.process(e, "com/milavan/commonlibrary/popupui/GuoguoUiDialog", "", "<init>", 0);
                MilavanLog.e(TAG, "set image path error " + Log.getStackTraceString(e));
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(dto.bottomImageUrl)) {
            try {
                contentView.setImageUrl(dto.bottomImageUrl);
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/commonlibrary/popupui/GuoguoUiDialog", "", "<init>", 0);
                MilavanLog.e(TAG, "set image path error " + Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
        contentView.setRichContent(dto.richTextContent);
        dialog = new CustomDialog.Builder(mContext).create();
        // Width is 300dp converted to pixels; MATCH_PARENT is -1, which setWindowSize treats as
        // non-positive, so the height ends up WRAP_CONTENT.
        setWindowSize(dialog, DensityUtil.dp2px(mContext, 300), ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(contentView);
        // When false, the back key does not cancel the dialog, so the cancel listener below then
        // runs only through cancelPopupView.
        dialog.setCancelable(dto.cancelable);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onShow(DialogInterface dialog) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialog});
                    return;
                }

                // Nothing is reported when no status callback has been set by the time the dialog
                // appears.
                if (statusCallback == null)
                    return;
                statusCallback.statusChanged(PopViewEntity.Status.SHOW);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
                    return;
                }
                if (statusCallback == null)
                    return;
                statusCallback.statusChanged(PopViewEntity.Status.DISMISS);
            }
        });
        // Dialog.cancel() runs this listener and then dismisses, so the status callback sees
        // CANCEL followed by DISMISS. cancelListener is called after statusCallback, if any, has
        // been notified.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCancel(DialogInterface dialog) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("f4ed3926", new Object[]{this, dialog});
                    return;
                }

                if (statusCallback != null)
                    statusCallback.statusChanged(PopViewEntity.Status.CANCEL);
                if (cancelListener == null)
                    return;
                cancelListener.onCancel(GuoguoUiDialog.this.dialog);
            }
        });
        contentView.setCloseClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                // The close button dismisses rather than cancels, so the status callback sees
                // DISMISS without CANCEL and cancelListener is not called; the Activity guard in
                // dismissPopupView also applies.
                dismissPopupView();
            }
        });

    }

    /**
     * 添加底部按钮。已有超过3个时丢弃。需调用 {@link #refreshBottomButtons()} 后生效。
     */
    public void addButton(final CharSequence text, final View.OnClickListener clickListener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("665f2bad", new Object[]{this, text, clickListener});
            return;
        }
        // Empty or null text is ignored, so no unlabeled button is ever added.
        if (TextUtils.isEmpty(text))
            return;
        if (buttons == null) {
            buttons = new ArrayList<>();
        }
        // Sizes 0 to 3 still accept a new button, so the list can reach four; with four present, a
        // fifth call returns here.
        if (buttons.size() > 3)
            return;
        GuoguoDialogButtonDto buttonDto = new GuoguoDialogButtonDto();
        buttonDto.buttonText = text.toString();
        buttonDto.clickListener = clickListener;
        buttons.add(buttonDto);
    }

    public void refreshBottomButtons() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("80c82ca9", new Object[]{this});
            return;
        }
        if (buttons == null)
            return;
        // Hands the content view only the buttons added through addButton; nothing happens until
        // at least one has been added.
        contentView.setBottomButton(buttons);
    }

    /**
     * 设置底部显示的链接。
     */
    public void setBottomLinkText(final CharSequence text, final View.OnClickListener clickListener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e4c02f8c", new Object[]{this, text, clickListener});
            return;
        }

        if (TextUtils.isEmpty(text))
            return;
        GuoguoDialogButtonDto buttonDto = new GuoguoDialogButtonDto();
        buttonDto.buttonText = text.toString();
        buttonDto.clickListener = clickListener;
        // Applied to the content view at once, unlike addButton, which waits for
        // refreshBottomButtons.
        contentView.setBottomLinkText(buttonDto);
    }

    @Override
    public void showPopupView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a564257b", new Object[]{this});
            return;
        }

        // Does nothing when the context is not an Activity, for example an application context, or
        // when the Activity is finishing; changeUI runs before show so the view is updated before
        // it appears.
        if (null != dialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            contentView.changeUI();
            dialog.show();
        }
    }

    @Override
    public void dismissPopupView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a693bb0e", new Object[]{this});
            return;
        }

        if (null != dialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            // The isShowing check turns a call on a hidden dialog into a no-op.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    public void cancelPopupView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("774a251e", new Object[]{this});
            return;
        }
        if (null != dialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            // Unlike dismissPopupView, there is no isShowing check here; the call goes straight to
            // Dialog.cancel.
            dialog.cancel();
        }
    }

    @Override
    public void statusChangeCallback(PopViewEntity.StatusChangeCallback callback) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a6dd2c3b", new Object[]{this, callback});
            return;
        }

        statusCallback = callback;
    }

    @Override
    public boolean isPopupViewShowing() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("fe74bfe9", new Object[]{this});
        }

        // dialog is assigned in the constructor, so it is set whenever this is reached; no
        // Activity check is made here.
        return dialog.isShowing();
    }

    @Override
    public PopupType obtainType() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (PopupType) $ipChange.ipc$dispatch("e985245f", new Object[]{this});
        }

        // Always OTHER for this dialog, whatever its content.
        return PopupType.OTHER;
    }

    /**
     * 更新界面显示，可在dialog显示以后调用。
     */
    public void updateContent(@NonNull final GuoguoDialogContentDto contentDto) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("29cbe8d2", new Object[]{this, contentDto});
            return;
        }

        // Refreshes only the title, both texts, the bottom link and the buttons; the image, rich
        // content, close button and cancelable flag keep their values from construction. The first
        // text is set without its spannable.
        if (contentView == null)
            return;
        contentView.setDialogTitle(contentDto.title);
        contentView.setDialogContent1(contentDto.content1);
        contentView.setDialogContent2(contentDto.content2, contentDto.content2Spannable);
        contentView.setBottomLinkText(contentDto.bottomLinkText);
        contentView.setBottomButton(contentDto.buttons);
    }

    /**
     * 设置dialog宽高，非正值时使用wrap_content
     */
    private void setWindowSize(CustomDialog dialog, int width, int height) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cd5c8aed", new Object[]{this, dialog, new Integer(width), new Integer(height)});
            return;
        }

        if (null == dialog)
            return;
        // Both dimensions start at WRAP_CONTENT and only positive arguments override them; for
        // example, width 900 and height -1 give a 900 wide, WRAP_CONTENT high window.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        if (width > 0) {
            params.width = width;
        }
        if (height > 0)
            params.height = height;
        dialog.getWindow().setAttributes(params);
        // A transparent window background means the window draws nothing of its own behind the
        // content view.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b6837b10", new Object[]{this, cancelListener});
            return;
        }

        this.cancelListener = cancelListener;
    }

    /**
     * Collects settings into a single dto, with every setter returning this builder for chaining;
     * build passes that dto to the dialog constructor, which reads it there.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;

        private Context mContext;
        private GuoguoDialogContentDto contentDto;
        public Builder(@NonNull final Context context) {
            mContext = context;
            contentDto = new GuoguoDialogContentDto();
        }

        public GuoguoUiDialog build() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (GuoguoUiDialog) $ipChange.ipc$dispatch("f9114e51", new Object[]{this});
            }
            // Each call creates a new dialog from the same dto instance.
            return new GuoguoUiDialog(mContext, contentDto);
        }

        public Builder setTitle(CharSequence title) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("612fc259", new Object[]{this, title});
            }

            contentDto.title = title;
            return Builder.this;
        }

        public Builder setContent1(CharSequence content1) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("3cf13e1a", new Object[]{this, content1});
            }

            contentDto.content1 = content1;
            return Builder.this;
        }

        public Builder setShowClose(boolean showClose) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("ccbca24a", new Object[]{this, new Boolean(showClose)});
            }

            contentDto.showClose = showClose;
            return Builder.this;
        }

        public Builder setContent1Spannable(CharSequence content1Spannable) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("18b2b9db", new Object[]{this, content1Spannable});
            }

            contentDto.content1Spannable = content1Spannable;
            return Builder.this;
        }

        public Builder setContent2(CharSequence content2) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("f474359c", new Object[]{this, content2});
            }

            contentDto.content2 = content2;
            return Builder.this;
        }

        public Builder setContent2Spannable(CharSequence content2Spannable) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("d035b15d", new Object[]{this, content2Spannable});
            }

            contentDto.content2Spannable = content2Spannable;
            return Builder.this;
        }

        /**
         * The constructor uses only a String or Integer here, and any non-null value overrides
         * setBottomImageUrl.
         */
        public Builder setImagePath(Object imagePath) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("b3655740", new Object[]{this, imagePath});
            }

            contentDto.imagePath = imagePath;
            return Builder.this;
        }

        public Builder setRichTextContent(CharSequence richContent) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("abf72d1e", new Object[]{this, richContent});
            }

            // Empty or null rich content is ignored, keeping any earlier value.
            if (TextUtils.isEmpty(richContent))
                return Builder.this;
            contentDto.richTextContent = richContent;
            return Builder.this;
        }

        public Builder addButton(CharSequence title, View.OnClickListener clickListener) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("c4d52a35", new Object[]{this, title, clickListener});
            }
            if (TextUtils.isEmpty(title))
                return Builder.this;

            if (null == contentDto.buttons)
                contentDto.buttons = new ArrayList<>();

            // Same limit as the instance addButton: at most four buttons reach the dto.
            if (contentDto.buttons.size() > 3)
                return Builder.this;

            GuoguoDialogButtonDto buttonDto = new GuoguoDialogButtonDto();
            buttonDto.buttonText = title.toString();
            buttonDto.clickListener = clickListener;
            contentDto.buttons.add(buttonDto);
            return Builder.this;
        }

        public Builder setBottomLinkText(CharSequence text, View.OnClickListener clickListener) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("8d334ed4", new Object[]{this, text, clickListener});
            }

            if (TextUtils.isEmpty(text))
                return Builder.this;

            // Reuses an existing link object, so a second call overwrites both its text and its
            // listener.
            if (contentDto.bottomLinkText == null)
                contentDto.bottomLinkText = new GuoguoDialogButtonDto();
            contentDto.bottomLinkText.buttonText = text.toString();
            contentDto.bottomLinkText.clickListener = clickListener;

            return Builder.this;
        }

        public Builder setBottomLinkTextSpannable(CharSequence bottomLinkTextSpannable) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("87b8a8df", new Object[]{this, bottomLinkTextSpannable});
            }

            contentDto.bottomLinkTextSpannable = bottomLinkTextSpannable;

            return Builder.this;
        }

        public Builder setCancelable(boolean cancelable) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("8fa90ba9", new Object[]{this, new Boolean(cancelable)});
            }

            // Passed to setCancelable on the dialog in the constructor.
            contentDto.cancelable = cancelable;

            return Builder.this;
        }

        public Builder setBottomImageUrl(String bottomImageUrl) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("a698705", new Object[]{this, bottomImageUrl});
            }

            // Used only when no image path is set and this value is non-empty.
            contentDto.bottomImageUrl = bottomImageUrl;
            return Builder.this;
        }
    }

}
