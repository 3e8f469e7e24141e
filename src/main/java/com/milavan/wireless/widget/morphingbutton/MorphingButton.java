/*
 * Turns a Button into one whose background is built in code from a color selector and corner
 * radius read from XML attributes. Construction runs init, which loads the attributes, shows the
 * rect tip text, then has updateStateDrawable build one rounded StrokeGradientDrawable per color
 * and wrap them in a StateListDrawable that setBackgroundCompat installs. The state field starts
 * as RECT; while it is CIRCLE, drawableStateChanged skips the superclass so the background stops
 * following press and focus.
 */
package com.milavan.wireless.widget.morphingbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.Button;

import com.milavan.wireless.widget.morphingbutton.OnAnimationEndListener;
import unnamed.ResourceIds;
import com.milavan.wireless.widget.morphingbutton.StrokeGradientDrawable;

public class MorphingButton extends Button {

    /**
     * Shape the button is in; drawableStateChanged checks for CIRCLE.
     */
    public static enum State {
        RECT, CIRCLE
    }

    private State state;
    private float mCornerRadius;
    /**
     * Colors from the ccb_backgroud_selector attribute, read once per state by the get*Color
     * helpers.
     */
    private ColorStateList backgroundColors;
    /**
     * Background for the default state; once built it is kept, so updateStateDrawable reuses it
     * instead of making a new one.
     */
    private StrokeGradientDrawable idleBackground;
    private StateListDrawable stateDrawable;
    private String rectTipText;
    private String circleTipText;

    private OnAnimationEndListener rectEndListener = new OnAnimationEndListener() {
        @Override
        public void onAnimationEnd() {

        }
    };

    private OnAnimationEndListener circleEndListener = new OnAnimationEndListener() {
        @Override
        public void onAnimationEnd() {

        }
    };
    
    private boolean disableMorphing;

    public MorphingButton(Context context) {
        super(context);
        init(context, null);
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MorphingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Create base background with given color
     */
    private StrokeGradientDrawable createDrawable(int color) {
        // mutate() gives this button its own copy, so setColor and setCornerRadius below do not
        // change the shared constant state of other drawables from the same resource; the cast
        // requires cpb_background to be a shape drawable.
        GradientDrawable bgShapeDrawable = (GradientDrawable) getResources().getDrawable(ResourceIds.drawable.cpb_background).mutate();
        bgShapeDrawable.setColor(color);
        bgShapeDrawable.setCornerRadius(mCornerRadius);

        StrokeGradientDrawable materialDrawable = new StrokeGradientDrawable(bgShapeDrawable);
        // The stroke color equals the fill, so the outline blends into the body.
        materialDrawable.setStrokeColor(color);
        return materialDrawable;
    }

    private void init(Context context, AttributeSet attrs) {
        state = State.RECT;
        // Attributes must load before setText and updateStateDrawable, which read rectTipText,
        // mCornerRadius and backgroundColors.
        loadAttributes(context, attrs);

        // getString returns null when the attribute is absent, and TextView shows null as empty
        // text.
        setText(rectTipText);
        
        // init state
        updateStateDrawable();
        setBackgroundCompat(stateDrawable);
    }

    @Override
    protected void drawableStateChanged() {
        // In CIRCLE the superclass is not told of state changes, so the state list background and
        // text colors keep their current look on press or focus.
        if (state != State.CIRCLE) {
            super.drawableStateChanged();
        }
    }

    /**
     * Set background drawable compatibility with os version.
     */
    @SuppressLint("NewApi")
    public void setBackgroundCompat(Drawable drawable) {
        // setBackground exists from API 16 (Jelly Bean); older releases use the deprecated
        // setBackgroundDrawable, and the annotation silences the lint check for the newer call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    private int getEnabledColor(ColorStateList colorStateList) {
        // Looks up the color for a state set holding only enabled; the list's first matching entry
        // wins, and 0 (fully transparent) is returned when none match. The helpers below work the
        // same way.
        return colorStateList.getColorForState(new int[]{android.R.attr.state_enabled}, 0);
    }

    private int getPressedColor(ColorStateList colorStateList) {
        return colorStateList.getColorForState(new int[]{android.R.attr.state_pressed}, 0);
    }

    private int getFocusedColor(ColorStateList colorStateList) {
        return colorStateList.getColorForState(new int[]{android.R.attr.state_focused}, 0);
    }

    private int getDisabledColor(ColorStateList colorStateList) {
        // The negated attribute means enabled is absent, matching a selector entry with
        // state_enabled false.
        return colorStateList.getColorForState(new int[]{-android.R.attr.state_enabled}, 0);
    }

    /**
     * Update background drawable when initializing button
     */
    private void updateStateDrawable() {
        // select color
        int enabledColor = getEnabledColor(backgroundColors);
        int pressedColor = getPressedColor(backgroundColors);
        int focusedColor = getFocusedColor(backgroundColors);
        int disabledColor = getDisabledColor(backgroundColors);

        // create background for each state
        if (idleBackground == null) {
            idleBackground = createDrawable(enabledColor);
        }
        StrokeGradientDrawable disabledBackground = createDrawable(disabledColor);
        StrokeGradientDrawable focusedBackground = createDrawable(focusedColor);
        StrokeGradientDrawable pressedBackground = createDrawable(pressedColor);

        // Entries are matched in the order added and the first match wins, so pressed beats
        // focused, focused beats disabled, and the wildcard must come last as the fallback; for
        // example a button that is both pressed and focused shows pressedBackground.
        stateDrawable = new StateListDrawable();

        // add pressed and focused states
        stateDrawable.addState(new int[]{android.R.attr.state_pressed},
                pressedBackground.getGradientDrawable());
        stateDrawable.addState(new int[]{android.R.attr.state_focused},
                focusedBackground.getGradientDrawable());

        // disabled
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled},
                disabledBackground.getGradientDrawable());

        // add default background
        stateDrawable.addState(StateSet.WILD_CARD,
                idleBackground.getGradientDrawable());
    }

    protected TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        // Both default style arguments are 0, so the defStyleAttr passed to the three-argument
        // constructor plays no part in these attributes.
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = getTypedArray(context, attrs, ResourceIds.styleable.MorphingButton);
        if (attr == null) {
            return;
        }

        try {
        	// support two text
        	rectTipText = attr.getString(ResourceIds.styleable.MorphingButton_ccb_rectTipText);
        	circleTipText = attr.getString(ResourceIds.styleable.MorphingButton_ccb_circleTipText);
        	// morphing style
            mCornerRadius = attr.getDimension(ResourceIds.styleable.MorphingButton_ccb_cornerRadius, 0);
            int rsID = attr.getResourceId(ResourceIds.styleable.MorphingButton_ccb_backgroud_selector, ResourceIds.color.cpb_idle_state_selector);
            backgroundColors = getResources().getColorStateList(rsID);
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            attr.recycle();
        }
    }

    /**
     * Get current button state
     */
    public State getState(){
    	return state;
    }
    
    /**
     * Set whether morphing is disabled.
     */
    public void setDisableMorphing(boolean disable) {
    	disableMorphing = disable;
    }
}
