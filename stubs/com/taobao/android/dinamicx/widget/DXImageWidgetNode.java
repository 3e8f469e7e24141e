// Stand-in for DinamicX (template renderer): an image node; keeps its url and shows it in an ImageView
// through the image loader that the app registers.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DXImageWidgetNode extends DXWidgetNode {
    protected String imageUrl;
    protected int scaleType;

    /** How an image is to be loaded. */
    public static class b {
        public boolean animated;
        public boolean hjl;
        public int width;
        public int height;
    }

    @Override
    public DXWidgetNode build(Object object) {
        return new DXImageWidgetNode();
    }

    @Override
    public View onCreateView(Context context) {
        return new ImageView(context);
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXImageWidgetNode) {
            imageUrl = ((DXImageWidgetNode) widgetNode).imageUrl;
            scaleType = ((DXImageWidgetNode) widgetNode).scaleType;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
