/*
 * Shows a code in an ImageView, either as an image downloaded from an https URL or as a barcode
 * encoded on the device. The code arrives through CODE_KEY in the string setter and is copied from
 * an older node of the same class in a(...). The async callbacks read it back through the static
 * getCode, so they see the field's value when they run. In both branches the setImageBitmap step
 * is handed to TaskManager.submitRunnable, and a null bitmap leaves the view unchanged.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.encode.MaCodeEncoder;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXIdentifyCodeWidgetNode extends DXImageWidgetNode {
    public static final long NODE_TYPE_KEY = -1350775400297874202L;
    public static final long CODE_KEY = 7040233026793880547L;
    private String code;

    public DXIdentifyCodeWidgetNode() {
    }

    /**
     * Static accessor that the runnables use to read the node's current code at run time rather
     * than the value seen when f started.
     */
    public static String getCode(DXIdentifyCodeWidgetNode node) {
        return node.code;
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXIdentifyCodeWidgetNode();
    }

    @Override
    public void a(DXWidgetNode node, boolean hasInnerWidth) {
        // The parent's a runs before the code is copied, and only for an old node of this class;
        // otherwise neither step happens.
        if (node != null && node instanceof DXIdentifyCodeWidgetNode) {
            super.a(node, hasInnerWidth);
            this.code = ((DXIdentifyCodeWidgetNode) node).code;
        }

    }

    public View cP(Context context) {
        return super.cP(context);
    }

    @Override
    public void f(final Context context, final View view) {
        // an https code is loaded as an image, anything else is encoded as a barcode
        if (!TextUtils.isEmpty(this.code) && this.code.startsWith("https://")) {
            // Captured so the completion can compare the requested URL with the node's code at
            // that moment and drop a bitmap for a code that has since changed.
            final String requestCode = this.code;
            ImageLoaderFacade.getInstance().loadImage(requestCode, new ILoadCallback() {
                public void onCompleted(final Bitmap bitmap, String url) {
                    TaskManager.getInstance().submitRunnable(new Runnable() {
                        public void run() {
                            if (view != null) {
                                // The cast assumes the bound view is an ImageView.
                                ImageView imageView = (ImageView) view;
                                // The tag records the code last shown. A bitmap for a code that
                                // is no longer current or is already displayed is skipped, and a
                                // null tag never equals the code, so the first bitmap for the
                                // current code is always set.
                                if (bitmap != null && requestCode.equals(DXIdentifyCodeWidgetNode.getCode(DXIdentifyCodeWidgetNode.this))
                                        && !requestCode.equals(imageView.getTag())) {
                                    imageView.setImageBitmap(bitmap);
                                    imageView.setTag(requestCode);
                                }
                            }

                        }
                    });
                }

                public void onFailed(Throwable throwable) {
                    // A failed load is only logged; the view keeps its previous image and tag.
                    MilavanLog.e("DXCNGGIdentifyCodeWidgetNode", "elder IdentifyCode unopen image load error:" + throwable.getMessage());
                }
            });
        } else {
            // The code is read when the posted task runs, so a code set after f was called is the
            // one encoded; an empty or null code also lands in this branch.
            TaskManager.getInstance().postTask(new Runnable() {
                public void run() {
                    // The width is the screen width minus twice 16dp; for example, on a 1080-pixel
                    // screen where 16dp converts to 48 pixels, the width is 1080 - 96 = 984, and
                    // the height is 100dp.
                    final Bitmap qrBitmap = MaCodeEncoder.syncEncodeBarcode(DXIdentifyCodeWidgetNode.getCode(DXIdentifyCodeWidgetNode.this),
                            DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dp2px(context, 16.0F) * 2, DensityUtil.dip2px(context, 100.0F), 0);
                    TaskManager.getInstance().submitRunnable(new Runnable() {
                        public void run() {
                            if (view != null) {
                                ImageView imageView = (ImageView) view;
                                if (qrBitmap != null) {
                                    imageView.setImageBitmap(qrBitmap);
                                }
                            }

                        }
                    });
                }
            });
        }

    }

    public void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    public void onMeasure(int fixedWidth, int fixedHeight) {
        super.onMeasure(fixedWidth, fixedHeight);
    }

    public void f(long propertyId, String value) {
        // The code is kept only in this node and is not forwarded to the parent; every other id
        // goes to the parent.
        if (propertyId == CODE_KEY) {
            this.code = value;
        } else {
            super.f(propertyId, value);
        }

    }

    /**
     * Registered builder that creates a new node with a null code for each build call.
     */
    public static class IdentifyCodeNodeBuilder implements IDXBuilderWidgetNode {
        public IdentifyCodeNodeBuilder() {
        }

        public DXWidgetNode build(Object object) {
            return new DXIdentifyCodeWidgetNode();
        }
    }
}
