// Stand-in for DinamicX (template renderer): an image node; keeps its url or drawable and shows it in an
// ImageView through the image loader that the app registers.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.dinamicx.DinamicXEngine;

public class DXImageWidgetNode extends DXWidgetNode {
    protected String imageUrl;
    protected int scaleType;
    protected Drawable imageDrawable;

    /** How an image is to be loaded. */
    public static class b {
        public boolean animated;
        public boolean hjl;
        public int width;
        public int height;
    }

    /** How the loader shows an image (its placeholder). */
    public static class ImageOption {
        public int placeHolderResId;
    }

    @Override
    public DXWidgetNode build(Object object) {
        return new DXImageWidgetNode();
    }

    @Override
    protected View onCreateView(Context context) {
        IDXWebImageInterface loader = DinamicXEngine.getWebImageInterface();
        ImageView view = loader == null ? null : loader.buildView(context);
        return view != null ? view : new ImageView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (!(view instanceof ImageView)) {
            return;
        }
        if (imageDrawable != null) {
            ((ImageView) view).setImageDrawable(imageDrawable);
            return;
        }
        IDXWebImageInterface loader = DinamicXEngine.getWebImageInterface();
        if (loader != null && imageUrl != null) {
            loader.setImage((ImageView) view, imageUrl, new ImageOption());
        }
    }

    /** Sets the view's scale type from the node's code: 0 stretches to the view, 1 fits inside it, 2 crops to fill it. */
    public void c(ImageView view, int scaleType) {
        if (view == null) {
            return;
        }
        if (scaleType == 1) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (scaleType == 2) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    protected void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXImageWidgetNode) {
            imageUrl = ((DXImageWidgetNode) widgetNode).imageUrl;
            scaleType = ((DXImageWidgetNode) widgetNode).scaleType;
            imageDrawable = ((DXImageWidgetNode) widgetNode).imageDrawable;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Shows the drawable in place of the url. */
    public void r(Drawable drawable) {
        this.imageDrawable = drawable;
    }
}
