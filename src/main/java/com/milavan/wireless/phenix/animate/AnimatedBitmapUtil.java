/*
 * Decodes every frame of an animated image into bitmaps and hands them to a listener. It builds an
 * AnimatedBitmapBuffer on a decode scheduler and requests all frames. When the callback runs on
 * the main thread, it passes the bitmaps with the frame durations and loop count to
 * transferSuccess, or calls transferFail if any frame is missing.
 */
package com.milavan.wireless.phenix.animate;

import android.graphics.Bitmap;

import com.milavan.wireless.phenix.chain.DefaultSchedulerSupplier;
import com.milavan.wireless.phenix.intf.Phenix;
import com.milavan.wireless.phenix.intf.TransferResultListener;
import unnamed.AnimatedImage;
import com.taobao.rxm.schedule.SchedulerSupplier;

public class AnimatedBitmapUtil {

    /**
     * Created lazily and shared by all calls; it is used only when Phenix supplies no scheduler
     * supplier.
     */
    private static SchedulerSupplier defaultSupplier = null;

    public static void loadFrames(final AnimatedImage image, final TransferResultListener listener) {
        SchedulerSupplier schedulerSupplier = Phenix.getInstance().getSchedulerSupplier();
        if (schedulerSupplier == null) {
            // The null check is repeated under the class lock, so that concurrent first calls
            // create only one supplier.
            synchronized (AnimatedImageDrawable.class) {
                if (defaultSupplier == null) {
                    defaultSupplier = new DefaultSchedulerSupplier(null, 0, 3, 8, 5, 1500, 3, 0, 0);
                }
            }
            schedulerSupplier = defaultSupplier;
        }

        final AnimatedBitmapBuffer buffer =
                new AnimatedBitmapBuffer(image, schedulerSupplier.forDecode(), image.toString());
        buffer.request(0, new Runnable() {
            @Override
            public void run() {
                Bitmap[] bitmaps = new Bitmap[image.getFrameCount()];
                for (int i = 0; i < image.getFrameCount(); i++) {
                    // Each successful getBitmap raises that frame's reference count in the buffer.
                    Bitmap bitmap = buffer.getBitmap(i);
                    if (bitmap != null) {
                        bitmaps[i] = bitmap;
                    } else {
                        listener.transferFail();
                        return;
                    }
                }
                listener.transferSuccess(bitmaps, image.getFrameDurations(), image.getLoopCount());
            }
        });
    }

}
