package unnamed;

import android.widget.ImageView;

import com.milavan.wireless.adapter.img.IImageRenderCallback;

/**
 * The mini-app container's image loader service: shows a picture address in a view through the
 * app's own image loader.
 */
public class ImageLoader4 {

    public void loadImage(ImageView view, String url, IImageRenderCallback callback) {
        ImageLoader2.getInstance().loadImage(view, url, callback);
    }
}
