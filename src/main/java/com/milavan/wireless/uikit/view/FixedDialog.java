/*
 * Builds a dialog from the fixed_custom_dialog layout that is 320dp wide and centred, with an
 * optional header image, close icon, title, message and up to two buttons. Builder's chained
 * setters only store values; create() inflates the layout, binds its views in initView, then fills
 * and shows each part only when a value for it was given. Clicking either button calls its
 * listener with BUTTON_POSITIVE or BUTTON_NEGATIVE and then dismisses the dialog. The close icon
 * is shown only when a cancel listener is set. Settings are read only inside create(), so setters
 * called later do not change a dialog that already exists.
 */
package com.milavan.wireless.uikit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.uikit.utils.BitmapUtils;
import com.milavan.wireless.utils.DensityUtil;

public class FixedDialog extends Dialog {

    /**
     * Same dispatch check as every method here: a non-null IpChange receives the call and the
     * local body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "b";

    /**
     * Converted to pixels by DensityUtil.dip2px in create(), so the width is set in dp rather than
     * raw pixels.
     */
    private static final int DIALOG_WIDTH_DP = 320;
    /**
     * Radius used to round only the top corners of the header bitmap.
     */
    private static final int CORNER_RADIUS_DP = 10;


    public FixedDialog(@NonNull Context context) {
        super(context);
    }

    public FixedDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public FixedDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        }
        super.show();
    }

    // Lets a hot patch reach the superclass implementation of show().
    public static Object ipc$super(FixedDialog fixedDialog, String methodKey, Object... args) throws InstantReloadException {
        // Accepts only the one expected key hash; any other key throws InstantReloadException with
        // the key and its hash, otherwise Dialog.show() runs on the given instance.
        if (methodKey.hashCode() != -340027132) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/uikit/view/b"));
        }
        fixedDialog.super$show();
        return null;
    }

    /**
     * Collects dialog settings; nothing touches views until create(), and each create() call
     * builds a new FixedDialog from the current values.
     */
    public static class Builder {

        public static transient volatile IpChange $ipChange;

        private Context context;
        /**
         * Drawable resource name, resolved in create(); when non-empty it takes precedence over
         * headerImageResId even if the lookup fails.
         */
        private String localImageName;
        private int headerImageResId;
        private FixedDialog dialog;
        private ImageView headerImageView;
        private ImageView closeImageView;
        private TextView titleTextView;
        private TextView messageTextView;
        private TextView positiveButton;
        private TextView negativeButton;
        private String title;
        private String message;
        private Spanned spannedMessage;
        /**
         * 0 means unset and is treated as Gravity.CENTER when the message is shown.
         */
        private int messageGravity;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnCancelListener cancelListener;
        /**
         * Both cancel flags default to true and are applied to the dialog at the end of create().
         */
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        /**
         * Theme for the dialog, replaced by the two-argument constructor.
         */
        private int style = R.style.dialog;
        /**
         * When set, it replaces everything inside content_layout, and title and message are then
         * ignored.
         */
        private View contentView;
        private LinearLayout contentLayout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, int style) {
            this.context = context;
            this.style = style;
        }

        public Builder setCustomView(View contentView) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f1adf9b9", new Object[]{this, contentView});
            }
            this.contentView = contentView;
            return this;
        }

        public Builder setLocalImageName(String imageName) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d42dc569", new Object[]{this, imageName});
            }
            this.localImageName = imageName;
            return this;
        }

        public Builder setHeaderImageResId(int resId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("324391bc", new Object[]{this, new Integer(resId)});
            }
            this.headerImageResId = resId;
            return this;
        }

        public Builder setTitleRes(int titleId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("39a8c6db", new Object[]{this, new Integer(titleId)});
            }
            // The string is resolved now, not at create(), so a later resource change does not
            // update it.
            this.title = context.getString(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("e4e3922a", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f5995eeb", new Object[]{this, message});
            }
            // Plain-text messages default to centred text; setMessageWithGravity gives another
            // gravity.
            return setMessageWithGravity(message, Gravity.CENTER);
        }

        public Builder setMessageRes(int messageId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("410dfbfa", new Object[]{this, new Integer(messageId)});
            }
            return setMessageResWithGravity(messageId, Gravity.CENTER);
        }

        public Builder setSpannedMessage(Spanned message) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("bf729f3f", new Object[]{this, message});
            }
            return setSpannedMessageWithGravity(message, Gravity.CENTER);
        }

        /**
         * Plain and spanned messages are kept in separate fields; in create() a non-empty plain
         * message wins over a spanned one.
         */
        public Builder setMessageWithGravity(String message, int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("2db83ae5", new Object[]{this, message, new Integer(gravity)});
            }
            this.message = message;
            this.messageGravity = gravity;
            return this;
        }

        public Builder setMessageResWithGravity(int messageId, int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("9006f9ce", new Object[]{this, new Integer(messageId), new Integer(gravity)});
            }
            this.message = context.getString(messageId);
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Changes only the gravity, leaving whichever message was set.
         */
        public Builder setMessageGravity(int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("48733119", new Object[]{this, new Integer(gravity)});
            }
            this.messageGravity = gravity;
            return this;
        }

        public Builder setSpannedMessageWithGravity(Spanned message, int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("77d79d92", new Object[]{this, message, new Integer(gravity)});
            }
            this.spannedMessage = message;
            this.messageGravity = gravity;
            return this;
        }

        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f878b87e", new Object[]{this, new Integer(textId), listener});
            }
            // getText returns a CharSequence that is cast to String, so the resource must resolve
            // to a plain String.
            this.positiveText = (String) context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("dc9a575d", new Object[]{this, positiveText, listener});
            }
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("bea3413f", new Object[]{this, new Integer(textId), listener});
            }
            this.negativeText = (String) context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a1cc48bc", new Object[]{this, negativeText, listener});
            }
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * This listener is not registered on the dialog itself: only the close icon calls it, so
         * back-key or outside-touch cancels do not reach it.
         */
        public Builder setOnCancelListener(OnCancelListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a466bd8a", new Object[]{this, listener});
            }
            this.cancelListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a6ada859", new Object[]{this, new Boolean(canceledOnTouchOutside)});
            }
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("ae12dd78", new Object[]{this, new Boolean(cancelable)});
            }
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The order matters: the layout is inflated and initView binds its views before any view
         * field is used, and title visibility is set before adjustMessageMargin reads it.
         */
        public FixedDialog create() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (FixedDialog) ipChange.ipc$dispatch("57a1220c", new Object[]{this});
            }
            final FixedDialog fixedDialog = new FixedDialog(context, style);
            // Inflated with no parent; addContentView attaches it at full width and wrapped height
            // until setContentView at the end replaces that with the window parameters.
            View layout = LayoutInflater.from(context).inflate(getLayout(), null);
            fixedDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            initView(layout);

            if (contentView != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(contentView);
            } else {
                // The title view is only made visible here; with an empty title it keeps the
                // layout's own visibility.
                if (!TextUtils.isEmpty(title)) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(title);
                }

                // Message handling runs after the title is set, because adjustMessageMargin checks
                // whether the title is visible.
                if (!TextUtils.isEmpty(message)) {
                    messageTextView.setText(message);
                    adjustMessageMargin();
                } else if (spannedMessage != null) {
                    messageTextView.setText(spannedMessage);
                    // LinkMovementMethod makes link spans in the spanned message respond to
                    // clicks.
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    adjustMessageMargin();
                }
            }

            // Picks the header image. Example: localImageName "x" with no drawable of that name
            // makes getIdentifier return 0, so no image is set, and headerImageResId is not tried
            // because of the else-if.
            int resId = 0;
            if (!TextUtils.isEmpty(localImageName)) {
                resId = context.getResources().getIdentifier(localImageName, "drawable", context.getPackageName());
            } else if (headerImageResId > 0) {
                resId = headerImageResId;
            }

            if (resId > 0) {
                // The resource is decoded, then its top corners are rounded with CORNER_RADIUS_DP
                // converted to pixels, before it is placed in the header view.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                bitmap = BitmapUtils.getRoundedCornerBitmap(bitmap, DensityUtil.dip2px(context, CORNER_RADIUS_DP), BitmapUtils.HalfType.TOP);
                headerImageView.setImageBitmap(bitmap);
            }

            // Each button is shown only when its text is non-empty; a listener given with empty
            // text is never attached.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        // The listener is read through the static accessor at click time; if it is
                        // null the click only dismisses the dialog.
                        if (Builder.getPositiveListener(Builder.this) != null) {
                            Builder.getPositiveListener(Builder.this).onClick(fixedDialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        // Dismissal always follows the listener call, so a listener cannot keep
                        // the dialog open.
                        fixedDialog.dismiss();
                    }
                });
            }

            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        if (Builder.getNegativeListener(Builder.this) != null) {
                            Builder.getNegativeListener(Builder.this).onClick(fixedDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        fixedDialog.dismiss();
                    }
                });
            }

            // With only a positive button, its left and right margins are cleared. Example:
            // setPositiveButton("OK", l) and no negative text gives margins of 0.
            if (!TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                params.leftMargin = 0;
                params.rightMargin = 0;
                positiveButton.setLayoutParams(params);
            }

            // The close icon is shown and wired only when a cancel listener exists, otherwise it
            // is hidden with GONE.
            if (cancelListener != null) {
                closeImageView.setVisibility(View.VISIBLE);
                closeImageView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        // Calls the listener directly, then dismisses; dismiss() does not cancel,
                        // so the listener runs once per click.
                        Builder.getCancelListener(Builder.this).onCancel(fixedDialog);
                        fixedDialog.dismiss();
                    }
                });
            } else {
                closeImageView.setVisibility(View.GONE);
            }

            Window window = fixedDialog.getWindow();
            // params is the window's own attributes object: its width is set to 320dp in pixels,
            // and the same object becomes the layout parameters when the layout is set as content.
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            params.width = DensityUtil.dip2px(context, DIALOG_WIDTH_DP);
            fixedDialog.setContentView(layout, params);
            fixedDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            fixedDialog.setCancelable(cancelable);
            dialog = fixedDialog;
            return fixedDialog;
        }

        /**
         * Makes the message view visible and applies its gravity, treating 0 as CENTER. When
         * neither the title nor the header image is visible, it sets a 30dp top margin, converted
         * by DensityUtil.dip2px, so the message is not flush with the top edge.
         */
        private void adjustMessageMargin() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d34d85d9", new Object[]{this});
                return;
            }
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setGravity(messageGravity == 0 ? Gravity.CENTER : messageGravity);
            if (titleTextView.getVisibility() != View.VISIBLE && headerImageView.getVisibility() != View.VISIBLE) {
                // The margin is only changed when the parent is a LinearLayout, because topMargin
                // is set through a LinearLayout.LayoutParams cast.
                if (messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) messageTextView.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 30);
                }
            }
        }

        /**
         * The only layout create() inflates; the view ids in initView must exist in it.
         */
        private int getLayout() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("28b929a", new Object[]{this})).intValue();
            }
            return R.layout.fixed_custom_dialog;
        }

        /**
         * Stores the views in builder fields, so each create() call overwrites them with the views
         * of the newest dialog.
         */
        private void initView(View layout) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("55b93576", new Object[]{this, layout});
                return;
            }
            headerImageView = (ImageView) layout.findViewById(R.id.header_imageview);
            closeImageView = (ImageView) layout.findViewById(R.id.header_close);
            titleTextView = (TextView) layout.findViewById(R.id.title_textview);
            messageTextView = (TextView) layout.findViewById(R.id.message_textview);
            negativeButton = (TextView) layout.findViewById(R.id.negative_button);
            positiveButton = (TextView) layout.findViewById(R.id.positive_button);
            contentLayout = (LinearLayout) layout.findViewById(R.id.content_layout);
        }

        /**
         * Static accessors that let the click listeners inside create() read the builder's private
         * listener fields.
         */
        public static OnClickListener getPositiveListener(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OnClickListener) ipChange.ipc$dispatch("17a0208c", new Object[]{builder});
            }
            return builder.positiveListener;
        }

        public static OnClickListener getNegativeListener(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OnClickListener) ipChange.ipc$dispatch("4f90fbab", new Object[]{builder});
            }
            return builder.negativeListener;
        }

        public static OnCancelListener getCancelListener(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OnCancelListener) ipChange.ipc$dispatch("723da8a2", new Object[]{builder});
            }
            return builder.cancelListener;
        }
    }

    private void super$show() {
        super.show();
    }
}
