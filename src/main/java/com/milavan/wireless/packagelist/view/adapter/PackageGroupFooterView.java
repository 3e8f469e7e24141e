/*
 * Binds a package-group footer model to a row of action buttons sized for three across, plus an
 * optional bubble strip above them. setItemInfo does all the work: it resets the per-bind flags
 * and styles the footer, then walks the button list once to build bubbles (marketing, school
 * delivery, time delivery) and a second time to build the buttons with their tips bubbles and
 * guide badges. Last, it posts a pass that aims the bubble triangles at one button. The shared
 * flags bubbleShown, bubbleHideable and guideBubbleShown decide whether the strip may hide, so the
 * call order matters. Button ids are index + 1 and guide badge ids index + 10, and several layout
 * rules depend on this.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.databoard.DataBoard;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageBackgroundStyle;
import com.milavan.wireless.packagelist.entity.PackageButtonBubble;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.packagelist.entity.PackageButtonNewBubble;
import com.milavan.wireless.newpackagelist.entity.PackageGroupFooterDTO;
import com.milavan.wireless.packagelist.entity.PackageTipsButtonBubble;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;
import com.milavan.wireless.phenix.animate.PhenixAnimatedDrawable;
import com.milavan.wireless.utils.Boot2PickClickRecord;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.aspectj.IgnoreFastClick;
import com.milavan.wireless.widget.view.ArrowView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * Uses mContext, mPresenter, mark, backgroundBuilder, setRadius, highlightText and
 * loadImageWithFallback, which it inherits from BasePackageView or its ancestors rather than
 * declaring itself.
 */
public class PackageGroupFooterView extends BasePackageView {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    private static final int EDGE_MARGIN_DP = 12;
    private static final int STATE_UNSET = -1;
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWN = 1;
    private static final long FADE_DURATION_MS = 300L;
    private static final long GUIDE_BUBBLE_DELAY_MS = 5000L;
    private static final long FADE_OUT_DELAY_MS = 300L;
    private static final long FADE_IN_DURATION_MS = 300L;
    private static final String COMMON_MARKETING_TYPE = "COMMON";
    private static final String MARKETING_TYPE = "MARKETING";
    /**
     * Static, so it is shared by every footer view in the process. It holds the timestamp of the
     * last guide bubble whose fade-in completed, and setupMultiLineBubble compares against it to
     * decide whether to play the guide again.
     */
    private static String shownTimestamp;
    private RelativeLayout footerArea;
    /**
     * Inflated once and kept across binds. clearBubbleViews spares it because it carries the id
     * foot_bubble_multi.
     */
    private View multiLineBubbleView;
    /**
     * Buttons are placed right to left, so index MAX_BUTTON_COUNT - 1 (that is, 2) is the leftmost
     * button on screen.
     */
    private final int MAX_BUTTON_COUNT = 3;
    private RelativeLayout buttonLayout;
    private RelativeLayout bubbleLayout;
    /**
     * Recomputed on every bind in setItemInfo before any bubble is built, because
     * addMarketingBubble sizes and positions from it.
     */
    private int buttonWidth = 0;
    /**
     * Given to the marketing bubble view so that its triangle can be laid out BELOW it.
     */
    private int marketingBubbleId = 10;
    /**
     * Becomes true once any bubble claims the strip during a bind. addMarketingBubble refuses to
     * add another marketing bubble while it is true.
     */
    private boolean bubbleShown = false;
    /**
     * Index of the button that owns the marketing bubble, or -1 for none. The pick-button click
     * handler compares it with its own index.
     */
    private int marketingBubbleIndex = -1;
    /**
     * When false, the strip must stay visible. Delivery bubbles set it to false, and a marketing
     * bubble copies its needToHide value into it.
     */
    private boolean bubbleHideable = true;
    /**
     * Only ever turns on, because setGuideBubbleShown ORs into it and setItemInfo never resets it.
     * After any button of this view has guide content, the strip-hiding branches stop hiding for
     * the rest of the view's life.
     */
    private boolean guideBubbleShown = false;
    /**
     * Index of the button that the bubble triangles point at. updateDeliveryBubble resets it to 0
     * (the rightmost button), and setupSingleLineBubble takes it from the model.
     */
    private int bubbleTriangleIndex = 0;
    /**
     * Set during the first pass when a type "2" delivery bubble is used. If it stays false, the
     * kept multi-line view is hidden.
     */
    private boolean multiLineBubbleShown = false;
    private Typeface heavyTypeface;
    /**
     * Moves from STATE_UNSET (multi-line setup) to STATE_HIDDEN (guide fade-out starts) to
     * STATE_SHOWN (fade-in ends). The gif repeat listener stops the animation once the state
     * reaches STATE_SHOWN.
     */
    private int bubbleState = STATE_UNSET;
    /**
     * Static, so once a hideable marketing bubble is dismissed by clicking its button, no footer
     * view shows a marketing bubble again for the rest of the process.
     */
    private static boolean marketingBubbleDismissed = false;

    /**
     * Chains to the three-argument constructor with null attributes and style 0.
     */
    public PackageGroupFooterView(Context context) {
        this(context, null);
    }

    public PackageGroupFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageGroupFooterView(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the footer layout attached to this view and caches its three containers.
     * setItemInfo dereferences these fields, so this must run before any bind.
     */
    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_group_footer_item, this, true);
        footerArea = (RelativeLayout) findViewById(R.id.package_group_footer_area);
        buttonLayout = (RelativeLayout) findViewById(R.id.package_group_footer_button);
        bubbleLayout = (RelativeLayout) findViewById(R.id.package_group_footer_bubble);
    }

    /**
     * Any model that is not a PackageGroupFooterDTO collapses the whole view to GONE, and nothing
     * else is touched.
     */
    @Override
    public void setItemInfo(BasePackageModel packageModel) {
        if (!(packageModel instanceof PackageGroupFooterDTO)) {
            setVisibility(View.GONE);
            return;
        }
        // Views are recycled between rows, so the per-bind bubble flags are reset before anything
        // reads them.
        bubbleShown = false;
        marketingBubbleIndex = -1;
        bubbleHideable = true;
        Resources resources = getResources();
        // dividerWidth is 12 dp on each edge, and dividerWidthBetweenIcons is 10 dp for each of
        // the two gaps between three buttons.
        int dividerWidth = DensityUtil.dip2px(mContext, 12) * 2;
        int dividerWidthBetweenIcons = DensityUtil.dip2px(mContext, 10) * 2;
        float leftMargin = resources.getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
        int screenWidth = DroidUtils.getDisplayMetrics(mContext).widthPixels;
        // Worked example at 1080 px width and density 3, with the margin dimension resolving to 36
        // px: (1080 - 72 - 72 - 60) / 3 = 292 px per button.
        buttonWidth = (int) ((screenWidth - leftMargin * 2 - dividerWidth - dividerWidthBetweenIcons) / 3.0f);
        PackageGroupFooterDTO packageGroupFooterDTO = (PackageGroupFooterDTO) packageModel;
        setVisibility(View.VISIBLE);
        applyFooterStyle(packageGroupFooterDTO);
        // Default top padding of 9 dp. The delivery bubble setups later set it to 0 so the buttons
        // sit directly under their bubble.
        buttonLayout.setPadding(buttonLayout.getPaddingLeft(),
                DensityUtil.dip2px(getContext(), 9),
                buttonLayout.getPaddingRight(),
                buttonLayout.getPaddingBottom());
        List<PackageButtonItem> actionButtonList = packageGroupFooterDTO.actionButtonArray;
        if (null != actionButtonList && actionButtonList.size() > 0) {
            int buttonSize = actionButtonList.size();
            // Every bubble child except the kept multi-line view is removed, so this bind rebuilds
            // the strip from scratch.
            clearBubbleViews();
            multiLineBubbleShown = false;
            // First pass builds bubbles only. A school delivery bubble with a non-empty type takes
            // precedence over the time delivery bubble of the same button. The marketing bubble
            // for a button is tried before that button's delivery bubble, so once a delivery
            // bubble sets bubbleShown, later buttons get no marketing bubble.
            for (int index = 0; index < buttonSize; index++) {
                final PackageButtonItem buttonItem = actionButtonList.get(index);
                addMarketingBubble(buttonItem, index);
                if (buttonItem.schoolDeliveryBubble != null && !TextUtils.isEmpty(buttonItem.schoolDeliveryBubble.bubbleType)) {
                    updateDeliveryBubble(buttonItem);
                } else {
                    setupTimeDeliveryBubble(buttonItem);
                }
            }
            // The multi-line view survives clearBubbleViews, so it has to be hidden explicitly
            // when no button used it this bind.
            if (!multiLineBubbleShown) {
                hideMultiLineBubble();
            }
            // Also drops the guide badges and tips bubbles of the previous bind, since those live
            // in buttonLayout too.
            buttonLayout.removeAllViews();
            int buttonHeight = DensityUtil.dip2px(mContext, 30);
            for (int index = 0; index < buttonSize; index++) {
                PackageButtonItem buttonItem = actionButtonList.get(index);
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                TextView pickButton = new TextView(mContext);
                pickButton.setText(buttonItem.buttonText);
                pickButton.setHeight(buttonHeight);
                pickButton.setWidth(buttonWidth);
                pickButton.setTextSize(13);
                pickButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pickButton.setGravity(Gravity.CENTER);


                // If backgroundStyle matches neither style, the drawable gets no color and the
                // text keeps the TextView default color.
                GradientDrawable drawable = new GradientDrawable();
                if (PackageBackgroundStyle.HIGHLIGHT_STYLE == buttonItem.backgroundStyle) {
                    drawable.setColor(mContext.getResources()
                            .getColor(R.color.packagelist_bottom_high_storke_color));
                    drawable.setCornerRadius(mContext.getResources().
                            getDimension(R.dimen.homepage_package_bottom_button_corner));
                    pickButton.setTextColor(resources.getColor(R.color.white));
                } else if (PackageBackgroundStyle.STROKE_STYLE == buttonItem.backgroundStyle) {
                    drawable.setColor(mContext.getResources()
                            .getColor(R.color.packagelist_bottom_normal_storke_color));
                    // The stroke color string goes through convertHexToString and then
                    // Color.parseColor, which throws IllegalArgumentException on a string it
                    // cannot parse.
                    drawable.setStroke((int) mContext.getResources().
                                    getDimension(R.dimen.homepage_package_item_button_view_stroke_width),
                            Color.parseColor(PackageLabelBinder
                                    .convertHexToString(buttonItem.backgroundStrokeColor)));
                    drawable.setCornerRadius(mContext.getResources().
                            getDimension(R.dimen.homepage_package_bottom_button_corner));
                    pickButton.setTextColor(Color.parseColor(PackageLabelBinder
                            .convertHexToString(buttonItem.backgroundStrokeColor)));
                }
                pickButton.setBackground(drawable);

                // Index 0 is pinned to the parent's right edge. Each later button is LEFT_OF the
                // view whose id is index, which is the previous button (its id is (index - 1) +
                // 1). For example, button 2 is LEFT_OF id 2, which is button 1.
                if (index == 0) {
                    // -1 is RelativeLayout.TRUE, the value that enables a boolean rule.
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    buttonParams.rightMargin = DensityUtil.dip2px(mContext, 12);
                } else {
                    buttonParams.addRule(RelativeLayout.LEFT_OF, index);
                    buttonParams.rightMargin = DensityUtil.dip2px(mContext, 10);
                }

                // The index + 1 numbering is what LEFT_OF above, the guide badge ALIGN_RIGHT, the
                // tips bubble LEFT_OF and the anchor lookup in alignBubbleTriangles all rely on.
                pickButton.setId(index + 1);
                PackageButtonClickListener clickListener = new PickButtonClickListener(mPresenter, mark, buttonItem.buttonMark, index, buttonItem);
                pickButton.setOnClickListener(clickListener);
                buttonLayout.addView(pickButton, buttonParams);
                // Called after addView so that pickButton.getLayoutParams() returns the params
                // just attached, whose top margin setupTipsBubble then adjusts.
                setupTipsBubble(buttonItem, pickButton, index);
                // Must come after the button is added, because the badge aligns to the button's
                // id.
                updateGuideBubble(buttonItem, index);

                // Records one tracking event for each button on every bind. Only extra is replaced
                // by an empty string when empty, so the other fields go in as they are.
                HashMap<String, String> args = new HashMap<>();
                args.put("name", buttonItem.buttonText);
                args.put("index", String.valueOf(index));
                args.put("mailNo", buttonItem.mailNo);
                args.put("logisticsStatus", buttonItem.logisticsStatus);
                args.put("firstanchor", buttonItem.anchorId);
                args.put("extra", StringUtil.isEmpty(buttonItem.extra) ? "" : buttonItem.extra);
                StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "PkgList_PickButton", args);
                DataBoard.instance.bindView(pickButton, "PkgList_PickButton" + "$" + buttonItem.buttonText);
            }
            // Runs only after all buttons exist, so the anchor id bubbleTriangleIndex + 1 can be
            // found.
            alignBubbleTriangles();
        } else {
            // With no buttons, both containers are emptied, including the multi-line view.
            buttonLayout.removeAllViews();
            bubbleLayout.removeAllViews();
            if (multiLineBubbleView != null) {
                // Resetting to View.NO_ID (-1) makes the next setupMultiLineBubble treat the view
                // as detached and add it back with fresh layout params.
                multiLineBubbleView.setId(View.NO_ID);
            }
            bubbleLayout.setVisibility(GONE);
        }
    }

    /**
     * Collects the triangle views by three fixed ids, searching this view's whole hierarchy, and
     * finds the anchor button inside buttonLayout.
     */
    private void alignBubbleTriangles() {
        final List<BubbleTriangleView> bubbleTriangles = new ArrayList<>();
        if (null != findViewById(R.id.view_bubble_triangle)) {
            bubbleTriangles.add((BubbleTriangleView) findViewById(R.id.view_bubble_triangle));
        }
        if (null != findViewById(R.id.view_bubble_triangle1)) {
            bubbleTriangles.add((BubbleTriangleView) findViewById(R.id.view_bubble_triangle1));
        }
        if (null != findViewById(R.id.view_bubble_triangle2)) {
            bubbleTriangles.add((BubbleTriangleView) findViewById(R.id.view_bubble_triangle2));
        }
        final View anchorView = buttonLayout.findViewById(bubbleTriangleIndex + 1);
        if (bubbleTriangles.size() > 0 && anchorView != null) {
            // Posted so the positions are read on a later turn of the message loop, after the
            // newly added views have been laid out.
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    int[] buttonLocation = new int[2];
                    getButtonLayout().getLocationInWindow(buttonLocation);
                    for (BubbleTriangleView bubble : bubbleTriangles) {
                        int[] bubbleLocation = new int[2];
                        ((View) bubble.getParent()).getLocationInWindow(bubbleLocation);
                        // The anchor's centre is in buttonLayout coordinates, and the triangle's
                        // parent offset is converted to the same space through window positions.
                        // Example: anchor from 700 to 992 gives centre 846. With the parent at
                        // window x 36 and buttonLayout at 0, the point is 810.
                        float trianglePoint = (anchorView.getLeft() + anchorView.getRight()) / 2.0f - (bubbleLocation[0] - buttonLocation[0]);
                        bubble.setTrianglePoint(trianglePoint);
                    }
                }
            });
        }
    }

    private void clearBubbleViews() {
        // Views are collected first and removed afterwards, so removal does not shift child
        // indices while the loop is still walking them.
        List<View> removedViews = new ArrayList<>();
        for (int index = 0; index < bubbleLayout.getChildCount(); index++) {
            if (bubbleLayout.getChildAt(index).getId() != R.id.foot_bubble_multi) {
                removedViews.add(bubbleLayout.getChildAt(index));
            }
        }
        for (View view : removedViews) {
            bubbleLayout.removeView(view);
        }
    }

    private void hideMultiLineBubble() {
        if (multiLineBubbleView != null) {
            multiLineBubbleView.setVisibility(GONE);
        }
    }

    /**
     * Builds a small red pill with the guide text at the top right of button index. ALIGN_RIGHT to
     * id index + 1, with negative margins, shifts it 5 dp right and 8 dp up past the button's
     * corner.
     */
    private void updateGuideBubble(PackageButtonItem buttonItem, int index) {
        if (buttonItem == null || TextUtils.isEmpty(buttonItem.guideContent)) {
            // Passing false cannot clear a flag that is already set, because setGuideBubbleShown
            // ORs.
            setGuideBubbleShown(false);
            return;
        }
        setGuideBubbleShown(true);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.rightMargin = ServiceLocator.instance.getDevice2().dp2px(-5);
        relativeParams.topMargin = ServiceLocator.instance.getDevice2().dp2px(-8);
        final TextView pickButton = new TextView(mContext);
        pickButton.setHeight(ServiceLocator.instance.getDevice2().dp2px(15));
        pickButton.setTextSize(ServiceLocator.instance.getDevice2().dp2px(3));
        pickButton.setTextColor(Color.parseColor("#ffffff"));
        pickButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pickButton.setGravity(Gravity.CENTER);
        pickButton.setText(buttonItem.guideContent);
        pickButton.setPadding(ServiceLocator.instance.getDevice2().dp2px(6), 0, ServiceLocator.instance.getDevice2().dp2px(6), 0);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FF5C5C"));
        drawable.setCornerRadius(ServiceLocator.instance.getDevice2().dp2px(8));
        pickButton.setBackground(drawable);

        // The id index + 10 and the "isNewBubble" tag are exactly what removeNewBubble checks
        // before removing the badge.
        pickButton.setId(index + 10);
        pickButton.setTag("isNewBubble");
        relativeParams.addRule(RelativeLayout.ALIGN_RIGHT, index + 1);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        buttonLayout.setVisibility(View.VISIBLE);
        buttonLayout.addView(pickButton, relativeParams);
    }

    /**
     * Removes the guide badge of button index. It acts only if a view with id index + 10 inside
     * buttonLayout carries the String tag "isNewBubble", so a view without that tag is never
     * removed.
     */
    private void removeNewBubble(PackageButtonItem buttonItem, int index) {
        View view = buttonLayout.findViewById(index + 10);
        if (null == view) {
            return;
        }
        Object tag = view.getTag();
        if (null == tag || !(tag instanceof String)) {
            return;
        }
        if (!"isNewBubble".equals((String) tag)) {
            return;
        }
        buttonLayout.removeView(view);
    }

    /**
     * New-style footers get a corner radius of 12, others 10. The background comes from the
     * inherited builder, keyed on shadow type and background style.
     */
    private void applyFooterStyle(PackageGroupFooterDTO packageGroupFooterDTO) {
        setRadius(packageGroupFooterDTO.newStyle ? 12 : 10);
        String shadowType = packageGroupFooterDTO.shadowType;
        Drawable drawable = backgroundBuilder.setStrokeColor(packageGroupFooterDTO.backgroundStrokeColor)
                .createDrawable(getContext(), shadowType, packageGroupFooterDTO.backgroundStyle);
        footerArea.setBackground(drawable);
        // Defaults to 0 so that a recycled view drops a margin left over from a "middle-bottom"
        // bind.
        int bottomMargin = 0;
        if ("middle-bottom".equals(shadowType)) {
            bottomMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin);
        }
        ViewGroup.LayoutParams layoutParams = footerArea.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).bottomMargin = bottomMargin;
        }
    }

    /**
     * Only bubble types "1" (single line) and "2" (multi-line) build anything. Any other non-empty
     * type that setItemInfo routes here falls through to the hide check.
     */
    private void updateDeliveryBubble(PackageButtonItem buttonItem) {
        bubbleTriangleIndex = 0;
        if (buttonItem != null && buttonItem.schoolDeliveryBubble != null
                && (TextUtils.equals(buttonItem.schoolDeliveryBubble.bubbleType, "1")
                || TextUtils.equals(buttonItem.schoolDeliveryBubble.bubbleType, "2"))) {
            bubbleLayout.setVisibility(VISIBLE);
            bubbleShown = true;
            // A delivery bubble always keeps the strip visible, whatever later buttons do.
            bubbleHideable = false;
            PackageButtonNewBubble schoolDeliveryBubble = buttonItem.schoolDeliveryBubble;
            if (TextUtils.equals(schoolDeliveryBubble.bubbleType, "2")) {
                // The multi-line view is inflated once, on first need, and reused on later binds.
                if (multiLineBubbleView == null) {
                    multiLineBubbleView = LayoutInflater.from(mContext).inflate(R.layout.group_footer_button_bubble_new_delivery_multi_line, bubbleLayout, false);
                }
                multiLineBubbleView.setVisibility(View.VISIBLE);
                multiLineBubbleShown = true;
                setupMultiLineBubble(multiLineBubbleView, schoolDeliveryBubble);
            } else if (TextUtils.equals(schoolDeliveryBubble.bubbleType, "1")) {
                // A fresh single-line view is inflated on every bind. clearBubbleViews removes the
                // previous one.
                View view = LayoutInflater.from(mContext).inflate(R.layout.group_footer_button_bubble_new_delivery, bubbleLayout, false);
                setupSingleLineBubble(view, schoolDeliveryBubble);
            }
        } else if (!bubbleShown && bubbleHideable && !guideBubbleShown) {
            bubbleLayout.setVisibility(GONE);
        }
    }

    /**
     * Fills the multi-line delivery bubble: the marketing label, the title split around its
     * highlight, click targets, tracking, and either a one-time animated guide layer or a static
     * icon.
     */
    private void setupMultiLineBubble(final View view, final PackageButtonNewBubble data) {
        bubbleState = STATE_UNSET;
        // An id of -1 means the view is not yet in the strip (freshly inflated, or reset in
        // setItemInfo's empty branch). It is added at 72 dp tall with 12 dp side margins and
        // tagged so clearBubbleViews keeps it.
        if (view.getId() == -1) {
            RelativeLayout.LayoutParams singleLineBubbleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 72));
            singleLineBubbleParams.rightMargin = DensityUtil.dp2px(mContext, 12);
            singleLineBubbleParams.leftMargin = DensityUtil.dp2px(mContext, 12);
            view.setId(R.id.foot_bubble_multi);
            bubbleLayout.addView(view, singleLineBubbleParams);
        }

        buttonLayout.setPadding(buttonLayout.getPaddingLeft(),
                0,
                buttonLayout.getPaddingRight(),
                buttonLayout.getPaddingBottom());

        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_package_delivery_title);
        final TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_package_delivery_title_sub);
        TextView tvHigh = (TextView) view.findViewById(R.id.tv_package_delivery_title_high_line);
        TextView tvThird = (TextView) view.findViewById(R.id.tv_package_delivery_title_third);
        // The font is read from assets only once per view instance and cached in the field.
        if (null == heavyTypeface) {
            heavyTypeface = Typeface.createFromAsset(
                    mContext.getAssets(),
                    "guoguo_authcode_sans_heavy_font.otf"
            );
        }

        final View flArrow = view.findViewById(R.id.fl_arrow);

        View flMarket = view.findViewById(R.id.fl_marketing);
        // COMMON shows the label with no background image and a light text color. MARKETING shows
        // the background image and the amount text color. Any other type hides the label.
        boolean isMarket = StringUtil.equals(data.marketingLabelType, COMMON_MARKETING_TYPE) || StringUtil.equals(data.marketingLabelType, MARKETING_TYPE);
        if (isMarket) {
            ImageView ivMarket = (ImageView) view.findViewById(R.id.iv_bg_market);
            TextView tvMarket = (TextView) view.findViewById(R.id.tv_bubble_marketing);
            tvMarket.setText(data.marketingLabelContent);
            flMarket.setVisibility(View.VISIBLE);
            if (StringUtil.equals(data.marketingLabelType, COMMON_MARKETING_TYPE)) {
                ivMarket.setVisibility(GONE);
                tvMarket.setTextColor(getResources().getColor(R.color.cn_text_color_light));
            } else {
                ivMarket.setVisibility(View.VISIBLE);
                tvMarket.setTextColor(getResources().getColor(R.color.cn_amount_text_color));
            }
        } else {
            flMarket.setVisibility(View.GONE);
        }
        // The reused view still holds the previous bind's text, so it is cleared first.
        tvTitle.setText("");
        tvHigh.setText("");
        tvThird.setText("");
        // Example: title "Deliver to door today" with highlight "to door" gives index 8. The plain
        // part is "Deliver ", the highlight "to door", and the third part (from 15) " today". If
        // the highlight is not found, all three stay empty. An empty highlight gives index 0 and
        // puts the whole title in the third view. Both strings must be non-null.
        int hightLightIndex = data.mainTitle.indexOf(data.mainTitleHighLight);

        if (hightLightIndex >= 0) {
            if (hightLightIndex > 0) {
                tvTitle.setText(data.mainTitle.substring(0, hightLightIndex));
            }
            if (hightLightIndex + data.mainTitleHighLight.length() < data.mainTitle.length()) {
                tvThird.setText(data.mainTitle.substring(hightLightIndex + data.mainTitleHighLight.length()));
            }
            tvHigh.setText(data.mainTitleHighLight);
        }
        // Reports an ad click with guideUtArgs and then forwards to a listener built from
        // clickEvent. clickEvent is dereferenced when this listener is created, so it must be
        // non-null.
        view.findViewById(R.id.ll_title).setOnClickListener(new OnClickListener() {
            private OnClickListener clickListener = new PackageButtonClickListener(mPresenter, data.clickEvent.packageMark, data.clickEvent.buttonMark);

            @Override
            public void onClick(View v) {
                AdEngine.getInstance().reportAdsClick(data.guideUtArgs);
                clickListener.onClick(v);
            }
        });

        // For old users the arrow is shown and its bitmap is applied through post, so the view is
        // touched on the UI thread.
        if (data.isOldUser) {
            flArrow.setVisibility(View.VISIBLE);
            ImageLoaderFacade.getInstance().loadImage("https://img.alicdn.com/imgextra/i4/O1CN01wGXPNx25B67Kvzgwd_!!6000000007487-2-tps-10-18.png", new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String id) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView) view.findViewById(R.id.iv_arrow)).setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                }
            });

            // When a time click event exists, it replaces the title listener set above, so the
            // title uses timeClickEvent while the rest of the bubble keeps clickEvent.
            if (data.timeClickEvent != null) {
                view.findViewById(R.id.ll_title).setOnClickListener(new OnClickListener() {
                    private OnClickListener clickListener = new PackageButtonClickListener(mPresenter, data.timeClickEvent.packageMark, data.timeClickEvent.buttonMark);

                    @Override
                    public void onClick(View v) {
                        AdEngine.getInstance().reportAdsClick(data.guideUtArgs);
                        clickListener.onClick(v);
                    }
                });
            }
        } else {
            flArrow.setVisibility(View.GONE);
        }
        tvSubTitle.setText(data.subTitle);

        view.setOnClickListener(new OnClickListener() {
            private OnClickListener clickListener = new PackageButtonClickListener(mPresenter, data.clickEvent.packageMark, data.clickEvent.buttonMark);

            @Override
            public void onClick(View v) {
                AdEngine.getInstance().reportAdsClick(data.guideUtArgs);
                clickListener.onClick(v);
            }
        });
        if (data.utArgs != null) {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "deliverdoorstep_globalbutton_display", data.utArgs);
        }

        // A blank timestamp leaves this true, so the guide is skipped. A non-empty one is true
        // only when it equals the last saved shownTimestamp. The guide therefore plays only for a
        // new, non-empty timestamp.
        boolean timestampOK = true;
        //如果有时间戳则判断该时间戳是否相等，若一致则不处理
        if (!StringUtil.isEmpty(data.timestamp)) {
            timestampOK = StringUtil.equals(data.timestamp, shownTimestamp);
        }
        //新老引导气泡都没有看过
        if (!data.isOldUser && !TextUtils.isEmpty(data.guideTitle) && !timestampOK) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // The guide layer is a separate child of the strip without the kept id, so the next
            // bind's clearBubbleViews removes it.
            final View guideBubbleView = layoutInflater.inflate(R.layout.group_footer_button_bubble_new_delivery_multi_line_animation, bubbleLayout, false);
            bubbleLayout.addView(guideBubbleView);
            ((TextView) guideBubbleView.findViewById(R.id.tv_guide_title)).setText(data.guideTitle);
            ((TextView) guideBubbleView.findViewById(R.id.tv_guide_content)).setText(data.guideContent);
            guideBubbleView.findViewById(R.id.fl_animation).setVisibility(VISIBLE);
            // After 5000 ms the guide layer fades out and the header layout fades back in.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissGuideBubble(guideBubbleView, data);
                }
            }, GUIDE_BUBBLE_DELAY_MS);
            SimpleDraweeView imageView = ((SimpleDraweeView) guideBubbleView.findViewById(R.id.git_car));
            // animated = true caps an apng at two loops and lets a gif stop at a repeat once the
            // state is STATE_SHOWN.
            loadBubbleImage(data.guideImageUrl, imageView, true);
        } else {
            SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.git_car_static);
            if (imageView != null) {
                if (data.icon != null) {
                    imageView.setVisibility(View.VISIBLE);
                    // The tag holds the last icon loaded into this view, so a rebind with the same
                    // icon does not load it again.
                    if (imageView.getTag() == null || !StringUtil.equals(imageView.getTag().toString(), data.icon)) {
                        // the tag keeps the same icon from being loaded again
                        imageView.setTag(data.icon);
                        loadBubbleImage(data.icon, imageView, false);
                    }
                }
            }
        }
    }

    /**
     * Picks a loader by suffix: a name ending in "apng" goes to the animated loader, ".gif" to a
     * Fresco controller with autoplay, and anything else to a bitmap load. uri must be non-null.
     */
    private void loadBubbleImage(String uri, final SimpleDraweeView imageView, final boolean animated) {
        if (uri.endsWith("apng")) {
            loadAnimatedImage(uri, imageView, animated);
        } else if (uri.endsWith(".gif")) {
            Uri aniUri = Uri.parse(uri);
            DraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(aniUri).setAutoPlayAnimations(true).setControllerListener(
                            new BaseControllerListener<Object>() {
                                @Override
                                public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                                    // A non-animated gif keeps playing with no listener attached.
                                    if (!animated) {
                                        return;
                                    }
                                    if (animatable != null && animatable instanceof AnimatedDrawable2) {
                                        ((AnimatedDrawable2) animatable).setAnimationListener(new AnimationListener() {
                                            @Override
                                            public void onAnimationStart(AnimatedDrawable2 animatedDrawable) {

                                            }

                                            @Override
                                            public void onAnimationStop(AnimatedDrawable2 animatedDrawable) {

                                            }

                                            @Override
                                            public void onAnimationReset(AnimatedDrawable2 animatedDrawable) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable) {
                                                // Playback ends at the first loop boundary after the
                                                // fade-in has completed.
                                                if (getBubbleState() == STATE_SHOWN) {
                                                    animatable.stop();
                                                }
                                            }

                                            @Override
                                            public void onAnimationFrame(AnimatedDrawable2 animatedDrawable, int i) {

                                            }
                                        });
                                    }
                                }
                            })
                            .build();
            imageView.setController(draweeController);
        } else {
            ImageLoaderFacade.getInstance().loadImage(uri, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String id) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable cause) {
                }
            });
        }
    }

    private void loadAnimatedImage(String uri, final SimpleDraweeView imageView, final boolean animated) {
        // The callback is not assumed to arrive on the UI thread, so the drawable is applied
        // through UIThreadUtil. Drawables that are not PhenixAnimatedDrawable are set unchanged.
        ImageLoaderFacade.getInstance().loadAnimateImage(imageView, uri, new ILoadAnimateCallback() {
            @Override
            public void onCompleted(final Drawable drawable, String id) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        if (drawable instanceof PhenixAnimatedDrawable) {
                            PhenixAnimatedDrawable phenixAnimatedDrawable = (PhenixAnimatedDrawable) drawable;
                            if (animated) {
                                // Limits the guide animation to two loops. A static icon (animated
                                // false) keeps the drawable's own loop setting.
                                phenixAnimatedDrawable.setMaxLoopCount(2);
                            }
                        }
                        imageView.setImageDrawable(drawable);
                    }
                });
            }

            @Override
            public void onFailed(Throwable cause) {

            }
        });
    }

    /**
     * dismiss guide bubble by fading out
     */
    private void dismissGuideBubble(final View guideBubbleView, final PackageButtonNewBubble data) {
        // The delayed call can fire after the row has left the window. In that case nothing is
        // faded and the bubble state is left as it was.
        if (!isAttachedToWindow()) {
            return;
        }
        View flAnimation = guideBubbleView.findViewById(R.id.fl_animation);
        flAnimation.setVisibility(View.VISIBLE);
        // Fades from opaque to transparent over 300 ms, and fill-after keeps the layer invisible
        // once it ends.
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(FADE_DURATION_MS);
        fadeOut.setFillAfter(true);
        flAnimation.startAnimation(fadeOut);
        // Looked up anywhere inside this view. The same view is hidden when the fade starts and
        // faded back in afterwards.
        final View headerOperationLayout = findViewById(R.id.package_group_header_operation_layout);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setBubbleState(STATE_HIDDEN);
                headerOperationLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Waits another 300 ms after the fade-out before the header layout fades in.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        revealBubble(headerOperationLayout, data);
                    }
                }, FADE_OUT_DELAY_MS);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private int getBubbleState() {
        return bubbleState;
    }

    /**
     * Returns the value it assigned.
     */
    private int setBubbleState(int bubbleState) {
        return this.bubbleState = bubbleState;
    }


    private void revealBubble(View headerOperationLayout, PackageButtonNewBubble data) {
        fadeInBubble(headerOperationLayout, data);
    }

    /**
     * Does nothing when the header layout is null. Otherwise it fades from 0 to 1 over 300 ms and
     * makes the layout visible as the fade starts.
     */
    private void fadeInBubble(final View headerOperationLayout, final PackageButtonNewBubble data) {
        if (headerOperationLayout != null) {
            AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            localAlphaAnimation.setDuration(FADE_IN_DURATION_MS);
            localAlphaAnimation.setFillAfter(true);
            headerOperationLayout.startAnimation(localAlphaAnimation);
            localAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    headerOperationLayout.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Saving the timestamp only after the fade-in finishes means an interrupted
                    // guide plays again on a later bind. The ad show is reported only for
                    // non-empty guideUtArgs.
                    saveShownTimestamp(data.timestamp);
                    if (!TextUtils.isEmpty(data.guideUtArgs)) {
                        AdEngine.getInstance().reportAdsShow(data.guideUtArgs);
                    }
                    setBubbleState(STATE_SHOWN);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Static and public, so every footer view shares the saved value. It returns the argument
     * unchanged, and null is stored as given.
     */
    public static String saveShownTimestamp(String timestamp) {
        shownTimestamp = timestamp;
        return timestamp;
    }

    private void setupSingleLineBubble(View view, PackageButtonNewBubble data) {
        // Only the single-line delivery bubble chooses which button the triangles point at. The
        // other paths keep 0.
        bubbleTriangleIndex = data.bubbleTriangleIndex;
        // 47 dp tall with 12 dp side margins.
        RelativeLayout.LayoutParams singleLineBubbleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 47));
        singleLineBubbleParams.rightMargin = DensityUtil.dp2px(mContext, 12);
        singleLineBubbleParams.leftMargin = DensityUtil.dp2px(mContext, 12);
        bubbleLayout.addView(view, singleLineBubbleParams);

        buttonLayout.setPadding(buttonLayout.getPaddingLeft(),
                0,
                buttonLayout.getPaddingRight(),
                buttonLayout.getPaddingBottom());
        ImageView iconImageView = (ImageView) view.findViewById(R.id.package_group_header_operation_iv_icon);
        TextView contentTitleView = (TextView) view.findViewById(R.id.package_group_header_operation_tv_title);
        TextView operatingView = (TextView) view.findViewById(R.id.package_group_header_operation_tv_button);
        loadImageWithFallback(iconImageView, data.icon, 0);
        contentTitleView.setText(data.mainTitle);
        // The subtitle is drawn with its highlighted part in a fixed blue and hidden when empty. A
        // click listener is attached only when clickEvent exists.
        highlightText(operatingView, data.subTitle, data.subTitleHighLight, "#006EFF");
        operatingView.setVisibility(TextUtils.isEmpty(data.subTitle) ? GONE : VISIBLE);
        if (data.clickEvent != null) {
            view.setOnClickListener(new PackageButtonClickListener(mPresenter, data.clickEvent.packageMark, data.clickEvent.buttonMark));
        }
        if (data.utArgs != null) {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "deliverdoorstep_globalbutton_display", data.utArgs);
        }
    }

    /**
     * Builds the time delivery bubble only when a non-empty bubble text exists. It always keeps
     * the strip visible and inflates a fresh view each bind.
     */
    private void setupTimeDeliveryBubble(PackageButtonItem buttonItem) {
        if (buttonItem != null && buttonItem.deliveryBubble != null
                && !TextUtils.isEmpty(buttonItem.deliveryBubble.bubbleText)) {
            bubbleLayout.setVisibility(VISIBLE);
            bubbleShown = true;
            bubbleHideable = false;
            View view = LayoutInflater.from(mContext).inflate(R.layout.group_footer_button_bubble_time_delivery, bubbleLayout, false);
            RelativeLayout.LayoutParams singleLineBubbleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 47));
            singleLineBubbleParams.rightMargin = DensityUtil.dp2px(mContext, 12);
            singleLineBubbleParams.leftMargin = DensityUtil.dp2px(mContext, 12);
            bubbleLayout.addView(view, singleLineBubbleParams);
            PackageButtonBubble bubble = buttonItem.deliveryBubble;

            ImageView iconImageView = (ImageView) view.findViewById(R.id.package_group_header_operation_iv_icon);
            TextView contentTitleView = (TextView) view.findViewById(R.id.package_group_header_operation_tv_title);
            TextView operatingView = (TextView) view.findViewById(R.id.package_group_header_operation_tv_button);
            loadImageWithFallback(iconImageView, bubble.bubbleIconUrl, 0);
            contentTitleView.setText(bubble.bubbleText);
            operatingView.setText(bubble.bubbleSubtitle);
            operatingView.setVisibility(TextUtils.isEmpty(bubble.bubbleSubtitle) ? GONE : VISIBLE);
            // Uses this view's inherited mark together with the bubble's own button mark.
            view.setOnClickListener(new PackageButtonClickListener(mPresenter, mark, bubble.buttonMark));
            if (bubble.utArgs != null) {
                StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "deliverdoorstep_globalbutton_display", bubble.utArgs);
            }
        } else {
            // Hides the strip only when no bubble claimed it, nothing forbids hiding, and no guide
            // badge was ever shown.
            if (!bubbleShown && bubbleHideable && !guideBubbleShown) {
                bubbleLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Places a tips bubble inside buttonLayout, filling the space LEFT_OF this button.
     */
    private void setupTipsBubble(PackageButtonItem buttonItem, TextView pickButton, int index) {
        boolean hasTipsBubble = false;
        if (null != buttonItem && buttonItem.showTipsButtonBubble && null != buttonItem.tipsButtonBubble) {
            PackageTipsButtonBubble packageTipsButtonBubble = buttonItem.tipsButtonBubble;
            View bubbleGroupView = LayoutInflater.from(mContext).inflate(R.layout.group_footer_button_bubble, buttonLayout, false);
            ImageView bubbleIcon = (ImageView) bubbleGroupView.findViewById(R.id.footer_button_bubble_iv);
            TextView bubbleTextView = (TextView) bubbleGroupView.findViewById(R.id.footer_button_bubble_tv);
            RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bubbleParams.addRule(RelativeLayout.LEFT_OF, pickButton.getId());
            buttonLayout.addView(bubbleGroupView, bubbleParams);
            hasTipsBubble = true;
            ImageLoaderFacade.getInstance().loadImage(bubbleIcon, packageTipsButtonBubble.bubbleIconUrl);
            bubbleTextView.setText(packageTipsButtonBubble.bubbleText);
        }
        // Because this runs for each button, the footer padding ends up decided by the last button
        // in the list. A tips bubble gives a 6 dp button top margin and no bottom padding.
        // Otherwise the margin is 0 and the bottom padding 15 dp.
        ViewGroup.LayoutParams parentLayoutParams = pickButton.getLayoutParams();
        if (hasTipsBubble) {
            if (parentLayoutParams instanceof MarginLayoutParams) {
                ((MarginLayoutParams) parentLayoutParams).topMargin = DensityUtil.dp2px(mContext, 6);
            }
            footerArea.setPadding(0, 0, 0, 0);
        } else {
            if (parentLayoutParams instanceof MarginLayoutParams) {
                ((MarginLayoutParams) parentLayoutParams).topMargin = 0;
            }
            footerArea.setPadding(0, 0, 0, DensityUtil.dip2px(mContext, 15));
        }
    }

    /**
     * Shows at most one marketing bubble per bind: the first button that qualifies, and only while
     * nothing else holds the strip and no marketing bubble was dismissed in this process.
     */
    private void addMarketingBubble(PackageButtonItem buttonItem, int index) {
        if (null != buttonItem && buttonItem.showMarketingBubble && null != buttonItem.marketingBubble
                && !TextUtils.isEmpty(buttonItem.marketingBubble.bubbleText) && !marketingBubbleDismissed && !bubbleShown) {
            bubbleLayout.setVisibility(VISIBLE);
            bubbleShown = true;
            bubbleHideable = buttonItem.marketingBubble.needToHide;
            marketingBubbleIndex = index;
            // One button plus its 10 dp gap, for example 292 + 30 = 322 px at density 3.
            int eachItemWidth = buttonWidth + DensityUtil.dip2px(mContext, 10);
            int bubbleTextSize = DensityUtil.sp2px(mContext, 12);
            int maxTextCount = 10;
            int bubbleHeight = DensityUtil.dip2px(getContext(), 15);
            int marginToTriangle = DensityUtil.dip2px(getContext(), 5);
            int marginWidth = DensityUtil.dip2px(getContext(), 12);
            // Estimates the bubble width from at most 10 characters. Example at density and scaled
            // density 3 with 6 characters: 72 + 45 + 15 + 6 × 36 = 348 px.
            int bubbleLength = marginWidth * 2 + bubbleHeight + marginToTriangle + Math.min(buttonItem.marketingBubble.bubbleText.length(), maxTextCount) * bubbleTextSize;
            // Inflated with no root, so the layout's root params are dropped and viewParams below
            // supplies them.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_stagger_take, null);
            ((TextView) view.findViewById(R.id.stagger_take_bubble_text)).setText(buttonItem.marketingBubble.bubbleText);
            loadImageWithFallback((ImageView) view.findViewById(R.id.stagger_logo), buttonItem.marketingBubble.bubbleIconUrl, R.drawable.stagger_take_bubble_logo);
            RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            viewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            // Index 0 goes flush to the right edge when the bubble overhangs its button by more
            // than 12 dp on each side. A 10-character bubble is 492 px, and (492 - 292) / 2 = 100
            // > 36. A 348 px bubble gives 28, so it stays centred.
            if (index == 0 && (bubbleLength - buttonWidth) / 2 > DensityUtil.dip2px(getContext(), (float) EDGE_MARGIN_DP)) {
                viewParams.rightMargin = 0;
            } else if (index == (MAX_BUTTON_COUNT - 1) && (bubbleLength - buttonWidth) / 2 > DensityUtil.dip2px(getContext(), (float) EDGE_MARGIN_DP)) {
                // For the leftmost button, the right margin is the content width minus the bubble
                // width, so the bubble's left edge sits at the strip's left. Example: 1080 - 72 =
                // 1008, and 1008 - 492 = 516 px.
                int screenWidth = DroidUtils.getDisplayMetrics(mContext).widthPixels;
                int leftMargin = (int) (screenWidth - getResources().getDimension(R.dimen.homepage_item_to_screen_margin) * 2);
                viewParams.rightMargin = leftMargin - bubbleLength;
            } else {
                // Otherwise the bubble is centred over its button. Example with a 300 px bubble,
                // 292 px buttons and density 3, at index 1: 36 + (292 - 300) / 2 + 1 * (292 + 30)
                // = 354 px.
                viewParams.rightMargin = DensityUtil.dip2px(getContext(), (float) EDGE_MARGIN_DP) + ((buttonWidth - bubbleLength) / 2) + index * eachItemWidth;
            }
            view.setId(marketingBubbleId);
            bubbleLayout.addView(view, viewParams);

            // A 10 × 5 dp arrow under the bubble. Its right margin puts its centre under the
            // button centre. Example at index 1 with density 3: 36 + 146 - 15 + 322 = 489 px.
            ArrowView triangleView = new ArrowView(getContext());
            triangleView.setPaintColor(Color.parseColor("#333333"));
            int triangleWidth = DensityUtil.dip2px(getContext(), 10);
            int triangleHeight = DensityUtil.dip2px(getContext(), 5);
            RelativeLayout.LayoutParams triangleParams = new RelativeLayout.LayoutParams(triangleWidth, triangleHeight);
            triangleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            triangleParams.addRule(RelativeLayout.BELOW, marketingBubbleId);
            triangleParams.rightMargin = DensityUtil.dip2px(getContext(), (float) EDGE_MARGIN_DP) + (buttonWidth / 2) - DensityUtil.dip2px(getContext(), (float) 5) + index * eachItemWidth;
            bubbleLayout.addView(triangleView, triangleParams);
        } else {
            // Same hide rule as the delivery bubbles. The click handler also reaches this branch
            // by passing a null item.
            if (!bubbleShown && bubbleHideable && !guideBubbleShown) {
                bubbleLayout.setVisibility(GONE);
            }
        }

    }

    /**
     * Sticky OR: false never clears a flag that is already true.
     */
    public void setGuideBubbleShown(boolean guideBubbleShown) {
        this.guideBubbleShown = this.guideBubbleShown || guideBubbleShown;
    }

    /**
     * An inner class, so it reads and changes the outer view's bubble state when a button is
     * clicked.
     */
    public class PickButtonClickListener extends PackageButtonClickListener {
        private int index;
        private PackageButtonItem buttonItem;

        public PickButtonClickListener(IPackageListPresent present, String packageMark, String buttonName, int index, PackageButtonItem buttonItem) {
            super(present, packageMark, buttonName);
            this.index = index;
            this.buttonItem = buttonItem;
        }

        @Override
        @IgnoreFastClick
        public void onClick(View v) {
            // Base click handling runs first. Tracking is wrapped so a failure is only logged and
            // does not stop the bubble updates below.
            super.onClick(v);
            Boot2PickClickRecord.getInstance().recordPickClick(buttonItem.extra, buttonItem.buttonText, String.valueOf(index));
            try {
                HashMap<String, String> args = new HashMap<>();
                args.put("name", buttonItem.buttonText);
                args.put("index", String.valueOf(index));
                args.put("extra", StringUtil.isEmpty(buttonItem.extra) ? "" : buttonItem.extra);
                StatisticsTracker.ctrlClick("Page_CNHome", "PkgList_PickButton_Click", args);
            } catch (Exception e) {
                MilavanLog.e(TAG, "record common click error");
            }
            // If this button owns a visible, hideable marketing bubble, it is dismissed for the
            // whole process. Calling addMarketingBubble with a null item takes its else branch,
            // which hides the strip unless a guide badge was ever shown.
            if (isBubbleShown() && getMarketingBubbleIndex() != -1
                    && getMarketingBubbleIndex() == index
                    && isBubbleHideable()) {
                setBubbleShown(false);
                marketingBubbleDismissed = true;
                addMarketingBubbleFor(null, -1);
            }
            if (isGuideBubbleShown()) {
                // Removes only this button's guide badge.
                removeNewBubbleFor(null, index);
            }
        }
    }

    private boolean isGuideBubbleShown() {
        return guideBubbleShown;
    }

    private boolean isBubbleHideable() {
        return bubbleHideable;
    }

    private int getMarketingBubbleIndex() {
        return marketingBubbleIndex;
    }

    private void addMarketingBubbleFor(PackageButtonItem buttonItem, int index) {
        addMarketingBubble(buttonItem, index);
    }

    private boolean setBubbleShown(boolean bubbleShown) {
        return this.bubbleShown = bubbleShown;
    }

    private void removeNewBubbleFor(PackageButtonItem buttonItem, int index) {
        removeNewBubble(buttonItem, index);
    }

    private boolean isBubbleShown() {
        return bubbleShown;
    }

    private RelativeLayout getButtonLayout() {
        return buttonLayout;
    }
}
