/*
 * Builds and shows a fixed-width dialog for logistic detail screens from a chain of Builder
 * setters, then wires optional header image, content image, title, message and up to three buttons
 * onto an inflated layout. Builder setters only record values; create() inflates the layout, looks
 * up the child views through initView, fills them in a fixed order, and applies window width,
 * gravity and cancel flags. A custom view passed to setCustomView replaces the header, image,
 * title and message handling entirely, while buttons, cancel listener and window setup still
 * apply. A content image from a URL is loaded asynchronously and its bitmap is applied through a
 * runnable passed to LogisticViewUtils.runOnUiThread. Every method first checks a static $ipChange
 * and, when it is non-null, forwards its arguments to ipc$dispatch and returns that result instead
 * of running its own body.
 */
package com.taobao.milavan.logistic.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.service.ImageLoadService;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.ImageLoadServiceProxy;
import unnamed.LogUtil2;

/**
 * Dialog subclass that adds only a log tag accessor and a routed show(); all content and layout
 * work is done by the nested Builder.
 */
public class CustomDialog extends Dialog {

    /**
     * Converted to pixels in Builder.create() and set as the window width, so every built dialog
     * has this width whatever its content.
     */
    private static final int DIALOG_WIDTH_DP = 285;
    /**
     * Returned by getLogTag() and used as the tag for the Builder's warning and error logs.
     */
    private static final String TAG = "b";

    private static final int DEFAULT_MARGIN_DP = 45;

    /** Instant Run */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns TAG unless $ipChange is set, in which case the String returned by its dispatch is
     * used.
     */
    public static String getLogTag() {
        /** Instant Run */
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("7022ea09", new Object[0]);
        }

        return TAG;
    }

    /**
     * The three constructors pass straight to Dialog; Builder.create() uses only the theme
     * constructor.
     */
    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Runs Dialog.show() normally, but when $ipChange is set the call is forwarded to it and the
     * dialog is not shown by this method.
     */
    @Override
    public void show() {
        /** Instant Run */
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        } else {
            super.show();
            return;
        }
    }

    // Lets Instant Run patches call Dialog.show() on this instance.
    public static Object ipc$super(CustomDialog dialog, String methodKey, Object... args) throws InstantReloadException {
        // Only one method key is accepted; any other key throws InstantReloadException whose
        // message carries the key and its hash code.
        if (methodKey.hashCode() != -340027132) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/milavan/logistic/ui/view/b"));
        }
        // Goes through super$show() because Dialog.show() on another instance cannot be reached
        // from a static method with super.
        dialog.super$show();
        return null;
    }

    /**
     * Collects dialog settings through chainable setters and turns them into a CustomDialog in
     * create(); each setter returns this so calls can be chained.
     */
    public static class Builder {

        /** Instant Run */
        public static transient volatile IpChange $ipChange;

        /**
         * Assigned at the end of create() to the dialog just built.
         */
        private CustomDialog dialog;

        private Context context;
        private String message;
        private Spanned spannedMessage;
        private String title;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private String extraText;
        private View extraButtonLayout;
        private Button extraButton;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener extraListener;
        /**
         * canceledOnTouchOutside and cancelable both start true in the constructor and are applied
         * to the dialog at the end of create().
         */
        private boolean canceledOnTouchOutside;
        private boolean cancelable;
        private View contentView;
        private LinearLayout contentLayout;
        private Drawable contentImageDrawable;
        private DialogInterface.OnCancelListener cancelListener;
        private int headerImageResId;
        private int contentImageResId;
        private String contentImageUrl;
        /**
         * Width and height of the content image in pixels, or WRAP_CONTENT (-2) when unset or
         * given as zero or less.
         */
        private int contentWidth;
        private int contentHeight;
        /**
         * Margins of the content image in pixels, already converted from dp by setContentMargins.
         */
        private int contentMarginLeft;
        private int contentMarginTop;
        private int contentMarginRight;
        private int contentMarginBottom;

        /**
         * View references are assigned by initView during create(), so they stay null until
         * create() has run.
         */
        private TextView titleTextView;
        private TextView messageTextView;
        private Button positiveButton;
        private Button negativeButton;
        private ImageView headerImageView;
        private ImageView contentImageView;
        private View buttonDivider;
        /**
         * Zero means no gravity was chosen; applyMessageLayout then uses Gravity.CENTER.
         */
        private int messageGravity;

        /**
         * Defaults the content image size to WRAP_CONTENT and makes the dialog cancelable,
         * including by touches outside it.
         */
        public Builder(Context context) {
            contentWidth = -2; // ViewGroup.LayoutParams.WRAP_CONTENT
            contentHeight = -2;
            canceledOnTouchOutside = true;
            cancelable = true;
            this.context = context;
        }

        /**
         * When non-null, create() puts this view in place of the header, content image, title and
         * message, ignoring those settings.
         */
        public Builder setCustomView(View view) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("dda567ba", new Object[]{this, view});
            }

            contentView = view;
            return this;
        }

        /**
         * Zero means no header image; any other id is decoded as a bitmap in create().
         */
        public Builder setHeaderImageResId(int resId) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("8f303a42", new Object[]{this, resId});
            }

            headerImageResId = resId;
            return this;
        }

        /**
         * Highest priority content image source: when non-zero it wins over a drawable or URL set
         * on the same builder.
         */
        public Builder setContentImageResId(int resId) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("48a7c7e1", new Object[]{this, resId});
            }

            contentImageResId = resId;
            return this;
        }

        /**
         * Used for the content image only when no content image resource id is set.
         */
        public Builder setContentImageDrawable(Drawable drawable) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("e74f0ff2", new Object[]{this, drawable});
            }

            contentImageDrawable = drawable;
            return this;
        }

        /**
         * Lowest priority content image source, used only when no resource id or drawable is set;
         * the image is fetched asynchronously after create().
         */
        public Builder setContentImageUrl(String url) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("ce8a9cb6", new Object[]{this, url});
            }

            contentImageUrl = url;
            return this;
        }

        public Builder setContentSize(int width, int height) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("34c91701", new Object[]{this, width, height});
            }

            // Values are in dp and converted here; for example setContentSize(0, 120) leaves width
            // at WRAP_CONTENT (-2) and sets height to the pixel value dip2px gives for 120dp.
            contentWidth = width > 0 ? DensityUtil.dip2px(context, width) : ViewGroup.LayoutParams.WRAP_CONTENT;
            contentHeight = height > 0 ? DensityUtil.dip2px(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT;
            return this;
        }

        public Builder setContentMargins(int left, int top, int right, int bottom) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("1dcb8dc0", new Object[]{this, left, top, right, bottom});
            }

            // Zero stays zero without conversion; every other value, including a negative one, is
            // passed through dip2px.
            contentMarginLeft = left == 0 ? 0 : DensityUtil.dip2px(context, left);
            contentMarginTop = top == 0 ? 0 : DensityUtil.dip2px(context, top);
            contentMarginRight = right == 0 ? 0 : DensityUtil.dip2px(context, right);
            contentMarginBottom = bottom == 0 ? 0 : DensityUtil.dip2px(context, bottom);
            return this;
        }

        public Builder setTitleResId(int titleResId) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("bb96e31f", new Object[]{this, titleResId});
            }

            // The string is resolved now, not at create(), so the builder's context must be able
            // to load this id when this is called.
            title = context.getString(titleResId);
            return this;
        }

        public Builder setTitle(String s) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("c21a20f7", new Object[]{this, s});
            }

            title = s;
            return this;
        }

        public Builder setMessage(String s) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("b5a9a538", new Object[]{this, s});
            }

            // Also resets gravity to CENTER, so a setMessageGravity call made before this one is
            // lost; call setMessageGravity afterwards to keep it.
            return setMessageWithGravity(s, Gravity.CENTER);
        }

        public Builder setMessageResId(int messageResId) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("750e70be", new Object[]{this, messageResId});
            }

            // Resolves the string through setMessageResIdWithGravity, which also resets gravity to
            // CENTER.
            return setMessageResIdWithGravity(messageResId, Gravity.CENTER);
        }

        public Builder setSpannedMessage(Spanned s) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("4bd6f15b", new Object[]{this, s});
            }

            // A spanned message is shown only when the plain message is empty, so setting both
            // shows only the plain text.
            return setSpannedMessageWithGravity(s, Gravity.CENTER);
        }

        public Builder setMessageWithGravity(String message, int gravity) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("8bc2b6e4", new Object[]{this, message, gravity});
            }

            this.message = message;
            this.messageGravity = gravity;
            return this;
        }

        public Builder setMessageResIdWithGravity(int messageResId, int gravity) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("c969288", new Object[]{this, messageResId, gravity});
            }

            message = context.getString(messageResId);
            messageGravity = gravity;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("2e85fe5d", new Object[]{this, messageGravity});
            }

            // Changes only gravity and keeps whatever message text has been set; pass 0 to fall
            // back to CENTER.
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setSpannedMessageWithGravity(Spanned message, int gravity) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("f2cb0ecc", new Object[]{this, message, gravity});
            }

            // Shares messageGravity with the plain message setters, so the last gravity set
            // applies to whichever message is shown.
            this.spannedMessage = message;
            this.messageGravity = gravity;
            return this;
        }

        public Builder setPositiveButton(int positiveTextId,
                                         DialogInterface.OnClickListener onClickListener) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("6a6b57db", new Object[]{this, positiveTextId, onClickListener});
            }

            // Text is looked up now; the button is shown in create() only if the resulting text is
            // non-empty, even when a listener is set.
            this.positiveText = context.getString(positiveTextId);
            this.positiveListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(String text,
                                         DialogInterface.OnClickListener onClickListener) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("e0604276", new Object[]{this, text, onClickListener});
            }

            this.positiveText = text;
            this.positiveListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(int negativeTextId,
                                         DialogInterface.OnClickListener onClickListener) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("92b1981c", new Object[]{this, negativeTextId, onClickListener});
            }

            // As with the positive button, an empty text keeps the button hidden and its listener
            // unused.
            this.negativeText = context.getString(negativeTextId);
            this.negativeListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(String text,
                                         DialogInterface.OnClickListener onClickListener) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("ee6c6c55", new Object[]{this, text, onClickListener});
            }

            this.negativeText = text;
            this.negativeListener = onClickListener;
            return this;
        }

        public Builder setExtraButton(int extraTextId,
                                         DialogInterface.OnClickListener onClickListener) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("baf7d85d", new Object[]{this, extraTextId, onClickListener});
            }

            // The extra button has its own layout and is shown whenever its text is non-empty,
            // independent of the positive and negative buttons.
            this.extraText = context.getString(extraTextId);
            this.extraListener = onClickListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("8e31b6a6", new Object[]{this, cancelListener});
            }

            // Applied only if non-null; Dialog calls it on cancel, such as back press or outside
            // touch, not when a button dismisses the dialog.
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setExtraButton(String text,
                                      DialogInterface.OnClickListener onClickListener) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("fc789634", new Object[]{this, text, onClickListener});
            }

            this.extraText = text;
            this.extraListener = onClickListener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("accae514", new Object[]{this, canceledOnTouchOutside});
            }

            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("664272b3", new Object[]{this, cancelable});
            }

            this.cancelable = cancelable;
            return this;
        }

        /**
         * Builds a new dialog on every call. Steps run in a fixed order: inflate and attach the
         * layout, look up views, fill content, set up buttons, then window and cancel settings.
         * Content must be filled before the message layout step, because applyMessageLayout reads
         * the visibility of title and images.
         */
        public CustomDialog create() {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CustomDialog) $ipChange.ipc$dispatch("715395", new Object[]{this});
            }

            final CustomDialog dialog = new CustomDialog(context, R.style.logistic_detail_customer_dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null root, so the root's XML layout params are dropped and the
            // MATCH_PARENT by WRAP_CONTENT params on the next line are used instead.
            View dialogView = inflater.inflate(getLayout(), null);
            dialog.addContentView(dialogView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Must run before any of the view fields below are used, since they are null until
            // this lookup.
            initView(dialogView);

            if (contentView != null) {
                // Clears any views the layout placed inside the content area so only the custom
                // view remains.
                contentLayout.removeAllViews();
                // A View can have only one parent and addView throws IllegalStateException
                // otherwise, so the view is detached from any earlier parent first; this also lets
                // create() be called twice with the same custom view.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                contentLayout.addView(contentView);
            } else {
                if (headerImageResId != 0) {
                    // The header is made visible before decoding, so it stays visible but empty if
                    // the decode returns null.
                    headerImageView.setVisibility(View.VISIBLE);
                    // BitmapFactory.decodeResource returns null for resources that are not bitmap
                    // files, such as XML drawables; that case is only logged.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                            headerImageResId);
                    if (bitmap != null) {
                        headerImageView.setImageBitmap(bitmap);
                    } else {
                        Log.w(CustomDialog.getLogTag(), "headerImageResId not a normal bitmap");
                    }
                }

                // The content image is shown if any of the three sources is set; the earlier
                // setters decide which one is used below.
                if (contentImageResId != 0 || contentImageDrawable != null || !TextUtils.isEmpty(contentImageUrl)) {
                    contentImageView.setVisibility(View.VISIBLE);
                    // The cast assumes the image sits in a LinearLayout; if the cast or the params
                    // lookup throws, the error is logged and the image keeps its layout-defined
                    // size and margins.
                    try {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
                        layoutParams.leftMargin = contentMarginLeft;
                        layoutParams.topMargin = contentMarginTop;
                        layoutParams.rightMargin = contentMarginRight;
                        layoutParams.bottomMargin = contentMarginBottom;
                        layoutParams.width = contentWidth;
                        layoutParams.height = contentHeight;
                    } catch (Exception e) {
                        LogUtil2.e(CustomDialog.getLogTag(), "contentImageView get layoutParams error", e);
                    }

                    // Same priority as the setters document: resource id, then drawable, then URL.
                    if (contentImageResId != 0) {
                        contentImageView.setImageResource(contentImageResId);
                    } else if (contentImageDrawable != null) {
                        contentImageView.setImageDrawable(contentImageDrawable);
                    } else if (!TextUtils.isEmpty(contentImageUrl)) {
                        // The callback runs after create() returns, so it keeps its own reference
                        // to the image view to fill in later.
                        final ImageView tipsImageView = contentImageView;
                        ImageLoadServiceProxy.getInstance().loadImage(contentImageUrl, new ImageLoadService.ImageLoadCallback() {
                            /** Instant Run */
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onCompleted(final String name, final Bitmap bitmap) {
                                /** Instant Run */
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("26ec7411", new Object[]{this, name, bitmap});
                                    return;
                                }

                                // The bitmap is applied inside a runnable handed to
                                // LogisticViewUtils.runOnUiThread, since the callback may arrive
                                // off the main thread and views should be changed on it.
                                LogisticViewUtils.runOnUiThread(new Runnable() {
                                    /** Instant Run */
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        /** Instant Run */
                                        if ($ipChange != null && $ipChange instanceof IpChange) {
                                            $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            return;
                                        }

                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipsImageView.getLayoutParams();
                                        // A width or height of zero or less (WRAP_CONTENT -2 or
                                        // MATCH_PARENT -1) is replaced by the bitmap size: with no
                                        // setContentSize and a 300 by 200 pixel bitmap, the view
                                        // becomes 300 by 200 pixels; a size set through
                                        // setContentSize is kept.
                                        if (layoutParams.width <= 0) {
                                            layoutParams.width = bitmap.getWidth();
                                        }
                                        if (layoutParams.height <= 0) {
                                            layoutParams.height = bitmap.getHeight();
                                        }

                                        tipsImageView.setImageBitmap(bitmap);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                /** Instant Run */
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("36700252", new Object[]{this, e});
                                }
                            }
                        });
                    }
                    // Starts an animation list set as the image; for a URL image this only sees
                    // what the view held before the download finished.
                    Drawable drawable = contentImageView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }

                // Title is shown only for non-empty text.
                if (!TextUtils.isEmpty(title)) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(title);
                }
                // A plain message wins over a spanned one; applyMessageLayout runs only when one
                // of them is actually shown.
                if (!TextUtils.isEmpty(message)) {
                    messageTextView.setText(message);
                    applyMessageLayout();
                } else if (spannedMessage != null) {
                    messageTextView.setText(spannedMessage);
                    // LinkMovementMethod makes clickable spans in the Spanned text respond to
                    // taps.
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    applyMessageLayout();
                }
            }
            // The divider above the buttons is hidden only when both positive and negative texts
            // are empty; an extra button alone does not keep it.
            if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                buttonDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                // Each of the three click handlers calls its listener, if any, with the dialog and
                // a button constant, then dismisses.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    /** Instant Run */
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        /** Instant Run */
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }

                        // The listener is read from the builder at click time, so a
                        // setPositiveButton call made after create() changes what this click
                        // invokes.
                        if (getPositiveListener(Builder.this) != null) {
                            getPositiveListener(Builder.this).onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }

                        // The dialog is dismissed after every click, whether or not a listener was
                        // set.
                        dialog.dismiss();
                    }
                });
            }
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    /** Instant Run */
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        /** Instant Run */
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }

                        if (getNegativeListener(Builder.this) != null) {
                            getNegativeListener(Builder.this).onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }

                        dialog.dismiss();
                    }
                });
            }
            if (!TextUtils.isEmpty(extraText)) {
                extraButtonLayout.setVisibility(View.VISIBLE);
                extraButton.setText(extraText);
                extraButton.setOnClickListener(new View.OnClickListener() {
                    /** Instant Run */
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        /** Instant Run */
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }

                        if (getExtraListener(Builder.this) != null) {
                            // BUTTON3 has the same value as DialogInterface.BUTTON_NEUTRAL, so
                            // listeners can tell the extra button apart from the other two.
                            getExtraListener(Builder.this).onClick(dialog, DialogInterface.BUTTON3);
                        }

                        dialog.dismiss();
                    }
                });
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Centers the window; the width on the next line then makes every dialog 285dp wide.
            window.setGravity(Gravity.CENTER);
            params.width = DensityUtil.dip2px(context, (float) DIALOG_WIDTH_DP);

            // The window attributes, now carrying the pixel width, are given as the layout params
            // for the content view.
            dialog.setContentView(dialogView, params);
            // Outside-touch cancel and general cancelability both come from the builder flags,
            // which default to true.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            this.dialog = dialog;
            return dialog;
        }

        /**
         * Shows the message with its gravity and, when no title, header image or content image is
         * visible, adds a 30dp top margin so the text does not sit against the top edge. It must
         * run after those views have been made visible in create(), or the margin would be added
         * wrongly.
         */
        private void applyMessageLayout() {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("d34d85d9", new Object[]{this});
                return;
            }

            messageTextView.setVisibility(View.VISIBLE);
            // A gravity of 0 means unset, so for example setMessageGravity(0) still centers the
            // text.
            messageTextView.setGravity(messageGravity != 0 ? messageGravity : Gravity.CENTER);

            // For example, a dialog with only a message and buttons has all three views hidden, so
            // its message gets the 30dp top margin; adding a title keeps the layout's own margin.
            if (titleTextView.getVisibility() != View.VISIBLE
                    && headerImageView.getVisibility() != View.VISIBLE
                    && contentImageView.getVisibility() != View.VISIBLE
                    && (messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams)messageTextView.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dip2px(context, 30.0F);
            }
        }


        /**
         * Layout inflated by create(); initView expects every id it looks up to be in this layout.
         */
        private int getLayout() {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("28b929a", new Object[]{this})).intValue();
            }

            return R.layout.milavan_logistic_detail_custom_dialog;
        }

        /**
         * Looks up each child view by id from the inflated layout; findViewById returns null for
         * an id the layout lacks.
         */
        private void initView(View contentView) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("55b93576", new Object[]{this, contentView});
                return;
            }

            headerImageView = (ImageView)contentView.findViewById(R.id.header_imageview);
            contentImageView = (ImageView)contentView.findViewById(R.id.title_tips_imageview);
            titleTextView = (TextView) contentView.findViewById(R.id.title_textview);
            messageTextView = (TextView) contentView.findViewById(R.id.message_textview);
            buttonDivider = contentView.findViewById(R.id.dialog_button_divider_view);
            negativeButton = (Button) contentView.findViewById(R.id.negative_button);
            positiveButton = (Button) contentView.findViewById(R.id.positive_button);
            extraButton = (Button)contentView.findViewById(R.id.extra_button);
            extraButtonLayout = contentView.findViewById(R.id.dialog_extra_button_layout);
            contentLayout = (LinearLayout)contentView.findViewById(R.id.content_layout);

        }

        /**
         * Returns the content image view, which is null until create() has run on this builder.
         */
        public static ImageView getContentImageView(Builder builder) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (ImageView)$ipChange.ipc$dispatch("9283dd66", new Object[]{builder});
            }

            return builder.contentImageView;
        }

        /**
         * Static accessors used by the button click handlers to read the current listener from the
         * builder at click time.
         */
        public static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (DialogInterface.OnClickListener)$ipChange.ipc$dispatch("804f4446", new Object[]{builder});
            }

            return builder.positiveListener;
        }

        public static DialogInterface.OnClickListener getNegativeListener(Builder builder) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (DialogInterface.OnClickListener)$ipChange.ipc$dispatch("500f77e5", new Object[]{builder});
            }

            return builder.negativeListener;
        }

        public static DialogInterface.OnClickListener getExtraListener(Builder builder) {
            /** Instant Run */
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (DialogInterface.OnClickListener)$ipChange.ipc$dispatch("1fcfab84", new Object[]{builder});
            }

            return builder.extraListener;
        }
    }

    /**
     * Gives ipc$super a route to Dialog.show(), which a static method cannot call through super.
     */
    private void super$show() {
        super.show();
    }
}
