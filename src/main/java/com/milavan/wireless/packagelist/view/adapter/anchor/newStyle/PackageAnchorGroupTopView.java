/*
 * Builds the header row above the package list: a title image, an import entry, a filter button
 * and a package map entry, all inflated from one layout in initViews. initViews wires the click
 * handlers and then starts two ad-service queries. The list query may replace the import entry's
 * text, icon and click target. The JSON query decides whether the map entry shows. The
 * mapEntryVisible and floatTab flags link those callbacks to startConditionIconAnimation, which
 * shrinks the import label and grows the filter button as currentDy rises toward the gone height.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor.newStyle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdService;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderHelper;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.ImportEntryAdsBean;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.packagelist.view.adapter.BasePackageView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.PartShowingTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.TrackerUtil;

public class PackageAnchorGroupTopView extends BasePackageView {
    /**
     * Static hook checked at the top of each method and listener here; when it is non-null the
     * call and its arguments are handed to it and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Ad slot id for the import-entry list query; as a public static it is shared by all instances
     * and read again each time loadImportEntry runs.
     */
    public static long adPit = 850L;
    private ImageView conditionButton;

    private LinearLayout contentLayout;

    /**
     * When true, showImportEntry neither plays the delayed hide animation nor reports an exposure,
     * so setFloatTab only has effect if called before the import ad result arrives.
     */
    private boolean floatTab = false;
    private SimpleDraweeView importIcon;
    private LinearLayout importButton;
    private PartShowingTextView importText;
    private SimpleDraweeView mapIcon;
    private LinearLayout mapButton;
    private ImageView mapTopButton;
    /**
     * Written only by the top-ad callbacks; starts false so the map button is hidden, and
     * startConditionIconAnimation reads it to decide whether the top map button may appear.
     */
    private boolean mapEntryVisible = false;
    private ImageView titleImage;


    public PackageAnchorGroupTopView(Context context) {
        super(context);
    }

    public PackageAnchorGroupTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageAnchorGroupTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        // Inflates into this view itself (attach set to true), so every findViewById below
        // searches this header's own layout.
        LayoutInflater.from(getContext()).inflate(R.layout.package_anchor_group_top_item, (ViewGroup) this, true);
        this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        this.titleImage = (ImageView) findViewById(R.id.package_title);
        this.importButton = (LinearLayout) findViewById(R.id.package_import_btn);
        this.importText = (PartShowingTextView) findViewById(R.id.package_import_tv_text);
        this.importIcon = (SimpleDraweeView) findViewById(R.id.package_import_iv_icon);
        this.conditionButton = (ImageView) findViewById(R.id.package_condition_btn);
        this.mapIcon = (SimpleDraweeView) findViewById(R.id.package_map_iv_icon);
        this.mapButton = (LinearLayout) findViewById(R.id.package_map_btn);
        this.mapTopButton = (ImageView) findViewById(R.id.package_map_top_btn);
        // Default icons are set before any ad loads; showImportEntry may later replace the import
        // icon with a remote one.
        this.mapIcon.setImageResource(R.drawable.page_home_package_map_icon);
        this.importIcon.setImageResource(R.drawable.page_home_package_import_icon);
        setBackgroundColor(Color.parseColor("#F5F8FB"));
        // Default import action: openImport(null) falls back to the built-in query URI.
        // showImportEntry later swaps this listener for one that carries the ad's router URL.
        this.importButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                PackageAnchorGroupTopView.this.openImport(null);
            }
        });
        this.conditionButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // presenter comes from BasePackageView; the click also records a tracking event.
                PackageAnchorGroupTopView.this.presenter.showConditionDialog();
                TrackerUtil.trackEvent("Page_CNHome", "screen_button_click");
            }
        });
        // 8 is View.GONE and 0 is View.VISIBLE; with the flag still false the map button starts
        // hidden until loadTopAd's result shows it.
        this.mapButton.setVisibility(!this.mapEntryVisible ? 8 : 0);
        this.mapButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                PackageAnchorGroupTopView.this.openPackageMap();
            }
        });
        // The inline map button and the top map button lead to the same openPackageMap; the top
        // one is revealed only by startConditionIconAnimation.
        this.mapTopButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                PackageAnchorGroupTopView.this.openPackageMap();
            }
        });
        // Both ad queries start only after every view and listener above exists, because their
        // callbacks write to importText, importButton and mapButton.
        loadImportEntry();
        loadTopAd();
    }

    public void setFloatTab(boolean isFloatTab) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b05201f2", new Object[]{this, Boolean.valueOf(isFloatTab)});
            return;
        }
        this.floatTab = isFloatTab;
    }

    @Override
    public void setItemInfo(BasePackageModel packageModel) {
        // Only a PackageAnchorDTO with a non-empty titleImageUrl changes the title image; other
        // models and empty URLs leave the current image in place.
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5d1a380c", new Object[]{this, packageModel});
        } else if (packageModel instanceof PackageAnchorDTO) {
            PackageAnchorDTO dto = (PackageAnchorDTO) packageModel;
            if (!TextUtils.isEmpty(dto.titleImageUrl)) {
                loadImage(this.titleImage, dto.titleImageUrl, 0);
            }
        }
    }

    private void openPackageMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9df1b0b", new Object[]{this});
            return;
        }
        // Routes to the fixed native map URI, then records the entry click.
        Router.from(this.mContext).toUri("guoguo://go/package_map_native");
        TrackerUtil.trackEvent("Page_CNHome", "package_map_entry_click");
    }

    private void openImport(String routerUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cc14bfea", new Object[]{this, routerUrl});
            return;
        }
        // A null or empty URL, as passed by the default listener, falls back to the built-in query
        // URI; an ad-supplied URL is used as is. The click event is tracked in both cases.
        if (TextUtils.isEmpty(routerUrl)) {
            routerUrl = "guoguo://go/querypackage?operationType=1";
        }
        Router.from(this.mContext).toUri(routerUrl);
        TrackerUtil.trackEvent("Page_CNHome", "addpackage_homepagebutton_click");
    }

    private void loadTopAd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9d1038a", new Object[]{this});
            return;
        }
        // Only the emptiness of the returned JSON matters. A non-empty string shows the map entry,
        // while an empty string or a failure hides it; the content is never parsed here.
        AdRequest request = new AdRequest();
        request.pit = 1177L;
        request.appName = "GUOGUO";
        AdService.getInstance().queryAdJson(request, new GetAdInfoJsonListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(String result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("74852206", new Object[]{this, result});
                    return;
                }
                PackageAnchorGroupTopView.this.setMapEntryVisible(!TextUtils.isEmpty(result));
            }

            @Override
            public void onFail(int subSystemErrorCode, int pitCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(subSystemErrorCode), Integer.valueOf(pitCode), errorMsg});
                } else {
                    PackageAnchorGroupTopView.this.setMapEntryVisible(false);
                }
            }
        });
    }

    private void loadImportEntry() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9ed328c", new Object[]{this});
            return;
        }
        // Uses the shared adPit slot; the result list feeds showImportEntry.
        AdRequest request = new AdRequest();
        request.pit = adPit;
        request.appName = "GUOGUO";
        AdService.getInstance().queryAdList(request, new NewGetAdInfoListener<ImportEntryAdsBean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<ImportEntryAdsBean> adDto, boolean needPit) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9165d447", new Object[]{this, adDto, Boolean.valueOf(needPit)});
                } else if (adDto != null && adDto.size() > 0) {
                    PackageAnchorGroupTopView.this.showImportEntry(adDto.get(0));
                }
            }

            // Beyond the hook there is no local action on failure, so the import entry keeps its
            // defaults.
            @Override
            public void onFail(int subSystemErrorCode, int pitCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(subSystemErrorCode), Integer.valueOf(pitCode), errorMsg});
                }
            }
        });
    }


    private void showImportEntry(final ImportEntryAdsBean adBean) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c86252b", new Object[]{this, adBean});
        } else if (adBean != null) {
            // Puts the ad's label on the import entry.
            this.importText.setText(adBean.text);
            // Replaces the default listener. A click now routes to the ad's router URL, or the
            // default URI if that is empty, and reports the click with the ad's tracking args.
            this.importButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    PackageAnchorGroupTopView.this.openImport(adBean.routerUrl);
                    AdService.getInstance().reportClick(adBean.utLdArgs);
                }
            });
            // With no icon URL the default drawable set in initViews stays; it is also passed as
            // the loader's placeholder.
            if (!TextUtils.isEmpty(adBean.iconUrl)) {
                ImageLoaderHelper.getInstance().loadImage(this.importIcon, adBean.iconUrl, (int) R.drawable.page_home_package_import_icon);
            }
            // In float-tab mode nothing below runs, so no exposure is reported for this entry.
            if (!this.floatTab) {
                // showAnimation 1 waits 3000 ms, plays the hide animation and then reports the
                // exposure. Because an animation exception is caught and logged, the exposure is
                // still reported. Any other value reports the exposure at once.
                if (adBean.showAnimation == 1) {
                    this.importText.postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            try {
                                PackageAnchorGroupTopView.this.playImportHideAnimation();
                            } catch (Exception e) {
                                MilavanLog.e(PackageAnchorGroupTopView.this.TAG, "showImportLayoutAnimator error!", e);
                            }
                            AdService.getInstance().reportExposure(adBean.utLdArgs);
                        }
                    }, 3000);
                } else {
                    AdService.getInstance().reportExposure(adBean.utLdArgs);
                }
            }
        }
    }

    private void playImportHideAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9fb4a0d", new Object[]{this});
            return;
        }
        // The first step fades the label from opaque to transparent over 500 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.importText, "alpha", 1.0f, 0.0f).setDuration(500L);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                    return;
                }
                // Restores full opacity as soon as the fade ends, so the following progress step
                // draws a visible label rather than an invisible one.
                PackageAnchorGroupTopView.this.importText.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                }
            }
        });
        // ObjectAnimator drives the named "progress" property through the view's matching float
        // setter, moving it from 0 to 1 over 800 ms.
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this.importText, "progress", 0.0f, 1.0f).setDuration(800L);
        AnimatorSet animatorSet = new AnimatorSet();
        // Plays sequentially, so the fade runs first and the progress step follows, for 1300 ms in
        // total.
        animatorSet.playSequentially(alphaAnimator, progressAnimator);
        animatorSet.start();
    }

    public void setConditionFilterVisibility(boolean isVisiable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("813da76a", new Object[]{this, Boolean.valueOf(isVisiable)});
        } else {
            // Hiding the button with GONE also makes startConditionIconAnimation skip all of its
            // resizing, since that work requires the button not to be GONE.
            this.conditionButton.setVisibility(!isVisiable ? 8 : 0);
        }
    }

    private void setMapEntryVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7b0547b8", new Object[]{this, Boolean.valueOf(visible)});
            return;
        }
        this.mapEntryVisible = visible;
        // The display event is tracked every time a non-empty result makes the entry visible.
        if (this.mapEntryVisible) {
            TrackerUtil.trackEvent("Page_CNHome", "package_map_entry_display");
        }
        this.mapButton.setVisibility(!this.mapEntryVisible ? 8 : 0);
    }

    public void startConditionIconAnimation(int currentDy, int mPackageAnchorGoneHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f1e4a59", new Object[]{this, Integer.valueOf(currentDy), Integer.valueOf(mPackageAnchorGoneHeight)});
            return;
        }
        // The inline map button is hidden on every call. The top map button is only ever shown
        // here, and only if the ad result enabled the map entry.
        this.mapButton.setVisibility(8);
        if (this.mapEntryVisible) {
            this.mapTopButton.setVisibility(0);
        }
        // A zero gone height would divide by zero below, so it skips all resizing, as does a
        // missing or GONE condition button.
        if (this.conditionButton != null && this.conditionButton.getVisibility() != 8 && mPackageAnchorGoneHeight != 0) {
            // Clamps currentDy into 0 to the gone height. With a height of 60, a currentDy of 90
            // becomes 60 and a currentDy of -5 becomes 0.
            int currentDy2 = Math.min(currentDy, mPackageAnchorGoneHeight);
            if (currentDy2 < 0) {
                currentDy2 = 0;
            }
            // The scroll fraction. With currentDy 30 and height 60 the scale is 0.5: the button is
            // drawn at half size and half opacity, and the label at half opacity.
            float scale = (1.0f * ((float) currentDy2)) / ((float) mPackageAnchorGoneHeight);
            this.conditionButton.setScaleX(scale);
            this.conditionButton.setScaleY(scale);
            this.conditionButton.setAlpha(scale);
            this.importText.setAlpha(1.0f - scale);
            Drawable drawable = this.importButton.getBackground();
            if (drawable != null) {
                // Drawable alpha is an int from 0 to 255. A scale of 0.5 gives (int)(0.5 * 255) =
                // 127, and a scale of 1 gives 0.
                drawable.setAlpha((int) ((1.0f - scale) * 255.0f));
            }
            TextPaint paint = this.importText.getPaint();
            if (!(paint == null || this.importText.getText() == null)) {
                float width = paint.measureText(this.importText.getText().toString());
                ViewGroup.LayoutParams params = this.importText.getLayoutParams();
                // Shrinks the label's width from its full measured text width to zero as the scale
                // grows. At a scale of 0.5 a 100 px text gets a width of 50.
                params.width = (int) (width * (1.0f - scale));
                if (currentDy2 == 0) {
                    // At the top of the scroll the width returns to WRAP_CONTENT (-2) rather than
                    // a fixed measured value.
                    params.width = -2;
                }
                this.importText.requestLayout();
            }
            ViewGroup.LayoutParams params2 = this.conditionButton.getLayoutParams();
            if (params2 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params2).rightMargin = (int) (((float) DensityUtil.dp2px(getContext(), -24.0f)) + (scale * ((float) DensityUtil.dp2px(getContext(), 34.0f))));
                this.conditionButton.requestLayout();
            }
            // Fully scrolled: the label is removed from layout and the entry background is
            // cleared. Any other position restores both, including after an earlier full collapse.
            if (currentDy2 == mPackageAnchorGoneHeight) {
                this.importText.setVisibility(8);
                this.importButton.setBackground(null);
                return;
            }
            this.importText.setVisibility(0);
            this.importButton.setBackgroundResource(R.drawable.page_home_package_import_bg);
        }
    }

    public void setShadowBackground(String shadowColor) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ae0f2581", new Object[]{this, shadowColor});
            return;
        }
        // Passes white as the base colour together with the caller's shadow colour string to the
        // inherited applyShadowBackground; the empty string and 0 are handed through unchanged.
        applyShadowBackground(Color.parseColor("#FFFFFF"), "", 0, shadowColor);
    }

    public void setMargin() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91d08937", new Object[]{this});
        } else if (this.contentLayout != null) {
            // Sets 24 dp on the left and 12 dp on the right with no vertical padding. It does
            // nothing while contentLayout is still null, before initViews has run.
            this.contentLayout.setPadding(DensityUtil.dip2px(this.mContext, 24.0f), 0, DensityUtil.dip2px(this.mContext, 12.0f), 0);
        }
    }

    /**
     * Has no cases for any name, so every call throws InstantReloadException with the method name,
     * its hash code and this class path.
     */
    public static Object ipc$super(PackageAnchorGroupTopView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/milavan/wireless/packagelist/view/adapter/anchor/newStyle/PackageAnchorGroupTopView"));
    }
}
