/*
 * A bottom-navigation tab widget that shows an icon, a label, a numeric badge, a tip dot and a
 * guide bubble. The badge, tip dot and guide bubble sit in view stubs and are inflated only when
 * first needed. init stores the normal and selected drawables and label colours, and loadImage
 * then fetches remote icons on a background task and swaps them in on the UI thread. Which
 * drawable is shown depends on isSelected and on mAdsStatus, which is set while an ad icon from
 * setGuideIcon replaces the unselected icon. The current red-dot state can be read back into
 * tracking arguments and into a TabEffectEntity.
 */
package com.milavan.commonlibrary.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.navigation.entity.TabAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabEffectEntity;
import com.milavan.commonlibrary.navigation.entity.TabGuideAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabIconAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabItemEntity;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.dpl.widget.CNRedPointView;
import com.milavan.wireless.phenix.animate.PhenixAnimatedDrawable;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.DarkModeImageResolver;

public class NavigationTabView extends FrameLayout implements IAddScrollMonitor, INavigationViewClickListener {

    private static final String TAG = "NavigationTabView";

    /**
     * Receives a decoded drawable; loadImageImpl only invokes it on the UI thread, so
     * implementations may touch views directly.
     */
    private static interface ImgLoadCallback {
        void onImgLoad(Drawable drawable);
    }

    public FrameLayout mContainer;
    public TextView mNavTextView;
    private CNRedPointView numerRedDotTextView;
    public View tipRedPointImageView;
    public ImageView navTabIcon;
    public TabItemEntity mTabItemEntity;
    public Context mContext;
    public TabEffectEntity mTabEffectEntity;
    public String key;
    public ViewStub mGuideViewStub;
    public ViewStub numerRedDotTextViewViewStub;
    public ViewStub tipRedPointImageViewStub;

    @Deprecated
    public TabAdEntity mTabAdEntity;

    public int textColorId;
    public int textColorSelectedId;

    /**
     * Icon for the unselected state; init, setTabIcon and the asynchronous icon loads replace it.
     */
    public Drawable normalImg;

    /**
     * Icon for the selected state; it is replaced the same way as normalImg.
     */
    public Drawable selectedImg;
    private Drawable selectedAnim;

    /**
     * Created lazily only for the tab whose key is "send", when an ad icon is removed while that
     * tab is unselected.
     */
    private Drawable normalAnim;
    private Drawable mHalfSendAnim;

    /**
     * Ad image shown in place of normalImg while mAdsStatus is true and the tab is unselected.
     */
    private Drawable mNormalAdsImg;
    private View mGuideView;
    private TextView mGuideText;
    private TabGuideAdEntity mTabGuideAdEntity;

    public boolean isSelected = false;
    /**
     * Set once a setGuideIcon image has loaded. While it is true, completed icon loads store their
     * drawable but leave the ad image on screen for an unselected tab.
     */
    private boolean mAdsStatus;
    /**
     * Gates the scale and translate transitions that setIsSelect runs.
     */
    public boolean showAnim = false;

    /**
     * Last badge text after "99+" capping.
     */
    private String number = "";

    /**
     * URL of the ad icon currently displayed, used to skip reloading the same URL;
     * removeUnselectAdsIcon resets it to "" so that URL can load again.
     */
    private String mCurrentNormalImageUrl;

    public NavigationTabView(Context context) {
        this(context, null);
    }


    public NavigationTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, and initView runs immediately so every child view
     * reference exists before any setter is called.
     */
    public NavigationTabView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    /**
     * Picks the elder layout when the edition is "ELDER" and takes the view from the preloader
     * under the "normal_tab" key. It adds that view before calling findViewById, because the
     * lookups only search this view's own children.
     */
    public void initView() {
        int layoutId = R.layout.libs_navigation_bar_icon;
        if ("ELDER".equals(ElderOpenUtil.getInstance().getEditionVersion())) {
            layoutId = R.layout.libs_navigation_bar_icon_elder;
        }
        View icon = com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader.getInstance()
                .getView(mContext,layoutId,"normal_tab");
        addView(icon);
        numerRedDotTextViewViewStub = (ViewStub) findViewById(R.id.nav_tab_number_red_dots_viewstub);
        mNavTextView = (TextView) findViewById(R.id.tv_name);
        navTabIcon = (ImageView) findViewById(R.id.nav_tab_icon);
        tipRedPointImageViewStub = (ViewStub) findViewById(R.id.redpoint_imageView_viewstub);

        mGuideViewStub = (ViewStub) findViewById(R.id.nav_tab_guide_viewstub);
    }

    /**
     * Inflates the badge stub on the first call, even when that call hides it. Empty text hides
     * the badge. Other text hides the tip dot, caps large numbers to "99+", shows the text and
     * shifts the badge with a negative right margin that grows with the text length.
     */
    public void setNumberRedDot(String updateNumber) {

        if (numerRedDotTextView == null) {
            numerRedDotTextView = (CNRedPointView) numerRedDotTextViewViewStub
                    .inflate();
        }

        if (TextUtils.isEmpty(updateNumber)) {
            numerRedDotTextView.setVisibility(GONE);
        } else {
            //有小红点的时候强制不展示提示红点
            showTipRedPoint(false);
            numerRedDotTextView
                    .setVisibility(VISIBLE);
            // Only strings of three or more characters can exceed 99, so shorter ones skip
            // parsing. For example "120" parses to 120, which is over 99, and becomes "99+". A
            // non-numeric string such as "new" throws, the error is logged and the text is shown
            // unchanged.
            if (updateNumber.length() >= 3) {
                try {
                    Long updateNumberLong = Long.valueOf(updateNumber);
                    if (updateNumberLong > 99) {
                        updateNumber = "99+";
                    }
                } catch (Throwable throwable) {
                    MilavanLog.e(TAG, "NavigationTabViewsplash number Parse error" + throwable.getMessage());
                }
            }
            numerRedDotTextView.setData(updateNumber);
            number = updateNumber;
            // The offset is 5 dp per character, capped at 40 dp, so "99+" gives a right margin of
            // -15 dp, and text of eight or more characters stays at -40 dp.
            int redPointWidth = 0;
            redPointWidth = updateNumber.length() * 5;
            if (redPointWidth >= 40) {
                redPointWidth = 40;
            }
            // The cast assumes a RelativeLayout parent. Any failure is reported to the monitor,
            // and the badge keeps its previous margin.
            try {
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) numerRedDotTextView.getLayoutParams();
                l.rightMargin = DensityUtil.dip2px(getContext(), redPointWidth * -1);
                numerRedDotTextView.setLayoutParams(l);
            } catch (Throwable throwable) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation,
                        TAG + " setNumberRedDot error", throwable, null);
            }
        }
    }

    //展示提示小红点
    public void showTipRedPoint(boolean show) {
        if (show) {
            if (numerRedDotTextView != null && numerRedDotTextView.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        if (tipRedPointImageView == null) {
            tipRedPointImageView = tipRedPointImageViewStub.inflate();
        }
        tipRedPointImageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The icon is set at once from the passed drawables. The remote loads started by loadImage
     * finish later and overwrite normalImg or selectedImg when they succeed.
     */
    public void init(String key, String text, Drawable normalImgSrc,
                     Drawable selectedImgSrc, int nomalTextColor,
                     int selectedTextColor, boolean isSelect, TabAdEntity tabAd, TabItemEntity tabItemEntity) {
        this.key = key;

        normalImg = normalImgSrc;

        selectedImg = selectedImgSrc;

        textColorId = nomalTextColor;

        textColorSelectedId = selectedTextColor;

        isSelected = isSelect;

        mTabAdEntity = tabAd;

        mTabItemEntity = tabItemEntity;

        loadImage(mTabItemEntity);

        updateNavText(text);

        navTabIcon.setImageDrawable(isSelected ? selectedImg : normalImg);

    }

    /**
     * Works like loadImage, except that dark-variant URLs are used when the argument is true or
     * the system theme is already dark.
     */
    public void switchDarkMode(Boolean isDarkMode) {
        if (mTabItemEntity == null) {
            return;
        }
        String normalImageUrl = mTabItemEntity.iconNormal;
        String cuckedImageUrl = mTabItemEntity.iconChecked;
        if (isDarkMode || ThemeUtils.INSTANCE.isDarkMode(mContext)) {
            normalImageUrl = DarkModeImageResolver.INSTANCE.getDarkModeUrl(mTabItemEntity.iconNormal);
            cuckedImageUrl = DarkModeImageResolver.INSTANCE.getDarkModeUrl(mTabItemEntity.iconChecked);
        }
        loadImageImpl(normalImageUrl, new ImgLoadCallback() {
            @Override
            public void onImgLoad(Drawable drawable) {
                if (null!= drawable) {
                    normalImg = drawable;
                    // An unselected tab showing an ad icon keeps the ad; the new drawable is only
                    // stored, so it appears once the ad is removed.
                    if (isSelected || !mAdsStatus) {
                        navTabIcon.setImageDrawable(isSelected ? selectedImg : normalImg);
                    }
                }
            }
        });
        loadImageImpl(cuckedImageUrl, new ImgLoadCallback() {
            @Override
            public void onImgLoad(Drawable drawable) {
                if (null != drawable) {
                    selectedImg = drawable;
                    if (isSelected || !mAdsStatus) {
                        navTabIcon.setImageDrawable(isSelected ? selectedImg : normalImg);
                    }
                }
            }
        });
    }

    /**
     * A null entity does nothing. In dark theme each icon URL is mapped to its dark variant before
     * loading. Both loads run independently, so either icon may update first.
     */
    public void loadImage(TabItemEntity tabItemEntity) {
        if (null == tabItemEntity) {
            return;
        }
        String normalImageUrl = tabItemEntity.iconNormal;
        String cuckedImageUrl = tabItemEntity.iconChecked;
        if (ThemeUtils.INSTANCE.isDarkMode(mContext)) {
            normalImageUrl = DarkModeImageResolver.INSTANCE.getDarkModeUrl(tabItemEntity.iconNormal);
            cuckedImageUrl = DarkModeImageResolver.INSTANCE.getDarkModeUrl(tabItemEntity.iconChecked);
        }
        loadImageImpl(normalImageUrl, new ImgLoadCallback() {
            @Override
            public void onImgLoad(Drawable drawable) {
                if (null!= drawable) {
                    normalImg = drawable;
                    if (isSelected || !mAdsStatus) {
                        navTabIcon.setImageDrawable(isSelected ? selectedImg : normalImg);
                    }
                }
            }
        });
        loadImageImpl(cuckedImageUrl, new ImgLoadCallback() {
            @Override
            public void onImgLoad(Drawable drawable) {
                if (null != drawable) {
                    selectedImg = drawable;
                    if (isSelected || !mAdsStatus) {
                        navTabIcon.setImageDrawable(isSelected ? selectedImg : normalImg);
                    }
                }
            }
        });
    }

    private boolean isValidUrl(String url) {
        if ((!TextUtils.isEmpty(url)) && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
            return true;
        }
        return false;
    }

    /**
     * The URL check and the load request both run on a TaskManager task. The bitmap becomes a
     * BitmapDrawable that uses this view's resources, and the callback is posted to the UI thread
     * because it changes views. For an invalid URL or a failed load the callback is never called.
     */
    private void loadImageImpl(final String imageUrl, final ImgLoadCallback callback) {
        TaskManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                if (!isValidUrl(imageUrl)) {
                    return;
                }
                ImageLoaderFacade.getInstance().loadImage(imageUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(Bitmap bitmap, String canonicalUrl) {
                        final Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != callback) {
                                    callback.onImgLoad(drawable);
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });
            }
        });
    }

    /**
     * The early return keeps repeated calls with the same state from replaying animations. When
     * deselected during an ad, the ad image is restored rather than normalImg. A null drawable
     * leaves the current icon in place, but the text colour still changes.
     */
    public void setIsSelect(boolean isSelect) {
        if (isSelected == isSelect) {
            return;
        }
        isSelected = isSelect;
        Drawable drawable = null;
        if (isSelected) {
            drawable = selectedImg;
        } else {
            drawable = mAdsStatus ? mNormalAdsImg : normalImg;
        }

        if (drawable != null) {
            navTabIcon.setImageDrawable(drawable);
        }
        mNavTextView.setTextColor(isSelect ? textColorSelectedId : textColorId);
        // Restarts the drawable only if it is animated; other drawables are ignored by
        // startAnimation.
        startAnimation(drawable);
        if (showAnim) {
            startAnim(isSelect);
        }
    }

    /**
     * Stopping before starting makes an already running animation restart from its first frame.
     */
    public void startAnimation(Drawable icon) {
        if (icon instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) icon;
            animationDrawable.stop();
            animationDrawable.start();
        } else if (icon instanceof PhenixAnimatedDrawable) {
            final PhenixAnimatedDrawable animatedDrawable = (PhenixAnimatedDrawable) icon;
            animatedDrawable.stop();
            animatedDrawable.start();
        }
    }

    /**
     * Returns the tab's own flag, which setIsSelect maintains, rather than the selected state kept
     * by View.
     */
    @Override
    public boolean isSelected() {
        return isSelected;

    }

    /**
     * Empty text hides the label and leaves the previous content description in place. Otherwise
     * the text is also used as the content description, and the colour follows the current
     * selection.
     */
    public void updateNavText(String text) {
        if (!TextUtils.isEmpty(text)) {
            setContentDescription(text);
            mNavTextView.setVisibility(View.VISIBLE);
            mNavTextView.setText(text);
            mNavTextView.setTextColor(isSelected ? textColorSelectedId : textColorId);
        } else {
            mNavTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses startSelectAnim. The icon grows from 0.5625 back to full size around its
     * bottom-centre pivot, given in absolute pixels, and the badge slides from (-10.5 dp, 21 dp)
     * back to its origin. Both run for 150 ms and keep their end state.
     */
    private void startUnSelectAnim() {
        navTabIcon.clearAnimation();

        if (numerRedDotTextView != null) {
            numerRedDotTextView.clearAnimation();
        }

        ScaleAnimation animation = new ScaleAnimation(0.5625f, 1f, 0.5625f, 1f, navTabIcon.getWidth() / 2, navTabIcon.getHeight());
        animation.setDuration(150);
        animation.setFillAfter(true);
        navTabIcon.startAnimation(animation);

        if (numerRedDotTextView != null) {
            TranslateAnimation tranTrans = new TranslateAnimation(
                    DensityUtil.dp2px(getContext(), -10.5f), 0,
                    DensityUtil.dp2px(getContext(), 21), 0);

            tranTrans.setDuration(150);
            tranTrans.setFillAfter(true);
            numerRedDotTextView.startAnimation(tranTrans);
        }
    }

    /**
     * Runs the shrink transition when selected and the restore transition when deselected.
     */
    private void startAnim(boolean isSelect) {
        if (isSelect) {
            startSelectAnim();
        } else {
            startUnSelectAnim();
        }
    }

    /**
     * Clearing any running animation first makes each transition start from a known state. The
     * icon shrinks to 0.5625 of its size around the bottom-centre pivot. The badge, if it was ever
     * inflated, moves 10.5 dp left and 21 dp down, and both keep their final position.
     */
    private void startSelectAnim() {

        navTabIcon.clearAnimation();
        if (numerRedDotTextView != null) {
            numerRedDotTextView.clearAnimation();
        }
        ScaleAnimation animation = new ScaleAnimation(1f, 0.5625f, 1, 0.5625f, navTabIcon.getWidth() / 2,
                navTabIcon.getHeight());
        animation.setDuration(150);
        animation.setFillAfter(true);
        navTabIcon.startAnimation(animation);

        if (numerRedDotTextView != null) {
            TranslateAnimation tranTrans = new TranslateAnimation(
                    0, DensityUtil.dp2px(getContext(), -10.5f),
                    0, DensityUtil.dp2px(getContext(), 21));
            tranTrans.setDuration(150);
            tranTrans.setFillAfter(true);
            numerRedDotTextView.startAnimation(tranTrans);

        }
    }

    /**
     * Null input or empty tag text returns without hiding an existing bubble. The stub is inflated
     * and its text view cached only once, and later calls just update and show it.
     */
    public void setGuideEntity(TabGuideAdEntity tabGuideAdEntity) {
        if (tabGuideAdEntity == null || TextUtils.isEmpty(tabGuideAdEntity.tagText)) {
            return;
        }
        mTabGuideAdEntity = tabGuideAdEntity;
        if (mGuideView == null) {
            mGuideView = mGuideViewStub.inflate();
        }
        if (mGuideText == null) {
            mGuideText = (TextView) mGuideView.findViewById(R.id.guide_text);
        }

        mGuideView.setVisibility(View.VISIBLE);
        mGuideText.setText(tabGuideAdEntity.tagText);
    }

    /**
     * A null entity or empty URL removes an active ad icon. A URL equal to the one already shown
     * is skipped. The load goes straight to the image loader without TaskManager or the scheme
     * check. On success the ad image is displayed even if the tab is selected, and only then is
     * the URL recorded, so calls made before completion each start a load.
     */
    public void setGuideIcon(final TabIconAdEntity tabIconAdEntity) {
        if (tabIconAdEntity == null || TextUtils.isEmpty(tabIconAdEntity.normalImageURL)) {
            if (mAdsStatus) {
                removeUnselectAdsIcon();
            }
            return;
        }
        if (tabIconAdEntity.normalImageURL.equals(mCurrentNormalImageUrl)) {
            return;
        }
        ImageLoaderFacade.getInstance().loadImage(tabIconAdEntity.normalImageURL, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String canonicalUrl) {
                final Drawable adsImg = new BitmapDrawable(getResources(), bitmap);
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNormalAdsImg = adsImg;
                        navTabIcon.setImageDrawable(mNormalAdsImg);
                        mAdsStatus = true;
                        mCurrentNormalImageUrl = tabIconAdEntity.normalImageURL;
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }


    public TabAdEntity getTabAdEntity() {
        return mTabAdEntity;
    }

    public TabItemEntity getTabItemEntity() {
        return mTabItemEntity;
    }

    /**
     * Copies the red-dot state and the key into the entity when it is set. Later badge or dot
     * changes do not update it, so callers must set it again to refresh the values.
     */
    public void setTabEffectEntity(TabEffectEntity tabEffectEntity) {
        mTabEffectEntity = tabEffectEntity;
        if (null != mTabEffectEntity) {
            mTabEffectEntity.reddotShowStatus = String.valueOf(getRedDotShowStatus());
            mTabEffectEntity.reddotBadge = getRedDotBadge();
            mTabEffectEntity.tabkey = key;
        }
    }

    public TabEffectEntity getTabEffectEntity() {
        return mTabEffectEntity;
    }

    public void setTabAdEntity(TabAdEntity tabAdEntity) {
        mTabAdEntity = tabAdEntity;
    }

    public TabGuideAdEntity getTabGuideAdEntity() {
        return mTabGuideAdEntity;
    }

    /**
     * Only drops the stored entity and leaves a visible guide bubble on screen; hideGuideText does
     * that separately.
     */
    public void clearTabGuideAdEntity() {
        mTabGuideAdEntity = null;
    }

    /**
     * Does nothing if the guide stub was never inflated. The stored guide entity is kept.
     */
    public void hideGuideText() {
        if (mGuideView == null) {
            return;
        }
        mGuideView.setVisibility(View.GONE);
    }

    public String getKey() {
        return key;
    }

    /**
     * Acts only while an ad icon is active. If the tab is unselected, the "send" tab gets its
     * animated drawable, created and started once on first use, and other tabs get normalImg. A
     * selected tab already shows selectedImg, so only the flags are reset.
     */
    public void removeUnselectAdsIcon() {
        if (!mAdsStatus) {
            return;
        }
        if (!isSelected) {
            if (normalAnim == null && TextUtils.equals(key, "send")) {
                normalAnim = mContext.getDrawable(R.drawable.libs_tabbar_express_normal_anim);
                startAnimation(normalAnim);
            }
            Drawable icon;
            if (TextUtils.equals(key, "send")) {
                icon = normalAnim;
            } else {
                icon = normalImg;
            }
            navTabIcon.setImageDrawable(icon);
        }
        mAdsStatus = false;
        mCurrentNormalImageUrl = "";
    }


    /**
     * Replaces both icons and shows the one for the current selection, regardless of mAdsStatus,
     * so an unselected tab showing an ad switches to the given unselected icon.
     */
    public void setTabIcon(Drawable selected, Drawable unSelected) {
        normalImg = unSelected;
        selectedImg = selected;
        navTabIcon.setImageDrawable(isSelected ? selectedImg : normalImg);
    }

    /**
     * The tip dot is checked first. It returns 1 for a visible tip dot, 2 for visible badge text
     * and 0 for neither.
     */
    private int getRedDotShowStatus() {
        if (tipRedPointImageView != null && tipRedPointImageView.getVisibility() == View.VISIBLE) {
            return 1;
        }
        if (!TextUtils.isEmpty(getRedDotBadge())) {
            return 2;
        }
        return 0;
    }

    /**
     * Reads the text of the badge view's first child when that child is a TextView. It returns
     * null when the badge was never inflated, is hidden or has empty text.
     */
    private String getRedDotBadge() {
        if (numerRedDotTextView != null) {
            if (numerRedDotTextView.getVisibility() == View.VISIBLE && numerRedDotTextView.getChildCount() > 0) {
                View view = numerRedDotTextView.getChildAt(0);
                if (view instanceof TextView) {
                    CharSequence reddot = ((TextView) view).getText();
                    if (reddot != null && !TextUtils.isEmpty(reddot.toString())) {
                        return reddot.toString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取底栏小红点的展示参数
     */
    public Map<String, String> getNavigationTabArgs() {
        Map<String, String> trackArgs = new HashMap<>();
        trackArgs.put("reddotShowStatus", String.valueOf(getRedDotShowStatus()));
        trackArgs.put("reddotBadge", getRedDotBadge());
        return trackArgs;
    }


    @Override
    public void addScrollMonitor(IPageScrollMonitor monitor) {
    }

    @Override
    public void onNavigationViewClick() {
    }
}
