/*
 * Shows a full-screen preview of an image, with an optional waybill number and carrier label taken
 * from the launching intent's extras. onCreate reads the extras, caches the screen size, then
 * fills the image, the labels and the close button. A local image path is compressed off the main
 * thread. The activity falls back to loading the URL when the path is empty, compression returns
 * null, or compression throws.
 */
package com.milavan.wireless.components.ocr.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.ocr.manager.utils.ImageCompressor;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.UIThreadUtil;

public class ImageOcrPreviewActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys read in onCreate; callers must use these exact strings.
     */
    public static final String KEY_CP_INFO_MAIL_NO  = "KEY_CP_INFO_MAIL_NO";
    public static final String KEY_CP_INFO_CP_NAME  = "KEY_CP_INFO_CP_NAME";
    public static final String KEY_IMAGE_PATH       = "imagePath";
    public static final String KEY_IMAGE_URL        = "imageUrl";

    /**
     * Screen size in pixels, used only to crop and scale bitmaps loaded from the URL.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_ocr_preview_layout);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.ocr_image_preview_titlebar);
        titleBarView.updateTitle("查看原图");

        // getStringExtra returns null for a missing extra, so these may end up null; the
        // TextUtils.isEmpty checks downstream treat null and empty alike.
        String imagePath = "";
        String imageUrl = "";
        String mailNo = "";
        String cpName = "";
        Intent intent = getIntent();
        if(intent != null) {
            imagePath = intent.getStringExtra(KEY_IMAGE_PATH);
            imageUrl = intent.getStringExtra(KEY_IMAGE_URL);
            mailNo = intent.getStringExtra(KEY_CP_INFO_MAIL_NO);
            cpName = intent.getStringExtra(KEY_CP_INFO_CP_NAME);
        }
        // Must be set before setPreviewImage, because the URL callback reads these fields.
        mScreenWidth = ServiceLocator.instance.getDevice2().getWidthPixel();
        mScreenHeight = ServiceLocator.instance.getDevice2().getHeightPixel();

        setPreviewImage(imagePath, imageUrl);
        setCpInfo(mailNo, cpName);
        setCloseButton();
    }

    private void setCpInfo(final String mailNo, final String cpName) {
        TextView tvMailNo = (TextView) (findViewById(R.id.ocr_image_preview_tv_mail_no));
        TextView tvCpName = (TextView) (findViewById(R.id.ocr_image_preview_tv_cp_name));
        // Both labels are hidden whenever the number is empty, even if a carrier name was given.
        if(TextUtils.isEmpty(mailNo)) {
            tvMailNo.setVisibility(View.GONE);
            tvCpName.setVisibility(View.GONE);
            return;
        } else {
            tvMailNo.setText(mailNo);
            // cpName is not checked, so a missing carrier name is formatted as the text "null".
            tvCpName.setText(String.format("识别到%s运单号", cpName));
        }
    }

    private void setPreviewImage(final String imagePath, final String imageUrl) {
        final AnyImageView anyImageView = (AnyImageView) (findViewById(R.id.ocr_image_preview_iv));
        if(!TextUtils.isEmpty(imagePath)) {
            // Compression runs as a posted task so the file decode stays off the calling thread;
            // the result is handed back through submitRunnable before it is set on the view.
            TaskManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = new ImageCompressor(imagePath, "").compressToBitmap();
                        TaskManager.getInstance().submitRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if(bitmap != null) {
                                    anyImageView.setImageBitmap(bitmap);
                                } else {
                                    showImageUrl(anyImageView, imageUrl);
                                }
                            }
                        });
                    } catch (Throwable e) {
                        MilavanLog.w("ImagePreviewDialog", "compress error");
                        showImageUrl(anyImageView, imageUrl);
                    }
                }
            });
        } else {
            showImageUrl(anyImageView, imageUrl);
        }
    }

    private void showImageUrl(final AnyImageView imageView, final String imageUrl) {
        // With no URL, the view is left unchanged.
        if(!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderFacade.getInstance().loadImage(imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    if (bitmap != null) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The bitmap is clipped from the top-left corner to at most the
                                // screen size, then scaled so its width fills the screen. With a
                                // 1080x1920 screen, a 2000x1000 bitmap becomes 1080x1000 at scale
                                // 1.0. A 540x800 bitmap scales by 2.0 to 1080x1600.
                                int pivotX = 0;
                                int pivotY = 0;
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                int newWidth = bitmapWidth > mScreenWidth ? mScreenWidth : bitmapWidth;
                                int newHeight = bitmapHeight > mScreenHeight ? mScreenHeight : bitmapHeight;
                                // The height was capped before scaling, so after scaling it can
                                // exceed the screen height.
                                float scale = (float) (mScreenWidth) / newWidth;
                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                Bitmap result = Bitmap.createBitmap(bitmap, pivotX, pivotY, newWidth, newHeight, matrix, true);
                                imageView.setImageBitmap(result);
                            }
                        });
                    }
                }

                // Load failures are ignored, leaving the view empty.
                @Override
                public void onFailed(Throwable exception) {

                }
            });
        }
    }

    /**
     * Closing simply finishes the activity; nothing is returned to the caller.
     */
    private void setCloseButton() {
        View ivCloseButton = findViewById(R.id.ocr_image_preview_tv_close);
        ivCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The screen uses no presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
