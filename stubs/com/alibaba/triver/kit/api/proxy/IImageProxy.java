/* Stand-in for the mini-app kit's image loader type, served through RVProxy; its default is the
 * app's own ImageProxyImpl. */
package com.alibaba.triver.kit.api.proxy;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;

@DefaultImpl("com.alibaba.triver.kit.alibaba.proxy.ImageProxyImpl")
public interface IImageProxy {

    /** How an image is fetched: blurred, rounded, sharpened, size-limited. */
    class ImageStrategy {
        public int blurRadius;
        public int hP;
        public boolean isSharpen;
        public String kp;
    }

    interface ImageListener {
        void onImageLoaded(Drawable drawable);
    }

    void setImageUrl(ImageView imageView, String url, ImageStrategy strategy);

    void loadImage(String url, ImageStrategy strategy, ImageListener listener);
}
