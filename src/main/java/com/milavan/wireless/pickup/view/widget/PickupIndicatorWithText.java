/*
 * Pages a pickup-station list with previous and next text arrows around a
 * NewPickUpCircleIndicator. setData stores the page count and the current index, syncs the
 * indicator, recolors the arrows and shows the control. An arrow click moves currentIndex by one,
 * staying within 0 to pageCount-1, logs a switch_station click and tells the
 * OnBottomButtonSelectIndex listener. setSelect moves the position from outside without logging or
 * notifying. After every index change, updateArrowColors shows each arrow as enabled or disabled
 * depending on whether another step exists in its direction.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class PickupIndicatorWithText extends RelativeLayout implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    /**
     * Zero-based position; clicks keep it in range, while setData stores defaultIndex as given.
     */
    private int currentIndex;
    private int disableColor;
    private int enableColor;
    private NewPickUpCircleIndicator indicator;
    private TextView nextText;
    private int pageCount;
    private TextView previousText;
    /**
     * Without a listener, arrow clicks change nothing and log nothing.
     */
    private OnBottomButtonSelectIndex selectListener;

    public void setBottomSelectListener(OnBottomButtonSelectIndex listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6e2197cd", new Object[]{this, listener});
            return;
        }
        this.selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }
        int id = v.getId();
        // A new map is built per click and filled only when a step actually happens.
        HashMap<String, String> pairs = new HashMap<>();
        if (id == R.id.tv_pre) {
            if (this.currentIndex > 0 && this.selectListener != null) {
                pairs.put("direction", "last");
                StatisticsTracker.ctrlClick("Page_CNpickpackage", "switch_station", pairs);
                // The pre-decrement means the listener gets the new index, so going back from 2
                // delivers 1.
                this.selectListener.onSelect(--this.currentIndex);
            }
        } else if (id == R.id.tv_next &&
                this.currentIndex < this.pageCount - 1 &&
                this.selectListener != null) {
            // With pageCount 3, index 2 is the last page, so next does nothing there.
            pairs.put("direction", "next");
            StatisticsTracker.ctrlClick("Page_CNpickpackage", "switch_station", pairs);
            this.selectListener.onSelect(++this.currentIndex);
        }
    }

    public void setData(int count, int defaultIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("251ced53", new Object[]{this, Integer.valueOf(count), Integer.valueOf(defaultIndex)});
            return;
        }
        this.pageCount = count;
        this.currentIndex = defaultIndex;
        // Count and index are stored even when the indicator is missing, but the control then
        // stays invisible and the arrows keep their colors.
        if (this.indicator != null) {
            this.indicator.setData(count, defaultIndex);
            updateArrowColors();
            setVisibility(VISIBLE);
            return;
        }
        setVisibility(INVISIBLE);
    }

    public void setSelect(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7a3dc21e", new Object[]{this, Integer.valueOf(index)});
        } else if (index >= 0 && index < this.pageCount && this.indicator != null) {
            this.indicator.setSelect(index);
            this.currentIndex = index;
            updateArrowColors();
        }
    }

    private void updateArrowColors() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9177b72d", new Object[]{this});
            return;
        }
        // Any exception here is printed and swallowed, which can leave one arrow recolored and the
        // other not.
        try {
            // getCompoundDrawables returns left, top, right, bottom, so index 0 is the previous
            // arrow's icon and index 2 below is the next arrow's icon.
            Drawable[] leftDrawable = this.previousText.getCompoundDrawables();
            Drawable left;
            // For example, with pageCount 3, index 0 disables previous and enables next, and index
            // 2 does the reverse; with pageCount 1, both are disabled.
            if (this.currentIndex > 0) {
                this.previousText.setTextColor(this.enableColor);
                left = tintDrawableRes(leftDrawable[0], R.color.bottom_enable_color);
            } else {
                left = tintDrawableRes(leftDrawable[0], R.color.bottom_disable_color);
                this.previousText.setTextColor(this.disableColor);
            }
            // Only the left slot is set, so any top, right or bottom drawable on previousText is
            // cleared.
            this.previousText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            Drawable[] rightDrawable = this.nextText.getCompoundDrawables();
            Drawable right;
            if (this.currentIndex < this.pageCount - 1) {
                this.nextText.setTextColor(this.enableColor);
                right = tintDrawableRes(rightDrawable[2], R.color.bottom_enable_color);
            } else {
                this.nextText.setTextColor(this.disableColor);
                right = tintDrawableRes(rightDrawable[2], R.color.bottom_disable_color);
            }
            this.nextText.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the color resource to a ColorStateList from this view's context before tinting.
     */
    private Drawable tintDrawableRes(Drawable drawable, @ColorRes int tint) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ?
                (Drawable) ipChange.ipc$dispatch("93b6a3e4",
                        new Object[]{this, drawable, Integer.valueOf(tint)}) :
                tintDrawable(drawable, ContextCompat.getColorStateList(getContext(), tint));
    }

    public Drawable tintDrawable(@NonNull Drawable drawable, ColorStateList tint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Drawable) ipChange.ipc$dispatch("a43a0970",
                    new Object[]{this, drawable, tint});
        }
        // Tinting a copy keeps the tint from spreading through drawable state shared with other
        // users of the same resource.
        drawable = mutableCopy(drawable);
        DrawableCompat.setTintList(drawable, tint);
        return drawable;
    }

    @NonNull
    private Drawable mutableCopy(@NonNull Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Drawable) ipChange.ipc$dispatch("4dc9c322", new Object[]{this, drawable});
        }
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState != null) {
            // A fresh instance is made when constant state exists; otherwise the original drawable
            // is wrapped and mutated directly.
            drawable = constantState.newDrawable();
        }
        return DrawableCompat.wrap(drawable).mutate();
    }

    public PickupIndicatorWithText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text colors are read once here, while the icons are tinted from the separate
        // bottom_enable_color and bottom_disable_color resources.
        this.enableColor = getResources().getColor(R.color.cn_brand_color_blue);
        this.disableColor = getResources().getColor(R.color.cn_text_color_middle);
        // The layout is attached to this view, and it must contain cr_indicator, tv_pre and
        // tv_next for the lookups below.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pick_up_bottom_indicator, this, true);
        this.indicator = (NewPickUpCircleIndicator) findViewById(R.id.cr_indicator);
        this.previousText = (TextView) findViewById(R.id.tv_pre);
        this.nextText = (TextView) findViewById(R.id.tv_next);
        this.nextText.setOnClickListener(this);
        this.previousText.setOnClickListener(this);
        // The control starts hidden and is shown only by setData when an indicator exists.
        setVisibility(INVISIBLE);
    }

    public PickupIndicatorWithText(Context context) {
        this(context, null);
    }

    public PickupIndicatorWithText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Hot-patch entry point for calling super methods by signature hash.
    public static Object ipc$super(PickupIndicatorWithText view, String methodName, Object... args)
            throws InstantReloadException {
        // No method hash is handled here, so every call throws.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/pickup/view/widget/PickupIndicatorWithText"));
    }

    /**
     * Receives the new zero-based index after an arrow click has stepped the position.
     */
    public interface OnBottomButtonSelectIndex {
        void onSelect(int i);
    }
}
