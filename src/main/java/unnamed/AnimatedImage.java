package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.List;

/**
 * The frames of an animated PNG: canvas size, loop count and, for each frame, its place on the
 * canvas, its duration, how it is drawn and how it is cleared, and its own PNG bytes.
 */
public class AnimatedImage {
    public static final int DISPOSE_NONE = 0;
    public static final int DISPOSE_BACKGROUND = 1;
    public static final int DISPOSE_PREVIOUS = 2;
    public static final int BLEND_SOURCE = 0;
    public static final int BLEND_OVER = 1;

    public static class Frame {
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        public final int durationMs;
        public final int disposeOp;
        public final int blendOp;
        final byte[] png;

        Frame(int x, int y, int width, int height, int durationMs, int disposeOp, int blendOp, byte[] png) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.durationMs = durationMs;
            this.disposeOp = disposeOp;
            this.blendOp = blendOp;
            this.png = png;
        }
    }

    private final int width;
    private final int height;
    private final int loopCount;
    private final List<Frame> frames;

    public AnimatedImage(int width, int height, int loopCount, List<Frame> frames) {
        this.width = width;
        this.height = height;
        this.loopCount = loopCount;
        this.frames = frames;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * 0 plays for ever.
     */
    public int getLoopCount() {
        return loopCount;
    }

    public int[] getFrameDurations() {
        int[] durations = new int[frames.size()];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = frames.get(i).durationMs;
        }
        return durations;
    }

    public Frame getFrame(int index) {
        return frames.get(index);
    }

    /**
     * The frame's own pixels, its size, not yet placed on the canvas; null if they don't decode.
     */
    public Bitmap decodeFrame(int index) {
        byte[] png = frames.get(index).png;
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
