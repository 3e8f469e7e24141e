/*
 * Builds a full-width dialog pinned to the bottom of the screen that shows a subtitle, a product
 * image loaded from a URL and either a vertical or a horizontal button row, all taken from a
 * NotifyGuideDialogEntity. Construction positions the window and caches the views. The title and
 * the sure and cancel listeners must be set before setEntity, which copies those listeners onto
 * whichever buttons it shows. The image loads asynchronously, and the bitmap is applied on the UI
 * thread.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.data.entity.NotifyGuideDialogEntity;
import com.milavan.wireless.utils.UIThreadUtil;

public class NotifyBottomPackageDialog extends BaseDialog {

    /**
     * Only this constant is checked in setEntity; every other buttonStyle value, including null,
     * falls through to the horizontal row.
     */
    public static final String STYLE_VERTICAL = "vertical";
    public static final String STYLE_HORIZONTAL = "horizontal";
    private TextView mTitleTv;
    private TextView subtitleView;
    private ImageView mImageView;

    private View horizontalButtonLayout;
    private TextView negativeButton;
    private TextView positiveButton;
    private View verticalButtonLayout;
    private TextView verticalNegativeButton;
    private TextView verticalPositiveButton;

    /**
     * Taken at the moment setEntity runs, so assigning these afterwards leaves the bound buttons
     * unaffected.
     */
    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;
    private NotifyGuideDialogEntity entity;

    public NotifyBottomPackageDialog(@NonNull Context context) {
        this(context, 0);
    }

    public NotifyBottomPackageDialog(@NonNull Context context, int theme) {
        super(context, R.style.ActionSheetDialogStyle);
        initViews();
    }

    /**
     * Both button rows are cached here because setEntity decides later which one becomes visible.
     */
    private void initViews() {
        adjustLayout();
        mTitleTv = (TextView) findViewById(R.id.sys_notify_setting_dialog_title);
        subtitleView = (TextView) findViewById(R.id.sys_notify_setting_dialog_desc);
        mImageView = (ImageView) findViewById(R.id.notify_bottom_package_img);

        horizontalButtonLayout = findViewById(R.id.horizontal_button_layout);
        negativeButton = (TextView) findViewById(R.id.negative_button);
        positiveButton = (TextView) findViewById(R.id.positive_button);

        verticalButtonLayout = findViewById(R.id.vertical_button_layout);
        verticalNegativeButton = (TextView) findViewById(R.id.vertical_negative_button);
        verticalPositiveButton = (TextView) findViewById(R.id.vertical_positive_button);
    }

    /**
     * Nothing happens for a null entity.
     */
    public void setEntity(final NotifyGuideDialogEntity entity) {
        if (entity == null) {
            return;
        }
        this.entity = entity;
        subtitleView.setText(entity.subtitle);
        // The product image URL replaces the per-platform URL config; an empty or null URL hides
        // the image view with GONE.
        if (!TextUtils.isEmpty(entity.productImageURL)) {
            ImageLoaderFacade.getInstance().loadImage(entity.productImageURL, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    // Without a bitmap the view keeps its current visibility. A bitmap is posted
                    // to the UI thread because the loader callback may run elsewhere.
                    if (bitmap != null) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mImageView.setVisibility(View.VISIBLE);
                                mImageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        } else {
            mImageView.setVisibility(View.GONE);
        }


        // For example, buttonStyle "vertical" with showCancelButton true shows both vertical
        // buttons with the cancel title and listener. Any other style does the same on the
        // horizontal row.
        if (STYLE_VERTICAL.equals(entity.buttonStyle)) {
            verticalButtonLayout.setVisibility(View.VISIBLE);
            horizontalButtonLayout.setVisibility(View.GONE);
            verticalPositiveButton.setText(entity.sureButtonTitle);
            verticalPositiveButton.setOnClickListener(sureListener);
            // A hidden cancel button keeps its earlier text and listener.
            if (entity.showCancelButton) {
                verticalNegativeButton.setVisibility(View.VISIBLE);
                verticalNegativeButton.setText(entity.cancelButtonTitle);
                verticalNegativeButton.setOnClickListener(cancelListener);
            } else {
                verticalNegativeButton.setVisibility(View.GONE);
            }
        } else {
            verticalButtonLayout.setVisibility(View.GONE);
            horizontalButtonLayout.setVisibility(View.VISIBLE);
            positiveButton.setText(entity.sureButtonTitle);
            positiveButton.setOnClickListener(sureListener);
            if (entity.showCancelButton) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(entity.cancelButtonTitle);
                negativeButton.setOnClickListener(cancelListener);
            } else {
                negativeButton.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleText(CharSequence msg) {
        mTitleTv.setText(msg);
    }

    public void setSureListener(View.OnClickListener listener) {
        this.sureListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Sets bottom gravity, zero x, y and horizontal margin, and a width equal to the device's
     * pixel width, then clears the window background to transparent. If getWindow returns null,
     * the method returns without changes.
     */
    private void adjustLayout() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 0;
        layoutParams.horizontalMargin = 0;
        layoutParams.x = 0;
        layoutParams.width = ServiceLocator.INSTANCE.getDevice2().getWidthPixel();
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * This layout must contain every view ID that initViews looks up, including the package image.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.notify_bottom_cover_with_package_dialog);
    }
}
