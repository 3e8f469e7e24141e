/*
 * Builds a title bar for a goods detail screen. The layout holds a back button, a title, a search
 * area, four right icon buttons with two red points, a bottom divider, and two ViewStubs: a
 * subsidy banner and a red-packet title, each inflated on first use. The constructors read style
 * attributes into fields, and init then inflates the layout, caches the child views, applies the
 * background and divider, tints the icons black and makes the back button finish the host
 * Activity. Public setters change visibility, images and click listeners; the replace methods swap
 * in new child views and repoint the cached fields, so later calls act on the new views. Three
 * methods switch the header between title or search, guide-ad subsidy and expand red-packet modes.
 * Each method except the constructors and ipc$super first checks the static $ipChange and, when it
 * is set, forwards the call to ipc$dispatch and skips the local body.
 */
package com.milavan.wireless.ads.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandActionItemData;
import com.milavan.wireless.ads.view.guide_ads.bean.GuideAdsFlowItemDetailHeaderInfo;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.dpl.widget.CNRedPointView;
import com.milavan.wireless.phenix.animate.PhenixAnimatedDrawable;
import com.milavan.wireless.utils.UIThreadUtil;

public class GoodsDetailTitleBarView extends RelativeLayout {
    private static final String BACK_KEY = "back";
    /**
     * Log tag used by the icon-loading error path in showExpandRPTitle.
     */
    private static final String TAG = "GoodsDetailTitleBarView";
    /**
     * Shared by all instances. While it is null, every method runs its own body; once it is set,
     * each method delegates to it instead.
     */
    public static transient volatile IpChange $ipChange;
    private View bottomDivider;
    /**
     * Drawable resource for the back icon, read from the style before init runs and applied to
     * leftButton there.
     */
    private int backIconRes;
    private int backgroundColor;
    /**
     * Background drawable resource; -1 means no drawable was given, and init then falls back to
     * backgroundColor.
     */
    private int backgroundSrcRes;
    private LinearLayout guideAdSubsidyLayout;
    /**
     * Stays null until bindGuideAdSubsidy inflates guideAdSubsidyStub; later calls reuse it.
     */
    private View guideAdSubsidyView;
    private ViewStub guideAdSubsidyStub;
    private View leftButtonContainer;
    private View mRootView;
    /**
     * Repointed by replaceLeftBtn, so it may no longer be the view inflated from the layout.
     */
    private ImageView leftButton;
    private ConstraintLayout searchContent;
    private boolean showDivider;
    private View titleContainer;
    /**
     * First right button; replaceRightBtn can repoint it to a caller's view.
     */
    private ImageView mRightBtn;
    private ImageView rightBtnTwo;
    private ImageView rightBtnThree;
    private ImageView rightBtnFour;
    private CNRedPointView rightBtnTwoRedPoint;
    private CNRedPointView rightBtnThreeRedPoint;
    private View rightBtnContainer;
    /**
     * A TextView after init, but replaceTitleView can store any View here, and the title setters
     * cast it back to TextView.
     */
    private View titleView;
    /**
     * Always throws InstantReloadException; the message carries the method name, its hashCode and
     * this class path.
     */
    public static Object ipc$super(GoodsDetailTitleBarView goodsDetailTitleBarView, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/ads/view/GoodsDetailTitleBarView"));
    }

    /**
     * Stub for the expand red-packet title; showExpandRPTitle inflates it at most once.
     */
    private ViewStub stubRightTitle;

    private View expandRpTitleView;
    /**
     * Set before the stub is inflated, so showExpandRPTitle never calls inflate a second time,
     * even if expandRpTitleView ends up null.
     */
    private boolean expandRpInflated;

    /**
     * Static accessor that the back-button listener uses to reach leftButton. The field is read at
     * click time, so a button swapped in by replaceLeftBtn is seen.
     */
    public static ImageView getLeftImageView(GoodsDetailTitleBarView header) {
        IpChange ipChange = $ipChange;

        // The hex string is an opaque key passed with the arguments; its meaning is not defined in
        // this class.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ImageView) ipChange.ipc$dispatch("c87c92bb", new Object[]{header});
        }
        return header.leftButton;
    }

    @SuppressLint({"NewApi"})
    public GoodsDetailTitleBarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The attribute fields must be filled before init, because init reads backIconRes,
        // backgroundSrcRes, backgroundColor and showDivider.
        super(context, attributeSet, defStyleAttr);
        this.guideAdSubsidyView = null;
        this.expandRpInflated = false;
        // Values resolve from the XML attributes, then the theme style given by defStyleAttr, then
        // GoodsTilteBarWhiteStyle as the fallback default style.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.GoodsTitleBarView, defStyleAttr, R.style.GoodsTilteBarWhiteStyle);
        // With no back icon attribute, ic_goods_arrow_back is used.
        this.backIconRes = obtainStyledAttributes.getResourceId(R.styleable.TitleBarView_titlebar_back_icon, R.drawable.ic_goods_arrow_back);
        this.backgroundSrcRes = obtainStyledAttributes.getResourceId(R.styleable.TitleBarView_titlebar_background_src, -1);
        this.backgroundColor = obtainStyledAttributes.getColor(R.styleable.TitleBarView_titlebar_background, getResources().getColor(R.color.goods_detail_title_background_color));
        this.showDivider = obtainStyledAttributes.getBoolean(R.styleable.TitleBarView_titlebar_show_divider, false);
        // The TypedArray is returned to the framework here, after the last read and before init
        // runs.
        obtainStyledAttributes.recycle();
        init(context);
    }

    public GoodsDetailTitleBarView(Context context, AttributeSet attributeSet) {
        // CustomizeTitleBarStyle is the theme attribute that supplies default styling when
        // inflated from XML.
        this(context, attributeSet, R.attr.CustomizeTitleBarStyle);
    }

    public GoodsDetailTitleBarView(Context context) {
        // With a null AttributeSet, only the theme and default style supply the attribute values.
        this(context, null);
    }

    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
        } else {
            // Inflating with this as the root attaches the layout's views as children of this
            // RelativeLayout.
            LayoutInflater.from(context).inflate(R.layout.goods_detail_title_bar, this);
            this.mRootView = findViewById(R.id.title_bar_root);
            this.bottomDivider = findViewById(R.id.title_bar_divider);
            this.leftButton = (ImageView) findViewById(R.id.title_bar_imageView_left_button);

            this.leftButtonContainer = findViewById(R.id.title_bar_container_view_left_btn);
            this.titleView = findViewById(R.id.goods_title_bar_textView_title);
            this.titleContainer = findViewById(R.id.goods_title_bar_container_view_title);
            this.mRightBtn = (ImageView) findViewById(R.id.title_bar_imageView_right_button_one);
            this.rightBtnTwo = (ImageView) findViewById(R.id.title_bar_imageView_right_button_two);
            this.rightBtnThree = (ImageView) findViewById(R.id.title_bar_imageView_right_button_three);
            this.rightBtnFour = (ImageView) findViewById(R.id.title_bar_imageView_right_button_four);
            this.rightBtnContainer = findViewById(R.id.title_bar_container_view_right_btn);
            this.rightBtnTwoRedPoint = (CNRedPointView) findViewById(R.id.title_bar_imageView_right_button_two_red_point);
            this.rightBtnThreeRedPoint = (CNRedPointView) findViewById(R.id.title_bar_imageView_right_button_three_red_point);
            this.searchContent = (ConstraintLayout) findViewById(R.id.cl_feeds_title_search_content);
            this.guideAdSubsidyStub = (ViewStub) findViewById(R.id.stub_guide_ad_subsidy);
            this.stubRightTitle = (ViewStub) findViewById(R.id.stub_expand_rp_title);

            // Applied before bindBackClick, so the configured icon is visible as soon as the back
            // button is clickable.
            this.leftButton.setImageResource(this.backIconRes);
            int backgroundRes = this.backgroundSrcRes;
            // Example: with titlebar_background_src set to a drawable, that drawable wins and
            // backgroundColor is ignored; without it, getResourceId returned -1 and the color path
            // runs.
            if (backgroundRes != -1) {
                this.mRootView.setBackgroundResource(backgroundRes);
            } else {
                this.mRootView.setBackgroundColor(this.backgroundColor);
            }
            // 0 is View.VISIBLE and 8 is View.GONE; the divider is gone unless the style enables
            // it.
            this.bottomDivider.setVisibility(this.showDivider ? 0 : 8);
            // MEASURED_STATE_MASK is 0xFF000000, which as a color is opaque black, so all five
            // icons are tinted black whatever their source colors.
            this.mRightBtn.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            this.rightBtnTwo.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            this.rightBtnThree.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            this.rightBtnFour.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            this.leftButton.setColorFilter(ViewCompat.MEASURED_STATE_MASK);
            // Must follow the findViewById calls, since it uses leftButtonContainer.
            bindBackClick();
        }
    }

    public void setBottomDividerVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2767d149", new Object[]{this, Boolean.valueOf(visible)});
        } else if (this.bottomDivider == null) {
        } else {
            // Visibility is only changed when the divider view was found in the layout.
            if (visible) {
                this.bottomDivider.setVisibility(0);
            } else {
                this.bottomDivider.setVisibility(8);
            }
        }
    }

    /**
     * Clicks go to the container, not the image, so the whole container area responds. Later calls
     * to updateLeftButton or setLeftBtnClickListener replace this listener, because a view holds
     * one listener at a time.
     */
    public void bindBackClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8eedc52a", new Object[]{this});
        } else {
            this.leftButtonContainer.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                        return;
                    }
                    // The context comes from the current leftButton, which normally shares the
                    // Activity context this view was inflated with.
                    Context context = GoodsDetailTitleBarView.getLeftImageView(GoodsDetailTitleBarView.this).getContext();
                    // Outside an Activity, for example inside a wrapped context, the click does
                    // nothing.
                    if (context != null && (context instanceof Activity)) {
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }

    /**
     * The parameter means hide: true makes the back image GONE and also clears the container's
     * listener while the image still sits in it.
     */
    public void setLeftBtnVisible(boolean hide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("291ca9e8", new Object[]{this, Boolean.valueOf(hide)});
        } else {
            setViewVisible(this.leftButton, hide);
        }
    }

    /**
     * The parameter means hide for both calls. true hides the shared right container, and with it
     * all four right buttons. false shows the container and the first button.
     */
    public void setRightBtnVisible(boolean hide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2ad18287", new Object[]{this, Boolean.valueOf(hide)});
            return;
        }
        // The container is toggled first, so showing one button also makes the other right buttons
        // visible again if their own visibility allows it.
        setRightBtnContainerVisible(hide);
        setViewVisible(this.mRightBtn, hide);
    }

    public void setRightBtnTwoVisible(boolean hide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2c865b26", new Object[]{this, Boolean.valueOf(hide)});
            return;
        }
        // As with the first button, hiding this one hides the whole shared container.
        setRightBtnContainerVisible(hide);
        setViewVisible(this.rightBtnTwo, hide);
    }

    public void setRightBtnThreeVisible(boolean hide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2e3b33c5", new Object[]{this, Boolean.valueOf(hide)});
            return;
        }
        setRightBtnContainerVisible(hide);
        setViewVisible(this.rightBtnThree, hide);
    }

    public void setRightBtnFourVisible(boolean hide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2ff00c64", new Object[]{this, Boolean.valueOf(hide)});
            return;
        }
        setRightBtnContainerVisible(hide);
        setViewVisible(this.rightBtnFour, hide);
    }

    /**
     * Only titleView is toggled; titleContainer keeps its own visibility, which the header-mode
     * methods control.
     */
    public void setTitleVisible(boolean hide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("31a4e503", new Object[]{this, Boolean.valueOf(hide)});
        } else {
            setViewVisible(this.titleView, hide);
        }
    }

    /**
     * The listener is set on leftButtonContainer, replacing the one installed by bindBackClick. A
     * null listener removes back navigation.
     */
    public void updateLeftButton(int resId, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("dd1a791f", new Object[]{this, new Integer(resId), onClickListener});
        } else {
            applyImageRes(this.leftButton, resId, this.leftButtonContainer, onClickListener);
        }
    }

    /**
     * Passing false to setRightBtnContainerVisible shows the shared container. applyImageRes then
     * makes the button VISIBLE and sets the listener on the image itself.
     */
    public void setRightBtnImage(int resId, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3c8b6ebe", new Object[]{this, new Integer(resId), onClickListener});
            return;
        }

        // Without this, a container hidden earlier would keep the new image off screen.
        setRightBtnContainerVisible(false);
        applyImageRes(this.mRightBtn, resId, this.mRightBtn, onClickListener);
    }

    /**
     * Same flow as setRightBtnImage, applied to the second right button.
     */
    public void setRightBtnTwoImage(int resId, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c92b99bf", new Object[]{this, new Integer(resId), onClickListener});
            return;
        }

        setRightBtnContainerVisible(false);
        applyImageRes(this.rightBtnTwo, resId, this.rightBtnTwo, onClickListener);
    }

    public void setRightBtnThreeImage(int resId, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("55cbc4c0", new Object[]{this, new Integer(resId), onClickListener});
            return;
        }
        setRightBtnContainerVisible(false);
        applyImageRes(this.rightBtnThree, resId, this.rightBtnThree, onClickListener);
    }

    public void setRightBtnFourImage(int resId, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e26befc1", new Object[]{this, new Integer(resId), onClickListener});
            return;
        }
        setRightBtnContainerVisible(false);
        applyImageRes(this.rightBtnFour, resId, this.rightBtnFour, onClickListener);
    }

    /**
     * true sets the container to GONE (8) and false to VISIBLE (0); nothing happens when the
     * container is absent.
     */
    public void setRightBtnContainerVisible(boolean hide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3359bda2", new Object[]{this, Boolean.valueOf(hide)});
        } else if (this.rightBtnContainer == null) {
        } else {
            this.rightBtnContainer.setVisibility(hide ? 8 : 0);
        }
    }

    /**
     * Unlike the resource setters, applyImageDrawable leaves the button's own visibility
     * unchanged, so a button hidden earlier stays hidden after this call.
     */
    public void setRightBtnDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8f6c392d", new Object[]{this, drawable, onClickListener});
            return;
        }

        setRightBtnContainerVisible(false);
        applyImageDrawable(this.mRightBtn, drawable, this.mRightBtn, onClickListener);
    }

    public void setRightBtnTwoDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d183668c", new Object[]{this, drawable, onClickListener});
            return;
        }

        setRightBtnContainerVisible(false);
        applyImageDrawable(this.rightBtnTwo, drawable, this.rightBtnTwo, onClickListener);
    }

    public void setRightBtnThreeDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("139a93eb", new Object[]{this, drawable, onClickListener});
            return;
        }
        setRightBtnContainerVisible(false);
        applyImageDrawable(this.rightBtnThree, drawable, this.rightBtnThree, onClickListener);
    }

    public void setRightBtnFourDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("55b1c14a", new Object[]{this, drawable, onClickListener});
            return;
        }
        setRightBtnContainerVisible(false);
        applyImageDrawable(this.rightBtnFour, drawable, this.rightBtnFour, onClickListener);
    }

    /**
     * Only the listener changes; the icon stays as it is. Nothing happens if leftButton is null.
     */
    public void setLeftBtnClickListener(View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7e8b8d6e", new Object[]{this, onClickListener});
        } else {
            bindImageClick(this.leftButton, this.leftButtonContainer, onClickListener);
        }
    }

    /**
     * Also shows the container. The existing params object is changed in place and then passed
     * back to setLayoutParams, which requests a new layout with the new size.
     */
    public void setRightBtnSize(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8de3b12a", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }

        setRightBtnContainerVisible(false);
        // Width and height are raw pixel values or the MATCH_PARENT / WRAP_CONTENT constants;
        // there is no dp conversion here.
        ViewGroup.LayoutParams layoutParams = this.mRightBtn.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.mRightBtn.setLayoutParams(layoutParams);
    }

    public void setRightBtnMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("19208f37", new Object[]{this, new Integer(leftMargin), new Integer(topMargin), new Integer(rightMargin), new Integer(bottomMargin)});
            return;
        }

        // The cast requires the button's parent to be a ConstraintLayout; any other parent's
        // params would throw ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mRightBtn.getLayoutParams();
        // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the button is pinned to the parent's
        // top and bottom and stays centred vertically, offset by the margins below.
        layoutParams.bottomToBottom = 0;
        layoutParams.topToTop = 0;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.bottomMargin = bottomMargin;
        this.mRightBtn.setLayoutParams(layoutParams);
    }

    /**
     * Always updates the first right button through setRightBtnImage, so it also shows the
     * container.
     */
    public void setRightBtnImageByKey(String key, int resId, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f5eeb188", new Object[]{this, key, new Integer(resId), onClickListener});
        } else {
            setRightBtnImage(resId, onClickListener);
        }
    }

    /**
     * Always updates the first right button through setRightBtnDrawable.
     */
    public void setRightBtnDrawableByKey(String key, Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9943223", new Object[]{this, key, drawable, onClickListener});
        } else {
            setRightBtnDrawable(drawable, onClickListener);
        }
    }

    /**
     * Passing a null listener clears any click listener that an earlier setTitleResWithListener
     * put on the title.
     */
    public void setTitleRes(int titleRes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5c4dccb9", new Object[]{this, new Integer(titleRes)});
        } else {
            setTitleResWithListener(titleRes, null);
        }
    }

    public void updateTitle(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("23700460", new Object[]{this, text});
            return;
        }
        // Assumes titleView is still a TextView; replaceTitleView can store another View type
        // here.
        TextView title = (TextView) this.titleView;
        // A null text leaves the current title unchanged rather than clearing it.
        if (text == null || title == null) {
            return;
        }
        title.setText(text);
    }

    /**
     * Because 0 is skipped, Color.TRANSPARENT cannot be applied through this method.
     */
    public void setTitleColor(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5e02a558", new Object[]{this, new Integer(color)});
            return;
        }
        TextView title = (TextView) this.titleView;
        // 0 means no color; opaque ARGB colors are negative ints
        if (color != 0 && title != null) {
            title.setTextColor(color);
        }
    }

    public void setTitleResWithListener(int titleRes, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6f0c1ac2", new Object[]{this, new Integer(titleRes), onClickListener});
            return;
        }
        TextView title = (TextView) this.titleView;
        if (title == null) {
            return;
        }
        // setText(int) resolves the string resource, so titleRes must be a valid string id.
        title.setText(titleRes);
        // The listener is set on the title text view only, not on titleContainer.
        title.setOnClickListener(onClickListener);
    }

    /**
     * The new view replaces every child of the left container and becomes leftButton, so later
     * calls such as setLeftBtnVisible act on it.
     */
    public void replaceLeftBtn(ImageView view, ViewGroup.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("402489bb", new Object[]{this, view, layoutParams});
        } else if (this.leftButtonContainer == null) {
        } else {
            ViewGroup.LayoutParams currentParams = this.mRightBtn.getLayoutParams();
            // The ViewGroup.LayoutParams copy constructor keeps only width and height, and both
            // are overwritten next, so only the size from layoutParams is used; margins in either
            // params are not carried over.
            ViewGroup.LayoutParams newParams = new ViewGroup.LayoutParams(currentParams);
            newParams.width = layoutParams.width;
            newParams.height = layoutParams.height;
            LinearLayout container = (LinearLayout) this.leftButtonContainer;
            // The back listener stays on the container, so clicks on the new view still reach
            // whatever listener the container holds.
            container.removeAllViews();
            container.addView(view, newParams);
            this.leftButton = view;
        }
    }

    /**
     * Shows the right container, puts view in place of its children and makes it mRightBtn.
     * removeAllViews also takes buttons two to four off screen, while their fields still refer to
     * the removed views.
     */
    public void replaceRightBtn(ImageView view, ViewGroup.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("dc92861a", new Object[]{this, view, layoutParams});
        } else if (this.rightBtnContainer == null) {
        } else {
            setRightBtnContainerVisible(false);
            ViewGroup.LayoutParams currentParams = this.mRightBtn.getLayoutParams();
            ViewGroup.LayoutParams newParams = new ViewGroup.LayoutParams(currentParams);
            newParams.width = layoutParams.width;
            newParams.height = layoutParams.height;
            ViewGroup container = (ViewGroup) this.rightBtnContainer;
            container.removeAllViews();
            container.addView(view, newParams);
            this.mRightBtn = view;
        }
    }

    /**
     * Requires titleContainer to be a LinearLayout. Afterwards titleView is the new view, and the
     * title text setters cast it to TextView.
     */
    public void replaceTitleView(View view, ViewGroup.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d7b57af6", new Object[]{this, view, layoutParams});
        } else if (this.titleContainer == null || this.titleView == null) {
        } else {
            // Starts from the current title's params, but as in the other replace methods only
            // width and height come through, taken from layoutParams.
            ViewGroup.LayoutParams currentParams = this.titleView.getLayoutParams();
            ViewGroup.LayoutParams newParams = new ViewGroup.LayoutParams(currentParams);
            newParams.width = layoutParams.width;
            newParams.height = layoutParams.height;
            LinearLayout container = (LinearLayout) this.titleContainer;
            container.removeAllViews();
            container.addView(view, newParams);
            this.titleView = view;
        }
    }

    /**
     * Shared by updateLeftButton and the right-button image setters. clickTarget is the container
     * for the left button and the image itself for the right buttons.
     */
    private void applyImageRes(ImageView view, int resId, View clickTarget, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a84af488", new Object[]{this, view, new Integer(resId), clickTarget, onClickListener});
        } else if (view == null) {
        } else {
            // The image is made visible before the new resource is shown, so it reappears even
            // after an earlier hide.
            view.setVisibility(0);
            view.setImageResource(resId);
            // CENTER draws the image at its own size with no scaling, centred in the view.
            view.setScaleType(ImageView.ScaleType.CENTER);
            // A null listener removes the previous one from clickTarget.
            clickTarget.setOnClickListener(onClickListener);
        }
    }

    /**
     * Same as applyImageRes, except that the image's visibility is left unchanged.
     */
    private void applyImageDrawable(ImageView view, Drawable drawable, View clickTarget, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("499e95ed", new Object[]{this, view, drawable, clickTarget, onClickListener});
        } else if (view == null) {
        } else {
            view.setImageDrawable(drawable);
            view.setScaleType(ImageView.ScaleType.CENTER);
            clickTarget.setOnClickListener(onClickListener);
        }
    }

    /**
     * The view is checked only for null; the listener goes on clickTarget.
     */
    private void bindImageClick(ImageView view, View clickTarget, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4663dec9", new Object[]{this, view, clickTarget, onClickListener});
        } else if (view == null) {
        } else {
            clickTarget.setOnClickListener(onClickListener);
        }
    }

    // hide == true makes the view GONE and drops the left container's click listener if it holds the view
    private void setViewVisible(View view, boolean hide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("97cc23ad", new Object[]{this, view, Boolean.valueOf(hide)});
        } else if (view == null) {
        } else {
            // The listener on leftButtonContainer is cleared only when the hidden view's direct
            // parent is that container, so hiding a right button touches no listener.
            if (hide) {
                view.setVisibility(8);
                if (view.getParent() != this.leftButtonContainer) {
                    return;
                }
                this.leftButtonContainer.setOnClickListener(null);
                return;
            }
            // Showing does not put back a listener that an earlier hide cleared; the caller must
            // set it again.
            view.setVisibility(0);
        }
    }

    /**
     * Returns the current leftButton, which may be a view installed by replaceLeftBtn.
     */
    public View getLeftBtn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("6f81a868", new Object[]{this});
        }
        return this.leftButton;
    }

    /**
     * This is the inflated title_bar_root, which init gave the background; it is not this
     * RelativeLayout.
     */
    public View getRootContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("832c724a", new Object[]{this});
        }
        return this.mRootView;
    }

    /**
     * May be a non-TextView after replaceTitleView.
     */
    public View getTitleTV() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("2eab88ad", new Object[]{this});
        }
        return this.titleView;
    }

    /**
     * Returns the current mRightBtn, which may be a view installed by replaceRightBtn.
     */
    public View getRightBtn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("25f3d09f", new Object[]{this});
        }
        return this.mRightBtn;
    }

    public ImageView getRightBtnTwo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ImageView) ipChange.ipc$dispatch("ff6fea53", new Object[]{this});
        }
        return this.rightBtnTwo;
    }

    public View getRightBtnThree() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("82213231", new Object[]{this});
        }
        return this.rightBtnThree;
    }

    public View getRightBtnFour() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("9574be65", new Object[]{this});
        }
        return this.rightBtnFour;
    }

    public View getBottomDivider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("b36e65c1", new Object[]{this});
        }
        return this.bottomDivider;
    }

    /**
     * Red point drawn beside the second right button; callers use it to show or hide the badge.
     */
    public CNRedPointView getRightBtnTwoRedPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNRedPointView) ipChange.ipc$dispatch("c41ab546", new Object[]{this});
        }
        return this.rightBtnTwoRedPoint;
    }

    public CNRedPointView getRightBtnThreeRedPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNRedPointView) ipChange.ipc$dispatch("99338134", new Object[]{this});
        }
        return this.rightBtnThreeRedPoint;
    }

    /**
     * showTitle true shows the title and hides the search area; false does the reverse and wires
     * the click listener to the search area.
     */
    public void updateSearchContent(boolean showTitle, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("88ca8154", new Object[]{this, Boolean.valueOf(showTitle), onClickListener});
            return;
        }

        this.searchContent.setVisibility(showTitle ? 8 : 0);
        this.titleContainer.setVisibility(showTitle ? 0 : 8);
        // Leaving either mode also hides a subsidy banner that showGuideAdsHeader made visible.
        if (this.guideAdSubsidyLayout != null && this.guideAdSubsidyLayout.getVisibility() != 8) {
            this.guideAdSubsidyLayout.setVisibility(8);
        }
        // In title mode the search area keeps its previous listener, because the listener is set
        // only when search is shown.
        if (showTitle) {
            return;
        }
        this.searchContent.setOnClickListener(onClickListener);
    }

    /**
     * A null header info leaves the bar unchanged. Otherwise the title and search go away, only
     * the fourth right button stays in the visible container, and the subsidy banner is bound.
     */
    public void showGuideAdsHeader(GuideAdsFlowItemDetailHeaderInfo guideAdsFlowItemDetailHeaderInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f40f7cfe", new Object[]{this, guideAdsFlowItemDetailHeaderInfo});
        } else if (guideAdsFlowItemDetailHeaderInfo == null) {
        } else {
            this.searchContent.setVisibility(8);
            this.titleContainer.setVisibility(8);
            setRightBtnContainerVisible(false);
            // These go through the public getters, so they hit buttons installed by
            // replaceRightBtn as well.
            getRightBtn().setVisibility(8);
            getRightBtnTwo().setVisibility(8);
            getRightBtnThree().setVisibility(8);
            getRightBtnFour().setVisibility(0);
            bindGuideAdSubsidy(guideAdsFlowItemDetailHeaderInfo);
        }
    }

    /**
     * The first call inflates the stub; after that the stub has no parent, so later calls skip
     * inflate and reuse guideAdSubsidyView.
     */
    private void bindGuideAdSubsidy(GuideAdsFlowItemDetailHeaderInfo guideAdsFlowItemDetailHeaderInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3c0edb5d", new Object[]{this, guideAdsFlowItemDetailHeaderInfo});
            return;
        }
        // ViewStub.inflate removes the stub from its parent, so a null parent shows it was already
        // inflated.
        if (this.guideAdSubsidyStub != null && this.guideAdSubsidyStub.getParent() != null) {
            this.guideAdSubsidyView = this.guideAdSubsidyStub.inflate();
        }
        // With no stub in the layout the view stays null and no banner is shown.
        if (this.guideAdSubsidyView == null) {
            return;
        }
        this.guideAdSubsidyLayout = (LinearLayout) this.guideAdSubsidyView.findViewById(R.id.layout_guide_ad_subsidy);
        this.guideAdSubsidyLayout.setVisibility(0);
        LinearLayout contentLayout = (LinearLayout) this.guideAdSubsidyView.findViewById(R.id.layout_guide_ad_subsidy_content);
        TextView descText = (TextView) this.guideAdSubsidyView.findViewById(R.id.text_subsidy_desc);
        TextView amountText = (TextView) this.guideAdSubsidyView.findViewById(R.id.text_subsidy_amount);
        TextView purposeText = (TextView) this.guideAdSubsidyView.findViewById(R.id.text_subsidy_purpose);
        // With no subsidy, the banner layout stays visible with its content area hidden.
        if (guideAdsFlowItemDetailHeaderInfo.subsidy == null) {
            contentLayout.setVisibility(8);
            return;
        }
        contentLayout.setVisibility(0);
        // prefix, content and desc fill the description, amount and purpose text views, in that
        // order.
        descText.setText(guideAdsFlowItemDetailHeaderInfo.subsidy.prefix);
        amountText.setText(guideAdsFlowItemDetailHeaderInfo.subsidy.content);
        purposeText.setText(guideAdsFlowItemDetailHeaderInfo.subsidy.desc);
    }

    /**
     * Switches the bar to the red-packet title mode and returns true when the title view exists,
     * false when it could not be inflated. expandData must not be null, since its fields are read
     * without a check.
     */
    public boolean showExpandRPTitle(AdRpBallQueryExpandActionItemData expandData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("8d80ad6b", new Object[]{this, expandData})).booleanValue();
        }
        // Inflates only on the first call; the flag keeps later calls from inflating the stub
        // again.
        if (this.stubRightTitle != null && !this.expandRpInflated) {
            this.expandRpInflated = true;
            this.expandRpTitleView = this.stubRightTitle.inflate();
        }

        if (this.expandRpTitleView == null) {
            return false;
        }
        // Hides search, title and right buttons one to three, and shows the container with only
        // the fourth button.
        this.expandRpTitleView.setVisibility(View.VISIBLE);
        searchContent.setVisibility(View.GONE);
        titleContainer.setVisibility(View.GONE);
        setRightBtnContainerVisible(false);
        // Going through setViewVisible leaves the left container's listener alone, because these
        // buttons sit in the right container.
        setViewVisible(mRightBtn, true);
        setViewVisible(rightBtnTwo, true);
        setViewVisible(rightBtnThree, true);
        setViewVisible(rightBtnFour, false);

        // Declared final so the animated-image callback below can use it.
        final AnyImageView ivExpandRpIcon = (AnyImageView) this.expandRpTitleView.findViewById(R.id.iv_expand_rp_icon);
        TextView tvExpandRpContent = (TextView) this.expandRpTitleView.findViewById(R.id.tv_expand_rp_content);
        // An empty or null title keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(expandData.title)) {
            tvExpandRpContent.setText(expandData.title);
        }
        // The suffix picks the loader. endsWith is case-sensitive, so an icon ending in ".GIF" or
        // ".png" goes to the plain loadImage branch.
        if (!TextUtils.isEmpty(expandData.icon)) {
            ivExpandRpIcon.setVisibility(View.VISIBLE);
            if (expandData.icon.endsWith(".gif")) {
                // GIF icons load through loadImageWithListener with no listener.
                ImageLoaderFacade.getInstance().loadImageWithListener(ivExpandRpIcon, expandData.icon, null);
            } else if (expandData.icon.endsWith(".apng")) {
                // APNG icons load through loadAnimateImage, and the callback sets the result on
                // the icon.
                ImageLoaderFacade.getInstance().loadAnimateImage(ivExpandRpIcon, expandData.icon, new ILoadAnimateCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onCompleted(final Drawable drawable, String url) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                            ipChange2.ipc$dispatch("b41f6961", new Object[]{this, drawable, url});
                        } else {
                            // The drawable is applied inside UIThreadUtil.runOnUiThread, so the
                            // view is updated on the UI thread.
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange3 = $ipChange;
                                    if (ipChange3 != null && (ipChange3 instanceof IpChange)) {
                                        ipChange3.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }
                                    // An animated drawable is set to loop once, so the animation
                                    // plays one time and stops.
                                    if (drawable instanceof PhenixAnimatedDrawable) {
                                        ((PhenixAnimatedDrawable) drawable).setLoopCount(1);
                                    }
                                    ivExpandRpIcon.setImageDrawable(drawable);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                            ipChange2.ipc$dispatch("36700252", new Object[]{this, throwable});
                        }
                    }
                });
            } else {
                // Only this branch catches exceptions; an error is logged and the icon keeps its
                // previous content.
                try {
                    ImageLoaderFacade.getInstance().loadImage(ivExpandRpIcon, expandData.icon);
                } catch (Exception e) {
                    MilavanLog.e(TAG, "setExpandRpTitleBarContent error", e);
                }
            }
        } else {
            // With no icon URL the icon is hidden and only the text shows.
            ivExpandRpIcon.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Hides only the red-packet title view. Search, title and the right buttons keep the state
     * showExpandRPTitle left; callers must restore them, for example with updateSearchContent.
     */
    public void hideExpandRPTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8efbdcab", new Object[]{this});
        } else if (this.expandRpTitleView == null) {
        } else {
            // 8 is View.GONE, so the view no longer takes up space in the layout.
            this.expandRpTitleView.setVisibility(8);
        }
    }
}
