/*
 * Builds the header above the package list: a scrollable tab strip made from anchor items, an
 * import button, a filter button, two map entry buttons and an import guide banner. Ad lookups
 * through AdEngine set the import button's text, icon and link, decide whether the map entry
 * shows, and decide whether the guide banner appears. Once the guide is dismissed, a pinned flag
 * in AnchorStateHolder stops further guide lookups. mSelectedIndex tracks the highlighted tab,
 * with -1 for none, and views inside each tab are cached as keyed tags for later restyling. Scroll
 * offsets passed to startGuideViewAnimation and startConditionIconAnimation collapse the guide and
 * shrink the import button into the compact filter icon, while EventBus registration lets an
 * AddPackageEvent hide the scan red point.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.components.ocr.ScanConfigManager;
import com.milavan.wireless.databoard.DataBoard;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.homepage.view.widget.HomeTabHelper;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.ImportEntryAdsBean;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.packagelist.entity.PackageFatigueData;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.manager.PackageListAdManager;
import com.milavan.wireless.packagelist.view.adapter.anchor.AnchorEvent;
import com.milavan.wireless.packagelist.view.adapter.anchor.AnchorStateHolder;
import com.milavan.wireless.packagelist.view.adapter.anchor.base.IAnchorConditionFilter;
import com.milavan.wireless.packagelist.view.adapter.anchor.base.PackageAnchorBaseView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.PartShowingTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import unnamed.DarkModeImageResolver;
import unnamed.StatisticsTracker;

/**
 * 包裹列表顶部锚点视图：tab切换区、导入包裹入口、包裹地图入口与导入引导
 */
public class PackageAnchorParentView extends BasePackageView implements IAnchorConditionFilter {
    /**
     * Empty marker event posted by addPackage; every registered instance, this one included,
     * receives it in onEventMainThread and hides its scan red point.
     */
    public static class AddPackageEvent {
    }
    /**
     * Ad pit id requested in loadImportAd to customise the import button; it is public, static and
     * mutable, so its value at request time is the one sent.
     */
    public static long mainAdPit = 850L;
    /**
     * Ad pit id queried in loadImportEntry for the guide banner; setImportEntry also writes it, as
     * text, as the fatigue id when the banner exposure is reported.
     */
    public static long importAdPit = 1410L;

    private TabLayout tabLayout;
    /**
     * Receives clicks on each tab's custom view and container layout; it must be set before
     * setItemInfo, because listeners are attached only while the tabs are built.
     */
    private PackageAnchorBaseView.OnParentAnchorClickListener parentClickListener;

    /**
     * Compact map entry that startConditionIconAnimation shows in place of mapButton while the
     * header collapses, provided the map ad said the entry is available.
     */
    private ImageView mapTopButton;

    private View importRedPoint;
    private LinearLayout importButton;
    private LinearLayout mapButton;
    private PartShowingTextView importTextView;
    private SimpleDraweeView importIconView;
    private ImageView conditionButton;
    private SimpleDraweeView mapIconView;
    private ImageView titleImageView;

    private RelativeLayout importGuideLayout;
    private TextView importGuideText;
    private TextView importGuideButton;
    private ImageView importGuideArrow;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Index of the highlighted tab; -1 means no tab is highlighted, which deselectCurrentTab sets
     * when an out-of-range position is requested.
     */
    private int mSelectedIndex = 0;
    private final int maxHeight = 180; // 最大高度
    private final int defaultIndex = 0; // 默认位置
    /**
     * Index of the tab whose filter arrow is rotated open, or -1; setItemInfo reapplies it after
     * rebuilding the tabs so the open state survives a refresh.
     */
    private int openFilterIndex = -1; // 最后展开筛选的index

    /**
     * When true, bindImportButton neither plays the import text animation nor reports an ad show.
     */
    private boolean floatTab = false; // 是否是悬浮的tab栏

    /**
     * Set from the map ad result in loadFilterAd; initViews reads it before that result can
     * arrive, so the map button starts hidden unless the flag is already true.
     */
    private boolean mapEntryVisible = false;
    /**
     * True while the guide banner is shown; startGuideViewAnimation ignores scrolling while it is
     * false.
     */
    private boolean guideVisible = false;

    /**
     * Ad bean currently shown in the guide banner; dismissImportEntry reports its click and may
     * route to its link.
     */
    private ImportEntryAdsBean importAdBean;

    public PackageAnchorParentView(Context context) {
        this(context, null);
    }

    public PackageAnchorParentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageAnchorParentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Switches between the gradient drawable and the plain card colour as this view's background.
     */
    @Override
    public void setGradientBackground(boolean isOn) {
        if (isOn) {
            setBackgroundResource(R.drawable.package_anchor_gradient_background);
        } else {
            setBackgroundResource(R.color.cn_card_bg_color);
        }
    }

    /**
     * 设置此tab是否是悬浮状态
     */
    public void setFloatTab(boolean floatTab) {
        // Read only inside bindImportButton, so it must be set before the import ad result arrives
        // to take effect.
        this.floatTab = floatTab;
    }

    @Override
    public void initViews() {
        // Inflating with attachToRoot true adds the layout's children directly to this view, which
        // the findViewById calls below depend on.
        this.setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.package_anchor_parent_item_new, this, true);
        this.importGuideArrow = findViewById(R.id.iv_package_import_guide_arrow);
        this.importGuideLayout = findViewById(R.id.layout_package_import_guide);
        this.importGuideText = findViewById(R.id.tv_package_import_guide_text);
        this.importGuideButton = findViewById(R.id.tv_tv_package_import_guide_btn);
        titleImageView = (ImageView) findViewById(R.id.package_title);
        this.tabLayout = findViewById(R.id.home_tab_layout);
        // Scrollable mode lets any number of anchor tabs fit in the strip by scrolling instead of
        // squeezing them.
        this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        this.importButton = findViewById(R.id.package_import_btn);
        this.importTextView = findViewById(R.id.package_import_tv_text);
        this.importRedPoint = findViewById(R.id.package_import_tv_red_point);
        this.importIconView = (SimpleDraweeView) findViewById(R.id.package_import_iv_icon);
        this.conditionButton = (ImageView) findViewById(R.id.package_condition_btn);
        this.mapIconView = (SimpleDraweeView) findViewById(R.id.package_map_iv_icon);
        this.mapButton = (LinearLayout) findViewById(R.id.package_map_btn);
        this.mapTopButton = (ImageView) findViewById(R.id.package_map_top_btn);

        // Local default icons; bindImportButton may later load an ad icon into importIconView,
        // using this same drawable as the placeholder.
        mapIconView.setImageResource(R.drawable.page_home_package_map_icon);
        importIconView.setImageResource(R.drawable.page_home_package_import_icon);

        // Default handler opens the default add-package route; bindImportButton replaces it once
        // an import ad arrives.
        this.importButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addPackage(null);
            }
        });
        this.conditionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showConditionDialog();
                StatisticsTracker.ctrlClickOn("Page_CNHome", "screen_button_click");
            }
        });

        // At this point mapEntryVisible normally still holds its initial false; setMapEntryVisible
        // updates the button when loadFilterAd's callback runs.
        this.mapButton.setVisibility(mapEntryVisible ? VISIBLE : GONE);
        this.mapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPackageMap();
            }
        });
        this.mapTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPackageMap();
            }
        });

        // The guide button performs a full dismissal, so it reports the ad click and follows the
        // ad link when one is present.
        this.importGuideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissImportEntry(false);
            }
        });

        // Both ad requests start here and update the views later from their callbacks; failures
        // leave the default button and a hidden map entry.
        loadImportAd();
        loadFilterAd();
        DataBoard.INSTANCE.bindView(importButton, "package_anchor_import");
        DataBoard.INSTANCE.bindView(mapButton, "package_anchor_map");
        // The red point stays visible until dismissScanPoint stores false under this key; the
        // default of true shows it on first use.
        if (ScanConfigManager.INSTANCE.getStorage().getBooleanStorage("packageImportImageScanPoint", true)) {
            this.importRedPoint.setVisibility(VISIBLE);
        } else {
            this.importRedPoint.setVisibility(GONE);
        }
        // Registration is guarded because onAttachedToWindow registers the same instance again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Full guide height in pixels for 42dp; it also serves as the scroll distance at which the
     * guide becomes fully hidden.
     */
    private int guideMaxHeight = DensityUtil.dip2px(mContext, 42);
    /**
     * True while the guide has visible height; dismissImportEntry(true) hides the banner only
     * while this is true.
     */
    private boolean guideExpanded = false;
    /**
     * When true, the guide arrow is invisible and setImportEntry skips the exposure report.
     */
    private boolean fromActionBar = true;

    /**
     * Maps a scroll offset to the guide's height and alpha. Example: with guideMaxHeight 126px
     * (42dp at 3x density) and newScrollY 63, ratio is 1 - 63/126 = 0.5, so alpha is 0.5 and
     * height is 63.
     */
    @Override
    public void startGuideViewAnimation(int newScrollY) {
        if(!guideVisible) {
            return;
        }
        ViewGroup.LayoutParams params = importGuideLayout.getLayoutParams();
        // 折叠状态，直接隐藏
        if (newScrollY >= guideMaxHeight) {
            // At or past the full height the guide collapses to zero; requestLayout runs only when
            // the height actually changes, so repeated scroll events do not relayout it each time.
            guideExpanded = false;
            importGuideLayout.setAlpha(0);
            if (params.height != 0) {
                params.height = 0;
                importGuideLayout.requestLayout();
            }
            return;
        }

        // Any offset below the threshold counts as expanded, which lets an add-package click still
        // hide a partly collapsed guide.
        guideExpanded = true;
        // 展开状态，直接显示
        if (newScrollY == 0) {
            // Zero scroll restores full opacity and full height in one step, again relaying out
            // only on change.
            importGuideLayout.setAlpha(1);
            if (guideMaxHeight != params.height) {
                params.height = guideMaxHeight;
                importGuideLayout.requestLayout();
            }
            return;
        }

        // For offsets between 0 and guideMaxHeight the ratio falls strictly between 1 and 0,
        // shrinking height and opacity linearly together.
        float ratio = 1.0f - (newScrollY * 1.0f / guideMaxHeight);
        if (importGuideLayout != null) {
            importGuideLayout.setAlpha(ratio);
        }
        params.height = (int) (guideMaxHeight * ratio);
        importGuideLayout.requestLayout();
    }

    /**
     * INVISIBLE keeps the arrow's space in the layout, so the banner does not shift when the
     * source changes.
     */
    public void setIsFromActionBar(boolean fromActionBar) {
        this.fromActionBar = fromActionBar;
        if (importGuideArrow != null) {
            importGuideArrow.setVisibility(fromActionBar ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Hides the guide banner and clears guideVisible so scroll handling stops; alpha is reset to 1
     * so a later show is not left faded.
     */
    public void deselectCurrentTabForGuide() {
        if (importGuideLayout != null) {
            guideVisible = false;
            importGuideLayout.setVisibility(View.GONE);
            importGuideLayout.setAlpha(1);
        }
    }

    public boolean isGuideVisible() {
        return guideVisible;
    }

    /**
     * dismissGuideOnly is true when called from addPackage and false from the guide button. In
     * both cases the pinned flag stops loadImportEntry from fetching again. A collapsed guide with
     * dismissGuideOnly only pins; otherwise the banner is hidden, an AnchorEvent is posted, the
     * click is reported, and the ad link is followed only on a full dismissal.
     */
    private void dismissImportEntry(boolean dismissGuideOnly) {
        if (dismissGuideOnly && !guideExpanded) {
            // mark as pinned to prevent fetch again
            AnchorStateHolder.getInstance().isParentTabPinned = true;
            // Returning here leaves the banner's visibility untouched while the guide is scrolled
            // away.
            return;
        }
        // mark as pinned to prevent fetch again
        AnchorStateHolder.getInstance().isParentTabPinned = true;
        this.guideVisible = false;
        importGuideLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new AnchorEvent(true));
        if (importAdBean != null) {
            AdEngine.getInstance().reportAdsClick(importAdBean.adUtArgs);
            if (!dismissGuideOnly && !TextUtils.isEmpty(importAdBean.link)) {
                Router.from(mContext).toUri(importAdBean.link);
            }
        }


    }

    /**
     * Skipped entirely once pinned. The query can answer twice: through its return value right
     * away and later through the listener, and both paths apply the same rule, so whichever answer
     * comes last decides the banner.
     */
    private void loadImportEntry() {
        if (AnchorStateHolder.getInstance().isParentTabPinned) {
            return;
        }
        List<ImportEntryAdsBean> result = AdEngine.getInstance().queryAdsInfoByPitId(importAdPit, new GetAdInfoListener<ImportEntryAdsBean>() {
            @Override
            public void notifyAdUpdate(List<ImportEntryAdsBean> records) {
                // Only the first record is used; an empty or null first record hides the banner.
                if (records != null && !records.isEmpty() && records.get(0) != null) {
                    setImportEntry(records.get(0));
                } else {
                    importGuideLayout.setVisibility(View.GONE);
                    guideVisible = false;
                }
            }

            @Override
            public void onFail(int pitId, int errorCode, String errorMsg) {
            }
        });
        // The synchronous result gets the same treatment as the callback, so a cached ad shows
        // without waiting for the listener.
        if (result != null && !result.isEmpty() && result.get(0) != null) {
            setImportEntry(result.get(0));
        } else {
            importGuideLayout.setVisibility(View.GONE);
            this.guideVisible = false;
        }

    }

    /**
     * Stores the bean and marks the guide visible and expanded so scroll collapse and dismissal
     * act on it; a null bean only hides the layout.
     */
    private void setImportEntry(ImportEntryAdsBean bean) {
        if (bean == null) {
            importGuideLayout.setVisibility(View.GONE);
            return;
        }
        this.importAdBean = bean;
        this.guideVisible = true;
        this.guideExpanded = true;

        importGuideLayout.setVisibility(View.VISIBLE);
        // Exposure goes through PackageListAdManager using a synthetic item that carries the pit
        // id and the ad's tracking args; it is skipped when the guide comes from the action bar.
        if(!fromActionBar) {
            PackageNativeDataItem packageNativeDataItem = new PackageNativeDataItem();
            packageNativeDataItem.fatigueData = new PackageFatigueData();
            packageNativeDataItem.fatigueData.id = String.valueOf(importAdPit);
            packageNativeDataItem.fatigueData.utArgs = importAdBean.adUtArgs;
            PackageListAdManager.getInstance().exposeItem(packageNativeDataItem);
        }
        // words and Botton supply the banner text and the button label.
        importGuideText.setText(importAdBean.words);
        importGuideButton.setText(importAdBean.Botton);
    }

    /**
     * The display statistic is logged on every call with visible true, not only on the first one.
     */
    private void setMapEntryVisible(boolean visible) {
        this.mapEntryVisible = visible;
        if (this.mapEntryVisible) {
            StatisticsTracker.ctrlClickOn("Page_CNHome", "package_map_entry_display");
        }
        mapButton.setVisibility(mapEntryVisible ? VISIBLE : GONE);
    }

    /**
     * Any non-empty JSON for this pit shows the map entry; an empty answer or a failure hides it.
     */
    private void loadFilterAd() {
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 1177; // 包裹列表地图入口广告位
        adRequest.appName = "GUOGUO";
        AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
            @Override
            public void notifyAdUpdate(String adJson) {
                setMapEntryVisible(!TextUtils.isEmpty(adJson));
            }

            @Override
            public void onFail(int pitId, int errorCode, String errorMsg) {
                setMapEntryVisible(false);
            }
        });

    }


    /**
     * Both map buttons route here, so the click statistic covers the full and compact entries
     * alike.
     */
    private void openPackageMap() {
        Router.from(mContext).toUri("guoguo://go/package_map_native");
        StatisticsTracker.ctrlClickOn("Page_CNHome", "package_map_entry_click");
    }

    /**
     * An empty or null url falls back to the default route, so ad beans without a router URL still
     * open the add-package page. The guide is then dismissed in guide-only mode, the red point is
     * cleared, and AddPackageEvent is posted.
     */
    private void addPackage(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "guoguo://go/querypackage?operationType=1&prePath=HomePage";
        }
        Router.from(mContext).toUri(url);
        StatisticsTracker.ctrlClickOn("Page_CNHome", "addpackage_homepagebutton_click");
        // 隐藏导入引导
        dismissImportEntry(true);
        // 隐藏导入按钮上的小红点
        dismissScanPoint();

        EventBus.getDefault().post(new AddPackageEvent());
    }

    /**
     * Persisting false keeps the point hidden on later initViews and onAttachedToWindow calls;
     * receiving AddPackageEvent runs this again with the same effect.
     */
    private void dismissScanPoint() {
        importRedPoint.setVisibility(GONE);
        ScanConfigManager.INSTANCE.getStorage().saveStorage("packageImportImageScanPoint", false);
    }


    /**
     * Forced request for the import button ad; only the first record is bound, and an empty list
     * or a failure leaves the local defaults in place.
     */
    private void loadImportAd() {
        AdRequest adRequest = new AdRequest();
        adRequest.pit = mainAdPit; // 导入按钮广告位
        adRequest.appName = "GUOGUO";

        AdEngine.getInstance().getNewAdInfoByPitIdForced(adRequest, new NewGetAdInfoListener<ImportEntryAdsBean>() {
            @Override
            public void notifyAdUpdate(List<ImportEntryAdsBean> records, boolean ptFirstGet) {
                if (records != null && records.size() > 0) {
                    final ImportEntryAdsBean importEntryAdsBean = records.get(0);
                    bindImportButton(importEntryAdsBean);

                }
            }

            @Override
            public void onFail(int pitId, int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Ad text replaces the default label only when non-empty. The click listener is swapped for
     * one that routes to the ad URL and reports the click with utLdArgs. The show is reported
     * after the 3000ms animation delay when showAnimation is 1, otherwise at once; with floatTab
     * set, neither happens.
     */
    private void bindImportButton(final ImportEntryAdsBean importEntryAdsBean) {
        if (importEntryAdsBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(importEntryAdsBean.text)) {
            importTextView.setText(importEntryAdsBean.text);
        }
        this.importButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addPackage(importEntryAdsBean.routerUrl);
                AdEngine.getInstance().reportAdsClick(importEntryAdsBean.utLdArgs);
            }
        });
        if (!TextUtils.isEmpty(importEntryAdsBean.iconUrl)) {
            ImageLoaderTempUtil.getInstance().loadImageWithPlaceholder(importIconView, importEntryAdsBean.iconUrl, R.drawable.page_home_package_import_icon);
        }

        if (!floatTab) {
            if (importEntryAdsBean.showAnimation == 1) {
                importTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any Throwable from the animation is logged and swallowed, so the delayed
                        // show report below still runs.
                        try {
                            playImportAnimation();
                        } catch (Throwable e) {
                            MilavanLog.e(TAG, "showImportLayoutAnimator error!", e);
                        }
                        AdEngine.getInstance().reportAdsShow(importEntryAdsBean.utLdArgs);
                    }
                }, 3000);
            } else {
                AdEngine.getInstance().reportAdsShow(importEntryAdsBean.utLdArgs);
            }
        }
    }

    /**
     * Plays a 500ms fade-out, then an 800ms "progress" animation from 0 to 1, which ObjectAnimator
     * applies through a setProgress(float) setter on the text view.
     */
    private void playImportAnimation() {
        ObjectAnimator fadeout = ObjectAnimator.ofFloat(importTextView, "alpha", 1, 0).setDuration(500);
        fadeout.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Alpha goes back to 1 when the fade ends, so the following progress animation
                // works on fully opaque text.
                importTextView.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        ObjectAnimator revealAnimator = ObjectAnimator.ofFloat(importTextView, "progress", 0, 1).setDuration(800);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fadeout, revealAnimator);
        animatorSet.start();
    }

    /**
     * Shows or removes the filter button; startConditionIconAnimation returns early while it is
     * GONE.
     */
    @Override
    public void setConditionFilterVisibility(boolean visibility) {
        conditionButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Anything other than a PackageAnchorDTO hides the whole header; otherwise the tabs are built
     * from mainAnchors and a display event is logged.
     */
    @Override
    public void setItemInfo(BasePackageModel baseItem) {
        if (!(baseItem instanceof PackageAnchorDTO)) {
            setVisibility(View.GONE);
            return;
        }
        setItemInfo(((PackageAnchorDTO) baseItem).mainAnchors);
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "home_anchor_display");

    }

    /**
     * Returns 0 before initViews has created the tab layout.
     */
    public int getTabCount() {
        return tabLayout != null ? tabLayout.getTabCount() : 0;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Refreshes the guide entry, takes the selected index from HomeTabHelper and rebuilds every
     * tab. In dark mode the title URL is converted and written back into the shared anchor data
     * before loading.
     */
    @SuppressLint("DefaultLocale")
    public void setItemInfo(List<PackageAnchorItem> anchorItemList) {
        loadImportEntry();
        this.mSelectedIndex = HomeTabHelper.getSelectedIndex();
        // All tabs are removed first, so each call replaces the strip; a null or empty list leaves
        // it empty.
        tabLayout.removeAllTabs();
        if (titleImageView != null) {
            PackageAnchorDTO data = HomeTabHelper.getAnchorData();
            if (data != null && !TextUtils.isEmpty(data.titleImageUrl)) {
                titleImageView.setVisibility(View.VISIBLE);
                if (ThemeUtils.INSTANCE.isDarkMode(mContext)) {
                    data.titleImageUrl = DarkModeImageResolver.INSTANCE.toDarkModeUrl(data.titleImageUrl);
                }
                loadImageWithFallback(titleImageView, data.titleImageUrl, 0);
            }
        }

        if (anchorItemList != null && anchorItemList.size() > 0) {
            PackageAnchorItem anchorItem;
            for (int i = 0; i < anchorItemList.size(); i++) {
                anchorItem = anchorItemList.get(i);
                // Null items are skipped, so tab positions can be lower than the list indices that
                // follow them.
                if (anchorItem == null) {
                    continue;
                }
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
                // Custom views come from the pre-loader under the "list_parent_anchor" key; each
                // is given a fixed 38dp height with wrap-content width.
                View customView = ViewInflatePreLoader.getInstance().getView(mContext, R.layout.home_tab_parent_layout_custom_item_new, "list_parent_anchor");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 38));
                customView.setLayoutParams(params);
                tab.setCustomView(customView);

                // The tracking key embeds the title, so anchors with equal titles share one key.
                DataBoard.INSTANCE.bindView(customView, "package_anchor_main$" + anchorItem.title);

                //为customView设置tag
                customView.setTag(anchorItem);
                // Both the custom view and its container get a click listener only when a listener
                // is already set, and both pass the clicked view on.
                if (parentClickListener != null && tab.getCustomView() != null) {
                    customView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (parentClickListener != null) {
                                parentClickListener.onClick(view, false);
                            }
                        }
                    });
                }

                LinearLayout containerLayout = customView.findViewById(R.id.container_layout);
                TextView textView = customView.findViewById(R.id.home_tab_layout_custom_item);
                TextView countTextView = customView.findViewById(R.id.home_tab_count_textview);
                View filterIconView = customView.findViewById(R.id.home_tab_fliter_icon);
                View redPointView = customView.findViewById(R.id.home_tab_layout_red_point);
                View lineView = customView.findViewById(R.id.home_tab_layout_custom_item_line);
                // Child views are cached as tags keyed by their ids, which updateTabState and
                // setFilterIconStatus read instead of searching the view tree.
                customView.setTag(R.id.container_layout, containerLayout);
                customView.setTag(R.id.home_tab_layout_custom_item, textView);
                customView.setTag(R.id.home_tab_count_textview, countTextView);
                customView.setTag(R.id.home_tab_fliter_icon, filterIconView);
                customView.setTag(R.id.home_tab_layout_red_point, redPointView);
                customView.setTag(R.id.home_tab_layout_custom_item_line, lineView);
                textView.setText(anchorItem.title);
                //包裹数量展示
                if (anchorItem.count > 0) {
                    // Counts are capped for display: 150 shows as "99"; zero or negative hides the
                    // count view.
                    countTextView.setText(String.valueOf(Math.min(anchorItem.count, 99)));
                    countTextView.setVisibility(VISIBLE);
                } else {
                    countTextView.setVisibility(GONE);
                }

                // The content description uses the raw count, so 150 yields the title followed by
                // "150".
                containerLayout.setContentDescription(anchorItem.title + anchorItem.count);

                containerLayout.setTag(anchorItem);

                if (parentClickListener != null) {
                    containerLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (parentClickListener != null) {
                                parentClickListener.onClick(view, false);
                            }
                        }
                    });
                }

                redPointView.setVisibility(anchorItem.showRedPoint ? View.VISIBLE : View.GONE);

                if (HomeTabHelper.hasFilter(anchorItem)) {
                    filterIconView.setVisibility(View.VISIBLE);
                } else {
                    filterIconView.setVisibility(View.GONE);
                }

                // Reapplies an open filter arrow to the rebuilt tab; updateFilterIcon acts only if
                // the icon was just made visible.
                if (tab.getPosition() == this.openFilterIndex) {
                    updateFilterIcon(tab.getPosition(), true, filterIconView);
                }
                new HashMap<>().put("firstAnchorId", anchorItem.anchorId);
            }

            //默认选中当前tab
            if (tabLayout.getTabCount() > mSelectedIndex) {
                // A negative or too-large index finds no tab, so nothing is highlighted while
                // mSelectedIndex keeps its value.
                TabLayout.Tab tab = tabLayout.getTabAt(mSelectedIndex);
                if (tab != null) {
                    updateTabState(tab, true);
                }
            }
            tabLayout.requestLayout();

        }
    }

    /**
     * Unhighlights the old tab, highlights the new one and records its index; an out-of-range
     * position clears the selection through findTabAt and leaves mSelectedIndex at -1.
     */
    private void selectTab(int position) {
        TabLayout.Tab targetTab = this.findTabAt(position);
        if(targetTab != null) {
            if (mSelectedIndex >= 0) {
                TabLayout.Tab lastTab = tabLayout.getTabAt(mSelectedIndex);
                updateTabState(lastTab, false);
            }
            updateTabState(targetTab, true);
            mSelectedIndex = position;
        }


    }

    /**
     * Besides looking up the tab, an out-of-range position clears the current highlight as a side
     * effect.
     */
    private TabLayout.Tab findTabAt(int position) {
        if (position >= tabLayout.getTabCount() || position < 0) {
            deselectCurrentTab();
            return null;
        }
        return tabLayout.getTabAt(position);
    }

    /**
     * The presenter is told about the click, with the anchor type from HomeTabHelper, before the
     * highlight moves; without a presenter nothing changes.
     */
    public void onTabButtonClick(String tabTitle, int position) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.packageButtonClick(HomeTabHelper.getSelectedAnchorType(), tabTitle);
        selectTab(position);
    }

    /**
     * Clears the highlight and sets mSelectedIndex to -1; repeated calls return early.
     */
    private void deselectCurrentTab() {
        if (mSelectedIndex == -1) {
            return;
        }
        TabLayout.Tab lastTab = tabLayout.getTabAt(mSelectedIndex);
        if (lastTab != null) {
            updateTabState(lastTab, false);
        }
        mSelectedIndex = -1;
    }

    /**
     * isClick true applies the highlight colour and underline drawable, false restores the normal
     * colour and removes the underline; it relies on the tags set in setItemInfo.
     */
    private void updateTabState(TabLayout.Tab tabView, boolean isClick) {
        if (tabView == null || tabView.getCustomView() == null) {
            return;
        }

        View v = tabView.getCustomView();
        TextView tvTitle = (TextView) v.getTag(R.id.home_tab_layout_custom_item);
        TextView tvNum = (TextView) v.getTag(R.id.home_tab_count_textview);
        View lineView = (View) v.getTag(R.id.home_tab_layout_custom_item_line);

        if (isClick) {
            setHighTextColor(tvTitle, tvNum);
            lineView.setBackgroundResource(R.drawable.home_tab_anchor_line);
        } else {
            setNormalTextColor(tvTitle, tvNum);
            lineView.setBackground(null);
        }
        lineView.requestLayout();
    }

    @Override
    public int getTabFilterStatusOpenIndex() {
        return openFilterIndex;
    }

    /**
     * An out-of-range position also clears the tab highlight, because the lookup goes through
     * findTabAt.
     */
    @Override
    public void setFilterIconStatus(int pos, boolean open) {
        TabLayout.Tab tab = findTabAt(pos);
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        View v = tab.getCustomView();
        View filterIcon = (View) v.getTag(R.id.home_tab_fliter_icon);
        updateFilterIcon(pos, open, filterIcon);
    }

    /**
     * A hidden icon leaves openFilterIndex unchanged. Rotation is flipped only from 0 to 180 when
     * opening and from 180 to 0 when closing, so repeated calls do not turn it further.
     */
    private void updateFilterIcon(int pos, boolean open, View filterIcon) {
        if (filterIcon == null || filterIcon.getVisibility() != VISIBLE) {
            return;
        }
        if (open) {
            openFilterIndex = pos;

            float rotation = filterIcon.getRotation();
            if (rotation == 0) {
                filterIcon.setRotation(180);
            }
        } else {
            openFilterIndex = -1;

            float rotation = filterIcon.getRotation();
            if (rotation == 180) {
                filterIcon.setRotation(0);
            }
        }
    }

    /**
     * The title and count share one colour resource in each state.
     */
    private void setNormalTextColor(TextView tvTitle, TextView tvNum) {
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.packagelist_anchor_parent_normal_text_new_style_color));
        tvNum.setTextColor(mContext.getResources().getColor(R.color.packagelist_anchor_parent_normal_text_new_style_color));
    }

    private void setHighTextColor(TextView tvTitle, TextView tvNum) {
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.packagelist_anchor_parent_high_text_color));
        tvNum.setTextColor(mContext.getResources().getColor(R.color.packagelist_anchor_parent_high_text_color));
    }

    /**
     * Must be set before setItemInfo builds the tabs, or their click listeners are not attached.
     */
    public void setOnTabClickListener(PackageAnchorBaseView.OnParentAnchorClickListener listener) {
        this.parentClickListener = listener;
    }

    /**
     * performClick fires the listener attached in setItemInfo, if any, so selection flows through
     * parentClickListener exactly as for a touch.
     */
    public void setTabSelected(int pos) {
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(pos);
            if (tab == null || tab.getCustomView() == null) {
                return;
            }
            View view = tab.getCustomView();
            view.performClick();
        }
    }

    /**
     * Hides mapButton and shows the compact map button on every call, even before the early
     * returns. Example: progress 40 of 100 gives ratio 0.4, so the filter icon has scale and alpha
     * 0.4, the import text alpha 0.6, the background alpha (int)(255*0.6) = 153, the text width
     * 60% of its measured width, and the right margin -24dp + 0.4*34dp.
     */
    @Override
    public void startConditionIconAnimation(int progress, int total) {
        mapButton.setVisibility(GONE);
        if (mapEntryVisible) {
            mapTopButton.setVisibility(VISIBLE);
        }
        if (conditionButton == null || conditionButton.getVisibility() == GONE) {
            return;
        }
        // A zero total returns here, which keeps the ratio below from dividing by zero.
        if (total == 0) {
            return;
        }
        // Clamping keeps the ratio within 0..1, so scales, alphas and widths never go out of
        // range.
        progress = Math.max(Math.min(progress, total), 0);
        float ratio = progress * 1.0f / total;
        conditionButton.setScaleX(ratio);
        conditionButton.setScaleY(ratio);
        conditionButton.setAlpha(ratio);
        importTextView.setAlpha(1 - ratio);
        Drawable importBackground = importButton.getBackground();
        if (importBackground != null) {
            importBackground.setAlpha((int) (255.0f * (1 - ratio)));
        }
        TextPaint paint = importTextView.getPaint();
        if (paint != null && importTextView.getText() != null) {
            float width = paint.measureText(importTextView.getText().toString());
            ViewGroup.LayoutParams params = importTextView.getLayoutParams();
            params.width = (int) (width * (1 - ratio));
            // At zero progress the width returns to wrap_content, so rounding in the computed
            // width cannot clip the label.
            if (progress == 0) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            importTextView.requestLayout();
        }
        ViewGroup.LayoutParams conditionLayoutParams = conditionButton.getLayoutParams();
        if (conditionLayoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) conditionLayoutParams).rightMargin = (int) (DensityUtil.dp2px(getContext(), -24) + ratio * DensityUtil.dp2px(getContext(), 34));
            conditionButton.requestLayout();
        }
        MarginLayoutParams params = null;
        if (importRedPoint.getLayoutParams() instanceof MarginLayoutParams) {
            params = (MarginLayoutParams) importRedPoint.getLayoutParams();
        }
        // At full progress the label and button background are removed and the red point moves 4dp
        // in; any other value restores them.
        if (progress == total) {
            importTextView.setVisibility(GONE);
            importButton.setBackground(null);
            if (params != null) {
                params.rightMargin = ServiceLocator.instance.getDevice2().dp2px(4);
            }
        } else {
            importTextView.setVisibility(VISIBLE);
            importButton.setBackgroundResource(R.drawable.page_home_package_import_bg);
            if (params != null) {
                params.rightMargin = 0;
            }
        }
    }

    /**
     * Event handler invoked on the main thread by EventBus for AddPackageEvent posts.
     */
    public void onEventMainThread(AddPackageEvent event) {
        dismissScanPoint();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An AddPackageEvent posted while detached is missed, so the stored flag is applied here.
        if (!ScanConfigManager.INSTANCE.getStorage().getBooleanStorage("packageImportImageScanPoint", true)) {
            importRedPoint.setVisibility(GONE);
        }
    }

    /**
     * Unregistering on detach stops events from reaching a view that is no longer shown;
     * onAttachedToWindow registers it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
