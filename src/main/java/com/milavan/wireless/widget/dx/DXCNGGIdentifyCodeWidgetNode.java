package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.encode.MaCodeEncoder;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXCNGGIdentifyCodeWidgetNode extends DXImageWidgetNode {
    public static final long ATTR_ID_RESERVED_W = -1350775400297874202L;
    public static final long ATTR_ID_IMAGE_URL = 7040233026793880547L;

    /**
     * Null until the image-url attribute or a clone sets it; null or empty takes the barcode path.
     */
    private String imageUrl;

    @Override
    public DXWidgetNode build(Object o) {
        return new DXCNGGIdentifyCodeWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean isFlush) {
        // The parent's state is copied first, then imageUrl. A null or different-typed source
        // copies nothing.
        if (widgetNode != null && widgetNode instanceof DXCNGGIdentifyCodeWidgetNode) {
            super.onClone(widgetNode, isFlush);
            this.imageUrl = ((DXCNGGIdentifyCodeWidgetNode) widgetNode).imageUrl;
        }
    }

    @Override
    public View onCreateView(Context context) {
        return super.onCreateView(context);
    }

    @Override
    public void onRenderView(final Context context, final View weakView) {
        if (TextUtils.isEmpty(imageUrl) || !imageUrl.startsWith("https://")) {
            // not an image url: render the code as a barcode in the background
            Coordinator.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    // The barcode is the screen width less 16 dp on each side, and 100 dp tall. If
                    // the dp helpers scale by density 3 on a 1080 px screen, that is 1080 - 2*48 =
                    // 984 px wide and 300 px tall.
                    final Bitmap bitmap = MaCodeEncoder.syncEncodeBarcode(imageUrl,
                            DensityUtil.getScreenMetrics().widthPixels - 2 * DensityUtil.dp2px(context, 16.0F),
                            DensityUtil.dip2px(context, 100.0F),
                            0);
                    // Encoding finishes inside the posted task; setting the bitmap is handed to a
                    // separate runnable.
                    Coordinator.getInstance().submitRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (weakView != null) {
                                ImageView imageView = (ImageView) weakView;
                                // A null bitmap leaves the view's current image as it was.
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // Snapshots the URL at request time, so the callback can compare it with imageUrl as
            // it is once the load finishes.
            final String requestUrl = imageUrl;
            ImageLoaderSupport.getInstance().loadImage(requestUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    Coordinator.getInstance().submitRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (weakView != null) {
                                ImageView inImageView = (ImageView) weakView;
                                // The tag records the last URL applied, so a repeat load of the
                                // same URL does not reset the bitmap, and a load for a URL that is
                                // no longer current is skipped. The barcode path never sets this
                                // tag.
                                if (bitmap != null && requestUrl.equals(imageUrl) && !requestUrl.equals(inImageView.getTag())) {
                                    inImageView.setImageBitmap(bitmap);
                                    inImageView.setTag(requestUrl);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // Failures are only logged; the view keeps whatever image it already had.
                    MilavanLog.e("DXCNGGIdentifyCodeWidgetNode", "elder IdentifyCode unopen image load error:" + throwable.getMessage());
                }
            });
        }
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSetStringAttribute(long key, String value) {
        // The URL is kept only here and never passed to the parent image node; other string keys
        // go to the parent.
        if (key == ATTR_ID_IMAGE_URL) {
            this.imageUrl = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    /**
     * A factory with the same result as build: param is ignored and a node with a null imageUrl is
     * returned.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXCNGGIdentifyCodeWidgetNode();
        }
    }
}
