/*
 * Shows a dialog anchored to the bottom edge and as wide as the screen, filled from a
 * NotifyGuideDialogEntity with a subtitle, an optional remote image and one of two button rows.
 * The constructor sizes the window and caches every view. Callers set the title and both listeners
 * before calling setEntity, because setEntity copies the stored listeners onto the buttons at that
 * moment. The image is fetched through ImageLoaderFacade and shown on the UI thread once a bitmap
 * arrives.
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

public class NotifyBottomImageDialog extends BaseDialog {

    /**
     * setEntity compares only against STYLE_VERTICAL, so any other buttonStyle, null included,
     * gives the horizontal row.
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
     * Read once by setEntity during binding, so setting a listener after that call leaves the
     * buttons already bound unchanged.
     */
    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;
    private NotifyGuideDialogEntity entity;

    public NotifyBottomImageDialog(@NonNull Context context) {
        this(context, 0);
    }

    public NotifyBottomImageDialog(@NonNull Context context, int theme) {
        super(context, R.style.ActionSheetDialogStyle);
        initViews();
    }

    /**
     * The window is positioned first, then both button rows are looked up, since setEntity picks
     * between them later.
     */
    private void initViews() {
        adjustLayout();
        mTitleTv = (TextView) findViewById(R.id.sys_notify_setting_dialog_title);
        subtitleView = (TextView) findViewById(R.id.sys_notify_setting_dialog_desc);
        mImageView = (ImageView) findViewById(R.id.sys_notify_setting_dialog_img);

        horizontalButtonLayout = findViewById(R.id.horizontal_button_layout);
        negativeButton = (TextView) findViewById(R.id.negative_button);
        positiveButton = (TextView) findViewById(R.id.positive_button);

        verticalButtonLayout = findViewById(R.id.vertical_button_layout);
        verticalNegativeButton = (TextView) findViewById(R.id.vertical_negative_button);
        verticalPositiveButton = (TextView) findViewById(R.id.vertical_positive_button);
    }

    /**
     * A null entity is ignored and leaves the dialog as it was.
     */
    public void setEntity(NotifyGuideDialogEntity entity) {
        if (entity == null) {
            return;
        }
        this.entity = entity;
        subtitleView.setText(entity.subtitle);
        // The load only starts when an Android image URL is present; otherwise the view is GONE
        // and takes no space.
        if (entity.imageURLConfig != null && !TextUtils.isEmpty(entity.imageURLConfig.android)) {
            ImageLoaderFacade.getInstance().loadImage(entity.imageURLConfig.android, new ILoadCallback() {
                 @Override
                 public void onCompleted(final Bitmap bitmap, String s) {
                     // A null bitmap leaves the view's visibility as it is. The callback may
                     // arrive off the main thread, so the view change is posted through
                     // UIThreadUtil.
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


        // Example: "vertical" with showCancelButton false shows the vertical row with only its
        // positive button, while "horizontal" or null shows the horizontal row.
        if (STYLE_VERTICAL.equals(entity.buttonStyle)) {
            verticalButtonLayout.setVisibility(View.VISIBLE);
            horizontalButtonLayout.setVisibility(View.GONE);
            verticalPositiveButton.setText(entity.sureButtonTitle);
            verticalPositiveButton.setOnClickListener(sureListener);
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
     * Pins the window to the bottom with zero offsets and stretches it to the device's pixel
     * width. The transparent background lets the layout's own shape show. With no window, nothing
     * changes.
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
     * The view IDs that initViews looks up must exist in this layout.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.notify_bottom_image_dialog);
    }
}
