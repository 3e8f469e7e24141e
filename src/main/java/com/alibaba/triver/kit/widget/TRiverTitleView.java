/*
 * Builds a vertical navigation bar from two inflated layouts: a title row with left, right and
 * three center panels, and a bottom row. Every hosted Action goes into one list, tagged by an
 * integer gravity (0 left, 1 right, 2 center, 3 bottom), and each clear method uses that tag.
 * Title, logo, tag, listener and background setters walk the list and pass the value to each
 * action that implements the matching interface. Style, alpha and the background drawable are kept
 * in fields, so later calls and newly added actions see them. Lifecycle calls go to all actions,
 * and animateShow can end a hide animation that animateHide left running.
 */
package com.alibaba.triver.kit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.ITitleView;
import com.alibaba.triver.kit.api.widget.action.IAppLogoAction;
import com.alibaba.triver.kit.api.widget.action.IAppNameAction;
import com.alibaba.triver.kit.api.widget.action.IBackableAction;
import com.alibaba.triver.kit.api.widget.action.IBackgroundAction;
import com.alibaba.triver.kit.api.widget.action.ICloseableAction;
import com.alibaba.triver.kit.api.widget.action.ILoadingAction;
import com.alibaba.triver.kit.api.widget.action.ITagAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通的titlebar，目前的样式。
 */
public class TRiverTitleView extends LinearLayout implements ITitleView {

    /**
     * Holds right-side actions; addRightAction inserts at child index 0, so the latest one added
     * comes first in child order.
     */
    private LinearLayout rightPanel;

    private LinearLayout leftPanel;

    private LinearLayout centerRightPanel;

    private LinearLayout centerLeftPanel;

    private LinearLayout centerPanel;

    private ViewGroup titleBar;

    private ViewGroup bottomBar;

    /**
     * Every hosted action in the order added; the panels hold only their views, so this list and
     * the panels must be changed together or setters and lifecycle calls reach actions that are no
     * longer shown.
     */
    private List<Action> mActions = new ArrayList<>();

    /**
     * Alpha given to each background drawable set later; it starts at 0, so a drawable set before
     * any setTitleBarAlpha call gets alpha 0 and is drawn fully transparent.
     */
    private int mAlpha;

    private Context mContext;

    /**
     * The last background given to titleBar, kept so setTitleBarAlpha can change its alpha
     * afterwards.
     */
    private Drawable titleBarBgDrawable;

    /**
     * Applied to actions as they are added and again on onShow; while it is null or empty, added
     * actions keep whatever style they already have.
     */
    protected String style;

    /**
     * The fade and the slide of the last animateHide, which animateShow ends at once if they still
     * run, so that their end cannot set GONE after the bar is shown again.
     */
    private ValueAnimator hideAnimator;
    private Animation hideAnimation;

    public TRiverTitleView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TRiverTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public TRiverTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Must run before any other method, since every panel field is looked up here; each layout is
     * inflated before its findViewById so the ids exist.
     */
    private void init() {

        this.setId(R.id.triver_title_bar_view);
        this.setOrientation(LinearLayout.VERTICAL);
        //默认白色
        this.setBackgroundResource(android.R.color.white);

        View.inflate(getContext(), R.layout.triver_navigationbar, this);
        titleBar = this.findViewById(R.id.titlebar);

        View.inflate(getContext(), R.layout.triver_navigatorbar_bottom, this);
        bottomBar = this.findViewById(R.id.titleBarBottom);

        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // The height comes from the page load proxy with no app, so this is only a default until
        // updateBarHeightForPage supplies the page's app.
        params.height = RVProxy.get(IPageLoadProxy.class).getDefaultTitleBarHeight(getContext(), null);
        titleBar.setLayoutParams(params);

        int top = 0;

        // From API 19 the top padding equals the status bar height, so the row's content sits
        // below it; e.g. a 72px status bar, with ro.miui.notch set to "1" and 3dp being 9px, gives
        // 72 - 9 = 63px.
        if (Build.VERSION.SDK_INT >= 19) {
            top = CommonUtils.getStatusBarHeight(getContext());
            //适配小米刘海屏 ro.miui.notch=1
            if ("1".equals(CommonUtils.get("ro.miui.notch"))) {
                top -= CommonUtils.dip2px(getContext(), 3f);
            }
        }

        // Keeps the layout's left padding but sets the right and bottom padding to 0.
        titleBar.setPadding(titleBar.getPaddingLeft(), top, 0, 0);

        rightPanel = this.findViewById(R.id.right_panel);
        leftPanel = this.findViewById(R.id.left_panel);
        centerPanel = this.findViewById(R.id.center_panel);
        centerLeftPanel = this.findViewById(R.id.center_left_panel);
        centerRightPanel = this.findViewById(R.id.center_right_panel);

    }

    public Drawable getContentBgDrawable() {
        return titleBarBgDrawable;
    }

    /**
     * Changes only the current background drawable at once; the stored value is also reused by
     * later setTitleBarBgDrawable and setTitleBarBgColor calls.
     */
    public void setTitleBarAlpha(int alpha) {
        mAlpha = alpha;
        if (titleBarBgDrawable != null) {
            titleBarBgDrawable.setAlpha(alpha);
        }

    }

    /**
     * Empties the left panel, then drops gravity-0 entries; walking backwards keeps the remaining
     * indices valid while removing.
     */
    public void clearLeftActions() {
        leftPanel.removeAllViews();
        for (int i = mActions.size() - 1; i >= 0; i--) {
            Action action = mActions.get(i);
            if (action.gravity == 0) {
                mActions.remove(i);
            }
        }
    }

    public void addLeftAction(Action action) {
        if (action != null) {
            action.gravity = 0;
            mActions.add(action);
            leftPanel.addView(action.getView(getContext()));
            if (!TextUtils.isEmpty(style)) {
                action.setStyle(style);
            }
        }
    }

    public void clearRightActions() {
        rightPanel.removeAllViews();
        for (int i = mActions.size() - 1; i >= 0; i--) {
            Action action = mActions.get(i);
            if (action.gravity == 1) {
                mActions.remove(i);
            }
        }
    }

    public void addRightAction(Action action) {
        if (action != null) {
            mActions.add(action);
            action.gravity = 1;
            // Index 0 puts each new right action ahead of those already there, so adding A then B
            // gives child order B, A.
            rightPanel.addView(action.getView(getContext()), 0);
            if (!TextUtils.isEmpty(style)) {
                action.setStyle(style);
            }
        }
    }

    /**
     * Gravity 2 covers all three center panels, so each of them is emptied, not only the one an
     * action was added to.
     */
    public void clearCenterActions() {
        for (int i = mActions.size() - 1; i >= 0; i--) {
            Action action = mActions.get(i);
            if (action.gravity == 2) {
                mActions.remove(i);
            }
        }
        centerRightPanel.removeAllViews();
        centerLeftPanel.removeAllViews();
        centerPanel.removeAllViews();
    }

    @Override
    public void addCenterAction(Action action, int position) {
        // 0: center left, 1: center right, 2: center
        switch (position) {
            case 2:
                centerPanel.addView(action.getView(getContext()));
                break;
            case 1:
                centerRightPanel.addView(action.getView(getContext()));
                break;
            case 0:
                centerLeftPanel.addView(action.getView(getContext()));
                break;
        }
        if (!TextUtils.isEmpty(style)) {
            action.setStyle(style);
        }
        // A position other than 0, 1 or 2 adds no view, yet the action is still listed with
        // gravity 2 and receives setter and lifecycle calls.
        action.gravity = 2;
        mActions.add(action);
    }

    /** Hands the page to every action on the bar. */
    public void bindPage(Page page) {
        for (Action action : mActions) {
            action.bindPage(page);
        }
    }

    public void clearBottomActions() {
        bottomBar.removeAllViews();
        // Walks backwards for the same index reason as clearLeftActions.
        for (int i = mActions.size() - 1; i >= 0 ; i--) {
            Action action = mActions.get(i);
            if (action.gravity == 3) {
                mActions.remove(i);
            }
        }
    }

    @Override
    public void addBottomAction(Action action) {
        if (action != null) {
            action.gravity = 3;
            bottomBar.addView(action.getView(getContext()));
            mActions.add(action);
            if (!TextUtils.isEmpty(style)) {
                action.setStyle(style);
            }
        }
    }

    @Override
    public void removeAction(Action action) {
        if (action == null) {
            return;
        }
        // Only the first equal entry leaves the list. The view is taken from the action again and
        // removed from all six containers, since gravity 2 does not say which center panel holds
        // it; removeView leaves a container unchanged when the view is not its child.
        mActions.remove(action);
        View view = action.getView(getContext());
        centerLeftPanel.removeView(view);
        centerPanel.removeView(view);
        centerRightPanel.removeView(view);
        leftPanel.removeView(view);
        rightPanel.removeView(view);
        bottomBar.removeView(view);
    }

    public void setTitleBarBgDrawable(Drawable drawable) {
        // A null drawable clears the background, and alpha is only applied to a non-null one.
        if (drawable != null) {
            drawable.setAlpha(mAlpha);
        }
        titleBarBgDrawable = drawable;
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            titleBar.setBackgroundDrawable(drawable);
        } else {
            titleBar.setBackground(drawable);
        }
        // IBackgroundAction entries get the same drawable object, so a later setTitleBarAlpha
        // changes the object they were given too.
        for (Action action : mActions) {
            if (action instanceof IBackgroundAction) {
                ((IBackgroundAction) action).setTitleBarBgDrawable(drawable);
            }
        }
    }

    public void setTitleBarBgColor(int color) {
        // Wraps the color in a new ColorDrawable on each call, using the stored alpha; e.g. after
        // setTitleBarAlpha(128), opaque white is drawn at about half opacity.
        Drawable drawable = new ColorDrawable(color);
        drawable.setAlpha(mAlpha);
        titleBarBgDrawable = drawable;
        if (Build.VERSION.SDK_INT < 16) {
            titleBar.setBackgroundDrawable(titleBarBgDrawable);
        } else {
            titleBar.setBackground(titleBarBgDrawable);
        }
        for (Action action : mActions) {
            if (action instanceof IBackgroundAction) {
                ((IBackgroundAction) action).setTitleBarBgDrawable(titleBarBgDrawable);
            }
        }
    }

    /**
     * Changes the title row's layout height only; the bottom row keeps its own height.
     */
    public void setBarHeight(int height) {
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = height;
        titleBar.setLayoutParams(params);
    }

    /**
     * Reads the layout param, not the measured height, so it gives the last set value even before
     * layout.
     */
    public int getBarHeight() {
        return titleBar.getLayoutParams().height;
    }

    @Override
    public void setLogo(String logo) {
        // Every logo action gets the value, not just the first one found.
        for (Action action : mActions) {
            if (action instanceof IAppLogoAction) {
                ((IAppLogoAction) action).setLogo(logo);
            }
        }
    }

    public void setLogo(Drawable logo) {
        for (Action action : mActions) {
            if (action instanceof IAppLogoAction) {
                ((IAppLogoAction) action).setLogo(logo);
            }
        }
    }

    @Override
    public void setTitle(String title) {
        // Goes to every IAppNameAction entry; with none on the bar the title is not shown
        // anywhere.
        for (Action action : mActions) {
            if (action instanceof IAppNameAction) {
                ((IAppNameAction) action).setName(title);
            }
        }
    }

    /**
     * Every tag action gets the value, even an empty one. Only a non-empty tag grows the bar by
     * 16.5dp, and each such call adds it again: e.g. a 48dp bar becomes 64.5dp after one call and
     * 81dp after two.
     */
    protected void setTag(String tag) {
        for (Action action : mActions) {
            if (action instanceof ITagAction) {
                ((ITagAction) action).setTag(tag);
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            setBarHeight(getBarHeight() + CommonUtils.dip2px(mContext, 16.5f));
        }
    }

    /**
     * The listener goes only to IBackableAction entries present now; actions added later do not
     * get it.
     */
    public void setOnBackClickListener(View.OnClickListener onClickListener) {
        for (Action action : mActions) {
            if (action instanceof IBackableAction) {
                ((IBackableAction) action).setOnBackClickListener(onClickListener);
            }
        }
    }

    /**
     * As with the back listener, only ICloseableAction entries present at this call receive it.
     */
    public void setOnCloseClickListener(View.OnClickListener onClickListener) {
        for (Action action : mActions) {
            if (action instanceof ICloseableAction) {
                ((ICloseableAction) action).setOnCloseClickListener(onClickListener);
            }
        }
    }

    /**
     * Style is set after each action's onShow, so the current style is in place whatever onShow
     * did.
     */
    public void onShow() {
        for (Action action : mActions) {
            action.onShow();
            if (!TextUtils.isEmpty(style)) {
                action.setStyle(style);
            }
        }
    }

    /**
     * Actions stay in the list after onDestroy; nothing here clears it.
     */
    public void onDestroy() {
        for (Action action : mActions) {
            action.onDestroy();
        }
    }

    public void onHide() {
        for (Action action : mActions) {
            action.onHide();
        }
    }

    /**
     * Applied to every action even when null or empty, whereas add methods and onShow skip an
     * empty style.
     */
    public void setStyle(String style) {
        this.style = style;
        for (Action action : mActions) {
            action.setStyle(style);
        }
    }

    @Override
    public <T> T getAction(Class<T> clazz) {
        for (Action action : mActions) {
            if (clazz.isInstance(action)) {
                return (T) action;
            }
        }
        return null;
    }

    @Override
    public View getContentView() {
        return this;
    }

    /**
     * Returns the live list, so a caller changing it alters which actions later calls reach,
     * without touching the panels.
     */
    public List<Action> getActions() {
        return mActions;
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE shows the loading action; INVISIBLE and GONE both hide it. Calls from
        // animateShow and animateHide pass through here too.
        super.setVisibility(visibility);

        //只返回Loading组件，不生成
        ILoadingAction loadingAction = getAction(ILoadingAction.class);

        if (loadingAction != null) {
            if (visibility == View.VISIBLE) {
                loadingAction.showLoading();
            } else {
                loadingAction.hideLoading();
            }
        }
    }

    /**
     * A fade or slide of animateHide that still runs is ended first, which sets GONE. Then this
     * returns at once only when already VISIBLE, so an INVISIBLE bar still animates in. ALPHA
     * fades from 0 to 1 over 500ms. TRANS slides down from -getHeight() to 0. The alpha is forced
     * to 1 in the NULL and TRANS branches, because an earlier ALPHA hide leaves it at 0.
     */
    public void animateShow(final NavigatorBarAnimType navigatorBarAnimType) {
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        // Compared by identity, so a slide started by animateShow itself is not cleared here.
        if (hideAnimation != null && getAnimation() == hideAnimation) {
            clearAnimation();
        }
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        if (navigatorBarAnimType == NavigatorBarAnimType.NULL) {
            setAlpha(1.0f);
            setVisibility(View.VISIBLE);
        } else if (navigatorBarAnimType == NavigatorBarAnimType.ALPHA) {
            // Alpha is 0 before the bar turns visible, so the first frame drawn is transparent.
            setAlpha(0f);
            setVisibility(View.VISIBLE);
            // Kept in no field, so animateHide cannot end it, and its listener below has only
            // empty callbacks.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float currentValue = (float)valueAnimator.getAnimatedValue();
                    setAlpha(currentValue);
                }
            });
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();
        } else if (navigatorBarAnimType == NavigatorBarAnimType.TRANS) {
            // getHeight() is read before the bar turns visible, so a bar that has never been laid
            // out reads 0 and slides by nothing.
            TranslateAnimation trans = new TranslateAnimation(0, 0, -getHeight(), 0);
            setAlpha(1.0f);
            setVisibility(View.VISIBLE);
            trans.setDuration(500);
            trans.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            // With fill-after off, the view returns to its layout place once the slide ends.
            trans.setFillAfter(false);
            startAnimation(trans);
        } else {
            // Any other type just turns visible at the current alpha.
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns at once only when GONE, so an INVISIBLE bar still runs the hide animation. For ALPHA
     * and TRANS, the bar is kept visible at alpha 1 while it animates, and GONE is set only when
     * the animation ends or animateShow ends it. After an ALPHA hide the alpha stays at 0.
     */
    public void animateHide(final NavigatorBarAnimType navigatorBarAnimType) {
        if (getVisibility() == View.GONE) {
            return;
        }
        // Alpha goes back to 1 before GONE, so a later show is not stuck at an old fade value.
        if (navigatorBarAnimType == NavigatorBarAnimType.NULL) {
            setAlpha(1.0f);
            setVisibility(View.GONE);
        } else if (navigatorBarAnimType == NavigatorBarAnimType.ALPHA) {
            setAlpha(1.0f);
            setVisibility(View.VISIBLE);
            // Fades from 1 to 0 over 500ms, with the accelerate-decelerate curve set below.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float currentValue = (float)valueAnimator.getAnimatedValue();
                    setAlpha(currentValue);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Runs when the fade ends on its own and also when animateShow cancels it.
                    setVisibility(View.GONE);
                }
            });
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            // Stored before start, so animateShow can cancel it; the field keeps the last hide
            // fade even after it ends.
            hideAnimator = valueAnimator;
            valueAnimator.start();
        } else if (navigatorBarAnimType == NavigatorBarAnimType.TRANS) {
            // Slides up by its own height, e.g. a 200px bar moves from offset 0 to -200.
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, -getHeight());
            setAlpha(1.0f);
            setVisibility(View.VISIBLE);
            trans.setDuration(500);
            trans.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Also reached when animateShow calls clearAnimation during the slide.
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            trans.setFillAfter(false);
            // Stored so animateShow can match it against getAnimation() and clear it.
            hideAnimation = trans;
            startAnimation(trans);
        } else {
            // Any other type hides at once without touching alpha.
            setVisibility(View.GONE);
        }
    }

    /**
     * Same height source as init, now given the page's app, so a per-app height replaces the
     * default; page must be non-null.
     */
    public void updateBarHeightForPage(Page page) {
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = RVProxy.get(IPageLoadProxy.class).getDefaultTitleBarHeight(getContext(), page.getApp());
        titleBar.setLayoutParams(params);
    }
}
