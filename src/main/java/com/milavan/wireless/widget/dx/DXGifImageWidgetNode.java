/*
 * Shows an animated GIF or APNG in a SimpleDraweeView when the animated flag is set, and otherwise
 * leaves the view to the parent class. Keyed setters store the URL, aspect ratio, animated flag
 * and scale type in fields, and a(...) copies these fields from an older node of the same class.
 * In f(Context, View), an empty URL clears the image. An .apng URL goes through ImageLoaderFacade
 * and is played once. A .gif URL goes through a Fresco controller whose listener stops the
 * animation on its first repeat.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.phenix.animate.PhenixAnimatedDrawable;
import com.milavan.wireless.utils.UIThreadUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.b;

import javax.annotation.Nullable;

public class DXGifImageWidgetNode extends b {
    public static final int SCALE_FILL = 2;
    public static final int SCALE_FIT = 1;
    public static final int SCALE_NONE = 0;
    public static final long KEY_BASE = -332281452954749203L;
    /**
     * Property ids compared in the keyed setters and in fJ; a matching id updates the field of the
     * same meaning, and any other id goes to the parent unchanged.
     */
    public static final long ASPECT_RATIO_KEY = 7594222789952419722L;
    public static final long GIF_URL_KEY = 9274838684923695L;
    public static final long ANIMATED_KEY = 5581002417072968515L;
    public static final long SCALE_TYPE_KEY = 1015096712691932083L;
    /**
     * Stays null until a URL property arrives; f treats null and empty alike by clearing the
     * image.
     */
    private String gifUrl;
    private double aspectRatio = 1.0D;
    /**
     * False by default, so f hands the view to the parent until ANIMATED_KEY is set to a nonzero
     * value.
     */
    private boolean animated = false;

    private int scaleType;

    public DXGifImageWidgetNode() {
    }

    /**
     * Ignores its argument and returns a fresh node whose fields all hold their defaults.
     */
    public DXWidgetNode build(Object o) {
        return new DXGifImageWidgetNode();
    }

    /**
     * Copies the four fields and then calls the parent's method, but only for an old node of this
     * class; for null or another node type, nothing is copied and the parent's method is not
     * called.
     */
    public void a(DXWidgetNode oldWidgetNode, boolean hasInnerWidth) {
        if (oldWidgetNode != null && oldWidgetNode instanceof DXGifImageWidgetNode) {
            DXGifImageWidgetNode gifImageWidget = (DXGifImageWidgetNode) oldWidgetNode;
            this.aspectRatio = gifImageWidget.aspectRatio;
            this.gifUrl = gifImageWidget.gifUrl;
            this.scaleType = gifImageWidget.scaleType;
            this.animated = gifImageWidget.animated;
            super.a(oldWidgetNode, hasInnerWidth);
        }
    }

    public View cP(Context context) {
        return super.cP(context);
    }

    public void f(Context context, View view) {
        // Both conditions must hold: an animated node bound to a plain ImageView, or a
        // non-animated node, goes to the parent's f.
        if (this.animated && view instanceof SimpleDraweeView) {
            ImageView imageView = (ImageView) view;
            if (TextUtils.isEmpty(this.gifUrl)) {
                imageView.setImageDrawable(null);
                return;
            }
            // The scale type is applied before the suffix check, so it is set even when the URL
            // matches neither extension.
            c(imageView, this.scaleType);
            // The suffix match is case-sensitive, so a URL ending in ".GIF" matches neither branch
            // and the view keeps whatever it showed before.
            if (this.gifUrl.endsWith(".apng")) {
                loadApng((SimpleDraweeView) view, this.gifUrl);
            } else if (this.gifUrl.endsWith(".gif")) {
                loadGif((SimpleDraweeView) view, this.gifUrl);
            }
        } else {
            super.f(context, view);
        }
    }

    @Override
    public void a(Context context, View view, long i) {
        super.a(context, view, i);
    }

    public void onMeasure(int fixedWidth, int fixedHeight) {
        super.onMeasure(fixedWidth, fixedHeight);
    }

    /**
     * The URL is kept in this node for f and is also forwarded to the parent under the same id.
     */
    public void f(long propertyId, String value) {
        if (propertyId == GIF_URL_KEY) {
            this.gifUrl = value;
            super.f(propertyId, this.gifUrl);
        } else {
            super.f(propertyId, value);
        }
    }

    /**
     * As with the URL, the ratio is stored locally and passed to the parent.
     */
    public void a(long propertyId, double value) {
        if (propertyId == ASPECT_RATIO_KEY) {
            this.aspectRatio = value;
            super.a(propertyId, this.aspectRatio);
        } else {
            super.a(propertyId, value);
        }
    }

    public void i(long key, int value) {
        // Any nonzero value turns animation on; for example, 2 gives true and only 0 gives false.
        if (key == ANIMATED_KEY) {
            // kept locally only, not passed on to the parent node
            this.animated = value != SCALE_NONE;
        } else if (key == SCALE_TYPE_KEY) {
            this.scaleType = value;
            super.i(key, this.scaleType);
        } else {
            super.i(key, value);
        }
    }

    @Override
    public int fJ(long key) {
        // Returns a fixed 0 for ANIMATED_KEY, whatever value the animated field holds.
        if (key == ANIMATED_KEY) {
            return SCALE_NONE;
        } else {
            return super.fJ(key);
        }
    }

    /**
     * The completion callback posts the drawable to the UI thread through UIThreadUtil before
     * touching the view; only a PhenixAnimatedDrawable gets a loop count of 1, and other drawables
     * are set as delivered; on failure the view is left unchanged.
     */
    private void loadApng(SimpleDraweeView draweeView, String url) {
        ImageLoaderFacade.getInstance().loadAnimateImage(draweeView, url, new ILoadAnimateCallback() {
            @Override
            public void onCompleted(final Drawable drawable, String url) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (drawable instanceof PhenixAnimatedDrawable) {
                            ((PhenixAnimatedDrawable) drawable).setLoopCount(1);
                        }
                        draweeView.setImageDrawable(drawable);
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    private void loadGif(SimpleDraweeView draweeView, String url) {
        DXImageWidgetNode.b dxImageWidgetData = new DXImageWidgetNode.b();
        dxImageWidgetData.animated = true;
        dxImageWidgetData.hjl = true;

        // Autoplay starts the animation as soon as the final image is set, and the listener then
        // ends playback after one pass.
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<Object>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                        // An animatable that is not an AnimatedDrawable2 gets no listener and
                        // keeps looping under autoplay.
                        if (anim != null && anim instanceof AnimatedDrawable2) {
                            ((AnimatedDrawable2) anim).setAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationStart(AnimatedDrawable2 drawable) {
                                }

                                @Override
                                public void onAnimationStop(AnimatedDrawable2 drawable) {
                                }

                                @Override
                                public void onAnimationReset(AnimatedDrawable2 drawable) {
                                }

                                @Override
                                public void onAnimationRepeat(AnimatedDrawable2 drawable) {
                                    // play the animation only once
                                    anim.stop();
                                }

                                @Override
                                public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                                }
                            });
                        }
                    }
                })
                .build());
    }

    /**
     * Registered builder that returns a new node with default fields for each build call, ignoring
     * its argument.
     */
    public static class GifNodeBuilder implements IDXBuilderWidgetNode {
        public GifNodeBuilder() {
        }

        public DXWidgetNode build(Object object) {
            return new DXGifImageWidgetNode();
        }
    }
}
