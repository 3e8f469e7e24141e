/*
 * Static helpers for Android views: they check the theme, find the activity's content view,
 * request inset dispatch, widen touch targets, swap backgrounds while keeping padding, animate
 * background colour and alpha, fade views in and out, cancel animators, generate view ids, and map
 * a descendant's bounds into an ancestor's coordinates. Each public method first reads $ipChange
 * and, when it is set, passes its arguments to ipc$dispatch and skips its own body. The background
 * animations save the current background, put a temporary ColorDrawable in its place, and restore
 * the saved drawable from their end listener. Rect mapping goes through the nested
 * DescendantRectUtils, which reuses one Matrix and one RectF per thread.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewHelper {

    /**
     * When non-null, every method body and listener callback in this class hands its call to
     * ipc$dispatch and returns that result, cast where a value is expected, instead of running the
     * code below the check.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Single-attribute array for obtainStyledAttributes, so index 0 of the resulting TypedArray
     * holds colorPrimary.
     */
    private static final int[] APPCOMPAT_CHECK_ATTRS = {
            R.attr.colorPrimary
    };

    public static void checkAppCompatTheme(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("91266e33", new Object[]{context});
            return;
        }

        TypedArray array = context.obtainStyledAttributes(APPCOMPAT_CHECK_ATTRS);
        // The result is taken before recycle because a TypedArray must not be read after it is
        // returned to the pool.
        final boolean failed = !array.hasValue(0);
        array.recycle();

        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme "
                    + "(or descendant) with the design library.");
        }
    }

    /**
     * Returns the first child of the android.R.id.content frame, which is null if nothing has been
     * set there yet. If the content frame itself is not found, the call on it throws
     * NullPointerException.
     */
    public static View getContentView(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (android.view.View) ipChange.ipc$dispatch("a0309e5",new Object[]{activity});
        }

        ViewGroup  contentFrameLayout = (ViewGroup)activity.findViewById(android.R.id.content);
        return contentFrameLayout.getChildAt(0);
    }

    /**
     * 在 android 4.4~5.0 上请求 fitSystemWindows，5.0 及以上请求 applyInsets
     */
    public static void requestInsetsFit(Window window) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b0e04f9e",new Object[]{window});
            return;
        }

        // The SDK ranges do not overlap: 19 and 20 take the first branch, 21 and up take the
        // second, and below 19 neither call is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().requestFitSystemWindows();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().requestApplyInsets();
        }
    }

    /**
     * View kit、在指定的 View 上扩大其可触发事件的范围
     * 请注意：该方法不支持递进扩大，因为不能区分 View.getTouchDelegate 是当前被注册，还是祖先 View 注册的。
     *
     * @param view 需要扩大触发区域的 View
     * @param delta 扩大的范围，正数为扩大，负数为缩小
     */
    public static void expandTouchArea(final View view, final int delta) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1bfc30dd",new Object[]{view,Integer.valueOf(delta)});
            return;
        }

        if (view == null) {
            return;
        }

        // The view must already have a parent that is a View, or the cast or the post call fails.
        final View parentView = (View) view.getParent();
        // The hit rect is measured later, on the UI thread's queue, so it reflects the layout done
        // by the time the runnable runs rather than at call time.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("5c510192",new Object[]{this});
                    return;
                }

                Rect bounds = new Rect();
                view.getHitRect(bounds);//"Hit rectangle"
                // Each side moves outward by delta. For example, a hit rect (10,10)-(50,50) with
                // delta 8 becomes (2,2)-(58,58), so 40x40 grows to 56x56. A negative delta shrinks
                // it the same way.
                bounds.left -= delta;
                bounds.top -= delta;
                bounds.right += delta;
                bounds.bottom += delta;
                // A parent holds only one TouchDelegate, so this replaces any delegate set earlier
                // on the same parent, including one set for a sibling.
                parentView.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * View kit、设置背景
     * @param view
     * @param drawable
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(View view, Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("142cf15f",new Object[]{view,drawable});
            return;
        }

        view.setBackground(drawable);
    }

    /**
     * View kit、设置背景，但是保持原有的padding
     * @param view
     * @param drawable
     */
    public static void setBackgroundKeepPadding(View view, Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("30b9198e",new Object[]{view,drawable});
            return;
        }

        // Padding is saved first because a drawable with its own padding can overwrite the view's
        // padding when it becomes the background. The saved values are written back afterwards.
        int[] padding = {view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom()};

        view.setBackground(drawable);

        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    /**
     * View kit、设置背景，但是 keep padding
     *
     * @param view
     * @param resid
     */
    public static void setBackgroundResource(View view, int resid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a02c7dde",new Object[]{view,Integer.valueOf(resid)});
            return;
        }

        // The resource is resolved against the view's context through ContextCompat, then applied
        // with the padding-preserving path.
        ViewHelper.setBackgroundKeepPadding(view, ContextCompat.getDrawable(view.getContext(), resid));
    }

    /**
     * View kit、设置背景色，但是保持原有的 padding
     */
    public static void setBackgroundColorKeepPadding(View view, @ColorInt int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("245ccadf",new Object[]{view,Integer.valueOf(color)});
            return;
        }

        // This uses the same save-and-restore of all four padding values as
        // setBackgroundKeepPadding, here around a plain colour.
        int[] padding = {view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom()};

        view.setBackgroundColor(color);

        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    /**
     * View kit、颜色深浅变化
     *
     * @param view
     * @param color
     */
    public static void pulseBackgroundColor(View view, @ColorInt int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a88d17e0",new Object[]{view,Integer.valueOf(color)});
            return;
        }

        if (view == null) {
            return;
        }

        // The alpha values {0,255,0} make two animators, 0 to 255 and then 255 to 0. The set's
        // duration applies to each of them, so the pulse runs about 600 ms.
        animateBackgroundSequence(view, color, new int[]{0, 255, 0}, 300);
    }

    /**
     * View kit、颜色深浅变化
     *
     * @return {@link AnimatorSet}
     */
    public static Animator animateBackgroundSequenceWithAction(final View view, @ColorInt int color,
                                                               int[] alphaArray, int duration,
                                                               final Runnable endAction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Animator) ipChange.ipc$dispatch("20b510f9",new Object[]{view, Integer.valueOf(color), alphaArray, Integer.valueOf(duration), endAction});
        }
        // step is the number of transitions, one fewer than the number of alpha values. With n
        // values the loop builds n-1 animators; a single value gives none, and an empty array
        // gives step -1, which skips the loop.
        int step = alphaArray.length - 1;

        // originDrawable is held so the end listener can put the caller's background back.
        final Drawable colorDrawable = new ColorDrawable(color);
        final Drawable originDrawable = view.getBackground();
        setBackgroundKeepPadding(view, colorDrawable);

        List<Animator> animators = new ArrayList<Animator>();

        for (int i = 0; i < step; i++) {
            // view.getBackground() is now colorDrawable, so each animator drives its alpha from
            // alphaArray[i] to alphaArray[i+1].
            Animator animator = ObjectAnimator.ofInt(view.getBackground(), "alpha", alphaArray[i], alphaArray[i + 1]);
            animators.add(animator);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // AnimatorSet.setDuration applies to every child animator, so the total run is duration
        // times step.
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("3a405721",new Object[]{this,animator});
                    return;
                }

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("8024e25a",new Object[]{this,animator});
                    return;
                }

                // onAnimationEnd also fires after a plain cancel, so a cancel still restores the
                // background and runs endAction. cancelAnimator removes the listeners before
                // cancelling, so a run stopped through it keeps the ColorDrawable.
                setBackgroundKeepPadding(view, originDrawable);

                if (endAction != null) {
                    endAction.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("90a3af63",new Object[]{this,animator});
                    return;
                }

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("4388ea84",new Object[]{this,animator});
                    return;
                }

            }
        });
        // The animators play one after another in array order.
        animatorSet.playSequentially(animators);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * View kit、颜色深浅变化
     */
    public static void animateBackgroundSequence(View view, @ColorInt int color,
                                                 int[] alphaArray, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e831ee3c",new Object[]{view, Integer.valueOf(color), alphaArray, Integer.valueOf(duration)});
            return;
        }

        animateBackgroundSequenceWithAction(view, color, alphaArray, duration, null);
    }

    /**
     * View kit、背景颜色渐变，保持原来的 padding
     */
    public static void animateBackgroundColorRepeat(final View view, @ColorInt int originColor,
                                                    @ColorInt int targetColor, long duration,
                                                    int repeatCount, int tag, final Runnable endAction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("30b1c218",new Object[]{view, Integer.valueOf(originColor), Integer.valueOf(targetColor), Long.valueOf(duration), Integer.valueOf(repeatCount), Integer.valueOf(tag), endAction});
            return;
        }

        // A ColorDrawable of originColor stands in for the saved background until the end listener
        // restores it.
        final Drawable originDrawable = view.getBackground();
        setBackgroundKeepPadding(view, new ColorDrawable(originColor));

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(originColor, targetColor);
        // For a finite count, duration is split over repeatCount+1 runs. For example, 900 ms with
        // repeatCount 2 gives three 300 ms runs: out, back and out again under REVERSE. INFINITE
        // (-1) is tested first, which also keeps the divisor from being 0, and then each run uses
        // the full duration.
        valueAnimator.setDuration(repeatCount == ValueAnimator.INFINITE ? duration : duration / (repeatCount + 1));
        valueAnimator.setRepeatCount(repeatCount);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // ArgbEvaluator interpolates each channel separately; interpolating the packed ints as
        // plain numbers would bleed values between channels.
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("8ffc03bf",new Object[]{this,valueAnimator});
                    return;
                }

                // Each frame writes the interpolated colour through the padding-preserving setter.
                setBackgroundColorKeepPadding(view, (Integer) valueAnimator.getAnimatedValue());
            }
        });
        if (tag != 0) {
            // setTag(int, Object) needs a resource id as its key, so tag must be an id. 0 means
            // the animator is not stored, and a stored animator can later be fetched from the view
            // and cancelled.
            view.setTag(tag, valueAnimator);
        }
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("3a405721",new Object[]{this,animator});
                    return;
                }

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("8024e25a",new Object[]{this,animator});
                    return;
                }

                setBackgroundKeepPadding(view, originDrawable);

                if (endAction != null) {
                    endAction.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("90a3af63",new Object[]{this,animator});
                    return;
                }

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("4388ea84",new Object[]{this,animator});
                    return;
                }

            }
        });
        valueAnimator.start();
    }

    public static void animateBackgroundColor(View view, int from, int to, long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("287d8eba",new Object[]{view, Integer.valueOf(from), Integer.valueOf(to), Long.valueOf(duration)});
            return;
        }

        // repeatCount 0 plays a single run of the full duration, and tag 0 leaves the animator
        // unstored on the view.
        animateBackgroundColorRepeat(view, from, to, duration, 0, 0, null);
    }

    /**
     * Counter for SDK levels below 17. It holds the next id to hand out and starts at 1.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("6ed9c66f",new Object[0])).intValue();
        }

        // On 17 and up the platform generator is used, and it keeps a counter separate from
        // sNextGeneratedId.
        if (Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        } else {
            // Compare-and-set loop: if another thread moves the counter between get and
            // compareAndSet, the swap fails and the loop retries with the fresh value, so no
            // counter value is handed out twice.
            for (; ; ) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                // For example, result 0x00FFFFFF gives newValue 0x01000000, which is over the
                // limit, so 0x00FFFFFF is returned and the next caller gets 1.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }

    /**
     * With a null view this returns null. With needAnim the view becomes visible and its alpha
     * animates from 0 to 1 with deceleration, and the animation is returned; otherwise alpha and
     * visibility are set at once and null is returned.
     */
    public static AlphaAnimation fadeIn(View view, int duration,
                                        Animation.AnimationListener animationListener, boolean needAnim) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AlphaAnimation) ipChange.ipc$dispatch("c32d5ee5",new Object[]{view, Integer.valueOf(duration), animationListener, Boolean.valueOf(needAnim)});
        }

        if (view == null) {
            return null;
        }
        if (needAnim) {
            // Visibility is set before the animation starts so the fade is drawn from its first
            // frame.
            view.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
            alphaAnimation.setInterpolator(decelerateInterpolator);
            alphaAnimation.setDuration(duration);
            // Fill-after keeps the final alpha of 1 applied once the animation ends.
            alphaAnimation.setFillAfter(true);
            if (animationListener != null) {
                alphaAnimation.setAnimationListener(animationListener);
            }
            view.startAnimation(alphaAnimation);
            return alphaAnimation;
        } else {
            // Alpha is set explicitly so the view shows fully opaque even if its alpha property
            // was lowered earlier.
            view.setAlpha(1.0f);
            view.setVisibility(View.VISIBLE);
            return null;
        }
    }

    /**
     * With needAnim, alpha animates from 1 to 0 and the view is set to GONE when the animation
     * ends. The caller's listener, if any, is wrapped and receives every callback. Without
     * needAnim the view is hidden at once, no callback runs, and null is returned.
     */
    public static AlphaAnimation fadeOut(final View view, int duration,
                                         final Animation.AnimationListener animationListener, boolean needAnim) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AlphaAnimation) ipChange.ipc$dispatch("39438144",new Object[]{view, Integer.valueOf(duration), animationListener, Boolean.valueOf(needAnim)});
        }

        if (view == null) {
            return null;
        }

        if (needAnim) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
            alphaAnimation.setInterpolator(decelerateInterpolator);
            alphaAnimation.setDuration(duration);

            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("f2d146c4",new Object[]{this,animation});
                        return;
                    }

                    if (animationListener != null) {
                        animationListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("724c33d",new Object[]{this,animation});
                        return;
                    }

                    // GONE is set before forwarding, so the caller's onAnimationEnd already sees
                    // the view hidden. This animation has no fill-after, so its alpha is dropped
                    // at the end, and GONE keeps the view from showing again at full opacity.
                    view.setVisibility(View.GONE);
                    if (animationListener != null) {
                        animationListener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("8f2883e7",new Object[]{this,animation});
                        return;
                    }

                    if (animationListener != null) {
                        animationListener.onAnimationRepeat(animation);
                    }
                }
            });

            view.startAnimation(alphaAnimation);
            return alphaAnimation;
        } else {
            view.setVisibility(View.GONE);
            return null;
        }
    }

    public static void cancelAnimator(Animator animator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cb2ed485",new Object[]{animator});
            return;
        }

        if (animator != null) {
            // Listeners are removed before cancel so that end callbacks, such as the background
            // restore and endAction registered by the background animations, do not run. A null
            // animator is ignored.
            animator.removeAllListeners();
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).removeAllUpdateListeners();
            }

            // pause is available from API 19; cancel runs on every level.
            if (Build.VERSION.SDK_INT >= 19) {
                animator.pause();
            }
            animator.cancel();
        }
    }

    public static Rect getViewScreenRect(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Rect) ipChange.ipc$dispatch("a89bb820",new Object[]{view});
        }

        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // The on-screen top-left plus the current width and height. For example, location
        // (100,200) with size 50x30 gives (100,200,150,230).
        return new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    public static void setPaddingLeft(View view, int padding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b0edb1e2",new Object[]{view,Integer.valueOf(padding)});
            return;
        }

        // Each of the four padding setters skips setPadding when the value is unchanged, avoiding
        // a needless layout request, and reads back the other three sides to keep them.
        if (padding != view.getPaddingLeft()) {
            view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setPaddingTop(View view, int padding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("351dfee3",new Object[]{view,Integer.valueOf(padding)});
            return;
        }

        if (padding != view.getPaddingTop()) {
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setPaddingRight(View view, int padding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b94e4be4",new Object[]{view,Integer.valueOf(padding)});
            return;
        }

        if (padding != view.getPaddingRight()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), padding, view.getPaddingBottom());
        }
    }

    public static void setPaddingBottom(View view, int padding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("3d7e98e5",new Object[]{view,Integer.valueOf(padding)});
            return;
        }

        if (padding != view.getPaddingBottom()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
        }
    }

    /**
     * 给定一个父 view，查找某个 id 对应的 view
     * 若找不到则 inflate stubId 对应的 ViewStub，再在 inflate 出的 view 中查找。
     *
     * @param root
     * @param stubId  ViewStub 的 id
     * @param inflateId  要查找的 view 的 id
     * @return {@link View}
     */
    public static View findOrInflateView(View root, int stubId, int inflateId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("ac0e146b",new Object[]{root, Integer.valueOf(stubId), Integer.valueOf(inflateId)});
        }

        if (root == null) {
            return null;
        }

        // The target is looked up first, so the stub is inflated only on the first call. After
        // inflation the stub is replaced in the hierarchy, and later calls find the target
        // directly.
        View view = root.findViewById(inflateId);
        if (view == null) {
            // The cast assumes the view with stubId is a ViewStub. The method returns null when
            // neither the target nor the stub is present.
            ViewStub vs = (ViewStub) root.findViewById(stubId);
            if (vs == null) {
                return null;
            }
            view = vs.inflate();

            if (view != null) {
                // inflate returns the inflated layout's root, and findViewById on it also matches
                // that root, so inflateId may be the root's own id.
                view = view.findViewById(inflateId);
            }
        }

        return view;
    }

    /**
     * 设置 imageView 的选中状态，若 drawable 的宽高因此发生变化则重新布局
     *
     * @param imageView
     * @param selected
     */
    public static void setImageSelected(ImageView imageView, boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fb01b0f2",new Object[]{imageView,new Boolean(selected)});
            return;
        }

        int originWidth;
        int originHeight;

        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            // drawable 为空时不处理
            return;
        }
        // The intrinsic size is read before setSelected because a state-dependent drawable can
        // switch to an item of another size; comparing afterwards detects that change.
        originWidth = drawable.getIntrinsicWidth();
        originHeight = drawable.getIntrinsicHeight();

        imageView.setSelected(selected);

        if (drawable.getIntrinsicWidth() != originWidth
                || drawable.getIntrinsicHeight() != originHeight) {
            // drawable 状态变化后宽高发生变化，调整下
            imageView.requestLayout();
        }
    }

    /**
     * 用指定颜色覆盖 ImageView 图像的颜色（保留透明度）
     */
    @Deprecated
    public static ColorFilter tintImageView(ImageView iv, @ColorInt int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ColorFilter) ipChange.ipc$dispatch("582b22ad",new Object[]{iv, Integer.valueOf(color)});
        }

        // LightingColorFilter multiplies each RGB channel by the first colour and then adds the
        // second. A black multiplier zeroes every channel, so the add leaves the given colour's
        // RGB while pixel alpha is untouched. For example, 0xFFFF0000 makes every visible pixel
        // red at its own opacity.
        LightingColorFilter colorFilter = new LightingColorFilter(Color.argb(255, 0, 0, 0), color);
        iv.setColorFilter(colorFilter);
        return colorFilter;
    }

    /**
     * 监测list的滚动状态：滑到底部时会返回 true，没有滚动到底部返回 false
     *
     * @return 是否滚动到底部
     */
    public static boolean isListAtBottom(ListView listView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("edd7424f",new Object[]{listView});
        }

        //获取ListView可见的条目
        if (listView.getAdapter() == null) {
            return false;
        }

        // Height 0 means the list is not laid out yet, which is reported as not at bottom.
        if (listView.getHeight() == 0) {
            return false;
        }

        // The result is true only when the adapter's last item is visible and the last child's
        // bottom equals the list height exactly. A last child that ends above or below that edge
        // gives false.
        if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
            View childView = listView.getChildAt(listView.getChildCount() - 1);
            // With an empty adapter, the last visible position is -1, which equals count-1, and
            // getChildAt(-1) is null, so this returns false.
            if (childView == null) {
                return false;
            }
            //判断ListView底部条目是否全部可见
            if (childView.getBottom() == listView.getHeight()) {
                //滚动到底部
                return true;
            }
        }
        return false;
    }

    /**
     * 获取子孙 view 相对父容器左上角的坐标
     */
    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("78f95604",new Object[]{parent,descendant,out});
            return;
        }

        // out starts as the descendant's own bounds at the origin and is then mapped through every
        // offset, scroll and transform between it and parent.
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        DescendantRectUtils.offsetDescendantRect(parent, descendant, out);
    }

    public static class DescendantRectUtils {

        public static transient volatile IpChange $ipChange;

        /**
         * Scratch objects kept per thread and reused across calls, so concurrent callers on
         * different threads never share them.
         */
        private static final ThreadLocal<Matrix> sMatrix = new ThreadLocal<>();
        private static final ThreadLocal<RectF> sRectF = new ThreadLocal<>();

        private DescendantRectUtils() {
        }

        /**
         * Compute the offset from an ancestor view to a descendant. Assumes that <code>root</code> is an
         * ancestor of <code>descendant</code> and that the two views belong to the same
         * view hierarchy. If these preconditions are not met, the returned result will be meaningless.
         *
         * @param root:upper bound of walking up. Walking up beyond this node will NOT happen.
         * @param descendant view to start walking up
         * @param rect: rect to hold the result of offset
         */
        public static void offsetDescendantRect(ViewGroup root, View descendant, Rect rect) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("f220c2c1",new Object[]{root,descendant,rect});
                return;
            }

            Matrix m = sMatrix.get();
            if (m == null) {
                m = new Matrix();
                sMatrix.set(m);
            } else {
                // Reset is needed because the reused matrix still holds the previous mapping, and
                // offsetDescendantMatrix only composes onto it.
                m.reset();
            }

            offsetDescendantMatrix(root, descendant, m);

            RectF rectF = sRectF.get();
            if (rectF == null) {
                rectF = new RectF();
                sRectF.set(rectF);
            }
            rectF.set(rect);
            m.mapRect(rectF);
            // Each edge is rounded by adding 0.5 and casting. For example, 10.5 becomes 11 and
            // 10.4 becomes 10.
            rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f),
                    (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
        }

        /**
         * Modifies {@code m} such that it maps from {@code view}'s local coordinate system into the
         * coordinate system of {@code parent}.
         */
        public static void offsetDescendantMatrix(ViewParent parent, View view, Matrix m) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("ff78d73a",new Object[]{parent,view,m});
                return;
            }

            // The method recurses up to the view just below parent first. Because every step is a
            // pre-operation, a point is transformed by view's matrix, then moved by its left/top,
            // then by the parent's negative scroll, and so on outward. For example, a child at
            // left 20 in a group at left 30 scrolled by 5, inside parent, maps x 0 to 20 - 5 + 30
            // = 45.
            final ViewParent tempParent = view.getParent();
            // The walk stops at the given parent or where the chain leaves View instances, so
            // parent's own position and scroll are never included.
            if ((tempParent instanceof View) && (tempParent != parent)) {
                final View p = (View) tempParent;
                offsetDescendantMatrix(parent, p, m);
                m.preTranslate(-p.getScrollX(), -p.getScrollY());
            }

            m.preTranslate(view.getLeft(), view.getTop());

            // Identity matrices are skipped since composing them changes nothing.
            if (!view.getMatrix().isIdentity()) {
                m.preConcat(view.getMatrix());
            }
        }
    }
}
