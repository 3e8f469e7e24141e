/*
 * Builds a centered alert dialog from one inflated layout. The nested Builder stores title,
 * message, images, button texts, listeners and cancel flags through chained setters. create()
 * inflates the layout, looks up its child views, then fills in and makes visible only the parts
 * that were set, in a fixed order: content view or header image, illustration, title, message,
 * then the buttons and window settings. Setters that take dp values convert them to pixels at
 * once, using the builder's context. Builder state is read only in create(), so later setter calls
 * don't change a dialog already built.
 */
package unnamed;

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
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;

public class AlertDialogCompat extends Dialog {

    /**
     * Log tag for the warnings and errors that create() reports.
     */
    private static final String TAG = AlertDialogCompat.class.getSimpleName();

    public AlertDialogCompat(@NonNull Context context) {
        super(context);
    }

    public AlertDialogCompat(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AlertDialogCompat(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects settings through chained setters that each return this; nothing is checked or
     * rendered until create(), so setters may be called in any order.
     */
    public static class Builder {
        /**
         * Set to the dialog most recently returned by create(); the button listeners capture
         * create()'s local variable of the same name instead.
         */
        private AlertDialogCompat dialog;
        private DialogInterface.OnCancelListener cancelListener;
        private Context context;
        private View contentView;
        private String title;
        private String message;
        private Spanned spannedMessage;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener extraListener;
        /**
         * Both default to true, so the dialog can be dismissed by back press or an outside tap
         * unless turned off.
         */
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;

        private Button positiveButton;
        private Button negativeButton;
        private View buttonDivider;
        private String extraButtonText;
        private Button extraButton;
        private View dialogExtraButtonLayout;
        private ImageView titleTipsImageView;

        /**
         * Illustration size in pixels; stays WRAP_CONTENT (-2) unless setContentSize gets a
         * positive dp value, and the URL loader later treats any value of 0 or below as unset.
         */
        private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Illustration margins in pixels, written by setMargins and 0 until then.
         */
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;
        private Drawable contentDrawable;
        private int contentImageResId;
        private int headerImageResId;
        private String contentImageUrl;
        private TextView titleTextView;
        private TextView messageTextView;
        private LinearLayout contentLayout;
        /**
         * Message gravity; 0 means unset, which adjustMessageLayout turns into CENTER.
         */
        private int gravity;
        private ImageView headerImageView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView){
            this.contentView = contentView;
            return this;
        }

        public Builder setHeaderImageResId(int headerImageResId) {
            this.headerImageResId = headerImageResId;
            return this;
        }

        /**
         * 设置中间的插图
         */
        public Builder setContentImageUrl(String contentImageUrl) {
            this.contentImageUrl = contentImageUrl;
            return this;
        }

        /**
         * 设置setContentImageUrl后
         * 需调用本方法设置拉伸后的宽高，如果都设置成0，则取图片原大小
         * @param width dip
         * @param height dip
         */
        public Builder setContentSize(int width, int height) {
            // A non-positive size becomes WRAP_CONTENT rather than 0, so setContentSize(0, 120)
            // keeps the image's own width and fixes the height at 120dp converted to pixels.
            this.contentWidth = width > 0 ? DisplayUtils.dip2px(context, width) : ViewGroup.LayoutParams.WRAP_CONTENT;
            this.contentHeight = height > 0 ? DisplayUtils.dip2px(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT;
            return this;
        }

        /**
         * 设置setContentImageUrl后
         * 需调用本方法设置数码插图的边距
         */
        public Builder setMargins(int left, int top, int right, int bottom) {
            // Only an exact zero skips conversion; every other value, negatives included, is
            // converted from dp.
            this.marginLeft = left == 0? 0 : DisplayUtils.dip2px(context, left);
            this.marginTop = top == 0? 0 : DisplayUtils.dip2px(context, top);
            this.marginRight = right == 0? 0 : DisplayUtils.dip2px(context, right);
            this.marginBottom = bottom == 0? 0 : DisplayUtils.dip2px(context, bottom);
            return this;
        }

        public Builder setTitle(int titleId) {
            // Context.getText returns a CharSequence, which is cast to String here.
            this.title = (String) context.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message){
            // The single-argument message setters center the text.
            return setMessage(message, Gravity.CENTER);
        }

        public Builder setMessage(int messageId) {
            return setMessage(messageId, Gravity.CENTER);
        }

        public Builder setMessage(Spanned message) {
            return setMessage(message, Gravity.CENTER);
        }

        /**
         * A non-empty plain message wins over a Spanned one in create(), whichever was set last.
         */
        public Builder setMessage(String message, int gravity) {
            this.message = message;
            this.gravity = gravity;
            return this;
        }

        public Builder setMessage(int messageId, int gravity) {
            this.message = (String) context.getText(messageId);
            this.gravity = gravity;
            return this;
        }

        /**
         * Changes the gravity without touching either message.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Used only when no plain message is set; create() then makes its links clickable.
         */
        public Builder setMessage(Spanned message, int gravity){
            this.spannedMessage = message;
            this.gravity = gravity;
            return this;
        }

        public Builder setPositiveButton(int positiveTextId, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveTextId);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Empty or null text leaves the button hidden, even when a listener is given.
         */
        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeTextId, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeTextId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * The extra button reports BUTTON_NEUTRAL to its listener and sits in its own layout,
         * which create() makes visible.
         */
        public Builder setExtraButton(String extraButtonText, DialogInterface.OnClickListener listener) {
            this.extraButtonText = extraButtonText;
            this.extraListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialogCompat create() {
            // Each call builds a new dialog with the dialog style from AppResources4, so one
            // Builder can create several dialogs.
            AlertDialogCompat dialog = new AlertDialogCompat(context, AppResources4.Style.dialog);
            // Inflated without a parent, so the root gets layout params only when it is attached
            // below.
            View layout = LayoutInflater.from(context).inflate(getLayoutResId(), null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Must run before anything below, since every view field used afterwards is looked up
            // here.
            initView(layout);
            // A custom content view clears content_layout and takes its place, and the header,
            // illustration, title and message steps are skipped; the buttons are still set up.
            if (contentView != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(contentView);
            } else {
                if (headerImageResId != 0){
                    headerImageView.setVisibility(View.VISIBLE);
                    // Decoded at full size, then its top corners are rounded with a 10dp radius.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), headerImageResId);
                    // decodeResource returns null for resources that aren't bitmaps, such as XML
                    // drawables; the view then stays visible but empty and a warning is logged.
                    if (bitmap != null) {
                        Bitmap roundedCornerBitmap = RoundBitmapTransformation.roundCorners(bitmap, DisplayUtils.dip2px(context, 10.0F), RoundBitmapTransformation.CornerType.TOP);
                        headerImageView.setImageBitmap(roundedCornerBitmap);
                    } else {
                        LogProxy.w(TAG, "headerImageResId not a normal bitmap");
                    }
                }

                // The illustration shows when any one source is set; its params are adjusted
                // before the image is assigned.
                if (contentImageResId != 0 || contentDrawable != null || !TextUtils.isEmpty(contentImageUrl)) {
                    titleTipsImageView.setVisibility(View.VISIBLE);
                    try {
                        // The cast fails unless the view's params are LinearLayout params; the
                        // error is logged and the image keeps the layout's own size and margins.
                        LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) titleTipsImageView.getLayoutParams();
                        params.leftMargin = marginLeft;
                        params.topMargin = marginTop;
                        params.rightMargin = marginRight;
                        params.bottomMargin = marginBottom;
                        params.width = contentWidth;
                        params.height = contentHeight;
                    } catch (Exception e) {
                        LogProxy.e(TAG, "contentImageView get layoutParams error", e);
                    }

                    // Sources are tried in this order: resource id, then drawable, then URL, so
                    // only the first one set is used.
                    if (contentImageResId != 0) {
                        titleTipsImageView.setImageResource(contentImageResId);
                    } else if (contentDrawable != null){
                        titleTipsImageView.setImageDrawable(contentDrawable);
                    } else if (!TextUtils.isEmpty(contentImageUrl)) {
                        final ImageView tipsImageView = titleTipsImageView;
                        // The URL is loaded asynchronously; on failure the view stays visible with
                        // no image.
                        AnyImageViewManager.load(context, contentImageUrl, new ILoadListener() {
                            @Override
                            public void onCompleted(Bitmap bitmap, String url) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipsImageView.getLayoutParams();
                                // WRAP_CONTENT is -2, so sizes not fixed by setContentSize take
                                // the bitmap's pixel size: setContentSize(0, 0) with a 300x200
                                // bitmap gives a 300x200 px view.
                                if (params.width <= 0) {
                                    params.width = bitmap.getWidth();
                                }
                                if (params.height <= 0) {
                                    params.height = bitmap.getHeight();
                                }
                                tipsImageView.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onFailed(Throwable error) {

                            }
                        });
                    }

                    // Runs right after the synchronous cases, so a resource or drawable that is an
                    // AnimationDrawable starts playing; a URL image has not arrived yet at this
                    // point.
                    Drawable drawable = titleTipsImageView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable)drawable).start();
                    }
                }

                // The title view is made visible only when a title is set.
                if (!TextUtils.isEmpty(title)){
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(title);
                }
                // adjustMessageLayout is called after the title, header and illustration are
                // handled because it reads their visibility.
                if (!TextUtils.isEmpty(message)) {
                    messageTextView.setText(message);
                    adjustMessageLayout();
                } else if (spannedMessage != null) {
                    messageTextView.setText(spannedMessage);
                    // LinkMovementMethod lets clickable spans in the message respond to taps.
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    adjustMessageLayout();
                }
            }


            // The divider is hidden only when both main buttons are absent; a single button keeps
            // it.
            if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                buttonDivider.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                // Each button calls its listener if one was given and then dismisses the dialog
                // either way, so a listener cannot keep it open.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            }

            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            }

            if (!TextUtils.isEmpty(extraButtonText)) {
                dialogExtraButtonLayout.setVisibility(View.VISIBLE);
                extraButton.setText(extraButtonText);
                extraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (extraListener != null) {
                            extraListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                        dialog.dismiss();
                    }
                });
            }

            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }


            // The window is centered and 285dp is written into its attribute object, which is then
            // passed as the layout's params when it is set as content.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.width = DisplayUtils.dip2px(context, 285.0F);
            // Replaces the content added by addContentView with the same layout, now sized by lp.
            dialog.setContentView(layout, lp);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // Stored on the builder as well as returned.
            this.dialog = dialog;
            return dialog;
        }

        /**
         * Shows the message with the chosen gravity; when no title, header image or illustration
         * is visible, it adds a 30dp top margin so the message does not sit against the dialog's
         * top edge.
         */
        private void adjustMessageLayout() {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setGravity(gravity == 0? Gravity.CENTER : gravity);

            if (titleTextView.getVisibility() != View.VISIBLE
                    && headerImageView.getVisibility() != View.VISIBLE
                    && titleTipsImageView.getVisibility() != View.VISIBLE) {
                // The margin is applied only when the message's params are LinearLayout params.
                if (messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) messageTextView.getLayoutParams()).topMargin = DisplayUtils.dip2px(context, 30.0F);
                }
            }
        }

        private int getLayoutResId() {
            return AppResources4.Layout.custom_dialog;
        }

        /**
         * Looks up every child view by id; a view missing from the layout leaves its field null.
         */
        private void initView(View view) {
            headerImageView = (ImageView)view.findViewById(AppResources4.Id.header_imageview);
            titleTipsImageView = (ImageView) view.findViewById(AppResources4.Id.title_tips_imageview);
            titleTextView = (TextView) view.findViewById(AppResources4.Id.title_textview);
            messageTextView = (TextView) view.findViewById(AppResources4.Id.message_textview);
            buttonDivider = view.findViewById(AppResources4.Id.dialog_button_divider_view);
            negativeButton = (Button) view.findViewById(AppResources4.Id.negative_button);
            positiveButton = (Button) view.findViewById(AppResources4.Id.positive_button);
            extraButton = (Button) view.findViewById(AppResources4.Id.extra_button);
            dialogExtraButtonLayout = view.findViewById(AppResources4.Id.dialog_extra_button_layout);
            contentLayout = (LinearLayout) view.findViewById(AppResources4.Id.content_layout);
        }

    }

    /**
     * Only delegates to Dialog.show().
     */
    @Override
    public void show() {
        super.show();
    }
}
