/*
 * Builds a centered guide dialog from a fixed layout. The Builder gathers text, image, button and
 * cancel settings through chained setters. create() then inflates the layout, binds its views and
 * fills in only the parts that were given. The header image comes from a drawable name, a resource
 * id or a URL loaded in the background, and its corners are rounded before it is shown. Button and
 * close clicks call the stored listener and then dismiss the dialog. Most settings are read once
 * inside create(), but the click listeners are read from the builder again each time a click
 * happens.
 */
package com.milavan.wireless.homepage.presentation.view;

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

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.uikit.utils.BitmapUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

/**
 * Adds no behaviour to Dialog; show() only delegates, so all layout and wiring comes from
 * Builder.create().
 */
public class NotifyGuideDialog2 extends Dialog {
    private static final String TAG = "h";


    /**
     * Dialog 宽度（dp）
     */
    private static final int DIALOG_WIDTH_DP = 291 ;


    /**
     * 图片圆角
     */
    private static final int CORNER_RADIUS_DP = 12;


    public NotifyGuideDialog2(@NonNull Context context) {
        super(context);
    }

    public NotifyGuideDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public NotifyGuideDialog2(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Dialog 构造器
     */
    public static class Builder {

        /**
         * Assigned the dialog returned by the latest create() call.
         */
        private NotifyGuideDialog2 dialog ;

        private Context context;

        private int style = R.style.dialog ;// 样式

        // 内容布局
        private LinearLayout contentLayout;
        //根视图中的子部分
        private ImageView headerImageView;//图片
        private TextView titleTextView;//标题
        private TextView messageTextView;//内容
        private TextView positiveButton;//积极按钮
        private TextView negativeButton;//拒绝按钮
        private ImageView closeImageView;//关闭图片


        private String title;
        private String message;

        /**
         * Used only when the plain message is empty; the plain string takes precedence even if
         * both are set.
         */
        private Spanned spannedMessage;


        private String positiveText;
        private String negativeText;

        // 存的是图片
        private String imageUrl; //网络路径
        private int imageResId;
        /**
         * A drawable resource name, resolved to an id in create(); a non-empty name takes
         * precedence over imageResId.
         */
        private String localImageName;

        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnCancelListener cancelListener;

        /**
         * Zero, the default when no gravity setter ran, is turned into Gravity.CENTER by
         * applyMessageStyle().
         */
        private int messageGravity;

        private View contentView;


        /**
         * Both flags default to true and are applied to the dialog only at the end of create().
         */
        private boolean canceledOnTouchOutside = true ;
        private boolean cancelable = true ;


        /**
         * Static readers let the anonymous callbacks in create() fetch builder fields at the
         * moment they run, so a setter called after create() changes which listener a later click
         * uses.
         */
        private static Context getContext(Builder builder) {
            return builder.context;
        }

        private static ImageView getHeaderImageView(Builder builder) {
            return builder.headerImageView;
        }

        private static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }

        private static DialogInterface.OnClickListener getNegativeListener( Builder builder) {
            return builder.negativeListener;
        }

        private static DialogInterface.OnCancelListener getCancelListener(Builder builder) {
            return builder.cancelListener;
        }


        /**
         * 构造函数
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, int style) {
            this.context = context;
            this.style = style;
        }


        /**
         * 自定义显示布局
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }


        /**
         * 用图片文件名设置图片
         */
        public Builder setLocalImageName(String imageName) {
            this.localImageName = imageName;
            return this;
        }


        /**
         * 用图片地址设置图片
         */
        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }


        /**
         * 用图片的resId 设置图片
         */
        public Builder setImageResId(int resId) {
            this.imageResId = resId;
            return this;
        }


        /**
         * 通过资源id 设置title
         */
        public Builder setTitleRes(int resId) {
            // getText returns a CharSequence that is cast to String, so the resource must hold
            // unstyled text; this also requires context to be non-null, as the constructor leaves
            // it.
            this.title = (String) context.getText(resId);
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }



        public Builder setMessage(String message) {
            return setMessageWithGravity(message, Gravity.CENTER);
        }



        public Builder setMessageRes(int resId) {
            return setMessageResWithGravity(resId, Gravity.CENTER);
        }



        public Builder setSpannedMessage(Spanned message) {
            return setSpannedMessageWithGravity(message, Gravity.CENTER);
        }


        /**
         * Each message setter also overwrites messageGravity, so a gravity set earlier through
         * setMessageGravity is replaced.
         */
        public Builder setMessageWithGravity(String message, int gravity) {
            this.message = message;
            this.messageGravity = gravity ;
            return this;
        }


        public Builder setMessageResWithGravity(int resId, int gravity) {
            this.message = (String) context.getText(resId);
            this.messageGravity = gravity ;
            return this ;
        }



        /**
         * Changes only the alignment and keeps whichever message text was already stored.
         */
        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity ;
            return this;
        }


        public Builder setSpannedMessageWithGravity(Spanned message, int gravity) {
            this.spannedMessage = message ;
            this.messageGravity = gravity ;
            return this ;
        }

        // 积极按钮
        public Builder setPositiveButtonRes(int resId, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(resId) ;
            this.positiveListener = listener ;
            return this ;
        }


        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text ;
            this.positiveListener = listener;
            return this;
        }


        // 拒绝按钮
        public Builder setNegativeButtonRes(int resId, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(resId);
            this.negativeListener = listener;
            return this;
        }


        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }


        // 取消按钮
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            // Besides the listener, a non-null value here is what makes create() show the close
            // icon.
            this.cancelListener = listener;
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable ;
            return this;
        }


        /**
         *  通过dialog的构造函数来创建对话框
         */
        public NotifyGuideDialog2 create() {
            // The style is either the default R.style.dialog or the one passed to the two-argument
            // constructor.
            final NotifyGuideDialog2 dialog = new NotifyGuideDialog2(context, style);
            View layout = LayoutInflater.from(context).inflate(getLayout(), null );
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Must run before any view field is used below, since it fills those fields from this
            // freshly inflated layout.
            initView(layout) ;


            // ----------------------------------------------------------------
            // 判断是否使用自定义布局 (如果是，则写入自定义布局)

            if ( contentView != null ) {
                // A custom view replaces everything inside content_layout, so title and message
                // are ignored; image, buttons and close icon are still set up.
                contentLayout.removeAllViews();
                contentLayout.addView(contentView);
            } else {    // 布局内容设置（非自定义）
                // The title view is made visible only when a title was given; otherwise it keeps
                // whatever visibility the layout declares.
                if ( !TextUtils.isEmpty(title) ) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(title);
                }

                // 设置 message
                if ( !TextUtils.isEmpty( message ) ) {
                    // applyMessageStyle() follows setText in both branches because it checks the
                    // title's visibility, which was settled just above.
                    messageTextView.setText(message);
                    applyMessageStyle();
                } else if ( spannedMessage != null ) {
                    messageTextView.setText(spannedMessage);
                    // LinkMovementMethod makes link spans inside the spanned text respond to taps.
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    applyMessageStyle();
                }
            }


            // 设置图片内容

            int resId = 0 ;
            // getIdentifier returns 0 for an unknown name. For example, a name with no matching
            // drawable yields 0, and imageResId is then not consulted, so only imageUrl can still
            // provide an image.
            if (!TextUtils.isEmpty(localImageName) ) {
                resId = context.getResources().getIdentifier(localImageName, "drawable", context.getPackageName());
            } else {
                // Non-positive ids are treated as unset.
                resId = ((imageResId > 0) ? imageResId : 0);
            }

            // A local resource is decoded synchronously on the calling thread and wins over
            // imageUrl when both are set.
            if ( resId > 0 ) {
                // 设置圆角
                Bitmap attachedImage = BitmapFactory.decodeResource(context.getResources(), resId);
                Bitmap roundedImage = BitmapUtils.getRoundedCornerBitmap(attachedImage, DensityUtil.dip2px(context, CORNER_RADIUS_DP), BitmapUtils.HalfType.TOP);
                headerImageView.setImageBitmap(roundedImage);
            } else if ( !TextUtils.isEmpty(imageUrl) ) {
                // 加载图片，并且设置图片
                ImageLoaderFacade.getInstance().loadImage(imageUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted( final Bitmap bitmap, String url) {
                        // The loader callback may arrive off the main thread, so the ImageView is
                        // updated on the UI thread.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Null or recycled bitmaps are skipped, leaving the header as the
                                // layout defined it; onFailed below also leaves it untouched.
                                if ( bitmap != null && !bitmap.isRecycled()) {
                                    Bitmap roundedImage = BitmapUtils.getRoundedCornerBitmap(bitmap, DensityUtil.dip2px(getContext(Builder.this),CORNER_RADIUS_DP), BitmapUtils.HalfType.TOP );
                                    getHeaderImageView(Builder.this).setImageBitmap(roundedImage);
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
            }




            // 设置积极按钮内容（点击事件）
            if ( !TextUtils.isEmpty(positiveText) ) {
                // The button appears only when it has text; a listener set with empty text is
                // never attached.
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ( getPositiveListener(Builder.this) != null ) {
                            // The listener gets the dialog and BUTTON_POSITIVE before the dialog
                            // is dismissed, so the dialog is still showing while it runs.
                            getPositiveListener(Builder.this).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            }


            // 拒绝按钮 设置
            if ( !TextUtils.isEmpty(negativeText) ) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ( getNegativeListener(Builder.this) != null ) {
                            // Same order as the positive button: the listener gets
                            // BUTTON_NEGATIVE, then the dialog is dismissed.
                            getNegativeListener(Builder.this).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            }

            // 按钮间距配置
            if ( !TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText) ) {
                // With only a positive button, its side margins are cleared so it uses the full
                // row; the cast requires the button's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                layoutParams.leftMargin = 0 ;
                layoutParams.rightMargin = 0 ;
                positiveButton.setLayoutParams(layoutParams);
            }


            // 关闭按钮（点击事件）
            if  (cancelListener != null) {
                // Only this icon calls cancelListener; create() never registers it on the dialog,
                // so cancelling with back or an outside touch does not reach it.
                closeImageView.setVisibility(View.VISIBLE);
                closeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCancelListener(Builder.this).onCancel(dialog);
                        dialog.dismiss();
                    }
                });
            } else {
                closeImageView.setVisibility(View.GONE);
            }

            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes() ;
            window.setGravity(Gravity.CENTER);
            // The width is written straight into the window's attributes object, and that same
            // object is passed to setContentView below.
            attributes.width = DensityUtil.dip2px(context, DIALOG_WIDTH_DP );

            // The layout was already attached by addContentView; here it is set again as the
            // window content, together with the modified attributes.
            dialog.setContentView(layout, attributes);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            // 把组装好的 dialog 选择返回
            this.dialog = dialog;
            // The caller is responsible for calling show(); create() only assembles the dialog.
            return dialog ;
        }


        private void applyMessageStyle() {
            messageTextView.setVisibility(View.VISIBLE);
            // For example, with messageGravity 0, because no setter ran, the text is centered;
            // Gravity.LEFT set through setMessageWithGravity is applied unchanged.
            messageTextView.setGravity( (messageGravity == 0 ? Gravity.CENTER : messageGravity ) );

            // With neither title nor header image visible, a 30 dp top margin keeps the message
            // from sitting against the top edge; the margin is changed only when the params are
            // LinearLayout ones.
            if ( titleTextView.getVisibility() != View.VISIBLE && headerImageView.getVisibility() != View.VISIBLE) {
                if ( messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams ) {
                    ((LinearLayout.LayoutParams) messageTextView.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 30);
                }
            }
        }


        /**
         * 设置显示布局
         */
        private int getLayout() {
            return R.layout.notify_guide_customer_dialog;
        }


        /**
         * 初始化视图
         */
        private void initView(View layout) {
            // Every id must exist in notify_guide_customer_dialog, or the matching field is null
            // and create() fails when it uses that view.
            headerImageView = (ImageView) layout.findViewById(R.id.header_imageview);
            closeImageView = (ImageView) layout.findViewById(R.id.header_close);
            titleTextView = (TextView) layout.findViewById(R.id.title_textview);
            messageTextView = (TextView) layout.findViewById(R.id.message_textview);
            negativeButton = (TextView) layout.findViewById(R.id.negative_button);
            positiveButton = (TextView) layout.findViewById(R.id.positive_button);
            contentLayout = (LinearLayout) layout.findViewById(R.id.content_layout);
        }
    }
}
