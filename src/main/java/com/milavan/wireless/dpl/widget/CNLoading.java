/*
 * Shows a looping loading animation in an image view, preferring a Lottie drawable and falling
 * back to a frame animation set as the view background. startAnimation and stopAnimation post
 * start() and stop() onto the view's queue, and visibility changes and detachment drive those
 * calls too. A default composition is read from the asset loading.json the first time start() asks
 * for the Lottie drawable, while setLottieDrawable swaps in one fetched from a URL. The start flag
 * and the lottieDrawable and frameAnim fields are shared by all these paths. Each method outside
 * the constructors first passes its call, with its arguments, to a non-null static $ipChange and
 * returns.
 */
package com.milavan.wireless.dpl.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class CNLoading extends AppCompatImageView {
    public static transient volatile IpChange $ipChange;
    private static final int MSG_ANIM = 10010;
    public String TAG = "Loading";
    //加载动画
    private AnimationDrawable frameAnim;
    /**
     * True once start() has started either drawable, and false again after stop() halts it; both
     * methods return early on it, so repeated calls do nothing. It stays false when neither
     * drawable was ready, which lets a later start() try again.
     */
    private boolean start = false;
    /**
     * Read from the start_anim_immediately attribute, true when absent; when true the constructor
     * calls startAnimation().
     */
    public boolean startImmediately = true;
    /**
     * Null until a composition from loading.json or from a URL arrives; both paths create it with
     * restart mode and infinite repeats.
     */
    LottieDrawable lottieDrawable;
    /**
     * Kept in a field so that onAnimationEnd can remove this same listener from lottieDrawable
     * after loading the new URL.
     */
    AnimatorListenerAdapter mLottieDrawableAnimatorListenerAdapter;


    public CNLoading(Context context) {
        this(context, null);
    }

    public CNLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray is recycled right after the single read because TypedArray instances are
        // pooled by the framework.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CNLoading);
        if (a != null){
            startImmediately = a.getBoolean(R.styleable.CNLoading_start_anim_immediately, true);
            a.recycle();
        }
        // startAnimation posts start(), so it runs after construction finishes rather than inside
        // the constructor.
        if(startImmediately) {
            startAnimation();
        }
    }


    public void setLottieDrawable(final String lottieJsonUrl){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9d8b3b0", new Object[]{this, lottieJsonUrl});
            return;
        }

        // While the current Lottie animation is running, the new URL is loaded only when that
        // animation reports its end; otherwise it is loaded at once.
        if (this.lottieDrawable != null && this.lottieDrawable.isAnimating()){
            this.mLottieDrawableAnimatorListenerAdapter = new AnimatorListenerAdapter() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationEnd(Animator animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                        return;
                    }
                    super.onAnimationEnd(animation);
                    internalSetLottieDrawable(lottieJsonUrl);
                    lottieDrawable.removeAnimatorListener(mLottieDrawableAnimatorListenerAdapter);
                }
            };
            this.lottieDrawable.addAnimatorListener(mLottieDrawableAnimatorListenerAdapter);
        }else {
            internalSetLottieDrawable(lottieJsonUrl);
        }
    }

    final void internalSetLottieDrawable(final String lottieJsonUrl){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0421a33", new Object[]{this, lottieJsonUrl});
            return;
        }
        // fromUrl loads asynchronously; success goes to applyComposition, and failure only logs,
        // leaving the current drawable in place.
        LottieCompositionFactory.fromUrl(getContext(), lottieJsonUrl).addListener(new LottieListener() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onResult(Object object) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8251d27f", new Object[]{this, object});
                    return;
                }
                applyComposition((LottieComposition)object);
            }


            public void applyComposition(LottieComposition composition){
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("471b3530", new Object[]{this, composition});
                    return;
                }
                if (lottieDrawable == null){
                    lottieDrawable = new LottieDrawable();
                    lottieDrawable.setRepeatMode(ValueAnimator.RESTART);
                    lottieDrawable.setRepeatCount(ValueAnimator.INFINITE);
                }
                // Setting the same composition object again is skipped. The drawable is not put
                // into the view here; start() does that through setImageDrawable.
                if (lottieDrawable.getComposition() != composition){
                    lottieDrawable.setComposition(composition);
                }
                // Replaces the view background with a transparent colour, so a frame-animation
                // background is no longer drawn, though frameAnim keeps any drawable it already
                // cached.
                setBackgroundColor(0);
            }
        }).addFailureListener(new LottieListener<Throwable>() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onResult(Throwable object) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f750ea72", new Object[]{this, object});
                    return;
                }
                Log.e(CNLoading.this.TAG, "loading lottie load error " + (object != null ? object.getLocalizedMessage() : ""));
            }
        });
    }

    private AnimationDrawable getAnimationDrawable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AnimationDrawable) ipChange.ipc$dispatch("d8ca00f", new Object[]{this});
        }
        // The background is cached only if it is an AnimationDrawable; otherwise null is returned
        // and the check repeats on the next call.
        if (frameAnim == null) {
            if (getBackground() instanceof AnimationDrawable){
                frameAnim = (AnimationDrawable) getBackground();
            }
        }
        return frameAnim;
    }

    private LottieDrawable getLottieDrawable(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LottieDrawable) ipChange.ipc$dispatch("20dc39f3", new Object[]{this});
        }
        // With no Lottie drawable yet, loading of loading.json begins and the current value, still
        // null, is returned at once, so a start() made before the callback runs falls back to the
        // frame animation.
        if (lottieDrawable == null){
            LottieComposition.Factory.fromAssetFileName(getContext(), "loading.json", new OnCompositionLoadedListener() {
                public static transient volatile IpChange $ipChange;
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("90ec0241", new Object[]{this, composition});
                        return;
                    }
                    // A null composition leaves lottieDrawable null, so start() keeps using the
                    // frame animation.
                    if (composition != null){
                        lottieDrawable = new LottieDrawable();
                        lottieDrawable.setComposition(composition);
                        lottieDrawable.setRepeatMode(ValueAnimator.RESTART);
                        lottieDrawable.setRepeatCount(ValueAnimator.INFINITE);
                        setBackgroundColor(0);
                        // Unlike applyComposition, this path puts the drawable into the view, but
                        // it does not start it.
                        setImageDrawable(lottieDrawable);
                    }
                }
            });
        }
        return lottieDrawable;

    }

    public void startAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("579958c9", new Object[]{this});
            return;
        }
        // Posting defers start() to the view's message queue, so it runs on the UI thread after
        // the current work, whatever thread calls this.
        this.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                start();
            }
        });
    }

    /**
     * 开始加载中动画，若已开始则直接返回
     */
    public void start(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("810347e9", new Object[]{this});
            return;
        }
        if (start){
            return;
        }
        // Lottie wins when its drawable exists and is idle; otherwise an idle frame-animation
        // background is started. If neither qualifies, nothing happens and start stays false.
        if (getLottieDrawable() != null && !getLottieDrawable().isAnimating()){
            start = true;
            setImageDrawable(getLottieDrawable());
            getLottieDrawable().start();
        }else if (getAnimationDrawable() != null && !getAnimationDrawable().isRunning()){
            start = true;
            getAnimationDrawable().start();
        }

    }

    public void stop(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6623bb89", new Object[]{this});
            return;
        }
        if (!start){
            return;
        }
        // Resetting progress to 0 before stopping makes the next start() begin at the first frame.
        // The frame branch reads frameAnim directly, so it stops only a background that
        // getAnimationDrawable() already cached.
        if (getLottieDrawable() != null && getLottieDrawable().isAnimating()){
            start = false;
            getLottieDrawable().setProgress(0f);
            getLottieDrawable().stop();
        }else if (frameAnim != null && frameAnim.isRunning()){
            start = false;
            frameAnim.stop();
        }
    }

    public void stopAnimation(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e230f929", new Object[]{this});
            return;
        }

        // Posted like startAnimation, so a start() posted earlier runs first and this stop follows
        // it in queue order.
        this.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                stop();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        // stop() runs directly rather than posted, so the animation is halted before the view
        // leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("14c8819b", new Object[]{this, changedView, new Integer(visibility)});
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // isShown() is true only when this view and every ancestor are visible and attached to a
        // window, so a visibility change on any ancestor starts or stops the animation.
        if (isShown()){
            startAnimation();
        }else{
            stopAnimation();
        }
    }

}
