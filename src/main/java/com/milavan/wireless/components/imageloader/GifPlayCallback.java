/*
 * Turns Fresco controller events for an animated image into play-started, play-completed and
 * play-failed calls that subclasses implement. onFinalImageSet starts an animatable that is not
 * yet running. For an AbstractAnimatedDrawable it also posts onPlayCompleted to the target view
 * one animation duration later. onFailure reports onPlayFailed, and the remaining listener events
 * do nothing. ImageLoaderSupport.loadGifFromUrl builds its controller with autoplay off, so this
 * class is what starts playback there. Each method defers to the static $ipChange hook when one is
 * set.
 */
package com.milavan.wireless.components.imageloader;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable;
import com.facebook.imagepipeline.image.ImageInfo;

import javax.annotation.Nullable;

public abstract class GifPlayCallback implements ControllerListener<ImageInfo> {
    public static transient volatile IpChange $ipChange;
     /**
      * Used only to post the delayed completion; when null, onPlayCompleted never fires.
      */
     private ImageView targetView;

    public GifPlayCallback(ImageView targetView) {
        this.targetView = targetView;
    }

    public abstract void onPlayStarted();

    public abstract void onPlayCompleted();

    /**
     * Receives the controller id that Fresco passes to onFailure, not an image URL.
     */
    public abstract void onPlayFailed(String url);

    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("589a3e9a", new Object[]{this, id, imageInfo, animatable});
        } else {
            // A still image (null animatable) or an animation that is already running produces no
            // play callbacks at all.
            if (animatable != null && !animatable.isRunning()) {
                if (animatable instanceof AbstractAnimatedDrawable) {
                    // Used directly as the postDelayed delay in milliseconds: a duration of 1500
                    // runs onPlayCompleted 1.5 s after posting, after one cycle, even if the
                    // animation keeps looping.
                    int duration = ((AbstractAnimatedDrawable) animatable).getDuration();
                    if (this.targetView != null) {
                        // report completion once one full animation cycle has elapsed
                        this.targetView.postDelayed(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            public void run() {
                                IpChange runChange = $ipChange;
                                if (runChange instanceof IpChange) {
                                    runChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else {
                                    GifPlayCallback.this.onPlayCompleted();
                                }
                            }
                        }, (long) duration);
                    }
                }

                // Completion is scheduled before onPlayStarted and start run, so the delay counts
                // from just before playback. Other Animatable types get a start report but never a
                // completion.
                this.onPlayStarted();
                animatable.start();
            }

        }
    }

    /**
     * This and the other empty events below only act when the hook is set.
     */
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("8ebccb97", new Object[]{this, id, imageInfo});
        }

    }

    public void onIntermediateImageFailed(String id, Throwable throwable) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("72e46824", new Object[]{this, id, throwable});
        }

    }

    public void onFailure(String id, Throwable throwable) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("bae09e79", new Object[]{this, id, throwable});
        } else {
            this.onPlayFailed(id);
        }
    }

    public void onRelease(String id) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("e98d95b9", new Object[]{this, id});
        }

    }

    public void onSubmit(String id, Object callerContextObject) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("960d3c04", new Object[]{this, id, callerContextObject});
        }

    }
}
