/*
 * Builds a centered Android dialog from chained settings on a builder, then inflates a fixed
 * layout or reuses a caller's root view, fills in its parts and sizes the window. The content area
 * gets one of two things: a caller's custom view, or a header image, a content image, a title and
 * a message. The content image comes from a resource, a drawable or a URL that loads
 * asynchronously. Buttons are wired only for the built-in layout; each click runs its listener and
 * then dismisses the dialog. Every method first checks the static $ipChange field and, when it is
 * set, forwards its arguments to ipc$dispatch instead of running its own body.
 */
package com.milavan.wireless.uikit.view;

import android.app.Activity;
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

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.anyimageview.core.ILoadListener;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;

/**
 * A Dialog subclass whose only behavioural override is show(); all layout and configuration come
 * from Builder.create().
 */
public class CustomDialog extends Dialog {
    /**
     * When non-null, each method of this class hands its call to this object's ipc$dispatch and
     * skips its own body; the inner classes hold their own separate field of the same name.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Default window width in dp, used when setDialogWidth was never called or got a value of zero
     * or less.
     */
    private static final int DIALOG_WIDTH_DP = 285;
    private static final int ICON_SIZE_DP = 45;
    /**
     * Radius in dp used to round the header image's top corners.
     */
    private static final int CORNER_RADIUS_DP = 10;
    private static final String TAG = "a";

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    public CustomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Shows the dialog through Dialog.show(), unless a dispatcher is installed, in which case the
     * dispatcher decides what happens.
     */
    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
        } else {
            super.show();
        }
    }

    /**
     * Gives a dispatcher access to the superclass show() of a given dialog. Only one method-name
     * hash is accepted; any other name throws InstantReloadException, with the name and its hash
     * in the message.
     */
    public static Object ipc$super(CustomDialog dialog, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != -340027132) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/uikit/view/a"));
        }
        // Reaches Dialog.show() through the private super$show bridge, because super cannot be
        // called from a static method.
        dialog.super$show();
        return null;
    }


    /**
     * Collects dialog settings through chained setters and builds the dialog in create(). Setters
     * store plain values; create() reads them once, except for the three button listeners, which
     * are looked up again on every click.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;
        private Context context;
        private String title;
        private String message;
        private String negativeText;
        private OnClickListener negativeListener;
        private String positiveText;
        private OnClickListener positiveListener;
        private String extraText;
        private OnClickListener extraListener;
        /**
         * Only attached to the dialog when non-null; otherwise the dialog keeps whatever cancel
         * listener it already had.
         */
        private DialogInterface.OnCancelListener cancelListener;
        private TextView titleTextView;
        private TextView messageTextView;
        private Button negativeButton;
        private Button positiveButton;
        private Button extraButton;
        private View extraButtonLayout;
        private View dividerView;
        /**
         * When set, this view replaces everything in the content layout, and the header image,
         * content image, title and message settings are all ignored.
         */
        private View contentView;
        private ImageView contentImageView;
        private LinearLayout contentLayout;
        /**
         * Holds the dialog most recently returned by create(); each call to create() makes a new
         * dialog and overwrites this.
         */
        private CustomDialog dialog;
        private boolean canceledOnTouchOutside;
        private boolean cancelable;
        /**
         * Zero means no gravity was chosen; layoutMessage then falls back to Gravity.CENTER.
         */
        private int messageGravity;
        /**
         * Theme passed to the CustomDialog constructor; the two-argument Builder constructor
         * replaces it.
         */
        private int styleRes = R.style.dialog;
        /**
         * The four margins and the two sizes are stored in pixels, already converted by the
         * setters, and are copied onto the content image's layout params in create().
         */
        private int contentMarginLeft = 0;
        private int contentMarginTop = 0;
        private int contentMarginRight = 0;
        private int contentMarginBottom = 0;
        /**
         * WRAP_CONTENT until setContentSize gets a positive value; the URL image callback also
         * treats any value of zero or less as "use the bitmap's own size".
         */
        private int contentWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        private int contentHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        private int contentImageResId;
        /**
         * The content image has three sources, tried in this order in create(): resource id, then
         * drawable, then URL. Only the first one that is set is used.
         */
        private Drawable contentDrawable;
        private String contentImageUrl;
        private Spanned spannedMessage;
        /**
         * Root view supplied by the caller. When set, no layout is inflated, views are looked up
         * by id inside it, and no buttons are wired.
         */
        private View mRootView;
        /**
         * Width in dp; zero or less means DIALOG_WIDTH_DP is used.
         */
        private int dialogWidth;
        //头部图
        private int headerImageResId;
        private ImageView headerImageView;

        /**
         * Both cancel flags start true, so the dialog closes on back press and on touches outside
         * it unless the caller says otherwise.
         */
        public Builder(Context context) {
            this.canceledOnTouchOutside = true;
            this.cancelable = true;
            this.context = context;
        }

        public Builder(Context context, int styleRes) {
            this.canceledOnTouchOutside = true;
            this.cancelable = true;
            this.context = context;
            this.styleRes = styleRes;
        }

        /**
         * Static accessors used by the anonymous listeners in create() to read the builder's
         * fields; each one is routed through the dispatcher when it is installed.
         */
        public static Context getContext(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Context) ipChange.ipc$dispatch("7e9e71a8", new Object[]{builder});
            }
            return builder.context;
        }

        public static ImageView getContentImageView(Builder builder) {
            IpChange ipChange = $ipChange;
            return (ipChange != null && ipChange instanceof IpChange) ? (ImageView) ipChange.ipc$dispatch("2e1c3ea1", new Object[]{builder}) : builder.contentImageView;
        }

        /**
         * Read at click time rather than in create(), so calling setPositiveButton again after
         * create() changes which listener runs, but not the button's text.
         */
        public static OnClickListener getPositiveListener(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (OnClickListener) ipChange.ipc$dispatch("6d66582b", new Object[]{builder});
            }
            return builder.positiveListener;
        }

        public static OnClickListener getNegativeListener(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (OnClickListener) ipChange.ipc$dispatch("a557334a", new Object[]{builder});
            }
            return builder.negativeListener;
        }

        public static OnClickListener getExtraListener(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (OnClickListener) ipChange.ipc$dispatch("dd480e69", new Object[]{builder});
            }
            return builder.extraListener;
        }

        /**
         * Stores the custom content view; create() detaches it from any current parent before
         * adding it, so a view that was already attached can be passed.
         */
        public Builder setCustomView(View contentView) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("e5a5ee9c", new Object[]{this, contentView});
            }
            this.contentView = contentView;
            return this;
        }

        /**
         * Zero means no header image. The resource must decode as a bitmap; otherwise create()
         * only logs a warning.
         */
        public Builder setHeaderImageResId(int headerImageResId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("5e3dea3", new Object[]{this, Integer.valueOf(headerImageResId)});
            }
            this.headerImageResId = headerImageResId;
            return this;
        }

        public Builder setContentImageResId(int contentImageResId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d4913c2", new Object[]{this, Integer.valueOf(contentImageResId)});
            }
            this.contentImageResId = contentImageResId;
            return this;
        }

        /**
         * Used only when no content image resource id is set.
         */
        public Builder setContentDrawable(Drawable contentDrawable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("1c98f3e1", new Object[]{this, contentDrawable});
            }
            this.contentDrawable = contentDrawable;
            return this;
        }

        /**
         * Used only when neither a resource id nor a drawable is set; an empty string counts as
         * unset.
         */
        public Builder setContentImageUrl(String contentImageUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a20beac7", new Object[]{this, contentImageUrl});
            }
            this.contentImageUrl = contentImageUrl;
            return this;
        }

        /**
         * Takes dp values. A value of zero or less becomes WRAP_CONTENT rather than a pixel size.
         * For example, setContentSize(0, 120) leaves the width at WRAP_CONTENT and sets the height
         * to dip2px(context, 120).
         */
        public Builder setContentSize(int contentWidth, int contentHeight) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b656bfa7", new Object[]{this, Integer.valueOf(contentWidth), Integer.valueOf(contentHeight)});
            }
            this.contentWidth = contentWidth > 0 ? DensityUtil.dip2px(this.context, contentWidth) : LinearLayout.LayoutParams.WRAP_CONTENT;
            this.contentHeight = contentHeight > 0 ? DensityUtil.dip2px(this.context, contentHeight) : LinearLayout.LayoutParams.WRAP_CONTENT;
            return this;
        }

        /**
         * Takes dp values. Only an exact zero skips conversion; negative values are converted like
         * any other.
         */
        public Builder setContentMargin(int left, int top, int right, int bottom) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("466c6579", new Object[]{this, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)});
            }
            this.contentMarginLeft = left == 0 ? 0 : DensityUtil.dip2px(this.context, left);
            this.contentMarginTop = top == 0 ? 0 : DensityUtil.dip2px(this.context, top);
            this.contentMarginRight = right == 0 ? 0 : DensityUtil.dip2px(this.context, right);
            this.contentMarginBottom = bottom == 0 ? 0 : DensityUtil.dip2px(this.context, bottom);
            return this;
        }

        /**
         * The resource text is cast to String, so it is stored as a plain string.
         */
        public Builder setTitle(int titleId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("14ae48e1", new Object[]{this, Integer.valueOf(titleId)});
            }
            this.title = (String) this.context.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b2c1b788", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        /**
         * The single-argument message setters all pass 17, the value of Gravity.CENTER, as the
         * gravity.
         */
        public Builder setMessage(String message) {
            IpChange ipChange = $ipChange;
            return (ipChange != null && ipChange instanceof IpChange) ? (Builder) ipChange.ipc$dispatch("c3778449", new Object[]{this, message}) : this.setMessage(message, 17);
        }

        public Builder setMessage(int messageId) {
            IpChange ipChange = $ipChange;
            return (ipChange != null && ipChange instanceof IpChange) ? (Builder) ipChange.ipc$dispatch("1c137e00", new Object[]{this, Integer.valueOf(messageId)}) : this.setMessage(messageId, 17);
        }

        public Builder setMessage(Spanned spannedMessage) {
            IpChange ipChange = $ipChange;
            return (ipChange != null && ipChange instanceof IpChange) ? (Builder) ipChange.ipc$dispatch("cbe2a69f", new Object[]{this, spannedMessage}) : this.setMessage(spannedMessage, 17);
        }

        /**
         * The plain message takes priority in create(): if both it and a Spanned message are set,
         * the Spanned one is never shown.
         */
        public Builder setMessage(String message, int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("27b3fb27", new Object[]{this, message, Integer.valueOf(gravity)});
            }
            this.message = message;
            this.messageGravity = gravity;
            return this;
        }

        public Builder setMessage(int messageId, int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("9b982e68", new Object[]{this, Integer.valueOf(messageId), Integer.valueOf(gravity)});
            }
            this.message = (String) this.context.getText(messageId);
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Changes only the gravity and keeps whichever message text was set before.
         */
        public Builder setMessageGravity(int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("2378b31f", new Object[]{this, Integer.valueOf(gravity)});
            }
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Stored apart from the plain message and shown only when the plain message is empty;
         * create() also makes links in it clickable.
         */
        public Builder setMessage(Spanned spannedMessage, int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f9762554", new Object[]{this, spannedMessage, Integer.valueOf(gravity)});
            }
            this.spannedMessage = spannedMessage;
            this.messageGravity = gravity;
            return this;
        }

        /**
         * The button is shown only if the resolved text is non-empty. The listener may be null,
         * and the dialog is dismissed on click either way.
         */
        public Builder setPositiveButton(int textId, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a5f8a9dc", new Object[]{this, Integer.valueOf(textId), listener});
            }
            this.positiveText = (String) this.context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("8d040ee1", new Object[]{this, text, listener});
            }
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Clicks report DialogInterface.BUTTON_NEGATIVE to the listener, and the dialog is then
         * dismissed.
         */
        public Builder setNegativeButton(int textId, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("6c23329d", new Object[]{this, Integer.valueOf(textId), listener});
            }
            this.negativeText = (String) this.context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("52360040", new Object[]{this, text, listener});
            }
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** The negative button's text and click, as setNegativeButton(String, OnClickListener). */
        public Builder setNegativeButtonText(String text, OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        /** The positive button's text and click, as setPositiveButton(String, OnClickListener). */
        public Builder setPositiveButtonText(String text, OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        /** The extra button's text and click, as setExtraButton(String, OnClickListener). */
        public Builder setExtraButtonText(String text, OnClickListener listener) {
            return setExtraButton(text, listener);
        }

        /** The content image's size in dp, as setContentSize. */
        public Builder setContentImageSize(int contentWidth, int contentHeight) {
            return setContentSize(contentWidth, contentHeight);
        }

        /** The content image's margins in dp, as setContentMargin. */
        public Builder setTipsImageMargins(int left, int top, int right, int bottom) {
            return setContentMargin(left, top, right, bottom);
        }

        /**
         * The extra button reports DialogInterface.BUTTON3, and its whole container is made
         * visible only when its text is non-empty.
         */
        public Builder setExtraButton(int textId, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("324dbb5e", new Object[]{this, Integer.valueOf(textId), listener});
            }
            this.extraText = (String) this.context.getText(textId);
            this.extraListener = listener;
            return this;
        }

        /**
         * Applied in create() only when non-null.
         */
        public Builder setOnCancelListener(OnCancelListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("de3bc06a", new Object[]{this, listener});
            }
            this.cancelListener = listener;
            return this;
        }

        public Builder setExtraButton(String text, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("1767f19f", new Object[]{this, text, listener});
            }
            this.extraText = text;
            this.extraListener = listener;
            return this;
        }

        /**
         * Passed to the dialog at the end of create(); defaults to true.
         */
        public Builder setCanceledOnTouchOutside(boolean canceled) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("97e2c9bc", new Object[]{this, new Boolean(canceled)});
            }
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("9f47fedb", new Object[]{this, new Boolean(cancelable)});
            }
            this.cancelable = cancelable;
            return this;
        }

        /**
         * A root view replaces the inflated layout. It must contain the same view ids that
         * initView looks up.
         */
        public Builder setRootView(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("eba9b9fb", new Object[]{this, view});
            }
            this.mRootView = view;
            return this;
        }

        /**
         * Width in dp, converted in create(); zero or less selects DIALOG_WIDTH_DP.
         */
        public Builder setDialogWidth(int dialogWidth) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("2adde83e", new Object[]{this, Integer.valueOf(dialogWidth)});
            } else {
                this.dialogWidth = dialogWidth;
                return this;
            }
        }

        /**
         * Builds a new dialog from the current settings. Steps run in order: get the layout, look
         * up child views, fill the content, wire buttons, then size and configure the window. Each
         * call makes a fresh dialog, and with no root view it also inflates a fresh layout.
         */
        public CustomDialog create() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CustomDialog) ipChange.ipc$dispatch("8ea02aac", new Object[]{this});
            }
            // styleRes is either R.style.dialog or the theme given to the two-argument
            // constructor.
            CustomDialog dialog = new CustomDialog(this.context, this.styleRes);
            View layout;
            // A null parent is passed to inflate, so the layout gets no parent params;
            // MATCH_PARENT by WRAP_CONTENT params are supplied when it is added below.
            if (mRootView == null){
                layout = LayoutInflater.from(this.context).inflate(this.getLayout(), null);
            }else{
                // A view can have only one parent, so a root view still attached elsewhere is
                // removed from it first; otherwise adding it to the dialog would throw.
                layout = mRootView;
                if (layout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
            }
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Must run before any of the fill steps below, because they use the view fields this
            // sets.
            this.initView(layout);
            // With a custom view, every other content setting (header, content image, title,
            // message) is skipped.
            if (this.contentView != null) {
                this.contentLayout.removeAllViews();
                // The custom view is detached from any old parent for the same one-parent rule.
                if (this.contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
                }
                this.contentLayout.addView(this.contentView);
            } else {
                //处理头部图
                if (headerImageResId != 0) {
                    // The header view is made visible before the decode, so it stays visible but
                    // empty if decoding fails.
                    headerImageView.setVisibility(View.VISIBLE);
                    // BitmapFactory returns null for resources it cannot decode as a bitmap; that
                    // case only logs a warning.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), headerImageResId);
                    if (bitmap != null) {
                        bitmap = RoundBitmapTransformation.roundCorners(bitmap,
                                DensityUtil.dip2px(context, CORNER_RADIUS_DP),
                                RoundBitmapTransformation.CornerType.TOP);
                        headerImageView.setImageBitmap(bitmap);
                    } else {
                        MilavanLog.w(TAG, "headerImageResId not a normal bitmap");
                    }
                }
                ////end 处理头部图
                if (this.contentImageResId != 0 || this.contentDrawable != null
                        || !TextUtils.isEmpty(contentImageUrl)) {
                    // Runs when any one of the three image sources is set, even if a later load
                    // fails.
                    contentImageView.setVisibility(View.VISIBLE);
                    try {
                        // The cast assumes the image's parent is a LinearLayout; any failure here
                        // is logged and the image keeps its layout defaults.
                        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
                        imgParams.leftMargin = contentMarginLeft;
                        imgParams.topMargin = contentMarginTop;
                        imgParams.rightMargin = contentMarginRight;
                        imgParams.bottomMargin = contentMarginBottom;
                        imgParams.width = contentWidth;
                        imgParams.height = contentHeight;
                    } catch (Exception e) {
                        MilavanLog.e(TAG, "contentImageView get layoutParams error", e);
                    }

                    // Only the first set source is applied, so a resource id hides a drawable, and
                    // a drawable hides a URL.
                    if (contentImageResId != 0) {
                        contentImageView.setImageResource(contentImageResId);
                    } else if (contentDrawable != null) {
                        contentImageView.setImageDrawable(contentDrawable);
                    } else if (!TextUtils.isEmpty(contentImageUrl)) {
                        // Kept in a final local so the callbacks refer to this exact view, not to
                        // whatever the field holds later.
                        final ImageView tipsImageView = contentImageView;
                        // The load is asynchronous; create() returns before the image arrives, and
                        // the bitmap is applied on the UI thread in the callback.
                        AnyImageViewManager.load(context, contentImageUrl,
                                new ILoadListener() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onCompleted(final Bitmap bitmap,
                                                            String s) {
                                        IpChange loadIpChange = $ipChange;
                                        if (loadIpChange != null && loadIpChange instanceof IpChange) {
                                            loadIpChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, s});
                                        } else if (Builder.getContext(Builder.this) instanceof Activity && !((Activity) Builder.getContext(Builder.this)).isFinishing()) {
                                            ((Activity) Builder.getContext(Builder.this)).runOnUiThread(new Runnable() {
                                                public static transient volatile IpChange $ipChange;

                                                @Override
                                                public void run() {
                                                    // The view is touched only inside runOnUiThread, and
                                                    // only when the builder's context is an Activity
                                                    // that is not finishing; for any other context the
                                                    // loaded bitmap is dropped.
                                                    IpChange runIpChange = $ipChange;
                                                    if (runIpChange != null && runIpChange instanceof IpChange) {
                                                        runIpChange.ipc$dispatch("5c510192", new Object[]{this});
                                                    } else {
                                                        // Only a size left at zero or less (WRAP_CONTENT is
                                                        // -2) is replaced. For example, with width
                                                        // WRAP_CONTENT and a 300x200 bitmap, the width
                                                        // becomes 300 px and the height becomes 200 px
                                                        // unless a positive height was already set.
                                                        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) tipsImageView.getLayoutParams();
                                                        if (imgParams.width <= 0) {
                                                            imgParams.width = bitmap.getWidth();
                                                        }
                                                        if (imgParams.height <= 0) {
                                                            imgParams.height = bitmap.getHeight();
                                                        }

                                                        // Set after the params are adjusted, so the image is
                                                        // laid out with the sizes worked out above.
                                                        tipsImageView.setImageBitmap(bitmap);
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailed(Throwable throwable) {
                                        // Without a dispatcher a failed load does nothing: the
                                        // image view stays visible with whatever its layout gave
                                        // it.
                                        IpChange failIpChange = $ipChange;
                                        if (failIpChange != null && failIpChange instanceof IpChange) {
                                            failIpChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                                        }
                                    }
                                });
                    }
                    //所有动画在这里执行
                    Drawable drawable = contentImageView.getDrawable();
                    // Only a drawable already in place at this point is checked, which means one
                    // set from a resource id or a drawable; an image loaded from a URL arrives
                    // later and is not started here.
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }
                // Must come before the message block, because layoutMessage checks the title's
                // visibility to decide the message's top margin.
                if (!TextUtils.isEmpty(title)) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(title);
                }

                // An empty plain message falls through to the Spanned one; when both are empty the
                // message view is left untouched.
                if (!TextUtils.isEmpty(message)) {
                    messageTextView.setText(message);
                    layoutMessage();
                } else if (spannedMessage != null) {
                    messageTextView.setText(spannedMessage);
                    // LinkMovementMethod lets the TextView receive clicks on link spans inside the
                    // Spanned text.
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    layoutMessage();
                }
            }

            // 非自定义弹窗
            if (mRootView == null) {
                // The divider is hidden only when both the positive and negative texts are empty;
                // the extra button has no effect on it.
                if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                    this.dividerView.setVisibility(View.GONE);
                }

                // Each button is made visible only when it has text, and is otherwise left as the
                // layout has it.
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setText(positiveText);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange_ = $ipChange;
                            if (ipChange_ != null && ipChange_ instanceof IpChange) {
                                ipChange_.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            } else {
                                // The listener gets the dialog and the button constant, and the
                                // dialog is then dismissed whether or not a listener exists.
                                if (getPositiveListener(Builder.this) != null) {
                                    getPositiveListener(Builder.this).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                                // Dismissal comes after the listener, so the listener still sees
                                // the dialog as showing.
                                dialog.dismiss();
                            }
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
                            IpChange ipChange_ = $ipChange;
                            if (ipChange_ != null && ipChange_ instanceof IpChange) {
                                ipChange_.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            } else {
                                if (getNegativeListener(Builder.this) != null) {
                                    getNegativeListener(Builder.this).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }

                                dialog.dismiss();
                            }
                        }
                    });
                }
                // For the extra button it is the container that is shown, not the button itself.
                if (!TextUtils.isEmpty(extraText)) {
                    extraButtonLayout.setVisibility(View.VISIBLE);
                    extraButton.setText(extraText);
                    extraButton.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange_ = $ipChange;
                            if (ipChange_ != null && ipChange_ instanceof IpChange) {
                                ipChange_.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            } else {
                                if (getExtraListener(Builder.this) != null) {
                                    getExtraListener(Builder.this).onClick(dialog, DialogInterface.BUTTON3);
                                }

                                dialog.dismiss();
                            }
                        }
                    });
                }
            }

            // Attached regardless of which layout was used.
            if (this.cancelListener != null) {
                dialog.setOnCancelListener(this.cancelListener);
            }

            // getWindow() is expected to be non-null here because the dialog was just constructed.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 17 is the value of Gravity.CENTER, so the window sits in the middle of the screen.
            window.setGravity(17);
            // With dialogWidth 0 this passes DIALOG_WIDTH_DP, so the window is dip2px(context,
            // 285) pixels wide; with dialogWidth 300, dip2px(context, 300) is used.
            lp.width = DensityUtil.dip2px(this.context, dialogWidth > 0 ? dialogWidth : DIALOG_WIDTH_DP);
            // Sets the same layout again, now with the window's attributes and the computed width
            // as its params, replacing the params it was added with above.
            dialog.setContentView(layout, lp);
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            dialog.setCancelable(this.cancelable);
            // The click handlers use the local dialog, not this field, so overwriting it on a
            // later create() does not change which dialog an earlier button dismisses.
            this.dialog = dialog;
            return dialog;
        }

        /**
         * Shows the message with the chosen gravity; a stored gravity of 0 becomes Gravity.CENTER.
         */
        private void layoutMessage() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d34d85d9", new Object[]{this});
            } else {
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setGravity(messageGravity == 0 ? Gravity.CENTER : messageGravity);
                // When nothing is shown above the message (no title, header image or content
                // image), it gets a 30 dp top margin, as long as its params are LinearLayout
                // params.
                if (titleTextView.getVisibility() != View.VISIBLE
                        && headerImageView.getVisibility() != View.VISIBLE
                        && contentImageView.getVisibility() != View.VISIBLE
                        && messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) messageTextView.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 30);
                }
            }
        }

        /**
         * Layout inflated when no root view is set; the dispatcher can return a different id.
         */
        private int getLayout() {
            IpChange ipChange = $ipChange;
            return (ipChange != null && ipChange instanceof IpChange) ? ((Number) ipChange.ipc$dispatch("28b929a", new Object[]{this})).intValue() : R.layout.custom_dialog;
        }

        /**
         * Fills the view fields from the layout by id. Every fill step in create() uses these
         * fields, so a root view lacking any of these ids leaves that field null.
         */
        private void initView(View layout) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("55b93576", new Object[]{this, layout});
            } else {
                // 头
                headerImageView = (ImageView) layout.findViewById(R.id.header_imageview);
                //内容图
                contentImageView = (ImageView) layout.findViewById(R.id.title_tips_imageview);
                titleTextView = (TextView) layout.findViewById(R.id.title_textview);
                messageTextView = (TextView) layout.findViewById(R.id.message_textview);
                dividerView = layout.findViewById(R.id.dialog_button_divider_view);
                negativeButton = (Button) layout.findViewById(R.id.negative_button);
                positiveButton = (Button) layout.findViewById(R.id.positive_button);
                extraButton = (Button) layout.findViewById(R.id.extra_button);
                extraButtonLayout = layout.findViewById(R.id.dialog_extra_button_layout);
                contentLayout = (LinearLayout)
                        layout.findViewById(R.id.content_layout);
            }
        }
    }

    /**
     * Private bridge to Dialog.show(), called by ipc$super so that the dispatcher can run the
     * superclass behaviour.
     */
    private void super$show() {
        super.show();
    }
}
