/*
 * Gives list item views for a package a shared base: the constructor sets up a rounded-corner
 * background builder and a plain background, then calls the subclass's initViews, so subclass
 * field initializers have not run yet inside initViews. The list hands each view its presenter,
 * marks, temp id, business type, raw data and snapshot flag through setters into fields that
 * subclasses read. applyBackgroundStyle paints the first child with a drawable from the shared
 * builder, then sets that child's margins from the position string via computeMargins. Image loads
 * tag the ImageView with the requested URL and drop late results whose URL no longer matches.
 * Buttons use a debounced listener that forwards package and button marks to the presenter.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;
import com.milavan.wireless.packagelist.view.ViewBackgroundBuilder;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.aspectj.FilterClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 包裹view
 */
public abstract class BasePackageView extends LinearLayout{

    /**
     * Taken from the runtime class, so log lines name the concrete subclass rather than this base
     * class.
     */
    public final String TAG = getClass().getSimpleName();

    public IPackageListPresent mPresenter;
    public Context mContext;

    public ViewBackgroundBuilder backgroundBuilder;

    /**
     * Written together with mPackageMark by setMark, so both always hold the same value.
     */
    public String mark;
    protected String mPackageMark;
    public boolean isSnapShotData;

    public String tempId;

    public boolean needRefreshAnimation;

    public String bizzType;
    private PackageNativeDataItem rawItemData;

    /**
     * Receives null when the URL is empty or the load fails; for an empty URL it is called at once
     * on the caller's thread, otherwise on the UI thread.
     */
    interface OperationLoadCallback {

        void onResult(Bitmap bitmap);

    }

    public abstract void setItemInfo(BasePackageModel basePackageModel);

    /**
     * Default does nothing; subclasses that use dynamic cells override it.
     */
    public void setDynamicCellInfo(DynamicCellInfo dynamicCellInfo) {
    }

    /**
     * Runs as the last step of the three-argument constructor, after the background is set.
     */
    public abstract void initViews();

    public BasePackageView(Context context) {
        this(context, null);
    }

    public BasePackageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The builder must exist before initViews, because subclasses may call setRadius or
     * applyBackgroundStyle from there.
     */
    public BasePackageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initBackgroundBuilder(context);
        setGradientBackground(false);
        initViews();
    }

    /**
     * The 10 dp radius here is only a starting value; applyBackgroundStyle later sets it to 10 or
     * 12 dp through setRadius.
     */
    public void initBackgroundBuilder(Context context) {
        Resources resources = context.getResources();
        backgroundBuilder = ViewBackgroundBuilder.create()
                .setStrokeWidth((int) resources.getDimension(R.dimen.homepage_package_item_view_stroke_width))
                .setFillColor(resources.getColor(R.color.package_list_item_group_color))
                .setRadius(DensityUtil.dip2px(context, 10))
                .setSecondaryRadius(resources.getDimension(R.dimen.homepage_package_item_view_corner));
    }

    /**
     * Radius is in dp and converted to pixels; the call is skipped if the builder has not been
     * created yet.
     */
    public void setRadius(float radius) {
        if (backgroundBuilder != null) {
            backgroundBuilder.setRadius(DensityUtil.dip2px(mContext, radius));
        }
    }

    /**
     * True selects the gradient drawable; false selects the flat new-style colour resource.
     */
    public void setGradientBackground(boolean visible) {
        if (visible) {
            this.setBackgroundResource(R.drawable.package_list_gradient_background_new_style);
        } else {
            this.setBackgroundResource(R.color.packagelist_background_new_style_color);
        }
    }

    public void setSnapShotData(boolean isSnapShotData) {
        this.isSnapShotData = isSnapShotData;
    }

    public void setMark(String mark) {
        this.mark = mark;
        this.mPackageMark = mark;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getTempId() {
        return tempId;
    }

    public void setBizzType(String bizzType) {
        this.bizzType = bizzType;
    }

    public void setPresenter(IPackageListPresent presenter) {
        this.mPresenter = presenter;
    }

    public void setRawItemData(PackageNativeDataItem data) {
        this.rawItemData = data;
    }

    public PackageNativeDataItem getRawItemData() {
        return this.rawItemData;
    }

    /**
     * Posted so it runs after the view is attached and may have layout params; the height becomes
     * screen height minus 150 pixels, e.g. a 1920 px display gives 1770 px.
     */
    public void adjustLayout() {
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams == null) {
                    // With no params yet, full-width RecyclerView params are made so the height
                    // can still be applied.
                    layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    Point point = new Point();
                    wm.getDefaultDisplay().getSize(point);
                    layoutParams.height = point.y - 150;

                    BasePackageView.this.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Values below 1 are ignored, so 0 keeps the current height; otherwise the dp value is
     * converted to pixels on the next UI pass.
     */
    public void setItemHeightDp(int itemHeight) {
        if (itemHeight < 1) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.height = DensityUtil.dip2px(mContext, itemHeight);
                BasePackageView.this.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Returns false only when the tag is a String that differs from url; a null view or a missing
     * or non-String tag counts as a match.
     */
    private boolean checkImageTag(ImageView imageView, String url) {
        if (imageView != null) {
            Object imageTagObj = imageView.getTag(R.id.image_view_src_url);
            if (imageTagObj instanceof String) {
                if (((String) imageTagObj).equals(url)) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    @Deprecated
    public void applyBackground(int backgroundColor, String strokeColor, int edgePadding, String position) {
        applyBackgroundStyle(backgroundColor, strokeColor, edgePadding, position, false);
    }

    public void applyBackgroundStyle(int bgColor, String strokeColor, int edgePadding, String position, boolean hasLabel) {
        // Empty inputs fall back to a white stroke and to "all", which also keeps the switch in
        // computeMargins from seeing null.
        if (TextUtils.isEmpty(strokeColor)) {
            strokeColor = "0xFFFFFF";
        }
        if (TextUtils.isEmpty(position)) {
            position = "all";
        }

        // The first child is the element that gets styled, so the view must already hold at least
        // one child.
        View rootView = getChildAt(0);

        int marginTop = 0;
        int marginBottom = 0;

        // Views with a label get 12 dp corners, others 10 dp; the value stays in the shared
        // builder for later drawables.
        int radiusDp = hasLabel ? 12 : 10;

        setRadius(radiusDp);

        // The builder is reused, so the stroke colour and radius set here carry over into the next
        // call.
        Drawable drawable = backgroundBuilder.
                setStrokeColorFromString(strokeColor)
                .buildDrawable(getContext(), position, edgePadding);

        // A bgColor of 0 keeps the builder's fill; otherwise the colour is drawn over the drawable
        // with SRC_ATOP, and dark mode replaces it with the card background colour.
        if (bgColor != 0) {
            bgColor = ThemeUtils.INSTANCE.isDarkMode(getContext()) ? getResources().getColor(R.color.cn_card_bg_color) : bgColor;
            drawable.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP));
        }
        rootView.setBackground(drawable);

        // If computing the margins throws, top and bottom stay 0.
        try {
            int[] margins = computeMargins(mContext, position, marginTop, marginBottom, hasLabel);

            marginTop = margins[0];
            marginBottom = margins[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout.LayoutParams rootViewParams = null;

        // A child without params gets full width and 84 dp height before the margins are set.
        if (rootView.getLayoutParams() == null) {
            rootViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(mContext, 84));
        } else {
            // Params of any other type are left as they are, so no margins are applied to them.
            if (rootView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                rootViewParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            }
        }

        if (rootViewParams != null) {
            // Horizontal margins come from a dimension that differs for the v9 style.
            rootViewParams.leftMargin = rootViewParams.rightMargin =
                    (int) mContext.getResources().getDimension(
                            DeviceUtils.INSTANCE.isV9Style() ? R.dimen.homepage_item_to_screen_margin_with_background_v9 :
                                    R.dimen.homepage_item_to_screen_margin_with_background);
            rootViewParams.topMargin = marginTop;
            rootViewParams.bottomMargin = marginBottom;

            rootView.setLayoutParams(rootViewParams);
        }
    }

    /**
     * Returns a two-element array that applyBackgroundStyle reads as top then bottom; the
     * parameters named marginLeft and marginRight carry those two values. With margin m,
     * "top-middle" gives {m, marginRight}, "middle-bottom" gives {marginLeft, m}, "all" gives {m,
     * m}, and any other position returns the inputs unchanged.
     */
    public int[] computeMargins(Context context, String position, int marginLeft, int marginRight, boolean hasLabel) {
        int margin = (int) (
                DeviceUtils.INSTANCE.isV9Style() ?
                context.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style_v9) :
                context.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style)
        );

        switch (position) {
            case "top-middle":
                marginLeft = margin; //topmargin
                break;
            case "middle-bottom":
                marginRight = margin; //bottommargin
                break;
            case "all":
                marginLeft = marginRight = margin;
                break;
        }

        return new int[]{marginLeft, marginRight};
    }

    /**
     * Removes the first child's background and zeroes all four margins, undoing
     * applyBackgroundStyle.
     */
    public void clearBackground() {
        View rootView = getChildAt(0);
        rootView.setBackground(null);

        LinearLayout.LayoutParams rootViewParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        if (rootViewParams != null) {
            rootViewParams.leftMargin = rootViewParams.rightMargin = rootViewParams.topMargin = rootViewParams.bottomMargin = 0;
            rootView.setLayoutParams(rootViewParams);
        }
    }

    /**
     * Shows the fallback at once as a placeholder, then loads the URL; each callback checks the
     * URL tag first, because the view may have been rebound meanwhile.
     */
    public void loadImageWithFallback(final ImageView imageView, final String imageUrl, final int fallbackResId) {
        if (fallbackResId != 0) {
            imageView.setImageResource(fallbackResId);
        }

        if (TextUtils.isEmpty(imageUrl)) {
            if (fallbackResId == 0) {
                imageView.setImageBitmap(null);
            } else {
                imageView.setImageResource(fallbackResId);
            }
            // An empty tag makes any still-pending load for an earlier URL fail the match and be
            // dropped.
            imageView.setTag(R.id.image_view_src_url, "");
            return;
        }

        // The tag is set before the load starts, so even a fast callback is compared against this
        // URL.
        imageView.setTag(R.id.image_view_src_url, imageUrl);

        ImageLoaderFacade.getInstance().loadImage(imageUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String uri) {
                // Callbacks may arrive off the main thread, so the ImageView is only updated
                // inside a UI-thread runnable.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!matchesImageUrl(BasePackageView.this, imageView, imageUrl)) {
                            return;
                        }
                        // A null or recycled bitmap is treated like a failure and shows the
                        // fallback, or clears the image when there is none.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            if (fallbackResId == 0) {
                                imageView.setImageBitmap(null);
                            } else {
                                imageView.setImageResource(fallbackResId);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!matchesImageUrl(BasePackageView.this, imageView, imageUrl)) {
                            return;
                        }
                        if (fallbackResId == 0) {
                            imageView.setImageBitmap(null);
                        } else {
                            imageView.setImageResource(fallbackResId);
                        }
                    }
                });
            }
        });
    }


    /**
     * A "0x" prefix is rewritten to "#", e.g. "0xFF1234" becomes "#FF1234"; replace changes every
     * "0x" in the string. A null string or any format Color.parseColor rejects is logged, and
     * defaultColor is returned.
     */
    public int parseColor(String colorStr, int defaultColor) {
        int color;
        try {
            if (colorStr.startsWith("0x")) {
                colorStr = colorStr.replace("0x", "#");
            }
            color = Color.parseColor(colorStr);
        }
        catch (Exception ex) {
            MilavanLog.w(TAG, "parseColor error:" + colorStr + "; defaultColor:" + defaultColor);
            color = defaultColor;
        }
        return color;
    }

    /**
     * Static entry point so the anonymous load callbacks can call the private checkImageTag.
     */
    public static boolean matchesImageUrl(BasePackageView view, ImageView imageView, String url) {
        return view.checkImageTag(imageView, url);
    }

    public void setNeedRefreshAnimation(boolean b) {
        this.needRefreshAnimation = b;
    }

    /**
     * 给 {@link TextView} 中匹配的关键字加指定颜色
     * @param keywordColor color string, like "0xFF1234"
     */
    public void highlightText(TextView textView, String allStr, String keyword, String keywordColor) {
        // A null text or view does nothing; an empty keyword sets the plain text without spans.
        if (null == allStr || null == textView) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            textView.setText(allStr);
            return;
        }

        List<Integer> keywordIndexList = new ArrayList<>();
        // The search restarts one character after each hit, so overlapping matches are found: "aa"
        // in "aaa" gives indexes 0 and 1.
        int index = allStr.indexOf(keyword);
        while (index != -1) {
            keywordIndexList.add(index);
            index++;
            index = allStr.indexOf(keyword, index);
        }

        SpannableString spannable = new SpannableString(allStr);
        int keyLength = keyword.length();
        if (keywordIndexList.size() > 0) {
            for (Integer i : keywordIndexList) {
                // The colour is parsed again for each match and falls back to the view's current
                // text colour when it is invalid.
                spannable.setSpan(new ForegroundColorSpan(parseColor(keywordColor, textView.getCurrentTextColor())),
                        i, i + keyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }


    /**
     * Unlike loadImageWithFallback, this touches no view and checks no tag; the caller gets the
     * bitmap, or null, and decides what to do with it.
     */
    public void loadBitmap(final String url, final OperationLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onResult(null);
        }
        else {
            ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String uri) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(null);
                        }
                    });
                }
            });
        }
    }

    /**
     * Inner class, so it holds a reference to the enclosing view and logs with its TAG.
     */
    public class PackageButtonClickListener implements View.OnClickListener {

        private IPackageListPresent presenter;
        private String packageMark;
        private String buttonMark;

        public PackageButtonClickListener (IPackageListPresent presenter, String packageMark, String buttonMark) {
            this.buttonMark = buttonMark;
            this.packageMark = packageMark;
            this.presenter = presenter;
        }

        @Override
        public void onClick(View view) {
            // Repeat clicks on the same view within 800 ms are dropped.
            if (FilterClickUtil.isFastDoubleClick(view, 800L)) {
                //过滤快速点击
                MilavanLog.i(TAG, "current is fast click ignore");
                return;
            }

            MilavanLog.i(TAG, "点击了按钮:packageMark  " + packageMark + "buttonMark" + buttonMark);
            if (presenter != null) {
                // Nothing is sent when there is no presenter or the package mark is empty; an
                // empty button mark is still passed on.
                if (!TextUtils.isEmpty(packageMark)) {
                    presenter.packageButtonClick(packageMark, buttonMark);
                }
            }
        }
    }

    /**
     * The same button listener under the names the item views use.
     */
    public class ButtonClickListener extends PackageButtonClickListener {
        public ButtonClickListener(IPackageListPresent presenter, String packageMark, String buttonMark) {
            super(presenter, packageMark, buttonMark);
        }
    }

    /**
     * Adds no behaviour; clicks go to packageButtonClick exactly as in the parent class.
     */
    public class PackageItemClickListener extends PackageButtonClickListener {
        public PackageItemClickListener(IPackageListPresent presenter, String packageMark, String buttonMark) {
            super(presenter, packageMark, buttonMark);
        }
    }

}
