/*
 * A home-page tab for a navigation bar that shows either a normal icon or a selected icon, and can
 * swap both for an ad or red-packet gif. When selected, clicks or page-scroll signals from an
 * IPageScrollMonitor move the selected icon up or back down with an ObjectAnimator, and the tab
 * logs statistics for each move. The booleans isUp, isRunAnimation and canDoAnimation are shared
 * by the click path, the scroll listener and the animator callbacks. The gif is shown through
 * loadImageWithGit and hidden through clearHomeIconBizAnimation, and the tab reports ad show,
 * click and close along the way. EventBus delivers events while the view is attached; one of them
 * can release a gif that setGuideGifWait is holding back.
 */
package com.milavan.commonlibrary.navigation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.navigation.entity.TabAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabItemEntity;
import com.milavan.commonlibrary.navigation.preLoad.TabbarPreLoader;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.view.guide_ads.dialog.GuideAdsDialogEvent;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.utils.performance.ab.PerformaceABUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * Every method except the constructors first checks the static $ipChange. If it is set, the method
 * passes its receiver and arguments to ipc$dispatch, returns that result, and skips its own body.
 */
public class HomePageNavigationTabView extends NavigationTabView {

    /**
     * Static, so one non-null value sends every instance's calls to ipc$dispatch. The anonymous
     * listeners below carry their own per-instance field of the same name.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * The action value that marks a HomeIconRedPacketInfo as a guide-ad red packet;
     * hitGuideAdRedPackage and canShowImageWithGif compare against it.
     */
    public static final String JUMP_TO_CPS = "jumpToCps";

    /**
     * Direction of the next move: true means the icon is at rest and the next move goes up. Each
     * up or down move flips it.
     */
    private boolean isUp = true;
    /**
     * Set by the animator listeners on start and cleared on end or cancel. While it is true,
     * clicks, scroll signals and forceScrollToTop start no new move.
     */
    private boolean isRunAnimation = false;
    /**
     * Set only by the monitor's canScroll callback. It gates click-driven moves and canDoAnimator,
     * but the scroll listener and forceScrollToTop do not read it.
     */
    private boolean canDoAnimation = true;
    private FrameLayout mContainerBiz;
    private SimpleDraweeView bizRedPacketGifView;
    private static final String TAG = "HomePageNavigationTabView";
    private static final String PAGE_NAME = "Page_CNHome";
    /**
     * Info for the gif currently shown, stored by loadImageWithGit. Its action decides, through
     * hitGuideAdRedPackage, which statistics labels are sent.
     */
    private NavigationView.HomeIconRedPacketInfo homeIconRedPacketInfo;
    private ImageView animationView;
    private IPageScrollMonitor mMonitor;
    /**
     * When false, animationUp and animationDown return at once, and setIsSelect shows the selected
     * drawable in navTabIcon with no raised animation view.
     */
    public boolean bSupportAnimation = true;

    /**
     * A gif held back by setGuideGifWait until a GuideAdsDialogEvent reports that the dialog is
     * not showing; it is then cleared.
     */
    private NavigationView.HomeIconRedPacketInfo homeGuideGifWaitInfo;

    /**
     * Passed to clearHomeIconBizAnimation. Only CLICK, with info present, leads to ad click or
     * close reporting there; the other values just hide the gif.
     */
    public enum HomeIconBizGifClearReason {
        CLICK,
        HIGHLIGHT,
        NO_DATA,
        ;
    }

    public HomePageNavigationTabView(Context context) {
        this(context, null);
    }

    public HomePageNavigationTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageNavigationTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Adds the preloaded layout fetched under the "home_tab" key and then looks up its children,
     * so the findViewById calls depend on addView running first. The animation view id follows
     * V70HomePageABMgr.isNewStyle, which is a different check from the DeviceUtils style flag used
     * elsewhere in this class.
     */
    @Override
    public void initView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        addView(ViewInflatePreLoader.getInstance().getView(mContext, R.layout.libs_home_page_navigation_bar_icon, "home_tab"));
        mNavTextView = (TextView) findViewById(R.id.home_page_nav_tv_name);

        navTabIcon = (ImageView) findViewById(R.id.home_page_nav_nav_tab_icon);
        bizRedPacketGifView = (SimpleDraweeView) findViewById(R.id.home_page_nav_nav_tab_icon_biz);

        mContainer = (FrameLayout) findViewById(R.id.tabbar_container);
        mContainerBiz = (FrameLayout) findViewById(R.id.tabbar_container_biz);
        if (V70HomePageABMgr.getInstance().isNewStyle()) {
            animationView = (ImageView) findViewById(R.id.home_page_nav_nav_tab_icon_animation);
        } else {
            animationView = (ImageView) findViewById(R.id.home_page_nav_nav_tab_icon_animation_old);
        }
    }


    /**
     * Registers with the default EventBus only if not already registered, so attaching more than
     * once does not fail; onDetachedFromWindow undoes it.
     */
    @Override
    public void onAttachedToWindow() {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stores every argument in the inherited fields, but the selectedImg argument is always
     * replaced below by a preloaded or resource drawable. It then sets the selected or unselected
     * look, loads the item image and sets the text.
     */
    @Override
    public void init(String key, String navText, Drawable normalImg, Drawable selectedImg, int textColorId, int textColorSelectedId, boolean isSelected, TabAdEntity mTabAdEntity, TabItemEntity mTabItemEntity) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("761b5311", new Object[]{this, key, navText, normalImg, selectedImg, new Integer(textColorId),
                    new Integer(textColorSelectedId), new Boolean(isSelected), mTabAdEntity, mTabItemEntity});
            return;
        }
        this.key = key;
        this.normalImg = normalImg;
        this.selectedImg = selectedImg;
        this.textColorId = textColorId;
        this.textColorSelectedId = textColorSelectedId;
        this.isSelected = isSelected;
        this.mTabAdEntity = mTabAdEntity;
        this.mTabItemEntity = mTabItemEntity;

        //不展示栏目对应icon
        if (null != this.mTabItemEntity) {
            // The entity object is changed in place, so the caller's TabItemEntity also loses its
            // checked icon before loadImage reads it.
            this.mTabItemEntity.iconChecked = "";
        }

        // The new style picks the 900 select drawable and gives the container a background; the
        // old style picks the 690 drawable and clears the background.
        boolean isNewStyle = DeviceUtils.INSTANCE.isNewTabbarStyle();

        // With the tabbar flag on, the preloaded home drawable is used if TabbarPreLoader has one;
        // a null preload falls back to the same resource lookup as the flag-off branch.
        if (PerformaceABUtil.IS_TABBAR_OPT_OPEN_8750) {
            Drawable drawable = TabbarPreLoader.getInstance().getPreloadHomeDrawable();
            if (drawable == null) {
                this.selectedImg = getContext().getResources().getDrawable(isNewStyle ? R.drawable.tabbar_home_select_900 : R.drawable.tabbar_home_select_690);
            } else {
                this.selectedImg = drawable;
            }
        } else {
            this.selectedImg = getContext().getResources().getDrawable(isNewStyle ? R.drawable.tabbar_home_select_900 : R.drawable.tabbar_home_select_690);

        }
        // The selected state hides the plain icon and shows animationView with the selected image.
        // The unselected state does the reverse and clears the container background in both
        // styles.
        if (this.isSelected) {
            navTabIcon.setVisibility(View.GONE);
            if (isNewStyle) {
                mContainer.setBackgroundResource(R.drawable.tabbar_home_bg_900);
            } else {
                mContainer.setBackground(null);
            }
            animationView.setVisibility(View.VISIBLE);
            animationView.setImageDrawable(this.selectedImg);
        } else {
            navTabIcon.setVisibility(View.VISIBLE);
            mContainer.setBackground(null);
            animationView.setVisibility(View.GONE);
            navTabIcon.setImageDrawable(this.normalImg);
        }

        loadImage(mTabItemEntity);
        updateNavText(navText);
    }


    /**
     * Applies a selection change. An unchanged value returns early, so the drawable is not
     * reloaded and colors are not reset.
     */
    @Override
    public void setIsSelect(boolean selected) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("62d06e5", new Object[]{this, new Boolean(selected)});
            return;
        }

        if (this.isSelected == selected) {
            return;
        }


        boolean isNewStyle = DeviceUtils.INSTANCE.isNewTabbarStyle();

        // Always reloads from resources, so a preloaded drawable that init used is replaced on the
        // first real selection change.
        selectedImg = getContext().getResources().getDrawable(isNewStyle ? R.drawable.tabbar_home_select_900 : R.drawable.tabbar_home_select_690);


        // Without animation support, navTabIcon alone shows either image and animationView stays
        // hidden. The assignment inside the ternary both updates isSelected and picks the
        // drawable.
        if (!bSupportAnimation) {
            navTabIcon.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
            navTabIcon.setImageDrawable((this.isSelected = selected) ? selectedImg : normalImg);
        } else {
            this.isSelected = selected;
            if (this.isSelected) {
                if (isNewStyle) {
                    mContainer.setBackgroundResource(R.drawable.tabbar_home_bg_900);
                } else {
                    mContainer.setBackground(null);
                }
                navTabIcon.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
                animationView.setImageDrawable(selectedImg);
            } else {
                mContainer.setBackground(null);
                navTabIcon.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
                navTabIcon.setImageDrawable(normalImg);
            }
        }
        // Uses the new value, which by now equals isSelected on both branches.
        mNavTextView.setTextColor(selected ? textColorSelectedId : textColorId);
    }

    /**
     * Starts a view (not property) animation that moves animationView up by half its height over
     * 300 ms and keeps it there through fillAfter. Its translationY is not changed, unlike the
     * ObjectAnimator moves.
     */
    @Override
    public void startAnimation(Drawable selectedImg) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b2c18b6d", new Object[]{this, selectedImg});
            return;
        }

        // Measured height, so before layout this is 0 and the animation moves nothing.
        int moveDistance = animationView.getHeight() / 2;
        TranslateAnimation myAnimation = new TranslateAnimation(0, 0, 0, -moveDistance);
        myAnimation.setFillAfter(true);
        myAnimation.setFillBefore(false);

        myAnimation.setDuration(300);
        animationView.setContentDescription("aaaaaa");
        animationView.startAnimation(myAnimation);

    }

    /**
     * Returns this tab's own selection flag rather than View's selected state.
     */
    @Override
    public boolean isSelected() {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("69f9a3f0", new Object[]{this});
        }
        return isSelected;
    }

    /**
     * Color follows the current isSelected, so text updated while selected stays in the selected
     * color.
     */
    @Override
    public void updateNavText(String navText) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d873f738", new Object[]{this, navText});
            return;
        }
        mNavTextView.setText(navText);
        mNavTextView.setTextColor(isSelected ? textColorSelectedId : textColorId);
    }

    /*
     *
     * 属性动画UP的动画
     */
    private void animationUp() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7cad2246", new Object[]{this});
            return;
        }
        // Does nothing when animation is off, and in that case leaves isRunAnimation untouched.
        // Callers still flip isUp and notify the monitor.
        if (!bSupportAnimation) return;

        // The raise is half the height plus a fraction of that half. For a 120 px view: 60, new
        // style 60/4=15, target -60-15=-75; old style 60/6=10, target -70.
        int moveDistance = animationView.getHeight() / 2;
        if (DeviceUtils.INSTANCE.isNewTabbarStyle()) {
            moveDistance = moveDistance / 4;
        } else {
            moveDistance = moveDistance / 6;
        }
        // Animates translationY to an absolute target, so repeating an up move from the raised
        // position leaves the icon where it is.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animationView, "translationY", -animationView.getHeight() / 2 - moveDistance);
        objectAnimator.setDuration(400L);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                    return;
                }
                isRunAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                    return;
                }
                // The end of the up move is logged as exposure; the label depends on whether the
                // current gif is a guide-ad red packet.
                StatisticsTracker.ctrlClickEventPlain(PAGE_NAME, hitGuideAdRedPackage() ? "to_guideAd" : "to_guessulike_exp");
                isRunAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                    return;
                }
                isRunAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                    return;
                }
            }
        });
        objectAnimator.start();
    }

    /*
     *
     * 属性动画Down的动画
     */
    private void animationDown() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6b8143cd", new Object[]{this});
            return;
        }
        // Returns translationY to 0, undoing animationUp regardless of the style offset used.
        if (!bSupportAnimation) return;

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animationView, "translationY", 0);
        objectAnimator.setDuration(400L);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                    return;
                }
                isRunAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                    return;
                }
                // Logs the down move with "leave" labels, mirroring the up listener.
                StatisticsTracker.ctrlClickEventPlain(PAGE_NAME, hitGuideAdRedPackage() ? "leave_guideAd" : "leave_guessulike_exp");
                isRunAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                    return;
                }
                isRunAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                    return;
                }
            }
        });
        objectAnimator.start();
    }

    /*
     *
     *点击NaviGation页面执行动画
     */
    @Override
    public void onNavigationViewClick() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e3d61a57", new Object[]{this});
            return;
        }
        if (isSelected) {//Item为选中的状态，才执行动画
            doAnimation();
        }
    }

    /**
     * Toggles between up and down on each allowed click, tells the monitor to scroll the page the
     * same way, and logs a click. When a move is running or the monitor has disabled scrolling,
     * the click is ignored and isUp does not change.
     */
    private void doAnimation() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b17e5b40", new Object[]{this});
            return;
        }
        if (canDoAnimation && !isRunAnimation) {
            if (isUp) {
                animationUp();
                if (mMonitor != null)
                    mMonitor.scrollAction(IPageScrollMonitor.Direction.UP);
                StatisticsTracker.ctrlClickOn(PAGE_NAME, hitGuideAdRedPackage() ? "to_guideAd_clk" : "to_guessulike_clk");
            } else {
                animationDown();
                if (mMonitor != null)
                    mMonitor.scrollAction(IPageScrollMonitor.Direction.DOWN);
                StatisticsTracker.ctrlClickOn(PAGE_NAME, hitGuideAdRedPackage() ? "leave_guideAd_clk" : "leave_guessulike_clk");
            }
            // Flipped after the move starts, so isUp now names the next direction, not the current
            // position.
            isUp = !isUp;
            MilavanLog.d(TAG, "doAnimation isUp : " + isUp);
        }
    }

    /**
     * Run by EventBus on the main thread. Only a non-dark-mode event clears the gif, with a reason
     * that triggers no ad reporting.
     */
    public void onEventMainThread(CNRecommendView.DarkModeEvent event) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("88e9079c", new Object[]{this, event});
            return;
        }
        if (!event.darkMode) {
            clearHomeIconBizAnimation(HomeIconBizGifClearReason.HIGHLIGHT);
        }
    }

    /**
     * True only when a gif info is held and its action equals JUMP_TO_CPS; false for null info or
     * a null action.
     */
    public boolean hitGuideAdRedPackage() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("833ceccc", new Object[]{this});
        }
        return homeIconRedPacketInfo != null && TextUtils.equals(homeIconRedPacketInfo.action, JUMP_TO_CPS);
    }

    /**
     * Switches the tab into gif mode by hiding the icon container and text and showing the biz
     * container. The gif loads whenever info is non-null, with playTimes as its loop count. A null
     * info still switches containers but shows no image.
     */
    public void loadImageWithGit(NavigationView.HomeIconRedPacketInfo info) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fc96e9cc", new Object[]{this, info});
            return;
        }
        this.homeIconRedPacketInfo = info;
        mContainer.setVisibility(View.GONE);
        mNavTextView.setVisibility(View.GONE);
        if (this.homeIconRedPacketInfo != null && TextUtils.equals(this.homeIconRedPacketInfo.iconImg, info.iconImg)) {
            ImageLoaderTempUtil.getInstance().loadGifWithLoopCount(bizRedPacketGifView, info.iconImg, info.playTimes);
        }
        mContainerBiz.setVisibility(View.VISIBLE);

        // Ordinary gifs log exposure with the logFeature, playConfigCode and activityId map;
        // guide-ad gifs log a plain event with no parameters.
        if (!hitGuideAdRedPackage()) {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNTabBarNew", "homepage_adIcon", generateHomeIconGifParams());
        } else {
            StatisticsTracker.ctrlClickEventPlain("Page_CNTabBarNew", "homepage_guideAdIcon");
        }
    }

    /**
     * Leaves gif mode and restores the icon and text. It acts only while the biz container is
     * visible, so repeated calls do not report twice.
     */
    public void clearHomeIconBizAnimation(HomeIconBizGifClearReason reason) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ca37c883", new Object[]{this, reason});
            return;
        }


        if (mContainerBiz.getVisibility() == View.VISIBLE) {
            mContainerBiz.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
            mNavTextView.setVisibility(View.VISIBLE);

            // For a click, an ordinary gif reports the ad as closed, while a guide-ad gif reports
            // it as clicked; each also sends its own statistics event.
            if (reason == HomeIconBizGifClearReason.CLICK && homeIconRedPacketInfo != null) {
                if (!hitGuideAdRedPackage()) {
                    StatisticsTracker.sendControlEvent("Page_CNTabBarNew", "homepage_adIcon", generateHomeIconGifParams());
                    AdEngine.getInstance().reportAdsClose(homeIconRedPacketInfo.adUtArgs);
                } else {
                    AdEngine.getInstance().reportAdsClick(homeIconRedPacketInfo.adUtArgs);
                    StatisticsTracker.ctrlClickOn("Page_CNTabBarNew", "homepage_guideAdIcon");
                }
            }

            // hitGuideAdRedPackage being true guarantees homeIconRedPacketInfo is non-null here.
            // Blanking iconImg marks the guide gif as used without dropping the info, so later
            // statistics still use guide labels.
            if (hitGuideAdRedPackage()) {
                homeIconRedPacketInfo.iconImg = "";
            }
        }

    }

    /**
     * Returns an empty map when no gif info is held; otherwise it holds the three fields, which
     * may be null values.
     */
    private HashMap<String, String> generateHomeIconGifParams() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (HashMap<String, String>) $ipChange.ipc$dispatch("755c60c7", new Object[]{this});
        }
        HashMap<String, String> params = new HashMap<>();
        if (homeIconRedPacketInfo != null) {
            params.put("logFeature", homeIconRedPacketInfo.logFeature);
            params.put("playConfigCode", homeIconRedPacketInfo.playConfigCode);
            params.put("activityId", homeIconRedPacketInfo.activityId);
        }
        return params;
    }

    /**
     * The same test doAnimation uses, so callers can check whether a click would animate before
     * sending one.
     */
    public boolean canDoAnimator() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("a042c0d", new Object[]{this});
        }
        return canDoAnimation && !isRunAnimation;
    }

    /**
     * Keeps the monitor for the click path and forceScrollToTop, and subscribes to its scroll
     * changes. A null monitor is stored, which disables monitor calls, but no listener is added.
     */
    @Override
    public void addScrollMonitor(IPageScrollMonitor monitor) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("23db12e6", new Object[]{this, monitor});
            return;
        }
        mMonitor = monitor;
        if (mMonitor == null) return;
        // Unlike a click, a scroll signal moves the icon only when it is at the opposite position,
        // and it does not call scrollAction back, so the page and icon do not drive each other in
        // a loop.
        mMonitor.addPageScrollListener(new IPageScrollMonitor.IPageScrollStatusListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onScrollChange(IPageScrollMonitor.Direction direction) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("739a901b", new Object[]{this, direction});
                    return;
                }
                //动画进行中，不用重复进行操作
                if (isRunAnimation) return;

                //如果监听到用户开始向上滑动，播放Item的向上翻转的动画
                if (direction == IPageScrollMonitor.Direction.UP && isUp) {
                    animationUp();
                    isUp = false;
                } else if (direction == IPageScrollMonitor.Direction.DOWN && !isUp) {
                    animationDown();
                    isUp = true;
                }
            }

            @Override
            public void canScroll(boolean canScroll) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("e2703690", new Object[]{this, new Boolean(canScroll)});
                    return;
                }
                // Only affects click-driven moves and canDoAnimator; scroll-driven moves keep
                // working while this is false.
                canDoAnimation = canScroll;
            }
        });
    }

    /**
     * Raises the icon and scrolls the page up unless a move is running. It ignores isUp and
     * canDoAnimation and always leaves isUp false. Because the target is absolute, calling it
     * while already raised keeps the icon in place.
     */
    public void forceScrollToTop() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e79b15a9", new Object[]{this});
            return;
        }
        if (isRunAnimation) {
            return;
        }
        animationUp();
        if (mMonitor != null)
            mMonitor.scrollAction(IPageScrollMonitor.Direction.UP);
        isUp = false;
    }

    /*
     * 是否可以显示gif
     *
     */
    public boolean canShowImageWithGif(NavigationView.HomeIconRedPacketInfo info) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("4ede6137", new Object[]{this, info});
        }
        // Null info cannot be shown; otherwise either a reward flag or the guide-ad action is
        // enough.
        if (info == null) {
            return false;
        }

        return info.needReward || TextUtils.equals(info.action, JUMP_TO_CPS);
    }

    /**
     * Replaces any earlier waiting info, so only the most recent one is shown when the dialog
     * closes.
     */
    public void setGuideGifWait(NavigationView.HomeIconRedPacketInfo info) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7029ade4", new Object[]{this, info});
            return;
        }
        this.homeGuideGifWaitInfo = info;
    }

    /**
     * Run by EventBus on the main thread. Reports the ad show before the gif loads, and only when
     * info is waiting and the dialog is not showing.
     */
    public void onEventMainThread(GuideAdsDialogEvent event) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("69117a35", new Object[]{this, event});
            return;
        }
        // The waiting info is used once and then dropped, so later events with the dialog not
        // showing neither report the show again nor reload the gif.
        if (!event.isShowing() && homeGuideGifWaitInfo != null) {
            AdEngine.getInstance().reportAdsShow(homeGuideGifWaitInfo.adUtArgs);
            loadImageWithGit(homeGuideGifWaitInfo);
            homeGuideGifWaitInfo = null;
        }
    }

    /**
     * Apart from the dispatch guard the body is empty, so a number passed to this tab is not
     * displayed.
     */
    @Override
    public void setNumberRedDot(String number) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("65d8a774", new Object[]{this, number});
            return;
        }
    }

    /**
     * Apart from the dispatch guard the body is empty, so the tip red point never appears on this
     * tab.
     */
    @Override
    public void showTipRedPoint(boolean visible) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5ce03f50", new Object[]{this, new Boolean(visible)});
            return;
        }
    }
}
