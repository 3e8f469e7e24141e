/*
 * Builds a reusable title bar. The constructor reads colours, the back icon, the background and a
 * divider flag from the TitleBarView styleable attributes. Then init inflates R.layout.title_bar
 * into this RelativeLayout, caches its child views in fields, applies that styling and binds
 * default left-side listeners that finish the host Activity. Public setters change text, icons,
 * listeners, sizes and margins on the cached views, and setTitleView, setLeftButton and
 * setRightButtonView swap a child for a caller's view and repoint the field, so later calls act on
 * the replacement. Visibility setters follow two conventions: setViewVisible and
 * setRightContainerVisible hide on true, while showBackButton, setRightVisible,
 * setBottomDividerVisible and setLeftCloseButtonVisible show on true.
 */
package com.milavan.wireless.uikit.view.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.widget.CNRedPointView;

/**
 * 文件名：TitleBarView
 * 用途：标题栏组件
 */
public class TitleBarView extends RelativeLayout {

    /**
     * While this static hook is null, instanceof is false and each guarded method runs its own
     * body. Once it is set, those methods pass their receiver and arguments to ipc$dispatch and
     * return its result instead. Methods with no check of their own, such as setRightPlaceholder
     * and addRightView, run regardless of it.
     */
    public static transient volatile IpChange $ipChange;


    private static final String BACK_TAG = "back";

    /**
     * Starts as the inflated title view, and setTitleView can repoint it at a caller's view.
     * updateTitle, setTitleColor and setTitleTextRes cast it to TextView, so they throw
     * ClassCastException if the installed view is not one.
     */
    private View titleView;
    /**
     * Must be a LinearLayout for setTitleView, which clears it and adds the new title view.
     */
    private View titleContainer;
    /**
     * Starts as the back icon inside leftContainer, and setLeftButton can replace it. The default
     * back listeners read its context through getLeftButtonOf, and updateLeftButton and
     * setLeftButtonClickListener cast it to ImageView.
     */
    private View leftButton;
    /**
     * Shares the finish-Activity listener with leftContainer and is set to GONE at the end of
     * bindClickListeners.
     */
    private View leftCloseButton;
    /**
     * First right icon. Its click listener sits on the button itself, not on rightContainer.
     * setRightButtonView repoints this field, and setLeftButton and setRightButtonView both read
     * its layout params, so it must be non-null and already laid out with params.
     */
    private View rightButton;
    private View rightButtonTwo;
    private View rightButtonThree;
    /**
     * Its colour comes from rightButtonColor, applied in init and again by
     * setTitlebarRightButtonColor.
     */
    private TextView rightTipsView;
    private TextView leftTipsView;
    /**
     * Both red points are fetched once in init and only handed out by the getters; nothing in this
     * class changes them.
     */
    private CNRedPointView rightButtonRedPoint;
    private CNRedPointView rightBtnTwoRedPoint;
    /**
     * Parent area of the right controls. setRightContainerVisible switches it between GONE and
     * VISIBLE, setRightPlaceholder uses INVISIBLE so it keeps its width, and setRightButtonView
     * and addRightView add children to it as a ViewGroup.
     */
    private View rightContainer;
    /**
     * Tap target for the left side: the default back action and any listener from
     * setLeftButtonClickListener go here. setViewVisible clears its listener when the view it
     * hides is a direct child of it.
     */
    private View leftContainer;
    private View bottomDivider;
    private View mRootView;

    /**
     * Styling read once in the constructor and applied in init, which runs after all of these are
     * set; only rightButtonColor changes afterwards, through setTitlebarRightButtonColor.
     */
    private int rightButtonColor;
    private int titleColor;
    private int backIconRes;
    private int backgroundColor;
    /**
     * Stays -1 when the background-source attribute is absent; init then paints backgroundColor
     * instead of a resource.
     */
    private int backgroundRes;
    private boolean showDivider;

    /**
     * Static accessor the anonymous back listeners use to reach the current leftButton. After
     * setLeftButton, they read the context of the replacement view.
     */
    public static View getLeftButtonOf(TitleBarView titleBarView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("5af16eb2", new Object[]{titleBarView});
        }
        return titleBarView.leftButton;
    }

    /**
     * Each attribute is resolved from the XML attributes first, then from the style named by the
     * theme attribute i. TilteBarWhiteStyle is used only when the theme does not define i, and
     * after that come the fallbacks passed to getColor, getResourceId and getBoolean.
     */
    @SuppressLint("NewApi")
    public TitleBarView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TitleBarView, i, R.style.TilteBarWhiteStyle);
        this.titleColor = obtainStyledAttributes.getColor(R.styleable.TitleBarView_title_color, getResources().getColor(R.color.cn_text_color_heavy));
        this.backIconRes = obtainStyledAttributes.getResourceId(R.styleable.TitleBarView_titlebar_back_icon, R.drawable.ic_cn_arrow_back);
        this.backgroundRes = obtainStyledAttributes.getResourceId(R.styleable.TitleBarView_titlebar_background_src, -1);
        this.backgroundColor = obtainStyledAttributes.getColor(R.styleable.TitleBarView_titlebar_background, getResources().getColor(R.color.cn_background_color_white));
        this.showDivider = obtainStyledAttributes.getBoolean(R.styleable.TitleBarView_titlebar_show_divider, false);
        this.rightButtonColor = obtainStyledAttributes.getColor(R.styleable.TitleBarView_titlebar_right_button_color, getResources().getColor(R.color.cn_text_color_heavy));
        // Recycling before init is possible because init reads only the copied fields, not the
        // array. All six fields must be assigned above this point, since init applies them at
        // once.
        obtainStyledAttributes.recycle();
        init(context);
    }

    public TitleBarView(Context context, AttributeSet attributeSet) {
        // Uses CustomizeTitleBarStyle as the theme attribute that names the default style.
        this(context, attributeSet, R.attr.CustomizeTitleBarStyle);
    }

    public TitleBarView(Context context) {
        // With no AttributeSet, every value comes from the theme style, TilteBarWhiteStyle or the
        // hard-coded fallbacks.
        this(context, null);
    }

    /**
     * Stores the colour and applies it only to the right tips text; icon buttons are not tinted by
     * it.
     */
    public void setTitlebarRightButtonColor(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c2f9faa", new Object[]{this, new Integer(i)});
            return;
        }
        this.rightButtonColor = i;
        this.rightTipsView.setTextColor(i);
    }

    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        // Passing this as the root attaches the layout's views as children of the bar, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);
        this.mRootView = findViewById(R.id.title_bar_root);
        this.bottomDivider = findViewById(R.id.title_bar_divider);
        this.leftButton = findViewById(R.id.title_bar_imageView_left_button);
        this.leftCloseButton = findViewById(R.id.title_bar_imageView_left_close_button);
        this.leftContainer = findViewById(R.id.title_bar_container_view_left_btn);
        this.titleView = findViewById(R.id.title_bar_textView_title);
        this.titleContainer = findViewById(R.id.title_bar_container_view_title);
        this.rightButton = findViewById(R.id.title_bar_imageView_right_button_one);
        this.rightButtonTwo = findViewById(R.id.title_bar_imageView_right_button_two);
        this.rightButtonThree = findViewById(R.id.title_bar_imageView_right_button_three);
        this.rightTipsView = (TextView) findViewById(R.id.right_tips_tv);
        this.leftTipsView = (TextView) findViewById(R.id.left_tips_tv);
        // Applies the colour read by the constructor; apart from setTitlebarRightButtonColor, this
        // is the only place the tips text gets it.
        this.rightTipsView.setTextColor(this.rightButtonColor);
        this.rightContainer = findViewById(R.id.title_bar_container_view_right_btn);
        this.rightButtonRedPoint = (CNRedPointView) findViewById(R.id.title_bar_imageView_right_button_one_red_point);
        this.rightBtnTwoRedPoint = (CNRedPointView) findViewById(R.id.title_bar_imageView_right_button_two_red_point);
        // The title and left button are styled only when they are the expected widget types, so
        // other view types there are left unstyled instead of failing a cast.
        View view = this.titleView;
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(this.titleColor);
        }
        // A background resource, when given, wins over the colour. With the -1 default, the root
        // gets backgroundColor.
        int i = this.backgroundRes;
        if (i != -1) {
            this.mRootView.setBackgroundResource(i);
        } else {
            this.mRootView.setBackgroundColor(this.backgroundColor);
        }
        View view2 = this.leftButton;
        if (view2 instanceof ImageView) {
            ((ImageView) view2).setImageResource(this.backIconRes);
        }
        // 8 is View.GONE and 0 is View.VISIBLE; with showDivider false by default, the divider
        // takes no space.
        this.bottomDivider.setVisibility(!this.showDivider ? 8 : 0);
        // Listeners are bound last, after leftButton is found, because they reach the host
        // Activity through it.
        bindClickListeners();
    }

    /**
     * Unlike setViewVisible, true shows the divider here and false removes it with GONE; a null
     * divider makes this a no-op.
     */
    public void setBottomDividerVisible(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2767d149", new Object[]{this, new Boolean(z)});
            return;
        }
        View view = this.bottomDivider;
        if (view == null) {
            return;
        }
        if (z) {
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
    }

    /**
     * Gives the left container and the close button the same default action: finish the Activity
     * that is the left button's context. If that context is not an Activity instance, the tap does
     * nothing.
     */
    public void bindClickListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8eedc52a", new Object[]{this});
            return;
        }
        this.leftContainer.setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener has its own hook field, checked before the default finish
            // action.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                } else if (getLeftButtonOf(TitleBarView.this).getContext() instanceof Activity) {
                    ((Activity) getLeftButtonOf(TitleBarView.this).getContext()).finish();
                }
            }
        });
        this.leftCloseButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                } else if (getLeftButtonOf(TitleBarView.this).getContext() instanceof Activity) {
                    ((Activity) getLeftButtonOf(TitleBarView.this).getContext()).finish();
                }
            }
        });
        // The close button starts GONE; setLeftCloseButtonVisible(true) shows it.
        this.leftCloseButton.setVisibility(8);
    }

    public void setLeftCloseButtonVisible(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb00be4d", new Object[]{this, new Boolean(z)});
            return;
        }
        View view = this.leftCloseButton;
        if (view != null) {
            // Here true gives 0 (VISIBLE) and false gives 8 (GONE).
            view.setVisibility(!z ? 8 : 0);
        }
    }

    /**
     * Through setViewVisible, true hides the left button and clears leftContainer's listener when
     * the button is its direct child. False shows the button again but does not restore that
     * listener, so the left area does nothing on tap until one is set.
     */
    public void setLeftButtonVisible(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("291ca9e8", new Object[]{this, new Boolean(z)});
        } else {
            setViewVisible(this.leftButton, z);
        }
    }

    /**
     * Example: setRightButtonVisible(true) sets both the right container and the first button to
     * GONE; false makes both VISIBLE.
     */
    public void setRightButtonVisible(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2ad18287", new Object[]{this, new Boolean(z)});
            return;
        }
        setRightContainerVisible(z);
        setViewVisible(this.rightButton, z);
    }

    /**
     * true hides the right container and the first right button, false shows them.
     */
    public void hiddenRightButton(boolean hidden) {
        setRightButtonVisible(hidden);
    }

    public void hideRightButton(boolean hidden) {
        hiddenRightButton(hidden);
    }

    /** The right icon button alone, in this bar's convention: true hides it, false shows it. */
    public void setRightIconVisible(boolean z) {
        setViewVisible(this.rightButton, z);
    }

    /** true hides the left button, as hiddenRightButton does the right one. */
    public void hiddenLeftButton(boolean hidden) {
        setLeftButtonVisible(hidden);
    }

    /**
     * Replaces only the left container's listener, which drops the default finish action; the icon
     * stays as it is.
     */
    public void updateLeftButton(View.OnClickListener onClickListener) {
        setLeftButtonClickListener(onClickListener);
    }

    /**
     * Shows the right container and sets the first right icon and its listener through
     * setRightButtonIcon.
     */
    public void updateRightButton(int iconResId, View.OnClickListener onClickListener) {
        setRightButtonIcon(iconResId, onClickListener);
    }

    /**
     * Sets the tips text first, then the icon; both end up visible.
     */
    public void updateRightButton(String tips, int iconResId, View.OnClickListener onClickListener) {
        setRightTipsAndIcon(tips, iconResId, onClickListener);
    }

    public void updateRightButton(String tips, Drawable drawable, View.OnClickListener onClickListener) {
        setRightTipsAndDrawable(tips, drawable, onClickListener);
    }

    public void updateRightButtonWithRes(String tips, int iconResId, View.OnClickListener onClickListener) {
        setRightTipsAndIcon(tips, iconResId, onClickListener);
    }

    /**
     * true keeps the right area's room but shows nothing in it, so the title stays where it was;
     * false shows the area again.
     */
    public void setRightPlaceholder(boolean placeholder) {
        // Unlike setRightContainerVisible, this does not consult $ipChange.
        if (this.rightContainer != null) {
            this.rightContainer.setVisibility(placeholder ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Every int title setter here ends in setTitleTextRes with a null listener, which drops any
     * click listener set on the title earlier.
     */
    public void setTitle(int stringResourceId) {
        setTitleRes(stringResourceId);
    }

    /**
     * String titles go through updateTitle, where null leaves the current text.
     */
    public void setTitle(String title) {
        updateTitle(title);
    }

    public void updateTitle(int stringResourceId) {
        setTitleRes(stringResourceId);
    }

    public void updateTitle(View titleView, ViewGroup.LayoutParams layoutParams) {
        setTitleView(titleView, layoutParams);
    }

    public void setTitleText(int stringResourceId) {
        setTitleRes(stringResourceId);
    }

    public void setTitleText(String title) {
        updateTitle(title);
    }

    /**
     * This and the listener aliases below replace the left container's listener, so the default
     * finish action no longer runs.
     */
    public void setBackClickListener(View.OnClickListener onClickListener) {
        setLeftButtonClickListener(onClickListener);
    }

    /** true shows the back (left) button, false hides it. */
    public void showBackButton(boolean show) {
        setLeftButtonVisible(!show);
    }

    /*
     * The names the older screens call these by: true shows the button (unlike set*ButtonVisible,
     * where true hides it).
     */
    public void setBackVisible(boolean visible) {
        showBackButton(visible);
    }

    public void setBackEnabled(boolean enabled) {
        showBackButton(enabled);
    }

    public void setBackButtonVisible(boolean visible) {
        showBackButton(visible);
    }

    /**
     * Converts to the hiding convention: setRightVisible(true) calls setRightButtonVisible(false),
     * which shows the right container and the first button.
     */
    public void setRightVisible(boolean visible) {
        setRightButtonVisible(!visible);
    }

    public void setOnBackClickListener(View.OnClickListener onClickListener) {
        setBackClickListener(onClickListener);
    }

    public void setLeftButtonListener(View.OnClickListener onClickListener) {
        setBackClickListener(onClickListener);
    }

    public void setBackListener(View.OnClickListener onClickListener) {
        setBackClickListener(onClickListener);
    }

    public void setLeftClickListener(View.OnClickListener onClickListener) {
        setBackClickListener(onClickListener);
    }

    public void setTitleResId(int stringResourceId) {
        setTitleRes(stringResourceId);
    }

    public void updateTitleRes(int stringResourceId) {
        setTitleRes(stringResourceId);
    }

    /** The right button with its tips and icon, under the names the send pages use. */
    public void setRightButton(String tips, int iconResId, View.OnClickListener onClickListener) {
        updateRightButton(tips, iconResId, onClickListener);
    }

    public void setRightTextButton(String tips, int iconResId, View.OnClickListener onClickListener) {
        updateRightButton(tips, iconResId, onClickListener);
    }

    /** Adds a page's own view to the right of the bar and shows the right container. */
    public void addRightView(View view, ViewGroup.LayoutParams layoutParams) {
        // The view is appended after the existing children. If rightContainer is not a ViewGroup,
        // nothing is added and its visibility is unchanged.
        if (rightContainer instanceof ViewGroup) {
            ((ViewGroup) rightContainer).addView(view, layoutParams);
            rightContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setRightButton(int iconResId, View.OnClickListener onClickListener) {
        setRightButtonIcon(iconResId, onClickListener);
    }

    public void setRightIconButton(int iconResId, View.OnClickListener onClickListener) {
        setRightButtonIcon(iconResId, onClickListener);
    }

    /**
     * setCenterView and setCustomTitleView both reach setTitleView, which needs a LinearLayout
     * title container.
     */
    public void setCenterView(View titleView, ViewGroup.LayoutParams layoutParams) {
        updateTitle(titleView, layoutParams);
    }

    public void setCustomTitleView(View titleView, ViewGroup.LayoutParams layoutParams) {
        updateTitle(titleView, layoutParams);
    }

    /**
     * The container is toggled together with button two. So setRightButtonTwoVisible(true) hides
     * whatever else the container holds, and false shows the container again even after
     * setRightButtonVisible(true) hid it.
     */
    public void setRightButtonTwoVisible(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c865b26", new Object[]{this, new Boolean(z)});
            return;
        }
        setRightContainerVisible(z);
        setViewVisible(this.rightButtonTwo, z);
    }

    /**
     * Same pairing as for button two: the whole container follows the flag too.
     */
    public void setRightButtonThreeVisible(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2e3b33c5", new Object[]{this, new Boolean(z)});
            return;
        }
        setRightContainerVisible(z);
        setViewVisible(this.rightButtonThree, z);
    }

    /**
     * true hides the current title view with GONE and false shows it; it acts on whatever
     * setTitleView last installed.
     */
    public void setTitleVisible(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("31a4e503", new Object[]{this, new Boolean(z)});
        } else {
            setViewVisible(this.titleView, z);
        }
    }

    public void setLeftButton(int iconResId, View.OnClickListener onClickListener) {
        updateLeftButton(iconResId, onClickListener);
    }

    public void updateLeftButton(int iconResId, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd1a791f", new Object[]{this, new Integer(iconResId), onClickListener});
        } else {
            // The icon goes on leftButton but the listener goes on leftContainer, so the whole
            // left area stays the tap target.
            applyIconButton((ImageView) this.leftButton, iconResId, this.leftContainer, onClickListener);
        }
    }

    /**
     * Shows the right container first, then makes the first button visible with the icon centred
     * and unscaled, and binds the listener to the button itself.
     */
    public void setRightButtonIcon(int iconResId, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c8b6ebe", new Object[]{this, new Integer(iconResId), onClickListener});
            return;
        }
        setRightContainerVisible(false);
        applyIconButton((ImageView) this.rightButton, iconResId, this.rightButton, onClickListener);
    }

    /**
     * Same steps as setRightButtonIcon, applied to the second right button.
     */
    public void setRightButtonTwoIcon(int iconResId, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c92b99bf", new Object[]{this, new Integer(iconResId), onClickListener});
            return;
        }
        setRightContainerVisible(false);
        applyIconButton((ImageView) this.rightButtonTwo, iconResId, this.rightButtonTwo, onClickListener);
    }

    /**
     * Same steps as setRightButtonIcon, applied to the third right button.
     */
    public void setRightButtonThreeIcon(int i, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55cbc4c0", new Object[]{this, new Integer(i), onClickListener});
            return;
        }
        setRightContainerVisible(false);
        applyIconButton((ImageView) this.rightButtonThree, i, this.rightButtonThree, onClickListener);
    }

    /**
     * While the page loads its content there is nothing to act on yet: the right buttons are
     * hidden until loading ends.
     */
    public void showLoading(boolean loading) {
        setRightContainerVisible(loading);
    }

    /**
     * A page that could not load its content has nothing to act on: error mode hides the right
     * buttons, leaving the title and the back button.
     */
    public void setErrorMode(boolean errorMode) {
        setRightContainerVisible(errorMode);
    }

    // true hides the right container, false shows it
    public void setRightContainerVisible(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3359bda2", new Object[]{this, new Boolean(z)});
            return;
        }
        // The icon, drawable, size and view setters call this with false, so the area they change
        // is on screen; a null container is ignored.
        View view = this.rightContainer;
        if (view != null) {
            view.setVisibility(z ? 8 : 0);
        }
    }

    /**
     * Unlike applyIconButton, the drawable path does not set the button VISIBLE. A first button
     * hidden by setRightButtonVisible(true) stays hidden here while the container reappears.
     */
    public void setRightButtonDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f6c392d", new Object[]{this, drawable, onClickListener});
            return;
        }
        setRightContainerVisible(false);
        applyDrawableButton((ImageView) this.rightButton, drawable, this.rightButton, onClickListener);
    }

    public void setRightButtonTwoDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d183668c", new Object[]{this, drawable, onClickListener});
            return;
        }
        setRightContainerVisible(false);
        applyDrawableButton((ImageView) this.rightButtonTwo, drawable, this.rightButtonTwo, onClickListener);
    }

    public void setRightButtonThreeDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("139a93eb", new Object[]{this, drawable, onClickListener});
            return;
        }
        setRightContainerVisible(false);
        applyDrawableButton((ImageView) this.rightButtonThree, drawable, this.rightButtonThree, onClickListener);
    }

    /**
     * Checks that the left button is non-null but binds the listener to leftContainer; a null
     * listener leaves the left area with no handler.
     */
    public void setLeftButtonClickListener(View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e8b8d6e", new Object[]{this, onClickListener});
        } else {
            bindClickListener((ImageView) this.leftButton, this.leftContainer, onClickListener);
        }
    }

    /**
     * Sizes are in pixels, as LayoutParams takes them, and MATCH_PARENT or WRAP_CONTENT also work;
     * for example, (96, 96) gives a 96-by-96 pixel box. The right container is shown first.
     */
    public void setRightBtnSize(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8de3b12a", new Object[]{this, new Integer(i), new Integer(i2)});
            return;
        }
        setRightContainerVisible(false);
        ViewGroup.LayoutParams layoutParams = this.rightButton.getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = i2;
        this.rightButton.setLayoutParams(layoutParams);
    }

    /**
     * The right button's params must be ConstraintLayout.LayoutParams, or the cast throws
     * ClassCastException. Arguments are left, top, right and bottom margins in pixels.
     */
    public void setRightBtnMargin(int i, int i2, int i3, int i4) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19208f37", new Object[]{this, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)});
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.rightButton.getLayoutParams();
        // 0 is ConstraintLayout's PARENT_ID, so top and bottom are pinned to the parent and the
        // button sits between the top and bottom margins.
        layoutParams.bottomToBottom = 0;
        layoutParams.topToTop = 0;
        layoutParams.leftMargin = i;
        layoutParams.topMargin = i2;
        layoutParams.rightMargin = i3;
        layoutParams.bottomMargin = i4;
        this.rightButton.setLayoutParams(layoutParams);
    }

    public void setRightTipsAndIcon(String str, int resourceId, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f5eeb188", new Object[]{this, str, new Integer(resourceId), onClickListener});
            return;
        }
        // The tips are set before the icon, and the icon call also shows the right container.
        setRightTips(str);
        setRightButtonIcon(resourceId, onClickListener);
    }

    public void setRightTipsAndDrawable(String str, Drawable drawable, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9943223", new Object[]{this, str, drawable, onClickListener});
            return;
        }
        setRightTips(str);
        setRightButtonDrawable(drawable, onClickListener);
    }

    /**
     * Makes the tips view VISIBLE every time; a null string shows it empty rather than hiding it.
     */
    public void setRightTips(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("765db643", new Object[]{this, str});
            return;
        }
        this.rightTipsView.setText(str);
        this.rightTipsView.setVisibility(0);
    }

    /**
     * Same steps as setRightTips, applied to the left tips view.
     */
    public void setLeftTips(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("672a7632", new Object[]{this, str});
            return;
        }
        this.leftTipsView.setText(str);
        this.leftTipsView.setVisibility(0);
    }

    /**
     * Same constraint handling as setRightBtnMargin, applied to the right tips view, whose params
     * must also be ConstraintLayout.LayoutParams.
     */
    public void setRightTipsMargin(int i, int i2, int i3, int i4) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("17b42347", new Object[]{this, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)});
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.rightTipsView.getLayoutParams();
        layoutParams.bottomToBottom = 0;
        layoutParams.topToTop = 0;
        layoutParams.leftMargin = i;
        layoutParams.topMargin = i2;
        layoutParams.rightMargin = i3;
        layoutParams.bottomMargin = i4;
        this.rightTipsView.setLayoutParams(layoutParams);
    }


    public void setTitleRes(int stringResourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c4dccb9", new Object[]{this, new Integer(stringResourceId)});
        } else {
            setTitleTextRes(stringResourceId, null);
        }
    }

    /**
     * A null title leaves the current text unchanged.
     */
    public void updateTitle(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23700460", new Object[]{this, str});
            return;
        }
        TextView textView = (TextView) this.titleView;
        if (str != null && textView != null) {
            textView.setText(str);
        }
    }

    /**
     * Takes an ARGB colour; zero leaves the colour unchanged. Opaque colours are negative ints.
     */
    public void setTitleColor(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e02a558", new Object[]{this, new Integer(i)});
            return;
        }
        TextView textView = (TextView) this.titleView;
        // Example: opaque black, 0xFF000000, is the int -16777216 and is applied; 0 is skipped.
        if (i != 0 && textView != null) {
            textView.setTextColor(i);
        }
    }

    /**
     * Passing a listener makes the title respond to taps, and null removes the previous listener.
     * i must name a string resource.
     */
    public void setTitleTextRes(int i, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6f0c1ac2", new Object[]{this, new Integer(i), onClickListener});
            return;
        }
        TextView textView = (TextView) this.titleView;
        if (textView != null) {
            textView.setText(i);
            textView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only the width and height of layoutParams survive. The ViewGroup.LayoutParams copy
     * constructor takes just those two fields from the right button's params, and both are then
     * overwritten, so any margins in layoutParams are dropped. leftContainer must be a
     * LinearLayout, and its old children, including the back icon, are removed.
     */
    public void setLeftButton(View view, ViewGroup.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("922b1b77", new Object[]{this, view, layoutParams});
        } else if (this.leftContainer == null) {
        } else {
            ViewGroup.LayoutParams layoutParams2 = this.rightButton.getLayoutParams();
            ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(layoutParams2);
            layoutParams3.width = layoutParams.width;
            layoutParams3.height = layoutParams.height;
            LinearLayout linearLayout = (LinearLayout) this.leftContainer;
            linearLayout.removeAllViews();
            linearLayout.addView(view, layoutParams3);
            // From here, default back taps take their context from this view through
            // getLeftButtonOf.
            this.leftButton = view;
        }
    }

    public void setRightButtonView(View view, ViewGroup.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ca0bbf8", new Object[]{this, view, layoutParams});
        } else if (this.rightContainer == null) {
        } else {
            // Shows the right container, clears all of its children and installs the view with
            // only the width and height of layoutParams, as setLeftButton does.
            setRightContainerVisible(false);
            ViewGroup.LayoutParams layoutParams2 = this.rightButton.getLayoutParams();
            ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(layoutParams2);
            layoutParams3.width = layoutParams.width;
            layoutParams3.height = layoutParams.height;
            ViewGroup viewGroup = (ViewGroup) this.rightContainer;
            viewGroup.removeAllViews();
            viewGroup.addView(view, layoutParams3);
            // From here, getRightBtn, setRightBtnSize and setRightBtnMargin act on the new view.
            this.rightButton = view;
        }
    }

    /** The same call as {@link #setRightButtonView}, under the name the chat pages use. */
    public void updateRightButton(View view, ViewGroup.LayoutParams layoutParams) {
        setRightButtonView(view, layoutParams);
    }

    /**
     * Both titleContainer and the current titleView must be non-null. The new view gets only the
     * width and height of layoutParams, and init's title colour is not applied to it.
     */
    public void setTitleView(View view, ViewGroup.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7b57af6", new Object[]{this, view, layoutParams});
        } else if (this.titleContainer == null || this.titleView == null) {
        } else {
            ViewGroup.LayoutParams layoutParams2 = this.titleView.getLayoutParams();
            ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(layoutParams2);
            layoutParams3.width = layoutParams.width;
            layoutParams3.height = layoutParams.height;
            LinearLayout linearLayout = (LinearLayout) this.titleContainer;
            linearLayout.removeAllViews();
            linearLayout.addView(view, layoutParams3);
            this.titleView = view;
        }
    }

    /**
     * The image is made VISIBLE first, so a button hidden earlier comes back. CENTER draws the
     * icon at its own size and crops it if it is larger than the button. view receives the
     * listener and can differ from imageView.
     */
    private void applyIconButton(ImageView imageView, int i, View view, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a84af488", new Object[]{this, imageView, new Integer(i), view, onClickListener});
        } else if (imageView == null) {
        } else {
            imageView.setVisibility(0);
            imageView.setImageResource(i);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * A null drawable clears the image; visibility is left as it was.
     */
    private void applyDrawableButton(ImageView imageView, Drawable drawable, View view, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("499e95ed", new Object[]{this, imageView, drawable, view, onClickListener});
        } else if (imageView == null) {
        } else {
            imageView.setImageDrawable(drawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * imageView serves only as a null guard; the listener goes on view.
     */
    private void bindClickListener(ImageView imageView, View view, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4663dec9", new Object[]{this, imageView, view, onClickListener});
        } else if (imageView == null) {
        } else {
            view.setOnClickListener(onClickListener);
        }
    }

    // true hides the view (and drops the left container's listener if it holds the view), false shows it
    private void setViewVisible(View view, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97cc23ad", new Object[]{this, view, new Boolean(z)});
        } else if (view == null) {
        } else {
            if (z) {
                view.setVisibility(8);
                // Compares against the direct parent only, so a view nested deeper inside
                // leftContainer keeps the container's listener.
                if (view.getParent() == this.leftContainer) {
                    this.leftContainer.setOnClickListener(null);
                    return;
                }
                return;
            }
            view.setVisibility(0);
        }
    }

    /**
     * Returns the current left view, which after setLeftButton is the caller's view and need not
     * be an ImageView.
     */
    public View getLeftBtn() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("6f81a868", new Object[]{this});
        }
        return this.leftButton;
    }

    /**
     * The inflated root that received the background in init.
     */
    public View getRootContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("832c724a", new Object[]{this});
        }
        return this.mRootView;
    }

    /**
     * Declared as View because setTitleView can install any view as the title.
     */
    public View getTitleTV() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("2eab88ad", new Object[]{this});
        }
        return this.titleView;
    }

    /**
     * After setRightButtonView this is the caller's view, not the original icon.
     */
    public View getRightBtn() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("25f3d09f", new Object[]{this});
        }
        return this.rightButton;
    }

    public View getRightBtnTwo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("24e872df", new Object[]{this});
        }
        return this.rightButtonTwo;
    }

    public View getRightBtnThree() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("82213231", new Object[]{this});
        }
        return this.rightButtonThree;
    }

    public TextView getRightTipsTV() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("de7807bb", new Object[]{this});
        }
        return this.rightTipsView;
    }

    public TextView getLeftTipsTV() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("7f35e212", new Object[]{this});
        }
        return this.leftTipsView;
    }

    public View getBottomDivider() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("b36e65c1", new Object[]{this});
        }
        return this.bottomDivider;
    }

    /**
     * The red point is looked up once in init and handed out as is; showing or hiding it is left
     * to the caller.
     */
    public CNRedPointView getRightBtnRedPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNRedPointView) ipChange.ipc$dispatch("1ecaef86", new Object[]{this});
        }
        return this.rightButtonRedPoint;
    }


    public CNRedPointView getRightBtnTwoRedPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNRedPointView) ipChange.ipc$dispatch("c41ab546", new Object[]{this});
        }
        return this.rightBtnTwoRedPoint;
    }

    /**
     * Has no cases: for any name it throws InstantReloadException, whose message holds the name,
     * its hash code and this class's path.
     */
    public static Object ipc$super(TitleBarView titleBarView, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/uikit/view/component/TitleBarView"));
    }
}
