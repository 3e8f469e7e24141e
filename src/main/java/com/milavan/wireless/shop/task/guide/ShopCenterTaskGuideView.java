/*
 * Shows a task guide card made of two title lines and a Lottie animation, and tells an optional
 * listener when the animation starts and ends. Construction stores the style, inflates one of two
 * layouts into this frame, looks up the child views, attaches the animator listener and records
 * the default animation file and image folder. Nothing plays until play() is called: it loads the
 * recorded file from the application's assets, then sets the image folder and the composition and
 * starts playback. setPlayAnim only changes the recorded file and folder, so it must come before
 * play() to take effect.
 */
package com.milavan.wireless.shop.task.guide;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;

public class ShopCenterTaskGuideView extends FrameLayout {
    public static transient volatile IpChange $ipChange;
    private LottieAnimationView animationView;
    private AnimationEndListener animationEndListener;
    private String imageFolder;
    private LinearLayout container;
    private String mFileName;
    private TextView mTitle;
    private TextView secondTitleView;
    /**
     * Chooses the layout in initView: 0 picks the original layout, and any other value picks the
     * new one.
     */
    private int style;

    /**
     * Callbacks fired from the animation view's animator; despite its name, the interface receives
     * both the start and the end.
     */
    public interface AnimationEndListener {
        void onEnd();

        void onStart();
    }

    /**
     * The anonymous classes below read the listener, the animation view and the folder through
     * these three static getters, and each getter defers to the $ipChange hook when it is set.
     */
    public static AnimationEndListener getAnimationEndListener(ShopCenterTaskGuideView shopCenterTaskGuideView) {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? shopCenterTaskGuideView.animationEndListener : (AnimationEndListener) ipChange.ipc$dispatch("36b0a039", new Object[]{shopCenterTaskGuideView});
    }

    public static LottieAnimationView getAnimationView(ShopCenterTaskGuideView shopCenterTaskGuideView) {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? shopCenterTaskGuideView.animationView : (LottieAnimationView) ipChange.ipc$dispatch("347a06f5", new Object[]{shopCenterTaskGuideView});
    }

    public static String getImageFolder(ShopCenterTaskGuideView shopCenterTaskGuideView) {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? shopCenterTaskGuideView.imageFolder : (String) ipChange.ipc$dispatch("1bfb5c8c", new Object[]{shopCenterTaskGuideView});
    }

    /**
     * All constructors end in the four-argument one; style defaults to 0 and defStyleAttr to 0.
     */
    public ShopCenterTaskGuideView(@NonNull Context context) {
        this(0, context, (AttributeSet) null);
    }

    public ShopCenterTaskGuideView(int i, @NonNull Context context) {
        this(i, context, (AttributeSet) null);
    }

    public ShopCenterTaskGuideView(int i, @NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(i, context, attributeSet, 0);
    }

    public ShopCenterTaskGuideView(int i, @NonNull Context context, @Nullable AttributeSet attributeSet, int i2) {
        // style must be stored before initView, because initView picks the layout from it.
        super(context, attributeSet, i2);
        this.style = i;
        initView();
    }

    /**
     * Runs once from the constructor; binding the listener and loading the default animation both
     * need animationView, so the view lookups come first.
     */
    private final void initView() {
        View view;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        if (this.style == 0) {
            // Inflating with attachToRoot true adds the layout as a child of this frame and
            // returns this frame, so the findViewById calls below search the inflated children.
            view = LayoutInflater.from(getContext()).inflate(R.layout.shop_center_task_guide_view, this, true);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.shop_center_task_guide_view_new, this, true);
        }
        this.container = (LinearLayout) view.findViewById(R.id.ll_container);
        this.mTitle = (TextView) view.findViewById(R.id.task_guide_first_title);
        this.secondTitleView = (TextView) view.findViewById(R.id.task_guide_second_title);
        this.animationView = (LottieAnimationView) view.findViewById(R.id.task_guide_animation);
        bindAnimationListener();
        loadDefaultAnimation();
    }

    /**
     * Registered once in initView; the listener reads animationEndListener at each callback, so a
     * listener set later with setAnimationEndListener still receives events.
     */
    private final void bindAnimationListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("998f3640", new Object[]{this});
            return;
        }
        LottieAnimationView lottieAnimationView = this.animationView;
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a405721", new Object[]{this, animator});
                    return;
                }
                // The null checks let the view animate with no listener attached.
                if (ShopCenterTaskGuideView.getAnimationEndListener(ShopCenterTaskGuideView.this) != null) {
                    ShopCenterTaskGuideView.getAnimationEndListener(ShopCenterTaskGuideView.this).onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8024e25a", new Object[]{this, animator});
                    return;
                }
                if (ShopCenterTaskGuideView.getAnimationEndListener(ShopCenterTaskGuideView.this) != null) {
                    ShopCenterTaskGuideView.getAnimationEndListener(ShopCenterTaskGuideView.this).onEnd();
                }
            }

            // Cancel and repeat only forward to the hook; with no hook they do nothing, so the
            // listener hears of no cancel or repeat.
            @Override
            public void onAnimationCancel(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("90a3af63", new Object[]{this, animator});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("4388ea84", new Object[]{this, animator});
                }
            }
        });
    }

    /**
     * Only records the bundled animation file and image folder; playback waits for play().
     */
    private final void loadDefaultAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("999d4dc1", new Object[]{this});
            return;
        }
        setPlayAnim("shop_center_task_guide_lottie.json", "images_task_guide");
    }

    /**
     * Passes the text straight to the first title view; null clears it, because TextView shows
     * null as empty.
     */
    public void setTitle(@Nullable String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c820927", new Object[]{this, str});
            return;
        }
        TextView textView = this.mTitle;
        textView.setText(str);
    }

    public void setSecondTitle(@Nullable String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1cdd5d93", new Object[]{this, str});
            return;
        }
        TextView textView = this.secondTitleView;
        textView.setText(str);
    }

    /**
     * Sets the listener on this frame itself rather than on any child view.
     */
    public void setJumpClickListener(@Nullable View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f719c046", new Object[]{this, onClickListener});
            return;
        }
        setOnClickListener(onClickListener);
    }

    /**
     * Replaces any earlier listener; null stops start and end notifications.
     */
    public void setAnimationEndListener(@Nullable AnimationEndListener animationEndListener2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e1011e63", new Object[]{this, animationEndListener2});
            return;
        }
        this.animationEndListener = animationEndListener2;
    }

    /**
     * Needs both the animation view and a file name, and otherwise returns without doing anything.
     * Each call starts a new asynchronous load, and the image folder is read only when that load
     * completes, so a setPlayAnim call between play() and completion changes the folder but not
     * the file.
     */
    public void play() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6fe955bb", new Object[]{this});
        } else if (this.animationView != null && this.mFileName != null) {
            // The load uses the application from ServiceLocator, not this view's context.
            LottieCompositionFactory.fromAsset(ServiceLocator.instance.getEnv2().getApplication(), this.mFileName).addListener(new LottieListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onResult(Object result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8251d27f", new Object[]{this, result});
                        return;
                    }
                    // The listener is raw-typed, so the result arrives as Object and is cast to
                    // LottieComposition.
                    onCompositionLoaded((LottieComposition) result);
                }

                public void onCompositionLoaded(LottieComposition composition) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("471b3530", new Object[]{this, composition});
                        return;
                    }
                    if (ShopCenterTaskGuideView.getAnimationView(ShopCenterTaskGuideView.this) != null) {
                        ShopCenterTaskGuideView.getAnimationView(ShopCenterTaskGuideView.this)
                                .setImageAssetsFolder(ShopCenterTaskGuideView.getImageFolder(ShopCenterTaskGuideView.this));
                        ShopCenterTaskGuideView.getAnimationView(ShopCenterTaskGuideView.this).setComposition(composition);
                        ShopCenterTaskGuideView.getAnimationView(ShopCenterTaskGuideView.this).playAnimation();
                    }
                }
            });
        }
    }

    /**
     * str is the animation file name under the assets root and str2 the image folder handed to the
     * animation view; neither is checked, and a null str makes play() do nothing.
     */
    public void setPlayAnim(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ee4ab502", new Object[]{this, str, str2});
            return;
        }
        this.mFileName = str;
        this.imageFolder = str2;
    }

    /**
     * No super calls are matched, so this always throws InstantReloadException with the requested
     * string and its hash code.
     */
    public static Object ipc$super(ShopCenterTaskGuideView shopCenterTaskGuideView, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/shop/task/guide/ShopCenterTaskGuideView"));
    }
}
