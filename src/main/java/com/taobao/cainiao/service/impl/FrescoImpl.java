/*
 * Loads images in two ways: still images through ImageLoaderSupport, and animated gifs through
 * Fresco controllers on a SimpleDraweeView. Bitmap results are handed back on the UI thread.
 * generateGifView makes the view type that both gif loaders require; any other view is ignored.
 * loadGifImageOnce adds a controller listener that, once the final image is set, watches the
 * frames and stops the animation on its last frame.
 */
package com.taobao.cainiao.service.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.cainiao.service.ImageLoadService;
import android.graphics.drawable.Animatable;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.taobao.cainiao.service.IGifPlayStateCallback;
import com.milavan.wireless.utils.UIThreadUtil;

public class FrescoImpl implements ImageLoadService {

    @Override
    public void loadImage(ImageView imageView, String imageUrl) {
        // Hands the view and URL straight to ImageLoaderSupport, which does the loading.
        ImageLoaderSupport.getInstance().loadImage(imageView, imageUrl);
    }

    @Override
    public void loadImage(String imageUrl, final ImageLoadCallback callback) {
        // The loader may call back off the main thread, so both outcomes are posted to the UI
        // thread before the caller's callback runs.
        ImageLoaderSupport.getInstance().loadImage(imageUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, final String url) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(url, bitmap);
                    }
                });
            }

            @Override
            public void onFailed(final Throwable exception) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(exception);
                    }
                });
            }
        });
    }

    @Override
    public View generateGifView(Context context) {
        SimpleDraweeView gifView = new SimpleDraweeView(context);
        // FIT_XY stretches the image to fill the view's bounds without keeping its aspect ratio.
        gifView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        return gifView;
    }

    @Override
    public void loadGifImage(View gifView, String gifUrl) {
        // A null or empty URL, or a view that is not a SimpleDraweeView, returns before any
        // controller is built.
        if (TextUtils.isEmpty(gifUrl) || !(gifView instanceof SimpleDraweeView)) {
            return;
        }

        // Auto-play starts the animation as soon as it is decoded; setting the controller replaces
        // any earlier request on the view.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(gifUrl)
                .setAutoPlayAnimations(true)
                .build();

        ((SimpleDraweeView)gifView).setController(draweeController);
    }

    /**
     * Plays the gif once: the animation is stopped at its last frame, and the callback (if any) is
     * told when it stops. A view that is no SimpleDraweeView, or an empty URL, is ignored.
     */
    @Override
    public void loadGifImageOnce(View gifView, String gifUrl, final IGifPlayStateCallback playStateCallback) {
        if (TextUtils.isEmpty(gifUrl) || !(gifView instanceof SimpleDraweeView)) {
            return;
        }
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(gifUrl)
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, final Animatable anim) {
                        // A still image gives no AnimatedDrawable2, so no frame listener is
                        // attached and the play-end callback is never called.
                        if (!(anim instanceof AnimatedDrawable2)) {
                            return;
                        }
                        final AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
                        // Read once, when the final image is set, and captured for the frame check
                        // below.
                        final int frameCount = drawable.getFrameCount();
                        drawable.setAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationStart(AnimatedDrawable2 animatedDrawable) {
                            }

                            @Override
                            public void onAnimationStop(AnimatedDrawable2 animatedDrawable) {
                                // Reached when the frame check calls stop(), and also when the
                                // animation stops for any other reason.
                                if (playStateCallback != null) {
                                    playStateCallback.onGifPlayEnd();
                                }
                            }

                            @Override
                            public void onAnimationReset(AnimatedDrawable2 animatedDrawable) {
                            }

                            @Override
                            public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable) {
                            }

                            @Override
                            public void onAnimationFrame(AnimatedDrawable2 animatedDrawable, int frameNumber) {
                                // Frame numbers start at zero, so with 10 frames the animation
                                // stops on frame 9 and stays on the last image.
                                if (frameNumber == frameCount - 1) {
                                    anim.stop();
                                }
                            }
                        });
                    }
                })
                .build();
        ((SimpleDraweeView) gifView).setController(controller);
    }
}
