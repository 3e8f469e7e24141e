/* Stand-in for the Flutter engine's external image provider: the app loads an image for a source
 * and hands the engine a still bitmap or an animated one. */
package io.flutter.plugin.external_adapter_image;

import android.graphics.Bitmap;

import java.util.Map;

public interface ExternalAdapterImageProvider {

    Request request(String src, int width, int height, Map<String, String> args, Map<String, String> extras, Response responder);

    void log(String message);

    /** One pending load. */
    interface Request {
        void cancel();
    }

    /** Receives the loaded image (null when the load failed). */
    interface Response {
        void finish(Image image);
    }

    /** An animated image's frames. */
    interface AnimatedBitmap {
        Bitmap getBufferBitmap();

        double getDuration();

        int getFrameCount();

        void start();

        void stop();
    }

    /** A loaded image: a still bitmap or an animated one. */
    final class Image {
        public final Bitmap bitmap;
        public final AnimatedBitmap animatedBitmap;

        public Image(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.animatedBitmap = null;
        }

        public Image(AnimatedBitmap animatedBitmap) {
            this.bitmap = null;
            this.animatedBitmap = animatedBitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
