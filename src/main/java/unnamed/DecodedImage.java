package unnamed;

import android.graphics.Bitmap;

/**
 * What DecodeEngine gives back: a still image's bitmap, or the frames of an animation.
 */
public class DecodedImage {
    public Bitmap bitmap;
    public AnimatedImage animatedImage;

    public DecodedImage(Bitmap bitmap, AnimatedImage animatedImage) {
        this.bitmap = bitmap;
        this.animatedImage = animatedImage;
    }
}
