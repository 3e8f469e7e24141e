/*
 * Shows a loading placeholder row for the package list, optionally with a looping Lottie
 * animation. initViews inflates the placeholder layout into this view and finds the animation
 * view, and setEnableLottie then starts or hides that animation and records the choice. While
 * attached to a window the view listens on the default EventBus. The first LoadingEvent restarts
 * the animation if it was enabled and then unsubscribes, so each attachment handles at most one
 * event; detaching also unsubscribes.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.LoadingEvent;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.taobao.monitor.procedure.ViewToken;

import de.greenrobot.event.EventBus;

public class PackageLoadingView extends BasePackageView {
    /**
     * Checked first in every method here: when it holds an IpChange, the call and its arguments go
     * to its ipc$dispatch and the method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    private LottieAnimationView animationView;
    /**
     * Remembers the last setEnableLottie choice so that a later LoadingEvent replays the animation
     * only when it was enabled.
     */
    private boolean enableLottie;

    public PackageLoadingView(Context context) {
        this(context, null);
    }

    public PackageLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initViews() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        // mark the loading placeholder so monitoring does not treat it as real content
        LayoutInflater.from(getContext()).inflate(R.layout.home_package_loading_view, this, true).setTag(ViewToken.VIEW_TAG_KEY , "invalid_view");
        // animationView is only assigned here, so initViews must run before setEnableLottie, which
        // uses it without a null check.
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        adjustLayout();
    }



    /**
     * When enabled, makes the animation visible and plays the bundled JSON asset in an endless
     * loop; when disabled, the view is GONE and takes no layout space.
     */
    public void setEnableLottie(boolean isEnableLottie) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc0f3129", new Object[]{this, new Boolean(isEnableLottie)});
            return;
        }
        enableLottie = isEnableLottie;
        if (isEnableLottie){
            animationView.setVisibility(VISIBLE);
            animationView.useHardwareAcceleration(true);
            animationView.setAnimation("package_list_loading_anim.json");
            animationView.loop(true);
            animationView.playAnimation();
        } else {
            animationView.setVisibility(GONE);
        }

    }

    /**
     * The loading placeholder shows no model data, so this override does nothing beyond the
     * dispatch check.
     */
    @Override
    public void setItemInfo (BasePackageModel packageModel) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d1a380c", new Object[]{this, packageModel});
            return;
        }

    }

    /**
     * By greenrobot EventBus naming, an onEventMainThread method receives posted LoadingEvents on
     * the main thread, where touching views is allowed.
     */
    public void onEventMainThread(LoadingEvent event) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a241130", new Object[]{this, event});
            return;
        }
        // The null check covers an event arriving before initViews has created the animation view.
        if (animationView != null && enableLottie){
            animationView.setVisibility(VISIBLE);
            MilavanLog.d("INIT_SCHEDULER", "PackageLoadingView isEnableLottie");
            animationView.useHardwareAcceleration(true);
            animationView.setAnimation("package_list_loading_anim.json");
            animationView.loop(true);
            animationView.playAnimation();
        }
        // Unregistering after the first event makes this a one-shot listener; it is registered
        // again only when the view is re-attached.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onAttachedToWindow() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // The isRegistered guard keeps the same subscriber from being registered twice when the
        // view is attached again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Unsubscribing on detach stops the bus from delivering events to a view that is off
        // screen.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
