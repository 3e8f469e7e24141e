/*
 * Builds a centred dialog from one fixed layout. Builder gathers texts, images, listeners and
 * flags through chained setters, and nothing is drawn until create(). create() inflates the
 * layout, fills either a caller-supplied content view or the header image, content image, title
 * and message, then wires the buttons and sizes the window. A button appears only when its text is
 * non-empty, and a click first calls its listener and then dismisses the dialog. Builder's view
 * fields are re-bound on every create(), so they point at the most recently built dialog.
 */
package com.taobao.cainiao.logistic.ui.view;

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

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.track.LogisticLog;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
/**
 * @Build com.taobao.cainiao.logistic.ui.view
 * @FileName CustomDialog
 * @Description 具有自定义标题图片，内容图片、信息文本、包含确定、取消、额外按钮的Dialog
 */
public class CustomDialog extends Dialog {

    private static final String TAG = "CustomDialog";

    /**
     * Width in dp; create() converts it to pixels with DensityUtil and applies it to the dialog
     * layout.
     */
    private static final int DIALOG_WIDTH = 285;
    private static final int DIALOG_MARGIN = 45;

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
     * Every setter returns this so calls can be chained; only create() touches views, and each
     * create() inflates a fresh layout.
     */
    public static class Builder {

        /**
         * 0 means no header image; create() skips the header when the id is 0.
         */
        private int headerImageResId;
        /**
         * 0 means unset; setMessageTextViewUi turns 0 into Gravity.CENTER.
         */
        private int messageGravity;
        /**
         * These view fields stay null until initView runs inside create().
         */
        private ImageView headerImageView;
        private ImageView contentImageView;
        private TextView titleTextView;
        private TextView messageTextView;
        private Button negativeButton;
        private Button positiveButton;
        private Button extraButton;
        private View extraButtonLayout;
        private LinearLayout contentLayout;
        private View mButtonDividerView;
        private CustomDialog mCustomDialog;

        private String title;
        private String message;
        private int contentImageResId;
        private String contentImageUrl;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private String extraButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private OnClickListener extraButtonClickListener;
        private OnCancelListener cancelListener;
        /**
         * Shown only when the plain message text is empty; see create().
         */
        private Spanned messageSpannable;
        private Drawable contentImageDrawable;

        /**
         * Margins are stored already converted to pixels, so create() can copy them straight into
         * the layout params.
         */
        private int tipsImageMarginLeft;
        private int tipsImageMarginTop;
        private int tipsImageMarginRight;
        private int tipsImageMarginBottom;
        /**
         * -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, which is the size used when no positive
         * size is given.
         */
        private int contentImageWidth = -2;
        private int contentImageHeight = -2;

        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置dialog中间的内容，可设置为任意自定义视图
         *
         * @param view
         * @return
         */
        public Builder setContentView(View view) {
            // When set, it replaces the whole content area, and create() then ignores the header
            // image, content image, title and message.
            contentView = view;
            return this;
        }

        /**
         * 设置顶部标题的图片（比如中间的绿色的对号）
         *
         * @param resId
         * @return
         */
        public Builder setHeaderImageResId(int resId) {
            headerImageResId = resId;
            return this;
        }

        /**
         * 设置title、message中间的装饰图片
         *
         * @param resId
         * @return
         */
        public Builder setContentImageResId(int resId) {
            // In create() a resource id wins over a drawable or a URL.
            contentImageResId = resId;
            return this;
        }

        /**
         * 设置title、message中间的装饰图片
         *
         * @param drawable
         * @return
         */
        public Builder setContentImageDrawable(Drawable drawable) {
            // Used only when no content image resource id is set.
            this.contentImageDrawable = drawable;
            return this;
        }


        /**
         * 设置title、message中间的装饰图片
         *
         * @param tipsImageUrl
         * @return
         */
        public Builder setContentImageUrl(String tipsImageUrl) {
            // Loaded asynchronously, and only when neither a resource id nor a drawable is set.
            this.contentImageUrl = tipsImageUrl;
            return this;
        }

        /**
         * 设置tipsImage宽高
         *
         * @param contentImageWidth  宽度：单位：dp
         * @param contentImageHeight 高度：单位：dp
         * @return
         */
        public Builder setContentImageWidthAndHeight(int contentImageWidth, int contentImageHeight) {
            // A size of 0 or less falls back to wrap content; for example (0, 48) gives
            // wrap-content width and 48dp (in pixels) height.
            this.contentImageWidth = contentImageWidth > 0 ? DensityUtil.dip2px(context, contentImageWidth) : -2;
            this.contentImageHeight = contentImageHeight > 0 ? DensityUtil.dip2px(context, contentImageHeight) : -2;
            return this;
        }

        /**
         * @param left   左间距：单位：dp
         * @param top    上间距：单位：dp
         * @param right  右间距：单位：dp
         * @param bottom 下间距：单位：dp
         * @return
         */
        public Builder setContentImageMargin(int left, int top, int right, int bottom) {
            // Only exact zeros skip conversion; negative values are converted like positive ones.
            this.tipsImageMarginLeft = left == 0 ? 0 : DensityUtil.dip2px(context, left);
            this.tipsImageMarginTop = top == 0 ? 0 : DensityUtil.dip2px(context, top);
            this.tipsImageMarginRight = right == 0 ? 0 : DensityUtil.dip2px(context, right);
            this.tipsImageMarginBottom = bottom == 0 ? 0 : DensityUtil.dip2px(context, bottom);
            return this;
        }


        /**
         * 添加标题文本
         *
         * @param textResId
         * @return
         */
        public Builder setTitle(int textResId) {
            // Context.getString throws Resources.NotFoundException if the id is not a string
            // resource.
            title = context.getString(textResId);
            return this;
        }

        /**
         * 添加标题文本
         *
         * @param titleText
         * @return
         */
        public Builder setTitle(String titleText) {
            title = titleText;
            return this;
        }

        /**
         * 添加提示文本
         *
         * @param messageText
         * @return messageGravity 居中
         */
        public Builder setMessage(String messageText) {
            // Plain-text overloads default the gravity to centre.
            return setMessage(messageText, Gravity.CENTER);
        }

        /**
         * 添加提示文本
         *
         * @param messageTextResId
         * @return messageGravity 居中
         */
        public Builder setMessage(int messageTextResId) {
            return setMessage(messageTextResId, Gravity.CENTER);
        }

        /**
         * Same as setMessage(int): centred gravity.
         */
        public Builder setMessageResId(int messageTextResId) {
            return setMessage(messageTextResId);
        }

        /**
         * 添加提示文本
         *
         * @param spanned
         * @return
         */
        public Builder setSpannedMessage(Spanned spanned) {
            return setSpannedMessage(spanned, Gravity.CENTER);
        }

        /**
         * 添加提示文本
         *
         * @param messageText
         * @param messageGravity
         * @return
         */
        public Builder setMessage(String messageText, int messageGravity) {
            // In create() a non-empty plain message always wins over a spanned one, whichever was
            // set last.
            message = messageText;
            this.messageGravity = messageGravity;
            return this;
        }

        /**
         * 添加提示文本
         *
         * @param messageTextResId
         * @param messageGravity
         * @return
         */
        public Builder setMessage(int messageTextResId, int messageGravity) {
            message = context.getString(messageTextResId);
            this.messageGravity = messageGravity;
            return this;
        }

        /**
         * Changes only the alignment and leaves the text alone.
         */
        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }


        /**
         * 添加提示文本
         *
         * @param spanned
         * @param messageGravity
         * @return
         */
        public Builder setSpannedMessage(Spanned spanned, int messageGravity) {
            // Gravity is shared with the plain message; whichever setter runs last decides it.
            messageSpannable = spanned;
            this.messageGravity = messageGravity;
            return this;
        }

        /**
         * 添加确定按钮
         *
         * @param textResId   按钮文本内容
         * @param onClickListener 点击事件监听
         * @return
         */
        public Builder setPositiveButton(int textResId, OnClickListener onClickListener) {
            // An empty text hides the button; a null listener still leaves the button dismissing
            // the dialog.
            positiveButtonText = context.getString(textResId);
            positiveButtonClickListener = onClickListener;
            return this;
        }

        /**
         * 添加确定按钮
         *
         * @param positiveBtnText 按钮文本内容
         * @param onClickListener 点击事件监听
         * @return
         */
        public Builder setPositiveButton(String positiveBtnText, OnClickListener onClickListener) {
            positiveButtonText = positiveBtnText;
            this.positiveButtonClickListener = onClickListener;
            return this;
        }

        /**
         * 添加取消按钮
         *
         * @param textResId   按钮文本内容
         * @param onClickListener 点击事件监听
         * @return
         */
        public Builder setNegativeButton(int textResId, OnClickListener onClickListener) {
            negativeButtonText = context.getString(textResId);
            this.negativeButtonClickListener = onClickListener;
            return this;
        }

        /**
         * 添加取消按钮
         *
         * @param negativeBtnText 按钮文本内容
         * @param onClickListener 点击事件监听
         * @return
         */
        public Builder setNegativeButton(String negativeBtnText, OnClickListener onClickListener) {
            negativeButtonText = negativeBtnText;
            this.negativeButtonClickListener = onClickListener;
            return this;
        }

        /**
         * 添加额外的按钮
         *
         * @param textResId
         * @param onClickListener
         * @return
         */
        public Builder setExtraButton(int textResId, OnClickListener onClickListener) {
            extraButtonText = context.getString(textResId);
            this.extraButtonClickListener = onClickListener;
            return this;
        }

        /**
         * Dialog calls this on cancel (back key or touch outside), not when a button calls
         * dismiss().
         */
        public Builder setCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * 添加额外的按钮 例：添加链接button 文字、样式、点击事件
         *
         * @param extraBtnText
         * @param onClickListener
         * @return
         */
        public Builder setExtraButton(String extraBtnText, OnClickListener onClickListener) {
            extraButtonText = extraBtnText;
            extraButtonClickListener = onClickListener;
            return this;
        }

        /**
         * 点击Dialog外部时，是否取消Dialog，默认true
         *
         * @param canceledOnTouchOutside
         * @return
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Stored here and applied to the dialog at the end of create().
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 点击返回键时，是否取消Dialog，默认true
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialog create() {
            // The dialog uses the dialog style resource as its theme.
            final CustomDialog dialog = new CustomDialog(context, R.style.logistic_detail_customer_dialog);
            // The layout is inflated with a null parent, so its root XML layout params are
            // dropped; the next call supplies MATCH_PARENT width and WRAP_CONTENT height.
            View layout = LayoutInflater.from(context).inflate(getLayout(), null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Must run before any of the view fields below are used, since it binds them to this
            // freshly inflated layout.
            initView(layout);

            if (contentView != null) {
                // Clears the layout's default children so only the custom view remains in the
                // content area.
                contentLayout.removeAllViews();
                // A view can have only one parent, and addView throws IllegalStateException if it
                // is still attached, for example when the same view is reused across create()
                // calls.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                contentLayout.addView(contentView);
            } else {
                if (headerImageResId != 0) {
                    headerImageView.setVisibility(View.VISIBLE);
                    // decodeResource returns null for resources that are not bitmaps, such as XML
                    // drawables; the header then stays visible but empty, and a warning is logged.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), headerImageResId);
                    if (bitmap != null) {
                        headerImageView.setImageBitmap(bitmap);
                    } else {
                        Log.w(TAG, "headerImageResId not a normal bitmap");
                    }
                }

                // Any one of the three sources makes the image view visible.
                if (contentImageResId != 0 || contentImageDrawable != null || !TextUtils.isEmpty(contentImageUrl)) {
                    contentImageView.setVisibility(View.VISIBLE);
                    // The cast fails if the image's parent is not a LinearLayout; the error is
                    // logged and the image is still set, using the sizes from the XML.
                    try {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
                        params.leftMargin = tipsImageMarginLeft;
                        params.topMargin = tipsImageMarginTop;
                        params.rightMargin = tipsImageMarginRight;
                        params.bottomMargin = tipsImageMarginBottom;
                        params.width = contentImageWidth;
                        params.height = contentImageHeight;
                    } catch (Exception e) {
                        LogisticLog.e(TAG, "contentImageView get layoutParams error", e);
                    }

                    if (contentImageResId != 0) {
                        contentImageView.setImageResource(contentImageResId);
                    } else if (contentImageDrawable != null) {
                        contentImageView.setImageDrawable(contentImageDrawable);
                    } else if(!TextUtils.isEmpty(contentImageUrl)) {
                        final ImageView tipsImageView = contentImageView;
                        // The callback's bitmap is applied through runOnUiThread so that the view
                        // is changed only on the UI thread.
                        ImageLoaderSupport.getInstance().loadImage(contentImageUrl, new ImageLoadService.ImageLoadCallback() {
                            @Override
                            public void onCompleted(String imagePath, final Bitmap bitmap) {
                                LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipsImageView.getLayoutParams();
                                        // A width or height of 0 or less (wrap -2 or match -1) is
                                        // replaced by the bitmap's pixel size; for example a
                                        // 200x100 bitmap with the height set to 48dp keeps the
                                        // 48dp height and takes a 200px width.
                                        if (params.width <= 0) {
                                            params.width = bitmap.getWidth();
                                        }
                                        if (params.height <= 0) {
                                            params.height = bitmap.getHeight();
                                        }
                                        tipsImageView.setImageBitmap(bitmap);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Throwable reason) {

                            }
                        });
                    }

                    // Only an image set synchronously above can be an AnimationDrawable here; it
                    // is started so its frames play, while a URL image arrives later and is not
                    // checked.
                    Drawable drawable = contentImageView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }

                // A title shows only when it is non-empty; otherwise the view keeps its layout
                // visibility.
                if (!TextUtils.isEmpty(title)) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(title);
                }

                // A non-empty plain message beats the spanned one; each branch must end with
                // setMessageTextViewUi to make the message visible.
                if (!TextUtils.isEmpty(message)) {
                    messageTextView.setText(message);
                    setMessageTextViewUi();
                } else if (messageSpannable != null) {
                    messageTextView.setText(messageSpannable);
                    // LinkMovementMethod makes ClickableSpans inside the spanned text respond to
                    // taps.
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    setMessageTextViewUi();
                }
            }

            // The divider is hidden only when both the positive and the negative text are empty;
            // the extra button's text does not count.
            if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText)) {
                mButtonDividerView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveButtonText);
                // The listener receives BUTTON_POSITIVE, and dismiss runs afterwards even when no
                // listener was given.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            }

            // Same pattern as the positive button, but reporting BUTTON_NEGATIVE.
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeButtonText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            }

            // The extra button's whole container is made visible, and clicks report
            // BUTTON_NEUTRAL.
            if (!TextUtils.isEmpty(extraButtonText)) {
                extraButtonLayout.setVisibility(View.VISIBLE);
                extraButton.setText(extraButtonText);
                extraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (extraButtonClickListener != null) {
                            extraButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                        dialog.dismiss();
                    }
                });
            }

            // Without a listener, the dialog's existing cancel listener is left unchanged.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            Window mWindow = dialog.getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            mWindow.setGravity(Gravity.CENTER);
            // The window attributes object, with its width set to DIALOG_WIDTH in pixels, is then
            // passed as the layout params for the layout in the next call.
            params.width = DensityUtil.dip2px(context, DIALOG_WIDTH);
            // This re-sets the already added layout, now with the width-limited params; the cancel
            // flags are applied after it.
            dialog.setContentView(layout, params);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            mCustomDialog = dialog;
            return dialog;
        }


        /**
         * Shows the message and aligns it; it must run after the title and image visibility are
         * decided, because it reads them.
         */
        private void setMessageTextViewUi() {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setGravity(messageGravity == 0 ? Gravity.CENTER : messageGravity);
            // 没有标题和图片时，给提示文本留出顶部间距
            if (titleTextView.getVisibility() != View.VISIBLE && headerImageView.getVisibility() != View.VISIBLE && contentImageView.getVisibility() != View.VISIBLE) {
                if (messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) messageTextView.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 30);
                }
            }
        }

        /**
         * 设置布局
         *
         * @return
         */
        private int getLayout() {
            return R.layout.custom_dialog;
        }

        /**
         * Binds the fields to the views in custom_dialog; a missing id leaves its field null.
         */
        private void initView(View layout) {
            headerImageView = (ImageView) layout.findViewById(R.id.header_imageview);
            contentImageView = (ImageView) layout.findViewById(R.id.title_tips_imageview);
            titleTextView = (TextView) layout.findViewById(R.id.title_textview);
            messageTextView = (TextView) layout.findViewById(R.id.message_textview);
            mButtonDividerView = layout.findViewById(R.id.dialog_button_divider_view);
            negativeButton = (Button) layout.findViewById(R.id.negative_button);
            positiveButton = (Button) layout.findViewById(R.id.positive_button);
            extraButton = (Button) layout.findViewById(R.id.extra_button);
            extraButtonLayout = layout.findViewById(R.id.dialog_extra_button_layout);
            contentLayout = (LinearLayout) layout.findViewById(R.id.content_layout);
        }

    }
}
