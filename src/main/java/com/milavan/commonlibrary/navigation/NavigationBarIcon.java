/*
 * A FrameLayout that draws one bottom-bar tab: a label with a top icon, a numeric badge, a tip red
 * point and a divider. init() stores the tab's icons, background paths and colors, then drives the
 * first display through setIsSelect. setIsSelect swaps the icon and text color and, when a theme
 * config exists, loads the background image from a file path. The numeric badge and the tip red
 * point are kept exclusive: a positive badge hides the tip, and the tip will not show while the
 * badge is visible. The tip state is saved in UserDataStorage under a key built from the tab
 * index.
 */
package com.milavan.commonlibrary.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.R;
import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonlibrary.utils.DroidUtils;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.UserDataStorage;
import unnamed.ThemeManager;
import unnamed.ApngDrawable;

public class NavigationBarIcon extends FrameLayout {
    private int index = 0;
    private boolean isSelected = false;
    /**
     * Despite the name, this holds a color value that is passed directly to setTextColor, not a
     * resource id. textColorSelectedId works the same way.
     */
    private int textColorId = 0;
    private int textColorSelectedId = 0;
    private int textDrawablePadding = 0;

    /**
     * Typed Object, but setIsSelect casts it to a String file path when a theme config exists.
     * drawableBgTopSelectedId works the same way.
     */
    private Object drawableBgTopId;
    private Object drawableBgTopSelectedId;
    private TextView numerRedDotTextView;
    private View tipRedPointImageView;
    private View dividerView;

    private TextView nameTextView;
    private Drawable drawableTop;
    private Drawable drawableTopSelected;
    /**
     * The icon currently on the label, kept so startCurrentAnim can restart it.
     */
    private Drawable currentShowDrawable;

    private Context mContext;

    public NavigationBarIcon(Context context) {
        this(context, null);
    }

    public NavigationBarIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBarIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    /**
     * Inflates into this view, so the findViewById calls must follow the inflate.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.libs_navigation_bar_icon, this);
        numerRedDotTextView = (TextView) findViewById(R.id.number_red_dots_textView);
        nameTextView = (TextView) findViewById(R.id.tv_name);
        tipRedPointImageView = findViewById(R.id.redpoint_imageView);
        dividerView = findViewById(R.id.divider_view);
    }

    /**
     * 更新红点数
     */
    public void setNumberRedDot(int numberDot) {
        // A count of 0 or less hides the badge. A positive count shows it and hides and saves the
        // tip point as false; for example, 3 displays "3".
        if (numberDot <= 0) {
            numerRedDotTextView.setVisibility(View.GONE);
        } else {
            numerRedDotTextView.setVisibility(View.VISIBLE);
            showTipRedPoint(false);
            numerRedDotTextView.setText(String.valueOf(numberDot));
        }
    }

    /**
     * An empty color uses R.color.divder_color. A string Color.parseColor rejects throws
     * IllegalArgumentException and gets the same default.
     */
    private void setDividerViewColor(String color) {
        try {
            if (TextUtils.isEmpty(color)) {
                dividerView.setBackgroundColor(getResources().getColor(R.color.divder_color));
            } else {
                dividerView.setBackgroundColor(Color.parseColor(color));
            }
        } catch (IllegalArgumentException e) {
            dividerView.setBackgroundColor(getResources().getColor(R.color.divder_color));
        }
    }

    /**
     * 更新tip红点
     */
    public void showTipRedPoint(boolean isShow) {
        // When the badge is visible, a request to show the tip returns before the save, so the
        // stored state is left unchanged. Hiding always saves false. For index 2 the key is
        // "2_naviagtion_red_dot".
        if (isShow) {
            if (numerRedDotTextView.getVisibility() == View.VISIBLE) {
                return;
            }
            tipRedPointImageView.setVisibility(View.VISIBLE);
        } else {
            tipRedPointImageView.setVisibility(View.GONE);
        }
        UserDataStorage.getInstance().saveStorage(String.valueOf(index) + "_naviagtion_red_dot", isShow);
    }

    /**
     * 初始化 icon
     */
    public void init(int index, String name, Drawable drawableTop, Drawable drawableTopSelected,
                     Object drawableBgTopId, Object drawableBgTopSelectedId, int textDrawablePadding,
                     int textColorId, int textColorSelectedId, boolean isSelected,
                     int numberRedDot, boolean isHasNewNotify, String dividerColor) {
        // The badge is set before showTipRedPoint so that a positive count blocks the tip from
        // showing.
        this.index = index;
        this.drawableTop = drawableTop;
        this.drawableTopSelected = drawableTopSelected;
        this.drawableBgTopId = drawableBgTopId;
        this.drawableBgTopSelectedId = drawableBgTopSelectedId;
        this.textColorId = textColorId;
        this.textColorSelectedId = textColorSelectedId;
        this.textDrawablePadding = textDrawablePadding;
        setContentDescription(name);
        nameTextView.setIncludeFontPadding(false);
        // textDrawablePadding is given in dp and converted to pixels for the icon-to-text gap.
        nameTextView.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, textDrawablePadding));
        nameTextView.setText(name);
        setNumberRedDot(numberRedDot);
        // Storing the opposite state makes setIsSelect see a change, so the icon, text color and
        // background are always applied on the first init.
        this.isSelected = !isSelected;
        setIsSelect(isSelected);
        showTipRedPoint(isHasNewNotify);
        setDividerViewColor(dividerColor);
    }

    /**
     * Decodes the file with inDensity 480 and the screen dpi as target, so BitmapFactory scales
     * it. For example, on a 320 dpi screen a 1080 px wide file decodes to 720 px. Exceptions are
     * printed and null is returned.
     */
    public static Drawable readNativePic(String sFilePath) {
        BitmapDrawable drawable = null;
        try {
            Resources res = CommonLibraryApplication.applicationContext.getResources();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
            opts.inDensity = 480;
            Bitmap bm = BitmapFactory.decodeFile(sFilePath, opts);
            drawable = new BitmapDrawable(res, bm);
            drawable.setTargetDensity(res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * StateListDrawable uses the first added state that matches. A focused view therefore shows
     * the normal image even when it is also pressed or selected.
     */
    public StateListDrawable makeMultiStatusDrawable(Drawable normal_image,
                                                     Drawable pressed_image) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, normal_image);// 全局获得焦点
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed_image);// 全局被点击
        drawable.addState(new int[]{android.R.attr.state_selected}, pressed_image);
        drawable.addState(new int[]{android.R.attr.state_checked}, pressed_image);
        drawable.addState(new int[]{}, normal_image); // 默认
        return drawable;
    }

    /**
     * Picks the selected or normal file path by state and reads it. A failure is logged and yields
     * null.
     */
    private Drawable getThemeStateDrawable(boolean newState, String normalImgPath, String selectedImgPath) {
        Drawable drawable = null;

        try {
            String imgPath = !newState ? normalImgPath : selectedImgPath;
            drawable = readNativePic(imgPath);
        } catch (Exception e) {
            Log.i("theme_test", "getThemeStateDrawable exception .", e);
        }

        return drawable;
    }

    private Drawable getStateDrawable(boolean newState, Drawable normalStateDrawable, Drawable selectedStateDrawable) {
        return !newState ? normalStateDrawable : selectedStateDrawable;
    }

    /**
     * ColorStateList also uses the first matching state set, so focused maps to normalColor before
     * pressed, selected or checked are checked.
     */
    public ColorStateList getTextColorStateList(int normalColor, int activeColor) {
        ColorStateList retList = null;
        try {
            int[][] states = new int[][]{
                    {android.R.attr.state_focused},
                    {android.R.attr.state_pressed},
                    {android.R.attr.state_selected},
                    {android.R.attr.state_checked},
                    new int[]{}};
            int[] colors = new int[]{normalColor, activeColor, activeColor,
                    activeColor, normalColor};
            retList = new ColorStateList(states, colors);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ThemeUtil", e.toString());
        }

        return retList;
    }

    /**
     * Always forwards to View.setSelected. The icon, text color and themed background are
     * refreshed only when the stored state actually changes.
     */
    protected void setIsSelect(boolean newState) {
        this.setSelected(newState);
        if (this.isSelected != newState) {
            this.isSelected = newState;
            TextView text = (TextView) findViewById(R.id.tv_name);
            if (text != null) {
                JSONObject jsonBottomConfig = ThemeManager.getInstance(CommonLibraryApplication.instance())
                        .getBottomBarConfig();
                if (jsonBottomConfig != null) {
                    Drawable curDrawable = getThemeStateDrawable(this.isSelected,
                            (String) drawableBgTopId,
                            (String) drawableBgTopSelectedId);
                    // The themed background gets fixed bounds of 100 dp square, converted to
                    // pixels.
                    curDrawable.setBounds(0, 0, DroidUtils.convertDipToPixel(CommonLibraryApplication.instance()
                            .getApplicationContext(), 100.0f),
                            DroidUtils.convertDipToPixel(CommonLibraryApplication.instance()
                                    .getApplicationContext(), 100.0f));
                    this.setBackgroundDrawable(curDrawable);
                }
                currentShowDrawable = getStateDrawable(this.isSelected, drawableTop,
                        drawableTopSelected);
                text.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        currentShowDrawable,
                        null, null);
                // Restarts the animation so an animated icon plays from its first frame on every
                // state change.
                startCurrentAnim();
                text.setTextColor(this.isSelected ? textColorSelectedId
                        : textColorId);
            }

        }

    }

    /**
     * Each animated type is stopped before being started again. AnimationDrawable.start does
     * nothing while already running, so stopping first makes it restart.
     */
    public void startCurrentAnim() {
        if (currentShowDrawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) currentShowDrawable;
            animationDrawable.stop();
            animationDrawable.start();
        } else if (currentShowDrawable instanceof ApngDrawable) {
            ApngDrawable animationDrawable = (ApngDrawable) currentShowDrawable;
            animationDrawable.stop();
            animationDrawable.start();
        }
    }

    /**
     * 得到icon的index
     */
    public int getIndex() {
        return index;
    }

    /**
     * 得到icon的选中情况
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
