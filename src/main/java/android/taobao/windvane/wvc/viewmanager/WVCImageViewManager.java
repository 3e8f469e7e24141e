/*
 * Manages nodes named "Image" by creating a non-focusable WVCImageView tied to the render engine.
 * Its two annotated setters are found by reflection in WVCInstanceManager.getOrCreatePropSetter.
 * "src" hands the string to the view as image data, and "height" converts a dip value to pixels.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.content.Context;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.parse.PixelUtil;
import android.taobao.windvane.wvc.view.WVCImageView;
import android.taobao.windvane.wvc.viewmanager.prop.WVCMetricsSetter;
import android.taobao.windvane.wvc.viewmanager.prop.WVCProperty;

class WVCImageViewManager extends WVCViewManager<WVCImageView> {
    @Override
    public WVCImageView createViewInstance(Context context, WVCCSSNode node, WVCRenderEngine renderEngine) {
        WVCImageView image = new WVCImageView(context, renderEngine);
        image.setFocusable(false);
        image.setFocusableInTouchMode(false);
        return image;
    }

    @Override
    public String getName() {
        return "Image";
    }

    @WVCProperty(name = "src")
    public void setImageResource(WVCImageView imageView, String imgData) {
        imageView.setImageData(imgData);
    }

    @WVCProperty(name = "height", type = WVCMetricsSetter.class)
    public void setHeight(WVCImageView imageView, float height) {
        // The height caps the view as a maximum height rather than fixing it. The pixel value from
        // PixelUtil is truncated to an int.
        imageView.setMaxHeight((int) PixelUtil.toPixelFromDIP(height));
    }
}
