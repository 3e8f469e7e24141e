/*
 * Builds a centred dialog from a fixed layout. The Builder records texts, images, sizes, buttons
 * and cancel rules, and create() inflates the layout and switches on only the parts that were
 * given. A caller's content view replaces the whole default body; header, image, title and message
 * are then skipped, but the buttons are still wired. Each button runs its listener and then
 * dismisses the dialog. An image given by URL arrives later and is set on the UI thread. create()
 * also fixes the window width at 285dp and applies the cancel settings.
 */
package unnamed;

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
import com.milavan.wireless.uikit.R;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;

/**
 * Adds nothing to Dialog beyond the constructors; its content and behaviour come from
 * Builder.create().
 */
public class CustomDialog extends Dialog {


    private static final String TAG = CustomDialog.class.getSimpleName();

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The setters only record values, converting dp to px and resource ids to strings at once, and
     * no view is touched until create(). Each call to create() builds a new dialog.
     */
    public static class Builder {

        private Context context;
        private CustomDialog dialog;

        private View contentView;
        /**
         * An id of 0 means no image from a resource.
         */
        private int headerImageResId;
        private int contentImageResId;
        private String contentImageUrl;
        private Drawable contentDrawable;
        /**
         * These margins and the two sizes below are already in pixels and apply only to the
         * content image view, not to a custom content view.
         */
        private int marginLeft, marginTop, marginRight, marginBottom;
        private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private String title;
        private String message;
        private Spanned spannedMessage;
        /**
         * The default of 0 is shown as Gravity.CENTER by adjustMessageLayout.
         */
        private int messageGravity;
        private String positiveButtonText;
        private String negativeButtonText;
        private String extraButtonText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnClickListener extraListener;
        private OnCancelListener onCancelListener;
        // 点击dialog外面，是否取消显示
        private boolean canceledOnTouchOutside = true;
        // 是否可以取消显示
        private boolean cancelable = true;

        /**
         * Filled by initView() inside create(), and null before it runs.
         */
        private ImageView headerImageView;
        private ImageView titleTipsImageView;
        private TextView titleTextView;
        private TextView messageTextView;
        private Button positiveButton;
        private Button negativeButton;
        private Button extraButton;
        private View dividerView;
        private View extraButtonLayout;
        private LinearLayout contentLayout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setHeaderImageResId(int resId) {
            this.headerImageResId = resId;
            return this;
        }

        public Builder setContentImageUrl(String url) {
            this.contentImageUrl = url;
            return this;
        }

        /**
         * Takes values in dp, and any value at or below 0 means WRAP_CONTENT. For example,
         * setContentSize(120, 0) gives a width of dip2px(120) px and a wrapped height.
         */
        public Builder setContentSize(int width, int height) {
            this.contentWidth = width > 0 ? DensityUtil.dip2px(context, width) : ViewGroup.LayoutParams.WRAP_CONTENT;
            this.contentHeight = height > 0 ? DensityUtil.dip2px(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT;
            return this;
        }

        /**
         * Takes values in dp. A 0 stays 0 without conversion; any other value, negative ones
         * included, goes through dip2px.
         */
        public Builder setContentMargins(int left, int top, int right, int bottom) {
            this.marginLeft = left == 0 ? 0 : DensityUtil.dip2px(context, left);
            this.marginTop = top == 0 ? 0 : DensityUtil.dip2px(context, top);
            this.marginRight = right == 0 ? 0 : DensityUtil.dip2px(context, right);
            this.marginBottom = bottom == 0 ? 0 : DensityUtil.dip2px(context, bottom);

            return this;
        }

        public Builder setTitle(int titleId) {
            // The string is resolved now, through the builder's context, not at create().
            this.title = context.getString(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            // A message setter with no gravity argument centres the text.
            return setMessage(message, Gravity.CENTER);
        }

        public Builder setMessage(int messageId) {
            return setMessage(messageId, Gravity.CENTER);
        }

        public Builder setMessage(Spanned message) {
            // create() checks the plain message first, so a spanned message is used only when no
            // plain text is set.
            return setMessage(message, Gravity.CENTER);
        }

        public Builder setMessage(String message, int messageGravity) {
            this.message = message;
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setMessage(int messageId, int messageGravity) {
            this.message = context.getString(messageId);
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setMessage(Spanned message, int messageGravity) {
            this.spannedMessage = message;
            this.messageGravity = messageGravity;
            return this;
        }

        /**
         * Text set here makes the button visible in create(). The listener may be null, and a
         * click still dismisses the dialog.
         */
        public Builder setPositiveButton(int textId, OnClickListener listener) {
            this.positiveButtonText = context.getString(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            this.negativeButtonText = context.getString(textId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * The extra button passes DialogInterface.BUTTON_NEUTRAL to its listener.
         */
        public Builder setExtraButton(String text, OnClickListener listener) {
            this.extraButtonText = text;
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

        /**
         * The order matters. The layout must be inflated and initView() run before any view field
         * is used. The title is set before the message, so adjustMessageLayout() can see whether
         * the title is visible.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
            // Inflating with no parent means the root's layout_ attributes are not applied; the
            // dialog supplies the params instead.
            View layout = LayoutInflater.from(context).inflate(getLayoutResId(), null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initView(layout);

            // A custom content view replaces everything in content_layout and skips the header,
            // image, title and message branches below.
            if (contentView != null) {
                contentLayout.removeAllViews();
                // addView throws if the view still has a parent, so the view is first detached
                // from its earlier container.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                contentLayout.addView(contentView);
            } else {
                if (headerImageResId != 0) {
                    headerImageView.setVisibility(View.VISIBLE);

                    // The header is decoded from resources and its top corners are rounded with a
                    // 10dp radius. A resource that does not decode to a bitmap is only logged.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), headerImageResId);
                    if (bitmap != null) {
                        bitmap = RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dip2px(context, 10), RoundBitmapTransformation.CornerType.TOP);
                        headerImageView.setImageBitmap(bitmap);
                    } else {
                        AppLogger.warn(TAG, "headerImageResId not a normal bitmap");
                    }
                }

                // The image view is shown if any image source is set. When several are set, the
                // resource id wins, then the drawable, then the URL.
                if (contentImageResId != 0 || contentDrawable != null || !TextUtils.isEmpty(contentImageUrl)) {
                    titleTipsImageView.setVisibility(View.VISIBLE);

                    try {
                        // The cast fails when the image view's parent is not a LinearLayout. The
                        // error is then logged, and the image is still set, without the margins
                        // and size.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTipsImageView.getLayoutParams();
                        layoutParams.leftMargin = marginLeft;
                        layoutParams.topMargin = marginTop;
                        layoutParams.rightMargin = marginRight;
                        layoutParams.bottomMargin = marginBottom;
                        layoutParams.width = contentWidth;
                        layoutParams.height = contentHeight;
                    } catch (Exception e) {
                        AppLogger.error(TAG, "contentImageView get layoutParams error", e);
                    }

                    if (contentImageResId != 0) {
                        titleTipsImageView.setImageResource(contentImageResId);
                    } else if (contentDrawable != null) {
                        titleTipsImageView.setImageDrawable(contentDrawable);
                    } else if (!TextUtils.isEmpty(contentImageUrl)) {
                        final ImageView tipsImageView = titleTipsImageView;
                        // The load is asynchronous. On completion the bitmap is applied through
                        // runOnUiThread only if the context is an Activity that is not finishing,
                        // so with any other context the loaded image is never shown.
                        AnyImageViewManager.load(context, contentImageUrl, new ILoadListener() {
                            @Override
                            public void onCompleted(final Bitmap bitmap, String originPath) {
                                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipsImageView.getLayoutParams();
                                            // A size of 0 or less (WRAP_CONTENT is -2,
                                            // MATCH_PARENT is -1) is replaced by the bitmap's
                                            // pixel size. With the default width of -2, a
                                            // 300px-wide bitmap gives a width of 300. After
                                            // setContentSize(120, 0), the width stays dip2px(120)
                                            // and only the height comes from the bitmap.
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
                            }

                            @Override
                            public void onFailed(Throwable throwable) {

                            }
                        });
                    }

                    // Starts a frame animation given by resource or drawable. For a URL no
                    // drawable has arrived yet at this point, so nothing starts.
                    Drawable drawable = titleTipsImageView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }

                if (!TextUtils.isEmpty(title)) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(title);
                }

                // Either message branch must call adjustMessageLayout() after the title and the
                // images have set their visibility.
                if (!TextUtils.isEmpty(message)) {
                    messageTextView.setText(message);

                    adjustMessageLayout();
                } else if (spannedMessage != null) {
                    messageTextView.setText(spannedMessage);
                    // LinkMovementMethod makes clickable spans in the message respond to taps.
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

                    adjustMessageLayout();
                }
            }

            // The divider is hidden only when both main buttons are absent; the extra button does
            // not count.
            if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText)) {
                dividerView.setVisibility(View.GONE);
            }

            // A click first calls the listener, if there is one, with the dialog and the matching
            // DialogInterface constant. It then always dismisses the dialog, so a listener cannot
            // keep it open.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveButtonText);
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

            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeButtonText);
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
                extraButtonLayout.setVisibility(View.VISIBLE);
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

            // If no listener was stored, Dialog's default is left in place.
            if (onCancelListener != null) {
                dialog.setOnCancelListener(onCancelListener);
            }

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lps = window.getAttributes();
            window.setGravity(Gravity.CENTER);//设置窗口居中
            // The window is centred and its width is set to 285dp converted by dip2px; the height
            // is left as the window attributes give it.
            lps.width= DensityUtil.dip2px(context,285);//设置dialog宽度
            // Sets the same layout again as the whole content, now with the window attributes as
            // its params; the view that addContentView added earlier is removed first.
            dialog.setContentView(layout, lps);
            // Both settings default to true. With setCancelable(false), the back key does not
            // cancel either.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            this.dialog = dialog;

            return dialog;
        }

        /**
         * Always shows the message and applies its gravity. Only when no title, header image or
         * content image is visible does it give the message a 30dp top margin, which needs
         * LinearLayout params.
         */
        private void adjustMessageLayout() {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setGravity(messageGravity == 0 ? Gravity.CENTER : messageGravity);
            if (titleTextView.getVisibility() == View.VISIBLE || headerImageView.getVisibility() == View.VISIBLE || titleTipsImageView.getVisibility() == View.VISIBLE) {
                return;
            }

            if (!(messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                return;
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageTextView.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(context, 30);
        }

        private int getLayoutResId() {
            return R.layout.custom_dialog;
        }

        /**
         * create() uses these fields without null checks, so every id here must exist in the
         * custom_dialog layout.
         */
        private void initView(View layout) {
            headerImageView = (ImageView) layout.findViewById(R.id.header_imageview);
            titleTipsImageView = (ImageView) layout.findViewById(R.id.title_tips_imageview);
            titleTextView = (TextView) layout.findViewById(R.id.title_textview);
            messageTextView = (TextView) layout.findViewById(R.id.message_textview);
            dividerView = layout.findViewById(R.id.dialog_button_divider_view);
            negativeButton = (Button) layout.findViewById(R.id.negative_button);
            positiveButton = (Button) layout.findViewById(R.id.positive_button);
            extraButton = (Button) layout.findViewById(R.id.extra_button);

            extraButtonLayout = layout.findViewById(R.id.dialog_extra_button_layout);
            contentLayout = (LinearLayout) layout.findViewById(R.id.content_layout);
        }
    }
}
