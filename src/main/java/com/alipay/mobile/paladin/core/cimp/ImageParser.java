/*
 * Loads an image for native code and hands the outcome back through native calls. parseImage
 * registers a tracking record, looks up the runtime, and asks the configured image load adapter to
 * load src. The listener then queues a runnable on the runtime's event queue, so a bitmap, a file
 * path with its size, or an error reaches native code there. Through checkNativeLoadSupported, the
 * adapter can ask native code about src directly.
 */
package com.alipay.mobile.paladin.core.cimp;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.api.adaptor.IPaladinLoadImageListener;
import com.alipay.mobile.paladin.core.log.track.ImageParseTrackable;
import com.alipay.mobile.paladin.core.log.track.PaladinTrackPool;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

public class ImageParser {


    public ImageParser() {

    }

    private void parseImage(final long image, final String runtimeId, final String src) {
        // The trackable is added to the pool before loading, with keep set and reason "not
        // return". The bitmap and path callbacks clear keep. The failure callback leaves keep set
        // and changes the reason.
        final ImageParseTrackable trackable = new ImageParseTrackable();
        {
            trackable.name = "imageParse";
            trackable.src = src;
            trackable.keep = true;
            trackable.reason = "not return";
            PaladinTrackPool.getInstance().add(trackable);
        }

        final PaladinRuntime runtime = PaladinKit.getPaladinRuntime(runtimeId);
        // If the runtime is gone, the method returns before loading. The trackable then stays in
        // the pool with its initial values, and native code gets no reply for this image.
        if (runtime == null) {
            return;
        }
        PaladinKit.getInitConfig().getImageLoadAdapter().loadImage(src, runtimeId, "", new IPaladinLoadImageListener() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, final boolean needRecycle) {
                trackable.keep = false;
                runtime.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        _passBitmapToNative(image, bitmap, null);
                        try {
                            // The bitmap is recycled only after native code has received it, and
                            // only when the adapter set needRecycle. A failure during recycling is
                            // logged, not thrown.
                            if (needRecycle) {
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            }
                        } catch (Exception e) {
                            PaladinLogger.d("bitmap recycle failed");
                        }
                    }
                });
            }

            @Override
            public void onBitmapPath(final String filePath, final int width, final int height) {
                trackable.keep = false;
                runtime.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        _passPathToNative(image, filePath, width, height);
                    }
                });
            }

            @Override
            public void onBitmapFailed(final Exception exception) {
                runtime.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        trackable.reason = "parse image failed";
                        PaladinLogger.d("on bitmap parse failed:" + (exception != null ? exception.toString() : ""));
                        // A failure uses the same native entry as success, passing a null bitmap
                        // together with an error string.
                        _passBitmapToNative(image, null, "parse image failed");
                    }
                });
            }

            @Override
            public Point checkNativeLoadSupported(String src) {
                return _checkNativeLoadSupported(src);
            }
        });
    }

    private native void _passBitmapToNative(long image, Bitmap bitmap, String error);
    private native void _passPathToNative(long image, String path, int width, int height);

    private native Point _checkNativeLoadSupported(String src);
}
