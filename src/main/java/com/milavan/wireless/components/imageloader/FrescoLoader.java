package com.milavan.wireless.components.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads one picture through the Fresco pipeline into a plain ImageView: the placeholder first,
 * then the decoded picture (resized, EXIF-rotated, with rounded corners when asked). A path
 * without a scheme is a local file.
 */
public class FrescoLoader {
    private final Context context;
    private int cornerRadius;
    private boolean autoRotate;
    private boolean thumbnail;
    private int width;
    private int height;
    private int placeholderResId;
    private String url;

    private FrescoLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FrescoLoader with(Context context) {
        return new FrescoLoader(context);
    }

    public FrescoLoader cornerRadius(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    public FrescoLoader autoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    public FrescoLoader thumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public FrescoLoader resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public FrescoLoader placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public FrescoLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (placeholderResId > 0) {
            imageView.setImageResource(placeholderResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (UriUtil.getSchemeOrNull(uri) == null) {
            uri = new Uri.Builder().scheme(UriUtil.LOCAL_FILE_SCHEME).path(url).build();
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setAutoRotateEnabled(autoRotate)
                .setLocalThumbnailPreviewsEnabled(thumbnail);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        final String requestedUrl = url;
        imageView.setTag(requestedUrl);
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(builder.build(), context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline recycles its bitmap after this call, so the view gets a copy; a
                // view reused for another URL meanwhile is left alone.
                if (bitmap == null || !requestedUrl.equals(imageView.getTag())) {
                    return;
                }
                Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                if (cornerRadius > 0) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), copy);
                    drawable.setCornerRadius(cornerRadius);
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageBitmap(copy);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
