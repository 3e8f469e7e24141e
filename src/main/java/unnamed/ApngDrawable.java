package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milavan.wireless.phenix.animate.AnimatedBitmapCompositor;
import com.milavan.wireless.phenix.animate.AnimatedImageDrawable;

/**
 * Plays an animated PNG: each frame is composed whole once, then played with its own duration, as
 * many loops as the image asks (0: for ever). The bitmap options pick the frames' pixel config.
 */
public class ApngDrawable extends AnimatedImageDrawable {

    public ApngDrawable(AnimatedImage image) {
        this(image, null);
    }

    public ApngDrawable(AnimatedImage image, BitmapFactory.Options options) {
        super(renderFrames(image, options), image.getFrameDurations());
        setMaxLoopCount(image.getLoopCount());
    }

    private static Bitmap[] renderFrames(AnimatedImage image, BitmapFactory.Options options) {
        Bitmap.Config config = options != null && options.inPreferredConfig != null
                ? options.inPreferredConfig : Bitmap.Config.ARGB_8888;
        AnimatedBitmapCompositor compositor = new AnimatedBitmapCompositor(image, null, image.toString());
        Bitmap[] frames = new Bitmap[image.getFrameCount()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = Bitmap.createBitmap(image.getWidth(), image.getHeight(), config);
            compositor.renderFrame(i, frames[i]);
        }
        return frames;
    }
}
