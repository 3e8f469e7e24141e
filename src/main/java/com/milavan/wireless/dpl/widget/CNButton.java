/*
 * Styled button that turns one of 25 style strings into a rounded state background, a text colour
 * list, a text size, horizontal padding and a fixed height. setStyle stores the style, calls
 * setStateDrawable and then calls setHeight. setHeight asks getButtonHeight for the height, then
 * applies padding, text size, text colour and layout params. getButtonHeight also writes the
 * shared height and paddingLeftRight fields, so it must run before anything that reads them, and
 * onMeasure calls it again on every pass to force the measured height unless the DX flag is set.
 * Every method first forwards to the IpChange hook when one is installed and then skips its own
 * body.
 */
package com.milavan.wireless.dpl.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.widget.round.DplRoundButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CNButton extends DplRoundButton {
    /**
     * Checked at the start of each method: when it is set, the call's arguments go to ipc$dispatch
     * under a fixed key and the method returns without running its own code. Being static, one
     * hook covers every instance.
     */
    public static transient volatile IpChange $ipChange;

    // 按钮类型常量
    public static final String BUTTON_PRIMARY_REGULAR = "button_primary_regular";
    /**
     * Each style name combines a colour family (primary, secondary, secondary blue, warning,
     * warning secondary) with a size (regular, middle, small_x, small_xx, mini). The switches
     * below branch on the family for colours and on the size for dimensions.
     */
    public static final String BUTTON_PRIMARY_MIDDLE = "button_primary_middle";
    public static final String BUTTON_PRIMARY_SMALL_X = "button_primary_small_x";
    public static final String BUTTON_PRIMARY_SMALL_XX = "button_primary_small_xx";
    public static final String BUTTON_PRIMARY_MINI = "button_primary_mini";
    public static final String BUTTON_SECONDARY_REGULAR = "button_secondary_regular";
    public static final String BUTTON_SECONDARY_MIDDLE = "button_secondary_middle";
    public static final String BUTTON_SECONDARY_SMALL_X = "button_secondary_small_x";
    public static final String BUTTON_SECONDARY_SMALL_XX = "button_secondary_small_xx";
    public static final String BUTTON_SECONDARY_MINI = "button_secondary_mini";
    public static final String BUTTON_SECONDARY_BLUE_REGULAR = "button_secondary_blue_regular";
    public static final String BUTTON_SECONDARY_BLUE_MIDDLE = "button_secondary_blue_middle";
    public static final String BUTTON_SECONDARY_BLUE_SMALL_X = "button_secondary_blue_small_x";
    public static final String BUTTON_SECONDARY_BLUE_SMALL_XX = "button_secondary_blue_small_xx";
    public static final String BUTTON_SECONDARY_BLUE_MINI = "button_secondary_blue_mini";
    public static final String BUTTON_WARNING_REGULAR = "button_warning_regular";
    public static final String BUTTON_WARNING_MIDDLE = "button_warning_middle";
    public static final String BUTTON_WARNING_SMALL_X = "button_warning_small_x";
    public static final String BUTTON_WARNING_SMALL_XX = "button_warning_small_xx";
    public static final String BUTTON_WARNING_MINI = "button_warning_mini";
    public static final String BUTTON_WARNING_SECONDARY_REGULAR = "button_warning_secondary_regular";
    public static final String BUTTON_WARNING_SECONDARY_MIDDLE = "button_warning_secondary_middle";
    public static final String BUTTON_WARNING_SECONDARY_SMALL_X = "button_warning_secondary_small_x";
    public static final String BUTTON_WARNING_SECONDARY_SMALL_XX = "button_warning_secondary_small_xx";
    public static final String BUTTON_WARNING_SECONDARY_MINI = "button_warning_secondary_mini";

    /**
     * Pixel height for the current style, written only by getButtonHeight. It starts at 0 and
     * keeps its last value when a style string is not recognised.
     */
    private int height = 0;
    /**
     * Left and right padding in pixels, also written only by getButtonHeight; setHeight reads it
     * for setPadding and for the computed width.
     */
    private int paddingLeftRight = 0;
    /**
     * State rows shared by the background and the text ColorStateList. Both pick the first
     * matching row, so pressed is tried before focused, and the enabled-only row before the
     * disabled one; index i of every drawable or colour list must line up with row i here.
     */
    private static final int[][] states = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
            new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
            new int[]{android.R.attr.state_enabled},
            new int[]{-android.R.attr.state_enabled},
    };

    // 自定义属性
    private String mButtonStyle = BUTTON_PRIMARY_REGULAR;
    /**
     * When true, onMeasure keeps the height measured by the superclass instead of forcing the
     * style height.
     */
    private boolean mIsFromDX = false;
    /**
     * When true and the button has text, setHeight computes an explicit width for newly created
     * layout params. It is read only inside setHeight, so it must be set before the next setStyle
     * or setHeight call to take effect.
     */
    private boolean mForMeasure = false;

    public CNButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All constructors end here, so init runs once per instance, after the superclass has been
        // set up.
        init(context, attrs);
    }

    public CNButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNButton(Context context) {
        this(context, null);
    }

    ///// INIT ********************************************

    private void init(Context context, AttributeSet attrs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16013b5d", new Object[]{this, context, attrs});
            return;
        }
        setChangeAlphaWhenDisable(true);
        // A button created in code without attributes gets no style here, so its background, size
        // and colours stay unset until setStyle is called. onMeasure still forces the height of
        // the default primary regular style.
        if (attrs != null) {
            // 获取按钮type
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CNButton, 0, 0);
            String style = typedArray.getString(R.styleable.CNButton_button_style);
            // A missing button_style attribute reads as null, and the default mButtonStyle value
            // is applied instead.
            setStyle(style != null ? style : mButtonStyle);
            typedArray.recycle();
        }
    }

    //// Visible Methods *************************************

    @StringDef({
            // Source-retention string set that lets lint check arguments against the 25 style
            // constants. It has no effect at run time, so any string still reaches setStyle.
            BUTTON_PRIMARY_REGULAR,
            BUTTON_PRIMARY_MIDDLE,
            BUTTON_PRIMARY_SMALL_X,
            BUTTON_PRIMARY_SMALL_XX,
            BUTTON_PRIMARY_MINI,
            BUTTON_SECONDARY_REGULAR,
            BUTTON_SECONDARY_MIDDLE,
            BUTTON_SECONDARY_SMALL_X,
            BUTTON_SECONDARY_SMALL_XX,
            BUTTON_SECONDARY_MINI,
            BUTTON_SECONDARY_BLUE_REGULAR,
            BUTTON_SECONDARY_BLUE_MIDDLE,
            BUTTON_SECONDARY_BLUE_SMALL_X,
            BUTTON_SECONDARY_BLUE_SMALL_XX,
            BUTTON_SECONDARY_BLUE_MINI,
            BUTTON_WARNING_REGULAR,
            BUTTON_WARNING_MIDDLE,
            BUTTON_WARNING_SMALL_X,
            BUTTON_WARNING_SMALL_XX,
            BUTTON_WARNING_MINI,
            BUTTON_WARNING_SECONDARY_REGULAR,
            BUTTON_WARNING_SECONDARY_MIDDLE,
            BUTTON_WARNING_SECONDARY_SMALL_X,
            BUTTON_WARNING_SECONDARY_SMALL_XX,
            BUTTON_WARNING_SECONDARY_MINI,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonStyle {
    }

    /**
     * 设置按钮样式
     *
     * @param style ButtonStyle
     */
    public void setStyle(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c790bc0", new Object[]{this, style});
            return;
        }
        // Stored first because onMeasure rereads it on every pass. The style must be non-null: the
        // switch statements below throw NullPointerException on a null string.
        mButtonStyle = style;
        // Background first, then size. setHeight also sets the text size and colour, so calling
        // setStateDrawable alone changes only the background.
        setStateDrawable(style);
        setHeight(style);
    }

    // Color Design ****************************************

    /**
     * 设置按钮颜色样式
     *
     * @param style ButtonStyle
     */
    public void setStateDrawable(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7546dde", new Object[]{this, style});
            return;
        }
        StateListDrawable drawable = getStateListDrawable(style);
        // A new StateListDrawable is built on every call and replaces the previous background; the
        // view then switches between its entries as its state changes.
        setBackgroundDrawable(drawable);
    }

    /**
     * 获取按钮颜色样式
     * 蓝色：Secondary Blue
     * 白色&边框：Secondary
     * PRIMARY(background)：
     * enable：Brand color Blue
     * disable：Brand color Blue : 50% transparency
     *
     * @param style String
     * @return Drawable
     */
    private StateListDrawable getStateListDrawable(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's return value replaces the built drawable and must be a StateListDrawable,
            // or the cast throws.
            return (StateListDrawable) ipChange.ipc$dispatch("fe78aeb9", new Object[]{this, style});
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawablePressed = null;
        Drawable drawableEnable = null;
        Drawable drawableDisable = null;
        // Only the colour family matters here, and all five sizes of a family share one case. An
        // unrecognised style matches no case and leaves all three drawables null.
        switch (style) {
            case BUTTON_PRIMARY_REGULAR:
            case BUTTON_PRIMARY_MIDDLE:
            case BUTTON_PRIMARY_SMALL_X:
            case BUTTON_PRIMARY_SMALL_XX:
            case BUTTON_PRIMARY_MINI:
                drawableEnable = ColorUtil.createRoundRectDrawable(
                        getResources().getColor(R.color.cn_brand_color_blue),
                        getResources().getColor(R.color.cn_brand_color_blue),
                        0,
                        getResources().getDimension(R.dimen.cn_button_radius), 255);
                // Identical to the enabled drawable except for the last argument, 127 instead of
                // 255.
                drawableDisable = ColorUtil.createRoundRectDrawable(
                        getResources().getColor(R.color.cn_brand_color_blue),
                        getResources().getColor(R.color.cn_brand_color_blue),
                        0,
                        getResources().getDimension(R.dimen.cn_button_radius), 127);
                break;
            case BUTTON_SECONDARY_REGULAR:
            case BUTTON_SECONDARY_MIDDLE:
            case BUTTON_SECONDARY_SMALL_X:
            case BUTTON_SECONDARY_SMALL_XX:
            case BUTTON_SECONDARY_MINI:
                // Outlined families pass a stroke width from cn_button_stroke_width and a separate
                // border colour, while the filled primary and warning families pass 0 and use the
                // same colour twice.
                drawableEnable = ColorUtil.createRoundRectDrawable(
                        getResources().getColor(R.color.cn_background_color_white),
                        getResources().getColor(R.color.cn_button_divider_color),
                        getResources().getDimensionPixelOffset(R.dimen.cn_button_stroke_width),
                        getResources().getDimension(R.dimen.cn_button_radius), 255);
                drawableDisable = ColorUtil.createRoundRectDrawable(
                        getResources().getColor(R.color.cn_background_color_white),
                        getResources().getColor(R.color.cn_button_divider_color),
                        getResources().getDimensionPixelOffset(R.dimen.cn_button_stroke_width),
                        getResources().getDimension(R.dimen.cn_button_radius), 127);
                break;
            case BUTTON_SECONDARY_BLUE_REGULAR:
            case BUTTON_SECONDARY_BLUE_MIDDLE:
            case BUTTON_SECONDARY_BLUE_SMALL_X:
            case BUTTON_SECONDARY_BLUE_SMALL_XX:
            case BUTTON_SECONDARY_BLUE_MINI:
                drawableEnable = ColorUtil.createRoundRectDrawable(
                        getResources().getColor(R.color.cn_background_color_white),
                        getResources().getColor(R.color.cn_brand_color_blue),
                        getResources().getDimensionPixelOffset(R.dimen.cn_button_stroke_width),
                        getResources().getDimension(R.dimen.cn_button_radius), 255);
                drawableDisable = ColorUtil.createRoundRectDrawable(
                        getResources().getColor(R.color.cn_background_color_white),
                        getResources().getColor(R.color.cn_brand_color_blue),
                        getResources().getDimensionPixelOffset(R.dimen.cn_button_stroke_width),
                        getResources().getDimension(R.dimen.cn_button_radius), 127);
                break;
            case BUTTON_WARNING_REGULAR:
            case BUTTON_WARNING_MIDDLE:
            case BUTTON_WARNING_SMALL_X:
            case BUTTON_WARNING_SMALL_XX:
            case BUTTON_WARNING_MINI:
                drawableEnable = ColorUtil.createRoundRectDrawable(
                        getResources().getColor(R.color.cn_error_color_normal),
                        getResources().getColor(R.color.cn_error_color_normal),
                        0,
                        getResources().getDimension(R.dimen.cn_button_radius), 255);
                drawableDisable = ColorUtil.createRoundRectDrawable(
                        getResources().getColor(R.color.cn_error_color_normal),
                        getResources().getColor(R.color.cn_error_color_normal),
                        0,
                        getResources().getDimension(R.dimen.cn_button_radius), 127);
                break;
            case BUTTON_WARNING_SECONDARY_REGULAR:
            case BUTTON_WARNING_SECONDARY_MIDDLE:
            case BUTTON_WARNING_SECONDARY_SMALL_X:
            case BUTTON_WARNING_SECONDARY_SMALL_XX:
            case BUTTON_WARNING_SECONDARY_MINI:
                drawableEnable = ColorUtil.createRoundRectDrawable(
                        getResources().getColor(R.color.cn_white),
                        getResources().getColor(R.color.cn_error_color_normal),
                        getResources().getDimensionPixelOffset(R.dimen.cn_button_stroke_width),
                        getResources().getDimension(R.dimen.cn_button_radius), 255);
                drawableDisable = ColorUtil.createRoundRectDrawable(
                        getResources().getColor(R.color.cn_white),
                        getResources().getColor(R.color.cn_error_color_normal),
                        getResources().getDimensionPixelOffset(R.dimen.cn_button_stroke_width),
                        getResources().getDimension(R.dimen.cn_button_radius), 127);
                break;
        }
        // pressed & focused & enable的效果一样
        if (drawableEnable != null) {
            // A separate Drawable built from the enabled one's constant state, so the pressed and
            // focused rows look the same without reusing the enabled Drawable object. If no case
            // matched, it stays null.
            drawablePressed = drawableEnable.getConstantState().newDrawable();
        }
        // Added in the order of the states rows; the one pressed drawable serves both the pressed
        // and the focused rows.
        stateListDrawable.addState(states[0], drawablePressed);
        stateListDrawable.addState(states[1], drawablePressed);
        stateListDrawable.addState(states[2], drawableEnable);
        stateListDrawable.addState(states[3], drawableDisable);
        return stateListDrawable;
    }

    // Size Design *******************************************

    /**
     * 设置按钮大小及文本大小
     *
     * @param style 按钮类型
     */
    public void setHeight(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8033adfa", new Object[]{this, style});
            return;
        }
        // Must come first: getButtonHeight also updates paddingLeftRight, which setPadding and the
        // width below read. The local shadows the field but holds the same value.
        int height = getButtonHeight(style);
        // Vertical padding is zeroed, so the fixed height alone decides the vertical space.
        setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
        // These calls resolve to the String overloads in this class, not to the TextView setters.
        setTextSize(style);
        setTextColor(style);

        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // An explicit width is computed only when forMeasure(true) was set and there is text;
        // otherwise WRAP_CONTENT is kept.
        if (mForMeasure && !TextUtils.isEmpty(this.getText())) {
            // Example: text measuring 40.3 px with paddingLeftRight of 72 px gives round(40.8) =
            // 41, then 41 + 2 * 72 = 185 px. The measured text excludes padding, so padding is
            // added on both sides.
            int textWidth = Math.round(this.getPaint().measureText(this.getText().toString()) + 0.5f);
            width = textWidth + 2 * paddingLeftRight;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only new params get the computed width. Params already supplied by a layout keep their
        // width, and only their height is replaced.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.height = height;
        }
        // Reassigned even when the same object was edited, because setLayoutParams is what makes
        // the view request a new layout.
        setLayoutParams(params);
    }

    /**
     * 设置按钮高度
     *
     * @param style 按钮类型
     */
    private int getButtonHeight(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's result arrives as an Object and is unboxed through Number; a non-number
            // result would throw ClassCastException here.
            return ((Number) ipChange.ipc$dispatch("ff5076b3", new Object[]{this, style})).intValue();
        }
        // Two steps: the style string maps to an index from 0 to 24, then blocks of five
        // consecutive indices share one size. Example: BUTTON_SECONDARY_BLUE_MIDDLE gives 8, which
        // falls in 5–9, so height comes from cn_button_middle_height and padding from 21 dp. An
        // unknown style keeps -1, matches no block, and leaves both fields and the returned height
        // unchanged.
        int size = -1;
        switch (style) {
            case BUTTON_PRIMARY_REGULAR:
                size = 0;
                break;
            case BUTTON_SECONDARY_REGULAR:
                size = 1;
                break;
            case BUTTON_WARNING_REGULAR:
                size = 2;
                break;
            case BUTTON_WARNING_SECONDARY_REGULAR:
                size = 3;
                break;
            case BUTTON_SECONDARY_BLUE_REGULAR:
                size = 4;
                break;
            case BUTTON_PRIMARY_MIDDLE:
                size = 5;
                break;
            case BUTTON_SECONDARY_MIDDLE:
                size = 6;
                break;
            case BUTTON_WARNING_MIDDLE:
                size = 7;
                break;
            case BUTTON_SECONDARY_BLUE_MIDDLE:
                size = 8;
                break;
            case BUTTON_WARNING_SECONDARY_MIDDLE:
                size = 9;
                break;
            case BUTTON_PRIMARY_SMALL_X:
                size = 10;
                break;
            case BUTTON_SECONDARY_SMALL_X:
                size = 11;
                break;
            case BUTTON_WARNING_SMALL_X:
                size = 12;
                break;
            case BUTTON_SECONDARY_BLUE_SMALL_X:
                size = 13;
                break;
            case BUTTON_WARNING_SECONDARY_SMALL_X:
                size = 14;
                break;
            case BUTTON_PRIMARY_SMALL_XX:
                size = 15;
                break;
            case BUTTON_SECONDARY_SMALL_XX:
                size = 16;
                break;
            case BUTTON_WARNING_SMALL_XX:
                size = 17;
                break;
            case BUTTON_SECONDARY_BLUE_SMALL_XX:
                size = 18;
                break;
            case BUTTON_WARNING_SECONDARY_SMALL_XX:
                size = 19;
                break;
            case BUTTON_PRIMARY_MINI:
                size = 20;
                break;
            case BUTTON_SECONDARY_MINI:
                size = 21;
                break;
            case BUTTON_WARNING_MINI:
                size = 22;
                break;
            case BUTTON_SECONDARY_BLUE_MINI:
                size = 23;
                break;
            case BUTTON_WARNING_SECONDARY_MINI:
                size = 24;
                break;
        }
        // Besides returning the height, this writes the height and paddingLeftRight fields that
        // setHeight reads next.
        switch (size) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // Regular buttons get 24 dp side padding; it shrinks to 21 dp for middle, 13 dp
                // for both small sizes and 9 dp for mini.
                height = getResources().getDimensionPixelOffset(R.dimen.cn_button_regular_height);
                paddingLeftRight = ColorUtil.dip2px(getContext(), 24.0f);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                height = getResources().getDimensionPixelOffset(R.dimen.cn_button_middle_height);
                paddingLeftRight = ColorUtil.dip2px(getContext(), 21.0f);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                height = getResources().getDimensionPixelOffset(R.dimen.cn_button_small_x_height);
                // small_x and small_xx share 13 dp padding and differ only in height.
                paddingLeftRight = ColorUtil.dip2px(getContext(), 13.0f);
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                height = getResources().getDimensionPixelOffset(R.dimen.cn_button_small_xx_height);
                paddingLeftRight = ColorUtil.dip2px(getContext(), 13.0f);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                height = getResources().getDimensionPixelOffset(R.dimen.cn_button_mini_height);
                paddingLeftRight = ColorUtil.dip2px(getContext(), 9.0f);
                break;
        }
        return height;
    }

    /**
     * 设置文本字号
     *
     * @param style 按钮类型
     */
    public void setTextSize(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("22c237e1", new Object[]{this, style});
            return;
        }
        // Same two-step mapping as getButtonHeight, but with coarser text size groups. Regular
        // uses font_size_middle4; middle, small_x and small_xx all use font_size_small1; mini uses
        // font_size_small2.
        int size = -1;
        switch (style) {
            case BUTTON_PRIMARY_REGULAR:
                size = 0;
                break;
            case BUTTON_SECONDARY_REGULAR:
                size = 1;
                break;
            case BUTTON_WARNING_REGULAR:
                size = 2;
                break;
            // Indices 3 and 4 are assigned in a different order than in getButtonHeight, but both
            // fall in the 0–4 block, so the result is the same.
            case BUTTON_SECONDARY_BLUE_REGULAR:
                size = 3;
                break;
            case BUTTON_WARNING_SECONDARY_REGULAR:
                size = 4;
                break;
            case BUTTON_PRIMARY_MIDDLE:
                size = 5;
                break;
            case BUTTON_SECONDARY_MIDDLE:
                size = 6;
                break;
            case BUTTON_WARNING_MIDDLE:
                size = 7;
                break;
            case BUTTON_SECONDARY_BLUE_MIDDLE:
                size = 8;
                break;
            case BUTTON_WARNING_SECONDARY_MIDDLE:
                size = 9;
                break;
            case BUTTON_PRIMARY_SMALL_X:
                size = 10;
                break;
            case BUTTON_SECONDARY_SMALL_X:
                size = 11;
                break;
            case BUTTON_WARNING_SMALL_X:
                size = 12;
                break;
            case BUTTON_SECONDARY_BLUE_SMALL_X:
                size = 13;
                break;
            case BUTTON_WARNING_SECONDARY_SMALL_X:
                size = 14;
                break;
            case BUTTON_PRIMARY_SMALL_XX:
                size = 15;
                break;
            case BUTTON_SECONDARY_SMALL_XX:
                size = 16;
                break;
            case BUTTON_WARNING_SMALL_XX:
                size = 17;
                break;
            case BUTTON_SECONDARY_BLUE_SMALL_XX:
                size = 18;
                break;
            case BUTTON_WARNING_SECONDARY_SMALL_XX:
                size = 19;
                break;
            case BUTTON_PRIMARY_MINI:
                size = 20;
                break;
            case BUTTON_SECONDARY_MINI:
                size = 21;
                break;
            case BUTTON_WARNING_MINI:
                size = 22;
                break;
            case BUTTON_SECONDARY_BLUE_MINI:
                size = 23;
                break;
            case BUTTON_WARNING_SECONDARY_MINI:
                size = 24;
                break;
        }
        switch (size) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                size = getResources().getDimensionPixelOffset(R.dimen.font_size_middle4);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                size = getResources().getDimensionPixelOffset(R.dimen.font_size_small1);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                size = getResources().getDimensionPixelOffset(R.dimen.font_size_small2);
                break;
            // Unrecognised styles set the text size to 0 px rather than keeping the current size.
            default:
                size = 0;
        }
        // The value is already in pixels from getDimensionPixelOffset, so the PX unit prevents a
        // second density scaling.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 文本颜色
     *
     * @param style 按钮类型
     */
    public void setTextColor(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("255c6b85", new Object[]{this, style});
            return;
        }
        // Starts from the current default text colour, so a null or unrecognised style keeps that
        // colour and only derives the state variants from it.
        int normalColor = getTextColors().getDefaultColor();
        if (style != null) {
            switch (style) {
                case BUTTON_PRIMARY_REGULAR:
                case BUTTON_PRIMARY_MIDDLE:
                case BUTTON_PRIMARY_SMALL_X:
                case BUTTON_PRIMARY_SMALL_XX:
                case BUTTON_PRIMARY_MINI:
                case BUTTON_WARNING_REGULAR:
                case BUTTON_WARNING_MIDDLE:
                case BUTTON_WARNING_SMALL_X:
                case BUTTON_WARNING_SMALL_XX:
                case BUTTON_WARNING_MINI:
                    // Filled families (primary, warning) get white text. Secondary blue and
                    // warning secondary reuse their border colour for text, while plain secondary
                    // uses cn_text_color_heavy.
                    normalColor = getResources().getColor(R.color.cn_white);
                    break;
                case BUTTON_SECONDARY_REGULAR:
                case BUTTON_SECONDARY_MIDDLE:
                case BUTTON_SECONDARY_SMALL_X:
                case BUTTON_SECONDARY_SMALL_XX:
                case BUTTON_SECONDARY_MINI:
                    normalColor = getResources().getColor(R.color.cn_text_color_heavy);
                    break;
                case BUTTON_SECONDARY_BLUE_REGULAR:
                case BUTTON_SECONDARY_BLUE_MIDDLE:
                case BUTTON_SECONDARY_BLUE_SMALL_X:
                case BUTTON_SECONDARY_BLUE_SMALL_XX:
                case BUTTON_SECONDARY_BLUE_MINI:
                    normalColor = getResources().getColor(R.color.cn_brand_color_blue);
                    break;
                case BUTTON_WARNING_SECONDARY_REGULAR:
                case BUTTON_WARNING_SECONDARY_MIDDLE:
                case BUTTON_WARNING_SECONDARY_SMALL_X:
                case BUTTON_WARNING_SECONDARY_SMALL_XX:
                case BUTTON_WARNING_SECONDARY_MINI:
                    normalColor = getResources().getColor(R.color.cn_error_color_normal);
                    break;
            }
        }
        // Pressed and focused share one colour derived with factor 0.6, and disabled uses 0.5. The
        // array order follows the states rows, so each colour lands on its matching state.
        int pressedColor = ColorUtil.applyAlpha(0.6f, normalColor);
        int focusedColor = pressedColor;
        int disabledColor = ColorUtil.applyAlpha(0.5f, normalColor);
        int[] colors = new int[]{pressedColor, focusedColor, normalColor, disabledColor};
        // Resolves to TextView's ColorStateList setter, not this String overload.
        setTextColor(new ColorStateList(states, colors));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        // The superclass measures first so its width is kept; only the height is replaced
        // afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For DX, no need to resize button's height.
        if (!mIsFromDX) {
            // Recomputes the height from the stored style on every measure pass, which also
            // rewrites paddingLeftRight, and ignores the height spec's limits. An unrecognised
            // style yields whatever height the field last held.
            setMeasuredDimension(getMeasuredWidth(), getButtonHeight(mButtonStyle));
        }
    }

    //****************** Properties *********************

    public void setFromDX(boolean mIsFromDX) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b689826d", new Object[]{this, Boolean.valueOf(mIsFromDX)});
            return;
        }
        // Read only in onMeasure, so a change applies from the next measure pass; nothing here
        // requests a new layout.
        this.mIsFromDX = mIsFromDX;
    }

    public void forMeasure(boolean measure) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e38fbff8", new Object[]{this, Boolean.valueOf(measure)});
            return;
        }
        // Nothing is recomputed here; the flag is read by the next setHeight call.
        this.mForMeasure = measure;
    }

    /**
     * Lets the hook reach the superclass version of an overridden method. Only one method name
     * hash is handled, and it runs super.onMeasure with the two unboxed measure specs; any other
     * name throws InstantReloadException naming the method and its hash.
     */
    public static Object ipc$super(CNButton button, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != 650865254) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/dpl/widget/CNButton"));
        }
        button.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
        return null;
    }

    /**
     * Bridge needed because the static ipc$super cannot call super.onMeasure on another instance
     * directly.
     */
    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
