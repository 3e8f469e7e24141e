/*
 * Shows a full-window TopView overlay over an activity with the splash bitmap held by the
 * manager's scene, then shrinks its clip window onto a homepage rectangle while dimming it, fades
 * it out and removes it. installTopView must run first to create topView and mark the scene in
 * use. startTransition or startHomeIconsAreaTransition then checks the target and starts the
 * animation, usually once the main queue is idle; a failed check there dismisses with ERROR.
 * dismissTopView is where the view is removed, the scene released, handler timeouts cancelled and
 * the one-shot finish callback fired.
 */
package com.milavan.wireless.homepage.view.manager.topview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.topview.AdxTopViewManager;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.utils.DensityUtil;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class TopViewReceiver {
    /**
     * When this static hook is non-null, each method here hands its receiver and arguments to
     * ipc$dispatch and returns that result instead of running its own body. The anonymous
     * callbacks below each declare their own hook of the same kind.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private static final String TAG = "TopViewManager";

    /** A listener of the top view's enter animation, told of its start and end. */
    public static class TopViewAnimationListener extends android.animation.AnimatorListenerAdapter {
    }

    private final TopViewManager topViewManager;
    /**
     * Built with no arguments, so it posts to the Looper of the thread that creates this receiver.
     * It carries only the runnables from postDismissTimeout, and each
     * removeCallbacksAndMessages(null) below drops all of them at once.
     */
    private final Handler handler = new Handler();
    private TopView topView;

    /**
     * Milliseconds. The clip-and-dim phase takes DURATION_LONG on a cold start of
     * startTopViewAnimator and DURATION_SHORT otherwise, then DURATION_FADE fades the view out, so
     * a whole sequence lasts 1300 ms or 1100 ms.
     */
    private static final int DURATION_SHORT = 800;
    private static final int DURATION_LONG = 1000;
    private static final int DURATION_FADE = 300;

    /**
     * Supplies the live icons-area view and the list's first visible position; the icons-area
     * animator polls both on every frame to re-aim the clip.
     */
    public interface ITopViewHomepageCallback{

        View getIconsAreaView();

        int getListContainerFirstVisiblePosition();
    }

    private boolean isPromotion;

    /**
     * Nullable: the per-frame listener checks it before each poll, so clearing it mid-animation
     * just freezes the current target. Both enter sequences set it to null when they end.
     */
    public ITopViewHomepageCallback homepageCallback;

    /** Told once, when the installed top view is dismissed, whatever the reason. */
    public interface FinishCallback {
        void finish();
    }

    /**
     * Fired at most once per assignment, because dismissTopView clears the field before invoking
     * it.
     */
    private FinishCallback finishCallback;

    /**
     * Replaces any earlier callback and returns this for chaining; it only has effect if set
     * before the dismissal happens.
     */
    public TopViewReceiver setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
        return this;
    }

    /**
     * Static bridges for the anonymous callbacks below: each reaches a private member of the given
     * receiver, and like every other method it goes through the $ipChange hook first.
     */
    public static Rect resolveTargetRect(TopViewReceiver receiver, View targetView, int visibleItemPosition){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Rect) ipChange.ipc$dispatch("f9ede630", new Object[]{receiver, targetView, new Integer(visibleItemPosition)});
        }
        return receiver.computeTargetRect(targetView,visibleItemPosition);
    }

    public static TopView getTopView(TopViewReceiver receiver){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TopView) ipChange.ipc$dispatch("4f24ff1d", new Object[]{receiver});
        }
        return receiver.topView;
    }

    public static void animateToRect(TopViewReceiver receiver, TopView topView,Rect rect,int visibleItemPosition,boolean isColdStart){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("be71e677", new Object[]{receiver, topView, rect, new Integer(visibleItemPosition), new Boolean(isColdStart)});
        }else {
            receiver.startHomeIconsTopViewAnimator(topView,rect,visibleItemPosition,isColdStart);
        }
    }

    /**
     * The boolean is passed on as isColdStart; startTransition's idle path passes false, so
     * deferred transitions get the 800 ms clip phase.
     */
    public static void animateToRectWithContext(TopViewReceiver receiver, TopView topView, Rect destRect, int visibleItemPosition, boolean b, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("52110931", new Object[]{receiver, topView, destRect, new Integer(visibleItemPosition), new Boolean(b), context});
        }else {
            receiver.startTopViewAnimator(topView,destRect,visibleItemPosition,b,context);
        }
    }

    /**
     * The manager is only read for its scene. A null manager makes every scene lookup return null,
     * so install is skipped and the animators dismiss with ERROR.
     */
    public TopViewReceiver(TopViewManager topViewManager) {
        this.topViewManager = topViewManager;
    }

    /**
     * Read fresh on each call rather than cached, so a scene replaced on the manager is seen by
     * the next install, animation or dismissal.
     */
    private TopViewScene getTopViewScene() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TopViewScene) ipChange.ipc$dispatch("1cb92c1e", new Object[]{this});
        }
        return topViewManager != null ? topViewManager.scene : null;
    }

    /**
     * Must run before either transition method, since they dismiss with ERROR while topView is
     * null. Each early return before createTopView leaves topView unchanged and still returns this
     * for chaining.
     */
    public TopViewReceiver installTopView(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TopViewReceiver) ipChange.ipc$dispatch("b486cddb", new Object[]{this, activity});
        }
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        TopViewScene topViewScene = getTopViewScene();
        // setInUse(true) below is what raises this flag, so a repeated call is skipped while the
        // flag stays set.
        if (topViewScene == null || topViewScene.isInUse()) {
            MilavanLog.i("CN_TopView", "installTopView: topViewScene is null or is in using");
            return this;
        }
        Bitmap bitmap = topViewScene.getBitmap();
        if (bitmap == null) {
            MilavanLog.i("CN_TopView", "installTopView: bitmap is null");
            return this;
        }

        // Stored even when null, so a failed creation also clears any earlier reference held here.
        topView = createTopView(activity);

        if (topView == null) {
            MilavanLog.i("CN_TopView", "installTopView: top view is null");
            return this;
        }

        topView.setClipWindowRadius(DensityUtil.dip2px(activity, 12.0f));
        // The scene's rect given here is also the start value of the clip animations, so the clip
        // begins from the same rectangle.
        topView.setImage(bitmap, topViewScene.getRect());
        // Marked in use only after the view exists and has its image, so a failed install leaves
        // the scene free for a retry.
        topViewScene.setInUse(true);
        MilavanLog.i("CN_TopView", "installTopView");
        return this;
    }

    /**
     * 将 TopView 过渡到目标区域，immediate 为 false 时在主线程空闲时执行
     */
    public void startTransition(final Rect destRect, final int visibleItemPosition, boolean immediate, final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b2e14ce6", new Object[]{this, destRect, new Integer(visibleItemPosition), new Boolean(immediate), context});
            return;
        }
        // Null and empty rects are reported under separate sub-reasons; either way the overlay is
        // removed with ERROR and nothing is scheduled.
        if (destRect == null || destRect.isEmpty()) {
            MilavanLog.i("CN_TopView", "target destRect is null");
            if (destRect == null){
                AdxTopViewManager.INSTANCE.reportTopViewDowngradeWithSubReason("getFocusLocationFail","destRectNull");
            }else {
                AdxTopViewManager.INSTANCE.reportTopViewDowngradeWithSubReason("getFocusLocationFail","destRectEmpty");
            }
            dismissTopView(TopViewDismissReason.ERROR);
            return;
        }

        if (topView == null) {
            AdxTopViewManager.INSTANCE.reportTopViewDowngradeWithSubReason("getFocusLocationFail","topViewIsNull");
            dismissTopView(TopViewDismissReason.ERROR);
            return;
        }

        try {
            // The immediate path passes true as isColdStart, giving the 1000 ms clip phase, while
            // the idle path below passes false and gets 800 ms.
            if (immediate) {
                startTopViewAnimator(topView, destRect, visibleItemPosition, true, context);
                return;
            }
            // Registers on the calling thread's queue; Looper.myQueue() throws on a thread without
            // a Looper, and the catch below then reports and dismisses.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                public static transient /* synthetic */ IpChange $ipChange;

                // Returning false removes this handler after its single run. It re-reads topView
                // because a dismissal before the queue went idle sets it to null, in which case
                // nothing animates.
                public boolean queueIdle() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        return ((Boolean) ipChange.ipc$dispatch("b5e69690", new Object[]{this})).booleanValue();
                    }
                    TopView currentTopView = TopViewReceiver.getTopView(TopViewReceiver.this);
                    if (currentTopView == null) {
                        return false;
                    }
                    TopViewReceiver.animateToRectWithContext(TopViewReceiver.this, currentTopView, destRect, visibleItemPosition, false, context);
                    return false;
                }
            });
        } catch (Throwable e) {
            // Falls back to a fixed sub-reason when the throwable has no message, so the report
            // never carries a null message.
            String errorMessage = "animateException";
            if (e != null) {
                if (e.getMessage() != null) {
                    errorMessage = e.getMessage();
                }
            }
            AdxTopViewManager.INSTANCE.reportTopViewDowngradeWithSubReason("getFocusLocationFail",errorMessage);
            MilavanLog.i(TAG, "startTransition error:" + e.getMessage());
            dismissTopView(TopViewDismissReason.ERROR);
        }
    }

    /**
     *
     * @param isColdStart 是否是冷启
     */
    public void startHomeIconsAreaTransition(final View targetView,final Rect targetRect, final int visibleItemPosition,
                                             final boolean isColdStart,final int windowVisibleTop){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d90c06a3", new Object[]{this, targetView,targetRect, new Integer(visibleItemPosition), new Boolean(isColdStart),new Integer(windowVisibleTop)});
            return;
        }
        // A cold start uses the caller's targetRect as given; a hot start re-measures from
        // targetView when one is given and otherwise also keeps targetRect.
        Rect destRect = targetRect;
        if (!isColdStart) {
            if (targetView == null){
                MilavanLog.i("CN_TopView", "hot start,startHomeIconsAreaTransition targetView is null");
            }else {
                destRect = computeTargetRect(targetView,visibleItemPosition);
            }
        }
        // A null rect from computeTargetRect (list scrolled past position 0, or view not visible)
        // ends here. Example for the next check: on a hot start a rect with bottom 180 against
        // windowVisibleTop 220 lies wholly above the visible area, so the overlay is dismissed
        // instead of shrinking to an off-screen spot.
        if (destRect == null || destRect.isEmpty()) {
            dismissTopView(TopViewDismissReason.ERROR);
            return;
        }

        //热启，广告区域已经不在title之下
        if (!isColdStart &&  destRect.bottom < windowVisibleTop) {
            MilavanLog.w("CN_TopView", "hot start,startHomeIconsAreaTransition targetView not in window");
            dismissTopView(TopViewDismissReason.ERROR);
            return;
        }
        MilavanLog.i("CN_TopView","startHomeIconsAreaTransition targetView rect: left = " + destRect.left + ", top = " + destRect.top + ", right = " + destRect.right + ", bottom = " + destRect.bottom);

        if (topView == null) {
            MilavanLog.i(TAG, "startTransition,but top view is null");
            dismissTopView(TopViewDismissReason.ERROR);
            return;
        }

        try {
            // Copied into a final local so the idle callback can capture it, since destRect is
            // reassigned above.
            final Rect transitionRect = destRect;
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public boolean queueIdle() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        return ((Boolean) ipChange.ipc$dispatch("b5e69690", new Object[]{this})).booleanValue();
                    }
                    // Only on a cold start with the ad placed in the icons area: an icon count of
                    // 10 or more reports a downgrade, drops the stored ad data for the last
                    // creative and dismisses, skipping the animation.
                    if (isColdStart && AdxTopViewManager.INSTANCE.isTopViewInHomeIconsArea() && AdxTopViewManager.INSTANCE.getIconsAreaSize() >= 10) {
                        AdxTopViewManager.INSTANCE.reportTopViewDowngrade("tabSizeError");
                        AdxTopViewManager.INSTANCE.removeTopViewDataIfMatch(true,AdxTopViewManager.INSTANCE.getLastTopViewAdCreativeId(),null);
                        dismissTopView(TopViewDismissReason.ERROR);
                        return false;
                    }
                    TopView currentTopView = TopViewReceiver.getTopView(TopViewReceiver.this);
                    if (currentTopView == null) {
                        return false;
                    }
                    // The per-frame listener later takes its positions from homepageCallback
                    // rather than from this argument.
                    animateToRect(TopViewReceiver.this, currentTopView, transitionRect,0, isColdStart);
                    return false;
                }
            });
        } catch (Throwable e) {
            MilavanLog.i(TAG, "startTransition error:" + e.getMessage());
            dismissTopView(TopViewDismissReason.ERROR);
        }
    }

    /**
     * Builds a two-stage sequence: backgroundAlpha dims from 1.0 to 0.6 while clipWindow moves
     * from the scene's rect to destRect, then the whole view fades from alpha 1 to 0.
     * ObjectAnimator finds setBackgroundAlpha and setClipWindow on TopView by name, so renaming
     * those setters stops them animating.
     */
    private void startTopViewAnimator(final TopView topView, final Rect destRect, int visibleItemPosition, boolean isColdStart,final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d1395f63", new Object[]{this, topView, destRect, new Integer(visibleItemPosition), new Boolean(isColdStart), context});
            return;
        }
        final TopViewScene topViewScene = getTopViewScene();
        if (topViewScene == null) {
            AdxTopViewManager.INSTANCE.reportTopViewDowngradeWithSubReason("getFocusLocationFail","sceneIsNull");
            dismissTopView(TopViewDismissReason.ERROR);
            return;
        }
        SplashAdsDTO splashAdsDTO = AdxTopViewManager.INSTANCE.getCurrentTopViewAdDTO();
        HashMap<String, String> args = new HashMap<>();
        if (splashAdsDTO != null) {
            args.put("adSource", splashAdsDTO.adsDataSource);
        }
        StatisticsTracker.ctrlClick("Page_CNHome", "topview_splash_ready_to_animate", args);
        MilavanLog.i("TopViewManager", "try to start topView animator");
        // Drops any pending postDismissTimeout runnable so the timeout cannot remove the overlay
        // mid-animation; the end listener dismisses it instead.
        handler.removeCallbacksAndMessages(null);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(topView, "backgroundAlpha", 1.0f, 0.6f);
        RectEvaluator rectEvaluator = new RectEvaluator();
        // RectEvaluator interpolates each edge linearly: at fraction 0.5, a clip from (0, 0, 1080,
        // 2340) to (40, 500, 1040, 700) is (20, 250, 1060, 1520).
        final ObjectAnimator clipAnimator = ObjectAnimator.ofObject(topView, "clipWindow", rectEvaluator, topViewScene.getRect(), destRect);
        ObjectAnimator topViewAnimator = ObjectAnimator.ofFloat(topView, "alpha", 1f, 0f).setDuration(DURATION_FADE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnimator, clipAnimator);

        // setDuration on a set overrides the durations of the animators it holds, so this value
        // alone sets the clip-and-dim phase.
        if (isColdStart) {
            set.setDuration(DURATION_LONG);
        } else {
            set.setDuration(DURATION_SHORT);
        }

        AnimatorSet seqSet = new AnimatorSet();
        // The fade keeps its own 300 ms because it sits outside the inner set and starts only
        // after that set ends.
        seqSet.playSequentially(set, topViewAnimator);
        seqSet.addListener(new Animator.AnimatorListener() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                } else {
                    // Made visible when the sequence starts, which undoes any earlier hideTopView.
                    topView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                } else {
                    // Dismisses with AUTO, which releases the scene and fires finishCallback, then
                    // drops the homepage callback. Animator also calls onAnimationEnd after
                    // onAnimationCancel, so this runs on a cancel too.
                    dismissTopView(TopViewDismissReason.AUTO);
                    homepageCallback = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                }else {
                    ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                }else {
                    ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                }
            }

        });

        seqSet.start();
    }

    /**
     * Same two-stage sequence as startTopViewAnimator, but the clip phase is always DURATION_SHORT
     * whatever isColdStart is, and the clip target follows the icons area while it moves.
     */
    private void startHomeIconsTopViewAnimator(final TopView topView, final Rect destRect, int visibleItemPosition, boolean isColdStart){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("62814c05", new Object[]{this, topView, destRect, new Integer(visibleItemPosition), new Boolean(isColdStart)});
            return;
        }
        final TopViewScene topViewScene = getTopViewScene();
        if (topViewScene == null) {
            AdxTopViewManager.INSTANCE.reportTopViewDowngradeWithSubReason("getFocusLocationFail","sceneIsNull");
            dismissTopView(TopViewDismissReason.ERROR);
            return;
        }
        SplashAdsDTO splashAdsDTO = AdxTopViewManager.INSTANCE.getCurrentTopViewAdDTO();
        HashMap<String, String> args = new HashMap<>();
        if (splashAdsDTO != null) {
            args.put("adSource", splashAdsDTO.adsDataSource);
        }
        StatisticsTracker.ctrlClick("Page_CNHome", "topview_splash_ready_to_animate", args);
        MilavanLog.i(TAG, "try to start topView animator");
        handler.removeCallbacksAndMessages(null);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(topView, "backgroundAlpha", 1.0f, 0.6f);
        final ObjectAnimator clipAnimator = ObjectAnimator.ofObject(topView, "clipWindow", new RectEvaluator(), topViewScene.getRect(), destRect);

        ObjectAnimator topViewAlphaAnimator = ObjectAnimator.ofFloat(topView, "alpha", 1f, 0f).setDuration(DURATION_FADE);

        AnimatorSet enterStartObject = new AnimatorSet();
        enterStartObject.playTogether(alphaAnimator, clipAnimator);
        enterStartObject.setDuration(DURATION_SHORT);

        clipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient /* synthetic */ IpChange $ipChange;
            // This is the very Rect passed in as destRect, not a copy, so the edges written below
            // also change the caller's rect.
            final Rect currentDestRect = destRect;


            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, animation});
                    return;
                }
                //目标区域可能会变化，需要做自适应处理
                Rect newRect = null;
                // Re-measures through computeTargetRect on each frame; that gives null once the
                // first visible position is above 0 or the view is off screen, and the target then
                // stays where it was.
                if (homepageCallback != null) {
                    newRect = resolveTargetRect(TopViewReceiver.this,homepageCallback.getIconsAreaView(),homepageCallback.getListContainerFirstVisiblePosition());
                }
                // Only a change of top triggers retargeting. Example: if the area moves from top
                // 400 to 360, all four edges are copied and the animator's values are reset; a
                // horizontal shift with the same top is ignored.
                if (newRect == null || currentDestRect.top == newRect.top) {
                    return;
                }

                // An empty measurement, such as the all-zero rect computeTargetRect returns for a
                // null view, is ignored rather than collapsing the clip.
                if (newRect.isEmpty()) {
                    return;
                }
                MilavanLog.i("CN_TopView","startHomeIconsAreaTopViewAnimator targetView rect: left = " + newRect.left + ", top = " + newRect.top + ", right = " + newRect.right + ", bottom = " + newRect.bottom);
                currentDestRect.left = newRect.left;
                currentDestRect.top = newRect.top;
                currentDestRect.right = newRect.right;
                currentDestRect.bottom = newRect.bottom;
                // Replaces both start and end values; the start is the scene's rect again, not the
                // clip's current value.
                clipAnimator.setObjectValues(topViewScene.getRect(), currentDestRect);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(enterStartObject, topViewAlphaAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                } else {
                    // As in startTopViewAnimator, starting the sequence makes the view visible
                    // again.
                    topView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                } else {
                    // As in startTopViewAnimator, this also runs after a cancel, dismissing with
                    // AUTO and clearing homepageCallback.
                    dismissTopView(TopViewDismissReason.AUTO);
                    homepageCallback = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                }else {
                    ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                }else {
                    ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Returns the target's window position and full size, or null when the first visible position
     * is above 0 or the view has no visible part. With a null view it returns an all-zero rect,
     * which callers treat as empty.
     */
    private Rect computeTargetRect(View targetView, int firstVisibleItemPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Rect) ipChange.ipc$dispatch("994dccf0", new Object[]{this, targetView, new Integer(firstVisibleItemPosition)});
        }
        MilavanLog.i("CN_TopView", "position: " + firstVisibleItemPosition);
        if (firstVisibleItemPosition > 0) {
            return null;
        }
        Rect rect = new Rect();

        if (targetView != null) {
            MilavanLog.i("CN_TopView", "target is not null ");
            // Used only as a visibility test; the rect it fills is overwritten below with window
            // coordinates.
            boolean visible = targetView.getGlobalVisibleRect(rect);
            MilavanLog.i("CN_TopView", "visible: " + visible);
            if (!visible) {
                return null;
            }
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            // Example: a view at window location (24, 300) sized 1032 by 200 gives (24, 300, 1056,
            // 500), its full bounds even when part of it is clipped on screen.
            rect.top = location[1];
            rect.left = location[0];
            rect.right = rect.left + targetView.getWidth();
            rect.bottom = rect.top + targetView.getHeight();
        }
        MilavanLog.i("CN_TopView", rect.left + ", " + rect.top + ", " + rect.right + ", " + rect.bottom);
        return rect;
    }

    private TopView createTopView(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TopView) ipChange.ipc$dispatch("c8c6dba9", new Object[]{this, activity});
        } else if (activity == null || activity.isFinishing()) {
            return null;
        } else {
            // The decor view must be a FrameLayout; otherwise no overlay is made and
            // installTopView logs and returns.
            View contentView = activity.getWindow().getDecorView();

            if (contentView instanceof FrameLayout) {
                FrameLayout contentViewGroup = (FrameLayout) contentView;
                TopView topView = new TopView(activity);
                // Added last with MATCH_PARENT, so it is drawn above the activity's existing
                // content and covers the whole window.
                contentViewGroup.addView(topView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return topView;
            } else {
                return null;
            }
        }
    }

    /**
     * Can run more than once: later calls find topView null and skip view removal, still release
     * the scene again, and find finishCallback already cleared. dismissReason must be non-null
     * because its reason is read for the log.
     */
    public void dismissTopView(TopViewDismissReason dismissReason) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("335b0462", new Object[]{this, dismissReason});
            return;
        }
        // Cancels any pending timeout first, so a queued TIMEOUT runnable cannot run after this
        // dismissal.
        handler.removeCallbacksAndMessages(null);
        MilavanLog.i(TAG, "uninstallTopView：" + dismissReason.reason);

        if (topView != null) {
            topView.setVisibility(View.GONE);
            ViewParent topViewParent = topView.getParent();
            if (topViewParent instanceof ViewGroup) {
                ((ViewGroup) topViewParent).removeView(topView);
            }

            handleDismissReason(dismissReason);
        }
        topView = null;

        TopViewScene topViewScene = getTopViewScene();
        if (topViewScene != null) {
            topViewScene.release(true);
        }
        Log.d("CN_TopView", "TopView关闭");
        // The field is cleared before the call so a dismissal triggered from inside finish() does
        // not fire it again.
        if (finishCallback != null) {
            FinishCallback callback = finishCallback;
            finishCallback = null;
            callback.finish();
        }
    }

    private void handleDismissReason(TopViewDismissReason dismissReason) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("31b3801", new Object[]{this, dismissReason});
            return;
        }
        switch (dismissReason) {
            case CLICK_CLOSE:
            case CLICK_AD:
            case AUTO:
            default:
                return;
        }
    }

    /**
     * Only toggles visibility and keeps the scene, callbacks and any pending timeout. showTopView
     * reverses it, and the start of an enter animation also makes the view visible again.
     */
    public void hideTopView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d7a6c6a8", new Object[]{this});
        } else if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    public void showTopView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d7b4de29", new Object[]{this});
        } else if (topView != null) {
            topView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 异步消失
     */
    public TopViewReceiver postDismissTimeout(int timeout, Runnable onTimeout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TopViewReceiver) ipChange.ipc$dispatch("ab0772ac", new Object[]{this, new Integer(timeout), onTimeout});
        }
        // timeout is in milliseconds on this receiver's handler. Any animator start or dismissal
        // clears the handler and so cancels this runnable. When it does fire it dismisses with
        // TIMEOUT before running onTimeout, and since that dismissal clears the handler, the first
        // of several posted timeouts cancels the rest.
        handler.postDelayed(new Runnable() {
            public static transient /* synthetic */ IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                dismissTopView(TopViewDismissReason.TIMEOUT);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeout);

        return this;
    }

    public void setPromotion(boolean promotion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d05796c6", new Object[]{this, new Boolean(promotion)});
            return;
        }
        isPromotion = promotion;
    }

    /**
     * Set this before the icons-area animation starts if the clip should follow the icons area;
     * the animation's end sets it back to null.
     */
    public void setHomepageCallback(ITopViewHomepageCallback callback){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5b27cff2", new Object[]{this, callback});
        }else {
            homepageCallback = callback;
        }
    }

    public enum TopViewDismissReason {
        AUTO("时间结束自动消失", "topview_icon_close_auto"),
        CLICK_CLOSE("主动点击关闭", "topview_icon_close_click"),
        CLICK_AD("点击广告后消失", "topview_icon_click"),
        TIMEOUT("超时自动消失", "topview_timeout"),
        ERROR("未预料的问题", null);

        /**
         * reason is the text written to the log on dismissal; reasonTrackId pairs a tracking id
         * with each reason and is null for ERROR.
         */
        public String reason;
        public String reasonTrackId;

        TopViewDismissReason(String reason, String reasonTrackId) {
            this.reason = reason;
            this.reasonTrackId = reasonTrackId;
        }

    }

}
