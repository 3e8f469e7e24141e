/*
 * Animation listener for the top view, created by a HomePageActivity held in this$0. Both
 * callbacks only call the TopViewReceiver.TopViewAnimationListener behavior they inherit, unless a
 * static IpChange is set, in which case that object receives the call instead.
 */
package com.milavan.wireless.homepage.view.activity;

import android.animation.Animator;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.homepage.view.manager.topview.TopViewReceiver;

public class HomePageActivity$8 extends TopViewReceiver.TopViewAnimationListener {

    public HomePageActivity$8(final HomePageActivity applicationContext) {
        this.this$0 = applicationContext;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        // The same guard appears in each method: the string names the method with its JVM
        // signature, and the array carries this followed by the arguments.
        final IpChange ipChange$$ = HomePageActivity$8.$ipChange;

        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$
                    .ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        final IpChange ipChange$$ = HomePageActivity$8.$ipChange;

        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
        super.onAnimationEnd(animation);
    }

    /**
     * Set once in the constructor, so each listener stays bound to the activity that created it.
     */
    public final HomePageActivity this$0;
    public static volatile transient IpChange $ipChange;
}
