/*
 * Implements image loading for the service layer on top of an image loader facade and Fresco.
 * Plain bitmap loads go through the facade, and each result is reposted to the UI thread before
 * the caller's callback runs. Animated images use a SimpleDraweeView made by generateGifView. Both
 * GIF loaders silently do nothing when the URL is empty or the view is another type, so views
 * should come from that factory. loadGifImageOnce adds a frame listener that stops the animation
 * at its last frame and reports the end through the state callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.taobao.milavan.service.IGifPlayStateCallback;
import com.taobao.milavan.service.ImageLoadService;
import com.milavan.wireless.dpl.utils.ThreadUtils;
import com.milavan.wireless.pickup.view.fragment.ImageLoadCallback;

public class MilavanImageLoadServiceImpl implements ImageLoadService {
    @Override
    public void loadImage(ImageView imageView, String url) {
        ImageLoaderFacade.getInstance().loadImage(imageView, url);
    }

    @Override
    public void loadImage(String url, ImageLoadCallback callback) {
        // Both outcomes are reposted to the UI thread, so the caller's callback can update views
        // whichever thread the facade calls back on.
        ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, final String url) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Argument order differs between the two callbacks: the facade passes
                        // bitmap then URL, while the caller's callback takes URL then bitmap.
                        callback.onCompleted(url, bitmap);
                    }
                });
            }

            @Override
            public void onFailed(final Throwable throwable) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(throwable);
                    }
                });
            }
        });
    }

    @Override
    public View generateGifView(Context context) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        return simpleDraweeView;
    }

    @Override
    public void loadGifImage(View view, String url) {
        if (!TextUtils.isEmpty(url) && view instanceof SimpleDraweeView) {
            // Auto-play starts an animated image as soon as it is displayed; no listener is
            // attached, so this path gives no end notification.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setAutoPlayAnimations(true)
                    .build();
            ((SimpleDraweeView) view).setController(controller);
        }
    }

    @Override
    public void loadGifImageOnce(View view, String url, final IGifPlayStateCallback playStateCallback) {
        if (!TextUtils.isEmpty(url) && view instanceof SimpleDraweeView) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, final Animatable anim) {
                            if (anim instanceof AnimatedDrawable2) {
                                final AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) anim;

                                // The frame count is read once here so the frame listener can
                                // compare against the last index; for a 10-frame GIF the last
                                // index is 9.
                                final int frameCount = animatedDrawable2.getFrameCount();

                                animatedDrawable2.setAnimationListener(new AnimationListener() {
                                    @Override
                                    public void onAnimationStart(AnimatedDrawable2 drawable) {

                                    }

                                    @Override
                                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                                        // The state callback is optional; when it is null, nobody
                                        // is told the playback ended.
                                        if (null != playStateCallback) {
                                            playStateCallback.onGifPlayEnd();
                                        }
                                    }

                                    @Override
                                    public void onAnimationReset(AnimatedDrawable2 drawable) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(AnimatedDrawable2 drawable) {

                                    }

                                    @Override
                                    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                                        // stop after the last frame so the gif plays only once
                                        if (frameNumber == frameCount - 1) {
                                            // Stopping a running AnimatedDrawable2 fires
                                            // onAnimationStop above, which is what delivers
                                            // onGifPlayEnd to the caller.
                                            anim.stop();
                                        }
                                    }
                                });
                            }
                        }
                    }).build();

            ((SimpleDraweeView) view).setController(controller);
        }
    }


}
